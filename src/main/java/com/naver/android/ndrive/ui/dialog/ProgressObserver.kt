/*
 * Suspends collecting the share album view model's progress flags into a ProgressCollector.
 */
package com.naver.android.ndrive.ui.dialog

internal suspend fun ShareBottomSheetDialogFragment.progressObserver() {
    shareAlbumViewModel.showProgress.collect(ProgressCollector(fragment = this))
}
