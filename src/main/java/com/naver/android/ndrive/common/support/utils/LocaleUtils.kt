/*
 * Maps the device's default locale onto one of five supported locales and offers checks of its
 * language and country.
 */
package com.naver.android.ndrive.common.support.utils

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Locale
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 1)
class LocaleUtils {
    companion object {
        /**
         * Checked in the order Korean, Japanese, simplified Chinese, then traditional Chinese. Any
         * other language, or Chinese with another country, falls back to Locale.US.
         */
        fun currentLocale(): Locale {
            return if (LocaleUtils.isKorean()) {
                Locale.KOREA
            } else if (LocaleUtils.isJapanese()) {
                Locale.JAPAN
            } else if (LocaleUtils.isSimplifiedChinese()) {
                Locale.SIMPLIFIED_CHINESE
            } else if (LocaleUtils.isTraditionalChinese()) {
                Locale.TRADITIONAL_CHINESE
            } else {
                Locale.US
            }
        }

        /**
         * Builds a new array of the same five locales on each call, in an order that differs from
         * the order of currentLocale's checks.
         */
        fun locales(): Array<Locale> {
            return arrayOf(
                Locale.JAPAN,
                Locale.SIMPLIFIED_CHINESE,
                Locale.TRADITIONAL_CHINESE,
                Locale.KOREA,
                Locale.US,
            )
        }

        fun isEnglish(): Boolean = StringUtils.equals(Locale.getDefault().language, Locale.ENGLISH.language)

        fun isJapanese(): Boolean = StringUtils.equals(Locale.getDefault().language, Locale.JAPANESE.language)

        fun isKorean(): Boolean = StringUtils.equals(Locale.getDefault().language, Locale.KOREAN.language)

        /**
         * Chinese needs both language and country to match, so zh-CN counts as simplified and
         * zh-TW as traditional.
         */
        fun isSimplifiedChinese(): Boolean = StringUtils.equals(Locale.getDefault().language, Locale.CHINESE.language) &&
            StringUtils.equals(Locale.getDefault().country, Locale.SIMPLIFIED_CHINESE.country)

        fun isTraditionalChinese(): Boolean = StringUtils.equals(Locale.getDefault().language, Locale.CHINESE.language) &&
            StringUtils.equals(Locale.getDefault().country, Locale.TRADITIONAL_CHINESE.country)
    }
}
