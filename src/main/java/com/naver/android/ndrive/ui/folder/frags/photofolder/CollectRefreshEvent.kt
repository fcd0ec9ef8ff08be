/*
 * Suspends while collecting the share sheet's refresh events, and each event resets the photo
 * folder fragment to normal mode; the call returns only when the flow ends or the coroutine is
 * cancelled.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

suspend fun collectRefreshEvent(
        shareFragment: ShareBottomSheetDialogFragment,
        fragment: PhotoFolderFragment
) {
    shareFragment.refreshEvent.collect(RefreshEventCollector(fragment))
}
