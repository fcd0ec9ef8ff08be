/*
 * Makes random sample data for previews. Every property is a getter, so each read builds a new
 * value, and two reads of the same property usually differ. Id properties count up from their own
 * atomic counters. Name, subject and filename values are built from random picks out of the _lorem
 * lists. Dates are the current time minus a random offset. Bitmaps are drawn in code at a size
 * converted from dp. The _null extension randomly replaces any value with null.
 */
package com.naver.android.ndrive.design.debug

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

object _PreviewTools {
    /**
     * These are durations in milliseconds; DAY1 = 24*60*60*1000 = 86,400,000.
     */
    const val SEC1 = 1000L
    const val MINUTE1 = 60*SEC1
    const val HOUR1 = 60*MINUTE1
    const val DAY1 = 24*HOUR1
    /**
     * Converts dp to pixels using the system display metrics, with no Context needed. For example,
     * 20 at density 2.0 gives 40f.
     */
    private fun Number.toPixels(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,this.toFloat(),Resources.getSystem().displayMetrics)
    private fun Number.toPixelsInt(): Int = toPixels().toInt()
    /**
     * The four counters are separate, so each _idx property keeps its own sequence.
     */
    private val _atom = AtomicInteger(0)
    private val _atom1 = AtomicInteger(0)
    private val _atom2 = AtomicInteger(0)
    private val _atom3 = AtomicInteger(0)

    /**
     * Each read adds one to the counter before returning it, so the first read returns 1. The
     * atomic increment means that concurrent reads never return the same number.
     */
    val _idx: Int get() = _atom.incrementAndGet()
    val _idx1: Int get() = _atom1.incrementAndGet()
    val _idx2: Int get() = _atom2.incrementAndGet()
    val _idx3: Int get() = _atom3.incrementAndGet()

    val _yn: Boolean get() = Random.nextBoolean()
    val _count: Int get() = listOf(0,10,999,1000).random()

    val _color: Color get() = Color(Random.nextFloat(),Random.nextFloat(),Random.nextFloat())
    /**
     * Each channel falls in [0, 0.5), so the color is dark; alpha defaults to fully opaque.
     */
    val _colorDark: Color get() = Color(0.5f*Random.nextFloat(),0.5f*Random.nextFloat(),0.5f*Random.nextFloat())
    /**
     * Each channel falls in [0.5, 1.0), so the color is light.
     */
    val _colorLight: Color get() = Color(0.5f+0.5f*Random.nextFloat(),0.5f+0.5f*Random.nextFloat(),0.5f+0.5f*Random.nextFloat())

    /**
     * If HOUR1 is picked, a further 0 to just under 43,200,000 ms (half a day) is subtracted.
     * Overall, results range from one minute ago to about 30.5 days ago.
     */
    val _date: Long get() = System.currentTimeMillis()-listOf(MINUTE1,DAY1,HOUR1,DAY1*30).random()-Random.nextLong(DAY1/2)

    val _subject: String get() = _lorem_s_line.random()

    val _summary: String get() = _lorem_l_line.random()

    val _name1: String get() = _lorem_s_token.random()

    val _name2: String get() = "${_lorem_s_token.random()} ${_lorem_s_token.random()}"

    val _name3: String get() = "${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()}"

    val _name4: String get() = "${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()}"

    val _name5: String get() = "${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()}"

    val _name9: String get() = "${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()} ${_lorem_s_token.random()}"

    /**
     * The character class removes spaces, and its ",-/" range covers comma, hyphen, dot and slash.
     * This turns the joined words into one token.
     */
    val _nickname: String get() =listOf(
        _name1,
        _name2,
        _name4,
    ).random().replace("[ .,-/]".toRegex(),"")


    val _ext: String get() =listOf(
        "jpg",
        "png",
        "gif",
        "mp4",
        "mov",
        "avi",
        "pdf",
        "doc",
        "xls",
        "ppt",
        "zip",
        "rar",
        "7z"
    ).random()

    /**
     * The words are stripped the same way before the extension is added, so the only dot is the
     * one before the extension. For example, "ab cd" becomes "abcd.pdf".
     */
    val _filename: String get() =listOf(
        _name2,
        _name9,
    ).random().replace("[ .,-/]".toRegex(),"") +"."+_ext

    /**
     * The seed is the hash of a random subject, so repeated reads usually give different image
     * addresses.
     */
    val _thumbnail: String get() = "https://picsum.photos/seed/${_subject.hashCode()}/200/200"

    /**
     * Half of the reads return an empty string. Width and height are picked separately, so the
     * sizes include extreme and non-square shapes.
     */
    val _image: String get() = listOf(
        "https://picsum.photos/seed/${_subject.hashCode()}/${listOf(10, 200, 2000).random()}/${listOf(10, 200, 2000).random()}",
        ""
    ).random()

    val _bitmap: Bitmap get() {
        // Width and height are picked separately, so the result is often not square. For example,
        // 1000 dp at density 3 gives 3000 px.
        val w = listOf(20.toPixelsInt(),200.toPixelsInt(),1000.toPixelsInt()).random()
        val h = listOf(20.toPixelsInt(),200.toPixelsInt(),1000.toPixelsInt()).random()
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint1 = Paint().apply { color = Color.Gray.toArgb(); strokeWidth = 2.toPixels(); style = Paint.Style.STROKE }
        val paint2 = Paint().apply { color = Color.Blue.toArgb();  strokeWidth = 2.toPixels(); style = Paint.Style.STROKE }
        // The bitmap has a magenta fill, gray corner-to-corner diagonals, and a blue outline along
        // all four edges, so its size and edges are easy to see.
        canvas.drawColor(Color.Magenta.toArgb())
        canvas.drawLine(0f,0f,w * 1f,h * 1f,paint1)
        canvas.drawLine(w * 1f,0f,0f,h * 1f,paint1)
        canvas.drawLine(0f,0f,w * 1f,0f,paint2)
        canvas.drawLine(w * 1f,0f,w * 1f,h * 1f,paint2)
        canvas.drawLine(w * 1f,h * 1f,0f,h * 1f,paint2)
        canvas.drawLine(0f,h * 1f,0f,0f,paint2)
        return bmp
    }

    /**
     * Works on any type, including types that can already be null. Each read has an even chance of
     * returning the receiver or null.
     */
    val <T> T._null: T? get() = if (Random.nextBoolean()) this else null
}
