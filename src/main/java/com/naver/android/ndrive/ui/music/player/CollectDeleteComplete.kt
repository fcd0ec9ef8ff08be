/*
 * Forwards each delete-complete event from the view model to the fragment's handler.
 */
package com.naver.android.ndrive.ui.music.player

internal suspend fun collectDeleteComplete(fragment: MusicPlayerFragment) {
    fragment.viewModel.onDeleteComplete.collect {
        fragment.handleDeleteComplete()
    }
}
