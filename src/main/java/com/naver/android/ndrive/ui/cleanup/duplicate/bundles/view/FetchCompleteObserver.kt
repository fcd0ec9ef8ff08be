/*
 * After each completed fetch, stops the pull-to-refresh spinner, updates counts, redraws the
 * fetched rows and restores scrolling.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

internal class FetchCompleteObserver(private val activity: DuplicateFilesActivity) {

    suspend fun observe() {
        activity.viewModel.fetcher.fetchComplete.collect {
            activity.binding.scrollSwipeRefreshLayout.isRefreshing = false
            activity.hideProgress()
            activity.updateCountInfo()
            // The emitted range gives both start and size, so 20..39 redraws 20 rows from position
            // 20.
            activity.adapter.notifyItemRangeChanged(it.first, it.count())
            activity.restoreFirstVisiblePosition()
        }
    }
}
