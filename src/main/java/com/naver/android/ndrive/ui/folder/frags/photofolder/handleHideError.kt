/*
 * Handles a hide failure by closing both progress indicators, then showing an error toast tagged
 * with the photo server type and the failing code.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

suspend fun handleHideError(
        errorCode: Int,
        fragment: PhotoFolderFragment
) {
    fragment.hideProgress()
    MessageProgress.hide()
    fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
}
