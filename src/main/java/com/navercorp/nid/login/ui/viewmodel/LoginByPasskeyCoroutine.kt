/*
 * Runs a passkey login on the login modal view model, using a credential result passed in as
 * VerifyCredentialResult. It follows the step order of the ID/password path, but with no typed ID,
 * so every ID argument is an empty string. No RSA key is loaded before the request, and the type
 * is always GET_TOKEN. The result passes through the ID, RSA key, credential and OAuth handlers
 * before the post-login hook and afterLogin.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

class LoginByPasskeyCoroutine(
    val viewModel: NidLoginModalViewModel,
    val broadcastSender: NidBroadcastSender,
    val verifyResult: VerifyCredentialResult,
    val entryPoint: NidLoginEntryPoint,
) {
    suspend fun invoke() {
        if (!viewModel.isNetworkConnected()) {
            return
        }

        // This path has no cookie-less variant; the type is fixed.
        val type = LoginType.GET_TOKEN

        viewModel.processBeforeLoginByLoginType(id = "", loginType = type, broadcastSender = broadcastSender)

        // The verified credential takes the place of a password. Any RSA key in the response is
        // still handed to loginProcessAssociatedWithRSAKey below.
        val result = viewModel.getLoginResultAndToken.byPasskey(
            id = "",
            verifyResult = verifyResult,
            entryPoint = entryPoint,

        )
        NidLog.d("NidLoginModalViewModel", "userInfo : ${result.userInfo}")
        NidLog.d("NidLoginModalViewModel", "loginInfo : ${result.loginInfo}")
        NidLog.d("NidLoginModalViewModel", "oauth : ${result.oauth}")
        NidLog.d("NidLoginModalViewModel", "rsaKey : ${result.rsaKey}")
        // A failure shows a generic error. A result missing userInfo or loginInfo stops without a
        // message, and the null check smart-casts both for later calls.
        if (result.isFailure()) {
            viewModel.showUnknownErrorMessage()
            return
        }
        if (result.userInfo == null || result.loginInfo == null) {
            return
        }

        if (!result.loginInfo.isLoginSuccess) {
            viewModel.managePasskeyAuthRecord.update(false)
        }

        viewModel.loginProcessAssociatedWithID(result.userInfo)
        viewModel.loginProcessAssociatedWithRSAKey(result.rsaKey)
        // isUsingCookie is not passed here, so the helper's default applies.
        viewModel.loginProcessAssociatedWithCredentials(
            loginType = type,
            userInfo = result.userInfo,
            loginInfo = result.loginInfo,
        )
        viewModel.loginProcessAssociatedWithOAuth(
            userId = "",
            type = type,
            loginInfo = result.loginInfo,
            userInfo = result.userInfo,
            oauth = result.oauth,
        )
        // The post-login hook and afterLogin close the sequence, matching the other login paths.
        viewModel.processAfterLoginByLoginType(
            id = "",
            loginType = type,
            loginInfo = result.loginInfo,
            userInfo = result.userInfo,
            broadcastSender = broadcastSender,
        )
        viewModel.afterLogin(
            loginType = type,
            loginInfo = result.loginInfo,
        )
    }
}
