/*
 * Runs a full logout that clears every account, framed by local broadcasts limited to this app's
 * package. The order is onLogoutStart, the started broadcast, clearAccounts on the IO dispatcher,
 * the finished broadcast, then a toast and onLogoutResult(true) when a callback is given.
 */
package com.navercorp.nid.login

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.callback.LogoutEventCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 사용자 로그아웃 처리. local broadcast 이벤트 포함.
 */
suspend fun NidLoginManager.broadcastLogout(callback: LogoutEventCallback?, context: Context, userId: String) {
    callback?.onLogoutStart()

    // A failure to build or send the broadcast is only logged, so the accounts are still cleared.
    try {
        val intent = Intent("com.nhn.android.nid.logout.started")
        intent.putExtra("id", NaverAccount.getEffectiveIdFromFullId(userId))
        intent.putExtra("fid", NaverAccount.getRidOfNaverEmail(userId))
        // The cookie is read here, before clearAccounts runs.
        intent.putExtra("cookie", getCookie())
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    } catch (e: Exception) {
        NidLog.w("NidLoginManager", e)
    }

    // Suspends until every account is handled, so the finished broadcast cannot go out before
    // removal ends.
    withContext(Dispatchers.IO) {
        clearAccounts(context, userId)
    }

    try {
        val intent = Intent("com.nhn.android.nid.logout.finished")
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    } catch (e: Exception) {
        NidLog.w("NidLoginManager", e)
    }

    callback?.apply {
        NidAppContext.toast(R.string.nid_logout_message)
        onLogoutResult(true)
    }
}
