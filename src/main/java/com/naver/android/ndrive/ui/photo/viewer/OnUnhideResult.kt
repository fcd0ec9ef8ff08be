/*
 * Finishes an unhide request: hides progress, shows the unhide snackbar, drops the current item
 * when the hidden-photo fetcher is active, and returns a refresh result.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoItemFetcher

suspend fun PhotoViewerActivity.onUnhideResult(result: Pair<Int, Int>) {
    MessageProgress.hide()
    val responseCode = result.first
    // The second value is already a count, unlike the id list given when album items are removed.
    val totalCount = result.second
    HiddenSnackBarUtil.showUnHide(binding.snackbarContainer, responseCode, totalCount)
    if (fetcherViewModel.fetcher is HiddenPhotoItemFetcher) {
        fetcherViewModel.fetcher.removeItem(fetcherViewModel.currentFetcherPosition)
    }
    hideProgress()
    val intent = Intent().putExtra("refresh", true)
    setResult(Activity.RESULT_OK, intent)
    refreshInfo()
}
