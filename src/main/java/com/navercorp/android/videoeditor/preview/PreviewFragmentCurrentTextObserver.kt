/*
 * Forwards each current-text value, including null, to the text layer layout so it can update its
 * current text.
 */
package com.navercorp.android.videoeditor.preview

import com.navercorp.android.videoeditor.menu.text.TextLayerLayout
import com.navercorp.android.videoeditor.model.TextSegment

internal class PreviewFragmentCurrentTextObserver internal constructor(private val layout: TextLayerLayout) : (TextSegment?) -> Unit {
    override fun invoke(t: TextSegment?) {
        layout.updateCurrentText(t)
    }
}
