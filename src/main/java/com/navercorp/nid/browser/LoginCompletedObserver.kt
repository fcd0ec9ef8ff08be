/*
 * Handles the login-completed signal for the browser activity. A false value is only logged. A
 * true value finishes the activity, with RESULT_OK and success extras when the view model reports
 * a login, and with RESULT_CANCELED otherwise.
 */
package com.navercorp.nid.browser

import android.app.Activity
import android.content.Intent
import com.navercorp.nid.log.NidLog

class LoginCompletedObserver(val activity: NidWebBrowserActivity) : (Boolean) -> Unit {
    override fun invoke(isLoginCompleted: Boolean) {
        NidLog.d(
            "NidWebBrowserActivity",
            """
                isLoginCompleted.observe : ${isLoginCompleted}
            """.trimIndent()
        )

        if (!isLoginCompleted) return

        if (NidWebBrowserActivity.getViewModel(activity).isLoggedIn()) {
            // Sends the login-finish message before setting the result and finishing.
            NidWebBrowserActivity.getBroadcastSender(activity).messageLoginFinish()

            val data = Intent().apply {
                putExtra(NidWebBrowserIntent.IS_LOGIN_SUCCESS, true)
                putExtra(NidWebBrowserIntent.IS_JOIN_SUCCESS, true)
            }
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

}
