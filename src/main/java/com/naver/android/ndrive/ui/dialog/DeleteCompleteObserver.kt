/*
 * Suspends while collecting delete-complete events into a DeleteCompleteCollector bound to this
 * fragment.
 */
package com.naver.android.ndrive.ui.dialog

internal suspend fun ShareBottomSheetDialogFragment.deleteCompleteObserver() {
    shareAlbumViewModel.onDeleteComplete.collect(DeleteCompleteCollector(fragment = this))
}
