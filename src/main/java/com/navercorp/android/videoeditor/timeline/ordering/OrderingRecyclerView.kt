/*
 * RecyclerView for the ordering strip that draws the layout manager's focused child last, above
 * its neighbours, so the other children do not cover it.
 */
package com.navercorp.android.videoeditor.timeline.ordering

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OrderingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {
    init {
        // Without this flag, RecyclerView does not consult getChildDrawingOrder below.
        isChildrenDrawingOrderEnabled = true
        // Lets children draw into the padding area instead of being clipped at its edge.
        clipToPadding = false
    }

    // Swaps the focused child with the last one so it is drawn on top of its siblings.
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        val lastFocusedChild = layoutManager!!.focusedChild
            ?: return super.getChildDrawingOrder(childCount, drawingPosition)

        val focusedIndex = indexOfChild(lastFocusedChild)

        if (focusedIndex < 0) {
            return super.getChildDrawingOrder(childCount, drawingPosition)
        }

        // Example: with 5 children and the focused child at index 1, drawing position 4 returns 1
        // and drawing position 1 returns 4; the other positions keep the default order.
        return if (drawingPosition == (childCount - 1)) {
            focusedIndex
        } else if (drawingPosition == focusedIndex) {
            childCount - 1
        } else {
            super.getChildDrawingOrder(childCount, drawingPosition)
        }
    }
}
