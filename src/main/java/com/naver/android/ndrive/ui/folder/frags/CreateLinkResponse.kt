/*
 * Asks the link API to create a link for the given key.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.link.GetLinkResponse

internal suspend fun LinkSharedViewModel.createLinkResponse(key: String): GetLinkResponse {
    return apiLinkApis.createLink(key)
}
