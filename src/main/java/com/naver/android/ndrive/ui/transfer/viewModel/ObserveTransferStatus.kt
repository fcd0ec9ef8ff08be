/*
 * Keeps the transfer list state in step with AutoUploadTransferStatus by reducing each combined
 * count and status pair into it.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Observes transfer count and status information and updates the state accordingly.
 */
suspend fun Syntax<TransferListState, TransferListSideEffect>.observeTransferStatus() {
    // combine emits only after both flows have emitted once; the empty collect() just drives the
    // reducing transform.
    combine(
        AutoUploadTransferStatus.countInfo,
        AutoUploadTransferStatus.statusInfo,
        transform = { countInfo, statusInfo ->
            reduceTransferStatus(countInfo, statusInfo)
        }
    ).collect()
}
