/*
 * Opens the observed URL in NidWebBrowserActivity through the view's launchWebBrowser, adding the
 * app id, the app version and the view model's login id and type.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.browser.NidWebBrowserActivity

/**
 * 전달된 웹브라우저 URL이 존재할 경우 웹브라우저 액티비티로 이동한다.
 */
internal class WebBrowserUrlHandler(
    private val view: NidSimpleLoginModalView,
) : (String?) -> Unit {

    override fun invoke(url: String?) {
        // A null URL does nothing.
        url?.let {
            view.launchWebBrowser(
                NidWebBrowserActivity.getIntent(
                    context = view.requireContext(),
                    url = it,
                    addAppId = true,
                    addAppVersion = true,
                    loginId = view.viewModel.id,
                    loginType = view.viewModel.loginType,
                )
            )
        }
    }
}
