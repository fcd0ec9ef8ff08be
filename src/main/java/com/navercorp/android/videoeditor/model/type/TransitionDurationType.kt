/*
 * Lists transition lengths from 0 to 3000 ms in 500 ms steps and converts them to and from
 * progress values and frame values.
 */
package com.navercorp.android.videoeditor.model.type

import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R

enum class TransitionDurationType(val duration: Long, @StringRes val stringId: Int) {
    DURATION_0_0(0, -1),
    DURATION_0_5(500, R.string.transition_duration_0_5),
    DURATION_1_0(1000, R.string.transition_duration_1_0),
    DURATION_1_5(1500, R.string.transition_duration_1_5),
    DURATION_2_0(2000, R.string.transition_duration_2_0),
    DURATION_2_5(2500, R.string.transition_duration_2_5),
    DURATION_3_0(3000, R.string.transition_duration_3_0);

    companion object {
        fun getTypeFromProgress(progress: Int): TransitionDurationType {
            // Progress p maps to (p + 1) * 500 ms: 0 gives DURATION_0_5, 5 gives DURATION_3_0, -1
            // gives DURATION_0_0, and any unmatched value gives DURATION_1_0.
            val duration = ((progress + 1.0f) * 0.5f * 1000).toLong()
            return values().firstOrNull { it.duration == duration } ?: DURATION_1_0
        }

        /**
         * Inverse of getTypeFromProgress: 1500 ms gives 1.5 * 2 - 1 = 2. DURATION_0_0 returns 1,
         * the same progress as DURATION_1_0.
         */
        fun getProgressFromType(type: TransitionDurationType): Int {
            return when (type) {
                DURATION_0_0 -> 1
                else -> (type.duration / 1000.0f * 2 - 1).toInt()
            }
        }

        /**
         * Whole 500 steps minus one, capped at 5 for non-negative input: 1200 gives 2, then 1.
         * Anything below 1000 gives 0, and 3000 or more gives 5.
         */
        fun calculateApproximateProgress(frame: Long): Int {
            val unit = 500L
            val progress = (frame / unit).toInt()
            val limitProgress = (DURATION_3_0.duration / unit).toInt()
            return when {
                progress == 0 -> 0
                progress >= limitProgress -> limitProgress - 1
                else -> progress - 1
            }
        }
    }
}
