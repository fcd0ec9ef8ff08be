package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils

/**
 * Auto Upload 재시작.
 * 진행 중인 작업이 없으면 WorkManager를 정리하고 업로드 작업을 다시 예약하는 역할.
 */
internal suspend fun AutoUploadManager.restartAutoUpload(context: Context) {
    Tracker.action("Application", "exe", "autoupload_start")

    // 작업이 동작 중이면 무시
    val autoUploadWorks = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AUTO_UPLOAD_WORK").get()
    // Only a pending or running unique work counts as active, so finished, failed or cancelled
    // records under the same name still allow a restart.
    val hasActiveWork = autoUploadWorks.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
    if (hasActiveWork) return
    // Pruning runs only once no auto upload work is queued or running, and before the pause check,
    // so it happens even while paused.
    WorkManager.getInstance(context).pruneWork()

    // 오토 업로드가 일시 정지 상태면 동작하지 않도록 처리함
    if (isPaused()) {
        return
    }

    // 상태 초기화
    isProcessed.value = false
    // 네트워크에 연결되어 있지 않다면 종료
    if (!AutoUploadUtils.isNetworkAvailable(context)) {
        return
    }
    // 시작 상태의 작업은 대기중으로 상태 초기화 처리함
    repository.updateStartedToPendingStatus(TransferEntity.TransferMode.AUTO_UPLOAD)
    // 네트워크 오류로 실패했던 작업을 대기중으로 변경 처리
    repository.updateNetworkFailedToPendingStatus(TransferEntity.TransferMode.AUTO_UPLOAD)
    // auto upload 작업 예약
    enqueueAutoUploadWork(context)
}
