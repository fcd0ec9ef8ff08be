/*
 * For each already-downloaded event from the view model, shows a snackbar whose action opens the
 * storage screen. It suspends for as long as the flow keeps emitting.
 */
package com.naver.android.ndrive.ui.music.player

import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.nhn.android.ndrive.R

internal suspend fun collectAlreadyDownloadedSnackbar(fragment: MusicPlayerFragment) {
    fragment.viewModel.showAlreadyDownloadedSnackbar.collect {
        // The snackbar is anchored to the edit mode layout's root view.
        val view = fragment.binding.editModeLayout.root

        SnackbarUtils.make(view, R.string.viewer_already_downloaded).apply {
            // Opens the storage screen using the snackbar's own context
            setAction(R.string.viewstorage) {
                fragment.startActivity(StorageActivity.createIntent(context))
            }
        }.show()
    }
}
