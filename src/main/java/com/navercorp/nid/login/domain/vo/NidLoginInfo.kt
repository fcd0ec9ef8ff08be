/*
 * Holds one login response's result code, texts, URLs and timestamps, and derives three outcome
 * flags from the code, which defaults to UNKNOWN_FAIL when omitted.
 */
package com.navercorp.nid.login.domain.vo

import com.navercorp.nid.login.api.model.LoginResult

data class NidLoginInfo(
    val issueDateType: String,
    val code: LoginResult.LoginResultType = LoginResult.LoginResultType.UNKNOWN_FAIL,
    val text: String?,
    val title: String?,
    val inAppView: String?,
    val redirectUrl: String?,
    val serverTimestamp: String,
    val deviceTimestamp: String
) {
    val isInternalErrorOccurred: Boolean
        get() = code.isInternalErrorOccured

    /**
     * Plain failure excludes internal errors, so a code that is neither success nor internal error
     * counts here.
     */
    val isLoginFail: Boolean
        get() = !code.isLoginSuccess && !code.isInternalErrorOccured

    val isLoginSuccess: Boolean
        get() = code.isLoginSuccess

}
