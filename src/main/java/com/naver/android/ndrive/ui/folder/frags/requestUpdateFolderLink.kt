/*
 * Suspending LinkSharedViewModel extension that sends a caller-built property request for a key
 * and returns the simple response unchanged.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.share.FolderLinkPropertyRequest

internal suspend fun LinkSharedViewModel.requestUpdateFolderLink(
    key: String,
    request: FolderLinkPropertyRequest
): SimpleResponse {
    return apiLinkApis.updateFolderLink(key, request)
}
