/*
 * Handles the reply to a delete or logout request on the login-info screen. After the base
 * callback runs, an exception only refreshes the screen, while a result first shows the logout
 * toast and then refreshes it.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal class DeleteLogoutCallback(private val activity: NidLoginInfoActivity) :
    NaverLoginConnectionCallBack() {

    override fun onExceptionOccured(e: Exception?) {
        super.onExceptionOccured(e)
        activity.updateView()
    }

    override fun onResult(type: LoginType?, id: String?, result: LoginResult?) {
        super.onResult(type, id, result)
        NidAppContext.toast(R.string.nid_logout_message)
        activity.updateView()
    }
}
