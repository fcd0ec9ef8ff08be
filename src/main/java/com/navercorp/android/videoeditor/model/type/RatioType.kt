/*
 * Maps five aspect-ratio choices to button view ids and label strings, and converts between them,
 * numeric width:height parts and ConstraintLayout ratio strings. calculateRatio divides getHeight
 * by getWidth, and getRatioTypeFromAbsoluteRatio compares that value to find the nearest type.
 */
package com.navercorp.android.videoeditor.model.type

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R

enum class RatioType(@IdRes val viewId: Int, @StringRes val stringId: Int) {
    RATIO_16_9(R.id.ratio169Btn, R.string.setting_screen_ratio_16_9),
    RATIO_4_3(R.id.ratio43Btn, R.string.setting_screen_ratio_4_3),
    RATIO_1_1(R.id.ratio11Btn, R.string.setting_screen_ratio_1_1),
    RATIO_3_4(R.id.ratio34Btn, R.string.setting_screen_ratio_3_4),
    RATIO_9_16(R.id.ratio916Btn, R.string.setting_screen_ratio_9_16);

    companion object {
        private const val CHANGE_WIDTH: String = "W,"
        private const val CHANGE_HEIGHT: String = "H,"

        /**
         * Unknown view ids fall back to RATIO_16_9 instead of failing.
         */
        fun getTypeFromViewId(viewId: Int): RatioType {
            return values().firstOrNull { it.viewId == viewId } ?: RATIO_16_9
        }

        fun getWidth(ratioType: RatioType): Int {
            return when (ratioType) {
                RATIO_16_9 -> 16
                RATIO_4_3 -> 4
                RATIO_1_1 -> 1
                RATIO_3_4 -> 3
                RATIO_9_16 -> 9
            }
        }
        fun getHeight(ratioType: RatioType): Int {
            return when (ratioType) {
                RATIO_16_9 -> 9
                RATIO_4_3 -> 3
                RATIO_1_1 -> 1
                RATIO_3_4 -> 4
                RATIO_9_16 -> 16
            }
        }

        /**
         * Height over width, so 16:9 gives 9/16 = 0.5625 and 9:16 gives 1.7778; input to
         * getRatioTypeFromAbsoluteRatio must use the same orientation.
         */
        private fun calculateRatio(type: RatioType): Float {
            return getHeight(type).toFloat() / getWidth(type)
        }

        /*
            [세로 기준]
              - 16:9, 4:3 : 세로가 변함
              - 1:1, 3:4 : 가로가 변함
            [가로 기준]
              - 16:9 : 가로가 변함
              - 4:3, 1:1, 3:4 : 세로가 변함
         */
        fun getConstraintRatioString(context: Context, ratioType: RatioType, isPortrait: Boolean): String {
            // Returns the ratio label prefixed with "W," or "H,", the ConstraintLayout dimension
            // ratio form where the letter names the side computed from the other. Portrait uses W
            // for 16:9 and 4:3 and H otherwise; landscape uses H only for 16:9.
            return when (isPortrait) {
                true -> when (ratioType) {
                    RATIO_16_9, RATIO_4_3 -> CHANGE_WIDTH + context.resources.getString(ratioType.stringId)
                    else -> CHANGE_HEIGHT + context.resources.getString(ratioType.stringId)
                }

                false -> when (ratioType) {
                    RATIO_16_9 -> CHANGE_HEIGHT + context.resources.getString(ratioType.stringId)
                    else -> CHANGE_WIDTH + context.resources.getString(ratioType.stringId)
                }
            }
        }

        /**
         * Scans types in declaration order, returns at once on an exact match, and keeps the
         * earlier type on ties because of the strict less-than. For 0.6, 16:9 differs by 0.0375
         * and 4:3 by 0.15, so RATIO_16_9 wins; NaN never compares smaller and also yields
         * RATIO_16_9.
         */
        fun getRatioTypeFromAbsoluteRatio(absoluteRatio: Float): RatioType {
            var closet : RatioType = RATIO_16_9
            var minDiff = Float.MAX_VALUE
            for (type in values()) {
                val ratio = calculateRatio(type)
                val diff = Math.abs(ratio - absoluteRatio)
                if (diff == 0.0f) {
                    return type
                } else if (diff < minDiff) {
                    minDiff = diff
                    closet = type
                }
            }
            return closet
        }
    }
}
