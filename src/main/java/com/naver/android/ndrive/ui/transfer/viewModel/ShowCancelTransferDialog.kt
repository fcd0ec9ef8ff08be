package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Shows or hides the cancel transfer dialog in the transfer list state.
 */
suspend fun Syntax<TransferListState, TransferListSideEffect>.showCancelTransferDialog(action: TransferListAction) {
    // Throws ClassCastException unless the action is ShowCancelTransferDialog.
    reduce {
        state.copy(showCancelTransferDialog = (action as TransferListAction.ShowCancelTransferDialog).show)
    }
}
