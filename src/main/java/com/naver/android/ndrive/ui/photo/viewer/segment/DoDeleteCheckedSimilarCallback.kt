/*
 * Keeps a SimilarPhotoDetailFetcher in step with the per-item results of deleting checked similar
 * photos. Each success removes the item and clamps the current position, and each failure may show
 * a toast. On completion the segment's cleanup total grows, progress hides and a refresh result is
 * set. The viewer then either closes or shows a snackbar and emits updateSimilarInfo.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils

class DoDeleteCheckedSimilarCallback(private val fetcher: SimilarPhotoDetailFetcher, private val segment: TaskSegment) :
    BaseFileActionHelper.OnActionCallback<CleanupPhotoModelInterface> {

    override fun onError(item: CleanupPhotoModelInterface, errorCode: Int, message: String?) {
        // Known codes are handled by showErrorToastIfNotUnknown, and only an UnknownError result
        // falls back to a toast naming the file and the code.
        val dialogType = segment.activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
        if (dialogType == DialogType.UnknownError) {
            segment.showShortToast(
                segment.activity.getString(
                    R.string.dialog_message_delete_fail,
                    FilenameUtils.getName(item.getFileName()),
                    errorCode,
                )
            )
        }
    }

    override fun onSuccess(item: CleanupPhotoModelInterface) {
        // The cast requires every item passed here to be a CleanupPhotoItem; any other
        // implementation throws ClassCastException.
        fetcher.removeItem(item as CleanupPhotoItem)
        // This keeps the position inside the shrunk list: with photoPosition 4 and 4 items left it
        // becomes 3, and an empty fetcher gives -1.
        fetcher.photoPosition = Math.min(fetcher.photoPosition, fetcher.photoItemCount - 1)
    }

    override fun onComplete(count: Int, otherCount: Int) {
        // The work runs on the activity's lifecycleScope because emit suspends, and it is
        // cancelled if the activity is destroyed.
        segment.activity.lifecycleScope.launch {
            segment.cleanupDeleteCount += count
            segment.hideProgress()
            segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            // An itemCount of one or fewer closes the viewer; with 3 items left, the snackbar path
            // runs instead.
            if (fetcher.itemCount <= 1) {
                segment.showShortToast(segment.activity.getString(R.string.dialog_message_delete_complete, count))
                segment.activity.finish()
            } else {
                DeleteSnackbarUtils.show(segment.activity, segment.binding.snackbarContainer, count, otherCount, false)
                segment.updateSimilarInfo.emit(Unit)
            }
        }
    }
}
