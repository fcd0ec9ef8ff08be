package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

class BonUiColorScheme(
    val green: Green
) {
    /**
     * grey is a plain constructor parameter, not a property, so it cannot be read from outside the
     * constructor.
     */
    class Green(
        grey: Grey,
        ///////////////////////////////////////////////////////////////////////////
        // Extended
        ///////////////////////////////////////////////////////////////////////////
        val extended: Extended
    ) {
        class Extended(
            val effect: Effect,
        ) {
            class Effect(
                val gradation: Gradation,
            ) {
                /**
                 * Being a data class, two Gradation instances compare equal when every group
                 * compares equal, and copy() can swap a single group while keeping the rest.
                 */
                data class Gradation(
                    val profile: Profile,
                    val thumbnail: Thumbnail,
                    val lnbContent: LnbContent,
                    val lnbShopping: LnbShopping,
                    val mainGreen: MainGreen,
                    val onePlus: OnePlus,
                    val imageOverlay: ImageOverlay,
                    val knewitEdge: KnewitEdge,
                ) {
                    /**
                     * The four colors are numbered `1` to `4`; backticks are needed because a
                     * Kotlin identifier cannot start with a digit. component1() to component4()
                     * destructure them in that order.
                     */
                    data class LnbContent(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color,
                        val `4`: Color
                    )

                    data class LnbShopping(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color,
                        val `4`: Color
                    )

                    /**
                     * Holds exactly two colors. As a data class, equality and hashCode are
                     * computed from both colors.
                     */
                    data class MainGreen(
                        val `1`: Color,
                        val `2`: Color
                    )

                    data class OnePlus(
                        val `1`: Color,
                        val `2`: Color
                    )

                    data class ImageOverlay(
                        val `1`: Color,
                        val `2`: Color
                    )

                    data class KnewitEdge(
                        val `1`: Color,
                        val `2`: Color
                    )
                }
            }
        }
    }
}
