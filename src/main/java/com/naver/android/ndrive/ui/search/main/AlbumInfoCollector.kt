/*
 * Opens each album from the view model's albumInfo flow; collectLatest cancels a still-running
 * handler when a newer album arrives.
 */
package com.naver.android.ndrive.ui.search.main

import kotlinx.coroutines.flow.collectLatest

internal class AlbumInfoCollector(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun collect() {
        fragment.getViewModel().albumInfo.collectLatest { album ->
            AlbumClickHandler(fragment).handle(album)
        }
    }
}
