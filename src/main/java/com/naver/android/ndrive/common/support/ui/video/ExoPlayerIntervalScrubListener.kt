package com.naver.android.ndrive.common.support.ui.video

import android.os.SystemClock
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.TimeBar

/**
 * Wraps a time bar scrub listener so that scrub moves reach it at most once per interval; start
 * and stop always pass, and the stop position is the last one seeked to.
 */
@OptIn(UnstableApi::class)
class ExoPlayerIntervalScrubListener(
    private val listener: TimeBar.OnScrubListener,
    private val intervalMillis: Long = 200L,
) {
    private var lastMoveTime = 0L

    val onScrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            lastMoveTime = 0L
            listener.onScrubStart(timeBar, position)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastMoveTime >= intervalMillis) {
                lastMoveTime = now
                listener.onScrubMove(timeBar, position)
            }
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            listener.onScrubMove(timeBar, position)
            listener.onScrubStop(timeBar, position, canceled)
        }
    }
}
