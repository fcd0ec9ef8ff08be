/*
 * Produces a growing delay sequence that starts at initialBackoff and is multiplied on each call.
 * The sequence is capped only when maxBackoff is positive, and reset restarts it.
 */
package com.navercorp.ntracker.ntrackersdk.util

import kotlin.math.min

class ExponentialBackoffCounter @JvmOverloads constructor(
    private val initialBackoff: Long,
    private val backoffMultiplier: Float,
    private val maxBackoff: Long = -1L
) {

    private var currentBackoff: Long = initialBackoff

    init {
        require(initialBackoff >= 0) { "initialBackoff cannot be negative" }
        require(backoffMultiplier >= 0) { "backoffMultiplier cannot be negative" }
    }

    fun nextBackoff(): Long {
        // The finally block runs after the return value is fixed. With 1000, a multiplier of 2 and
        // a cap of 5000, calls give 1000, 2000, 4000, 5000.
        try {
            return currentBackoff
        } finally {
            currentBackoff = (currentBackoff * backoffMultiplier).toLong()
            if (maxBackoff > 0L) {
                currentBackoff = min(maxBackoff, currentBackoff)
            }
        }
    }

    fun reset() {
        currentBackoff = initialBackoff
    }
}
