package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color

/**
 * Instances can only be built from inside this class because the constructor is private. Callers
 * receive a ready scheme instead of assembling one from loose colors.
 */
data class BonUiColorScheme private constructor(
    val green: Green,
) {
    data class Green private constructor(
        val function: Function,
        val neutral: Neutral,
    ) {
        /**
         * Also private, so a Function is created only inside this scheme. The Specific it holds
         * has a public constructor and can be built anywhere.
         */
        data class Function private constructor(
            val specific: Specific,
        ) {
            data class Specific(
                val like: Color,
                val link: Link,
                val clipPurple: Color,
                val clipGreen: Color,
                val entertainMagenta: Color,
                val nPayGreen: Color,
                val bboomRed: Color,
                val newsBlue: Color,
                val newsCobaltBlue: Color,
                val calendarPurple: Color,
                val memoGreen: Color,
                val papagoBlue: Color,
                val clipBlue: Color,
                val dictionaryNavy: Color,
                val logisticsNavy: Color,
            ) {
                /**
                 * A link has three separate colors: one for mobile, one for PC, and one for the
                 * visited state.
                 */
                data class Link(
                    val mobile: Color,
                    val pc: Color,
                    val visited: Color,
                )
            }
        }

        /**
         * Unlike Green and Function, Neutral and its Background have public constructors.
         */
        data class Neutral(
            val background: Background,
            val foreground: Foreground,
            val stroke: Stroke,
        ) {
            data class Background(
                val default: Color,
                val alpha: Alpha,
                val disabled: Color,
                val inverted: Inverted,
                val base: Base,
                val raised: Raised,
                val separated: Separated,
                val dimmed: Dimmed,
                val static: Static,
            )
        }
    }
}
