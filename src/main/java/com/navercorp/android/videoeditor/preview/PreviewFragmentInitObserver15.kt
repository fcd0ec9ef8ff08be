/*
 * Passes each selected-segment value, null included, on to the text layer layout's
 * updateSelectedSegment.
 */
package com.navercorp.android.videoeditor.preview

import com.navercorp.android.videoeditor.menu.text.TextLayerLayout
import com.navercorp.android.videoeditor.model.Segment

internal class PreviewFragmentInitObserver15 internal constructor(private val layout: TextLayerLayout) : (Segment?) -> Unit {
    override fun invoke(t: Segment?) {
        layout.updateSelectedSegment(t)
    }
}
