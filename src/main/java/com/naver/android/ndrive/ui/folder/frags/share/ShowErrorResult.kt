/*
 * Hides only the message progress and shows an error toast for the code, with the NPHOTO server
 * type.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

suspend fun ShareAlbumMoreActivity.showErrorResult(errorCode: Int) {
    MessageProgress.hide()
    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
}
