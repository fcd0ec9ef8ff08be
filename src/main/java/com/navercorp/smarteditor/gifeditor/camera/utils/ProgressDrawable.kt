/*
 * Draws a horizontal progress bar of ten equal segments separated by gaps, filled according to the
 * drawable's level (0 to 10,000). Segments before the one holding the level are painted in the
 * progress colour, that segment is split at the level, and later segments use the track colour.
 * Setting a new level triggers a redraw.
 */
package com.navercorp.smarteditor.gifeditor.camera.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class ProgressDrawable(
    private val progressColor: Int = 0,
    private val trackColor: Int = 0
) : Drawable() {
    private val paint: Paint = Paint()
    private val segment: RectF = RectF()

    override fun draw(canvas: Canvas) {
        val level = level / 10_000.0f
        // The gap is half the height. For example, bounds 210 wide and 10 high give a gap of 5 and
        // nine gaps totalling 45, so each segment is 16.5 wide.
        val gap = bounds.height() / 2.0f
        val gapCount = segmentCount - 1
        val drawableWidth = bounds.width() - gapCount * gap
        val segmentWidth = drawableWidth / segmentCount
        segment.set(0.0f, 0.0f, segmentWidth, bounds.height().toFloat())
        paint.color = progressColor
        for (i in 0 until segmentCount) {
            val startLevel = i / segmentCount.toFloat()
            val endLevel = (i + 1) / segmentCount.toFloat()
            if (level in startLevel..endLevel) {
                // Scales the level's share of this segment to pixels. Level 0.35 in segment 3
                // (0.3..0.4) gives 0.05 × 10, so the fill reaches half the segment width.
                val x = segment.left + segmentWidth * segmentCount * (level - startLevel)
                canvas.drawRect(segment.left, segment.top, x, segment.bottom, paint)
                // From here on, every later segment is drawn in the track colour.
                paint.color = trackColor
                canvas.drawRect(x, segment.top, segment.right, segment.bottom, paint)
            } else {
                canvas.drawRect(segment, paint)
            }
            // Shifts the rectangle right by one segment plus one gap.
            segment.offset(segment.width() + gap, 0.0f)
        }
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Returning true tells Drawable that the appearance changed.
     */
    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    private companion object {
        private const val segmentCount = 10
    }
}
