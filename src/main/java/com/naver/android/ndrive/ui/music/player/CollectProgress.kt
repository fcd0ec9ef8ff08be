/*
 * Mirrors the view model's progress flag: true shows the fragment's progress indicator, false
 * hides it.
 */
package com.naver.android.ndrive.ui.music.player

internal suspend fun collectProgress(fragment: MusicPlayerFragment) {
    fragment.viewModel.progress.collect { show ->
        when (show) {
            true -> fragment.showProgress(true)
            false -> fragment.hideProgress()
        }
    }
}
