/*
 * Sends a logout request for userId on the IO dispatcher, with no local broadcasts; a non-null
 * callback gets onLogoutStart first, then a toast and onLogoutResult(true) after the request
 * returns.
 */
package com.navercorp.nid.login

import android.content.Context
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.callback.LogoutEventCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 로그아웃 처리. callback을 호출한다.
 */
suspend fun NidLoginManager.logoutWithCallback(callback: LogoutEventCallback?, context: Context, userId: String) {
    callback?.onLogoutStart()

    withContext(Dispatchers.IO) {
        requestLogout(context, userId)
    }

    callback?.apply {
        NidAppContext.toast(R.string.nid_logout_message)
        onLogoutResult(true)
    }
}
