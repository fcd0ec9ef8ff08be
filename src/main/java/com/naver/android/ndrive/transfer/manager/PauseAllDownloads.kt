/*
 * Pauses all downloads: it cancels the unique download work, marks unfinished download rows paused
 * and runs the optional callback on the main thread. After a delay it replaces the in-progress
 * notification with a pause notification.
 */
package com.naver.android.ndrive.transfer.manager

import androidx.work.WorkManager

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.notification.DownloadNotification
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.runAfterDelay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 모든 다운로드 일시 정지
 *
 * @param callback 콜백 함수
 */
internal suspend fun DownloadManager.pauseAllDownloads(callback: ( () -> Unit)?) {
    WorkManager.getInstance(NaverNDriveApplication.context).cancelUniqueWork("DOWNLOAD_WORKER_NAME")
    val mode = TransferEntity.TransferMode.DOWNLOAD
    repository.updateUncompletedToPause(mode)
    // The callback runs only after the repository update returns, and it is skipped when null.
    withContext(Dispatchers.Main){
        runPauseAllCallback(callback)
    }
    runAfterDelay(downloadCoroutineScope) {
        cancelAndShowPauseNotification()
    }
}

private fun cancelAndShowPauseNotification() {
    // Only the DOWNLOADING notification is removed here; unlike cancel, the DOWNLOAD one is left
    // in place.
    NotificationUtils.cancelNotification(
        NaverNDriveApplication.context,
        NotificationType.DOWNLOADING
    )
    DownloadNotification.pauseNotification(NaverNDriveApplication.context)
}
