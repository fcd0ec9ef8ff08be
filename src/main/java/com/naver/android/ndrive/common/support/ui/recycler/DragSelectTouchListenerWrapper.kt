/*
 * Keeps a GestureDragSelectTouchListener on a RecyclerView and remembers where the current drag
 * selection started. When content shifts during auto-scroll, updateStartDragPosition ends the
 * running drag with a synthetic ACTION_UP and restarts it from the shifted position.
 */
package com.naver.android.ndrive.common.support.ui.recycler

import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import kotlin.math.max

class DragSelectTouchListenerWrapper(val recyclerView: RecyclerView, receiver: DragSelectReceiver) {

    private var autoScrolling: Boolean = false

    var dragSelectTouchListener: GestureDragSelectTouchListener = GestureDragSelectTouchListener.create(recyclerView, receiver)
    var currentDragStartPosition: Int = 0

    init {
        dragSelectTouchListener.setAutoScrollListener { autoScrolling = it }
    }

    fun resetRecyclerViewAddListener() {
        // Removing first keeps the listener registered once, however often this is called.
        recyclerView.removeOnItemTouchListener(dragSelectTouchListener)
        recyclerView.addOnItemTouchListener(dragSelectTouchListener)
    }

    fun setIsActive(active: Boolean, index: Int): Boolean {
        currentDragStartPosition = index
        return dragSelectTouchListener.setIsActive(active, index)
    }

    val isAutoScrolling
        get() = autoScrolling

    fun updateStartDragPosition(scrollDiff: Int) {
        if (scrollDiff > 0) {
            if (autoScrolling) {
                dragSelectTouchListener.onInterceptTouchEvent(recyclerView, createTouchEvent(MotionEvent.ACTION_UP))
                // Shifts the start by the item offset, e.g. start 10 with scrollDiff 3 restarts at
                // 13; max keeps the result from going below 0.
                setIsActive(true, max(0, currentDragStartPosition + scrollDiff))
            }
        }
    }

    private fun createTouchEvent(action: Int): MotionEvent {
        val location = IntArray(2)
        val eventTime = SystemClock.uptimeMillis()

        recyclerView.getLocationOnScreen(location)
        return MotionEvent.obtain(eventTime, eventTime, action, location[0].toFloat(), location[1].toFloat(), 0)
    }
}
