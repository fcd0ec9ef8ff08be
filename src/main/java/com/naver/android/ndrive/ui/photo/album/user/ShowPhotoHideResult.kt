/*
 * Handles a successful photo hide: drops progress, leaves edit mode, reloads the album and reports
 * the outcome.
 */
package com.naver.android.ndrive.ui.photo.album.user

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress

private fun showPhotoHideResult(activity: UserAlbumActivity, result: Pair<Int, List<Long>>) {
    activity.hideProgress()
    MessageProgress.hide()
    // Selection is cleared before edit mode is switched off.
    activity.userAlbumViewModel.fetcher.clearCheckedItems()
    // postValue delivers the change later on the main thread, not immediately.
    activity.userAlbumViewModel.changeEdit.postValue(false)
    activity.reloadAlbumItems()
    val status = result.first
    // The count is the list's size; for example Pair(0, listOf(11L, 12L)) yields status 0 and
    // count 2.
    val hiddenCount = result.second.size
    HiddenSnackBarUtil.showHide(activity.binding.root, status, hiddenCount)
}
