package com.naver.android.ndrive.ui.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list, in dp: spaceDp between items, topMarginDp above the first and
 * bottomMarginDp below the last.
 */
class VerticalSpaceItemDecoration @JvmOverloads constructor(
    context: Context?,
    spaceDp: Int,
    topMarginDp: Int = 0,
    bottomMarginDp: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val space = dpToPx(context, spaceDp)
    private val topMargin = dpToPx(context, topMarginDp)
    private val bottomMargin = dpToPx(context, bottomMarginDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        outRect.top = if (position == 0) topMargin else space
        outRect.bottom = if (position == state.itemCount - 1) bottomMargin else 0
    }
}
