/*
 * Holds a read-only tree of Compose Color values that UI code reads by property path, such as
 * scheme.green.primary.background.default. The single root field leads to Green, which splits into
 * neutral, primary, function, extended and secondary branches, each nesting data classes down to
 * Color leaves. Every property is a val with no default, so every value must be passed at
 * construction, and a change means rebuilding the path with copy() at each level. Two schemes
 * compare equal only when every class on the path and every leaf Color match. Nested classes are
 * not inner, so each level can be held and passed on its own.
 */
package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color

/**
 * Root with one field, so replacing one leaf takes a copy chain, for example scheme.copy(green =
 * scheme.green.copy(primary = scheme.green.primary.copy(foreground = newForeground))). The
 * annotation carries stability information that Compose reads when deciding whether a composable
 * receiving this value can skip recomposition.
 */
@StabilityInferred(parameters = 1)
data class BonUiColorScheme(
    val green: Green
) {
    /**
     * Inside General, further down, the name Green means General.Green, a three-color class, so an
     * unqualified Green there never refers to this type. Destructuring follows constructor order:
     * val (n, p, f, e, s) = green gives neutral, primary, function, extended, secondary.
     */
    @StabilityInferred(parameters = 1)
    data class Green(
        val neutral: Neutral,
        val primary: Primary,
        val function: Function,
        val extended: Extended,
        val secondary: Secondary
    ) {
        /**
         * Of its fourteen fields, effect and clipVideoGray are classes and the other twelve are
         * single Colors. A new entry must be supplied wherever Extended is constructed, since no
         * parameter has a default.
         */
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
            /**
             * Reached only as extended.effect and unrelated to Function.Effect despite the shared
             * name. Its Gradation is also a different class from Function.Effect.Gradation, so
             * references from outside must be qualified.
             */
            @StabilityInferred(parameters = 1)
            data class Effect(
                val gradation: Gradation
            ) {
                /**
                 * Eight gradient groups: lnbContent and lnbShopping hold four stops each, and the
                 * other six hold two.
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
                ) {
                    /**
                     * The stops are separate fields, not a list, so a caller wanting them in
                     * sequence must collect them by name. listOf(c.`1`, c.`2`, c.`3`, c.`4`) keeps
                     * the declared order.
                     */
                    data class LnbContent(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color,
                        val `4`: Color
                    )

                    /**
                     * Same shape as LnbContent but a distinct type. An LnbContent with identical
                     * colors does not equal this and cannot be passed where LnbShopping is
                     * expected.
                     */
                    data class LnbShopping(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color,
                        val `4`: Color
                    )

                    /**
                     * Equality compares `1` and then `2`, so swapping the two colors gives an
                     * unequal value.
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

                    /**
                     * Shares the two-color shape of MainGreen, OnePlus and ImageOverlay, but none
                     * of these four types can stand in for another.
                     */
                    data class KnewitEdge(
                        val `1`: Color,
                        val `2`: Color
                    )

                    /**
                     * The explicit public modifiers and trailing commas change nothing here,
                     * because Kotlin types and members are public by default, as for the unmarked
                     * classes beside it.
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

            /**
             * Four grays kept as a group, while clipHomeGray in Extended is a single Color.
             * component1 to component4 return `1` to `4` in order.
             */
            @StabilityInferred(parameters = 1)
            data class ClipVideoGray(
                val `1`: Color,
                val `2`: Color,
                val `3`: Color,
                val `4`: Color
            )
        }

        /**
         * Function, Common, Effect and the four Common roles have internal constructors, so only
         * code in this module can build them, though any caller can read them. General, Specific,
         * Effect.Gradation and Effect.StateLayer keep public constructors.
         */
        public data class Function internal constructor(
            public val common: Common,
            public val specific: Specific,
            public val effect: Effect,
            public val general: General,
        ) {
            /**
             * Each of the four roles holds default, subtle and decorative, but in two declaration
             * orders, which matters only for positional access.
             */
            public data class Common internal constructor(
                public val informative: Informative,
                public val negative: Negative,
                public val attention: Attention,
                public val positive: Positive,
            ) {
                /**
                 * Declares decorative before subtle, as Positive does, while Informative and
                 * Negative put subtle second. Named access is unaffected, but val (a, b, c) =
                 * attention gives default, decorative, subtle, and the same line on informative
                 * gives default, subtle, decorative.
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

            /**
             * Reached as function.effect. Building it needs this module, but its stateLayer and
             * gradation parts can be created anywhere.
             */
            public data class Effect internal constructor(
                public val stateLayer: StateLayer,
                public val gradation: Gradation,
            ) {
                /**
                 * Six gradient groups: ai and greenDot have three stops, imageShadow has two
                 * numbered stops plus base, and placeholder, nLogo and like have two.
                 */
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
                     * Accepts any three Colors with no check, so equal or transparent stops are
                     * stored as given.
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

                    /**
                     * Different from Specific.like, which is a single Color. gradation.like and
                     * specific.like are reached by different paths and have different types.
                     */
                    data class Like(
                        val `1`: Color,
                        val `2`: Color,
                    )

                    /**
                     * base sits outside the numbered sequence, so code that walks `1` and `2` as
                     * stops must read base separately. Destructuring yields `1`, `2`, base.
                     */
                    data class ImageShadow(
                        val `1`: Color,
                        val `2`: Color,
                        val base: Color,
                    )
                }

                /**
                 * soft and solid have the same hover and down fields but separate types, so a Soft
                 * cannot be assigned where a Solid is expected.
                 */
                data class StateLayer(
                    val soft: Soft,
                    val solid: Solid,
                ) {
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

            /**
             * Twenty-three color families. Thirteen of them carry default, subtle and decorative,
             * and the other ten carry only default and subtle. componentN follows this constructor
             * order, not the order of the nested classes below, so component4 is green.
             */
            data class General(
                val orange: Orange,

                val yellow: Yellow,

                val yellowGreen: YellowGreen,

                val green: Green,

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
            ) {
                /**
                 * Inside General this name resolves to this class, not the scheme-level Green.
                 * Outside General it must be written with its enclosing names, such as
                 * Function.General.Green.
                 */
                data class Green(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                /**
                 * Like Green, Orange, Yellow, Teal and YellowGreen, this declares decorative
                 * first, so component1 is decorative here but default in Blue, Red or AquaBlue.
                 */
                data class NeonGreen(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                data class AquaBlue(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                data class Blue(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                data class CobaltBlue(
                    val default: Color,
                    val subtle: Color,
                    val decorative: Color,
                )

                /**
                 * Has no decorative field, unlike Violet and Purple, so general.magenta.decorative
                 * does not compile.
                 */
                data class Magenta(
                    val default: Color,
                    val subtle: Color,
                )

                public data class Orange(
                    val decorative: Color,
                    val default: Color,
                    val subtle: Color,
                )

                /**
                 * The only Pale family with a decorative color. The other eight Pale classes hold
                 * just default and subtle.
                 */
                public data class PaleOrange(
                    val default: Color,
                    val decorative: Color,
                    val subtle: Color,
                )

                public data class OrangeRed(
                    val default: Color,
                    val subtle: Color,
                )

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

            /**
             * Fifteen fields: link is a three-color group and the other fourteen are single
             * Colors, none with a default.
             */
            data class Specific(
                val like: Color,
                val link: Link,
                val clipPurple: Color,
                val clipGreen: Color,
                val entertainMagenta: Color,
                val nPayGreen: Color,
                val bboomRed: Color,
                val newsBlue: Color,
                val newsCobaltBlue: Color,
                val calendarPurple: Color,
                val memoGreen: Color,
                val papagoBlue: Color,
                val clipBlue: Color,
                val dictionaryNavy: Color,
                val logisticsNavy: Color,
            ) {
                /**
                 * Destructuring yields mobile, pc, visited in that order, and each is stored
                 * independently of the others.
                 */
                data class Link(
                    val mobile: Color,
                    val pc: Color,
                    val visited: Color,
                )
            }
        }

        /**
         * Splits into background, foreground and stroke like Primary and Secondary, but each part
         * here is its own type with more fields, so Neutral parts cannot be used where Primary or
         * Secondary parts are expected.
         */
        data class Neutral(
            val background: Background,
            val foreground: Foreground,
            val stroke: Stroke,
        ) {
            /**
             * Mixes single Colors (default, disabled) with groups. alpha here is the two-color
             * Background.Alpha, while inverted.alpha is the three-color Inverted.Alpha.
             */
            data class Background(
                val default: Color,
                val alpha: Alpha,
                val disabled: Color,
                val inverted: Inverted,
                val base: Base,
                val raised: Raised,
                val separated: Separated,
                val dimmed: Dimmed,
                val static: Static,
            ) {
                data class Alpha(
                    val `1`: Color,
                    val `2`: Color
                )

                data class Inverted(
                    val `1`: Color,
                    val `2`: Color,
                    val `3`: Color,
                    val alpha: Alpha
                ) {
                    /**
                     * Numbering starts at `0` here, as in the Alpha groups of Primary and
                     * Secondary backgrounds. Every other numbered group in the scheme starts at
                     * `1`.
                     */
                    data class Alpha(
                        val `0`: Color,
                        val `1`: Color,
                        val `2`: Color
                    )
                }

                data class Base(
                    val basic: Color,
                    val legacy: Color
                )

                data class Raised(
                    val `1`: Color,
                    val `2`: Color
                )

                data class Separated(
                    val `1`: Color,
                    val `2`: Color
                )

                /**
                 * Holds four single Colors and backdrop, a two-color group. default is declared
                 * fourth, so component1 is subtle.
                 */
                data class Dimmed(
                    val subtle: Color,
                    val bold: Color,
                    val backdrop: Backdrop,
                    val default: Color,
                    val ghost: Color
                ) {
                    data class Backdrop(
                        val `1`: Color,
                        val `2`: Color
                    )
                }

                /**
                 * alphaBlack is a three-color group while alphaWhite is a single Color.
                 * Foreground.Static groups both alphaWhite and alphaBlack as pairs, so the same
                 * path segment has different types under background and foreground.
                 */
                public data class Static(
                    val alphaBlack: AlphaBlack,
                    val alphaWhite: Color,
                    val white: Color
                ) {
                    public data class AlphaBlack(
                        val `1`: Color,
                        val `2`: Color,
                        val `3`: Color
                    )
                }
            }

            /**
             * alpha here is one Color, unlike Background.alpha. dot is declared last, so it is
             * component8.
             */
            data class Foreground(
                val default: Color,
                val alpha: Color,
                val disabled: Color,
                val subtle: Subtle,
                val decorative: Decorative,
                val inverted: Inverted,
                val static: Static,
                val dot: Color,
            ) {
                data class Subtle(
                    val `1`: Color,
                    val `2`: Color,
                )

                data class Decorative(
                    val `1`: Color,
                    val `2`: Color,
                    val `3`: Color,
                )

                /**
                 * inverted here is a default and alpha pair, whereas Primary and Secondary
                 * foregrounds treat inverted as one Color.
                 */
                data class Inverted(
                    val default: Color,
                    val alpha: Color,
                )

                data class Static(
                    val white: Color,
                    val alphaWhite: AlphaWhite,
                    val black: Color,
                    val alphaBlack: AlphaBlack,
                ) {
                    data class AlphaWhite(
                        val `1`: Color,
                        val `2`: Color,
                    )

                    data class AlphaBlack(
                        val `1`: Color,
                        val `2`: Color,
                    )
                }
            }

            /**
             * Subtle, Disabled, Static, Static.White and Activated have internal constructors.
             * Code outside the module can build a Stroke only by reusing those parts from an
             * existing value, for example stroke.copy(divider = c).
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
                data class Activated internal constructor(
                    val `1`: Color,
                    val `2`: Color,
                )

                data class Disabled internal constructor(
                    val `1`: Color,
                    val `2`: Color,
                )

                /**
                 * white is a two-color group while default and subtle are single Colors.
                 */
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

        /**
         * Primary and Secondary match field by field, but as separate types a Primary never equals
         * a Secondary with the same colors, and neither can be passed where the other is expected.
         */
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

            /**
             * All four are single Colors. Destructuring gives default, decorative, subtle,
             * inverted.
             */
            data class Foreground(
                val default: Color,
                val decorative: Color,
                val subtle: Color,
                val inverted: Color
            )

            /**
             * decorative is the two-color group here, while in Background subtle is the group and
             * decorative is a single Color.
             */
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

        /**
         * Nothing in the code links this class to Primary, so a field added to one must be added
         * to the other separately if the two are to keep the same shape.
         */
        data class Secondary(
            val background: Background,
            val foreground: Foreground,
            val stroke: Stroke,
        ) {
            data class Background(
                val default: Color,
                val decorative: Color,
                val subtle: Subtle,
                val alpha: Alpha,
            ) {
                data class Subtle(
                    val `1`: Color,
                    val `2`: Color,
                )

                /**
                 * Starts at `0` like Primary.Background.Alpha, so val (a, b, c) = alpha gives `0`,
                 * `1`, `2`.
                 */
                data class Alpha(
                    val `0`: Color,
                    val `1`: Color,
                    val `2`: Color,
                )
            }

            data class Foreground(
                val default: Color,
                val decorative: Color,
                val subtle: Color,
                val inverted: Color,
            )

            /**
             * Like Primary.Stroke, destructuring gives default, decorative, subtle, and only
             * decorative holds two colors.
             */
            data class Stroke(
                val default: Color,
                val decorative: Decorative,
                val subtle: Color,
            ) {
                data class Decorative(
                    val `1`: Color,
                    val `2`: Color,
                )
            }
        }
    }
}
