/*
 * On each upload-session-done event, shows the server storage-over dialog if the model has flagged
 * it.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.transfer.manager.ManualUploadManager

internal suspend fun collectUploadSessionDone(model: ManualUploadListViewModel) {
    ManualUploadManager.getUploadSessionDoneFlow().collect {
        if (model.needToShowServerOverStorageDialog) {
            // Cleared first, so the dialog appears once until the flag is set again.
            model.needToShowServerOverStorageDialog = false
            model.onAction(TransferListSideEffect.ShowServerStorageOverDialog)
        }
    }
}
