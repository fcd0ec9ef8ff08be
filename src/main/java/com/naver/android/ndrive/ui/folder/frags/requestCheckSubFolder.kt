/*
 * Suspending wrapper that asks the shared client's checkSubFolderShare about one key and returns
 * its response unchanged.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.model.share.CheckSubFolderShareResponse

internal suspend fun requestCheckSubFolder(
    key: String,
): CheckSubFolderShareResponse {
    return ApiShareApis.client.checkSubFolderShare(
        key,
    )
}
