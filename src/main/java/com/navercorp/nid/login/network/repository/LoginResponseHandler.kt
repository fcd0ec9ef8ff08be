/*
 * Performs a login request and stores its outcome in a LoginResult. The request runs on the IO
 * dispatcher through LoginApiCall; the body is then kept either as raw XML content with headers or
 * parsed from JSON into separate result parts, chosen by NidRepository.type. Any throwable along
 * the way goes to NidRepository.errorHandling instead of processAfterLogin.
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

class LoginResponseHandler(
    private val loginResult: LoginResult,
    private val context2: Context,
    private val requestTag: String,
    private val loginType2: LoginType, private val api: NidApi, private val userId: String, private val password: String, private val token: String, private val entryPoint: NidLoginEntryPoint,
) {
    suspend operator fun invoke() {
        val context = context2
        val loginTag = requestTag
        val loginType = loginType2
        try {
            val basicLoginResponse =
                withContext(Dispatchers.IO) {
                LoginApiCall(api, userId, password, token, entryPoint)()
            }

            if (NidRepository.type == Type.XML) {
                // The error body is read when no success body exists, so non-2xx replies are still
                // recorded and processAfterLogin still reports success as true.
                val body =
                    basicLoginResponse.body()?.string() ?: basicLoginResponse.errorBody()?.string()
                val responseData = ResponseData().apply {
                    setContent(body, basicLoginResponse.headers().toMultimap())
                }
                loginResult.setResponseData(responseData)
            } else {
                val body =
                    basicLoginResponse.body()?.string() ?: basicLoginResponse.errorBody()?.string()
                // A null or malformed body makes this or the next line throw, which the catch
                // below routes to errorHandling.
                val tokenLoginDto =
                    Gson().fromJson(body, GetTokenLoginDto::class.java)
                loginResult.setLoginResultData(tokenLoginDto.loginInfo)
                loginResult.setLoginResultData(tokenLoginDto.additionalUserInfo)
                // oauth and rsaKey are optional and set only when present.
                tokenLoginDto.oauth?.let { loginResult.setLoginResultData(it) }
                tokenLoginDto.rsaKey?.let { loginResult.setLoginResultData(it) }
            }

            loginResult.processAfterLogin(
                context,
                true,
                NidRepository.isLoginSendBroadcast,
                loginTag,
                loginType,
            )
        } catch (e: Throwable) {
            NidRepository.errorHandling(loginResult, e)
        }
    }
}
