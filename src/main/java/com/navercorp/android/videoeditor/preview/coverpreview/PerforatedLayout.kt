/*
 * Draws a solid background color with the children's shapes cut out of it, so whatever lies
 * beneath the layout shows through wherever a child paints. Children are rendered into an
 * offscreen mask bitmap, and the mask is erased from a background bitmap with a DST_OUT paint.
 * That bitmap is then drawn onto the view canvas. Both bitmaps match the view's size, and onLayout
 * drops them so that dispatchDraw rebuilds them at the new size.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.navercorp.android.videoeditor.R

class PerforatedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read once from the bgColor styleable attribute, with the platform's dark background color as
     * the default.
     */
    private val backgroundColor: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var maskBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private var backgroundBitmap: Bitmap? = null
    private var backgroundCanvas: Canvas? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PerforatedLayout)
        backgroundColor = typedArray.getColor(
            R.styleable.PerforatedLayout_bgColor,
            ContextCompat.getColor(context, android.R.color.background_dark)
        )
        typedArray.recycle()
        // The view's own background is transparent, so only the cut-out bitmap is visible.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // DST_OUT keeps the destination only where the source is transparent: a fully opaque child
        // pixel removes the background there, and a half-transparent one halves its alpha.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private fun createBitmaps() {
        // ARGB_8888 keeps a full alpha channel, which both the mask and the cut-out background
        // depend on.
        backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        backgroundCanvas = Canvas(backgroundBitmap!!)
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(maskBitmap!!)
        backgroundCanvas?.drawColor(backgroundColor)
    }

    // Children are drawn into a mask which is then cut out of the solid background.
    override fun dispatchDraw(canvas: Canvas) {
        // The bitmaps are rebuilt lazily after onLayout clears them; until then the existing ones
        // are reused, with the mask cleared and the background refilled on every frame.
        if (maskBitmap == null) createBitmaps()
        maskCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        backgroundCanvas?.drawColor(backgroundColor, PorterDuff.Mode.SRC)
        super.dispatchDraw(maskCanvas!!)
        backgroundCanvas?.drawBitmap(maskBitmap!!, 0f, 0f, paint)
        backgroundBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        backgroundBitmap = null
        maskBitmap = null
    }
}
