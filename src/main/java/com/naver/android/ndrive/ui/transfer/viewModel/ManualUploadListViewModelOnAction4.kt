/*
 * Reducer that sets only the laboratory banner flag from the action's show value.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.onAction4(action: TransferListAction) {
    reduce {
        // This cast throws if another action type reaches here.
        val action = action as TransferListAction.ShowLaboratoryBanner
        state.copy(showLaboratoryBanner = action.show)
    }
}
