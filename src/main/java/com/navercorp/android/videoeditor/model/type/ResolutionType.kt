/*
 * Links four resolutions to progress values 0 to 3 and label strings; getResolution gives the
 * numeric value for each.
 */
package com.navercorp.android.videoeditor.model.type

import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R

enum class ResolutionType(val progress: Int, @StringRes val stringId: Int) {
    RESOLUTION_360(0, R.string.setting_resolution_360),
    RESOLUTION_480(1, R.string.setting_resolution_480),
    RESOLUTION_720(2, R.string.setting_resolution_720),
    RESOLUTION_1080(3, R.string.setting_resolution_1080);

    companion object {
        /**
         * Progress outside 0..3 returns RESOLUTION_360, the lowest entry.
         */
        fun getTypeFromProgress(progress: Int): ResolutionType {
            return values().firstOrNull { it.progress == progress } ?: RESOLUTION_360
        }

        fun getResolution(resolutionType: ResolutionType): Int {
            return when (resolutionType) {
                RESOLUTION_360 -> 360
                RESOLUTION_480 -> 480
                RESOLUTION_720 -> 720
                RESOLUTION_1080 -> 1080
            }
        }
    }
}
