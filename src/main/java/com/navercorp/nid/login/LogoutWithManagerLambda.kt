/*
 * Logs out a single account, framed by local broadcasts limited to this app's package. It follows
 * the same order as broadcastLogout but works through the passed loginManager, not the receiver:
 * that manager's cookie goes into the started broadcast, and its removeAccount drops only userId.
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
suspend fun NidLoginManager.logoutWithManager(
    callback: LogoutEventCallback?,
    context: Context,
    userId: String,
    loginManager: NidLoginManager
) {
    callback?.onLogoutStart()

    // Broadcast errors are logged and swallowed, so the account is still removed.
    try {
        val intent = Intent("com.nhn.android.nid.logout.started")
        intent.putExtra("id", NaverAccount.getEffectiveIdFromFullId(userId))
        intent.putExtra("fid", NaverAccount.getRidOfNaverEmail(userId))
        intent.putExtra("cookie", loginManager.getCookie())
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    } catch (e: Exception) {
        NidLog.w("NidLoginManager", e)
    }

    // removeAccount casts context to Activity, so this path needs an Activity context; the
    // coroutine resumes only after removal completes.
    withContext(Dispatchers.IO) {
        loginManager.removeAccount(context, userId)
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
