package com.navercorp.android.videosdklib

import kotlin.math.abs

internal class FastSeekingMonitor {

    /**
     * -1 marks no pending seek or no rendered frame yet.
     */
    var currentRenderedTimeUs = -1L
    var nextSeekRequestedTimeUs = -1L

    companion object {
        private const val seekThresholdUs = 2_000_000
    }

    /**
     * Fast rendering is used only for a pending seek at least 2 s away, for example position 1 000
     * 000 us and target 4 000 000 us gives a delta of 3 000 000 us.
     */
    fun isFastRenderEnable(positionUs: Long, timeUs: Long): Boolean {
        if (nextSeekRequestedTimeUs == -1L) {
            return false
        }

        val seekDeltaUs = nextSeekRequestedTimeUs - positionUs
        val isForwardSeek = seekDeltaUs > 0
        // 빠른 seeking 을 사용하기에 seeking 거저 ~ 현재 렌더시간 까지의 간격이 작을 경우에는
        if (abs(seekDeltaUs) < seekThresholdUs) {
            return false
        }

        // 다음 경우에는 빠른 렌더링을 사용한다.
        // 1 앞으로 탐색 중이고 timeUs 가 현재 렌더 시간 이상
        // 2 뒤로 탐색 중이고 timeUs 가 현재 렌더 시간 이하
        // 3 현재 렌더 시간이 탐색 구간 안에 있음

        if (isForwardSeek && timeUs >= currentRenderedTimeUs || // case 1
            isForwardSeek && currentRenderedTimeUs in positionUs..nextSeekRequestedTimeUs || // case 3 - 1
            !isForwardSeek && timeUs <= currentRenderedTimeUs || // case 2
            !isForwardSeek && currentRenderedTimeUs in nextSeekRequestedTimeUs..positionUs // case 3 - 2
        ) {
            return true
        }

        return false
    }

    fun resetNextSeekingTimeIfNeeded(timeUs: Long) {
        // Locks on this monitor, so checking and clearing the pending time is one step.
        synchronized(this) {
            // Clears the pending target only when the frame at that exact time arrives, so a newer
            // request is kept.
            if (nextSeekRequestedTimeUs == timeUs) {
                nextSeekRequestedTimeUs = -1L
            }
        }
    }
}
