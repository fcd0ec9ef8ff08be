package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color

/**
 * Holds only colour data and nested value types, so equality and copy() compare and replace the
 * whole palette by value; the stability annotation lets Compose skip recomposition when an equal
 * scheme is passed again.
 */
@StabilityInferred(parameters = 1)
data class BonUiColorScheme(
    val green: Green
) {
    @StabilityInferred(parameters = 1)
    data class Green(
        val neutral: Neutral,
        val primary: Primary,
        val function: Function,
        val extended: Extended,
        val secondary: Secondary
    ) {
        @StabilityInferred(parameters = 1)
        data class Extended(
            val topArea: Color,
            val mainAppHome: Color,
            val effect: Effect,
            val clipHomeGray: Color,
            val clipVideoGray: ClipVideoGray,
            val mainServiceGroup: Color,
            val mainWebHome: Color,
            val toastBlue: Color,
            val clipVideoWhite: Color,
            val clipNewGreen: Color,
            val clipTextBlue: Color,
            val highlightRed: Color,
            val knewitBtnGray: Color,
            val knewitInput: Color
        ) {
            @StabilityInferred(parameters = 1)
            data class Effect(
                val gradation: Gradation
            ) {
                /**
                 * Profile, Thumbnail and the other member types are declared elsewhere.
                 */
                @StabilityInferred(parameters = 1)
                data class Gradation(
                    val profile: Profile,
                    val thumbnail: Thumbnail,
                    val lnbContent: LnbContent,
                    val lnbShopping: LnbShopping,
                    val mainGreen: MainGreen,
                    val onePlus: OnePlus,
                    val imageOverlay: ImageOverlay,
                    val knewitEdge: KnewitEdge
                )
            }

            /**
             * The four shades are named `1` to `4` with backticks because Kotlin identifiers
             * cannot start with a digit; callers must use the same backtick form.
             */
            @StabilityInferred(parameters = 1)
            data class ClipVideoGray(
                val `1`: Color,
                val `2`: Color,
                val `3`: Color,
                val `4`: Color
            )
        }
    }
}
