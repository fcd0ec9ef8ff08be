/*
 * Pairs the transfer mode with the state's current filter, which collectTransferList later
 * unpacks.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.transfer.TransferListFilter

internal fun transferList(transferMode: TransferEntity.TransferMode, state: TransferListState) = Pair(transferMode, state.filter)
