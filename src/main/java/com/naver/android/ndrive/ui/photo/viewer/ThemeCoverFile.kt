/*
 * Holds a tag name and value pair, with optional file details, and maps the pair to a string
 * resource that names a photo theme. Companion helpers split an underscore-joined tag into its
 * name and value parts.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.annotation.StringRes
import com.naver.android.ndrive.constants.ServerFileType
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.math.NumberUtils

data class ThemeCoverFile(
    val tagName: String,
    val tagValue: String,
    val fileType: ServerFileType? = null,
    val resourceNo: Long? = null,
    val authToken: String? = null,
    val noCache: String? = null
) {
    @StringRes
    fun getThemeName(): Int {
        // Tag names are compared ignoring case, so "DEEP" also matches; any unknown name falls
        // through to the generic theme label.
        return if (tagName.equals(EXTRA_DEEP, true)) {
            // NumberUtils.toInt gives 0 for non-numeric text, so "abc" or "10" both land on the
            // generic label.
            when (NumberUtils.toInt(tagValue)) {
                1 -> R.string.description_search_theme_nature
                2 -> R.string.description_search_theme_animal
                3 -> R.string.description_search_theme_fashion
                4 -> R.string.description_search_theme_food
                5 -> R.string.description_search_theme_vehicle
                6 -> R.string.description_search_theme_snow
                7 -> R.string.description_search_theme_night
                8 -> R.string.description_search_theme_sunset
                9 -> R.string.description_search_theme_typo
                else -> R.string.filter_name_theme
            }
        } else if (tagName.equals(EXTRA_BABY, true)) {
            R.string.description_search_theme_baby
        } else if (tagName.equals(EXTRA_SMILE, true)) {
            R.string.description_search_theme_smile
        } else if (tagName.equals(EXTRA_SEASON, true)) {
            // Here the fallback is winter instead, so "0", "4" or unparsable text all give winter.
            when (NumberUtils.toInt(tagValue)) {
                1 -> R.string.description_search_theme_spring
                2 -> R.string.description_search_theme_summer
                3 -> R.string.description_search_theme_fall
                else -> R.string.description_search_theme_winter
            }
        } else if (tagName.equals(EXTRA_FACE, true)) {
            // An empty value counts as one person; any other text, even "01", gives the
            // multi-person label.
            if (tagValue == "1" || tagValue == "") {
                R.string.description_search_theme_one_person
            } else {
                R.string.description_search_theme_multi_person
            }
        } else {
            R.string.filter_name_theme
        }
    }

    companion object {
        const val EXTRA_DEEP = "deep"
        const val EXTRA_FACE = "face"
        const val EXTRA_BABY = "baby"
        const val EXTRA_SMILE = "smile"
        const val EXTRA_SEASON = "season"

        /**
         * For "deep_3" this gives "deep"; with no underscore the whole string comes back.
         */
        fun getDeepTagName(deepTag: String): String {
            return deepTag.split('_').first()
        }

        /**
         * Takes the part after the last underscore, so "a_b_c" gives "c"; with no underscore it
         * returns the input unchanged.
         */
        fun getDeepTagValue(deepTag: String): String {
            return deepTag.split('_').last()
        }
    }
}
