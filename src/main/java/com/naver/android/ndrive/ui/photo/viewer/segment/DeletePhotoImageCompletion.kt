/*
 * Finishes a photo delete by hiding progress and marking the activity result for refresh, then
 * either closing the viewer or showing a delete snackbar.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.nhn.android.ndrive.R

suspend fun TaskSegment.onDeletePhotoImageComplete(count: Int, errorCount: Int) {
    hideProgress()
    activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))

    // When no photos are left, the activity finishes and a toast with the count replaces the
    // snackbar.
    if (isPhotoListEmpty) {
        val completeMsg = activity.getString(R.string.dialog_message_delete_complete, count)
        showShortToast(completeMsg)
        activity.finish()
    } else {
        DeleteSnackbarUtils.show(activity, binding.snackbarContainer, count, errorCount, false)
        updateInfo.emit(Unit)
    }
}
