package com.navercorp.nid.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits for the throttle interval, then opens the throttle again.
internal class ThrottleLockLambda(
    private val util: ThrottleUtil
) {
    /**
     * Suspends for util.interval before reopening. Cancellation during the delay leaves
     * throttleFlag untouched.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(util.interval)
        util.throttleFlag = true
    }
}
