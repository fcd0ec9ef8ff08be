package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.naver.android.ndrive.database.model.TransferEntity

/**
 * Only acts when no download worker is enqueued or running; finished work records are pruned
 * first.
 */
suspend fun DownloadManager.restartDownloads(context: Context) {
    val workManager = WorkManager.getInstance(context)
    val isRunning = workManager.getWorkInfosForUniqueWork("DOWNLOAD_WORKER_NAME").get()
        .any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }

    if (!isRunning) {
        workManager.pruneWork()

        // 일시 중지 상태면 다시 시작하지 않음
        if (isPaused()) {
            // Paused downloads keep their stored statuses and no worker is enqueued.
            return
        }
        // 시작된 상태의 다운로드를 대기 상태로 변경
        repository.updateStartedToPendingStatus(TransferEntity.TransferMode.DOWNLOAD)

        // 네트워크 실패 상태의 다운로드를 대기 상태로 변경
        repository.updateNetworkFailedToPendingStatus(TransferEntity.TransferMode.DOWNLOAD)

        // Started and network-failed items are now pending, so the new worker picks them up.
        enqueueDownloadWork(context)
    }
}
