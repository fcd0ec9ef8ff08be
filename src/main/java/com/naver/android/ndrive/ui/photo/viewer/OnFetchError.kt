/*
 * Hides progress, then shows an error toast for the code using the NPHOTO server type.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

suspend fun PhotoViewerActivity.onFetchError(result: Int) {
    MessageProgress.hide()

    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, result)
}
