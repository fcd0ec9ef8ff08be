/*
 * Suspends while collecting the share sheet's refresh events, leaving edit mode on each event.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

internal suspend fun collectShareRefresh(fragment: ShareBottomSheetDialogFragment, activity: FlashbackDetailActivity) {
    fragment.refreshEvent.collect(ShareRefreshCollector(activity))
}
