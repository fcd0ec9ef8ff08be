/*
 * Resets one stored download to PENDING, sets isProcessed and enqueues download work.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity

suspend fun DownloadManager.retryDownloadById(id: Long, context: Context) {
    // An unknown id returns here, before any state changes.
    repository.selectById(id) ?: return
    repository.updateStatus(id = id, newStatus = TransferEntity.TransferStatus.PENDING)
    isProcessed.value = true
    enqueueDownloadWork(context)
}
