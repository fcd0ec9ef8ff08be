/*
 * Renders the fragment's text bitmaps at the text layer's size just before the next draw, then
 * unregisters itself so this happens only once.
 */
package com.navercorp.android.videoeditor.preview

import android.view.View
import android.view.ViewTreeObserver
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout

class PreviewFragmentTextBitmapPreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val fragment: PreviewFragment,
    private val layout: TextLayerLayout
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        fragment.generateTextBitmaps(layout.width, layout.height)
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        // Returning true lets the pending draw go ahead.
        return true
    }
}
