/*
 * Finishes a logout after an account removal that reported a Boolean result. It refreshes the view
 * and hides the progress, then shows a failure toast when deleteResult is false. Only if
 * requested, it sends a logout request carrying all current NID cookies for userId.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

import kotlin.jvm.internal.Ref

/**
 * Completes the logout process
 */
class LogoutCompleteCoroutine(
    private val activity: NidSimpleLoginActivity,
    private val deleteResult: Ref.BooleanRef,
    private val shouldRequestLogout: Boolean,
    private val userId: String
) {

    fun run() {
        activity.updateView()
        activity.hideProgress()
        
        // False covers both a reported failure and a result that could not be read.
        if (!deleteResult.element) {
            NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
        }
        
        // The server logout is requested even when the local delete failed.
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
