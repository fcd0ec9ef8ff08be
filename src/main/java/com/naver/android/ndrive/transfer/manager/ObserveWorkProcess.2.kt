package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkManager
import kotlinx.coroutines.flow.filterNotNull

/**
 * 수동 업로드 WorkManager 프로세스 관찰
 *
 * WorkManager의 업로드 작업 상태를 실시간으로 모니터링하고
 * 업로드 진행 상황 및 완료 이벤트를 처리
 */
internal suspend fun observeWorkProcess(context: Context) {
    val workManager = WorkManager.getInstance(context)

    // Watches every WorkInfo of the unique manual upload work; null lists are skipped. Suspends
    // until the calling scope is cancelled.
    workManager.getWorkInfosForUniqueWorkFlow("MANUAL_UPLOAD_WORK")
        .filterNotNull()
        .collect(WorkInfoListCollector(context))
}
