/*
 * Adds a horizontal-swipe trigger on top of the drag-select touch listener: a GestureDetector
 * watches scrolls and, once a mostly horizontal move stays over one item, starts drag selection
 * from that item. Each touch event goes first to the detector (when useDragGesture is on) and then
 * to the inner listener, which does the selecting through a receiver adapter. setIsActive records
 * whether the start item was already selected, and the adapter then inverts every selection
 * request, so a drag that begins on a checked item unchecks instead.
 */
package com.naver.android.ndrive.common.support.ui.recycler

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import kotlin.math.abs

class GestureDragSelectTouchListener private constructor(val recyclerView: RecyclerView, internal val receiver: DragSelectReceiver) : RecyclerView.OnItemTouchListener {
    internal var inDeselectMode: Boolean = false
    private var downEvent: MotionEvent? = null

    /**
     * Counts onScroll calls since onDown; the gesture is only checked once it reaches
     * CHECK_MOVE_COUNT.
     */
    private var moveCount: Int = 0
    private var gestureDetector: GestureDetector? = null

    var useDragGesture: Boolean = true

    private val dragSelectTouchListener: DragSelectTouchListener by lazy {
        createDragSelectTouchListener(this)
    }

    private fun createDragSelectTouchListener(listener: GestureDragSelectTouchListener): DragSelectTouchListener {
        return DragSelectTouchListener.create(listener.recyclerView.context, object : DragSelectReceiver {
            override fun getItemCount() = listener.receiver.getItemCount()

            override fun isIndexSelectable(index: Int) = listener.receiver.isIndexSelectable(index)

            override fun isSelected(index: Int) = listener.receiver.isSelected(index)

            override fun setSelected(index: Int, willSelected: Boolean) {
                var tempSelected = willSelected
                if (listener.inDeselectMode) {
                    tempSelected = !tempSelected
                }

                // Skips negative indexes, items already in the wanted state and items the receiver
                // rejects, so the receiver's setSelected runs only on a real change.
                if (index >= 0 && isSelected(index) != tempSelected && isIndexSelectable(index)) {
                    listener.receiver.setSelected(index, tempSelected)
                }
            }
        })
    }

    private fun handleScrollGesture(downEvent: MotionEvent?, currentEvent: MotionEvent?): Boolean {
        if (downEvent != null && currentEvent != null) {
            // Example: down (100, 200) and current (160, 210) give diffX -60 and diffY -10, so the
            // move counts as horizontal.
            val diffX = abs(downEvent.x) - abs(currentEvent.x)
            val diffY = abs(downEvent.y) - abs(currentEvent.y)
            if ((abs(diffX) > abs(diffY)) && !dragSelectTouchListener.onInterceptTouchEvent(recyclerView, downEvent)) {
                // Both points must lie over the same child, so a swipe that has already crossed
                // onto another item does not start selection.
                if (recyclerView.findChildViewUnder(downEvent.x, downEvent.y) == recyclerView.findChildViewUnder(currentEvent.x, currentEvent.y)) {
                    val child = recyclerView.findChildViewUnder(downEvent.x, downEvent.y)
                    if (child != null) {
                        setIsActive(true, recyclerView.getChildAdapterPosition(child))
                        // Resetting the count makes the next onScroll store a new down event
                        // instead of checking again right away.
                        moveCount = 0
                        return true
                    }
                }

            }

        }
        return false
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (useDragGesture) {
            // The detector only observes here; whether the event is consumed is decided by the
            // inner listener alone.
            gestureDetector?.onTouchEvent(e)
        }
        return dragSelectTouchListener.onInterceptTouchEvent(rv, e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        dragSelectTouchListener.onRequestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        dragSelectTouchListener.onTouchEvent(rv, e)
    }

    fun setAutoScrollListener(func: ((Boolean) -> Unit)?){
        dragSelectTouchListener.autoScrollListener = func
    }

    fun setDragGestureDetector(recyclerView: RecyclerView) {
        gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                moveCount = 0
                downEvent = null
                return super.onDown(e)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Trace: the first onScroll after onDown stores e1, the second and third raise the
                // count to 3, and the fourth is the first to call handleScrollGesture; while that
                // returns false the count stays at 3 and each later scroll checks again.
                if (moveCount == 0) {
                    downEvent = e1
                    moveCount++
                } else if (moveCount >= CHECK_MOVE_COUNT) {
                    return handleScrollGesture(downEvent, e2)
                } else {
                    moveCount++
                }
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })
    }

    fun setIsActive(active: Boolean, initialSelection: Int): Boolean {
        inDeselectMode = receiver.isSelected(initialSelection)
        return dragSelectTouchListener.setIsActive(active, initialSelection)
    }

    companion object {
        const val CHECK_MOVE_COUNT = 3
        @JvmStatic
        fun create(recyclerView: RecyclerView, receiver: DragSelectReceiver): GestureDragSelectTouchListener {
            val instance = GestureDragSelectTouchListener(recyclerView, receiver)
            instance.setDragGestureDetector(recyclerView)
            return instance
        }
    }
}
