/*
 * Runs a token login as a suspend function and reports to an optional callback on the main
 * dispatcher before and after it. Only the request itself runs on the IO dispatcher. Back on Main,
 * the response text is either stored raw with its headers in loginResult or parsed with Gson into
 * a TokenLoginDto whose parts are copied into loginResult, depending on companion.type.
 * processAfterLogin then finishes loginResult before onResult hands that same object to the
 * callback.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.TokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginFlowCoroutine(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    token: String,
    api: NidApi,
    sessionId: String,
    deviceId: String,
    serial: String,
    entryPoint: NidLoginEntryPoint,
    companion: NidRepository.Companion,
    loginResult: LoginResult,
    context: Context
) {

    // Main thread
    withContext(Dispatchers.Main) {
        // This runs on Main before any network work, so listeners hear of the start first; a null
        // callback skips both notifications.
        callback?.onRequestStart(loginType, token)
    }

    // switch to IO dispatcher
    val response = withContext(Dispatchers.IO) {
        // The blocking request stays off the main thread.
        api.loginByToken(sessionId, deviceId, serial, entryPoint.value())
    }

    // 메인 쓰레드로 복귀
    withContext(Dispatchers.Main) {

        // An identity match with Type.XML picks the raw-text path; any other type takes the Gson
        // path.
        if (companion.type === Type.XML) {

            // for XML
            var content: String? = null
            // When there is no success body, the error body is used instead, so content holds
            // whichever text the server sent, or null.
            content = if (response.body() != null) response.body()?.string()
            else response.errorBody()?.string()

            loginResult.responseData = ResponseData().apply {
                setContent(content, response.headers().toMultimap())
            }
        } else {
            // for Json
            val tokenLoginDto = if (response.body() != null) {
                Gson().fromJson(response.body()?.string(), TokenLoginDto::class.java)
            } else {
                Gson().fromJson(response.errorBody()?.string(), TokenLoginDto::class.java)
            }

            // loginInfo and additionalUserInfo are always copied, while rsaKey below is copied
            // only when it is non-null.
            loginResult.setLoginResultData(tokenLoginDto.loginInfo)
            loginResult.setLoginResultData(tokenLoginDto.additionalUserInfo)

            // set rsa key only if present
            tokenLoginDto.rsaKey?.let {
                loginResult.setLoginResultData(it)
            }
        }
        // 실행
        loginResult.processAfterLogin(
            context,
            true,
            NidRepository.isLoginSendBroadcast,
            token,
            loginType
        )

        // 마무리..
        callback?.onResult(loginType, token, loginResult)
    }

}
