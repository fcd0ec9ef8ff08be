/*
 * Takes the resource key from a path lookup reply, stores it on the view model and hands the same
 * value to onResult. It takes no scope, so errors are emitted from the view model's own
 * viewModelScope.
 */
package com.naver.android.ndrive.ui.folder.share

import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.launch

class RequestResourceKeyCallback(
    private val model: FolderSharedInfoViewModel,
    private val onResult: (String) -> Unit,
) : DriveApiCallback<GetResourceKeyByPathResponse>() {
    override fun onResponse(response: GetResourceKeyByPathResponse) {
        // A null key is stored as an empty string, and onResult still runs with it.
        model.resourceKey = response.getResourceKey() ?: ""
        onResult(model.resourceKey)
    }

    override fun onFailure(
        code: Int,
        message: String?,
    ) {
        model.viewModelScope.launch {
            model.showErrorDlg.emit(ErrorDialogMessage(ErrorDialogHelper.ServerType.NDRIVE, code, message))
        }
    }
}
