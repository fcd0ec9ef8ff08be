/*
 * Cancels every unfinished download: it deletes the pending download rows, resets manager state,
 * and cancels the unique download work and the current job. After a delay it clears both download
 * notifications.
 */
package com.naver.android.ndrive.transfer.manager

import androidx.work.WorkManager

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.runAfterDelay

/**
 * 다운로드 전체취소
 */
internal suspend fun DownloadManager.cancelAllDownloads() {
    val mode = TransferEntity.TransferMode.DOWNLOAD
    repository.deleteUncompletedList(mode)
    resetState()

    // Uses the same unique work name as the pause and observe paths, so this cancels the work they
    // act on.
    WorkManager.getInstance(NaverNDriveApplication.context).cancelUniqueWork("DOWNLOAD_WORKER_NAME")
    currentDownloadJob?.cancel()
    currentDownloadJob = null

    runAfterDelay(downloadCoroutineScope) {
        cancelDownloadNotifications()
    }
}

private fun cancelDownloadNotifications() {
    NotificationUtils.cancelNotification(
        NaverNDriveApplication.context,
        NotificationType.DOWNLOAD
    )
    NotificationUtils.cancelNotification(
        NaverNDriveApplication.context,
        NotificationType.DOWNLOADING
    )
}
