/*
 * Handles delete results for the single image at one fetcher position. A success, or error code
 * 36, removes the item at that position, while other errors go through the shared error-toast
 * helper. Shared items seen in onSuccess set a flag that onComplete passes to the snackbar. Phone
 * or transfer-upload items, or an empty list, close the viewer with a toast instead.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils

class DoDeleteFileImageCallback(
    private val segment: TaskSegment,
    private val position: Int
) :
    BaseFileActionHelper.OnActionCallback<PropStat> {

    /**
     * 이미지 삭제를 시도한후 공유기능을 포함하는 아이템일때 true
     */
    var includeSharedItem = false

    override fun onError(item: PropStat, errorCode: Int, message: String?) {
        // Code 36 removes the item from the fetcher just as a success does, and then the error is
        // still reported.
        if (errorCode == 36) {
            segment.fetcherViewModel.fetcher.removeItem(position)
        }
        val dialogType = segment.activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NDRIVE, errorCode)
        if (dialogType == DialogType.UnknownError) {
            val errorMessage: String = segment.activity.getString(
                R.string.dialog_message_delete_fail,
                FilenameUtils.getName(item.href),
                errorCode,
            )
            segment.showShortToast(errorMessage)
        }
    }

    override fun onSuccess(item: PropStat) {
        // includeSharedItem is only ever set to true, so a single shared item in the batch is
        // enough to flag the snackbar.
        if (item.isShared(NaverNDriveApplication.context)) {
            includeSharedItem = true
        }
        // Removal is by the constructor's position, not by item, so each call removes whatever
        // currently sits at that index.
        segment.fetcherViewModel.fetcher.removeItem(position)
    }

    override fun onComplete(count: Int, otherCount: Int) {
        segment.activity.lifecycleScope.launch {
            segment.hideProgress()
            segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))

            // 폰사진이 아닐경우에만 스낵바 나오도록 처리
            if (segment.fetcherViewModel.type == ItemFetchManager.ItemType.PHONE || segment.fetcherViewModel.type == ItemFetchManager.ItemType.TRANSFER_UPLOAD || segment.isPhotoListEmpty) {
                // 낸드라이브 이미지 뷰어가 아닌경우 이미지 뷰어 종료
                segment.showShortToast(segment.activity.getString(R.string.dialog_message_delete_complete, count))
                segment.activity.finish()
            } else {
                // Only this callback passes includeSharedItem here; the other delete callbacks
                // pass false.
                DeleteSnackbarUtils.show(segment.activity, segment.binding.snackbarContainer, count, otherCount, includeSharedItem)
                segment.updateInfo.emit(Unit)
            }
        }
    }
}
