/*
 * Stops the login button animation and, when a URL is given, opens it in NidWebBrowserActivity
 * through the modal's launchWebBrowser, passing along the login form's id and the view model's
 * login type.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.browser.NidWebBrowserActivity

internal class LoginModalWebBrowserHandler(
    private val loginModalView: NidLoginModalView,
) : (String?) -> Unit {

    override fun invoke(url: String?) {
        loginModalView.binding.loginButton.pauseAnimation()

        url?.let {
            loginModalView.launchWebBrowser(
                NidWebBrowserActivity.getIntent(
                    loginModalView.requireContext(),
                    url,
                    true,
                    true,
                    loginModalView.binding.loginForm.id(),
                    loginModalView.viewModel.loginType
                )
            )
        }
    }
}
