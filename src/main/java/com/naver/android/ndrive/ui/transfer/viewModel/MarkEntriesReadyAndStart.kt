/*
 * Marks each given transfer entry as auto-upload READY with PENDING status in the repository, then
 * starts the auto-upload manager.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.manager.AutoUploadManager

internal suspend fun markEntriesReadyAndStart(
    autoUploadEntities: List<TransferEntity>?,
    context: Context,
    model: AutoUploadViewModel
) {
    // A null list skips the resets but still starts uploading; an empty list ends up the same way.
    if (autoUploadEntities == null) {
        AutoUploadManager.start(context)
        return
    }
    autoUploadEntities.forEach {
        model.repository.updateAutoUploadState(it.id, TransferEntity.TransferAutoUploadState.READY)
        model.repository.updateStatus(it.id, TransferEntity.TransferStatus.PENDING)
    }
    AutoUploadManager.start(context)
}
