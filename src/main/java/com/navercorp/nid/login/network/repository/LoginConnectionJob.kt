/*
 * Drives one login request in three sequential steps. A start task gets the callback, login type
 * and login ID on the main thread. The login API call then runs on the IO dispatcher with the
 * cookie, session, token and entry point. Finally a response handler on the main thread gets that
 * response together with the result object, context, ad-ID flag, login ID, type and callback.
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

internal class LoginConnectionJob(
    private val callback: NaverLoginConnectionCallBack?,
    private val loginType: LoginType,
    private val loginId: String,
    private val api: NidApi,
    private val cookie: String,
    private val session: String,
    private val token: String,
    private val entryPoint: NidLoginEntryPoint,
    private val result: LoginResult,
    private val context: Context,
    private val adidAllowed: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            LoginRequestStartTask(callback, loginType, loginId).run()
        }

        // There is no try/catch, so a failing call propagates out of run and the response handler
        // is skipped.
        val response: Response<*> = withContext(Dispatchers.IO) {
            LoginApiCall2(api, cookie, session, token, entryPoint).run()
        }

        withContext(Dispatchers.Main) {
            NaverLoginResponseHandler(
                response,
                result,
                context,
                adidAllowed,
                loginId,
                loginType,
                callback
            ).run()
        }
    }
}
