package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Updates the current filter in the transfer list state.
 */
suspend fun Syntax<TransferListState, TransferListSideEffect>.updateFilter(action: TransferListAction) {
    // Throws ClassCastException unless the action is UpdateFilter.
    reduce {
        state.copy(filter = (action as TransferListAction.UpdateFilter).filter)
    }
}
