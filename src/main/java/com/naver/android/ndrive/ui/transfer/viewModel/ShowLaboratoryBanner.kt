/*
 * Copies the banner visibility flag from a ShowLaboratoryBanner action into state; any other
 * action type fails the cast.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.showLaboratoryBanner(action: TransferListAction) {
    reduce {
        state.copy(showLaboratoryBanner = (action as TransferListAction.ShowLaboratoryBanner).show)
    }
}
