/*
 * Reports an unhide result as a snackbar with the folder and file counts, closes both progress
 * indicators, and then returns the listener to normal mode.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress
import kotlin.Pair

suspend fun handleUnHideResult(
        pair: Pair<Int, Int>,
        fragment: PhotoFolderFragment
) {
    val folderCount = pair.first
    val fileCount = pair.second
    // The snackbar appears before the progress indicators are closed.
    HiddenSnackBarUtil.showUnHide(fragment.snackbarContainer, folderCount, fileCount)
    fragment.hideProgress()
    MessageProgress.hide()
    // If the listener is null, the mode does not change.
    fragment.photoFragmentListener?.changeNormalMode()
}
