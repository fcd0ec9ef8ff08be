/*
 * Suspending pass-through that forwards the session key, auth type and token unchanged to
 * NidApi.otnNumber.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun otnNumberCoroutine(
    api: NidApi,
    sessionKey: String,
    authType: String,
    token: String,
): Response<ResponseBody> = api.otnNumber(sessionKey, authType, token)
