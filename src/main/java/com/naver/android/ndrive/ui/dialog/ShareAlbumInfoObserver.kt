/*
 * Suspends collecting share album info results into a ShareAlbumInfoCollector for this fragment.
 */
package com.naver.android.ndrive.ui.dialog

internal suspend fun ShareBottomSheetDialogFragment.shareAlbumInfoObserver() {
    shareAlbumViewModel.onShareAlbumInfoComplete.collect(ShareAlbumInfoCollector(fragment = this))
}
