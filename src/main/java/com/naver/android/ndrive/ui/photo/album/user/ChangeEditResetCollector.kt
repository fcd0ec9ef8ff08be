package com.naver.android.ndrive.ui.photo.album.user

import kotlinx.coroutines.flow.FlowCollector

// Leaves edit mode whenever the share sheet reports a refresh.
internal class ChangeEditResetCollector(val activity: UserAlbumActivity) : FlowCollector<Unit> {
    /**
     * Sets the value directly, so it must run on the main thread; the emitted Unit carries
     * nothing.
     */
    override suspend fun emit(value: Unit) {
        activity.userAlbumViewModel.changeEdit.value = false
    }
}
