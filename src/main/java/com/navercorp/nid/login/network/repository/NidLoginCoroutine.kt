/*
 * Runs an SNS token login in three steps: announce the start on the main thread, fetch the
 * response on the IO dispatcher, then hand it to LoginResponseHandler2 back on the main thread.
 * Each withContext suspends until its block finishes, so the steps never overlap and the callback
 * methods run on Dispatchers.Main.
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

internal suspend fun NidLoginCoroutine(
    callBack: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    api: NidApi,
    accessToken: String,
    redirectUrl: String,
    codeChallenge: String,
    nidLoginEntryPoint: NidLoginEntryPoint,
    companion: NidRepository.Companion,
    loginResult: LoginResult,
    applicationContext: Context
) {
    withContext(Dispatchers.Main) {
        RequestStartNotifier2(callBack, loginType)
    }

    // Only the fetch runs on Dispatchers.IO; an exception from it propagates out of this function,
    // since nothing here catches it.
    val response: Response<*> = withContext(Dispatchers.IO) {
        SnsTokenLoginFetch(
            api,
            accessToken,
            redirectUrl,
            codeChallenge,
            nidLoginEntryPoint
        )
    }

    withContext(Dispatchers.Main) {
        com.navercorp.nid.login.network.repository.LoginResponseHandler2(
            response,
            loginResult,
            applicationContext,
            loginType,
            callBack
        )
    }
}
