/*
 * Draws a rounded-corner mask. It fills everything outside a rounded rectangle that covers the
 * whole view with one solid color, so the corners take that color.
 */
package com.naver.android.ndrive.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.naver.android.ndrive.core.R

class SpaceGaugeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val path = Path()
    private val outerPaint: Paint
    val radius: Float

    init {
        // Color and radius are read by styleable index 0 and 1, defaulting to a fixed color and
        // 3dp.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SpaceGaugeView)
        val bg = array.getColor(0, Color.parseColor("#f4f6fa"))
        radius = array.getDimension(1, Utils.dpToPx(context, 3f).toFloat())
        array.recycle()

        outerPaint = Paint().apply {
            color = bg
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The path is rebuilt on each draw so it follows the current width and height.
        path.reset()
        path.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            Path.Direction.CW
        )
        // Inverse fill paints the area outside the rounded rectangle, leaving its inside
        // untouched.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawPath(path, outerPaint)
    }
}
