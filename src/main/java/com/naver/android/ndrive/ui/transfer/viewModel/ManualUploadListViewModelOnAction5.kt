/*
 * Handles the overwrite-dialog action by reducing state to a triple of the show flag, whether
 * several items await overwrite, and the item. When the dialog opens for a shared item, a share
 * token is fetched on the IO dispatcher first and stored on the item.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<TransferListState, TransferListSideEffect>.onAction5(action: TransferListAction, model: ManualUploadListViewModel) {
    action as TransferListAction.ShowOverwriteDialog
    // Shared items need a fresh auth token before the overwrite dialog is shown
    if (action.show && action.item?.isShared() == true) {
        safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            // A null duplicated resource key is sent as an empty string.
            ApiShareApis.client.getShareToken(action.item.errorDuplicatedResourceKey.orEmpty())
        }.run {
            when (this) {
                is ResultWrapper.Success -> {
                    action.item.authToken = result.result.authToken
                }
                else -> {
                    // ignore
                }
            }
        }
    }
    reduce {
        val action = action as TransferListAction.ShowOverwriteDialog
        // Two entries in itemsToOverwrite make the middle value true; one or none make it false.
        state.copy(showOverwriteDialog = Triple(action.show, model.itemsToOverwrite.size > 1, action.item))
    }
}
