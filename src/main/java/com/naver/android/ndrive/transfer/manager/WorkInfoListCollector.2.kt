package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow

/**
 * WorkManager WorkInfo 리스트 수집기
 * 여러 WorkInfo를 순차적으로 수집하여 개별 WorkInfoCollector에 위임
 */
class WorkInfoListCollector(private val context: Context) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        // Each WorkInfo in the list is handled in order by a fresh collector on the same
        // coroutine.
        value.asFlow().collect(WorkInfoCollector(context))
    }
}
