/*
 * Posts true to the preview view model's updateCoverPreview LiveData each time it is invoked.
 */
package com.navercorp.android.videoeditor.preview

internal class PreviewFragmentUpdateCoverPreviewAction internal constructor(private val fragment: PreviewFragment) : () -> Unit {
    override fun invoke() {
        fragment.previewViewModel.updateCoverPreview.postValue(true)
    }
}
