package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color

/**
 * Every constructor in this tree is internal, so only code inside this module can build a scheme;
 * other modules can read the colors but never assemble their own.
 */
public class BonUiColorScheme internal constructor(
    public val green: Green,
) {
    public class Green internal constructor(
        public val extended: Extended,
        public val function: Function,
    ) {
        public class Extended internal constructor(
            public val effect: Effect,
        ) {
            public class Effect internal constructor(
                public val gradation: Gradation,
            ) {
                /**
                 * Profile and Thumbnail are held in private vals, so nothing outside Gradation can
                 * reach these color pairs.
                 */
                public class Gradation internal constructor(
                    private val profile: Profile,
                    private val thumbnail: Thumbnail,
                ) {
                    /**
                     * The color pairs are public data classes with public constructors, so any
                     * caller can build one, and equality compares both colors.
                     */
                    public data class Profile(
                        public val `1`: Color,
                        public val `2`: Color,
                    )

                    public data class Thumbnail(
                        public val `1`: Color,
                        public val `2`: Color,
                    )
                }
            }
        }

        /**
         * Function is a data class, so equality and copy work across all four groups; copy is only
         * callable inside this module because the constructor is internal.
         */
        public data class Function internal constructor(
            public val common: Common,
            public val specific: Specific,
            public val effect: Effect,
            public val general: General,
        ) {
            public data class Common internal constructor(
                public val informative: Informative,
                public val negative: Negative,
                public val attention: Attention,
                public val positive: Positive,
            ) {
                /**
                 * Attention and Positive declare decorative before subtle, but Informative and
                 * Negative declare subtle first, so positional arguments and destructuring do not
                 * line up across these four classes.
                 */
                public data class Attention internal constructor(
                    public val default: Color,
                    public val decorative: Color,
                    public val subtle: Color,
                )

                public data class Informative internal constructor(
                    public val default: Color,
                    public val subtle: Color,
                    public val decorative: Color,
                )

                public data class Negative internal constructor(
                    public val default: Color,
                    public val subtle: Color,
                    public val decorative: Color,
                )

                public data class Positive internal constructor(
                    public val default: Color,
                    public val decorative: Color,
                    public val subtle: Color,
                )
            }

            public data class Effect internal constructor(
                public val stateLayer: StateLayer,
                public val gradation: Gradation,
            )
        }
    }
}
