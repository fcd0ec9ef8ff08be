package com.navercorp.nid.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits for the throttle interval, then opens the throttle again.
internal class ThrottleResetLambda(private val util: ThrottleUtil) {

    /**
     * Suspends the caller for util.interval. If the coroutine is cancelled first, throttleFlag is
     * never set.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(util.interval)
        util.throttleFlag = true
    }
}
