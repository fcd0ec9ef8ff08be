/*
 * Function object that creates a new NidBroadcastSender bound to the activity each time it is
 * invoked.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender

class BroadcastSenderFactory(private val activity: NidSimpleIdAddActivity) : () -> NidBroadcastSender {
    override fun invoke(): NidBroadcastSender = NidBroadcastSender(activity)
}
