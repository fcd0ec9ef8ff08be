package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

class BonUiColorScheme {
    /**
     * The secondary palette is private and no member exposes it, so it is only readable inside
     * this class.
     */
    class Green(
        private val secondary: Secondary,
    ) {
        /**
         * Data class, so two Secondary sets with equal colors compare equal and hash alike. Green
         * itself is a plain class, so it compares by identity.
         */
        data class Secondary(
            val background: Background,
            val foreground: Foreground,
            val stroke: Stroke,
        ) {
            data class Background(
                val default: Color,
                val decorative: Color,
                val subtle: Subtle,
                val alpha: Alpha,
            ) {
                data class Subtle(
                    val `1`: Color,
                    val `2`: Color,
                )

                data class Alpha(
                    val `0`: Color,
                    val `1`: Color,
                    val `2`: Color,
                )
            }

            data class Foreground(
                val default: Color,
                val decorative: Color,
                val subtle: Color,
                val inverted: Color,
            )

            data class Stroke(
                val default: Color,
                val decorative: Decorative,
                val subtle: Color,
            ) {
                data class Decorative(
                    val `1`: Color,
                    val `2`: Color,
                )
            }
        }
    }
}
