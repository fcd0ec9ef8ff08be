/*
 * Base ViewHolder that turns raw touch events into ItemTouchHelper drag or swipe starts.
 * setStartDragListener makes a press on the given view start a drag at once. setStartSwipeListener
 * records a front and a back view, resets the front view, then starts a swipe once the finger
 * moves left past the threshold from where it went down. The front view's tag records whether it
 * is slid open, and clearSwipeState animates it back.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDragAndDropViewHolder(itemView: View, private val itemTouchHelper: ItemTouchHelper?) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Leftward travel in pixels needed to start a swipe; e.g. down at x=200 starts one only
         * when a move reaches an x below 170.
         */
        private const val swipeThreshold = 30f

        @SuppressLint("ClickableViewAccessibility")
        private fun BaseDragAndDropViewHolder.onSwipeTouch(v: View, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only leftward movement counts; returning true consumes the move so the view
                    // does not handle it as well.
                    if (event != null && downX > event.x + swipeThreshold) {
                        itemTouchHelper?.startSwipe(this)
                        return true
                    }
                }
            }
            return false
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun BaseDragAndDropViewHolder.onStartDragTouch(v: View, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A drag starts on the press itself with no movement needed, and the event is
                    // consumed.
                    itemTouchHelper?.startDrag(this)
                    return true
                }
            }
            return false
        }
    }

    var swipeView: View? = null
    var backView: View? = null
    /**
     * Written on ACTION_DOWN and compared on each later ACTION_MOVE; it starts at 0, so a move
     * before any down never passes the threshold for x of 0 or more.
     */
    private var downX = 0f

    fun clearSwipeState() {
        // A null tag counts as closed and is stored as false; only a true tag triggers the 100 ms
        // slide back to translationX 0.
        if (swipeView?.tag == null) {
            swipeView?.tag = false
        } else if (swipeView?.tag == true) {
            swipeView?.tag = false
            swipeView?.animate()?.translationX(0f)?.setDuration(100)?.start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setStartDragListener(view: View) {
        view.setOnTouchListener { v, event ->
            this.onStartDragTouch(v, event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setStartSwipeListener(swipeView: View, backView: View) {
        this.swipeView = swipeView
        this.backView = backView

        // Reset before listening, so a view handed in while still marked open is slid back first.
        clearSwipeState()

        this.swipeView?.setOnTouchListener { v, event ->
            this.onSwipeTouch(v, event)
        }
    }
}
