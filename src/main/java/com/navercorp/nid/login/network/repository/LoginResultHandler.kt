/*
 * Turns an already received login response into LoginResult data and then tells the caller. It
 * picks raw XML storage or JSON parsing by NidRepository.type, runs processAfterLogin, and only
 * afterwards passes the filled result to the callback. Unlike LoginResponseHandler it catches
 * nothing, so parse failures reach the caller and the callback is skipped.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context

import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto

import okhttp3.ResponseBody

import retrofit2.Response

internal class LoginResultHandler(
    private val response: Response<ResponseBody>,
    private val loginResult: LoginResult,
    private val context: Context,
    private val requestTag: String,
    private val loginType: LoginType,
    private val callback: NaverLoginConnectionCallBack?,
) {
    suspend operator fun invoke() {
        if (NidRepository.type == Type.XML) {
            val headers = response.headers()
            // Reading string() consumes the body, so it is read once per branch; the error body
            // stands in when there is no success body.
            val body = response.body()?.string() ?: response.errorBody()?.string()

            val responseData = ResponseData().apply {
                setContent(body, headers.toMultimap())
            }
            loginResult.setResponseData(responseData)
        } else {
            val body = response.body()?.string() ?: response.errorBody()?.string()
            val tokenLoginDto = Gson().fromJson(body, GetTokenLoginDto::class.java)
            loginResult.setLoginResultData(tokenLoginDto.loginInfo)
            loginResult.setLoginResultData(tokenLoginDto.additionalUserInfo)
            tokenLoginDto.oauth?.let { loginResult.setLoginResultData(it) }
            tokenLoginDto.rsaKey?.let { loginResult.setLoginResultData(it) }
        }
        loginResult.processAfterLogin(
            context = context,
            isRequestSuccess = true,
            isLoginSendBroadcast = NidRepository.isLoginSendBroadcast,
            loginTag = requestTag,
            loginType = loginType,
        )
        // A null callback means the result is only kept in loginResult.
        callback?.onResult(loginType, requestTag, loginResult)
    }
}
