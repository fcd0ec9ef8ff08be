/*
 * Closed set of actions for the transfer list screen: one switches the active filter, and the rest
 * each toggle a banner or a dialog by a show flag.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.transfer.TransferListFilter

sealed class TransferListAction {
    data class UpdateFilter(val filter: TransferListFilter) : TransferListAction()

    data class ShowLaboratoryBanner(val show: Boolean) : TransferListAction()

    data class ShowProgressDialog(val show: Boolean) : TransferListAction()

    data class ShowCancelTransferDialog(val show: Boolean) : TransferListAction()

    /**
     * The item defaults to null, so hiding the dialog needs no transfer.
     */
    data class ShowOverwriteDialog(
        val show: Boolean,
        val item: TransferEntity? = null,
    ) : TransferListAction()
}
