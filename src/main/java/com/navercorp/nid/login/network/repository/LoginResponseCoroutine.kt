/*
 * Requests an SNS token login on the IO dispatcher, stores the reply in loginResult, then runs its
 * post-login step. When type is Type.XML the raw text and headers go into a ResponseData;
 * otherwise Gson parses the JSON into a GetTokenLoginDto whose parts are copied into loginResult.
 * Any Throwable from the request, parsing or post-login step goes to errorHandling instead of
 * being thrown.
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
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * SNS 토큰 로그인을 요청하고 응답을 loginResult에 반영한다.
 * 실패하면 errorHandling으로 넘긴다.
 */
internal suspend fun NidRepository.Companion.LoginResponseCoroutine(
    loginResult: LoginResult,
    context: Context,
    loginType: LoginType,
    api: NidApi,
    accessToken: String,
    codeChallenge: String,
    codeChallengeMethod: String,
    nidLoginEntryPoint: NidLoginEntryPoint
) {
    try {
        // Only the network call runs on Dispatchers.IO; the parsing below resumes on the caller's
        // dispatcher.
        val loginResponse: Response<*> = withContext(Dispatchers.IO) {
            SnsTokenLoginCall(api, accessToken, codeChallenge, codeChallengeMethod, nidLoginEntryPoint)
        }

        when (type) {
            Type.XML -> {
                // Retrofit leaves body() null for an unsuccessful response, so the error body is
                // read instead and both outcomes feed the same ResponseData.
                val responseBody = if (loginResponse.body() != null) {
                    loginResponse.body() as ResponseBody?
                } else {
                    loginResponse.errorBody()
                }
                // string() consumes the OkHttp body, so its text is read once and kept.
                val contentData = responseBody?.string()
                val responseData = ResponseData().apply { setContent(contentData, loginResponse.headers().toMultimap()) }
                loginResult.setResponseData(responseData)
            }

            else -> {
                // If the chosen body or its text is null, Gson returns null, and assigning that to
                // the non-null dto throws into the catch below.
                val dto: GetTokenLoginDto = if (loginResponse.body() != null) {
                    Gson().fromJson(
                        (loginResponse.body() as ResponseBody?)?.string(),
                        GetTokenLoginDto::class.java
                    )
                } else {
                    Gson().fromJson(
                        (loginResponse.errorBody())?.string(),
                        GetTokenLoginDto::class.java
                    )
                }
                loginResult.setLoginResultData(dto.loginInfo)
                loginResult.setLoginResultData(dto.additionalUserInfo)
                // oauth and rsaKey are stored only when present.
                dto.oauth?.let { loginResult.setLoginResultData(it) }
                dto.rsaKey?.let { loginResult.setLoginResultData(it) }
            }
        }

        // Runs only after loginResult holds the response data, on both the XML and JSON paths.
        loginResult.processAfterLogin(
            context,
            true,
            isLoginSendBroadcast,
            "",
            loginType
        )
    } catch (t: Throwable) {
        errorHandling(loginResult, t)
    }
}
