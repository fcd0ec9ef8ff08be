/*
 * Completes a delete in the photo viewer by growing the segment's cleanup total by count, hiding
 * progress and returning RESULT_OK with refresh=true to the caller.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.nhn.android.ndrive.R

internal class DoDelete7CompletionTask(
    private val segment: TaskSegment,
    private val count: Int,
    private val otherCount: Int
) {

    /**
     * This function suspends only because of updateInfo.emit, so callers need a coroutine scope.
     */
    suspend fun complete() {
        segment.cleanupDeleteCount += count
        segment.hideProgress()
        segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        // An empty photo list closes the viewer with a completion toast; otherwise the viewer
        // stays open with a snackbar and an updateInfo emission.
        if (segment.isPhotoListEmpty) {
            segment.showShortToast(segment.activity.getString(R.string.dialog_message_delete_complete, count))
            segment.activity.finish()
        } else {
            DeleteSnackbarUtils.show(segment.activity, segment.binding.snackbarContainer, count, otherCount, false)
            segment.updateInfo.emit(Unit)
        }
    }
}
