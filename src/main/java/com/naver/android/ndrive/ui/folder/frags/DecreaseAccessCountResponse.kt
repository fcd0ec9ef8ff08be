/*
 * Decreases a link's access count, choosing which call to make by whether a password is given.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.share.DecreaseCountResponse
import com.naver.android.ndrive.model.share.PasswordRequest

internal suspend fun LinkSharedViewModel.decreaseAccessCountResponse(
    password: String?,
    link: String,
): DecreaseCountResponse {
    // A null or empty password uses the plain endpoint; otherwise the password is wrapped in a
    // PasswordRequest.
    val response = if (password.isNullOrEmpty()) {
        apiLinkApis.decreaseAccessCount(link)
    } else {
        apiLinkApis.decreaseAccessCountWithPassword(link, PasswordRequest(password))
    }

    return response
}
