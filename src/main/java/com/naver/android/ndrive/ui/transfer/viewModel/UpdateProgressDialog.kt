/*
 * Sets the progress-dialog visibility in state from a show-progress action.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.updateProgressDialog(action: TransferListAction) {
    reduce {
        // Any other action type throws ClassCastException.
        state.copy(showProgressDialog = (action as TransferListAction.ShowProgressDialog).show)
    }
}
