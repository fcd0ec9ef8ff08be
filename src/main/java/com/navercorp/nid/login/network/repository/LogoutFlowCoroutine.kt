/*
 * Runs the callback-driven logout. It reports the start on the main thread, sends the logout
 * request on the IO dispatcher and records the reply or the error in loginResult. It then
 * completes the logout on the main thread through logoutCallbackCoroutine. Callback calls stay on
 * Main and the network call stays on IO. Unlike logoutCoroutine2, it returns nothing, and a body
 * that cannot be parsed is passed to errorHandling rather than ignored.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.LogoutDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logoutFlowCoroutine(
    callBack: NaverLoginConnectionCallBack?,
    client_API_ID: String,
    api: NidApi,
    sessionKey: String,
    authType: String,
    token: String,
    repositoryCompanion: NidRepository.Companion,
    loginResult: LoginResult,
    context: Context,
    isNeedClearCache: Boolean,
) {
    // The start notice is awaited before the request is sent, so onRequestStart comes before the
    // request and before onResult.
    withContext(Dispatchers.Main) {
        onRequestStartCoroutine(callBack, client_API_ID)
    }

    val result = runCatching {
        withContext(Dispatchers.IO) {
            logoutApiCoroutine(api, sessionKey, authType, token)
        }
    }

    result.onSuccess { response ->
        when (repositoryCompanion.type) {
            Type.XML -> {
                val content: String? = (response.body() ?: response.errorBody())?.string()
                loginResult.responseData = ResponseData().apply {
                    setContent(content, response.headers().toMultimap())
                }
            }

            else -> {
                // Reading and parsing are wrapped together. An unreadable body, non-JSON text, or
                // a null DTO from an empty body (which makes loginInfo throw) therefore all reach
                // errorHandling.
                runCatching {
                    val body = (response.body() ?: response.errorBody())?.string()
                    val logoutDto = Gson().fromJson(body, LogoutDto::class.java)
                    loginResult.loginResultData = logoutDto.loginInfo
                }.onFailure { throwable ->
                    repositoryCompanion.errorHandling(loginResult, throwable)
                }
            }
        }
    }
    result.onFailure { throwable ->
        repositoryCompanion.errorHandling(loginResult, throwable)
    }

    // The logout is finished on the main thread whether or not the request succeeded
    withContext(Dispatchers.Main) {
        logoutCallbackCoroutine(
            loginResult,
            context,
            isNeedClearCache,
            client_API_ID,
            callBack
        )
    }
}
