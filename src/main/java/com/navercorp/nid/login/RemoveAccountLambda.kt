/*
 * Logs out one account: a logout request for userId carries all current cookies, then
 * NidAccountManager removes that same id.
 */
package com.navercorp.nid.login

import android.app.Activity
import android.content.Context
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

/**
 * 특정한 계정 로그아웃 처리
 */
fun NidLoginManager.removeAccount(context: Context, userId: String) {
    NaverLoginConnection.requestLogout(
        context,
        NidCookieManager.getInstance().getAllNidCookie(),
        userId,
        true,
        false,
        null,
        null
    )
    // Runs after the request returns; context must be an Activity, or the cast throws.
    NidAccountManager.removeAccount(
        /* activity = */ context as Activity,
        /* account = */ userId,
        /* callLogout = */ true
    )
}
