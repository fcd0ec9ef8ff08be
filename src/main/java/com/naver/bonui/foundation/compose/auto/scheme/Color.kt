/*
 * Builds the whole BonUiColorScheme tree for the light and the dark theme out of PaletteTokens
 * getters: lightColorScheme reads the GreenLight getters and darkColorScheme the GreenDark ones,
 * both nesting a single Green group into neutral, primary, function, extended and secondary, each
 * split further into background, foreground, stroke, effect or general colours. Neither function
 * keeps state; each call reads the shared PaletteTokens.INSTANCE and constructs a new scheme
 * object. The leaf slots are Compose Colors made from the tokens' raw values, so the file holds no
 * colour values of its own.
 */
package com.naver.bonui.foundation.compose.auto.scheme

import androidx.compose.ui.graphics.Color
import com.naver.bonui.foundation.compose.auto.tokens.PaletteTokens

/**
 * The light and dark BON UI color schemes, built from the palette tokens (the Kotlin form of ColorKt.java, whose
 * decompiled constructor calls Java can't make). Each token lands in the scheme slot of its own name.
 */
fun lightColorScheme(): BonUiColorScheme {
    // Read once into a local so the getter calls below all go through one reference to the same
    // token object.
    val tokens = PaletteTokens.INSTANCE
    // Each getter's result goes through toULong, which on a Long keeps the same 64 bits (a
    // negative Long such as -1 becomes 18446744073709551615, all bits set), and Color(ULong) takes
    // those bits as its packed value, so nothing about the colour changes on the way. Every
    // argument is named, which is why sibling groups can list their slots in different orders
    // (Orange passes decorative first, Red passes default first) without a mix-up; a numeric slot
    // name such as `1` needs backticks to be a Kotlin identifier.
    return BonUiColorScheme(
        green = BonUiColorScheme.Green(
            neutral = BonUiColorScheme.Green.Neutral(
                background = BonUiColorScheme.Green.Neutral.Background(
                    default = Color(tokens.getGreenLightNeutralBackgroundDefault_0d7_KjU().toULong()),
                    alpha = BonUiColorScheme.Green.Neutral.Background.Alpha(
                        `1` = Color(tokens.getGreenLightNeutralBackgroundAlpha1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralBackgroundAlpha2_0d7_KjU().toULong())
                    ),
                    disabled = Color(tokens.getGreenLightNeutralBackgroundDisabled_0d7_KjU().toULong()),
                    inverted = BonUiColorScheme.Green.Neutral.Background.Inverted(
                        `1` = Color(tokens.getGreenLightNeutralBackgroundInverted1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralBackgroundInverted2_0d7_KjU().toULong()),
                        `3` = Color(tokens.getGreenLightNeutralBackgroundInverted3_0d7_KjU().toULong()),
                        alpha = BonUiColorScheme.Green.Neutral.Background.Inverted.Alpha(
                            `0` = Color(tokens.getGreenLightNeutralBackgroundInvertedAlpha0_0d7_KjU().toULong()),
                            `1` = Color(tokens.getGreenLightNeutralBackgroundInvertedAlpha1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightNeutralBackgroundInvertedAlpha2_0d7_KjU().toULong())
                        )
                    ),
                    base = BonUiColorScheme.Green.Neutral.Background.Base(
                        basic = Color(tokens.getGreenLightNeutralBackgroundBaseBasic_0d7_KjU().toULong()),
                        legacy = Color(tokens.getGreenLightNeutralBackgroundBaseLegacy_0d7_KjU().toULong())
                    ),
                    raised = BonUiColorScheme.Green.Neutral.Background.Raised(
                        `1` = Color(tokens.getGreenLightNeutralBackgroundRaised1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralBackgroundRaised2_0d7_KjU().toULong())
                    ),
                    separated = BonUiColorScheme.Green.Neutral.Background.Separated(
                        `1` = Color(tokens.getGreenLightNeutralBackgroundSeparated1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralBackgroundSeparated2_0d7_KjU().toULong())
                    ),
                    dimmed = BonUiColorScheme.Green.Neutral.Background.Dimmed(
                        subtle = Color(tokens.getGreenLightNeutralBackgroundDimmedSubtle_0d7_KjU().toULong()),
                        bold = Color(tokens.getGreenLightNeutralBackgroundDimmedBold_0d7_KjU().toULong()),
                        backdrop = BonUiColorScheme.Green.Neutral.Background.Dimmed.Backdrop(
                            `1` = Color(tokens.getGreenLightNeutralBackgroundDimmedBackdrop1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightNeutralBackgroundDimmedBackdrop2_0d7_KjU().toULong())
                        ),
                        default = Color(tokens.getGreenLightNeutralBackgroundDimmedDefault_0d7_KjU().toULong()),
                        ghost = Color(tokens.getGreenLightNeutralBackgroundDimmedGhost_0d7_KjU().toULong())
                    ),
                    static = BonUiColorScheme.Green.Neutral.Background.Static(
                        alphaBlack = BonUiColorScheme.Green.Neutral.Background.Static.AlphaBlack(
                            `1` = Color(tokens.getGreenLightNeutralBackgroundStaticAlphablack1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightNeutralBackgroundStaticAlphablack2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenLightNeutralBackgroundStaticAlphablack3_0d7_KjU().toULong())
                        ),
                        alphaWhite = Color(tokens.getGreenLightNeutralBackgroundStaticAlphawhite_0d7_KjU().toULong()),
                        white = Color(tokens.getGreenLightNeutralBackgroundStaticWhite_0d7_KjU().toULong())
                    )
                ),
                foreground = BonUiColorScheme.Green.Neutral.Foreground(
                    default = Color(tokens.getGreenLightNeutralForegroundDefault_0d7_KjU().toULong()),
                    alpha = Color(tokens.getGreenLightNeutralForegroundAlpha_0d7_KjU().toULong()),
                    disabled = Color(tokens.getGreenLightNeutralForegroundDisabled_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Neutral.Foreground.Subtle(
                        `1` = Color(tokens.getGreenLightNeutralForegroundSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralForegroundSubtle2_0d7_KjU().toULong())
                    ),
                    decorative = BonUiColorScheme.Green.Neutral.Foreground.Decorative(
                        `1` = Color(tokens.getGreenLightNeutralForegroundDecorative1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralForegroundDecorative2_0d7_KjU().toULong()),
                        `3` = Color(tokens.getGreenLightNeutralForegroundDecorative3_0d7_KjU().toULong())
                    ),
                    inverted = BonUiColorScheme.Green.Neutral.Foreground.Inverted(
                        default = Color(tokens.getGreenLightNeutralForegroundInvertedDefault_0d7_KjU().toULong()),
                        alpha = Color(tokens.getGreenLightNeutralForegroundInvertedAlpha_0d7_KjU().toULong())
                    ),
                    static = BonUiColorScheme.Green.Neutral.Foreground.Static(
                        white = Color(tokens.getGreenLightNeutralForegroundStaticWhite_0d7_KjU().toULong()),
                        alphaWhite = BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaWhite(
                            `1` = Color(tokens.getGreenLightNeutralForegroundStaticAlphawhite1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightNeutralForegroundStaticAlphawhite2_0d7_KjU().toULong())
                        ),
                        black = Color(tokens.getGreenLightNeutralForegroundStaticBlack_0d7_KjU().toULong()),
                        alphaBlack = BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaBlack(
                            `1` = Color(tokens.getGreenLightNeutralForegroundStaticAlphablack1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightNeutralForegroundStaticAlphablack2_0d7_KjU().toULong())
                        )
                    ),
                    dot = Color(tokens.getGreenLightNeutralForegroundDot_0d7_KjU().toULong())
                ),
                stroke = BonUiColorScheme.Green.Neutral.Stroke(
                    default = Color(tokens.getGreenLightNeutralStrokeDefault_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Neutral.Stroke.Subtle(
                        `1` = Color(tokens.getGreenLightNeutralStrokeSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralStrokeSubtle2_0d7_KjU().toULong())
                    ),
                    divider = Color(tokens.getGreenLightNeutralStrokeDivider_0d7_KjU().toULong()),
                    disabled = BonUiColorScheme.Green.Neutral.Stroke.Disabled(
                        `1` = Color(tokens.getGreenLightNeutralStrokeDisabled1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralStrokeDisabled2_0d7_KjU().toULong())
                    ),
                    keyboardFocus = Color(tokens.getGreenLightNeutralStrokeKeyboardfocus_0d7_KjU().toULong()),
                    static = BonUiColorScheme.Green.Neutral.Stroke.Static(
                        default = Color(tokens.getGreenLightNeutralStrokeStaticDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightNeutralStrokeStaticSubtle_0d7_KjU().toULong()),
                        white = BonUiColorScheme.Green.Neutral.Stroke.Static.White(
                            `1` = Color(tokens.getGreenLightNeutralStrokeStaticWhite1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightNeutralStrokeStaticWhite2_0d7_KjU().toULong())
                        )
                    ),
                    activated = BonUiColorScheme.Green.Neutral.Stroke.Activated(
                        `1` = Color(tokens.getGreenLightNeutralStrokeActivated1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightNeutralStrokeActivated2_0d7_KjU().toULong())
                    ),
                    emphasis = Color(tokens.getGreenLightNeutralStrokeEmphasis_0d7_KjU().toULong())
                )
            ),
            primary = BonUiColorScheme.Green.Primary(
                background = BonUiColorScheme.Green.Primary.Background(
                    default = Color(tokens.getGreenLightPrimaryBackgroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenLightPrimaryBackgroundDecorative_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Primary.Background.Subtle(
                        `1` = Color(tokens.getGreenLightPrimaryBackgroundSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightPrimaryBackgroundSubtle2_0d7_KjU().toULong())
                    ),
                    alpha = BonUiColorScheme.Green.Primary.Background.Alpha(
                        `0` = Color(tokens.getGreenLightPrimaryBackgroundAlpha0_0d7_KjU().toULong()),
                        `1` = Color(tokens.getGreenLightPrimaryBackgroundAlpha1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightPrimaryBackgroundAlpha2_0d7_KjU().toULong())
                    )
                ),
                foreground = BonUiColorScheme.Green.Primary.Foreground(
                    default = Color(tokens.getGreenLightPrimaryForegroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenLightPrimaryForegroundDecorative_0d7_KjU().toULong()),
                    subtle = Color(tokens.getGreenLightPrimaryForegroundSubtle_0d7_KjU().toULong()),
                    inverted = Color(tokens.getGreenLightPrimaryForegroundInverted_0d7_KjU().toULong())
                ),
                stroke = BonUiColorScheme.Green.Primary.Stroke(
                    default = Color(tokens.getGreenLightPrimaryStrokeDefault_0d7_KjU().toULong()),
                    decorative = BonUiColorScheme.Green.Primary.Stroke.Decorative(
                        `1` = Color(tokens.getGreenLightPrimaryStrokeDecorative1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightPrimaryStrokeDecorative2_0d7_KjU().toULong())
                    ),
                    subtle = Color(tokens.getGreenLightPrimaryStrokeSubtle_0d7_KjU().toULong())
                )
            ),
            function = BonUiColorScheme.Green.Function(
                common = BonUiColorScheme.Green.Function.Common(
                    informative = BonUiColorScheme.Green.Function.Common.Informative(
                        default = Color(tokens.getGreenLightFunctionCommonInformativeDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionCommonInformativeSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionCommonInformativeDecorative_0d7_KjU().toULong())
                    ),
                    negative = BonUiColorScheme.Green.Function.Common.Negative(
                        default = Color(tokens.getGreenLightFunctionCommonNegativeDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionCommonNegativeSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionCommonNegativeDecorative_0d7_KjU().toULong())
                    ),
                    attention = BonUiColorScheme.Green.Function.Common.Attention(
                        default = Color(tokens.getGreenLightFunctionCommonAttentionDefault_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionCommonAttentionDecorative_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionCommonAttentionSubtle_0d7_KjU().toULong())
                    ),
                    positive = BonUiColorScheme.Green.Function.Common.Positive(
                        default = Color(tokens.getGreenLightFunctionCommonPositiveDefault_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionCommonPositiveDecorative_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionCommonPositiveSubtle_0d7_KjU().toULong())
                    )
                ),
                specific = BonUiColorScheme.Green.Function.Specific(
                    like = Color(tokens.getGreenLightFunctionSpecificLike_0d7_KjU().toULong()),
                    link = BonUiColorScheme.Green.Function.Specific.Link(
                        mobile = Color(tokens.getGreenLightFunctionSpecificLinkMobile_0d7_KjU().toULong()),
                        pc = Color(tokens.getGreenLightFunctionSpecificLinkPc_0d7_KjU().toULong()),
                        visited = Color(tokens.getGreenLightFunctionSpecificLinkVisited_0d7_KjU().toULong())
                    ),
                    clipPurple = Color(tokens.getGreenLightFunctionSpecificClippurple_0d7_KjU().toULong()),
                    clipGreen = Color(tokens.getGreenLightFunctionSpecificClipgreen_0d7_KjU().toULong()),
                    entertainMagenta = Color(tokens.getGreenLightFunctionSpecificEntertainmagenta_0d7_KjU().toULong()),
                    nPayGreen = Color(tokens.getGreenLightFunctionSpecificNpaygreen_0d7_KjU().toULong()),
                    bboomRed = Color(tokens.getGreenLightFunctionSpecificBboomred_0d7_KjU().toULong()),
                    newsBlue = Color(tokens.getGreenLightFunctionSpecificNewsblue_0d7_KjU().toULong()),
                    newsCobaltBlue = Color(tokens.getGreenLightFunctionSpecificNewscobaltblue_0d7_KjU().toULong()),
                    calendarPurple = Color(tokens.getGreenLightFunctionSpecificCalendarpurple_0d7_KjU().toULong()),
                    memoGreen = Color(tokens.getGreenLightFunctionSpecificMemogreen_0d7_KjU().toULong()),
                    papagoBlue = Color(tokens.getGreenLightFunctionSpecificPapagoblue_0d7_KjU().toULong()),
                    clipBlue = Color(tokens.getGreenLightFunctionSpecificClipblue_0d7_KjU().toULong()),
                    dictionaryNavy = Color(tokens.getGreenLightFunctionSpecificDictionarynavy_0d7_KjU().toULong()),
                    logisticsNavy = Color(tokens.getGreenLightFunctionSpecificLogisticsnavy_0d7_KjU().toULong())
                ),
                effect = BonUiColorScheme.Green.Function.Effect(
                    stateLayer = BonUiColorScheme.Green.Function.Effect.StateLayer(
                        soft = BonUiColorScheme.Green.Function.Effect.StateLayer.Soft(
                            hover = Color(tokens.getGreenLightFunctionEffectStatelayerSoftHover_0d7_KjU().toULong()),
                            down = Color(tokens.getGreenLightFunctionEffectStatelayerSoftDown_0d7_KjU().toULong())
                        ),
                        solid = BonUiColorScheme.Green.Function.Effect.StateLayer.Solid(
                            hover = Color(tokens.getGreenLightFunctionEffectStatelayerSolidHover_0d7_KjU().toULong()),
                            down = Color(tokens.getGreenLightFunctionEffectStatelayerSolidDown_0d7_KjU().toULong())
                        )
                    ),
                    gradation = BonUiColorScheme.Green.Function.Effect.Gradation(
                        placeholder = BonUiColorScheme.Green.Function.Effect.Gradation.Placeholder(
                            `1` = Color(tokens.getGreenLightFunctionEffectGradationPlaceholder1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightFunctionEffectGradationPlaceholder2_0d7_KjU().toULong())
                        ),
                        ai = BonUiColorScheme.Green.Function.Effect.Gradation.Ai(
                            `1` = Color(tokens.getGreenLightFunctionEffectGradationAi1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightFunctionEffectGradationAi2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenLightFunctionEffectGradationAi3_0d7_KjU().toULong())
                        ),
                        greenDot = BonUiColorScheme.Green.Function.Effect.Gradation.GreenDot(
                            `1` = Color(tokens.getGreenLightFunctionEffectGradationGreendot1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightFunctionEffectGradationGreendot2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenLightFunctionEffectGradationGreendot3_0d7_KjU().toULong())
                        ),
                        nLogo = BonUiColorScheme.Green.Function.Effect.Gradation.NLogo(
                            `1` = Color(tokens.getGreenLightFunctionEffectGradationNlogo1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightFunctionEffectGradationNlogo2_0d7_KjU().toULong())
                        ),
                        like = BonUiColorScheme.Green.Function.Effect.Gradation.Like(
                            `1` = Color(tokens.getGreenLightFunctionEffectGradationLike1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightFunctionEffectGradationLike2_0d7_KjU().toULong())
                        ),
                        imageShadow = BonUiColorScheme.Green.Function.Effect.Gradation.ImageShadow(
                            `1` = Color(tokens.getGreenLightFunctionEffectGradationImageshadow1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightFunctionEffectGradationImageshadow2_0d7_KjU().toULong()),
                            base = Color(tokens.getGreenLightFunctionEffectGradationImageshadowBase_0d7_KjU().toULong())
                        )
                    )
                ),
                general = BonUiColorScheme.Green.Function.General(
                    orange = BonUiColorScheme.Green.Function.General.Orange(
                        decorative = Color(tokens.getGreenLightFunctionGeneralOrangeDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenLightFunctionGeneralOrangeDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralOrangeSubtle_0d7_KjU().toULong())
                    ),
                    yellow = BonUiColorScheme.Green.Function.General.Yellow(
                        decorative = Color(tokens.getGreenLightFunctionGeneralYellowDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenLightFunctionGeneralYellowDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralYellowSubtle_0d7_KjU().toULong())
                    ),
                    yellowGreen = BonUiColorScheme.Green.Function.General.YellowGreen(
                        decorative = Color(tokens.getGreenLightFunctionGeneralYellowgreenDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenLightFunctionGeneralYellowgreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralYellowgreenSubtle_0d7_KjU().toULong())
                    ),
                    green = BonUiColorScheme.Green.Function.General.Green(
                        decorative = Color(tokens.getGreenLightFunctionGeneralGreenDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenLightFunctionGeneralGreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralGreenSubtle_0d7_KjU().toULong())
                    ),
                    neonGreen = BonUiColorScheme.Green.Function.General.NeonGreen(
                        decorative = Color(tokens.getGreenLightFunctionGeneralNeongreenDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenLightFunctionGeneralNeongreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralNeongreenSubtle_0d7_KjU().toULong())
                    ),
                    teal = BonUiColorScheme.Green.Function.General.Teal(
                        decorative = Color(tokens.getGreenLightFunctionGeneralTealDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenLightFunctionGeneralTealDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralTealSubtle_0d7_KjU().toULong())
                    ),
                    red = BonUiColorScheme.Green.Function.General.Red(
                        default = Color(tokens.getGreenLightFunctionGeneralRedDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralRedSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralRedDecorative_0d7_KjU().toULong())
                    ),
                    orangeRed = BonUiColorScheme.Green.Function.General.OrangeRed(
                        default = Color(tokens.getGreenLightFunctionGeneralOrangeredDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralOrangeredSubtle_0d7_KjU().toULong())
                    ),
                    aquaBlue = BonUiColorScheme.Green.Function.General.AquaBlue(
                        default = Color(tokens.getGreenLightFunctionGeneralAquablueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralAquablueSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralAquablueDecorative_0d7_KjU().toULong())
                    ),
                    blue = BonUiColorScheme.Green.Function.General.Blue(
                        default = Color(tokens.getGreenLightFunctionGeneralBlueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralBlueSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralBlueDecorative_0d7_KjU().toULong())
                    ),
                    cobaltBlue = BonUiColorScheme.Green.Function.General.CobaltBlue(
                        default = Color(tokens.getGreenLightFunctionGeneralCobaltblueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralCobaltblueSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralCobaltblueDecorative_0d7_KjU().toULong())
                    ),
                    violet = BonUiColorScheme.Green.Function.General.Violet(
                        default = Color(tokens.getGreenLightFunctionGeneralVioletDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralVioletSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralVioletDecorative_0d7_KjU().toULong())
                    ),
                    purple = BonUiColorScheme.Green.Function.General.Purple(
                        default = Color(tokens.getGreenLightFunctionGeneralPurpleDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPurpleSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralPurpleDecorative_0d7_KjU().toULong())
                    ),
                    magenta = BonUiColorScheme.Green.Function.General.Magenta(
                        default = Color(tokens.getGreenLightFunctionGeneralMagentaDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralMagentaSubtle_0d7_KjU().toULong())
                    ),
                    paleRed = BonUiColorScheme.Green.Function.General.PaleRed(
                        default = Color(tokens.getGreenLightFunctionGeneralPaleredDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPaleredSubtle_0d7_KjU().toULong())
                    ),
                    paleOrange = BonUiColorScheme.Green.Function.General.PaleOrange(
                        default = Color(tokens.getGreenLightFunctionGeneralPaleorangeDefault_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenLightFunctionGeneralPaleorangeDecorative_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPaleorangeSubtle_0d7_KjU().toULong())
                    ),
                    paleYellow = BonUiColorScheme.Green.Function.General.PaleYellow(
                        default = Color(tokens.getGreenLightFunctionGeneralPaleyellowDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPaleyellowSubtle_0d7_KjU().toULong())
                    ),
                    paleGreen = BonUiColorScheme.Green.Function.General.PaleGreen(
                        default = Color(tokens.getGreenLightFunctionGeneralPalegreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPalegreenSubtle_0d7_KjU().toULong())
                    ),
                    paleTeal = BonUiColorScheme.Green.Function.General.PaleTeal(
                        default = Color(tokens.getGreenLightFunctionGeneralPaletealDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPaletealSubtle_0d7_KjU().toULong())
                    ),
                    paleBlue = BonUiColorScheme.Green.Function.General.PaleBlue(
                        default = Color(tokens.getGreenLightFunctionGeneralPaleblueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPaleblueSubtle_0d7_KjU().toULong())
                    ),
                    paleNavy = BonUiColorScheme.Green.Function.General.PaleNavy(
                        default = Color(tokens.getGreenLightFunctionGeneralPalenavyDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPalenavySubtle_0d7_KjU().toULong())
                    ),
                    paleViolet = BonUiColorScheme.Green.Function.General.PaleViolet(
                        default = Color(tokens.getGreenLightFunctionGeneralPalevioletDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPalevioletSubtle_0d7_KjU().toULong())
                    ),
                    paleMagenta = BonUiColorScheme.Green.Function.General.PaleMagenta(
                        default = Color(tokens.getGreenLightFunctionGeneralPalemagentaDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenLightFunctionGeneralPalemagentaSubtle_0d7_KjU().toULong())
                    )
                )
            ),
            extended = BonUiColorScheme.Green.Extended(
                topArea = Color(tokens.getGreenLightExtendedToparea_0d7_KjU().toULong()),
                mainAppHome = Color(tokens.getGreenLightExtendedMainapphome_0d7_KjU().toULong()),
                effect = BonUiColorScheme.Green.Extended.Effect(
                    gradation = BonUiColorScheme.Green.Extended.Effect.Gradation(
                        profile = BonUiColorScheme.Green.Extended.Effect.Gradation.Profile(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationProfile1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationProfile2_0d7_KjU().toULong())
                        ),
                        thumbnail = BonUiColorScheme.Green.Extended.Effect.Gradation.Thumbnail(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationThumbnail1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationThumbnail2_0d7_KjU().toULong())
                        ),
                        lnbContent = BonUiColorScheme.Green.Extended.Effect.Gradation.LnbContent(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationLnbcontent1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationLnbcontent2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenLightExtendedEffectGradationLnbcontent3_0d7_KjU().toULong()),
                            `4` = Color(tokens.getGreenLightExtendedEffectGradationLnbcontent4_0d7_KjU().toULong())
                        ),
                        lnbShopping = BonUiColorScheme.Green.Extended.Effect.Gradation.LnbShopping(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationLnbshopping1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationLnbshopping2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenLightExtendedEffectGradationLnbshopping3_0d7_KjU().toULong()),
                            `4` = Color(tokens.getGreenLightExtendedEffectGradationLnbshopping4_0d7_KjU().toULong())
                        ),
                        mainGreen = BonUiColorScheme.Green.Extended.Effect.Gradation.MainGreen(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationMaingreen1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationMaingreen2_0d7_KjU().toULong())
                        ),
                        onePlus = BonUiColorScheme.Green.Extended.Effect.Gradation.OnePlus(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationOneplus1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationOneplus2_0d7_KjU().toULong())
                        ),
                        imageOverlay = BonUiColorScheme.Green.Extended.Effect.Gradation.ImageOverlay(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationImageoverlay1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationImageoverlay2_0d7_KjU().toULong())
                        ),
                        knewitEdge = BonUiColorScheme.Green.Extended.Effect.Gradation.KnewitEdge(
                            `1` = Color(tokens.getGreenLightExtendedEffectGradationKnewitedge1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenLightExtendedEffectGradationKnewitedge2_0d7_KjU().toULong())
                        )
                    )
                ),
                clipHomeGray = Color(tokens.getGreenLightExtendedCliphomegray_0d7_KjU().toULong()),
                clipVideoGray = BonUiColorScheme.Green.Extended.ClipVideoGray(
                    `1` = Color(tokens.getGreenLightExtendedClipvideogray1_0d7_KjU().toULong()),
                    `2` = Color(tokens.getGreenLightExtendedClipvideogray2_0d7_KjU().toULong()),
                    `3` = Color(tokens.getGreenLightExtendedClipvideogray3_0d7_KjU().toULong()),
                    `4` = Color(tokens.getGreenLightExtendedClipvideogray4_0d7_KjU().toULong())
                ),
                mainServiceGroup = Color(tokens.getGreenLightExtendedMainservicegroup_0d7_KjU().toULong()),
                mainWebHome = Color(tokens.getGreenLightExtendedMainwebhome_0d7_KjU().toULong()),
                toastBlue = Color(tokens.getGreenLightExtendedToastblue_0d7_KjU().toULong()),
                clipVideoWhite = Color(tokens.getGreenLightExtendedClipvideowhite_0d7_KjU().toULong()),
                clipNewGreen = Color(tokens.getGreenLightExtendedClipnewgreen_0d7_KjU().toULong()),
                clipTextBlue = Color(tokens.getGreenLightExtendedCliptextblue_0d7_KjU().toULong()),
                highlightRed = Color(tokens.getGreenLightExtendedHighlightred_0d7_KjU().toULong()),
                knewitBtnGray = Color(tokens.getGreenLightExtendedKnewitbtngray_0d7_KjU().toULong()),
                knewitInput = Color(tokens.getGreenLightExtendedKnewitinput_0d7_KjU().toULong())
            ),
            secondary = BonUiColorScheme.Green.Secondary(
                background = BonUiColorScheme.Green.Secondary.Background(
                    default = Color(tokens.getGreenLightSecondaryBackgroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenLightSecondaryBackgroundDecorative_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Secondary.Background.Subtle(
                        `1` = Color(tokens.getGreenLightSecondaryBackgroundSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightSecondaryBackgroundSubtle2_0d7_KjU().toULong())
                    ),
                    alpha = BonUiColorScheme.Green.Secondary.Background.Alpha(
                        `0` = Color(tokens.getGreenLightSecondaryBackgroundAlpha0_0d7_KjU().toULong()),
                        `1` = Color(tokens.getGreenLightSecondaryBackgroundAlpha1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightSecondaryBackgroundAlpha2_0d7_KjU().toULong())
                    )
                ),
                foreground = BonUiColorScheme.Green.Secondary.Foreground(
                    default = Color(tokens.getGreenLightSecondaryForegroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenLightSecondaryForegroundDecorative_0d7_KjU().toULong()),
                    subtle = Color(tokens.getGreenLightSecondaryForegroundSubtle_0d7_KjU().toULong()),
                    inverted = Color(tokens.getGreenLightSecondaryForegroundInverted_0d7_KjU().toULong())
                ),
                stroke = BonUiColorScheme.Green.Secondary.Stroke(
                    default = Color(tokens.getGreenLightSecondaryStrokeDefault_0d7_KjU().toULong()),
                    decorative = BonUiColorScheme.Green.Secondary.Stroke.Decorative(
                        `1` = Color(tokens.getGreenLightSecondaryStrokeDecorative1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenLightSecondaryStrokeDecorative2_0d7_KjU().toULong())
                    ),
                    subtle = Color(tokens.getGreenLightSecondaryStrokeSubtle_0d7_KjU().toULong())
                )
            )
        )
    )
}

