/*
 * Logs out every stored account: one logout request for userId carries all current cookies, then
 * each account that NidAccountManager lists is removed.
 */
package com.navercorp.nid.login

import android.app.Activity
import android.content.Context
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

/**
 * 전체 계정 로그아웃 처리
 */
internal fun NidLoginManager.clearAccounts(context: Context, userId: String) {
    NaverLoginConnection.requestLogout(
        context,
        NidCookieManager.getInstance().getAllNidCookie(),
        userId,
        true,
        false,
        null,
        null
    )

    // A null list skips removal; context must be an Activity, or the cast inside the loop throws
    // ClassCastException.
    val accountList = NidAccountManager.getAccountList()
    accountList?.forEach { account ->
        NidAccountManager.removeAccount(
            /* activity = */ context as Activity,
            /* account = */ account,
            /* callLogout = */ true
        )
    }
}
