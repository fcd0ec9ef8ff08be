/*
 * Passes each deleted position from the view model's onDeleteSuccess flow to PositionRemover; a
 * newer position cancels unfinished handling.
 */
package com.naver.android.ndrive.ui.search.main

import kotlinx.coroutines.flow.collectLatest

internal class DeleteSuccessCollector(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun collect() {
        fragment.getViewModel().onDeleteSuccess.collectLatest { position ->
            PositionRemover(fragment).handle(position)
        }
    }
}