/**
 * Same construction as lightColorScheme with every slot read through the matching GreenDark
 * getter, so the two schemes differ only in the values PaletteTokens returns. When a
 * BonUiColorScheme class gains a parameter without a default, this file compiles only once both
 * functions pass the new argument.
 */
fun darkColorScheme(): BonUiColorScheme {
    // The same token object as in lightColorScheme; the dark values come from its Dark getters,
    // not from a separate token object.
    val tokens = PaletteTokens.INSTANCE
    // A Light getter placed in a slot here, or a Dark one in the light scheme, still compiles,
    // because every getter's result goes through the same toULong into Color; the compiler can't
    // catch such a mix-up, and it shows only as a wrong colour on screen, so each getter name in
    // this block should carry Dark and match the path of its slot.
    return BonUiColorScheme(
        green = BonUiColorScheme.Green(
            neutral = BonUiColorScheme.Green.Neutral(
                background = BonUiColorScheme.Green.Neutral.Background(
                    default = Color(tokens.getGreenDarkNeutralBackgroundDefault_0d7_KjU().toULong()),
                    alpha = BonUiColorScheme.Green.Neutral.Background.Alpha(
                        `1` = Color(tokens.getGreenDarkNeutralBackgroundAlpha1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralBackgroundAlpha2_0d7_KjU().toULong())
                    ),
                    disabled = Color(tokens.getGreenDarkNeutralBackgroundDisabled_0d7_KjU().toULong()),
                    inverted = BonUiColorScheme.Green.Neutral.Background.Inverted(
                        `1` = Color(tokens.getGreenDarkNeutralBackgroundInverted1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralBackgroundInverted2_0d7_KjU().toULong()),
                        `3` = Color(tokens.getGreenDarkNeutralBackgroundInverted3_0d7_KjU().toULong()),
                        alpha = BonUiColorScheme.Green.Neutral.Background.Inverted.Alpha(
                            `0` = Color(tokens.getGreenDarkNeutralBackgroundInvertedAlpha0_0d7_KjU().toULong()),
                            `1` = Color(tokens.getGreenDarkNeutralBackgroundInvertedAlpha1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkNeutralBackgroundInvertedAlpha2_0d7_KjU().toULong())
                        )
                    ),
                    base = BonUiColorScheme.Green.Neutral.Background.Base(
                        basic = Color(tokens.getGreenDarkNeutralBackgroundBaseBasic_0d7_KjU().toULong()),
                        legacy = Color(tokens.getGreenDarkNeutralBackgroundBaseLegacy_0d7_KjU().toULong())
                    ),
                    raised = BonUiColorScheme.Green.Neutral.Background.Raised(
                        `1` = Color(tokens.getGreenDarkNeutralBackgroundRaised1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralBackgroundRaised2_0d7_KjU().toULong())
                    ),
                    separated = BonUiColorScheme.Green.Neutral.Background.Separated(
                        `1` = Color(tokens.getGreenDarkNeutralBackgroundSeparated1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralBackgroundSeparated2_0d7_KjU().toULong())
                    ),
                    dimmed = BonUiColorScheme.Green.Neutral.Background.Dimmed(
                        subtle = Color(tokens.getGreenDarkNeutralBackgroundDimmedSubtle_0d7_KjU().toULong()),
                        bold = Color(tokens.getGreenDarkNeutralBackgroundDimmedBold_0d7_KjU().toULong()),
                        backdrop = BonUiColorScheme.Green.Neutral.Background.Dimmed.Backdrop(
                            `1` = Color(tokens.getGreenDarkNeutralBackgroundDimmedBackdrop1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkNeutralBackgroundDimmedBackdrop2_0d7_KjU().toULong())
                        ),
                        default = Color(tokens.getGreenDarkNeutralBackgroundDimmedDefault_0d7_KjU().toULong()),
                        ghost = Color(tokens.getGreenDarkNeutralBackgroundDimmedGhost_0d7_KjU().toULong())
                    ),
                    static = BonUiColorScheme.Green.Neutral.Background.Static(
                        alphaBlack = BonUiColorScheme.Green.Neutral.Background.Static.AlphaBlack(
                            `1` = Color(tokens.getGreenDarkNeutralBackgroundStaticAlphablack1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkNeutralBackgroundStaticAlphablack2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenDarkNeutralBackgroundStaticAlphablack3_0d7_KjU().toULong())
                        ),
                        alphaWhite = Color(tokens.getGreenDarkNeutralBackgroundStaticAlphawhite_0d7_KjU().toULong()),
                        white = Color(tokens.getGreenDarkNeutralBackgroundStaticWhite_0d7_KjU().toULong())
                    )
                ),
                foreground = BonUiColorScheme.Green.Neutral.Foreground(
                    default = Color(tokens.getGreenDarkNeutralForegroundDefault_0d7_KjU().toULong()),
                    alpha = Color(tokens.getGreenDarkNeutralForegroundAlpha_0d7_KjU().toULong()),
                    disabled = Color(tokens.getGreenDarkNeutralForegroundDisabled_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Neutral.Foreground.Subtle(
                        `1` = Color(tokens.getGreenDarkNeutralForegroundSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralForegroundSubtle2_0d7_KjU().toULong())
                    ),
                    decorative = BonUiColorScheme.Green.Neutral.Foreground.Decorative(
                        `1` = Color(tokens.getGreenDarkNeutralForegroundDecorative1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralForegroundDecorative2_0d7_KjU().toULong()),
                        `3` = Color(tokens.getGreenDarkNeutralForegroundDecorative3_0d7_KjU().toULong())
                    ),
                    inverted = BonUiColorScheme.Green.Neutral.Foreground.Inverted(
                        default = Color(tokens.getGreenDarkNeutralForegroundInvertedDefault_0d7_KjU().toULong()),
                        alpha = Color(tokens.getGreenDarkNeutralForegroundInvertedAlpha_0d7_KjU().toULong())
                    ),
                    static = BonUiColorScheme.Green.Neutral.Foreground.Static(
                        white = Color(tokens.getGreenDarkNeutralForegroundStaticWhite_0d7_KjU().toULong()),
                        alphaWhite = BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaWhite(
                            `1` = Color(tokens.getGreenDarkNeutralForegroundStaticAlphawhite1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkNeutralForegroundStaticAlphawhite2_0d7_KjU().toULong())
                        ),
                        black = Color(tokens.getGreenDarkNeutralForegroundStaticBlack_0d7_KjU().toULong()),
                        alphaBlack = BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaBlack(
                            `1` = Color(tokens.getGreenDarkNeutralForegroundStaticAlphablack1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkNeutralForegroundStaticAlphablack2_0d7_KjU().toULong())
                        )
                    ),
                    dot = Color(tokens.getGreenDarkNeutralForegroundDot_0d7_KjU().toULong())
                ),
                stroke = BonUiColorScheme.Green.Neutral.Stroke(
                    default = Color(tokens.getGreenDarkNeutralStrokeDefault_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Neutral.Stroke.Subtle(
                        `1` = Color(tokens.getGreenDarkNeutralStrokeSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralStrokeSubtle2_0d7_KjU().toULong())
                    ),
                    divider = Color(tokens.getGreenDarkNeutralStrokeDivider_0d7_KjU().toULong()),
                    disabled = BonUiColorScheme.Green.Neutral.Stroke.Disabled(
                        `1` = Color(tokens.getGreenDarkNeutralStrokeDisabled1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralStrokeDisabled2_0d7_KjU().toULong())
                    ),
                    keyboardFocus = Color(tokens.getGreenDarkNeutralStrokeKeyboardfocus_0d7_KjU().toULong()),
                    static = BonUiColorScheme.Green.Neutral.Stroke.Static(
                        default = Color(tokens.getGreenDarkNeutralStrokeStaticDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkNeutralStrokeStaticSubtle_0d7_KjU().toULong()),
                        white = BonUiColorScheme.Green.Neutral.Stroke.Static.White(
                            `1` = Color(tokens.getGreenDarkNeutralStrokeStaticWhite1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkNeutralStrokeStaticWhite2_0d7_KjU().toULong())
                        )
                    ),
                    activated = BonUiColorScheme.Green.Neutral.Stroke.Activated(
                        `1` = Color(tokens.getGreenDarkNeutralStrokeActivated1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkNeutralStrokeActivated2_0d7_KjU().toULong())
                    ),
                    emphasis = Color(tokens.getGreenDarkNeutralStrokeEmphasis_0d7_KjU().toULong())
                )
            ),
            primary = BonUiColorScheme.Green.Primary(
                background = BonUiColorScheme.Green.Primary.Background(
                    default = Color(tokens.getGreenDarkPrimaryBackgroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenDarkPrimaryBackgroundDecorative_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Primary.Background.Subtle(
                        `1` = Color(tokens.getGreenDarkPrimaryBackgroundSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkPrimaryBackgroundSubtle2_0d7_KjU().toULong())
                    ),
                    alpha = BonUiColorScheme.Green.Primary.Background.Alpha(
                        `0` = Color(tokens.getGreenDarkPrimaryBackgroundAlpha0_0d7_KjU().toULong()),
                        `1` = Color(tokens.getGreenDarkPrimaryBackgroundAlpha1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkPrimaryBackgroundAlpha2_0d7_KjU().toULong())
                    )
                ),
                foreground = BonUiColorScheme.Green.Primary.Foreground(
                    default = Color(tokens.getGreenDarkPrimaryForegroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenDarkPrimaryForegroundDecorative_0d7_KjU().toULong()),
                    subtle = Color(tokens.getGreenDarkPrimaryForegroundSubtle_0d7_KjU().toULong()),
                    inverted = Color(tokens.getGreenDarkPrimaryForegroundInverted_0d7_KjU().toULong())
                ),
                stroke = BonUiColorScheme.Green.Primary.Stroke(
                    default = Color(tokens.getGreenDarkPrimaryStrokeDefault_0d7_KjU().toULong()),
                    decorative = BonUiColorScheme.Green.Primary.Stroke.Decorative(
                        `1` = Color(tokens.getGreenDarkPrimaryStrokeDecorative1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkPrimaryStrokeDecorative2_0d7_KjU().toULong())
                    ),
                    subtle = Color(tokens.getGreenDarkPrimaryStrokeSubtle_0d7_KjU().toULong())
                )
            ),
            function = BonUiColorScheme.Green.Function(
                common = BonUiColorScheme.Green.Function.Common(
                    informative = BonUiColorScheme.Green.Function.Common.Informative(
                        default = Color(tokens.getGreenDarkFunctionCommonInformativeDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionCommonInformativeSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionCommonInformativeDecorative_0d7_KjU().toULong())
                    ),
                    negative = BonUiColorScheme.Green.Function.Common.Negative(
                        default = Color(tokens.getGreenDarkFunctionCommonNegativeDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionCommonNegativeSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionCommonNegativeDecorative_0d7_KjU().toULong())
                    ),
                    attention = BonUiColorScheme.Green.Function.Common.Attention(
                        default = Color(tokens.getGreenDarkFunctionCommonAttentionDefault_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionCommonAttentionDecorative_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionCommonAttentionSubtle_0d7_KjU().toULong())
                    ),
                    positive = BonUiColorScheme.Green.Function.Common.Positive(
                        default = Color(tokens.getGreenDarkFunctionCommonPositiveDefault_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionCommonPositiveDecorative_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionCommonPositiveSubtle_0d7_KjU().toULong())
                    )
                ),
                specific = BonUiColorScheme.Green.Function.Specific(
                    like = Color(tokens.getGreenDarkFunctionSpecificLike_0d7_KjU().toULong()),
                    link = BonUiColorScheme.Green.Function.Specific.Link(
                        mobile = Color(tokens.getGreenDarkFunctionSpecificLinkMobile_0d7_KjU().toULong()),
                        pc = Color(tokens.getGreenDarkFunctionSpecificLinkPc_0d7_KjU().toULong()),
                        visited = Color(tokens.getGreenDarkFunctionSpecificLinkVisited_0d7_KjU().toULong())
                    ),
                    clipPurple = Color(tokens.getGreenDarkFunctionSpecificClippurple_0d7_KjU().toULong()),
                    clipGreen = Color(tokens.getGreenDarkFunctionSpecificClipgreen_0d7_KjU().toULong()),
                    entertainMagenta = Color(tokens.getGreenDarkFunctionSpecificEntertainmagenta_0d7_KjU().toULong()),
                    nPayGreen = Color(tokens.getGreenDarkFunctionSpecificNpaygreen_0d7_KjU().toULong()),
                    bboomRed = Color(tokens.getGreenDarkFunctionSpecificBboomred_0d7_KjU().toULong()),
                    newsBlue = Color(tokens.getGreenDarkFunctionSpecificNewsblue_0d7_KjU().toULong()),
                    newsCobaltBlue = Color(tokens.getGreenDarkFunctionSpecificNewscobaltblue_0d7_KjU().toULong()),
                    calendarPurple = Color(tokens.getGreenDarkFunctionSpecificCalendarpurple_0d7_KjU().toULong()),
                    memoGreen = Color(tokens.getGreenDarkFunctionSpecificMemogreen_0d7_KjU().toULong()),
                    papagoBlue = Color(tokens.getGreenDarkFunctionSpecificPapagoblue_0d7_KjU().toULong()),
                    clipBlue = Color(tokens.getGreenDarkFunctionSpecificClipblue_0d7_KjU().toULong()),
                    dictionaryNavy = Color(tokens.getGreenDarkFunctionSpecificDictionarynavy_0d7_KjU().toULong()),
                    logisticsNavy = Color(tokens.getGreenDarkFunctionSpecificLogisticsnavy_0d7_KjU().toULong())
                ),
                effect = BonUiColorScheme.Green.Function.Effect(
                    stateLayer = BonUiColorScheme.Green.Function.Effect.StateLayer(
                        soft = BonUiColorScheme.Green.Function.Effect.StateLayer.Soft(
                            hover = Color(tokens.getGreenDarkFunctionEffectStatelayerSoftHover_0d7_KjU().toULong()),
                            down = Color(tokens.getGreenDarkFunctionEffectStatelayerSoftDown_0d7_KjU().toULong())
                        ),
                        solid = BonUiColorScheme.Green.Function.Effect.StateLayer.Solid(
                            hover = Color(tokens.getGreenDarkFunctionEffectStatelayerSolidHover_0d7_KjU().toULong()),
                            down = Color(tokens.getGreenDarkFunctionEffectStatelayerSolidDown_0d7_KjU().toULong())
                        )
                    ),
                    gradation = BonUiColorScheme.Green.Function.Effect.Gradation(
                        placeholder = BonUiColorScheme.Green.Function.Effect.Gradation.Placeholder(
                            `1` = Color(tokens.getGreenDarkFunctionEffectGradationPlaceholder1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkFunctionEffectGradationPlaceholder2_0d7_KjU().toULong())
                        ),
                        ai = BonUiColorScheme.Green.Function.Effect.Gradation.Ai(
                            `1` = Color(tokens.getGreenDarkFunctionEffectGradationAi1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkFunctionEffectGradationAi2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenDarkFunctionEffectGradationAi3_0d7_KjU().toULong())
                        ),
                        greenDot = BonUiColorScheme.Green.Function.Effect.Gradation.GreenDot(
                            `1` = Color(tokens.getGreenDarkFunctionEffectGradationGreendot1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkFunctionEffectGradationGreendot2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenDarkFunctionEffectGradationGreendot3_0d7_KjU().toULong())
                        ),
                        nLogo = BonUiColorScheme.Green.Function.Effect.Gradation.NLogo(
                            `1` = Color(tokens.getGreenDarkFunctionEffectGradationNlogo1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkFunctionEffectGradationNlogo2_0d7_KjU().toULong())
                        ),
                        like = BonUiColorScheme.Green.Function.Effect.Gradation.Like(
                            `1` = Color(tokens.getGreenDarkFunctionEffectGradationLike1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkFunctionEffectGradationLike2_0d7_KjU().toULong())
                        ),
                        imageShadow = BonUiColorScheme.Green.Function.Effect.Gradation.ImageShadow(
                            `1` = Color(tokens.getGreenDarkFunctionEffectGradationImageshadow1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkFunctionEffectGradationImageshadow2_0d7_KjU().toULong()),
                            base = Color(tokens.getGreenDarkFunctionEffectGradationImageshadowBase_0d7_KjU().toULong())
                        )
                    )
                ),
                general = BonUiColorScheme.Green.Function.General(
                    orange = BonUiColorScheme.Green.Function.General.Orange(
                        decorative = Color(tokens.getGreenDarkFunctionGeneralOrangeDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenDarkFunctionGeneralOrangeDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralOrangeSubtle_0d7_KjU().toULong())
                    ),
                    yellow = BonUiColorScheme.Green.Function.General.Yellow(
                        decorative = Color(tokens.getGreenDarkFunctionGeneralYellowDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenDarkFunctionGeneralYellowDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralYellowSubtle_0d7_KjU().toULong())
                    ),
                    yellowGreen = BonUiColorScheme.Green.Function.General.YellowGreen(
                        decorative = Color(tokens.getGreenDarkFunctionGeneralYellowgreenDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenDarkFunctionGeneralYellowgreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralYellowgreenSubtle_0d7_KjU().toULong())
                    ),
                    green = BonUiColorScheme.Green.Function.General.Green(
                        decorative = Color(tokens.getGreenDarkFunctionGeneralGreenDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenDarkFunctionGeneralGreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralGreenSubtle_0d7_KjU().toULong())
                    ),
                    neonGreen = BonUiColorScheme.Green.Function.General.NeonGreen(
                        decorative = Color(tokens.getGreenDarkFunctionGeneralNeongreenDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenDarkFunctionGeneralNeongreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralNeongreenSubtle_0d7_KjU().toULong())
                    ),
                    teal = BonUiColorScheme.Green.Function.General.Teal(
                        decorative = Color(tokens.getGreenDarkFunctionGeneralTealDecorative_0d7_KjU().toULong()),
                        default = Color(tokens.getGreenDarkFunctionGeneralTealDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralTealSubtle_0d7_KjU().toULong())
                    ),
                    red = BonUiColorScheme.Green.Function.General.Red(
                        default = Color(tokens.getGreenDarkFunctionGeneralRedDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralRedSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralRedDecorative_0d7_KjU().toULong())
                    ),
                    orangeRed = BonUiColorScheme.Green.Function.General.OrangeRed(
                        default = Color(tokens.getGreenDarkFunctionGeneralOrangeredDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralOrangeredSubtle_0d7_KjU().toULong())
                    ),
                    aquaBlue = BonUiColorScheme.Green.Function.General.AquaBlue(
                        default = Color(tokens.getGreenDarkFunctionGeneralAquablueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralAquablueSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralAquablueDecorative_0d7_KjU().toULong())
                    ),
                    blue = BonUiColorScheme.Green.Function.General.Blue(
                        default = Color(tokens.getGreenDarkFunctionGeneralBlueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralBlueSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralBlueDecorative_0d7_KjU().toULong())
                    ),
                    cobaltBlue = BonUiColorScheme.Green.Function.General.CobaltBlue(
                        default = Color(tokens.getGreenDarkFunctionGeneralCobaltblueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralCobaltblueSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralCobaltblueDecorative_0d7_KjU().toULong())
                    ),
                    violet = BonUiColorScheme.Green.Function.General.Violet(
                        default = Color(tokens.getGreenDarkFunctionGeneralVioletDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralVioletSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralVioletDecorative_0d7_KjU().toULong())
                    ),
                    purple = BonUiColorScheme.Green.Function.General.Purple(
                        default = Color(tokens.getGreenDarkFunctionGeneralPurpleDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPurpleSubtle_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralPurpleDecorative_0d7_KjU().toULong())
                    ),
                    magenta = BonUiColorScheme.Green.Function.General.Magenta(
                        default = Color(tokens.getGreenDarkFunctionGeneralMagentaDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralMagentaSubtle_0d7_KjU().toULong())
                    ),
                    paleRed = BonUiColorScheme.Green.Function.General.PaleRed(
                        default = Color(tokens.getGreenDarkFunctionGeneralPaleredDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPaleredSubtle_0d7_KjU().toULong())
                    ),
                    paleOrange = BonUiColorScheme.Green.Function.General.PaleOrange(
                        default = Color(tokens.getGreenDarkFunctionGeneralPaleorangeDefault_0d7_KjU().toULong()),
                        decorative = Color(tokens.getGreenDarkFunctionGeneralPaleorangeDecorative_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPaleorangeSubtle_0d7_KjU().toULong())
                    ),
                    paleYellow = BonUiColorScheme.Green.Function.General.PaleYellow(
                        default = Color(tokens.getGreenDarkFunctionGeneralPaleyellowDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPaleyellowSubtle_0d7_KjU().toULong())
                    ),
                    paleGreen = BonUiColorScheme.Green.Function.General.PaleGreen(
                        default = Color(tokens.getGreenDarkFunctionGeneralPalegreenDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPalegreenSubtle_0d7_KjU().toULong())
                    ),
                    paleTeal = BonUiColorScheme.Green.Function.General.PaleTeal(
                        default = Color(tokens.getGreenDarkFunctionGeneralPaletealDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPaletealSubtle_0d7_KjU().toULong())
                    ),
                    paleBlue = BonUiColorScheme.Green.Function.General.PaleBlue(
                        default = Color(tokens.getGreenDarkFunctionGeneralPaleblueDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPaleblueSubtle_0d7_KjU().toULong())
                    ),
                    paleNavy = BonUiColorScheme.Green.Function.General.PaleNavy(
                        default = Color(tokens.getGreenDarkFunctionGeneralPalenavyDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPalenavySubtle_0d7_KjU().toULong())
                    ),
                    paleViolet = BonUiColorScheme.Green.Function.General.PaleViolet(
                        default = Color(tokens.getGreenDarkFunctionGeneralPalevioletDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPalevioletSubtle_0d7_KjU().toULong())
                    ),
                    paleMagenta = BonUiColorScheme.Green.Function.General.PaleMagenta(
                        default = Color(tokens.getGreenDarkFunctionGeneralPalemagentaDefault_0d7_KjU().toULong()),
                        subtle = Color(tokens.getGreenDarkFunctionGeneralPalemagentaSubtle_0d7_KjU().toULong())
                    )
                )
            ),
            extended = BonUiColorScheme.Green.Extended(
                topArea = Color(tokens.getGreenDarkExtendedToparea_0d7_KjU().toULong()),
                mainAppHome = Color(tokens.getGreenDarkExtendedMainapphome_0d7_KjU().toULong()),
                effect = BonUiColorScheme.Green.Extended.Effect(
                    gradation = BonUiColorScheme.Green.Extended.Effect.Gradation(
                        profile = BonUiColorScheme.Green.Extended.Effect.Gradation.Profile(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationProfile1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationProfile2_0d7_KjU().toULong())
                        ),
                        thumbnail = BonUiColorScheme.Green.Extended.Effect.Gradation.Thumbnail(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationThumbnail1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationThumbnail2_0d7_KjU().toULong())
                        ),
                        lnbContent = BonUiColorScheme.Green.Extended.Effect.Gradation.LnbContent(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationLnbcontent1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationLnbcontent2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenDarkExtendedEffectGradationLnbcontent3_0d7_KjU().toULong()),
                            `4` = Color(tokens.getGreenDarkExtendedEffectGradationLnbcontent4_0d7_KjU().toULong())
                        ),
                        lnbShopping = BonUiColorScheme.Green.Extended.Effect.Gradation.LnbShopping(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationLnbshopping1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationLnbshopping2_0d7_KjU().toULong()),
                            `3` = Color(tokens.getGreenDarkExtendedEffectGradationLnbshopping3_0d7_KjU().toULong()),
                            `4` = Color(tokens.getGreenDarkExtendedEffectGradationLnbshopping4_0d7_KjU().toULong())
                        ),
                        mainGreen = BonUiColorScheme.Green.Extended.Effect.Gradation.MainGreen(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationMaingreen1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationMaingreen2_0d7_KjU().toULong())
                        ),
                        onePlus = BonUiColorScheme.Green.Extended.Effect.Gradation.OnePlus(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationOneplus1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationOneplus2_0d7_KjU().toULong())
                        ),
                        imageOverlay = BonUiColorScheme.Green.Extended.Effect.Gradation.ImageOverlay(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationImageoverlay1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationImageoverlay2_0d7_KjU().toULong())
                        ),
                        knewitEdge = BonUiColorScheme.Green.Extended.Effect.Gradation.KnewitEdge(
                            `1` = Color(tokens.getGreenDarkExtendedEffectGradationKnewitedge1_0d7_KjU().toULong()),
                            `2` = Color(tokens.getGreenDarkExtendedEffectGradationKnewitedge2_0d7_KjU().toULong())
                        )
                    )
                ),
                clipHomeGray = Color(tokens.getGreenDarkExtendedCliphomegray_0d7_KjU().toULong()),
                clipVideoGray = BonUiColorScheme.Green.Extended.ClipVideoGray(
                    `1` = Color(tokens.getGreenDarkExtendedClipvideogray1_0d7_KjU().toULong()),
                    `2` = Color(tokens.getGreenDarkExtendedClipvideogray2_0d7_KjU().toULong()),
                    `3` = Color(tokens.getGreenDarkExtendedClipvideogray3_0d7_KjU().toULong()),
                    `4` = Color(tokens.getGreenDarkExtendedClipvideogray4_0d7_KjU().toULong())
                ),
                mainServiceGroup = Color(tokens.getGreenDarkExtendedMainservicegroup_0d7_KjU().toULong()),
                mainWebHome = Color(tokens.getGreenDarkExtendedMainwebhome_0d7_KjU().toULong()),
                toastBlue = Color(tokens.getGreenDarkExtendedToastblue_0d7_KjU().toULong()),
                clipVideoWhite = Color(tokens.getGreenDarkExtendedClipvideowhite_0d7_KjU().toULong()),
                clipNewGreen = Color(tokens.getGreenDarkExtendedClipnewgreen_0d7_KjU().toULong()),
                clipTextBlue = Color(tokens.getGreenDarkExtendedCliptextblue_0d7_KjU().toULong()),
                highlightRed = Color(tokens.getGreenDarkExtendedHighlightred_0d7_KjU().toULong()),
                knewitBtnGray = Color(tokens.getGreenDarkExtendedKnewitbtngray_0d7_KjU().toULong()),
                knewitInput = Color(tokens.getGreenDarkExtendedKnewitinput_0d7_KjU().toULong())
            ),
            secondary = BonUiColorScheme.Green.Secondary(
                background = BonUiColorScheme.Green.Secondary.Background(
                    default = Color(tokens.getGreenDarkSecondaryBackgroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenDarkSecondaryBackgroundDecorative_0d7_KjU().toULong()),
                    subtle = BonUiColorScheme.Green.Secondary.Background.Subtle(
                        `1` = Color(tokens.getGreenDarkSecondaryBackgroundSubtle1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkSecondaryBackgroundSubtle2_0d7_KjU().toULong())
                    ),
                    alpha = BonUiColorScheme.Green.Secondary.Background.Alpha(
                        `0` = Color(tokens.getGreenDarkSecondaryBackgroundAlpha0_0d7_KjU().toULong()),
                        `1` = Color(tokens.getGreenDarkSecondaryBackgroundAlpha1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkSecondaryBackgroundAlpha2_0d7_KjU().toULong())
                    )
                ),
                foreground = BonUiColorScheme.Green.Secondary.Foreground(
                    default = Color(tokens.getGreenDarkSecondaryForegroundDefault_0d7_KjU().toULong()),
                    decorative = Color(tokens.getGreenDarkSecondaryForegroundDecorative_0d7_KjU().toULong()),
                    subtle = Color(tokens.getGreenDarkSecondaryForegroundSubtle_0d7_KjU().toULong()),
                    inverted = Color(tokens.getGreenDarkSecondaryForegroundInverted_0d7_KjU().toULong())
                ),
                stroke = BonUiColorScheme.Green.Secondary.Stroke(
                    default = Color(tokens.getGreenDarkSecondaryStrokeDefault_0d7_KjU().toULong()),
                    decorative = BonUiColorScheme.Green.Secondary.Stroke.Decorative(
                        `1` = Color(tokens.getGreenDarkSecondaryStrokeDecorative1_0d7_KjU().toULong()),
                        `2` = Color(tokens.getGreenDarkSecondaryStrokeDecorative2_0d7_KjU().toULong())
                    ),
                    subtle = Color(tokens.getGreenDarkSecondaryStrokeSubtle_0d7_KjU().toULong())
                )
            )
        )
    )
}
