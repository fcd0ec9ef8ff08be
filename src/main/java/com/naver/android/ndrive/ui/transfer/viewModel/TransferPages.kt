/*
 * Splits a transfer mode and filter pair and returns the view model's transfer list page for them.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.transfer.TransferListFilter

internal fun AutoUploadViewModel.transferPages(pair: Pair<TransferEntity.TransferMode, TransferListFilter>) =
    pair.let { (transferType, filter) ->
        getTransferListPage(transferType, filter)
    }
