/*
 * Handles the outcome of hiding photos. Every path first dismisses both progress indicators. On
 * success it clears the selection, leaves edit mode, reloads and reports the result. The failure
 * paths show an error instead.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal fun onPhotoHideSuccess(
    activity: FlashbackDetailActivity,
    result: Pair<Int, List<Long>>,
) {
    activity.hideProgress()
    MessageProgress.hide()
    activity.fileTaskViewModel.clearCheckedItem.value = Unit
    activity.flashbackViewModel.changeEdit.value = false
    activity.binding.albumHeader.clearImages()
    // reload.
    activity.flashbackViewModel.fetch(activity.getFlashbackDateKey())
    val status: Int = result.first
    // The count shown is the size of the id list. The pair's Int is passed separately as the
    // status.
    val totalCount: Int = result.second.size
    HiddenSnackBarUtil.showHide(activity.binding.root, status, totalCount)
    // Marks the result OK with refresh set to true for the screen that receives it.
    val resultIntent = Intent().putExtra("refresh", true)
    activity.setResult(Activity.RESULT_OK, resultIntent)
}

internal fun onPhotoHideFailure(
    activity: FlashbackDetailActivity,
    errorCode: Int,
) {
    activity.hideProgress()
    MessageProgress.hide()
    activity.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
}

internal fun onPhotoHideErrorMessage(
    activity: FlashbackDetailActivity,
    message: String,
) {
    activity.hideProgress()
    MessageProgress.hide()
    PhotoErrorCodes.showErrorDialog(activity, message)
}
