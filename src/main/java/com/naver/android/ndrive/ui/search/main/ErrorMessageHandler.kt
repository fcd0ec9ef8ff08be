/*
 * Shows the given message in the fragment's error dialog, tagged with the NPHOTO server type.
 */
package com.naver.android.ndrive.ui.search.main

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

internal class ErrorMessageHandler(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun handle(message: String) {
        fragment.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, message)
    }
}
