/*
 * RecyclerView subclass that forwards scroll events to its parent, which must implement
 * OnTimelineScrollListener because it is cast on attach. A touch-down inside the visible area
 * clears holdScrollListener and reports this view as the target. While holdScrollListener is true,
 * onScrolled forwards nothing. The scroll state is forwarded when it becomes idle and on each
 * scroll that happens while not idle.
 */
package com.navercorp.android.videoeditor.timeline

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

open class TimelineView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
): RecyclerView(context, attributeSet, defStyleAttr) {
    /**
     * When true, onScrolled forwards nothing; the next touch-down inside the view sets it back to
     * false.
     */
    var holdScrollListener: Boolean = false
    private val tempRect = Rect()
    private var scrollListener: OnTimelineScrollListener? = null

    init {
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                rv.getLocalVisibleRect(tempRect)
                // Only ACTION_DOWN inside the locally visible part of the view counts; the touch
                // is never intercepted because the super result is returned.
                if (e.actionMasked == MotionEvent.ACTION_DOWN && isPointInRect(tempRect, e.x, e.y)) {
                    holdScrollListener = false
                    scrollListener?.onTargetViewChanged(rv)
                }
                return super.onInterceptTouchEvent(rv, e)
            }
        })
    }

    private fun isPointInRect(rect: Rect, x: Float, y: Float): Boolean {
        // Adding 0.5 before truncating rounds non-negative coordinates to the nearest pixel.
        val ix = (x + 0.5f).toInt()
        val iy = (y + 0.5f).toInt()
        return rect.contains(ix, iy)
    }

    /**
     * Requires a TimelineLayoutManager. The listener is told after the layout manager has changed
     * state.
     */
    fun blockScroll(block: Boolean) {
        (layoutManager as TimelineLayoutManager).blockScroll(block)
        scrollListener?.onTimelineBlockScroll(this, block)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Throws ClassCastException if the parent does not implement OnTimelineScrollListener.
        scrollListener = parent as OnTimelineScrollListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollListener = null
    }

    /**
     * Only the idle state is forwarded here; states other than idle are reported from onScrolled
     * instead.
     */
    override fun onScrollStateChanged(state: Int) {
        if (state == SCROLL_STATE_IDLE) {
            scrollListener?.onTimelineScrollStateChanged(scrollState)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        if (!holdScrollListener) {
            scrollListener?.onTimelineScrolled(this, dx, dy)
            // Sends the current non-idle state on every scroll step, so the listener hears it
            // repeatedly during a drag or fling.
            if (scrollState != SCROLL_STATE_IDLE) {
                scrollListener?.onTimelineScrollStateChanged(scrollState)
            }
        }
    }
}
