/*
 * One-off events for the transfer list: a toast chosen by an integer message id, two dialogs that
 * take no data, and a retry check for one transfer.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity

sealed class TransferListSideEffect {
    data class ShowToast(val messageId: Int) : TransferListSideEffect()

    object ShowSizeExceededForUploadDialog : TransferListSideEffect()

    object ShowServerStorageOverDialog : TransferListSideEffect()

    data class CheckIfRetryAvailable(val item: TransferEntity) : TransferListSideEffect()
}
