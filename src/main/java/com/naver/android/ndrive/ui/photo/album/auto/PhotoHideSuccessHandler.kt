/*
 * Suspend callback taking an Int and a list of Longs: it closes both progress indicators, clears
 * the fetcher's checked items, leaves edit mode, posts Unit to refresh, then shows the hide
 * snackbar.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress

import kotlin.Pair

class PhotoHideSuccessHandler(private val activity: AutoAlbumActivity) : suspend (Pair<Int, List<Long>>) -> Unit {
    override suspend fun invoke(pair: Pair<Int, List<Long>>) {
        activity.hideProgress()
        MessageProgress.hide()
        activity.autoAlbumViewModel.fetcher.clearCheckedItems()
        activity.autoAlbumViewModel.editMode.value = false
        activity.autoAlbumViewModel.refresh.value = Unit
        // The snackbar gets the Int and the list's size, so (3, [7, 8]) passes 3 and 2.
        HiddenSnackBarUtil.showHide(activity.binding.snackbarContainer, pair.first.toInt(), pair.second.size)
    }
}
