/*
 * Finishes the Bundle-result path of DeleteTokenTask on the main thread. It hides the progress,
 * warns when the delete failed, then either requests logout or refreshes the screen.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager

/**
 * 토큰 삭제 결과(번들)에 따라 로그아웃을 요청하거나 화면을 갱신
 */

internal class SimpleIdDeleteTask(
    private val activity: NidLoginInfoActivity,
    private val deleteSuccess: Boolean,
    private val logoutRequested: Boolean,
    private val accountName: String,
    private val logoutCallback: DeleteLogoutCallback
) {
    fun run() {
        activity.hideProgress()

        // A failed delete does not stop the flow, because the toast only informs the user.
        if (!deleteSuccess) {
            NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
        }

        // When logoutRequested is true, all NID cookies are sent with the logout request and
        // logoutCallback receives its outcome. Otherwise the view is refreshed right away.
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
