/*
 * Reports a failed photo hide that carries a numeric error code.
 */
package com.naver.android.ndrive.ui.photo.album.user

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

private fun showPhotoHideError(activity: UserAlbumActivity, error: Int) {
    // Both progress indicators are dismissed before the toast appears.
    activity.hideProgress()
    MessageProgress.hide()
    // The code is shown as a toast for the NPHOTO server type.
    activity.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, error)
}
