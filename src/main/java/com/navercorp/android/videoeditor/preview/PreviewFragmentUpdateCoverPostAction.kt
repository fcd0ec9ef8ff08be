/*
 * Posts the captured cover segment, which may be null, to the given LiveData; postValue allows the
 * call from any thread.
 */
package com.navercorp.android.videoeditor.preview

import androidx.lifecycle.MutableLiveData
import com.navercorp.android.videoeditor.model.CoverSegment

internal class PreviewFragmentUpdateCoverPostAction internal constructor(private val data: MutableLiveData<CoverSegment?>, private val segment: CoverSegment?) : () -> Unit {
    override fun invoke() {
        data.postValue(segment)
    }
}
