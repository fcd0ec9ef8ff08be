package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

class BonUiColorScheme {
    class Green {
        class Function {
            /**
             * Holds one theme's effect tokens: state layers plus gradients. Being a data class,
             * two instances compare equal when every nested color matches, which lets Compose skip
             * recomposition when an unchanged scheme is passed.
             */
            data class Effect(
                val stateLayer: StateLayer,
                val gradation: Gradation,
            ) {
                data class Gradation(
                    val placeholder: Placeholder,
                    val ai: Ai,
                    val greenDot: GreenDot,
                    val nLogo: NLogo,
                    val like: Like,
                    val imageShadow: ImageShadow,
                ) {
                    // Gradient stops are named by their position in the gradient.
                    data class Placeholder(
                        val `1`: Color,
                        val `2`: Color,
                    )

                    /**
                     * Unlike most gradients here, this one has three stops.
                     */
                    data class Ai(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color,
                    )

                    data class GreenDot(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color,
                    )

                    data class NLogo(
                        val `1`: Color,
                        val `2`: Color,
                    )

                    data class Like(
                        val `1`: Color,
                        val `2`: Color,
                    )

                    /**
                     * Besides its two gradient stops, the shadow carries a separate base color
                     * that is not a numbered stop.
                     */
                    data class ImageShadow(
                        val `1`: Color,
                        val `2`: Color,
                        val base: Color,
                    )
                }
            }
        }
    }
}
