package com.naver.android.ndrive.ui.music.player

// Never returns normally: the shared flow is collected until the coroutine is cancelled.
internal suspend fun MusicPlayerFragment.collectDeleteResultSnackbar() {
    // Suspends until cancelled; each emitted triple shows one snackbar.
    viewModel.showDeleteResultSnackbar.collect(DeleteResultSnackbarCollector(this))
}
