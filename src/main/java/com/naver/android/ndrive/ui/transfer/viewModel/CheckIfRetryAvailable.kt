/*
 * Decides how a retry request for a transfer entity is answered: a size-exceeded dialog, a paused
 * toast, or a retry-check side effect, checked in that order. One variant takes the Syntax
 * explicitly for AutoUploadViewModel; the other is a Syntax extension for
 * ManualUploadListViewModel.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils

import com.nhn.android.ndrive.R

import org.orbitmvi.orbit.syntax.Syntax

fun checkIfRetryAvailable(
    syntax: Syntax<TransferListState, TransferListSideEffect>,
    withinLimit: Boolean,
    exceedsLimit: Boolean,
    model: AutoUploadViewModel,
    entity: TransferEntity
) {
    // The dialog and its NDS event fire only when both size flags indicate an oversize file;
    // otherwise pause is checked before the retry check.
    if (!withinLimit && exceedsLimit) {
        TransferNdsUtils.sendNdsEvent(model.transferMode.ordinal, "cannotupload")
        model.onAction(TransferListSideEffect.ShowSizeExceededForUploadDialog)
    } else {
        if (syntax.state.status.isPaused) {
            model.onAction(TransferListSideEffect.ShowToast(R.string.alert_uploadpaused))
        } else {
            model.onAction(TransferListSideEffect.CheckIfRetryAvailable(entity))
        }
    }
}

internal fun Syntax<TransferListState, TransferListSideEffect>.checkIfRetryAvailable(
    isSizeOk: Boolean,
    isUploadable: Boolean,
    model: ManualUploadListViewModel,
    entity: TransferEntity,
) {
    // The size check comes first here too, so an oversized file still gets the dialog while
    // paused.
    if (!isSizeOk && isUploadable) {
        TransferNdsUtils.sendNdsEvent(model.transferMode.ordinal, "cannotupload")
        model.onAction(TransferListSideEffect.ShowSizeExceededForUploadDialog)
    } else if (state.status.isPaused) {
        model.onAction(TransferListSideEffect.ShowToast(R.string.alert_uploadpaused))
    } else {
        model.onAction(TransferListSideEffect.CheckIfRetryAvailable(entity))
    }
}
