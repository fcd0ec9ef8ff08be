/*
 * One-shot pre-draw hook that resets the text layer's origin layout info using its current width
 * and height, then removes itself from the tree observer.
 */
package com.navercorp.android.videoeditor.preview

import android.view.View
import android.view.ViewTreeObserver
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout

class PreviewFragmentRefreshPreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val layout: TextLayerLayout
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val width = layout.width
        val height = layout.height
        layout.setOriginTextLayoutInfo(null, width, height)
        // If the captured observer is no longer alive, the view's current observer is used
        // instead.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
