/*
 * Ends a delete in the photo viewer: it hides progress, flags a refresh result, then closes the
 * viewer with a toast when no photos remain, or else shows the delete snackbar and signals an info
 * update.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent

import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.nhn.android.ndrive.R

class DeleteComplete4Lambda(private val segment: TaskSegment,
                            private val count: Int,
                            private val count2: Int) {
    suspend operator fun invoke() {
        segment.hideProgress()
        // This is set before finish() on either branch, because a result set after finish does not
        // reach the caller.
        segment.activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("refresh", true)
        )
        if (segment.isPhotoListEmpty) {
            segment.showShortToast(
                segment.activity.getString(R.string.dialog_message_delete_complete, count)
            )
            // item list is empty, close the viewer
            segment.activity.finish()
        } else {
            DeleteSnackbarUtils.show(
                segment.activity, segment.binding.snackbarContainer, count, count2, false
            )
            segment.updateInfo.emit(Unit)
        }
    }
}
