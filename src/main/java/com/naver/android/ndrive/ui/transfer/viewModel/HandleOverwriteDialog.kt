/*
 * Puts the overwrite dialog's visibility, multi-item flag and item into state. When the dialog is
 * shown for a shared item, it first fetches a share auth token and stores it on that item.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.handleOverwriteDialog(
    action: TransferListAction,
    model: AutoUploadViewModel
) {
    val overwriteAction = (action as TransferListAction.ShowOverwriteDialog)
    if (overwriteAction.show) {
        //트랜스퍼항목을 공유폴더에 업로드 할때, authToken을 얻어서 업데이트 해놔야 한다.
        overwriteAction.item?.takeIf { it.isShared() }?.let {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                fetchShareAuthToken(action)
            }
            // On any non-success result the item keeps its previous authToken, and the dialog
            // state is still updated below.
            if (result is ResultWrapper.Success) {
                it.authToken = result.result.result.authToken
            }
        }
    }
    // The middle flag is true only when more than one item waits to be overwritten; for example,
    // two queued items give true.
    reduce {
        state.copy(
            showOverwriteDialog = Triple(
                overwriteAction.show,
                model.itemsToOverwrite.count() > 1,
                overwriteAction.item
            )
        )
    }
}
