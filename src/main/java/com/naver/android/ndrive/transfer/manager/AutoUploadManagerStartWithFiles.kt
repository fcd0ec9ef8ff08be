/*
 * Records the given paths as auto-upload entries, then either shows a notification for them or
 * schedules upload work, emitting on the manager's shared flows along the way. Entities are
 * upserted before the pause check, so the paths are recorded even while uploading is paused.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkManager
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.notification.AutoUploadNotification
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils

/**
 * 전달받은 경로의 파일을 등록한 뒤 자동 업로드를 시작함.
 * 자동 업로드 방식이 902이면 업로드할 파일 알림만 표시하고, 아니면 업로드 작업을 예약함.
 */
internal suspend fun AutoUploadManager.startAutoUploadWithFiles(
    context: Context,
    paths: Array<String>,
    path: String,
) {
    Tracker.action(
        "Application",
        "exe",
        "autoupload_start"
    )
    // With auto upload turned off in settings, nothing is pruned or recorded.
    if (!SettingsPreferences.getInstance(context).autoUpload) {
        return
    }
    // 완료된 작업 정리
    WorkManager.getInstance(context).pruneWork()

    requestAutoCategories()

    upsertEntities(
        paths.toList(),
        context,
        path,
        isPaused()
    )
    // Emitted only after upsertEntities returns, marking the end of the database insert step.
    dbInserting.emit(false)

    if (isPaused()) {
        return
    }

    if (SettingsPreferences.getInstance(context).autoUploadType == 902) {
        repository.selectAutoUploadPrepareList()?.apply {
            val fileExistCount = AutoUploadUtils.checkFileExistCount(this)
            // When checkFileExistCount returns zero, no notification is shown and nothing is
            // emitted.
            if (fileExistCount > 0) {
                AutoUploadNotification.showAutoUploadFilesNotification(context, fileExistCount)
                onManualAutoUpload.emit(Unit)
            }
        }
    } else {
        if (!AutoUploadUtils.isNetworkAvailable(context)) {
            return
        }
        // Entries are marked ready only after the network check passes. Without a connection, they
        // keep their current state.
        repository.updateAllAutoUploadStateReady()
        enqueueAutoUploadWork(context)
    }
}
