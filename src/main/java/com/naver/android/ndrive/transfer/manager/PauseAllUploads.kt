/*
 * Pauses every manual upload. It cancels the queued unique work, marks unfinished upload records
 * as paused, and runs the caller's callback on the main dispatcher. After a delay, it replaces the
 * ongoing-upload notification with a paused one.
 */
package com.naver.android.ndrive.transfer.manager

import androidx.work.WorkManager
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.notification.UploadNotification
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.runAfterDelay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pauseAllUploads(callback: (() -> Unit)?) {
    val workManager = WorkManager.getInstance(NaverNDriveApplication.context)
    workManager.cancelUniqueWork("MANUAL_UPLOAD_WORK")
    // Rows are kept and marked paused, unlike the cancel path, which deletes them.
    ManualUploadManager.repository.updateUncompletedToPause(TransferEntity.TransferMode.UPLOAD)

    // A null callback is skipped, so this block then does nothing.
    withContext(Dispatchers.Main) {
        invokePauseCallback(callback)
    }

    runAfterDelay(ManualUploadManager.uploadCoroutineScope) {
        pauseUploadNotifications()
    }
}

private fun pauseUploadNotifications() {
    NotificationUtils.cancelNotification(NaverNDriveApplication.context, NotificationType.UPLOADING)
    UploadNotification.pauseNotification(NaverNDriveApplication.context)
}
