package com.naver.android.ndrive.ui.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid, in dp: horizontalSpaceDp between columns and verticalSpaceDp between rows (of
 * a grid laid out either way); the edge flags add the same space on the grid's outer sides.
 */
class GridSpaceItemDecoration(
    context: Context?,
    horizontalSpaceDp: Int,
    verticalSpaceDp: Int,
    private val includeHorizontalEdge: Boolean,
    private val includeVerticalEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    private val horizontalSpace = dpToPx(context, horizontalSpaceDp)
    private val verticalSpace = dpToPx(context, verticalSpaceDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = layoutManager.spanCount
        val spanIndex = params.spanIndex
        val spanSize = params.spanSize
        val groupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
        val vertical = layoutManager.orientation == RecyclerView.VERTICAL
        // Across the spans: the space is shared so that every cell gets the same width.
        val acrossSpace = if (vertical) horizontalSpace else verticalSpace
        val acrossEdge = if (vertical) includeHorizontalEdge else includeVerticalEdge
        val before: Int
        val after: Int
        if (acrossEdge) {
            before = acrossSpace - spanIndex * acrossSpace / spanCount
            after = (spanIndex + spanSize) * acrossSpace / spanCount
        } else {
            before = spanIndex * acrossSpace / spanCount
            after = acrossSpace - (spanIndex + spanSize) * acrossSpace / spanCount
        }
        // Along the scroll: the space goes before every group but the first.
        val alongSpace = if (vertical) verticalSpace else horizontalSpace
        val alongEdge = if (vertical) includeVerticalEdge else includeHorizontalEdge
        val lead = if (groupIndex > 0 || alongEdge) alongSpace else 0
        val lastGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(state.itemCount - 1, spanCount)
        val trail = if (alongEdge && groupIndex == lastGroup) alongSpace else 0
        if (vertical) {
            outRect.set(before, lead, after, trail)
        } else {
            outRect.set(lead, before, trail, after)
        }
    }
}
