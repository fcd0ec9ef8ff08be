/*
 * Immutable snapshot of the transfer list screen: the active filter, count and status info, and a
 * flag for the banner and each dialog. Every field has a default, so the empty constructor gives
 * the ALL filter with everything hidden.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.ui.transfer.TransferListFilter
import kotlin.Triple

data class TransferListState(
    val filter: TransferListFilter = TransferListFilter.ALL,
    val count: TransferCountInfo = TransferCountInfo(),
    val status: TransferStatusInfo = TransferStatusInfo(),
    val showLaboratoryBanner: Boolean = false,
    val showProgressDialog: Boolean = false,
    val showServerStorageOverDialog: Boolean = false,
    val showCancelTransferDialog: Boolean = false,
    // triple: show flag, additional flag, target item
    val showOverwriteDialog: Triple<Boolean, Boolean, TransferEntity?> = Triple(false, false, null),
)
