package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Data class, so equals and copy compare and replace every nested colour; a scheme can be changed
 * with copy(green = ...) without rebuilding the rest.
 */
data class BonUiColorScheme(
    val green: Green,
) {
    data class Green(
        val function: Function,
    ) {
        data class Function(
            val general: General,
        ) {
            /**
             * Construction needs all twenty-three named groups, since no parameter has a default.
             */
            data class General(
                val orange: Orange,

                val yellow: Yellow,

                val yellowGreen: YellowGreen,

                val green: Green,

                val neonGreen: NeonGreen,

                val teal: Teal,

                val red: Red,

                val orangeRed: OrangeRed,

                val aquaBlue: AquaBlue,

                val blue: Blue,

                val cobaltBlue: CobaltBlue,

                val violet: Violet,

                val purple: Purple,

                val magenta: Magenta,

                val paleRed: PaleRed,

                val paleOrange: PaleOrange,

                val paleYellow: PaleYellow,

                val paleGreen: PaleGreen,

                val paleTeal: PaleTeal,

                val paleBlue: PaleBlue,

                val paleNavy: PaleNavy,

                val paleViolet: PaleViolet,

                val paleMagenta: PaleMagenta,
            ) {
                /**
                 * This Green is nested in General and differs from the outer
                 * BonUiColorScheme.Green, so a bare Green inside General resolves here.
                 */
                data class Green(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                data class NeonGreen(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                /**
                 * Parameters run default, subtle, decorative, unlike Green and NeonGreen, so
                 * positional arguments go to different roles across groups.
                 */
                data class AquaBlue(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                data class Blue(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                data class CobaltBlue(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                /**
                 * Magenta has no decorative colour, only default and subtle.
                 */
                data class Magenta(
                    val default: Color,
                    val subtle: Color,
                )
            }
        }
    }
}
