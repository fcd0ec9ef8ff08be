/*
 * Completes a successful hide: both progress indicators close, edit mode turns off, a snackbar
 * reports the result, and the place detail data is reloaded.
 */
package com.naver.android.ndrive.ui.photo.album.place

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class PlaceDetailHideSuccessHandler(private val fragment: PlaceDetailFragment) {

    suspend operator fun invoke(result: Pair<Int, List<Long>>) {
        fragment.hideProgress()
        MessageProgress.hide()
        fragment.editModeViewModel.onEditMode.value = false
        val hideResult = result.first
        // The snackbar count is the size of the id list, so three ids give a count of 3.
        val count = result.second.size
        HiddenSnackBarUtil.showHide(fragment.binding.snackbarContainer, hideResult, count)
        // The cast requires the fragment's activity to be a BaseActivity.
        fragment.placeDetailViewModel.forceRefresh(fragment.activity as BaseActivity)
    }
}
