/*
 * Requests a share token for the duplicated resource key of an overwrite-dialog action's item.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import com.naver.android.ndrive.api.ApiShareApis

internal suspend fun fetchShareAuthToken(action: TransferListAction) =
    ApiShareApis.client.getShareToken((action as TransferListAction.ShowOverwriteDialog).item!!.errorDuplicatedResourceKey ?: "")
