package com.naver.android.ndrive.ui.music.player

// Never returns normally: the shared flow is collected until the coroutine is cancelled.
internal suspend fun MusicPlayerFragment.collectShowSpaceShortageDialogFor2TBUser() {
    // Collection runs on the caller's coroutine, so the caller's scope decides how long it lasts.
    viewModel.showSpaceShortageDialogFor2TBUser.collect(ShowSpaceShortageDialogFor2TBUserCollector(this))
}
