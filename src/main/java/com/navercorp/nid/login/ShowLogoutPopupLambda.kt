/*
 * Shows the logout popup, handing it a LogoutPopupCallback that carries the caller's callback, the
 * context, a possibly null userId and the given loginManager.
 */
package com.navercorp.nid.login

import android.content.Context
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.ui.popup.NidLogoutPopup

/**
 * 로그아웃 팝업 노출.
 */
fun NidLoginManager.showLogoutPopup(context: Context, callback: LogoutEventCallback?, userId: String?, loginManager: NidLoginManager) {
    NidLogoutPopup(context, LogoutPopupCallback(callback, context, userId, loginManager)).show()
}
