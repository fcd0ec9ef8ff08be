/*
 * Wraps the activity's download call as a no-argument action.
 */
package com.naver.android.ndrive.ui.photo.album.tour

private class EditModeDownloadAction(private val activity: TourAlbumActivity) : () -> Unit {
    override fun invoke() {
        activity.doDownload()
    }
}
