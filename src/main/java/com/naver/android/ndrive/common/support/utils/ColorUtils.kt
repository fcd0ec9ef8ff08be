/*
 * Parses a color string into an ARGB int, falling back to a default.
 */
package com.naver.android.ndrive.common.support.utils

import android.graphics.Color
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ColorUtils {
    companion object {
        /**
         * Null or unparsable input returns defaultColor; "FF0000" and "#FF0000" both parse as
         * "#FF0000".
         */
        fun getColorSafely(colorCode: String?, defaultColor: Int): Int {
            return colorCode?.let {
                try {
                    val c = colorCode.replace("#", String()) // drop any '#' so exactly one prefix is added below
                    Color.parseColor("#$c")
                } catch (e: Exception) {
                    defaultColor
                }
            } ?: defaultColor
        }
    }
}
