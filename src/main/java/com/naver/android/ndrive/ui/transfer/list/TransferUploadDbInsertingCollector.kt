/*
 * Mirrors each emitted database-inserting flag onto the fragment, then refreshes its paging
 * adapter whenever the fragment reports inserting as true.
 */
package com.naver.android.ndrive.ui.transfer.list

import kotlinx.coroutines.flow.FlowCollector

internal class TransferUploadDbInsertingCollector(
    private val fragment: TransferUploadListFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.dbInserting = value
        if (fragment.getDbInserting()) {
            fragment.pagingAdapter.refresh()
        }
    }
}
