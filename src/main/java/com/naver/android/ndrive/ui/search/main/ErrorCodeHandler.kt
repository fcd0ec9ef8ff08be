/*
 * Shows the fragment's error dialog with the NPHOTO server type, passing the pair's Int first and
 * its String second.
 */
package com.naver.android.ndrive.ui.search.main

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

internal class ErrorCodeHandler(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun handle(pair: Pair<Int, String>) {
        fragment.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, pair.first, pair.second)
    }
}
