package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.updateFilter(action: TransferListAction) {
    reduce {
        // Throws ClassCastException if called with any other action type.
        state.copy(filter = (action as TransferListAction.UpdateFilter).filter)
    }
}
