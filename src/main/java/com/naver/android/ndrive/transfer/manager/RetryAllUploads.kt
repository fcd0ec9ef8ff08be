package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun retryAllUploads(
    overwrite: Boolean,
    context: Context,
    onReset: (() -> Unit)?,
) {
    // Captured once before cancelling, because cancel makes the job inactive.
    val jobWasActive = ManualUploadManager.currentUploadJob?.isActive == true
    if (jobWasActive) {
        ManualUploadManager.currentUploadJob?.cancel()
        ManualUploadManager.uploadFlag = true

        withContext(Dispatchers.Main) { onReset?.invoke() }

        // Restart the interrupted transfer and wait for it before requeueing
        ManualUploadManager.currentTransferData?.let { td ->
            ManualUploadManager.start(context, td.items, td.dstResource, td.resourceKey, td.shareInfo)
        }
        // Waits for the restarted transfer so the status reset below does not race it.
        ManualUploadManager.currentUploadJob?.join()

        // Cleared only after join, so the flag covers the whole restarted transfer.
        ManualUploadManager.uploadFlag = false
    }

    ManualUploadManager.repository.updateUncompletedToPendingStatus(TransferEntity.TransferMode.UPLOAD, overwrite)
    ManualUploadManager.isProcessed.value = true

    // The restarted transfer has been awaited, so the reset rows are enqueued unless a job still runs.
    if (ManualUploadManager.currentUploadJob?.isActive != true) {
        ManualUploadManager.enqueueWork(context)
    }

    withContext(Dispatchers.Main) { onReset?.invoke() }
}
