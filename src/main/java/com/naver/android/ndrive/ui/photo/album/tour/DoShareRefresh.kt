/*
 * Suspends while it collects the share sheet's refresh events, returning the list to normal mode
 * on each one.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

private suspend fun collectShareRefreshEvent(
    shareBottomSheetDialogFragment: ShareBottomSheetDialogFragment,
    activity: TourAlbumActivity
) {
    shareBottomSheetDialogFragment.refreshEvent.collect(DoShareCollector(activity))
}
