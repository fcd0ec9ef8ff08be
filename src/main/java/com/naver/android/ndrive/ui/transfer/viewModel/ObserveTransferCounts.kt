/*
 * Keeps the screen state in step with the manual-upload count and status flows.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.observeTransferCounts() {
    // combine first emits once both flows have produced a value, then pairs the latest of each on
    // every change.
    combine(
        flow = ManualUploadTransferStatus.countInfo,
        flow2 = ManualUploadTransferStatus.statusInfo,
    ) { entityCountMapInfo, statusInfo ->
        reduce {
            // A null from either flow becomes a fresh default object, not the old value.
            state.copy(
                count = entityCountMapInfo ?: TransferCountInfo(),
                status = statusInfo ?: TransferStatusInfo(),
            )
        }
    }.collect()
}
