/*
 * Handles per-item results of a protect or unprotect action, keeping the cached protected-items
 * list in step and telling the view model to refresh. Errors always show the generic unknown-error
 * toast with the API server type.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.ProtectedItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

class FileTaskViewModelProtectCallback(
    private val fetcher: PropStatBaseItemFetcher<PropStat>,
    private val model: FileTaskViewModel
) : BaseFileActionHelper.OnActionCallback<PropStat> {
    override fun onError(item: PropStat, errorCode: Int, message: String?) {
        model.showErrorToast.value = ErrorToastMessage(
            ErrorDialogHelper.ServerType.API_SERVER,
            errorCode,
            ResourceUtils.getString(R.string.dialog_message_unknown_error)
        )
    }

    override fun onSuccess(item: PropStat) {
        // An item that is no longer protected is removed in place from the protected list;
        // otherwise the whole protected fetcher is dropped so it reloads.
        if (!item.isProtected && fetcher is ProtectedItemFetcher) {
            (fetcher as ProtectedItemFetcher).removeItem(item)
        } else {
            ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.PROTECTED)
        }
        model.taskSuccess.value = Unit
    }

    override fun onComplete(successCount: Int, failedCount: Int) {
        model.progressVisible.value = false
        // Refresh runs after every batch, even when all items failed.
        model.refresh.value = Unit
    }
}
