/*
 * Performs a token login. The request runs on the IO dispatcher, and the response is copied into
 * the caller's LoginResult, either as raw XML content or as parsed JSON fields. Post-login
 * processing follows. Any exception from the request, the parsing or processAfterLogin goes to
 * errorHandling instead of propagating to the caller, and no callback is notified here.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("LongParameterList")
internal suspend fun loginFlowCoroutine2(
    companion: NidRepository.Companion,
    loginResult: LoginResult,
    isSingleToken: Boolean,
    context: Context,
    loginId: String,
    loginType: LoginType,
    api: NidApi,
    clientId: String,
    clientSecret: String,
    requestToken: String,
    entryPoint: NidLoginEntryPoint,
) {
    // Response parsing and post-login processing run inside runCatching so their errors are handled too
    runCatching {
            val data = withContext(Dispatchers.IO) {
                tokenLoginCoroutine(
                    api = api,
                    clientId = clientId,
                    clientSecret = clientSecret,
                    accessToken = requestToken,
                    entryPoint = entryPoint,
                )
            }
            // For a non-2xx response Retrofit's body() is null, so the error body is used instead
            // and server error content still reaches the result.
            val body = if (data.body() != null) data.body() else data.errorBody()
            if (companion.type == Type.XML) {
                loginResult.responseData =
                    ResponseData().apply {
                        setContent(body?.string(), data.headers().toMultimap())
                    }
            } else {
                // If the body is empty, Gson returns null and the field access below throws;
                // runCatching then routes that exception to errorHandling.
                val dto = Gson().fromJson(body?.string(), GetTokenLoginDto::class.java)
                loginResult.setLoginResultData(dto.loginInfo)
                loginResult.setLoginResultData(dto.additionalUserInfo)

                // oauth and rsaKey are nullable in the DTO and are copied only when present.
                dto.oauth?.also { loginResult.setLoginResultData(it) }
                dto.rsaKey?.also { loginResult.setLoginResultData(it) }
            }

            // With isSingleToken=true both flags are false. With isSingleToken=false the call
            // passes true and the current NidRepository.isLoginSendBroadcast.
            loginResult.processAfterLogin(
                context,
                !isSingleToken,
                if (isSingleToken) false else NidRepository.isLoginSendBroadcast,
                loginId,
                loginType,
            )
        }
        .onFailure { t -> companion.errorHandling(loginResult, t) }
}
