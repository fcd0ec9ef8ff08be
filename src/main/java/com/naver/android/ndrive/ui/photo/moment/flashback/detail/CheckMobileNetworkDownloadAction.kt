/*
 * Callback that starts the activity's download when invoked, with no check of its own.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

internal class CheckMobileNetworkDownloadAction(private val activity: FlashbackDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.doDownload()
    }
}
