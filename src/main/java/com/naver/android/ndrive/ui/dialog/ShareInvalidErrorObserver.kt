/*
 * Suspends collecting the share album view model's error codes into a ShareInvalidErrorCollector.
 */
package com.naver.android.ndrive.ui.dialog

internal suspend fun ShareBottomSheetDialogFragment.shareInvalidErrorObserver() {
    shareAlbumViewModel.errorCode.collect(ShareInvalidErrorCollector(fragment = this))
}
