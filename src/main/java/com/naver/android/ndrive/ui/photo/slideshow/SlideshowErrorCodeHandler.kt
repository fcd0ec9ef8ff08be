/*
 * Reacts to a numeric error code by hiding both progress indicators, showing an error toast for
 * the NPHOTO server type, then refreshing the fragment's controls.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class SlideshowErrorCodeHandler(
    private val fragment: SlideshowFragment,
) {
    suspend fun handle(errorCode: Int) {
        MessageProgress.hide()

        fragment.hideProgress()
        fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)

        fragment.updateControls()
    }
}
