/*
 * Runs an ID/password login: it returns at once when offline, shows a progress message, runs
 * pre-login work, loads an RSA key and requests a login result and token. A failed result shows an
 * unknown-error message, and a missing userInfo or loginInfo ends the flow silently. Otherwise the
 * result goes through the view model's post-login steps for the id, RSA key, credentials, OAuth
 * and after-login processing, in that order.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

suspend fun loginByIdPasswordCoroutine(model: NidLoginActivityViewModel, id: String, broadcastSender: NidBroadcastSender, password: String, encryptedId: String, encryptedPassword: String, reasonForStatistics: LoginRequestReasonForStatistics, keepLoginState: Boolean, useSecureLogin: Boolean, entryPoint: NidLoginEntryPoint) {
    if (!model.isNetworkConnected()) {
        return
    }

    // Auth-only mode requests a token without cookies, and the chosen type also picks the progress
    // string below.
    val loginType = if (model.isAuthOnly()) LoginType.GET_TOKEN_NOCOOKIE else LoginType.GET_TOKEN
    if (LoginType.GET_TOKEN_NOCOOKIE == loginType) {
        model._showProgressWithResourceId.value = R.string.nloginglobal_adding_token
    } else {
        model._showProgressWithResourceId.value = R.string.nloginglobal_signin_signing_in
    }
    model.processBeforeLogin.invoke(id, loginType, broadcastSender)
    // The loaded key is passed along with the already encrypted id and password.
    val rsaKeyValue = model.loadRsaKey.invoke()
    val result = model.loginResultAndToken.byIdPassword(id, password, rsaKeyValue, encryptedId, encryptedPassword, reasonForStatistics, keepLoginState, useSecureLogin, entryPoint)

    NidLog.d("NidLoginActivityViewModel", "result.loginInfo : " + result.loginInfo)
    NidLog.d("NidLoginActivityViewModel", "result.userInfo : " + result.userInfo)
    NidLog.d("NidLoginActivityViewModel", "result.oauth : " + result.oauth)
    NidLog.d("NidLoginActivityViewModel", "result.rsaKey : " + result.rsaKey)
    if (result.isFailure()) {
        model.showUnknownErrorMessage()
        return
    }
    val userInfo = result.userInfo ?: return
    val loginInfo = result.loginInfo ?: return
    // The passkey success record is updated with false only when the login succeeded.
    if (loginInfo.isLoginSuccess) {
        model.managePasskeySuccessRecord.update(false)
    }
    model.loginProcessAssociatedWithId.invoke(userInfo)
    model.loginProcessAssociatedWithRsaKey.invoke(result.rsaKey)
    // The first argument is the inverse of keepLoginState, so keeping the login state passes
    // false.
    model.loginProcessAssociatedWithCredentials.invoke(!keepLoginState, loginType, userInfo, loginInfo)
    model.loginProcessAssociatedWithOAuth.invoke(id, loginType, loginInfo, userInfo, result.oauth)
    model.processAfterLogin.invoke(id, loginType, loginInfo, userInfo, broadcastSender)
    model.afterLogin(id, loginType, userInfo, loginInfo)
}
