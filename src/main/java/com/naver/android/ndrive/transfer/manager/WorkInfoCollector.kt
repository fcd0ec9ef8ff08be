/*
 * Turns each download WorkInfo into manager state. On success it may announce completion and then
 * resets state. From progress data it updates the per-file progress map, or cancels the work when
 * the network is gone.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context

import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.transfer.status.DownloadTransferStatus

import kotlinx.coroutines.flow.FlowCollector

/**
 * 작업 정보를 수집하기 위한 Flow 컬렉터
 */
internal class WorkInfoCollector(
    private val context: Context
) : FlowCollector<WorkInfo> {

    override suspend fun emit(value: WorkInfo) {
        when (value.state) {
            WorkInfo.State.SUCCEEDED -> {
                val resultLastRequest = value.outputData.getLong("resultLastRequest", 0L)
                // Results from an earlier request are ignored, and returning here also skips the
                // progress handling below.
                if (resultLastRequest != DownloadManager.lastRequestTime) {
                    return
                }
                val countInfo = DownloadTransferStatus.countInfo.value
                val statusInfo = DownloadTransferStatus.statusInfo.value
                if (countInfo != null && statusInfo != null) {
                    // No completion notice is sent while items are still running or waiting, or
                    // when nothing has succeeded or failed.
                    if (statusInfo.isTransferProcessing || statusInfo.isWaiting) return
                    if (countInfo.successCount == 0 && countInfo.failCount == 0) {
                        return
                    }
                    DownloadManager.notifyCompletionAfterDelay(context, countInfo.failCount, countInfo.successCount)
                }

                // Also reached when countInfo or statusInfo is null, so the map, state and request
                // time are cleared anyway.
                DownloadManager.transferProgress.value = HashMap()
                DownloadManager.resetState()
                DownloadManager.lastRequestTime = 0L
            }

            else -> { /* no-op */
            }
        }

        val fileId = value.progress.getLong("fileId", -1L)
        // A WorkInfo without a fileId (default -1) carries no per-file progress.
        if (fileId < 0) return

        DownloadManager.isProcessed.value = true
        val networkNotAvailable = value.progress.getBoolean("networkNotAvailable", false)
        // A network loss cancels the whole unique work and reports the current counts as
        // completion.
        if (networkNotAvailable) {
            WorkManager
                .getInstance(NaverNDriveApplication.context)
                .cancelUniqueWork("DOWNLOAD_WORKER_NAME")
            DownloadManager.isProcessed.value = false
            val countInfo = DownloadTransferStatus.countInfo.value
            if (countInfo != null) {
                DownloadManager.notifyCompletionAfterDelay(context, countInfo.failCount, countInfo.successCount)
            }
            return
        }

        val progress = value.progress.getInt("progress", -1)
        // A new map copy is assigned so that observers see a changed value. For example, fileId 7
        // with progress 40 sets entry 7 to 40.
        DownloadManager.transferProgress.value =
            HashMap(DownloadManager.transferProgress.value).apply {
                this[fileId] = progress
            }
    }
}
