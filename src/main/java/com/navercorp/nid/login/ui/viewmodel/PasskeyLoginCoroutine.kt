/*
 * Runs a passkey login from an already verified credential result, passing an empty string
 * wherever an id is expected. Offline calls return at once. Otherwise pre-login work runs and the
 * login result is requested; a failure shows an unknown-error message, and a missing userInfo or
 * loginInfo ends the flow silently. The rest follows the same post-login steps as the ID/password
 * flow, using the GET_TOKEN type.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

suspend fun passkeyLoginCoroutine(model: NidLoginActivityViewModel, broadcastSender: NidBroadcastSender, verifyResult: VerifyCredentialResult, entryPoint: NidLoginEntryPoint) {
    if (!model.isNetworkConnected()) {
        return
    }

    val loginType = LoginType.GET_TOKEN
    model.processBeforeLogin.invoke("", loginType, broadcastSender)
    val result = model.loginResultAndToken.byPasskey("", verifyResult, entryPoint)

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
    // Here the passkey success record is updated with false only when the login did not succeed.
    if (!loginInfo.isLoginSuccess) {
        model.managePasskeySuccessRecord.update(false)
    }
    model.loginProcessAssociatedWithId.invoke(userInfo)
    model.loginProcessAssociatedWithRsaKey.invoke(result.rsaKey)
    // the first parameter keeps its default value
    model.loginProcessAssociatedWithCredentials.invoke(loginType = loginType, userInfo = userInfo, loginInfo = loginInfo)
    model.loginProcessAssociatedWithOAuth.invoke("", loginType, loginInfo, userInfo, result.oauth)
    model.processAfterLogin.invoke("", loginType, loginInfo, userInfo, broadcastSender)
    model.afterLogin("", loginType, userInfo, loginInfo)
}
