/*
 * Turns a raw login HTTP response into LoginResult data, then runs the after-login step and hands
 * the result to the callback. The repository's type picks how the body is parsed. XML keeps the
 * raw body text together with the response headers as ResponseData. Any other type parses the body
 * as JSON into GetTokenLoginDto and copies its parts into the result. The success body is read
 * when present and the error body otherwise, so both outcomes take the same path.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context

import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.network.model.OAuth
import com.navercorp.nid.login.network.model.RSAKey

import okhttp3.ResponseBody

import retrofit2.Response

private suspend fun processLoginResponse(
    repository: NidRepository.Companion, response: Response<ResponseBody>, loginResult: LoginResult, ignoreSession: Boolean,
    context: Context, passedId: String?, loginType: LoginType, callBack: NaverLoginConnectionCallBack?
) {
    when (repository.type) {
        Type.XML -> {
            // The body text is read once into a local, because OkHttp's string() consumes the
            // stream.
            val responseBodyStr = if (response.body() != null) {
                response.body()?.string()
            } else {
                response.errorBody()?.string()
            }

            val responseData = ResponseData()
            val headers = response.headers()
            val headerMap = headers.toMultimap()
            responseData.setContent(responseBodyStr, headerMap)
            loginResult.responseData = responseData
        }
        else -> {
            val responseDto = if (response.body() != null) {
                val responseBodyStr = response.body()?.string()
                Gson().fromJson(responseBodyStr, GetTokenLoginDto::class.java)
            } else {
                val responseBodyStr = response.errorBody()?.string()
                Gson().fromJson(responseBodyStr, GetTokenLoginDto::class.java)
            }
            // loginInfo and additionalUserInfo are always passed in, while oauth and rsaKey are
            // passed only when the DTO carries them.
            loginResult.setLoginResultData(responseDto.loginInfo)
            loginResult.setLoginResultData(responseDto.additionalUserInfo)
            responseDto.oauth?.apply {
                loginResult.setLoginResultData(this)
            }
            responseDto.rsaKey?.apply {
                loginResult.setLoginResultData(this)
            }
        }
    }
    // ignoreSession forces the broadcast off; otherwise the repository setting decides. For
    // example, ignoreSession false with isLoginSendBroadcast true gives true, while ignoreSession
    // true gives false and also passes false as the second argument below.
    val sendBroadcastLoginSuccess = if(ignoreSession) false else repository.isLoginSendBroadcast
    loginResult.processAfterLogin(context, !ignoreSession, sendBroadcastLoginSuccess, passedId, loginType)
    // The callback runs last, after processAfterLogin, and is skipped when null.
    callBack?.onResult(loginType, passedId, loginResult)
}
