/*
 * Adapts a no-argument callback into a call to the activity's doDownload().
 */
package com.naver.android.ndrive.ui.photo.album.auto

class CheckMobileNetworkDownloadAction(private val receiver: AutoAlbumActivity) : Function0<Unit> {
    override fun invoke() {
        receiver.doDownload()
    }
}
