/*
 * Requests the incorrect-password count for a link key; checkPasswordTryCountBody wraps this call.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.share.GetCheckPasswordCountResponse

internal suspend fun LinkSharedViewModel.checkPasswordTryCountResponse(key: String): GetCheckPasswordCountResponse {
    return apiLinkApis.getPasswordTryCount(key)
}
