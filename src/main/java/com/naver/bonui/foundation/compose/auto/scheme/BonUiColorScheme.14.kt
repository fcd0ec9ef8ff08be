package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Holds no state of its own; the nested data classes carry the colour tokens, so each scheme value
 * is built by nesting them from Green down to the leaf Color fields.
 */
class BonUiColorScheme() {

    /**
     * Being data classes, two schemes compare equal when every nested Color matches.
     */
    data class Green(
        val primary: Primary
    ) {
        data class Primary(
            val background: Background,
            val foreground: Foreground,
            val stroke: Stroke
        ) {
            data class Background(
                val default: Color,
                val decorative: Color,
                val subtle: Subtle,
                val alpha: Alpha
            ) {
                data class Subtle(
                    val `1`: Color,
                    val `2`: Color
                )

                data class Alpha(
                    val `0`: Color,
                    val `1`: Color,
                    val `2`: Color
                )
            }

            data class Foreground(
                val default: Color,
                val decorative: Color,
                val subtle: Color,
                val inverted: Color
            )

            data class Stroke(
                val default: Color,
                val decorative: Decorative,
                val subtle: Color
            ) {
                data class Decorative(
                    val `1`: Color,
                    val `2`: Color
                )
            }
        }
    }

}
