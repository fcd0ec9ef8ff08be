/*
 * Handles a photo-hide failure that carries message data by closing both progress indicators and
 * passing that data to the photo error dialog.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

private suspend fun handlePhotoHideMessage(
    activity: TourAlbumActivity,
    data: String
) {
    activity.hideProgress()
    MessageProgress.hide()
    PhotoErrorCodes.showErrorDialog(activity, data)
}
