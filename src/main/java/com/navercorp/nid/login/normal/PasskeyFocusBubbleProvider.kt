/*
 * Builds a PasskeyFocusBubble on each call, anchored to the activity's passkey button and given
 * true as its second argument.
 */
package com.navercorp.nid.login.normal

import com.navercorp.nid.login.passkey.ui.widget.PasskeyFocusBubble

private class PasskeyFocusBubbleProvider(
    private val activity: NidLoginActivity
) : Function0<PasskeyFocusBubble> {
    override fun invoke(): PasskeyFocusBubble {
        return PasskeyFocusBubble(activity.binding.passkeyButton, true)
    }
}
