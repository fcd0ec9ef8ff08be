/*
 * Runs a token deletion as a suspend function. It announces the start on the main thread, performs
 * the request on the IO dispatcher and fills the caller's LoginResult from the response. It then
 * reports the outcome on the main thread. The same result object is written by both the success
 * path and the error path, and the final logout notice runs whichever path was taken.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.DeleteTokenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteTokenCoroutine(
    callback: NaverLoginConnectionCallBack?,
    loginId: String,
    api: NidApi,
    clientId: String,
    clientSecret: String,
    accessToken: String,
    companion: NidRepository.Companion,
    result: LoginResult,
    context: Context,
) {
    // The start notice is hard-coded to LoginType.DEFAULT for every deletion.
    withContext(Dispatchers.Main) { requestStartNotice(callback, LoginType.DEFAULT, loginId) }

    // The IO call and the JSON parse are wrapped, so their failures go to errorHandling and the
    // logout notice below still runs.
    runCatching {
            withContext(Dispatchers.IO) {
                deleteTokenCall(
                    api = api,
                    clientId = clientId,
                    clientSecret = clientSecret,
                    accessToken = accessToken,
                )
            }
        }
        .onSuccess { data ->
            val body = if (data.body() != null) data.body() else data.errorBody()
            // In XML mode the raw body text and header map are stored in ResponseData; otherwise
            // the body is parsed as JSON. Either way the body is read only once, because string()
            // consumes it.
            if (companion.type == Type.XML) {
                result.responseData =
                    ResponseData().apply {
                        setContent(body?.string(), data.headers().toMultimap())
                    }
            } else {
                // A parse failure goes to errorHandling and yields null, so it never reaches the
                // outer onFailure. Gson also returns null for an empty body, and the null check
                // below skips that case.
                val tokenDto =
                    runCatching { Gson().fromJson(body?.string(), DeleteTokenDto::class.java) }
                        .getOrElse { t ->
                            companion.errorHandling(result, t)
                            null
                        }
                if (tokenDto != null) {
                    result.setLoginResultData(tokenDto.loginInfo)
                    result.setLoginResultData(tokenDto.additionalUserInfo)
                }
            }
        }
        .onFailure { t -> companion.errorHandling(result, t) }

    // This runs after success and failure alike, so the callback receives the result even when the
    // request failed.
    withContext(Dispatchers.Main) {
        logoutResultNotifier(
            result = result,
            context = context,
            resultId = loginId,
            callback = callback,
        )
    }
}
