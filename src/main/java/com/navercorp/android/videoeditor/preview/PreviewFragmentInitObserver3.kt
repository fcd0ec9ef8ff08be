/*
 * Hands every cover-segment value, including null, to the fragment's updateCoverSegment.
 */
package com.navercorp.android.videoeditor.preview

import com.navercorp.android.videoeditor.model.CoverSegment

internal class PreviewFragmentInitObserver3 internal constructor(private val fragment: PreviewFragment) : (CoverSegment?) -> Unit {
    override fun invoke(t: CoverSegment?) {
        fragment.updateCoverSegment(t)
    }
}
