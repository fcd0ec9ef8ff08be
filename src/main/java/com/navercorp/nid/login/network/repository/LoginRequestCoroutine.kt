/*
 * Does the same token-login request and response handling as loginFlowCoroutine, but without
 * callbacks and with failures caught. Only the network call moves to the IO dispatcher; parsing
 * and processAfterLogin run on the caller's dispatcher. resultHolder is filled either with the raw
 * text and headers or with the parsed DTO parts, and is then finished by processAfterLogin. Any
 * exception from these steps goes to companion.errorHandling along with resultHolder instead of
 * being thrown.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.TokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginRequestCoroutine(
    companion: NidRepository.Companion,
    resultHolder: LoginResult,
    appContext: Context,
    token: String,
    loginTypeArg: LoginType,
    api: NidApi,
    sessionId: String,
    deviceId: String,
    serial: String,
    entryPoint: NidLoginEntryPoint
) {
    // runCatching covers the request, the parsing and processAfterLogin, so a failure at any step
    // skips the steps after it.
    val result = runCatching {
        // switch context
        val response = withContext(Dispatchers.IO) {
            api.loginByToken(sessionId, deviceId, serial, entryPoint.value())
        }

        if (companion.type === Type.XML) {

            // for XML
            var content: String? = null
            // The error body is the fallback when there is no success body.
            content = if (response.body() != null) response.body()?.string()
            else response.errorBody()?.string()

            val responseData = ResponseData()
            responseData.setContent(content, response.headers().toMultimap())
            resultHolder.responseData = responseData
        } else {
            // for Json
            val tokenLoginDto = if (response.body() != null) Gson().fromJson(response.body()?.string(), TokenLoginDto::class.java)
            else Gson().fromJson(response.errorBody()?.string(), TokenLoginDto::class.java)

            // rsaKey is copied only when it is present; the other two parts are always copied.
            resultHolder.setLoginResultData(tokenLoginDto.loginInfo)
            resultHolder.setLoginResultData(tokenLoginDto.additionalUserInfo)

            // set rsa key only if present
            tokenLoginDto.rsaKey?.let {
                resultHolder.setLoginResultData(it)
            }
        }
        resultHolder.processAfterLogin(
            appContext,
            true,
            NidRepository.isLoginSendBroadcast,
            token,
            loginTypeArg
        )
    }

    // resultHolder may already be partly filled here, because a failure can happen after parsing
    // has copied data into it.
    result.onFailure {
        companion.errorHandling(resultHolder, it)
    }
}
