package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.naver.android.ndrive.database.model.TransferEntity

/**
 * 단건 재시도.
 * 지정한 id의 업로드 작업을 PENDING으로 변경한 뒤 업로드를 (재)시작한다.
 */
internal suspend fun AutoUploadManager.retryById(id: Long, force: Boolean, context: Context) {
    // An unknown id changes nothing: no status update, no flag change and no scheduling.
    repository.selectById(id)?.let {
        repository.updateStatus(
            id,
            TransferEntity.TransferStatus.PENDING,
            force
        )
        isProcessed.value = true
        enqueueAutoUploadWork(context)
    }
}
