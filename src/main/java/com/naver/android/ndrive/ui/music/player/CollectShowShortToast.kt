/*
 * Passes each message emitted by the view model to the fragment's short toast.
 */
package com.naver.android.ndrive.ui.music.player

internal suspend fun collectShowShortToast(fragment: MusicPlayerFragment) {
    fragment.viewModel.showShortToast.collect { message ->
        fragment.showShortToast(message)
    }
}
