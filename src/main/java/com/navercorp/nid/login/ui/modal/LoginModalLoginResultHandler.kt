/*
 * Handles the end of a login attempt. The login button's animation always stops, and only on
 * success is passkey eligibility requested for the current entry point, with the answer going to
 * LoginModalPasskeyEligibilityHandler.
 */
package com.navercorp.nid.login.ui.modal

internal class LoginModalLoginResultHandler(
    private val loginModalView: NidLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        loginModalView.binding.loginButton.pauseAnimation()

        if (isSuccess) {
            val eligibilityHandler = LoginModalPasskeyEligibilityHandler(loginModalView)
            loginModalView.passkeyViewModel.getPasskeyEligibility(
                loginModalView.activityViewModel.entryPoint,
            ) { eligibilityHandler(it) }
        }
    }
}
