/*
 * Suspend callback taking an error code: it closes the activity's progress and the MessageProgress
 * indicator, then shows an error toast for the NPHOTO server type with that code.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

class PhotoHideErrorCodeHandler(private val activity: AutoAlbumActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(errorCode: Int) {
        activity.hideProgress()
        MessageProgress.hide()
        activity.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
    }
}
