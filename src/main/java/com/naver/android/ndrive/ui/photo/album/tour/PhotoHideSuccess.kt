/*
 * Handles a successful photo hide by closing progress, clearing checks, refreshing album data and
 * the list, and flagging a refresh in the result.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.ui.dialog.MessageProgress

private suspend fun handlePhotoHideSuccess(
    activity: TourAlbumActivity,
    pair: Pair<Int, List<Long>>
) {
    activity.hideProgress()
    MessageProgress.hide()
    activity.tourAlbumViewModel.clearCheckAll()
    activity.tourAlbumViewModel.updateAlbumInfo()
    activity.binding.albumHeader.clearImages()
    // postValue applies the mode change asynchronously on the main thread.
    activity.tourAlbumViewModel.listMode.postValue(ListMode.NORMAL)
    activity.fragment.requestTourAlbum()
    // The snackbar gets the pair's first value and the number of hidden ids, so three ids give 3.
    HiddenSnackBarUtil.showHide(
        activity.binding.root,
        pair.first,
        pair.second.size
    )
    // Returns OK with refresh set so the calling screen can reload.
    activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
}
