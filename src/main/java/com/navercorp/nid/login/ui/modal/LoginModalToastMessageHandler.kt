/*
 * Stops the login button animation and, for a non-blank message, hides the find-ID guide text
 * before showing the message in the modal's custom toast.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View

internal class LoginModalToastMessageHandler(
    private val loginModalView: NidLoginModalView,
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        loginModalView.binding.loginButton.pauseAnimation()

        if (!message.isNullOrBlank()) {
            loginModalView.binding.findIdGuideMessage.visibility = View.GONE
            loginModalView.customToast.show(message)
        }
    }
}
