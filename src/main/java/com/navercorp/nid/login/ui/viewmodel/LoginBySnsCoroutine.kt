/*
 * Completes a login through an external identity provider (SNS_LOGIN), taking the provider's
 * response from the given Intent. It uses the same step order as the other login coroutines:
 * network check, pre-login hook, token request, then the ID, RSA key, credential and OAuth
 * handlers, the post-login hook and afterLogin. An empty string is passed for every ID argument.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.Intent
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

class LoginBySnsCoroutine(
    val viewModel: NidLoginModalViewModel,
    val broadcastSender: NidBroadcastSender,
    val keepLogin: Boolean,
    val intent: Intent,
    val saveId: Boolean,
    val tokenName: String,
) {
    suspend fun invoke() {
        // Offline, the method returns before the pre-login hook.
        if (!viewModel.isNetworkConnected()) {
            return
        }
        val type = LoginType.SNS_LOGIN
        viewModel.processBeforeLoginByLoginType.invoke("", type, broadcastSender)

        // keepLogin, saveId and tokenName go into the request along with the Intent; no RSA key is
        // loaded first.
        val result = viewModel.getLoginResultAndToken.byIdpAccessToken(
            id = "",
            keepLogin = keepLogin,
            data = intent,
            saveId = saveId,
            tokenName = tokenName,
        )
        NidLog.d("NidLoginModalViewModel", "userInfo : ${result.userInfo}")
        NidLog.d("NidLoginModalViewModel", "loginInfo : ${result.loginInfo}")
        NidLog.d("NidLoginModalViewModel", "oauth : ${result.oauth}")
        NidLog.d("NidLoginModalViewModel", "rsaKey : ${result.rsaKey}")
        // A failure shows a generic error. Missing userInfo or loginInfo stops silently.
        if (result.isFailure()) {
            viewModel.showUnknownErrorMessage()
            return
        }
        if (result.userInfo == null || result.loginInfo == null) {
            return
        }

        // Unlike the ID/password and passkey paths, this path does not update the passkey auth
        // record.
        viewModel.loginProcessAssociatedWithID.invoke(result.userInfo)
        viewModel.loginProcessAssociatedWithRSAKey.invoke(result.rsaKey)
        viewModel.loginProcessAssociatedWithCredentials.invoke(
            loginType = type,
            userInfo = result.userInfo,
            loginInfo = result.loginInfo,
        )
        viewModel.loginProcessAssociatedWithOAuth.invoke(
            userId = "",
            type = type,
            loginInfo = result.loginInfo,
            userInfo = result.userInfo,
            oauth = result.oauth,
        )
        viewModel.processAfterLoginByLoginType.invoke("", type, result.loginInfo, result.userInfo, broadcastSender)
        viewModel.afterLogin(type, result.loginInfo)
    }
}
