/*
 * Opens the in-app web browser for the given URL, passing the form's current ID and the login
 * type, after hiding progress.
 */
package com.navercorp.nid.login.normal

import android.content.Intent

import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.login.LoginDefine

internal class WebBrowserLaunchCallback(
    private val activity: NidLoginActivity
) : Function1<String?, Unit> {
    override fun invoke(url: String?) {
        activity.hideProgress()
        // A null URL only hides progress. The forward transition animation is applied after the
        // launch only when LoginDefine.IS_TRANSITION_WEBVIEW is set.
        if (url != null) {
            val intent = NidWebBrowserActivity.getIntent(
                activity,
                url,
                true,
                true,
                activity.binding.loginForm.id(),
                activity.viewModel.loginType
            )
            activity.webBrowserLauncher.launch(intent)
            if (LoginDefine.IS_TRANSITION_WEBVIEW)
                activity.overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID)
        }
    }
}
