package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Every color is a constructor value, so a scheme never changes after it is built.
 */
class BonUiColorScheme(
    val green: Green,
) {
    class Green {
        class Function {
            /**
             * The green property is typed Green_2 because inside this scope the plain name Green
             * resolves to the enclosing class, which holds no color values.
             */
            class General(
                val yellow: Yellow,
                val green: Green_2,
                val teal: Teal,
                val red: Red,
                val violet: Violet,
                val purple: Purple,
            ) {
                data class PaleYellow(
                    val default: Color,
                    val subtle: Color,
                )

                data class Red(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )
                data class Violet(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                data class Purple(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                /**
                 * Yellow takes decorative first, while Red, Violet and Purple take it last, so
                 * positional constructor calls and destructuring differ between these groups;
                 * named arguments keep them interchangeable.
                 */
                data class Yellow(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                data class Teal(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                data class YellowGreen(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )
            }
        }
    }
}
