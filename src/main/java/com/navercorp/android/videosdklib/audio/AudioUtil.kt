/*
 * Converts between microsecond durations and interleaved sample counts, counting one sample per
 * channel per frame and truncating.
 */
package com.navercorp.android.videosdklib.audio

class AudioUtil {

    companion object {
        private const val MICROS_PER_SECOND: Long = 1000000L

        fun durationUsToSampleCount(durationUs: Long, channelCount: Int, sampleRate: Int): Int {
            // Example: 1,000,000 us at 44100 Hz stereo gives 88200.
            return (durationUs * sampleRate.toLong() * channelCount.toLong() / MICROS_PER_SECOND).toInt()
        }

        fun sampleCountToDurationUs(sampleCount: Int, sampleRate: Int, channelCount: Int): Long {
            return sampleCount.toLong() * MICROS_PER_SECOND / (sampleRate.toLong() * channelCount.toLong())
        }
    }

}
