/*
 * Collects WorkManager's info lists for the unique "AUTO_UPLOAD_WORK" job and maps each WorkInfo
 * onto shared AutoUploadManager state. A SUCCEEDED result whose stamp is in lastRequest may
 * schedule a completion notice and reset the manager. Progress carrying a fileId updates the
 * per-file progress map and emits that item's status, unless the worker reported no network, which
 * cancels the job. run() suspends for as long as collection lasts.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * 자동업로드 workmanager 작업 상태 observing.
 */
internal class AutoUploadObserveWorkProcess(private val context: Context) {
    suspend fun run() {
        WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow("AUTO_UPLOAD_WORK")
            .filterNotNull()
            .collect {
                // Each emission is a list, and every return@collect below ends work on the current
                // WorkInfo only, then moves on to the next one in the list.
                it.asFlow().collect { workInfo ->
                    when (workInfo.state) {
                        WorkInfo.State.ENQUEUED -> AutoUploadManager.enqueue.value = workInfo.id.toString()
                        WorkInfo.State.RUNNING -> {
                            AutoUploadManager.isPending.value = false
                            AutoUploadManager.isProcessed.value = true
                        }

                        WorkInfo.State.SUCCEEDED -> {
                            // A success is handled once per stamp. If lastRequest holds 42 and the
                            // output stamp is 42, the stamp is removed and processing continues. A
                            // missing key yields 0 and, like any unknown stamp, skips this
                            // WorkInfo.
                            val lastRequestStamp =
                                workInfo.outputData.getLong("resultLastRequest", 0L)
                            // 이전 요청값인 경우는 통과
                            if (AutoUploadManager.lastRequest.contains(lastRequestStamp)) {
                                AutoUploadManager.lastRequest.remove(lastRequestStamp)
                            } else {
                                return@collect
                            }

                            // 자동업로드 완료노티 보여주기.
                            val countInfo = AutoUploadTransferStatus.countInfo.value
                            val statusInfo = AutoUploadTransferStatus.statusInfo.value

                            // If either value is null, no notice is shown, but progress and state
                            // are still reset. While items are still transferring or waiting, or
                            // when nothing succeeded or failed, the reset is skipped as well.
                            if (countInfo != null && statusInfo != null) {
                                if (statusInfo.isTransferProcessing || statusInfo.isWaiting) {
                                    return@collect
                                }

                                if (countInfo.successCount == 0 && countInfo.failCount == 0) {
                                    return@collect
                                }

                                AutoUploadManager.scheduleCompletionNotice(
                                    context,
                                    countInfo.failCount,
                                    countInfo.successCount
                                )
                            }

                            AutoUploadManager.transferProgress.value = hashMapOf()
                            AutoUploadManager.resetState()
                        }

                        else -> {
                        }
                    }

                    // fileId 가 없는 progress 는 무시
                    val fileId = workInfo.progress.getLong("fileId", -1L)
                    // A missing fileId defaults to -1, so info without per-file progress stops
                    // here.
                    if (fileId < 0) {
                        return@collect
                    }
                    AutoUploadManager.isProcessed.value = true

                    val networkRestriction =
                        workInfo.progress.getBoolean("networkNotAvailable", false)
                    // Cancels the work and clears isProcessed without updating progress or
                    // emitting a status.
                    if (networkRestriction) {
                        WorkManager.getInstance(NaverNDriveApplication.context)
                            .cancelUniqueWork("AUTO_UPLOAD_WORK")
                        AutoUploadManager.isProcessed.value = false
                        return@collect
                    }

                    val status = workInfo.progress.getInt("resultStatus", 0)
                    val progressValue = workInfo.progress.getInt("progress", -1)
                    // Copies the current map and sets this file's value in the copy, leaving the
                    // previous map object unchanged.
                    AutoUploadManager.transferProgress.value =
                        HashMap(AutoUploadManager.transferProgress.value).apply {
                            set(fileId, progressValue)
                        }

                    AutoUploadManager.updateItemStatus.emit(Pair(fileId, status))
                }
            }
    }
}
