/*
 * Handles a failed photo hide by closing both progress indicators, then showing an NPHOTO error
 * toast for the given code.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

private suspend fun handlePhotoHideError(
    activity: TourAlbumActivity,
    code: Int
) {
    activity.hideProgress()
    MessageProgress.hide()
    activity.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, code)
}
