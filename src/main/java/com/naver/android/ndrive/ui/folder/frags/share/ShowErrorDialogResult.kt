/*
 * Hides the message progress and the activity's progress, then shows the message in an error
 * dialog.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.ui.dialog.MessageProgress

suspend fun ShareAlbumMoreActivity.showErrorDialogResult(message: String) {
    MessageProgress.hide()
    hideProgress()
    PhotoErrorCodes.showErrorDialog(this, message)
}
