/*
 * Requests a share auth token for the resource key in the dialog's duplicate data.
 */
package com.naver.android.ndrive.ui.dialog

import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.model.share.GetShareAuthToken

private suspend fun requestShareToken(dialog: OverwriteConfirmDialog): GetShareAuthToken {
    // Nothing is caught here, so API errors reach the caller.
    return ApiShareApis.client.getShareToken(dialog.duplicateData.resourceKey)
}
