/*
 * Turns a login response that has already been received into loginResult data, runs the post-login
 * step, then reports the result through the optional callback. Parsing makes the same XML-or-JSON
 * choice on type as the coroutine login. Nothing here is caught, so a read or parse failure
 * propagates to the caller and the callback is not told.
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

internal suspend fun NidRepository.Companion.LoginResponseHandler2(
    loginResponse: Response<*>,
    loginResult: LoginResult,
    context: Context,
    loginType: LoginType,
    callBack: NaverLoginConnectionCallBack?
) {
    when (type) {
        Type.XML -> {
            val responseBody = if (loginResponse.body() != null) {
                loginResponse.body() as ResponseBody?
            } else {
                loginResponse.errorBody()
            }
            // string() consumes the body, so its text is read once.
            val contentData = responseBody?.string()
            val responseData = ResponseData().apply {
                setContent(
                    contentData,
                    loginResponse.headers().toMultimap()
                )
            }
            loginResult.setResponseData(responseData)
        }

        else -> {
            // Gson returns null when the body text is null, and the non-null dto declaration then
            // throws.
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
            dto.oauth?.let { loginResult.setLoginResultData(it) }
            dto.rsaKey?.let { loginResult.setLoginResultData(it) }
        }
    }

    loginResult.processAfterLogin(
        context,
        true,
        isLoginSendBroadcast,
        "",
        loginType
    )

    // Called only after processAfterLogin has returned; a null callBack skips reporting.
    callBack?.onResult(loginType, "", loginResult)
}
