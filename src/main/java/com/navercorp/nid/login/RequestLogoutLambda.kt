package com.navercorp.nid.login

import android.content.Context
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

/**
 * 네이버 로그아웃 요청
 */
fun NidLoginManager.requestLogout(context: Context, userId: String) = NaverLoginConnection.requestLogout(context, NidCookieManager.getInstance().getAllNidCookie(), userId, true, true, null, null)
