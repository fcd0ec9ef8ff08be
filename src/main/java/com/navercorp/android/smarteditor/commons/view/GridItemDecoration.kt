/*
 * Adds spacing around each RecyclerView item, using the edge gaps for items on the outer rows and
 * columns of a grid and the inner gaps everywhere else. Each item's place in the grid comes from
 * its adapter position and the GridLayoutManager span count. Any other layout manager, or none,
 * counts as one span, so every item is then in both the first and the last column.
 */
package com.navercorp.android.smarteditor.commons.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils

class GridItemDecoration(
    private val horizontalGap: Float = 0f,
    private val verticalGap: Float = 0f,
    private val topGap: Float = 0f,
    private val bottomGap: Float = 0f,
    private val startGap: Float = 0f,
    private val endGap: Float = 0f
) : RecyclerView.ItemDecoration() {
    private fun countItems(parent: RecyclerView) =
        (parent.layoutManager?.itemCount ?: 0)

    private fun spanCountOf(parent: RecyclerView) =
        (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    private fun isFirstColumn(adapterIndex: Int, parent: RecyclerView): Boolean {
        return adapterIndex % spanCountOf(parent) == 0
    }

    private fun isFirstRow(adapterIndex: Int, parent: RecyclerView): Boolean {
        return adapterIndex < spanCountOf(parent)
    }

    private fun isLastColumn(adapterIndex: Int, parent: RecyclerView): Boolean {
        return adapterIndex % spanCountOf(parent) == spanCountOf(parent) - 1
    }

    private fun isLastRow(adapterIndex: Int, parent: RecyclerView): Boolean {
        // An item is in the last row when the end of its row reaches the item count. For example,
        // with 3 spans and 7 items, index 6 gives (2+1)*3 = 9 >= 7, so it is in the last row,
        // while index 3 gives 6 >= 7, so it is not.
        return (adapterIndex / spanCountOf(parent) + 1) * spanCountOf(parent) >= countItems(parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Neighbouring items each add horizontalGap on their shared side, so the space between two
        // inner columns is twice horizontalGap. The same holds for verticalGap between rows.
        val adapterIndex = parent.getChildAdapterPosition(view)
        val leftGap = if (isFirstColumn(adapterIndex, parent)) startGap else horizontalGap
        val rightGap = if (isLastColumn(adapterIndex, parent)) endGap else horizontalGap
        val topGap = if (isFirstRow(adapterIndex, parent)) topGap else verticalGap
        val bottomGap = if (isLastRow(adapterIndex, parent)) bottomGap else verticalGap

        outRect.left = ScreenUtils.dpToPx(leftGap)
        outRect.right = ScreenUtils.dpToPx(rightGap)
        outRect.top = ScreenUtils.dpToPx(topGap)
        outRect.bottom = ScreenUtils.dpToPx(bottomGap)
    }
}
