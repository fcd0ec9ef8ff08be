/*
 * Takes a login response that has already arrived, stores its text and headers on the LoginResult
 * and runs post-login processing. Only then does it report the result to the optional callback.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun naverLoginResponseHandler(
    loginData: Response<ResponseBody>,
    loginResultData: LoginResult,
    context: Context,
    isRefreshToken: Boolean,
    methodName: String,
    loginType: LoginType,
    callback: NaverLoginConnectionCallBack?,
) {
    // string() consumes the response stream, so each body is read once here and the text is
    // reused.
    val body = loginData.body()?.string() ?: loginData.errorBody()?.string()
    val responseData = ResponseData().apply {
        setContent(
            body,
            loginData.headers().toMultimap()
        )
    }
    loginResultData.setResponseData(responseData)
    loginResultData.processAfterLogin(
        context,
        !isRefreshToken,
        NidRepository.isLoginSendBroadcast,
        methodName,
        loginType
    )
    // The callback runs only after processAfterLogin returns; an exception there propagates and
    // skips it.
    callback?.onResult(loginType, methodName, loginResultData)
}
