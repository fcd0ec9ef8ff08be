/*
 * Suspend callback taking an error message: it closes the activity's progress and the
 * MessageProgress indicator, then has PhotoErrorCodes show an error dialog for that message.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

class PhotoHideErrorMessageHandler(private val activity: AutoAlbumActivity) : suspend (String) -> Unit {
    override suspend fun invoke(errorMessage: String) {
        activity.hideProgress()
        MessageProgress.hide()
        PhotoErrorCodes.showErrorDialog(activity, errorMessage)
    }
}
