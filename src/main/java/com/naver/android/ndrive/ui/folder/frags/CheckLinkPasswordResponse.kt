/*
 * Posts the key and password as a LinkPasswdRequest and returns the password-count response, which
 * checkLinkPasswordBody wraps.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.share.GetCheckPasswordCountResponse
import com.naver.android.ndrive.model.share.LinkPasswdRequest

internal suspend fun LinkSharedViewModel.checkLinkPasswordResponse(key: String, password: String): GetCheckPasswordCountResponse {
    return apiLinkApis.checkLinkSharedItemPassword(LinkPasswdRequest(key, password))
}
