package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Immutable tree of theme colors; every node is a required constructor parameter with no defaults,
 * so a scheme can only be built with every leaf color supplied.
 */
class BonUiColorScheme(
    val green: Green,
) {

    /**
     * Unlike the outer class, the nested classes are data classes, so two nodes holding equal
     * colors compare equal and copy() can swap one leaf.
     */
    data class Green(
        val function: Function,
    ) {
        data class Function(
            val general: General,
            val effect: Effect,
        ) {
            data class Effect(
                val stateLayer: StateLayer,
            ) {
                data class StateLayer(
                    val soft: Soft,
                    val solid: Solid,
                ) {
                    /**
                     * Soft and Solid share the same shape but stay separate types, so one cannot
                     * be passed where the other is expected.
                     */
                    data class Soft(
                        val hover: Color,
                        val down: Color,
                    )

                    data class Solid(
                        val hover: Color,
                        val down: Color,
                    )
                }
            }

            data class General(
                val orange: Orange,
                val yellow: Yellow,
                val yellowGreen: YellowGreen,
                val green: Green_2,
                val neonGreen: NeonGreen,
                val teal: Teal,
                val red: Red,
                val orangeRed: OrangeRed,

                val aquaBlue: AquaBlue,
                val blue: Blue,
                val cobaltBlue: CobaltBlue,

                val violet: Violet,
                val purple: Purple,
                val magenta: Magenta,

                val paleRed: PaleRed,
                val paleOrange: PaleOrange,
                val paleYellow: PaleYellow,
                val paleGreen: PaleGreen,
                val paleTeal: PaleTeal,

                val paleBlue: PaleBlue,
                val paleNavy: PaleNavy,
                val paleViolet: PaleViolet,
                val paleMagenta: PaleMagenta,
            )
        }
    }

}
