/*
 * Draws a dot at every progress step along the track and snaps each touch x position to the
 * nearest step before the base seek bar handles it. The dots are configured from the styled
 * attributes unitVisibility (default true), unitCircleSize (default 3 dp converted to pixels) and
 * unitColor (default white). The step count is taken from max after CustomRangeSeekBar has set it
 * to the span of the range.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.ColorInt

import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils

import kotlin.math.roundToInt

/**
 * Seekbar which will have unit circle.
 * So, user can be helped for where is unit position
 */
class UnitVisibleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.seekBarStyle
) : CustomRangeSeekBar(context, attrs, defStyle) {

    private val mUnitPaint = Paint()
    private var unitVisible = false
    private var unitCircleSize = 0f
    @ColorInt
    private var unitColor = 0
    /**
     * Captured once during construction, so later changes to max do not change how many dots are
     * drawn.
     */
    private var unitCount: Int

    /**
     * Call seekbar.max + 1 since positional unit count will be kept as size-1
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.UnitVisibleSeekBar).use {
            unitVisible = it.getBoolean(R.styleable.UnitVisibleSeekBar_unitVisibility, true)
            unitCircleSize = it.getFloat(
                R.styleable.UnitVisibleSeekBar_unitCircleSize,
                ScreenUtils.dpToPixel(defaultUnitSize).toFloat()
            )
            unitColor = it.getInt(R.styleable.UnitVisibleSeekBar_unitColor, Color.WHITE)
        }
        // Example: min 0 and max 4 give max 4, so five dots are drawn at 0, 1/4, 2/4, 3/4 and the
        // full width.
        unitCount = max + 1
    }

    // Runs the block on the typed array and recycles it afterwards
    private inline fun TypedArray.use(block: (TypedArray) -> Unit) {
        block(this)
        recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (unitVisible) {
            // The attribute value is treated as a diameter.
            val unitRadius = unitCircleSize / 2f
            // Vertically centered within the padded content area.
            val yPosition =
                ((height - paddingTop - paddingBottom) / 2f + paddingTop)

            for (i in 0 until unitCount) {
                // Example: a seekbarWidth of 400 with max 4 puts dot i = 2 at 200 pixels from the
                // left padding.
                val unitPosition = seekbarWidth * (i / max.toFloat())
                mUnitPaint.color = unitColor
                canvas.drawCircle(
                    paddingLeft + unitPosition,
                    yPosition,
                    unitRadius,
                    mUnitPaint
                )
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Integer division gives whole pixels per step: 400 / 4 = 100, so a touch at paddingLeft +
        // 260 rounds 2.6 to 3 and moves to paddingLeft + 300; with a width of 410 the step is
        // still 102 after truncation.
        val progress = seekbarWidth / max
        event.setLocation(
            (((event.x - paddingLeft) / progress.toFloat()).roundToInt() * progress + paddingLeft)
                .toFloat(),
            event.y
        )
        // The event object itself has been moved, so the base class handles the snapped position.
        return super.onTouchEvent(event)
    }

    companion object {
        private const val defaultUnitSize = 3f
    }
}
