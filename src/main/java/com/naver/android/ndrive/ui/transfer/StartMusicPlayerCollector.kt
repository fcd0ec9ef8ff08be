/*
 * Passes music-player signals from the view model to StartMusicPlayerFlowCollector while run
 * suspends.
 */
package com.naver.android.ndrive.ui.transfer

internal class StartMusicPlayerCollector(
    private val activity: TransferMainActivity,
) {
    suspend fun run() {
        activity.viewModel.startMusicPlayerActivity.collect(StartMusicPlayerFlowCollector(activity))
    }
}
