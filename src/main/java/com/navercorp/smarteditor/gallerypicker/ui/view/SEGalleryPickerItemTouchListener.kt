/*
 * Turns a mostly horizontal swipe that starts on a gallery item into a drag selection across a
 * RecyclerView, so items swept by the pointer are passed to onAction. onInterceptTouchEvent
 * detects the drag, records the start position and item width, and creates an Active
 * DragSelectionState. onTouchEvent then maps each move to an adapter position and updates the
 * range between the streak position and the new position through selectRange, reselectRange,
 * deselectRange and adjustStreak, which all end in applySelection. Near the top or bottom edge,
 * handleAutoScroll keeps scrolling with a runnable that reposts itself. Up or cancel stops the
 * scroll and resets the state to Idle.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.view.MotionEvent
import android.view.View
import androidx.paging.compose.LazyPagingItems
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlin.math.abs

/**
 * The gallery and selectedItemIds lambdas are called again at each use, so each decision sees the
 * current paging data and selection. autoScrollStep is used as a count of adapter positions in the
 * edge limits, and minSelectionCount decides which of two auto-scroll modes applies.
 */
class SEGalleryPickerItemTouchListener<T : Any>(
    private val gallery: () -> LazyPagingItems<T>,
    private val selectedItemIds: () -> List<Long>,
    private val minSelectionCount: Int,
    private val autoScrollStep: Int,
    private val onAction: (item: MediaItem) -> Unit,
) : RecyclerView.OnItemTouchListener {
    private var isDragging = false
    private var draggedView: View? = null
    /**
     * Adapter position of the item where the drag began. It is set only when a drag starts and is
     * not reset when the drag ends.
     */
    private var draggedPosition = -1
    private var downX = 0f
    private var downY = 0f
    /**
     * At most one runnable is kept. handleAutoScroll removes it before it decides again, so scroll
     * loops never stack.
     */
    private var autoScrollRunnable: Runnable? = null
    /**
     * Measured once from the first dragged child and then reused for every later drag, as the
     * fallback input to findItemPosition.
     */
    private var mediaItemWidth: Int? = null
    private var dragState: DragSelectionState = DragSelectionState.Idle

    override fun onInterceptTouchEvent(
        view: RecyclerView,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Can be null if the touch lands between items. In that case the move branch never
                // starts a drag.
                draggedView = view.findChildViewUnder(event.x, event.y)
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY

                val absDx = abs(dx)
                val absDy = abs(dy)

                // Because absDx must exceed absDy, the 100 px check in effect needs more than 100
                // px of horizontal travel. Vertical swipes stay with the RecyclerView for normal
                // scrolling.
                if (absDx > absDy && !isDragging && (absDx > 100 || absDy > 100)) {
                    draggedView?.let { childView ->
                        val childIndex = view.getChildAdapterPosition(childView)
                        // Items that are not MediaItem cancel interception for this event.
                        val selectedItem = (gallery.invoke()[childIndex] as? MediaItem) ?: return false
                        if (this.mediaItemWidth == null) {
                            this.mediaItemWidth = childView.measuredWidth
                        }
                        isDragging = true
                        draggedPosition = childIndex
                        // toEnable is true when the start item was not selected. The whole drag
                        // then pushes items toward that state. toRight comes from the direction of
                        // the first move.
                        dragState =
                            DragSelectionState.Active(
                                toEnable = !selectedItemIds().contains(selectedItem.id),
                                previousRecognizedPosition = -1,
                                currentStreakPosition = childIndex,
                                toRight = downX < event.x,
                            )
                        onAction(selectedItem)
                        // Returning true makes RecyclerView send the rest of the gesture to
                        // onTouchEvent.
                        return true
                    }
                }
            }

            // Only clears the flags. dragState is reset to Idle in onTouchEvent.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    stopAutoScroll(view)
                    isDragging = false
                    draggedView = null
                }
            }
        }

        return isDragging
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) =
        pass

    override fun onTouchEvent(
        view: RecyclerView,
        event: MotionEvent,
    ) {
        // Every cast to DragSelectionState.Active below relies on this guard, because dragState is
        // Active only while isDragging is true.
        if (!isDragging || draggedView == null) return
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // On each auto-scroll tick, the item under the fixed pointer y is found again
                // while the content moves beneath it.
                val scrollHandled =
                    handleAutoScroll(view, event.x, event.y) { y ->
                        val itemPosition =
                            view.findChildViewUnder(event.x, y)?.let { view.getChildAdapterPosition(it) }
                                ?: findItemPosition(
                                    recyclerView = view,
                                    x = event.x,
                                    y = y,
                                    toRight = (dragState as DragSelectionState.Active).toRight,
                                    mediaItemWidth = mediaItemWidth,
                                )

                        itemPosition?.let { position ->
                            if (position != (dragState as DragSelectionState.Active).previousRecognizedPosition) {
                                dragState = (dragState as DragSelectionState.Active).withPreviousPosition(position)
                                val streakPosition = (dragState as DragSelectionState.Active).currentStreakPosition

                                if ((dragState as DragSelectionState.Active).toRight) {
                                    reselectRange(position, streakPosition)
                                } else {
                                    deselectRange(position, streakPosition)
                                }
                                dragState = (dragState as DragSelectionState.Active).withCurrentStreakPosition(position)
                            }
                        }
                    }

                // While auto-scroll is active, or was stopped at its limit, the normal range
                // update is skipped for this move.
                if (scrollHandled) return

                val itemPosition =
                    view.findChildViewUnder(event.x, event.y)?.let { view.getChildAdapterPosition(it) }
                        ?: findItemPosition(
                            recyclerView = view,
                            x = event.x,
                            y = event.y,
                            toRight = (dragState as DragSelectionState.Active).toRight,
                            mediaItemWidth = mediaItemWidth,
                        )

                // The origin is the adapter position recorded when the drag started, so it stays
                // the same item even after the view captured on down is recycled.
                val originPosition = draggedPosition

                // previous recognized position 갱신
                itemPosition?.let { position ->
                    if (position != (dragState as DragSelectionState.Active).previousRecognizedPosition && originPosition != -1) {
                        // Recording the position first keeps repeated moves over the same item
                        // from toggling it again.
                        dragState = (dragState as DragSelectionState.Active).withPreviousPosition(position)
                        // Example: toRight is true, the origin is 10 and the streak is 14. The
                        // pointer moves to 8, so items 11..14 are restored and the streak resets
                        // to 10. The else branch then sets toRight to false and calls
                        // deselectRange(8, 10).
                        adjustStreak(
                            toRight = (dragState as DragSelectionState.Active).toRight,
                            position = position,
                            draggedPosition = originPosition,
                            streakPosition = (dragState as DragSelectionState.Active).currentStreakPosition,
                        ) { dragState = (dragState as DragSelectionState.Active).withCurrentStreakPosition(originPosition) }
                        val streakPosition = (dragState as DragSelectionState.Active).currentStreakPosition
                        when {
                            // Coming back onto the origin undoes the rest of the streak. For
                            // example, a streak of 14 with origin 10 calls selectRange(14, 10),
                            // which processes 11..14.
                            position == originPosition -> {
                                selectRange(streakPosition, originPosition)
                                dragState = (dragState as DragSelectionState.Active).withCurrentStreakPosition(originPosition)
                            }

                            else -> {
                                dragState = (dragState as DragSelectionState.Active).withToRight(position >= originPosition)
                                if ((dragState as DragSelectionState.Active).toRight) {
                                    reselectRange(position, streakPosition)
                                } else {
                                    deselectRange(position, streakPosition)
                                }
                                dragState = (dragState as DragSelectionState.Active).withCurrentStreakPosition(position)
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopAutoScroll(view)
                // The drag ends here, so the next gesture must pass the intercept threshold again.
                dragState = DragSelectionState.Idle
                isDragging = false
                draggedView = null
            }
        }
    }

    /**
     * Returns true when this move is handled by auto-scroll, or by its limit, and false when the
     * pointer is in the middle band. The bands are 100 px inside the top and bottom padding.
     */
    private fun handleAutoScroll(
        recyclerView: RecyclerView,
        x: Float,
        y: Float,
        onScroll: (Float) -> Unit,
    ): Boolean {
        autoScrollRunnable?.let {
            recyclerView.removeCallbacks(it)
        }

        val height = recyclerView.height
        val topThreshold = recyclerView.paddingTop + 100f
        val bottomThreshold = height - recyclerView.paddingBottom - 100f

        // When the selection has reached minSelectionCount, scrolling stops once the pointer item
        // is more than 2 × autoScrollStep past the streak. Example: step 3, streak 40, pointer
        // item 30 near the top. Since 40 − 6 = 34 > 30, the scroll stops.
        if (selectedItemIds().size >= minSelectionCount) {
            val itemPosition =
                recyclerView.findChildViewUnder(x, y)?.let { recyclerView.getChildAdapterPosition(it) }
                    ?: -1

            when {
                y < topThreshold -> {
                    val currentRangePosition = (dragState as DragSelectionState.Active).currentStreakPosition
                    val nextPosition = autoScrollStep * 2
                    if (currentRangePosition - nextPosition > itemPosition) {
                        stopAutoScroll(recyclerView)
                        return true
                    }
                }

                y > bottomThreshold -> {
                    val currentRangePosition = (dragState as DragSelectionState.Active).currentStreakPosition
                    val nextPosition = autoScrollStep * 2
                    if (currentRangePosition + nextPosition < itemPosition) {
                        stopAutoScroll(recyclerView)
                        return true
                    }
                }

                else -> {
                    // In the middle band, any running scroll stops and the caller does its normal
                    // range update.
                    stopAutoScroll(recyclerView)
                    return false
                }
            }
        }

        when {
            y < topThreshold -> {
                // The step is in pixels per tick, with a negative value scrolling up.
                startAutoScroll(recyclerView, -15) {
                    // Below minSelectionCount, each tick extends the selection through onScroll.
                    // Otherwise it only checks the limit. A missing child falls back to streak −
                    // step, so 40 − 6 > 37 is false and scrolling goes on.
                    if (selectedItemIds().size >= minSelectionCount) {
                        val itemPosition =
                            recyclerView.findChildViewUnder(x, y)?.let { recyclerView.getChildAdapterPosition(it) }
                                ?: (dragState as DragSelectionState.Active).currentStreakPosition - autoScrollStep
                        val currentRangePosition = (dragState as DragSelectionState.Active).currentStreakPosition
                        val nextPosition = autoScrollStep * 2
                        if (currentRangePosition - nextPosition > itemPosition) {
                            stopAutoScroll(recyclerView)
                        }
                    } else {
                        onScroll(y)
                    }
                }
                return true
            }

            y > bottomThreshold -> {
                startAutoScroll(recyclerView, 15) {
                    if (selectedItemIds().size >= minSelectionCount) {
                        val itemPosition =
                            recyclerView.findChildViewUnder(x, y)?.let { recyclerView.getChildAdapterPosition(it) }
                                ?: (dragState as DragSelectionState.Active).currentStreakPosition + autoScrollStep
                        val currentRangePosition = (dragState as DragSelectionState.Active).currentStreakPosition
                        val nextPosition = autoScrollStep * 2
                        if (currentRangePosition + nextPosition < itemPosition) {
                            stopAutoScroll(recyclerView)
                        }
                    } else {
                        onScroll(y)
                    }
                }
                return true
            }

            else -> {
                stopAutoScroll(recyclerView)
                return false
            }
        }
    }

    private fun startAutoScroll(
        recyclerView: RecyclerView,
        step: Int,
        onScroll: () -> Unit = {},
    ) {
        // The tick scrolls, queues the next tick after 1 ms, and then runs onScroll. The loop ends
        // when isDragging turns false or stopAutoScroll removes the callback.
        autoScrollRunnable =
            object : Runnable {
                override fun run() {
                    if (isDragging) {
                        recyclerView.scrollBy(0, step)
                        recyclerView.postDelayed(this, 1)
                        onScroll()
                    }
                }
            }
        // The first tick is posted at once. Later ticks come from postDelayed inside run.
        recyclerView.post(autoScrollRunnable!!)
    }

    /**
     * Clearing the field makes later calls do nothing until a new scroll starts.
     */
    private fun stopAutoScroll(recyclerView: RecyclerView) {
        autoScrollRunnable?.let {
            recyclerView.removeCallbacks(it)
            autoScrollRunnable = null
        }
    }

    private fun selectRange(
        startPosition: Int,
        endPosition: Int,
    ) {
        // Excludes the end position on both sides. selectRange(5, 2) gives 3..5 and selectRange(2,
        // 5) gives 2, 3 and 4.
        val range =
            if (startPosition > endPosition) {
                (endPosition + 1..startPosition)
            } else {
                (startPosition until endPosition)
            }

        applySelection(range, true)
    }

    private fun deselectRange(
        startPosition: Int,
        endPosition: Int,
    ) {
        // deselectRange(2, 6) processes 5, 4, 3, 2 with state false. deselectRange(6, 2) processes
        // 2..5 with state true.
        if (startPosition < endPosition) {
            applySelection(startPosition until endPosition, false, true)
        } else {
            applySelection(endPosition until startPosition, true)
        }
    }

    private fun reselectRange(
        startPosition: Int,
        endPosition: Int,
    ) {
        // reselectRange(7, 3) processes 3..7 with state false. reselectRange(3, 7) processes 4..7
        // with state true.
        if (startPosition > endPosition) {
            applySelection(endPosition..startPosition, false)
        } else {
            applySelection(startPosition + 1..endPosition, true)
        }
    }

    private fun adjustStreak(
        toRight: Boolean,
        position: Int,
        draggedPosition: Int,
        streakPosition: Int,
        onAdjusted: () -> Unit,
    ) {
        // This runs only when the pointer has crossed to the other side of the origin. The streak
        // on the old side is reapplied with state true, and then onAdjusted moves the streak back
        // to the origin.
        if (toRight && position < draggedPosition) {
            applySelection(draggedPosition + 1..streakPosition, true)
            onAdjusted.invoke()
        } else if (!toRight && position > draggedPosition) {
            applySelection(streakPosition until draggedPosition, true)
            onAdjusted.invoke()
        }
    }

    private fun applySelection(
        range: IntRange,
        state: Boolean,
        reversed: Boolean = false,
    ) {
        // Positions outside the loaded item count, or items that are not MediaItem, are skipped
        // without error.
        range
            .let { if (reversed) it.reversed() else it }
            .forEach { position ->
                if (position !in 0 until gallery().itemCount) return@forEach
                val item = (gallery()[position]) as? MediaItem ?: return@forEach
                // Example with toEnable true: state false calls onAction for items not in
                // selectedItemIds, and state true calls it for items already in it. When toEnable
                // is false, these are swapped.
                if ((dragState as DragSelectionState.Active).toEnable == (selectedItemIds().contains(item.id) == state)) {
                    onAction(item)
                }
            }
    }

    /**
     * Each helper returns a copy, so callers must assign the result back to dragState for the
     * change to take effect.
     */
    private fun DragSelectionState.Active.withToRight(toRight: Boolean) = this.copy(toRight = toRight)

    private fun DragSelectionState.Active.withPreviousPosition(position: Int) =
        this.copy(previousRecognizedPosition = position)

    private fun DragSelectionState.Active.withCurrentStreakPosition(position: Int) =
        this.copy(currentStreakPosition = position)
}
