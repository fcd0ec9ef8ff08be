/*
 * Converts between milliseconds and timeline pixels using one shared pixels-per-second scale,
 * which `init` sets from a clip size. It must run before any conversion; until then the scale is
 * 0.
 */
package com.navercorp.android.videoeditor.timeline

import com.navercorp.android.videoeditor.utils.ScreenSizeKt.getScreenWidth

import kotlin.math.roundToInt
import kotlin.math.roundToLong

class TimelineCalculator {
    companion object {
        private var pixelsPerSecond = 0f

        private val halfScreenWidth: Int = getScreenWidth() / 2

        /**
         * With a scale of 100, 2500 ms gives 250 px. calcTimeAmountBySize inverts this, turning
         * 250 px back into 2500 ms.
         */
        fun calcSizeByTimeAmount(amount: Long): Int {
            return (pixelsPerSecond * amount / 1000f).roundToInt()
        }

        fun calcTimeAmountBySize(size: Float): Long {
            return (size * 1000f / pixelsPerSecond).roundToLong()
        }

        /**
         * Adds half the screen width so that time zero sits at the screen center. For example,
         * time 5000, start 2000, offset 0 and a scale of 100 give 300 + 540 on a 1080 screen.
         */
        fun calcTimelinePositionByTime(time: Long, startTime: Long, timelineStartTimeMs: Long): Int {
            return calcSizeByTimeAmount(time - startTime + timelineStartTimeMs) + halfScreenWidth
        }

        fun getDefaultClipSize(): Int {
            return pixelsPerSecond.toInt()
        }

        fun init(clipSize: Int) {
            pixelsPerSecond = clipSize.toFloat()
        }
    }
}
