package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

public class BonUiColorScheme(
    public val green: Green,
) {
    /**
     * This and the other non-data wrapper classes compare by identity. Two schemes built from
     * equal colors are still unequal, unlike the data classes below, which compare by value.
     */
    public class Green(
        public val function: Function,
    ) {
        public class Function(
            public val general: General,
        ) {
            public class General(
                public val orange: Orange,
                public val green: Green,
                public val teal: Teal,
                public val red: Red,
                public val blue: Blue,
                public val violet: Violet,
                public val magenta: Magenta,
            ) {
                /**
                 * The parameter order here differs from PaleOrange, which puts default first.
                 * Positional construction or destructuring therefore yields different colors for
                 * the same position, so pass these by name when converting between the two.
                 */
                public data class Orange(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleOrange(
                    val default: Color,
                    val decorative: Color,
                    val subtle: Color,
                )

                public data class OrangeRed(
                    val default: Color,
                    val subtle: Color,
                )

                /**
                 * Only the orange variants carry a decorative color. The remaining palettes expose
                 * default and subtle alone.
                 */
                public data class PaleGreen(
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleTeal(
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleRed(
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleBlue(
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleNavy(
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleViolet(
                    val default: Color,
                    val subtle: Color,
                )

                public data class PaleMagenta(
                    val default: Color,
                    val subtle: Color,
                )
            }
        }
    }
}
