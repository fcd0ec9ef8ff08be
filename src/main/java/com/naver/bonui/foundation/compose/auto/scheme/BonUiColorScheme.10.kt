package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Color tokens nested by path green.neutral.background, so callers read e.g.
 * scheme.green.neutral.background.dimmed.subtle; every slot must be supplied, none defaults.
 */
class BonUiColorScheme(
    val green: Green
) {
    class Green(
        val neutral: Neutral
    ) {
        class Neutral(
            val background: Background
        ) {
            /**
             * Data classes give value equality, so two schemes with the same colors compare equal
             * and copy() can swap one token.
             */
            data class Background(
                val default: Color,
                val alpha: Alpha,
                val disabled: Color,
                val inverted: Inverted,
                val base: Base,
                val raised: Raised,
                val separated: Separated,
                val dimmed: Dimmed,
                val static: Static
            ) {
                data class Alpha(
                    val `1`: Color,
                    val `2`: Color
                )

                data class Inverted(
                    val `1`: Color,
                    val `2`: Color,
                    val `3`: Color,
                    val alpha: Alpha
                ) {
                    /**
                     * This Alpha is distinct from Background.Alpha and also has a `0` step.
                     */
                    data class Alpha(
                        val `0`: Color,
                        val `1`: Color,
                        val `2`: Color
                    )
                }

                data class Base(
                    val basic: Color,
                    val legacy: Color
                )

                data class Raised(
                    val `1`: Color,
                    val `2`: Color
                )

                data class Separated(
                    val `1`: Color,
                    val `2`: Color
                )

                data class Dimmed(
                    val subtle: Color,
                    val bold: Color,
                    val backdrop: Backdrop,
                    val default: Color,
                    val ghost: Color
                ) {
                    data class Backdrop(
                        val `1`: Color,
                        val `2`: Color
                    )
                }
            }
        }
    }
}
