/*
 * Handles a hide failure given as a message, closing both progress indicators before showing an
 * error dialog built from that message.
 */
package com.naver.android.ndrive.ui.photo.album.place

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class PlaceDetailHideMessageHandler(private val fragment: PlaceDetailFragment) {

    suspend operator fun invoke(errorMessage: String) {
        fragment.hideProgress()
        MessageProgress.hide()
        PhotoErrorCodes.showErrorDialog(fragment, errorMessage)
    }
}
