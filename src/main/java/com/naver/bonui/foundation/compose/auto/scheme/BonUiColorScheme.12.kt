package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

// Colour scheme tokens; here the neutral foreground colour group of the Green scheme
// and its nested value types.
class BonUiColorScheme {
    class Green {
        class Neutral(
            private val foreground: Foreground,
        ) {
            /**
             * As a data class, two foreground groups with the same colours compare equal, and
             * copy() can change one token while keeping the rest.
             */
            data class Foreground(
                val default: Color,
                val alpha: Color,
                val disabled: Color,
                val subtle: Subtle,
                val decorative: Decorative,
                val inverted: Inverted,
                val static: Static,
                val dot: Color,
            ) {
                /**
                 * Numeric property names are not plain identifiers, so callers must write them in
                 * backticks, for example subtle.`1`.
                 */
                data class Subtle(
                    val `1`: Color,
                    val `2`: Color,
                )

                data class Decorative(
                    val `1`: Color,
                    val `2`: Color,
                    val `3`: Color,
                )

                data class Inverted(
                    val default: Color,
                    val alpha: Color,
                )

                /**
                 * Each solid colour here has its own alpha group: white pairs with AlphaWhite and
                 * black with AlphaBlack.
                 */
                data class Static(
                    val white: Color,
                    val alphaWhite: AlphaWhite,
                    val black: Color,
                    val alphaBlack: AlphaBlack,
                ) {
                    data class AlphaWhite(
                        val `1`: Color,
                        val `2`: Color,
                    )

                    data class AlphaBlack(
                        val `1`: Color,
                        val `2`: Color,
                    )
                }
            }
        }
    }
}
