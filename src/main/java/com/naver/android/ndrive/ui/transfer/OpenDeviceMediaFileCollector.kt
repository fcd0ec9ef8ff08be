package com.naver.android.ndrive.ui.transfer

internal class OpenDeviceMediaFileCollector(
    private val activity: TransferMainActivity,
) {
    /**
     * Suspends for as long as the flow is collected; each emission opens a device media file
     * through openDeviceMedia.
     */
    suspend fun run() {
        activity.viewModel.openDeviceMediaFile.collect { activity.openDeviceMedia(it) }
    }
}
