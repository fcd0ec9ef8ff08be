package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * Shows or hides the progress dialog in the transfer list state.
 */
suspend fun Syntax<TransferListState, TransferListSideEffect>.showProgressDialog(action: TransferListAction) {
    // Throws ClassCastException unless the action is ShowProgressDialog.
    reduce {
        state.copy(showProgressDialog = (action as TransferListAction.ShowProgressDialog).show)
    }
}
