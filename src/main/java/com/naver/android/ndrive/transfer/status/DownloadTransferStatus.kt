/*
 * Keeps live summaries of the download transfer queue in two observable state flows.
 * itemsToTransfer reads the download-mode transfer list from the repository and restarts that
 * query whenever DownloadManager's session start time changes. The init block starts a collector
 * on the IO dispatcher that combines this list with DownloadManager's processed and pending flags.
 * Each emission recounts the items by status and overwrites countInfo and statusInfo, which other
 * code only reads.
 */
package com.naver.android.ndrive.transfer.status

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferItemStatus
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.transfer.model.TransferUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
object DownloadTransferStatus {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val repository = TransferRepository(NaverNDriveApplication.context)
    /**
     * Stays null until the combined flow in init first emits.
     */
    val countInfo = MutableStateFlow<TransferCountInfo?>(null)
    val statusInfo = MutableStateFlow<TransferStatusInfo?>(null)

    // Transfer list of the download mode, restarted whenever the session start time changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val itemsToTransfer: Flow<List<TransferItemStatus>> = combine(
        flowOf(TransferEntity.TransferMode.DOWNLOAD),
        DownloadManager.sessionStartTime
    ) { mode, top -> Pair(mode, top) }.flatMapLatest { (mode, top) ->
        repository.selectTransferList(mode.ordinal, null, top)
    }

    init {
        scope.launch {
            // Emits only after all three sources have produced a value, then again whenever any of
            // them changes.
            combine(
                itemsToTransfer,
                DownloadManager.isProcessed,
                DownloadManager.isPending,
            ) { items, isProcessed, isPending ->
                // 다운로드 아이템의 상태별 집계
                // 마지막 상태는 다른 작업에 더 좋은 표현이 있을까...?
                val totalCount = items.size
                val successCount = items.count { it.status == TransferEntity.TransferStatus.COMPLETE.ordinal }
                val failCount = items.count { it.status == TransferEntity.TransferStatus.FAILED.ordinal }
                // Counts every item that is neither COMPLETE nor FAILED, paused ones included; for
                // example 10 items with 6 complete and 1 failed leave 3 remaining.
                val remainingCount = totalCount - successCount - failCount
                val isPaused = items.any { it.status == TransferEntity.TransferStatus.PAUSED.ordinal }

                countInfo.value = TransferCountInfo(totalCount, successCount, failCount, remainingCount)

                // An empty list also satisfies this (0 == 0 + 0), so with no other flag set
                // uiState falls through to COMPLETE.
                val isTransferEnd = (totalCount == successCount + failCount)
                // 상태에 따른 표시 목록
                val isTransferWaiting = (!isProcessed && remainingCount > 0 && successCount == 0 && failCount == 0)
                // Progress needs the manager to be processing, not pending, and no item paused.
                val isTransferProgress = (isProcessed && !isPending && remainingCount > 0 && !isPaused)
                val isTransferComplete = (!isPending && !isPaused && remainingCount == 0)

                statusInfo.value = TransferStatusInfo(
                    isPending = isPending,
                    isProcessed = isProcessed,
                    isPaused = isPaused,
                    isDone = isTransferEnd,
                    isWaiting = isTransferWaiting,
                    isTransferProcessing = isTransferProgress,
                    isCompleted = isTransferComplete,
                    uiState = when {
                        // The order of these branches decides ties: a pause hides everything else,
                        // and failures show only when the queue is neither waiting nor
                        // downloading. For example, 1 failed and 2 remaining while processing
                        // still shows DOWNLOADING.
                        isPaused -> TransferUIState.PAUSE
                        isTransferWaiting -> TransferUIState.WAITING
                        isTransferProgress -> TransferUIState.DOWNLOADING
                        failCount > 0 -> TransferUIState.FAIL
                        isTransferEnd -> TransferUIState.COMPLETE
                        else -> TransferUIState.NONE
                    }
                )
            }.collect()
        }
    }
}
