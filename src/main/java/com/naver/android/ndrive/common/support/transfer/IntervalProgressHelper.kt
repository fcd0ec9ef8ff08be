/*
 * Throttles progress notifications: isPossibleNotify returns true only when more than
 * PROGRESS_DELAY ms have passed since the last true result or since construction, so last 1000 and
 * now 1500 gives false.
 */
package com.naver.android.ndrive.common.support.transfer

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class IntervalProgressHelper {
    companion object {
        const val PROGRESS_DELAY: Long = 500
    }

    private var lastNotifyTime: Long = System.currentTimeMillis()

    fun isPossibleNotify(): Boolean {
        val now = System.currentTimeMillis()
        return if (lastNotifyTime + PROGRESS_DELAY >= now) {
            false
        } else {
            lastNotifyTime = now
            true
        }
    }
}
