/*
 * Finishes the Boolean-result path of DeleteTokenTask on the main thread. Its steps match
 * SimpleIdDeleteTask: hide the progress, warn on a failed delete, then request logout or refresh
 * the view.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

/**
 * 토큰 삭제 결과(Boolean)에 따라 로그아웃을 요청하거나 화면을 갱신
 */

internal class SimpleIdLogoutTask(
    private val activity: NidLoginInfoActivity,
    private val deleteSuccess: Boolean,
    private val logoutRequested: Boolean,
    private val accountName: String,
    private val logoutCallback: DeleteLogoutCallback
) {
    fun run() {
        activity.hideProgress()

        // The toast does not end the flow, so logout or refresh still follows a failed delete.
        if (!deleteSuccess) {
            NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
        }

        // Logout sends every NID cookie and reports through the shared logoutCallback. Without a
        // logout request, only updateView runs.
        if (logoutRequested) {
            val nidCookies = NidCookieManager.getInstance().getAllNidCookie()
            NaverLoginConnection.requestLogout(
                activity,
                nidCookies,
                accountName,
                false,
                true,
                logoutCallback,
                null
            )
        } else {
            activity.updateView()
        }
    }
}
