/*
 * Both rects are built from the view's measured size, so they are meaningful only after the view
 * has been measured. The screen rect and the window rect differ by the window's own offset, which
 * matters when the tooltip sits in a popup or dialog window.
 */
package com.naver.android.ndrive.utils.tooltip

import android.content.res.Resources
import android.graphics.RectF
import android.util.TypedValue
import android.view.View

/**
 * Geometry helpers of [Tooltip]: a view's bounds on the screen or in its window, and dp to pixels.
 */
object TooltipUtils {

    /**
     * Left and top come from the on-screen position; for example a 100x40 view at (30, 200) gives
     * (30, 200, 130, 240).
     */
    fun calculateRectOnScreen(view: View): RectF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.measuredWidth).toFloat(),
            (location[1] + view.measuredHeight).toFloat()
        )
    }

    fun calculateRectInWindow(view: View): RectF {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + view.measuredWidth).toFloat(),
            (location[1] + view.measuredHeight).toFloat()
        )
    }

    /**
     * Converts with the system display metrics rather than a context's, so at a density of 2.0, 8
     * dp gives 16 px.
     */
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}
