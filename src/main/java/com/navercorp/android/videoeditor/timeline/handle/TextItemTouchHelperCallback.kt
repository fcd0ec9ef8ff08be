/*
 * Handles long-press horizontal dragging of text timeline items, with no swiping, no reordering
 * and no settle animation. While a drag is active, onChildDraw passes the item's position and the
 * raw drag offset to getMoveX. It draws the item at the returned offset and copies that offset
 * into every TextTimelineDecoration so they shift with it. The last raw offset is kept between
 * calls, and clearView turns it into the item's new position before resetting the decorations and
 * the drag state. Edge auto-scroll runs at a fixed 30 pixels per step unless the drawn offset has
 * fallen 30 or more pixels behind the finger.
 */
package com.navercorp.android.videoeditor.timeline.handle

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.timeline.TimelineView
import com.navercorp.android.videoeditor.timeline.text.TextTimelineDecoration
import kotlin.math.abs

class TextItemTouchHelperCallback : ItemTouchHelper.Callback() {
    /**
     * Set false by onChildDraw whenever getMoveX's result differs from the raw drag by 30 or more.
     * While false, interpolateOutOfBoundsScroll returns 0, so the list stops scrolling under the
     * item.
     */
    private var autoScrollEnabled: Boolean = true

    /**
     * 마지막으로 전달된 드래그 X 이동량.
     */
    private var lastDragX: Float = 0f

    /**
     * Returns every TextTimelineDecoration's offset to 0 so they stop drawing shifted after a
     * drop. The safe cast skips other decoration types.
     */
    private fun resetItemMovedAmounts(view: TimelineView) {
        for (i in 0 until view.itemDecorationCount) {
            (view.getItemDecorationAt(i) as? TextTimelineDecoration)
                ?.itemMovedAmount = 0f
        }
    }

    private fun resetDragState() {
        lastDragX = 0f
        autoScrollEnabled = true
    }

    private fun setItemMovedAmounts(view: TimelineView, dX: Float) {
        for (i in 0 until view.itemDecorationCount) {
            (view.getItemDecorationAt(i) as? TextTimelineDecoration)
                ?.itemMovedAmount = dX
        }
    }

    /**
     * 아이템의 선택이 해제되었을 때 호출된다.
     * 선택이 해제되면 아이템의 위치를 변경한다.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // lastDragX is read here before resetDragState zeroes it. The same getMoveX call used
        // while drawing places the item where it was last shown.
        if (viewHolder is MoveableViewHolder && recyclerView is TimelineView) {
            viewHolder.changePosition(
                viewHolder.adapterPosition,
                viewHolder.getMoveX(viewHolder.adapterPosition, lastDragX)
            )

            resetDragState()
            resetItemMovedAmounts(recyclerView)
        }
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // A zero duration makes the released item snap at once instead of animating back, because
        // clearView has already applied the new position.
        return 0L
    }

    /**
     * 드래그 이동만 가능하고 스와이프는 불가능하다.
     * 따라서 일정 시간 동안 꾹 눌렀을 때 드래그가 가능하다.
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (viewHolder is MoveableViewHolder) {
            // Only START and END drag directions and no swipe flags are allowed. Non-movable
            // holders get 0 and cannot be picked up.
            makeMovementFlags(ItemTouchHelper.START or ItemTouchHelper.END, 0)
        } else {
            0
        }
    }

    /**
     * 스크롤 가능 영역을 벗어난 경우 스크롤의 속도를 조절한다.
     */
    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Only the sign of the library's step is kept. For example, 7 becomes 30, -2 becomes -30,
        // and 0 stays 0.
        var scroll = super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll)
        if (autoScrollEnabled) {
            if (scroll > 0) {
                scroll = 30
            } else if (scroll < 0) {
                scroll = -30
            }
        } else {
            scroll = 0
        }
        return scroll
    }

    /**
     * 스와이프의 처리를 사용하지 않기 때문에 Disable한다.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * 아이템들을 드래그이동시켰을 때 발생되는 이벤트이다.
     */
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // When isCurrentlyActive is false, nothing is recorded and super is not called, so the
        // item is not drawn offset.
        if (viewHolder is MoveableViewHolder && isCurrentlyActive && recyclerView is TimelineView) {
            lastDragX = dX
            val moveX = viewHolder.getMoveX(viewHolder.adapterPosition, lastDragX)

            // For example, a raw dX of 100 with a moveX of 60 differs by 40, so auto-scroll turns
            // off. A moveX of 85 differs by 15, so it stays on.
            autoScrollEnabled = abs(moveX - dX) < 30
            setItemMovedAmounts(recyclerView, moveX)

            // super receives moveX instead of dX, so the view moves by the offset getMoveX
            // returns.
            super.onChildDraw(
                canvas,
                recyclerView,
                viewHolder,
                moveX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    /**
     * 아이템들을 이동시킬때 발생되는 이벤트이다.
     * false만 전달한다.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false means the adapter order never changes, so a drag only shifts the item
        // horizontally.
        return false
    }

    /**
     * 아이템들을 꾹 눌렀을 때 해당 이벤트를 전달한다.
     */
    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)

        // holder is null when the selection is cleared, so onLongClicked runs only when an item is
        // picked up.
        if (holder is MoveableViewHolder) {
            holder.onLongClicked()
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
