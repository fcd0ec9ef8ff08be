/*
 * Forwards a transfer-list side effect to the Orbit container's side-effect channel.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.postEffect(effect: TransferListSideEffect) {
    postSideEffect(effect)
}
