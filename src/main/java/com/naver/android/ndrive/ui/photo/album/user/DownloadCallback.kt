/*
 * Wraps the activity's download action as a plain no-argument function.
 */
package com.naver.android.ndrive.ui.photo.album.user

internal class DownloadCallback(val activity: UserAlbumActivity) : () -> Unit {
    /**
     * Each invocation starts the activity's download.
     */
    override fun invoke() {
        activity.doDownload()
    }
}
