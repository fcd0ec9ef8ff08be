/*
 * Performs an SNS login in three steps: a start notice on the main thread, the network call on the
 * IO dispatcher, and result handling back on the main thread. Each step finishes before the next
 * one starts. snsAccessToken goes to the start notice and to LoginResultHandler.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun SnsLoginCoroutine(
    callBack: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    snsAccessToken: String,
    api: NidApi,
    redirectUrl: String,
    codeChallenge: String,
    codeChallengeMethod: String,
    nidLoginEntryPoint: NidLoginEntryPoint,
    loginResult: LoginResult,
    applicationContext: Context
) {
    withContext(Dispatchers.Main) {
        // RequestStartNotifier is built from the callback, type and token, and invoke() runs it
        // inside the Main context.
        RequestStartNotifier(callBack, loginType, snsAccessToken).invoke()
    }

    val response: Response<*> = withContext(Dispatchers.IO) {
        LoginApiCallAlt(
            api,
            redirectUrl,
            codeChallenge,
            codeChallengeMethod,
            nidLoginEntryPoint
        )
    }

    withContext(Dispatchers.Main) {
        LoginResultHandler(
            response, loginResult, applicationContext, snsAccessToken, loginType, callBack
        )
    }
}
