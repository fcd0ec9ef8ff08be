/*
 * Reacts to a message by hiding both the fragment's progress and MessageProgress, then showing the
 * message through the PhotoErrorCodes error dialog.
 */
package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class InitViewModelMessageHandler(
    private val fragment: MyPhotoContainerFragment,
) {
    suspend operator fun invoke(message: String) {
        fragment.hideProgress()
        MessageProgress.hide()
        PhotoErrorCodes.showErrorDialog(fragment, message)
    }
}
