/*
 * Sends the logout request on the IO dispatcher and stores the reply in loginResult, then runs
 * post-logout processing. It returns the caught request outcome instead of reporting through a
 * callback. When the companion's type is XML, the raw text and headers are kept; any other type is
 * parsed as JSON into LogoutDto. Post-logout processing runs whether the request succeeded or
 * failed.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.LogoutDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun logoutCoroutine2(
    api: NidApi,
    sessionKey: String,
    authType: String,
    token: String,
    repositoryCompanion: NidRepository.Companion,
    loginResult: LoginResult,
    context: Context,
    isNeedClearCache: Boolean,
    client_API_ID: String,
): Result<Response<ResponseBody>> {
    // runCatching turns a thrown request error into a failed Result, so the function still reaches
    // processAfterLogout instead of throwing.
    val result = runCatching {
        withContext(Dispatchers.IO) {
            logoutApiCoroutine(api, sessionKey, authType, token)
        }
    }
    result.onSuccess { response ->
        when (repositoryCompanion.type) {
            Type.XML -> {
                // The error body is read when the success body is null, so a non-2xx reply is
                // still stored; string() consumes the body, so it is read only once.
                val content: String? = (response.body() ?: response.errorBody())?.string()
                loginResult.responseData = ResponseData().apply {
                    setContent(content, response.headers().toMultimap())
                }
            }

            else -> {
                val body = (response.body() ?: response.errorBody())?.string()
                // Gson returns null for a null or empty body and throws on a body that is not
                // JSON; in both cases the result data is left unset.
                val logoutDto = runCatching { Gson().fromJson(body, LogoutDto::class.java) }.getOrNull()
                logoutDto?.let { loginResult.loginResultData = it.loginInfo }
            }
        }
    }
    result.onFailure { throwable ->
        repositoryCompanion.errorHandling(loginResult, throwable)
    }
    // This runs on the caller's dispatcher, while logoutFlowCoroutine switches to Main for the
    // same step.
    loginResult.processAfterLogout(
        context,
        true,
        isNeedClearCache,
        client_API_ID,
        null
    )
    return result
}
