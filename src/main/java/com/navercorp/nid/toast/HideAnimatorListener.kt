package com.navercorp.nid.toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

/**
 * @property toast the toast to hide once the hide animation ends.
 */
internal class HideAnimatorListener(val toast: NidCustomToast) : AnimatorListenerAdapter() {
    /**
     * Runs both on normal end and after cancel(), since animator cancellation also ends the
     * animation.
     */
    override fun onAnimationEnd(animation: Animator) {
        toast.hideAnimation?.apply {
            // Detaches the listener first so the cancel() below does not re-enter this callback.
            this.setListener(null)
        }
        toast.hideAnimation = null
        // Leaves the toast hidden with no click action.
        toast.cancel()
    }
}
