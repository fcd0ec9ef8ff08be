/*
 * Thin suspend wrappers that pass a path or share ID to the shared ApiShareApis client and return
 * its response unchanged.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.model.share.CheckSubFolderShareResponse
import com.naver.android.ndrive.model.share.GetShareResponse

suspend fun requestCheckSubFolderResult(path: String): CheckSubFolderShareResponse {
    return ApiShareApis.client.checkSubFolderShare(path)
}

suspend fun requestShareResult(shareId: Long): GetShareResponse {
    return ApiShareApis.client.getShare(shareId)
}
