/*
 * Opens the web login flow that the view model requests. Progress is hidden before the null check,
 * so a missing URL still clears the spinner. The browser intent carries the URL, the login form's
 * ID and the login type, and it is launched through authResultLauncher so the result comes back to
 * the activity.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.login.LoginDefine

class WebLoginLauncher(private val activity: NidSimpleIdAddActivity) : (String?) -> Unit {
    override fun invoke(url: String?) {
        activity.hideProgress()
        url ?: return
        val webBrowserIntent = NidWebBrowserActivity.getIntent(
            activity,
            url,
            true,
            true,
            activity.getBinding().loginForm.id(),
            activity.loginViewModel.loginType
        )
        activity.authResultLauncher.launch(webBrowserIntent)
        // Runs after launch so the custom forward animation replaces the default transition, and
        // only when IS_TRANSITION_WEBVIEW is set.
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            activity.overridePendingTransition(
                LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
            )
        }
    }
}
