package com.naver.android.ndrive.ui.photo.album.auto

import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

import kotlinx.coroutines.CoroutineScope

// Leaves edit mode every time the share sheet signals a refresh; the collection never completes.
class ShareRefreshCollector(private val fragment: ShareBottomSheetDialogFragment, private val activity: AutoAlbumActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as the calling scope lives, since collecting the refresh flow does not
     * return on its own.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.refreshEvent.collect(EditModeResetCollector(activity))
    }
}
