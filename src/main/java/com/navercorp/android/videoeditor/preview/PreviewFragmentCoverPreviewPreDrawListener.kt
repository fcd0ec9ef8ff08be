/*
 * One-shot pre-draw hook that asks the fragment to set up cover previews just before the next
 * draw, then unregisters itself.
 */
package com.navercorp.android.videoeditor.preview

import android.view.View
import android.view.ViewTreeObserver

class PreviewFragmentCoverPreviewPreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val fragment: PreviewFragment
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        fragment.setupCoverPreviews()
        // A dead observer cannot be used, so removal falls back to the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
