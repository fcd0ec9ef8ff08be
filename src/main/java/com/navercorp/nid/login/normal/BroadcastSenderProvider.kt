/*
 * Supplies a new NidBroadcastSender, built on the given login activity, each time it is invoked.
 */
package com.navercorp.nid.login.normal

import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

private class BroadcastSenderProvider(
    private val activity: NidLoginActivity
) : Function0<NidBroadcastSender> {
    override fun invoke(): NidBroadcastSender {
        return NidBroadcastSender(activity)
    }
}
