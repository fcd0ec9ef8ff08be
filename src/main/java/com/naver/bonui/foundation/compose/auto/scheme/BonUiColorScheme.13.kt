package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Color scheme of the BonUI library.
 */
class BonUiColorScheme {

    class Green {

        class Neutral(val stroke: Stroke) {

            /**
             * Stroke's constructor is public, but its nested groups can only be built inside the
             * module. A full Stroke therefore still comes from module code.
             */
            data class Stroke(
                val default: Color,
                val subtle: Subtle,
                val divider: Color,
                val disabled: Disabled,
                val keyboardFocus: Color,
                val static: Static,
                val activated: Activated,
                val emphasis: Color,
            ) {

                /**
                 * The internal constructor means code outside this module can read these colors
                 * but cannot build its own instance. The same applies to Disabled, Static, White
                 * and Subtle.
                 */
                data class Activated internal constructor(
                    val `1`: Color,
                    val `2`: Color,
                )

                data class Disabled internal constructor(
                    val `1`: Color,
                    val `2`: Color,
                )

                data class Static internal constructor(
                    val default: Color,
                    val subtle: Color,
                    val white: White,
                ) {

                    data class White internal constructor(
                        val `1`: Color,
                        val `2`: Color,
                    )
                }

                data class Subtle internal constructor(
                    val `1`: Color,
                    val `2`: Color,
                )
            }
        }
    }
}
