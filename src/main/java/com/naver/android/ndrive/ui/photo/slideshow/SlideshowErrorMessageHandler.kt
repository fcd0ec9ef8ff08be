/*
 * Handles an error message by hiding the fragment's progress and the MessageProgress indicator,
 * then showing an error dialog built from that message.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class SlideshowErrorMessageHandler(
    private val fragment: SlideshowFragment,
) {
    suspend fun handle(errorMessage: String) {
        fragment.hideProgress()
        MessageProgress.hide()

        PhotoErrorCodes.showErrorDialog(fragment, errorMessage)
    }
}
