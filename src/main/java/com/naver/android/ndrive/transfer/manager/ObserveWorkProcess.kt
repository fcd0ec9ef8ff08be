package com.naver.android.ndrive.transfer.manager

import android.content.Context

import androidx.work.WorkManager

import kotlinx.coroutines.flow.filterNotNull

/**
 * WorkManager가 실행중인 다운로드 작업을 관찰한다.
 * null이 아닌 작업 정보만 읽어들인다.
 */
internal suspend fun observeWorkProcess(context: Context) {
    WorkManager
        .getInstance(context)
        .getWorkInfosForUniqueWorkFlow("DOWNLOAD_WORKER_NAME")
        .filterNotNull()
        .collect(WorkInfoListCollector(context))
}
