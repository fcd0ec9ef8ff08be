/*
 * Forwards every value from the view model's paged transfer-list flow into the enclosing flow
 * collector.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.transfer.TransferListFilter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The pair's first element is the transfer mode and its second is the list filter.
 */
internal suspend fun FlowCollector<Any?>.collectTransferList(model: ManualUploadListViewModel, it: Pair<TransferEntity.TransferMode, TransferListFilter>) {
    emitAll(model.getTransferListPage(it.first, it.second))
}
