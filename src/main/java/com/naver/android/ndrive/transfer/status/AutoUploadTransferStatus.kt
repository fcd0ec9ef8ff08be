package com.naver.android.ndrive.transfer.status

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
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
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Progress of the auto upload: the counts and the state of the items of its current session,
 * worked out as the manual upload's are (ManualUploadTransferStatus).
 *
 */
object AutoUploadTransferStatus {
    /**
     * Runs for the life of the process; the collector launched in init is never cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val repository: TransferRepository = TransferRepository(NaverNDriveApplication.getContext())

    val countInfo: MutableStateFlow<TransferCountInfo?> = MutableStateFlow(null)
    val statusInfo: MutableStateFlow<TransferStatusInfo?> = MutableStateFlow(null)

    /**
     * A new sessionStartTime cancels the query for the previous time and switches to the list
     * selected for that time, so only items of the current session are counted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val itemsToTransfer: Flow<List<TransferItemStatus>> = flowOf(TransferEntity.TransferMode.AUTO_UPLOAD).combine(
        AutoUploadManager.sessionStartTime
    ) { mode, time ->
        Pair(mode, time)
    }.transformLatest { (mode, time) ->
        emitAll(
            repository.selectTransferList(mode.ordinal, null, time)
        )
    }

    init {
        scope.launch {
            // Each emission of the item list, isProcessed or isPending rebuilds both countInfo and
            // statusInfo; nothing is emitted until all three sources have produced a value.
            combine(itemsToTransfer, AutoUploadManager.isProcessed, AutoUploadManager.isPending) { list, isProcessed, isPending ->
                val totalCount = list.size
                val completeCount = list.count { it.status == TransferEntity.TransferStatus.COMPLETE.ordinal }
                val failCount = list.count { it.status == TransferEntity.TransferStatus.FAILED.ordinal }
                // Everything neither complete nor failed counts as in progress, paused items
                // included; e.g. 10 total, 6 complete, 1 failed gives 3.
                val progressCount = totalCount - completeCount - failCount
                val isPaused = list.any { it.status == TransferEntity.TransferStatus.PAUSED.ordinal }
                countInfo.value = TransferCountInfo(
                    totalCount = totalCount,
                    successCount = completeCount,
                    failCount = failCount,
                    remainCount = progressCount,
                )

                // An empty list also counts as all complete, since 0 == 0 + 0.
                val isAllComplete = totalCount == (completeCount + failCount)
                // Waiting only before anything has finished: once a single item completes or
                // fails, this stays false even if processing has not started.
                val isWaiting = !isProcessed && progressCount > 0 && completeCount == 0 && failCount == 0
                val isUploading = isProcessed && !isPending && !isPaused && progressCount > 0
                val isComplete = !isPending && !isPaused && progressCount == 0
                // Order sets priority: a paused item wins over everything, and a failure outranks
                // complete, so 3 complete plus 1 failed shows FAIL.
                val uiState = when {
                    isPaused -> TransferUIState.PAUSE
                    isWaiting -> TransferUIState.WAITING
                    isUploading -> TransferUIState.UPLOADING
                    failCount > 0 -> TransferUIState.FAIL
                    isAllComplete -> TransferUIState.COMPLETE
                    else -> TransferUIState.NONE
                }

                statusInfo.value = TransferStatusInfo(
                    isPending = isPending,
                    isProcessed = isProcessed,
                    isPaused = isPaused,
                    isDone = isAllComplete,
                    isWaiting = isWaiting,
                    isTransferProcessing = isUploading,
                    isCompleted = isComplete,
                    uiState = uiState,
                )
            }.collect()
        }
    }
}
