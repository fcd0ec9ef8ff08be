/*
 * Fills the view model's folderName from a file-info reply and reports failures as an NDRIVE error
 * dialog emitted in the supplied scope.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestFolderNameCallback(private val model: FolderSharedInfoViewModel, private val scope: CoroutineScope) : DriveApiCallback<GetFileResponse>() {
    override fun onResponse(response: GetFileResponse) {
        // Only one leading and one trailing slash are removed, so "/Docs/Work/" becomes
        // "Docs/Work" and inner slashes stay.
        response.result.name.removePrefix("/").removeSuffix("/").let {
            model.folderName.value = it
        }
    }

    override fun onFailure(
        code: Int,
        message: String?,
    ) {
        scope.launch {
            model.showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.NDRIVE, code, message))
        }
    }
}
