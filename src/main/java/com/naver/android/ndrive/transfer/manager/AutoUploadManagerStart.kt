package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkManager
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils

/**
 * Auto Upload 시작.
 * 일시 정지 상태가 아니고 네트워크에 연결되어 있으면 업로드 작업을 예약하는 역할.
 */
internal suspend fun AutoUploadManager.startAutoUpload(context: Context) {
    Tracker.action("Application", "exe", "autoupload_start")

    // 완료된 작업 정리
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
    // auto upload 작업 예약
    enqueueAutoUploadWork(context)
}
