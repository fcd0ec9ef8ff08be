/*
 * Handles a failed hide request by closing the fragment's progress and the shared message
 * progress, then showing a server error toast for the code.
 */
package com.naver.android.ndrive.ui.photo.album.place

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class PlaceDetailHideErrorHandler(private val fragment: PlaceDetailFragment) {

    suspend operator fun invoke(errorCode: Int) {
        fragment.hideProgress()
        MessageProgress.hide()
        fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
    }
}
