/*
 * Base callback that makes a horizontal swipe open a menu behind the row instead of dismissing it.
 * onChildDraw clamps the swipe offset between the back view's width to the left and zero and moves
 * only the swipe view, leaving the back view in place. The swipe view's tag marks the menu as
 * fully open: it becomes true when the offset reaches the full width and false when a rightward
 * swipe brings it back to zero. The raised escape velocity and a threshold of 2 make it hard for
 * ItemTouchHelper to count a swipe as finished. Drags and other states use the default drawing.
 */
package com.naver.android.ndrive.ui.music.playlist

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropViewHolder
import kotlin.math.max
import kotlin.math.min

abstract class SwipeMenuItemTouchHelperCallback(dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return defaultValue * 30
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 2f
    }

    override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        var diffX = dX
        if (viewHolder is BaseDragAndDropViewHolder && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Negative because the open menu lies to the left; for a back view 200 px wide this is
            // -200.
            val backMenuWidth = -(viewHolder.backView?.width ?: 0).toFloat()

            when {
                // A rightward swipe only closes an open row: from open, dX 50 gives min(-200 + 50,
                // 0) = -150, and an offset reaching 0 marks the row closed, while a closed row
                // stays at 0.
                diffX > 0 -> {
                    diffX = when (viewHolder.swipeView?.tag == true) {
                        true -> min(backMenuWidth + diffX, 0f)
                        false -> 0f
                    }

                    if (diffX == 0f) viewHolder.swipeView?.tag = false
                }
                // A leftward swipe follows the finger down to the menu width: dX -250 gives
                // max(-200, -250) = -200, which marks the row open, and once open it stays at
                // -200.
                diffX <= 0 -> {
                    val newSwipeDx = max(backMenuWidth, diffX)
                    diffX = when {
                        backMenuWidth == newSwipeDx -> {
                            viewHolder.swipeView?.tag = true
                            newSwipeDx
                        }
                        viewHolder.swipeView?.tag != true -> newSwipeDx
                        else -> backMenuWidth
                    }
                }
                else -> diffX = 0f
            }

            // Only the swipe view is translated by the clamped offset, so the back view stays
            // visible beneath it.
            getDefaultUIUtil().onDraw(canvas, recyclerView, viewHolder.swipeView, diffX, dY, actionState, isCurrentlyActive)
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
