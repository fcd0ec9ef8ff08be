/*
 * Reduces a count and status pair into the state, with default-constructed instances replacing
 * nulls.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferStatusInfo

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Reduces the transfer status state with new count and status information.
 */
suspend fun Syntax<TransferListState, TransferListSideEffect>.reduceTransferStatus(
    countInfo: TransferCountInfo?,
    statusInfo: TransferStatusInfo?
) {
    // Both fields are replaced together, so a null input resets its field instead of keeping the
    // previous value.
    reduce {
        state.copy(
            count = countInfo ?: TransferCountInfo(),
            status = statusInfo ?: TransferStatusInfo()
        )
    }
}
