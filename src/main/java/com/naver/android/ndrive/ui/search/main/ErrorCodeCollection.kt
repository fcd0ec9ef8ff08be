/*
 * Shows an NPHOTO error dialog for each error code from the search photo view model, after the
 * project's distinctUntilChanged extension with 500L; it suspends while collecting.
 */
package com.naver.android.ndrive.ui.search.main

import com.naver.android.ndrive.common.support.utils.extensions.distinctUntilChanged
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

internal suspend inline fun collectErrorCode(fragment: SearchPhotoFragment) {
    fragment.searchPhotoViewModel.errorCode
        .distinctUntilChanged(500L)
        .collect { fragment.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, it, null) }
}
