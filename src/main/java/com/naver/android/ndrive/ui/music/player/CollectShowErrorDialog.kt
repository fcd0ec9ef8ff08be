/*
 * Shows an error dialog for each emitted pair, destructured into error and message, always with
 * the NPHOTO server type.
 */
package com.naver.android.ndrive.ui.music.player

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

internal suspend fun collectShowErrorDialog(fragment: MusicPlayerFragment) {
    fragment.viewModel.showErrorDialog.collect { (error, message) ->
        fragment.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, error, message)
    }
}
