package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity

/**
 * Returns silently when no row has this id, leaving flags and work untouched.
 */
internal suspend fun retryUploadById(
    id: Long,
    overwrite: Boolean,
    context: Context,
) {
    // 1. 데이터 존재 여부 확인
    ManualUploadManager.repository.selectById(id) ?: return

    // 2. 상태 업데이트 (PENDING으로 변경)
    ManualUploadManager.repository.updateStatus(id, TransferEntity.TransferStatus.PENDING, overwrite)

    // 3. 전송 프로세스 트리거
    ManualUploadManager.isProcessed.value = true
    // Processed is set before enqueueing so observers see the change before the work runs.
    ManualUploadManager.enqueueWork(context)
}
