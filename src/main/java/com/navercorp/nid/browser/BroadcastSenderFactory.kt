/*
 * Creates a new NidBroadcastSender for the given browser activity on each invocation.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

class BroadcastSenderFactory(val activity: NidWebBrowserActivity) : () -> NidBroadcastSender {
    override fun invoke(): NidBroadcastSender {
        return NidBroadcastSender(activity)
    }
}
