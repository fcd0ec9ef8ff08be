/*
 * Redraws the whole list only when the fetcher reports that everything has loaded; every other
 * load state is filtered out before collection.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import com.naver.android.ndrive.data.fetcher.BaseFetcher
import kotlinx.coroutines.flow.filter

internal class LoadStateObserver(private val activity: DuplicateFilesActivity) {

    suspend fun observe() {
        activity.viewModel.fetcher.loadStateFlow.filter {
            it == BaseFetcher.LoadState.FETCH_ALL_COMPLETE
        }.collect {
            activity.adapter.notifyDataSetChanged()
        }
    }
}
