/*
 * Tracks one gesture at a time in downX, downY and swiping. onInterceptTouchEvent watches the
 * gesture while the children handle it and takes it over once the drag turns sideways. From then
 * on onTouchEvent moves the view with the finger, and endSwipe animates the release. startSwipe is
 * the only place where swiping turns true, and both of its callers check swiping first, so a
 * gesture reports SWIPE_STARTED at most once.
 */
package com.naver.android.ndrive.common.support.ui.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A layout that the user can swipe sideways off the screen (a dismissable banner). Released past a
 * third of its width it slides out and reports SWIPE_FINISHED; released before that it slides
 * back and reports SWIPE_CANCELED. Taps still reach the children.
 */
class SwipeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class SwipeAction {
        SWIPE_STARTED,
        SWIPE_CANCELED,
        SWIPE_FINISHED,
    }

    /**
     * The distance in pixels a finger may travel before a move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var swiping = false
    private var swipeActionListener: ((SwipeAction) -> Unit)? = null

    fun setSwipeActionListener(listener: ((SwipeAction) -> Unit)?) {
        swipeActionListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                // The sideways travel must pass the slop and also outweigh the vertical travel, so
                // vertical scrolls stay with the children; for example, dx 30 with dy 40 starts no
                // swipe.
                if (!swiping && abs(dx) > touchSlop && abs(dx) > abs(ev.rawY - downY)) {
                    startSwipe()
                }
            }
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the child
        // that had it.
        return swiping
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // Claiming the down is what lets the later moves of a gesture that no child took
                // arrive here.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                if (!swiping && abs(dx) > touchSlop) startSwipe()
                if (swiping) {
                    translationX = dx
                    // Alpha falls with distance: on a 300-px view, dx 150 gives 0.5. coerceAtLeast
                    // keeps an unmeasured width of 0 from dividing by zero.
                    alpha = 1f - (abs(dx) / width.coerceAtLeast(1)).coerceIn(0f, 1f)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (swiping) endSwipe(event.rawX - downX)
                swiping = false
            }
        }
        return true
    }

    private fun startSwipe() {
        swiping = true
        // Keeps a scrolling parent from taking the gesture back in the middle of a swipe.
        parent?.requestDisallowInterceptTouchEvent(true)
        swipeActionListener?.invoke(SwipeAction.SWIPE_STARTED)
    }

    private fun endSwipe(dx: Float) {
        // On a 300-px view the threshold is 100. A release at 101 px slides out toward the side of
        // dx, and one at 100 slides back.
        if (abs(dx) > width / 3f) {
            val target = if (dx > 0) width.toFloat() else -width.toFloat()
            animate().translationX(target).alpha(0f).withEndAction {
                swipeActionListener?.invoke(SwipeAction.SWIPE_FINISHED)
                // After the listener runs, the view is put back in place and made opaque, so if it
                // is shown again it appears unmoved.
                translationX = 0f
                alpha = 1f
            }.start()
        } else {
            animate().translationX(0f).alpha(1f).withEndAction {
                swipeActionListener?.invoke(SwipeAction.SWIPE_CANCELED)
            }.start()
        }
    }
}
