package com.navercorp.smarteditor.gifeditor.editor.model.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * The middle width x height part of the bitmap, scaled first so that it covers that size (the
 * GIF frames' square crop).
 */
fun Bitmap.centerCrop(width: Int, height: Int): Bitmap {
    val scale = maxOf(width / this.width.toFloat(), height / this.height.toFloat())
    val scaledWidth = Math.round(this.width * scale).coerceAtLeast(width)
    val scaledHeight = Math.round(this.height * scale).coerceAtLeast(height)
    val scaled = if (scaledWidth != this.width || scaledHeight != this.height) {
        Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
    } else this
    return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height)
}

/**
 * The bitmap centred on a width x height canvas of the given colour, so frames of other sizes get
 * one size without being stretched.
 */
fun Bitmap.fillBackground(@ColorInt color: Int, width: Int, height: Int): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(color)
    canvas.drawBitmap(this, (width - this.width) / 2f, (height - this.height) / 2f, null)
    return result
}

/**
 * As [fillBackground], with the colour given as "#RRGGBB" or "#AARRGGBB".
 */
fun Bitmap.fillBackground(color: String, width: Int, height: Int): Bitmap =
    fillBackground(Color.parseColor(color), width, height)
