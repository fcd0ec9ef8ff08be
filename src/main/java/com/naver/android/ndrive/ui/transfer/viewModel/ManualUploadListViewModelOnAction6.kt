/*
 * Hands the given side effect to Orbit's side-effect channel unchanged.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.onAction6(effect: TransferListSideEffect) {
    postSideEffect(effect)
}
