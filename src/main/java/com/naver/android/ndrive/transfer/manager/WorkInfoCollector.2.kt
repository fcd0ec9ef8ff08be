package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.transfer.autouploadrecommend.RecommendAutoUploadNotification
import com.naver.android.ndrive.transfer.autouploadrecommend.overlay
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * WorkManager WorkInfo 수집기
 * WorkManager의 업로드 작업 상태를 수집하며 상태 변화별 알림 처리
 */
class WorkInfoCollector(private val context: Context) : FlowCollector<WorkInfo> {
    /**
     * Handles state changes first, then per-file progress; a SUCCEEDED info can still fall through
     * to the progress step.
     */
    override suspend fun emit(value: WorkInfo) {
        when (value.state) {
            WorkInfo.State.RUNNING -> {
                ManualUploadManager.isPending.value = false
                ManualUploadManager.isProcessed.value = true
            }
            WorkInfo.State.SUCCEEDED -> {
                // lastRequestTime 동기화 체크
                val resultLastRequest = value.outputData.getLong("resultLastRequest", 0L)
                // Output from an earlier session carries a different request time and is dropped,
                // so a stale result never resets the current session.
                if (resultLastRequest != ManualUploadManager.lastRequestTime) {
                    return // 현재 세션이 아닌 경우 무시
                }

                val countInfo = ManualUploadTransferStatus.countInfo.value
                val statusInfo = ManualUploadTransferStatus.statusInfo.value

                if (countInfo != null && statusInfo != null) {
                    // Result notification is sent only once nothing is processing or waiting and
                    // at least one file succeeded or failed.
                    if (statusInfo.isTransferProcessing() || statusInfo.isWaiting()) {
                        return // 아직 처리 중이거나 대기 중
                    }

                    if (countInfo.successCount == 0 && countInfo.failCount == 0) {
                        return
                    }

                    ManualUploadManager.scheduleResultNotification(context, countInfo.failCount, countInfo.successCount)

                    // Auto-upload is recommended only when every file succeeded, e.g. total 5 and
                    // success 5.
                    if (countInfo.totalCount == countInfo.successCount) {
                        RecommendAutoUploadNotification.show(context, context.getString(R.string.auto_upload__turnoff_noti2))
                    } else {
                        overlay(context, "\uD83D\uDEAB수동올리기중 실패항목이 있어 표시 안함")
                    }
                }
                // Clears session state even when count or status info is null, so the next session
                // starts from an empty progress map.
                ManualUploadManager.resetState()
                ManualUploadManager.uploadSessionDoneFlow.emit(Unit)
                ManualUploadManager.transferProgress.value = HashMap<Long, Int>()
                ManualUploadManager.lastRequestTime = 0
            }
            else -> Unit
        }
        val fileId = value.progress.getLong("fileId", -1L)
        // Infos without a fileId in progress, such as finished work, carry no progress and stop
        // here.
        if (fileId < 0L) return

        ManualUploadManager.isProcessed.value = true

        // ★★★ networkNotAvailable 체크 ★★★
        val networkNotAvailable = value.progress.getBoolean("networkNotAvailable", false)
        // When the worker reports no network, the whole unique work is cancelled and the partial
        // result is reported instead of recording progress.
        if (networkNotAvailable) {
            WorkManager.getInstance(NaverNDriveApplication.context).cancelUniqueWork("MANUAL_UPLOAD_WORK")
            ManualUploadManager.isProcessed.value = false
            val countInfo = ManualUploadTransferStatus.countInfo.value
            if (countInfo != null) {
                ManualUploadManager.scheduleResultNotification(context, countInfo.failCount, countInfo.successCount)
            }
            return
        }

        val progress = value.progress.getInt("progress", -1)
        val currentProgress = ManualUploadManager.transferProgress.value
        // A new map is built rather than mutating the current one, so observers of the state flow
        // see a changed value.
        val newProgress = HashMap(currentProgress)
        newProgress[fileId] = progress
        ManualUploadManager.transferProgress.value = newProgress
    }
}
