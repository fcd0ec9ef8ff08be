/*
 * Suspends to collect the fragment's refresh events, and each event turns the activity's edit mode
 * off.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

suspend fun ShareBottomSheetDialogFragment.collectRefreshEvents(
    activity: ShareAlbumMoreActivity
) {
    refreshEvent.collect(RefreshEventCollector(activity))
}
