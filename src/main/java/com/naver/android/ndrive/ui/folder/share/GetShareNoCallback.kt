/*
 * Handles a file-info reply for a folder: a present share number is stored on the view model and
 * pushed into requestUserList, while a missing one empties users and resets shareNo to 0. Failures
 * become an NDRIVE error-dialog message emitted from the supplied scope.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetShareNoCallback(private val model: FolderSharedInfoViewModel, private val scope: CoroutineScope) : DriveApiCallback<GetFileResponse>() {
    override fun onResponse(response: GetFileResponse) {
        val shareNo = response.result.memberShare?.shareNo
        if (shareNo != null) {
            model.shareNo = shareNo
            model.requestUserList.value = shareNo
        } else {
            model.users.value = emptyList()
            model.shareNo = 0L
        }
    }

    override fun onFailure(
        code: Int,
        message: String?,
    ) {
        // emit is a suspending call, so it runs in a coroutine launched on scope.
        scope.launch {
            model.showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.NDRIVE, code, message))
        }
    }
}
