/*
 * Finishes a logout after an account removal that reported a Bundle result, with the same steps as
 * the Boolean path. It refreshes the view and hides the progress, then shows a failure toast when
 * deleteResult is false. Only if requested, it sends a logout request with all current NID cookies
 * for userId.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

import kotlin.jvm.internal.Ref

/**
 * Completes the logout process after a bundle result
 */
class LogoutFallbackCoroutine(
    private val activity: NidSimpleLoginActivity,
    private val deleteResult: Ref.BooleanRef,
    private val shouldRequestLogout: Boolean,
    private val userId: String
) {

    fun run() {
        activity.updateView()
        activity.hideProgress()
        
        // False here also covers a bundle that lacked the booleanResult key.
        if (!deleteResult.element) {
            NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
        }
        
        // This runs regardless of whether the local delete succeeded.
        if (shouldRequestLogout) {
            NaverLoginConnection.requestLogout(
                activity,
                NidCookieManager.getInstance().getAllNidCookie(),
                userId,
                false,
                true,
                null,
                null
            )
        }
    }
}
