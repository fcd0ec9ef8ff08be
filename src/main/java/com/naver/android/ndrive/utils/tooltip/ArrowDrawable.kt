/*
 * Draws the triangle by filling a path that is rebuilt only when the bounds change, so the
 * drawable must be given bounds before its first draw or it fills an empty path and shows nothing.
 * Alpha and colour filter both go to the one paint that every draw uses, and each requests a
 * redraw.
 */
package com.naver.android.ndrive.utils.tooltip

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.ColorInt

/**
 * The arrow of a [Tooltip]: a triangle in the bubble's colour that points from the bubble to the
 * anchor. The gravity is the bubble's side of the anchor (TOP: the bubble is above, so the arrow
 * points down).
 */
class ArrowDrawable(@ColorInt color: Int, private val gravity: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Clearing first keeps a second bounds change from adding a second triangle to the same
        // path.
        path.reset()
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val right = bounds.right.toFloat()
        val bottom = bounds.bottom.toFloat()
        when (gravity) {
            // Base along the top edge, tip at the bottom centre: bounds (0, 0, 20, 10) give the
            // corners (0,0), (20,0) and (10,10), so the tip points down at an anchor below the
            // bubble.
            Gravity.TOP -> {
                path.moveTo(left, top)
                path.lineTo(right, top)
                path.lineTo(bounds.exactCenterX(), bottom)
            }
            Gravity.BOTTOM -> {
                path.moveTo(left, bottom)
                path.lineTo(right, bottom)
                path.lineTo(bounds.exactCenterX(), top)
            }
            // START is drawn like LEFT: base on the left edge, tip at the right centre, pointing
            // at an anchor to the right of the bubble.
            Gravity.START, Gravity.LEFT -> {
                path.moveTo(left, top)
                path.lineTo(left, bottom)
                path.lineTo(right, bounds.exactCenterY())
            }
            else -> {
                // Every other gravity, END and RIGHT included, gets the mirror shape: base on the
                // right edge, tip at the left centre.
                path.moveTo(right, top)
                path.lineTo(right, bottom)
                path.lineTo(left, bounds.exactCenterY())
            }
        }
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent because the triangle leaves the corners of its box uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
