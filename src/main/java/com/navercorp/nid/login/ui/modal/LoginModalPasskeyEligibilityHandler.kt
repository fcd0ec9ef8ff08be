/*
 * Decides where the login modal goes once passkey eligibility is known.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NidLoginProcess

internal class LoginModalPasskeyEligibilityHandler(
    private val loginModalView: NidLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(eligibility: Boolean) {
        if (eligibility) {
            // An eligible user with a logged-in web view open is sent to the passkey page after
            // the web view closes; otherwise the modal is dismissed and the passkey bridge opens
            // at once.
            if (loginModalView.viewModel.isWebViewVisibleAndLoggedIn()) {
                loginModalView.passkeyViewModel.setOpenPasskeyPageAfterWebViewClose()
            } else {
                loginModalView.dismissAllowingStateLoss()
                loginModalView.activityViewModel.openPasskeyBridge(false)
            }
        } else {
            loginModalView.dismissAllowingStateLoss()
            loginModalView.activityViewModel.onSuccess()
        }

        NidAppContext.toast(NidLoginProcess.getLoginSuccessMessage(loginModalView.binding.root.context))
    }
}
