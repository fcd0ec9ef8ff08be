/*
 * Runs one ID-and-password login as a suspend step on the login modal view model. Control passes
 * through the view model's helpers in a fixed order: network check, pre-login hook, RSA key load,
 * server request, then the ID, RSA key, credential and OAuth handlers, the post-login hook and
 * finally afterLogin. Each early return skips every step after it.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

class LoginByIdPasswordCoroutine2(
    val viewModel: NidLoginModalViewModel,
    val noCookie: Boolean,
    val loginId: String,
    val broadcastSender: NidBroadcastSender,
    val password: String,
    val sessionKey: String,
    val ticket: String,
    val statistics: LoginRequestReasonForStatistics,
    val useEncryption: Boolean,
    val entryPoint: NidLoginEntryPoint,
) {
    suspend fun invoke() {
        // Without a connection nothing runs, not even the pre-login hook.
        if (!viewModel.isNetworkConnected()) {
            return
        }

        // The same type goes to every later step so they agree; for example, noCookie=true gives
        // GET_TOKEN_NOCOOKIE and isUsingCookie=false.
        val type = when (noCookie) {
            true -> LoginType.GET_TOKEN_NOCOOKIE
            false -> LoginType.GET_TOKEN
        }

        viewModel.processBeforeLoginByLoginType(loginId, type, broadcastSender)

        // The key is loaded before the request because byIdPassword takes it together with the
        // session key.
        val rsaKey = viewModel.loadNidRSAKey()

        val result = viewModel.getLoginResultAndToken.byIdPassword(
            id = loginId,
            password = password,
            rsaKey = rsaKey,
            encKey = sessionKey,
            ticket = ticket,
            statistics = statistics,
            noCookie = noCookie,
            useEncryption = useEncryption,
            entryPoint = entryPoint,
        )
        NidLog.d("NidLoginModalViewModel", "result.loginInfo : ${result.loginInfo}")
        NidLog.d("NidLoginModalViewModel", "result.userInfo : ${result.userInfo}")
        NidLog.d("NidLoginModalViewModel", "result.oauth : ${result.oauth}")
        NidLog.d("NidLoginModalViewModel", "result.rsaKey : ${result.rsaKey}")
        // A failed result shows a generic error and stops.
        if (result.isFailure()) {
            viewModel.showUnknownErrorMessage()
            return
        }
        // A result that is not a failure but lacks userInfo or loginInfo ends silently. The check
        // also smart-casts both values to non-null for the calls below.
        if (result.userInfo == null || result.loginInfo == null) {
            return
        }

        if (result.loginInfo.isLoginSuccess) {
            viewModel.managePasskeyAuthRecord.update(false)
        }

        viewModel.loginProcessAssociatedWithID(result.userInfo)
        viewModel.loginProcessAssociatedWithRSAKey(result.rsaKey)
        viewModel.loginProcessAssociatedWithCredentials(
            isUsingCookie = !noCookie,
            loginType = type,
            userInfo = result.userInfo,
            loginInfo = result.loginInfo,
        )
        viewModel.loginProcessAssociatedWithOAuth(
            userId = loginId,
            type = type,
            loginInfo = result.loginInfo,
            userInfo = result.userInfo,
            oauth = result.oauth,
        )
        // The post-login hook and afterLogin come last, after every handler has taken the result.
        viewModel.processAfterLoginByLoginType(loginId, type, result.loginInfo, result.userInfo, broadcastSender)
        viewModel.afterLogin(type, result.loginInfo)
    }
}
