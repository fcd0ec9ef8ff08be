/*
 * Shows a toast built from a string resource template, with the authenticator app's name filled
 * in.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.R

/**
 * 인증 앱 이름을 포함한 보안 예외 안내 토스트를 표시
 */

internal class SecurityExceptionToast(private val activity: NidLoginInfoActivity) {

    fun run() {
        val messageTemplate = NidAppContext.getString(R.string.nid_simple_id_security_exception)
        // String.format fills the template's placeholder with the name that NidAccountManager
        // returns for this activity.
        val message = String.format(
            messageTemplate,
            NidAccountManager.getAuthenticatorAppName(activity)
        )

        NidAppContext.toast(message)
    }
}
