/*
 * After a hide or unhide request, closes progress, shows the matching async dialog and asks the
 * listener to return to normal mode.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.naver.android.ndrive.ui.dialog.DialogType

suspend fun handleHideFolderResult(
        hide: Boolean,
        fragment: PhotoFolderFragment
) {
    fragment.hideProgress()
    if (hide) {
        fragment.showDialog(DialogType.HideFolderAsync, "1")
    } else {
        fragment.showDialog(DialogType.UnHideFolderAsync, "1")
    }
    // If no listener is attached, the mode change is skipped.
    fragment.photoFragmentListener?.changeNormalMode()
}
