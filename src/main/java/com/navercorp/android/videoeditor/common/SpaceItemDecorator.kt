/*
 * A RecyclerView item decoration that first applies fixed left, top, right and bottom margins to
 * every item. It then, for HORIZONTAL or VERTICAL orientation, replaces the leading edge with
 * firstSpacing or middleSpacing and adds lastSpacing on the trailing edge of the final item.
 */
package com.navercorp.android.videoeditor.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator(
    private val orientation: Int = -1,
    private val firstSpacing: Int = 0,
    private val middleSpacing: Int = 0,
    private val lastSpacing: Int = 0,
    // Same spacing around every item, whatever its position.
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    private fun setHorizontalOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = firstSpacing
        } else {
            outRect.left = middleSpacing
            // A one-item list only gets firstSpacing here, because position 0 takes the first
            // branch and never reaches this last-item check.
            if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                outRect.right = lastSpacing
            }
        }
    }

    private fun setVerticalOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = firstSpacing
        } else {
            outRect.top = middleSpacing
            // With no adapter attached, falls back to the count of attached child views.
            val lastPosition = (parent.adapter?.itemCount ?: parent.childCount) - 1
            if (parent.getChildAdapterPosition(view) == lastPosition) {
                outRect.bottom = lastSpacing
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Resets the rect on every call. With the default orientation of -1, neither branch below
        // runs and only these uniform margins apply.
        outRect.set(left, top, right, bottom)
        if (orientation == VERTICAL) {
            setVerticalOffsets(outRect, view, parent)
        } else if (orientation == HORIZONTAL) {
            setHorizontalOffsets(outRect, view, parent)
        }
    }
}
