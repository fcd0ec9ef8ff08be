/*
 * Suspend callback taking two Ints that follows the same steps as the hide success path: it closes
 * both progress indicators, clears checked items, leaves edit mode, posts Unit to refresh, then
 * shows the unhide snackbar.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress

import kotlin.Pair

class PhotoUnhideHandler(private val activity: AutoAlbumActivity) : suspend (Pair<Int, Int>) -> Unit {
    override suspend fun invoke(pair: Pair<Int, Int>) {
        val first = pair.first
        val second = pair.second
        activity.hideProgress()
        MessageProgress.hide()
        activity.autoAlbumViewModel.fetcher.clearCheckedItems()
        activity.autoAlbumViewModel.editMode.value = false
        activity.autoAlbumViewModel.refresh.value = Unit
        // Both Ints go to the snackbar unchanged, since toInt() on an Int returns the same value.
        HiddenSnackBarUtil.showUnHide(activity.binding.snackbarContainer, first.toInt(), second.toInt())
    }
}
