/*
 * Creates a PasskeyFocusBubble anchored to the login modal's passkey button, a new one per
 * invocation.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.login.passkey.ui.widget.PasskeyFocusBubble

internal class LoginModalPasskeyFocusBubbleFactory(
    private val loginModalView: NidLoginModalView,
) : () -> PasskeyFocusBubble {

    override fun invoke(): PasskeyFocusBubble {
        return PasskeyFocusBubble(
            loginModalView.binding.passkeyButton,
        )
    }
}
