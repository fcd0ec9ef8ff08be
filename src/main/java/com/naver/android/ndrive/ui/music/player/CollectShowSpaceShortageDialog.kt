package com.naver.android.ndrive.ui.music.player

// Never returns normally: the shared flow is collected until the coroutine is cancelled.
internal suspend fun MusicPlayerFragment.collectShowSpaceShortageDialog() {
    // Suspends the calling coroutine until that coroutine is cancelled.
    viewModel.showSpaceShortageDialog.collect(ShowSpaceShortageDialogCollector(this))
}
