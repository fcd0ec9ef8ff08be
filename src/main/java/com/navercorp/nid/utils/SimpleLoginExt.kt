package com.navercorp.nid.utils

import android.content.Context
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager

/**
 * Whether a login started from here opens the simple-login screen: accounts are kept on the
 * device and the app shows simple login. A failure reading the accounts gives false.
 */
fun Context.isStartSimpleLogin(): Boolean = try {
    val list = NidAccountManager.getAccountList()
    list != null && list.isNotEmpty() && NLoginGlobalUIManager.isShowSimpleLogin(this)
} catch (e: Exception) {
    NidLog.w("isStartSimpleLogin", e)
    false
}
