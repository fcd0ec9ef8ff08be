/*
 * Refreshes login cookies in three steps: a preparation hook on the main thread, then the refresh
 * request on the IO dispatcher, then result handling back on the main thread. NidRepository.type
 * decides how the response is read: for XML it goes into ResponseData along with its headers, and
 * otherwise it is parsed as JSON into a RefreshCookieDto. Both paths fill the shared LoginResult
 * and run prcessAfterRefreshCookie before the callback receives it.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.RefreshCookieDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun refreshCookieFlow(
    callback: CommonConnectionCallBack?,
    api: NidApi,
    token: String?,
    sessionKey: String?,
    issuedAt: Long,
    expiresAt: Long,
    refreshToken: String?,
    clientId: String?,
    deviceId: String?,
    responseData: ResponseData,
    loginResult: LoginResult,
    context: Context
) {
    withContext(Dispatchers.Main) {
        prepareRefreshCookie(callback)
    }
    val result = withContext(Dispatchers.IO) {
        api.refreshCookie(
            token,
            sessionKey,
            null,
            null,
            issuedAt.toString(),
            expiresAt.toString(),
            refreshToken,
            clientId,
            deviceId
        )
    }
    withContext(Dispatchers.Main) {
        if (NidRepository.type == Type.XML) {
            // The text comes from the success body when there is one and from the error body
            // otherwise, so server error payloads still reach ResponseData.
            responseData.setContent(
                (if (result.body() != null) result.body()?.string() else result.errorBody()?.string()),
                result.headers().toMultimap()
            )
            loginResult.setResponseData(responseData)
            loginResult.prcessAfterRefreshCookie(context)
        } else {
            val dto = Gson().fromJson(
                if (result.body() != null) result.body()?.string() else result.errorBody()?.string(),
                RefreshCookieDto::class.java
            )
            loginResult.setLoginResultData(dto.loginInfo)
            loginResult.setLoginResultData(dto.additionalUserInfo)
            loginResult.prcessAfterRefreshCookie(context)
        }
        callback?.onResult(loginResult)
    }
}
