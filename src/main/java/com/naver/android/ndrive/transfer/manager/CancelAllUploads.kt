/*
 * Cancels every manual upload. It removes unfinished upload records, resets the manager's state,
 * and cancels both the queued unique work and the running job. Upload notifications are then
 * cleared after a delay on the upload coroutine scope.
 */
package com.naver.android.ndrive.transfer.manager

import androidx.work.WorkManager
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.runAfterDelay

internal suspend fun cancelAllUploads() {
    // Unfinished upload rows are deleted here, whereas the pause path only marks them paused.
    ManualUploadManager.repository.deleteUncompletedList(TransferEntity.TransferMode.UPLOAD)
    ManualUploadManager.resetState()
    WorkManager.getInstance(NaverNDriveApplication.context)
        .cancelUniqueWork("MANUAL_UPLOAD_WORK")
    ManualUploadManager.dbInserting.value = false
    ManualUploadManager.currentUploadJob?.cancel()
    ManualUploadManager.currentUploadJob = null
    runAfterDelay(ManualUploadManager.uploadCoroutineScope) {
        cancelUploadNotifications()
    }
}

private fun cancelUploadNotifications() {
    NotificationUtils.cancelNotification(NaverNDriveApplication.context, NotificationType.UPLOAD)
    NotificationUtils.cancelNotification(NaverNDriveApplication.context, NotificationType.UPLOADING)
}
