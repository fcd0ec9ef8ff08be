/*
 * Builds a NidBroadcastSender from the login modal's context; requireContext throws if the
 * fragment is not attached when this is invoked.
 */
package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

internal class LoginModalBroadcastSenderFactory(
    private val loginModalView: NidLoginModalView,
) : () -> NidBroadcastSender {

    override fun invoke(): NidBroadcastSender {
        return NidBroadcastSender(loginModalView.requireContext())
    }
}
