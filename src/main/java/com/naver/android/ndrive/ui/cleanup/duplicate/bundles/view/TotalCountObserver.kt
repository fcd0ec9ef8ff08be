/*
 * Refreshes the count display and hides progress each time the fetcher reports a total.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

internal class TotalCountObserver(private val activity: DuplicateFilesActivity) {

    suspend fun observe() {
        activity.viewModel.fetcher.totalCount.collect {
            // Negative totals are skipped, so progress stays shown.
            if (it < 0) {
                return@collect
            }
            activity.hideProgress()
            activity.updateCountInfo()
        }
    }
}
