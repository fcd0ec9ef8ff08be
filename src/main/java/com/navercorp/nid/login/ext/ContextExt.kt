/*
 * Extension functions on Context announce the start and finish of login and logout as local
 * broadcasts limited to the app's own package. The two start broadcasts attach account ids and the
 * NNB cookie as extras. The two finish broadcasts carry only the action. Each send runs inside
 * runCatching, and its Result is dropped, so a failure while building or sending the intent is
 * swallowed and the caller sees nothing.
 */
package com.navercorp.nid.login.ext

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.cookie.NidCookieManager

/**
 * 로그인이 시작한다는 신호를 Broadcast로 전송
 */
fun Context.sendLoginStartBroadcast(ridTryFullId: String?) {
    runCatching {
        val loginBroadCastIntent = Intent("com.nhn.android.nid.login.started").apply {
            // 로그인 중인 아이디가 있는 경우 broadcast에 아이디에 대한 정보를 추가함
            NidLoginManager.apply {
                // Extras are added only while a session exists; otherwise the intent has no
                // extras, so receivers must allow for missing keys.
                if (isLoggedIn) {
                    putExtra("id", getEffectiveId())
                    putExtra("fid", NaverAccount.getRidOfNaverEmail(getNaverFullId()))
                    // try_id comes from the argument being attempted, not the current session:
                    // ridTryFullId goes through getRidOfNaverEmail first, then
                    // getEffectiveIdFromFullId.
                    putExtra(
                        "try_id",
                        NaverAccount.getEffectiveIdFromFullId(NaverAccount.getRidOfNaverEmail(ridTryFullId))
                    )
                    // The cookie is looked up with LoginDefine.MANAGING_NNB, which initialize sets
                    // from its managingNnb flag.
                    putExtra(
                        "cookie",
                        NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB)
                    )
                }
            }
            // Limits delivery to receivers in this app's package.
            setPackage(packageName)
        }
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(loginBroadCastIntent)
    }
}

fun Context.sendLoginFinishBroadcast() {
    runCatching {
        val loginBroadCastIntent = Intent("com.nhn.android.nid.login.finished").apply {
            setPackage(packageName)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(loginBroadCastIntent)
    }
}

fun Context.sendLogoutStartBroadcast(ridFullId: String?) {
    runCatching {
        val logoutBroadCastIntent = Intent("com.nhn.android.nid.logout.started").apply {
            // Unlike login start, these extras are added without any login check and come from
            // ridFullId, which may be null.
            putExtra("id", NaverAccount.getEffectiveIdFromFullId(ridFullId))
            putExtra("fid", NaverAccount.getRidOfNaverEmail(ridFullId))
            putExtra(
                "cookie",
                NidCookieManager.getInstance().getNidCookie(LoginDefine.MANAGING_NNB)
            )
            setPackage(packageName)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(logoutBroadCastIntent)
    }
}

fun Context.sendLogoutFinishBroadcast() {
    runCatching {
        val logoutBroadCastIntent = Intent("com.nhn.android.nid.logout.finished").apply {
            setPackage(packageName)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(logoutBroadCastIntent)
    }
}
