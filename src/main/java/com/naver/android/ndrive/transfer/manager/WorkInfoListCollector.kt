/*
 * Replays each emitted list of WorkInfo item by item, in list order, through a fresh
 * WorkInfoCollector.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context

import androidx.work.WorkInfo

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow

/**
 * 워크 정보 리스트를 Flow로 처리하기 위한 컬렉터
 */
class WorkInfoListCollector(
    private val context: Context
) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        value.asFlow().collect(
            WorkInfoCollector(context)
        )
    }
}
