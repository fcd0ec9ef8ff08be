/*
 * Re-enqueues manual upload work unless work named MANUAL_UPLOAD_WORK is enqueued or running or
 * uploads are paused, first moving started and network-failed upload rows back to pending.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.naver.android.ndrive.database.model.TransferEntity

internal suspend fun restartUploadWork(context: Context) {
    val workManager = WorkManager.getInstance(context)
    // get() blocks until WorkManager returns the work list.
    val existingWork = workManager.getWorkInfosForUniqueWork("MANUAL_UPLOAD_WORK").get()
    val hasEnqueued = existingWork.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
    if (hasEnqueued) return

    workManager.pruneWork()

    if (ManualUploadManager.isPaused()) return

    // These resets run before enqueueWork, so the new work finds the rows already pending.
    ManualUploadManager.repository.updateStartedToPendingStatus(TransferEntity.TransferMode.UPLOAD)
    ManualUploadManager.repository.updateNetworkFailedToPendingStatus(TransferEntity.TransferMode.UPLOAD)

    ManualUploadManager.enqueueWork(context)
}
