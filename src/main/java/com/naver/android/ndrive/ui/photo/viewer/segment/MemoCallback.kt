/*
 * Handles the result of a file action that updates a memo for the info segment. A failure shows an
 * NDRIVE error dialog, a success writes the new memo into the segment's memo view, and completion
 * hides the activity's progress.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

import timber.log.Timber

class MemoCallback(private val segment: BottomSheetInfoSegment, private val memo: String) : BaseFileActionHelper.OnActionCallback<Long> {
    override fun onError(item: Long, errorCode: Int, errorMessage: String?) {
        DialogHelper.showErrorDialog(segment.activity, ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorMessage)
        Timber.d("onError() called with: item = $item, errorCode = $errorCode, errorMessage = $errorMessage")
    }

    override fun onSuccess(item: Long) {
        Timber.d("onSuccess() called with: item = $item")
        // The memo text given at construction is shown only after the action succeeds, so the view
        // keeps its old text on error.
        segment.binding.memo.text = memo
    }

    override fun onComplete(successCount: Int, errorCount: Int) {
        // Progress is hidden here whatever the success and error counts are, so it is not tied to
        // either outcome callback.
        segment.activity.hideProgress()
        Timber.d("onComplete() called with: successCount = $successCount, errorCount = $errorCount")
    }
}
