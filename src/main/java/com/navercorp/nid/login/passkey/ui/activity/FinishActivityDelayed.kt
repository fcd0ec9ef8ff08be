/*
 * Waits 1.5 seconds without blocking, then finishes the given bridge activity.
 */
package com.navercorp.nid.login.passkey.ui.activity

import kotlinx.coroutines.delay

class FinishActivityDelayed(private val activity: PasskeyBridgeActivity) {

    suspend operator fun invoke() {
        delay(1500)
        activity.finish()
    }
}
