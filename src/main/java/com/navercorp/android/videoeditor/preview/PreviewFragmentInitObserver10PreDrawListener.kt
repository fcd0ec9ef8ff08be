/*
 * One-shot pre-draw step that resets the text layer's origin layout info, repositions the text
 * segments, renders text bitmaps and records a history entry, all at the layer's size, then
 * unregisters itself.
 */
package com.navercorp.android.videoeditor.preview

import android.view.View
import android.view.ViewTreeObserver
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout

class PreviewFragmentInitObserver10PreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val layout: TextLayerLayout,
    private val fragment: PreviewFragment
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {

        // The size is read at pre-draw, after layout, so it is the text layer's laid-out size.
        val width = layout.width
        val height = layout.height
        layout.setOriginTextLayoutInfo(null, width, height)
        fragment.globalViewModel.getTextSegmentList()
            .let { layout.rearrangeTextPositions(it, width, height) }
        fragment.generateTextBitmaps(width, height)
        // History is compared and added only after positions and bitmaps are updated.
        HistoryHelper.getInstance().addHistoryAfterComparingToPrev()


        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
