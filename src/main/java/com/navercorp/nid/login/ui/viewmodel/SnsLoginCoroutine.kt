/*
 * Runs a login with an identity provider's access token, token secret and profile id, plus a nonce
 * passed along for Apple tokens. It returns at once when offline, runs pre-login work under
 * SNS_LOGIN, then requests the login result. A failure shows an unknown-error message and a
 * missing userInfo or loginInfo ends the flow silently; otherwise the result goes through the id,
 * RSA key, credentials, OAuth and after-login steps with an empty id string.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

suspend fun snsLoginCoroutine(model: NidLoginActivityViewModel, broadcastSender: NidBroadcastSender, type: NidIDPType, token: String, tokenSecret: String, profileId: String, keepLoginState: Boolean, nonceForAppleToken: String) {
    if (!model.isNetworkConnected()) {
        return
    }

    val loginType = LoginType.SNS_LOGIN
    model.processBeforeLogin.invoke("", loginType, broadcastSender)
    val result = model.loginResultAndToken.byIdpAccessToken(type, token, tokenSecret, profileId, keepLoginState, nonceForAppleToken)

    NidLog.d("NidLoginActivityViewModel", "userInfo : " + result.userInfo)
    NidLog.d("NidLoginActivityViewModel", "loginInfo : " + result.loginInfo)
    NidLog.d("NidLoginActivityViewModel", "oauth : " + result.oauth)
    NidLog.d("NidLoginActivityViewModel", "rsaKey : " + result.rsaKey)
    if (result.isFailure()) {
        model.showUnknownErrorMessage()
        return
    }
    val userInfo = result.userInfo ?: return
    val loginInfo = result.loginInfo ?: return
    // Unlike the ID/password and passkey flows, this flow never updates the passkey success
    // record.
    model.loginProcessAssociatedWithId.invoke(userInfo)
    model.loginProcessAssociatedWithRsaKey.invoke(result.rsaKey)
    // the first parameter keeps its default value
    model.loginProcessAssociatedWithCredentials.invoke(loginType = loginType, userInfo = userInfo, loginInfo = loginInfo)
    model.loginProcessAssociatedWithOAuth.invoke("", loginType, loginInfo, userInfo, result.oauth)
    model.processAfterLogin.invoke("", loginType, loginInfo, userInfo, broadcastSender)
    model.afterLogin("", loginType, userInfo, loginInfo)
}
