/*
 * Fetches a link's property response by key directly from the link API.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.share.FolderLinkPropertyResponse

internal suspend fun LinkSharedViewModel.checkPasswdResponse(key: String): FolderLinkPropertyResponse {
    return apiLinkApis.getLinkProperty(key)
}
