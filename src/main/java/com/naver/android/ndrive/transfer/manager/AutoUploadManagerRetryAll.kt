package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity

/**
 * 전체 재시도.
 * completed 상태가 아닌 자동 업로드 항목을 PENDING으로 변경한 뒤 업로드를 (재)시작한다.
 */
internal suspend fun AutoUploadManager.retryAll(force: Boolean, context: Context, onComplete: (() -> Unit)?) {
    // The force flag and the READY state are handed to the repository, which decides what is
    // reset.
    repository.updateUncompletedToPendingStatus(
        TransferEntity.TransferMode.AUTO_UPLOAD,
        force,
        TransferEntity.TransferAutoUploadState.READY.value
    )
    // Marked processed before scheduling, so the flag is already true when the work starts.
    isProcessed.value = true
    enqueueAutoUploadWork(context)
    runRetryAllCallback(onComplete)
}
