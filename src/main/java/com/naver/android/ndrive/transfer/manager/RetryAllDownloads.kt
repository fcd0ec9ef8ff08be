/*
 * Moves every uncompleted download back to pending, sets isProcessed, then enqueues download work.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity

suspend fun DownloadManager.retryAllDownloads(context: Context) {
    repository.updateUncompletedToPendingStatus(TransferEntity.TransferMode.DOWNLOAD)
    isProcessed.value = true
    enqueueDownloadWork(context)
}
