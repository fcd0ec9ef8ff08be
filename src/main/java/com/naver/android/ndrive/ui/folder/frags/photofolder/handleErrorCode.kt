/*
 * Maps a hide/unhide API error code to a specific dialog type, or to an API server error toast
 * that carries the raw code.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

suspend fun handleErrorCode(
        errorCode: Int,
        fragment:PhotoFolderFragment
) {
    // Known hide/unhide error codes get a dialog; anything else shows a toast
    when (errorCode) {
        3701 -> fragment.showDialog(DialogType.AlreadyHiddenFolder)
        3702 -> fragment.showDialog(DialogType.NotHiddenFolder)
        // Only this dialog receives an extra string argument along with its type.
        3703 -> fragment.showDialog(DialogType.HiddenFolderExceedMaxCount, "1000")
        3704 -> fragment.showDialog(DialogType.HiddenFolderLock)
        // This code leads to the locked-file dialog rather than a hidden-folder one.
        3306 -> fragment.showDialog(DialogType.LockedFile)
        else -> fragment.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode)
    }
}
