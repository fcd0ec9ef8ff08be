package com.naver.android.ndrive.ui.photo.album.user

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * String error codes go to a dialog instead of a toast.
 */
private fun showPhotoHideFailure(activity: UserAlbumActivity, error: String) {
    activity.hideProgress()
    MessageProgress.hide()
    PhotoErrorCodes.showErrorDialog(activity, error)
}
