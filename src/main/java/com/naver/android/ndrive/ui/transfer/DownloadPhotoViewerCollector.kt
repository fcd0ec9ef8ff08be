/*
 * Routes each photo-viewer signal from the view model to DownloadPhotoViewerFlowCollector; run
 * suspends while collecting.
 */
package com.naver.android.ndrive.ui.transfer

internal class DownloadPhotoViewerCollector(
    private val activity: TransferMainActivity,
) {
    suspend fun run() {
        activity.viewModel.startDownloadPhotoViewerActivity.collect(DownloadPhotoViewerFlowCollector(activity))
    }
}
