/*
 * Runs the second login request off the main thread and wraps its text and headers in a new
 * ResponseData. That object is attached to the LoginResult, which then runs its post-login
 * processing. Failures at any step go to NidRepository.errorHandling with the same LoginResult.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginRequestTask(
    loginData: LoginResult,
    context: Context,
    isRefreshToken: Boolean,
    methodName: String,
    loginType: LoginType,
    nidApi: NidApi,
    clientId: String,
    clientSecretForApi: String,
    nonce: String,
) {
    try {
        val loginData2 = withContext(Dispatchers.IO) {
            Auth2ndCoroutine(
                nidApi,
                clientId,
                clientSecretForApi,
                nonce
            )
        }

        // Prefers the success body and falls back to the error body, so a failed HTTP status still
        // yields content to parse.
        val body = loginData2.body()?.string() ?: loginData2.errorBody()?.string()
        val responseData = ResponseData().apply {
            setContent(
                body,
                loginData2.headers().toMultimap()
            )
        }
        loginData.setResponseData(responseData)

        // The first flag is the negation of isRefreshToken, so a refresh passes false and a fresh
        // login passes true.
        loginData.processAfterLogin(
            context, !isRefreshToken, NidRepository.isLoginSendBroadcast, methodName, loginType
        )


    } catch (e: Throwable) {
        NidRepository.errorHandling(loginData, e)
    }
}
