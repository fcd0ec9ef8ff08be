/*
 * All three sign-ins share one shape: a network check, a login type, processBeforeLogin, the
 * matching loginResultAndToken call, and then completeLogin. Only the password sign-in passes a
 * real ID and the caller's auto-login flag. The IDP and passkey sign-ins pass an empty ID and
 * always pass auto-login as true. The passkey success record is touched in two different cases: a
 * successful password login, and a failed passkey login.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.domain.vo.NidLoginResult
import com.navercorp.nid.login.passkey.domain.vo.VerifyCredentialResult
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

/**
 * The three sign-ins of NidLoginActivityViewModel. Each stops with no message when offline, shows
 * the unknown-error message when the request fails, and otherwise stores the result and hands it
 * to afterLogin.
 */
internal suspend fun loginAndGetTokenCoroutine(
    nidLoginActivityViewModel: NidLoginActivityViewModel,
    broadcastSender: NidBroadcastSender,
    id: String,
    encPassword: String,
    authType: String?,
    localeCode: String,
    loginRequestReasonForStatistics: LoginRequestReasonForStatistics?,
    isUseLoginKeep: Boolean,
    isUseAutoLogin: Boolean,
    loginEntryPoint: NidLoginEntryPoint,
) {
    // Offline, the function returns before the progress text or processBeforeLogin, so none of the
    // before-login work runs.
    val model = nidLoginActivityViewModel
    if (!model.isNetworkConnected()) {
        return
    }
    // Auth-only mode requests a token without cookies, and the progress text follows the same
    // choice.
    val loginType = if (model.isAuthOnly) LoginType.GET_TOKEN_NOCOOKIE else LoginType.GET_TOKEN
    // Example: in auth-only mode the type is GET_TOKEN_NOCOOKIE, and the progress text becomes
    // nloginglobal_adding_token.
    model.progressResourceId.value = if (loginType == LoginType.GET_TOKEN_NOCOOKIE) {
        R.string.nloginglobal_adding_token
    } else {
        R.string.nloginglobal_signin_signing_in
    }
    model.processBeforeLogin(id, loginType, broadcastSender)
    // The RSA key is loaded at call time and sent with the encrypted password.
    val result = model.loginResultAndToken.byIdPassword(
        id = id,
        password = encPassword,
        rsaKey = model.loadRsaKey(),
        authType = authType,
        localeCode = localeCode,
        statistics = loginRequestReasonForStatistics,
        isUseLoginKeep = isUseLoginKeep,
        entryPoint = loginEntryPoint,
    )
    // Only an explicit success updates the passkey record with false. A null loginInfo leaves the
    // record as it is.
    if (result.loginInfo?.isLoginSuccess == true) {
        model.managePasskeySuccessRecord.update(false)
    }
    completeLogin(model, broadcastSender, id, loginType, result, isUseAutoLogin)
}

internal suspend fun loginByIdpAccessTokenCoroutine(
    nidLoginActivityViewModel: NidLoginActivityViewModel,
    broadcastSender: NidBroadcastSender,
    idpType: NidIDPType,
    accessToken: String?,
    refreshToken: String?,
    idToken: String,
    isUseLoginKeep: Boolean,
    localeCode: String?,
) {
    val model = nidLoginActivityViewModel
    if (!model.isNetworkConnected()) {
        return
    }
    // No ID is typed here, so an empty string stands wherever an ID is expected.
    val loginType = LoginType.SNS_LOGIN
    model.processBeforeLogin("", loginType, broadcastSender)
    // Unlike the password path, localeCode may be null here.
    val result = model.loginResultAndToken.byIdpAccessToken(
        idpType = idpType,
        accessToken = accessToken,
        refreshToken = refreshToken,
        idToken = idToken,
        isUseLoginKeep = isUseLoginKeep,
        localeCode = localeCode,
    )
    // Auto-login is passed as true for every IDP sign-in.
    completeLogin(model, broadcastSender, "", loginType, result, true)
}

internal suspend fun loginByPasskeyCoroutine(
    nidLoginActivityViewModel: NidLoginActivityViewModel,
    broadcastSender: NidBroadcastSender,
    verifyCredentialResult: VerifyCredentialResult,
    loginEntryPoint: NidLoginEntryPoint,
) {
    val model = nidLoginActivityViewModel
    if (!model.isNetworkConnected()) {
        return
    }
    // Passkey login always uses GET_TOKEN and never the no-cookie variant.
    val loginType = LoginType.GET_TOKEN
    model.processBeforeLogin("", loginType, broadcastSender)
    val result = model.loginResultAndToken.byPasskey(verifyCredentialResult, loginEntryPoint)
    // Only an explicit failure updates the record with false. A success, or a null loginInfo,
    // leaves it unchanged.
    if (result.loginInfo?.isLoginSuccess == false) {
        model.managePasskeySuccessRecord.update(false)
    }
    completeLogin(model, broadcastSender, "", loginType, result, true)
}

/**
 * Runs the shared post-request steps in a fixed order. Each step receives the same userInfo and
 * loginInfo.
 */
private suspend fun completeLogin(
    model: NidLoginActivityViewModel,
    broadcastSender: NidBroadcastSender,
    id: String,
    loginType: LoginType,
    result: NidLoginResult,
    isUseAutoLogin: Boolean,
) {
    NidLog.d(NidLoginActivityViewModel.TAG, "loginInfo : ${result.loginInfo}")
    // A failed result shows the unknown-error message and skips every later step.
    if (result.isFailure) {
        model.showUnknownErrorMessage()
        return
    }
    // A result that did not fail but lacks userInfo or loginInfo ends here silently, with no
    // message and no login processing.
    val userInfo = result.userInfo ?: return
    val loginInfo = result.loginInfo ?: return
    // The ID, RSA key, credential and OAuth steps run in this order, before processAfterLogin and
    // afterLogin.
    model.loginProcessAssociatedWithId(userInfo)
    model.loginProcessAssociatedWithRsaKey(result.rsaKey)
    model.loginProcessAssociatedWithCredentials(isUseAutoLogin, loginType, userInfo, loginInfo)
    model.loginProcessAssociatedWithOAuth(id, loginType, loginInfo, userInfo, result.oauth)
    model.processAfterLogin(id, loginType, loginInfo, userInfo, broadcastSender)
    model.afterLogin(id, loginType, userInfo, loginInfo)
}
