/*
 * Shows the full-screen controls when a show animation starts and hides them after a hide
 * animation ends, so they stay visible for the whole animation either way.
 */
package com.navercorp.android.videoeditor.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class PreviewFragmentFullScreenAnimatorListener(
    private val visible: Boolean,
    private val fragment: PreviewFragment
) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!visible) {
            fragment.binding.fullScreenControlLayout.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (visible) {
            fragment.binding.fullScreenControlLayout.visibility = View.VISIBLE
        }
    }
}
