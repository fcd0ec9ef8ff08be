/*
 * Tracks a media position in microseconds that is either set directly or advanced by the
 * SystemClock.elapsedRealtime wall time since the last update; start records the first baseline
 * once, and later calls do nothing.
 */
package com.navercorp.android.videosdklib

import android.os.SystemClock

import com.navercorp.android.videosdklib.tools.millToUs

class MediaClock {

    private val elapsedRealtimeUs: Long
        inline get() = SystemClock.elapsedRealtime().millToUs()
    private var lastUpdateTimeUs: Long = 0L
    private var currentTimeUs: Long = 0L

    private var started: Boolean = false

    var videoRenderedTimeUs: Long = 0L
    var audioRenderedTimeUs: Long = 0L

    fun getCurrentTimeUs(update: Boolean = true): Long {
        return currentTimeUs
    }

    fun getOffsetForSync(timeUs: Long): Long {
        return timeUs - getCurrentTimeUs()
    }

    fun setCurrentTime(timeUs: Long?, syncRendered: Boolean = false) {
        val now: Long = elapsedRealtimeUs

        if (timeUs != null) {
            if (timeUs >= 0L) {
                currentTimeUs = timeUs
            }
        } else {
            // With the last update at 1_000_000 us and now at 1_033_000 us, the position advances
            // by 33_000 us.
            val elapsedUs: Long = now - lastUpdateTimeUs
            currentTimeUs += elapsedUs
        }

        // Negative times leave the position unchanged but still reset the baseline.
        lastUpdateTimeUs = now
        if (syncRendered) {
            videoRenderedTimeUs = timeUs!!
            audioRenderedTimeUs = timeUs
        }
    }

    fun start() {
        if (started) {
            return
        }

        started = true
        lastUpdateTimeUs = elapsedRealtimeUs
    }
}
