/*
 * Handles delete results for album items backed by an AlbumDetailItemFetcher. Each success removes
 * the item from the fetcher. Failures go through the shared error-toast helper, and two codes also
 * end the screen with a refresh result. On completion, progress hides, a snackbar reports the
 * counts, and TaskSegment updates the view using collectionId and count.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

class DoDeleteCollectionCallback(private val fetcher: AlbumDetailItemFetcher, private val segment: TaskSegment, private val collectionId: Long) :
    BaseFileActionHelper.OnActionCallback<AlbumItem> {

    override fun onError(item: AlbumItem, errorCode: Int, message: String?) {
        // For -9999 or 315 the activity finishes with a refresh result, yet the toast handling
        // below still runs for the same error.
        if (errorCode == -9999 || errorCode == 315) {
            segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            segment.activity.finish()
        }
        val dialogType = segment.activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
        if (dialogType == DialogType.UnknownError) {
            val name: String = FilenameUtils.getName(item.href)
            segment.showShortToast(segment.activity.getString(R.string.dialog_message_delete_fail, name, errorCode))
        }
    }

    override fun onSuccess(item: AlbumItem) {
        fetcher.removeItem(item)
    }

    override fun onComplete(count: Int, otherCount: Int) {
        segment.hideProgress()
        DeleteSnackbarUtils.show(segment.activity, segment.binding.snackbarContainer, count, otherCount, false)
        segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))

        // TaskSegment decides whether to replace the single view or decrease the collection view,
        // given the fetcher, collectionId and the deleted count.
        segment.replaceSingleViewOrDecreaseCollectionView(fetcher, collectionId, count)

    }
}
