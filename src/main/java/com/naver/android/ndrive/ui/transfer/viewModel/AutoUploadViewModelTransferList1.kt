/*
 * Pairs the given transfer mode with the filter held in a transfer list state.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.transfer.TransferListFilter

internal fun transferList1(
    mode: TransferEntity.TransferMode,
    state: TransferListState,
): Pair<TransferEntity.TransferMode, TransferListFilter> {
    // The mode comes first and the filter second, and no other part of the state is read.
    return mode to state.filter
}
