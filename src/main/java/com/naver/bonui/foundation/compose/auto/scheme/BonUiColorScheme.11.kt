package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

public class BonUiColorScheme {
    public class Green {
        public class Neutral {
            public class Background {
                /**
                 * Data class, so equals, hashCode and copy compare all three members; alphaBlack
                 * nests its own levels while alphaWhite and white are single colors.
                 */
                public data class Static(
                    val alphaBlack: AlphaBlack,
                    val alphaWhite: Color,
                    val white: Color
                ) {
                    /**
                     * Backtick names let the numeric levels be used as property names, read as
                     * alphaBlack.`1` through `3`.
                     */
                    public data class AlphaBlack(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color
                    )
                }
            }
        }
    }
}
