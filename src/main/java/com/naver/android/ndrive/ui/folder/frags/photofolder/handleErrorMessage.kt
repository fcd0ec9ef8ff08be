/*
 * Handles an error message by closing both the fragment's progress and the shared message
 * progress, then showing the photo error dialog for that message.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

suspend fun handleErrorMessage(
        message: String,
        fragment: PhotoFolderFragment
) {
    fragment.hideProgress()
    MessageProgress.hide()
    PhotoErrorCodes.showErrorDialog(fragment, message)
}
