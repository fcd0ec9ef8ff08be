/*
 * Cancels all automatic uploads. It deletes the uncompleted auto-upload rows, resets the manager's
 * state, cancels the unique "AUTO_UPLOAD_WORK" job and clears dbInserting, then hands removal of
 * the auto-upload notifications to runAfterDelay on uploadCoroutineScope.
 */
package com.naver.android.ndrive.transfer.manager

import androidx.work.WorkManager
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.runAfterDelay

/**
 * 자동업로드 전체취소
 */
internal object AutoUploadCancelAll {
    suspend fun run() {
        AutoUploadManager.repository.deleteUncompletedList(TransferEntity.TransferMode.AUTO_UPLOAD)
        AutoUploadManager.resetState()
        WorkManager.getInstance(NaverNDriveApplication.context).cancelUniqueWork("AUTO_UPLOAD_WORK")
        AutoUploadManager.dbInserting.value = false

        runAfterDelay(AutoUploadManager.uploadCoroutineScope) {
            cancelNotifications()
        }
    }

    /**
     * Clears both the AUTO_UPLOAD and AUTO_UPLOADING notification types with the application
     * context, so no caller context is needed.
     */
    private fun cancelNotifications() {
        NotificationUtils.cancelNotification(NaverNDriveApplication.context, NotificationType.AUTO_UPLOAD)
        NotificationUtils.cancelNotification(NaverNDriveApplication.context, NotificationType.AUTO_UPLOADING)
    }
}
