package com.naver.android.ndrive.ui.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal list, in dp: spaceDp between items, startMarginDp before the first and
 * endMarginDp after the last.
 */
class HorizontalSpaceItemDecoration @JvmOverloads constructor(
    context: Context?,
    spaceDp: Int,
    startMarginDp: Int = 0,
    endMarginDp: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val space = dpToPx(context, spaceDp)
    private val startMargin = dpToPx(context, startMarginDp)
    private val endMargin = dpToPx(context, endMarginDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val last = state.itemCount - 1
        val start = if (position == 0) startMargin else space
        val end = if (position == last) endMargin else 0
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }
}

internal fun dpToPx(context: Context?, dp: Int): Int {
    if (context == null || dp == 0) {
        return 0
    }
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
