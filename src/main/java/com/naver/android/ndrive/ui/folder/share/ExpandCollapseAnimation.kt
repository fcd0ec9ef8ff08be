/*
 * Animates a view's layout height over 200 ms with a ValueAnimator, setting the height and
 * requesting layout on every frame. Both directions restore WRAP_CONTENT when the animation ends,
 * so the view then follows its content's size. collapse also sets the view to GONE.
 */
package com.naver.android.ndrive.ui.folder.share

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Opens or closes a view by animating its height between 0 and its measured wrap-content height.
 */
object ExpandCollapseAnimation {
    private const val DURATION_MS = 200L

    fun expand(view: View) {
        // Measured against the parent's current width so that wrapped content gives its real
        // height. A parent that is not a View or not yet laid out (width 0) falls back to an
        // unspecified width.
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = view.measuredHeight
        // Height is set to 0 before the view becomes visible, so it does not flash at full size
        // before the first frame.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        animateHeight(view, 0, targetHeight) {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()
        }
    }

    fun collapse(view: View) {
        // Starts from the current laid-out height; a view already at 0 just ends as GONE.
        animateHeight(view, view.height, 0) {
            view.visibility = View.GONE
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()
        }
    }

    private fun animateHeight(view: View, from: Int, to: Int, onEnd: () -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            duration = DURATION_MS
            addUpdateListener {
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also runs when the animator is cancelled, so the end state is
                // applied in that case as well.
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }
}
