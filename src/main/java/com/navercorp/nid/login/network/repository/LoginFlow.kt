/*
 * Runs one login request in three ordered steps: a start notice on the main thread, the network
 * request on the IO dispatcher, then response processing back on the main thread. The response
 * from the middle step is the only value carried between steps; the other constructor values are
 * passed straight through.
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

private class LoginFlow(
    private val callback: NaverLoginConnectionCallBack?,
    private val loginType: LoginType,
    private val requestTag: String,
    private val api: NidApi,
    private val userId: String,
    private val password: String,
    private val deviceId: String,
    private val entryPoint: NidLoginEntryPoint,
    private val companion: NidRepository.Companion,
    private val loginResult: LoginResult,
    private val sendBroadcast: Boolean,
    private val context: Context,
) {
    suspend operator fun invoke() {

        withContext(Dispatchers.Main) {
            // Sent before the request so the callback hears of the start ahead of any result.
            RequestStartNotice(callback, loginType, requestTag)()
        }

        // Suspends until the request returns; an exception here skips the processing step and
        // propagates to the caller.
        val response =
            withContext(Dispatchers.IO) {
                TokenLoginRequest(
                    api,
                    userId,
                    password,
                    deviceId,
                    entryPoint,
                )()
            }

        withContext(Dispatchers.Main) {
            LoginResponseProcessor(
                companion,
                response,
                loginResult,
                sendBroadcast,
                context,
                requestTag,
                loginType,
                callback,
            )()
        }
    }
}
