/*
 * Pauses all automatic uploads. It cancels the unique "AUTO_UPLOAD_WORK" job, updates the
 * uncompleted auto-upload rows through updateUncompletedToPause and runs the optional callback on
 * the main thread. It then defers replacing the uploading notification with a pause notice that
 * shows the remaining count.
 */
package com.naver.android.ndrive.transfer.manager

import androidx.work.WorkManager
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.notification.AutoUploadNotification
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.runAfterDelay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 자동업로드 전체일시중지
 */
internal class AutoUploadPauseAll(private val callback: (() -> Unit)?) {
    suspend fun run() {
        WorkManager.getInstance(NaverNDriveApplication.context).cancelUniqueWork("AUTO_UPLOAD_WORK")
        AutoUploadManager.repository.updateUncompletedToPause(
            TransferEntity.TransferMode.AUTO_UPLOAD,
            TransferEntity.TransferAutoUploadState.READY.value
        )

        // The callback runs only after the repository update has returned, and it runs on
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            callback?.invoke()
        }

        // The remaining count is read now, before the deferred block runs. A null countInfo gives
        // 0.
        val status = AutoUploadTransferStatus.countInfo.value
        val remainCount = status?.remainCount ?: 0

        runAfterDelay(AutoUploadManager.uploadCoroutineScope) {
            cancelNotificationsAndShowPause(remainCount)
        }
    }

    private fun cancelNotificationsAndShowPause(remainCount: Int) {
        NotificationUtils.cancelNotification(NaverNDriveApplication.context, NotificationType.AUTO_UPLOADING)
        AutoUploadNotification.pauseNotification(NaverNDriveApplication.context, remainCount)
    }
}
