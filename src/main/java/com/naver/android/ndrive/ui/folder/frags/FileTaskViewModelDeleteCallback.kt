/*
 * Receives per-item delete results from a delete action helper and turns them into view-model
 * events. Each success drops the item from the shown list, clears any cached folder fetcher and
 * cancels an unfinished upload. onComplete hides progress, reports the counts and whether any
 * shared item was deleted, and refreshes when something was deleted. Error 1083 is held back for
 * each item and shown once at the end.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteFileActionHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

class FileTaskViewModelDeleteCallback(
    private val itemType: ItemFetchManager.ItemType?,
    private val fetcher: PropStatBaseItemFetcher<PropStat>,
    private val model: FileTaskViewModel,
    private val activity: BaseActivity,
    private val helper: DeleteFileActionHelper
) : BaseFileActionHelper.OnActionCallback<PropStat> {
    /**
     * Set by onSuccess once any deleted item is shared, and reported as the third value of the
     * delete result snackbar.
     */
    var includeSharedItem = false

    override fun onError(item: PropStat, errorCode: Int, message: String?) {
        // 자동 폴더 삭제 불가에 대한 오류처리
        if (errorCode == 1083) {
            return
        }
        model.showErrorToast.value = ErrorToastMessage(
            ErrorDialogHelper.ServerType.CMS,
            errorCode,
            ResourceUtils.getString(R.string.dialog_message_delete_fail, item.name, errorCode)
        )
    }

    override fun onSuccess(item: PropStat) {
        if (item.isFolder) {
            ItemFetchManager.getInstance().removeFetcher(itemType, item.href, item.shareNo)
        }
        fetcher.removeItem(item)
        model.taskSuccess.value = Unit
        if (item.isUploading) {
            model.deleteTransferItem(activity, item)
        }

        if (item.isShared(model.getApplication())) {
            includeSharedItem = true
        }
    }

    override fun onComplete(successCount: Int, failedCount: Int) {
        model.progressVisible.value = false
        if (helper.getErrorCodes().contains(1083)) {
            // 자동 폴더 삭제 불가에 대한 오류처리 (1083)
            model.showErrorToast.value = ErrorToastMessage(
                ErrorDialogHelper.ServerType.CMS,
                1083,
                ResourceUtils.getString(R.string.alert_auto_folder_delete)
            )
        }
        model.showDeleteResultSnackbar.value = Triple(successCount, failedCount, includeSharedItem)
        model.clearCheckedItem.value = Unit

        // Refresh only if at least one delete succeeded; with zero successes the list is
        // unchanged.
        if (successCount > 0) {
            model.refresh.value = Unit
        }
    }
}
