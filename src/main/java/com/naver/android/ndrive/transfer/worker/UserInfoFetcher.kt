/*
 * Requests user info from the shared NdriveApi client on every call, with no caching.
 */
package com.naver.android.ndrive.transfer.worker

import account.UserInfo
import com.naver.android.ndrive.api.NdriveApi

internal class UserInfoFetcher {
    suspend operator fun invoke(): UserInfo {
        return NdriveApi.client.requestGetUser()
    }
}
