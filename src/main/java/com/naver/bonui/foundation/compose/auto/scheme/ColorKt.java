/*
 * Builds the two complete color schemes, light and dark, by reading color tokens from the shared
 * PaletteTokens singleton and placing them into a nested tree of BonUiColorScheme groups. Both
 * builders use the same constructors in the same nesting and the same argument order. They differ
 * only in reading Light-named getters in one and Dark-named getters in the other. Nothing is
 * cached between calls: each call allocates a fresh tree, and the only object read is
 * PaletteTokens.INSTANCE. Neither method takes input or requires a prior call, so the result
 * depends only on the token values.
 */
package com.naver.bonui.foundation.compose.auto.scheme;

import com.naver.bonui.foundation.compose.auto.tokens.PaletteTokens;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static builders and no fields, so it keeps no state of its own. Callers choose light
 * or dark by which method they call, since neither method checks any setting to decide.
 */
public final class ColorKt {
    @NotNull
    public static final BonUiColorScheme lightColorScheme() {
        // Reads the singleton once into a local so that all the getter calls below share one
        // reference. Every color passed into the tree comes from this object.
        PaletteTokens tokens = PaletteTokens.INSTANCE;
        // Arguments are positional, so a getter put into another slot of a compatible type still
        // compiles but swaps two colors. Slot order inside a group is not uniform: General.Orange
        // takes Decorative, Default, Subtle, while General.Red takes Default, Subtle, Decorative.
        // Common.Attention takes Default, Decorative, Subtle, unlike Common.Informative. Some
        // groups, such as Background.Alpha, end with an extra null after their tokens, while
        // wrappers such as Green.Neutral and Function.Common do not. Copy the shape of each
        // existing call rather than that of a neighbouring one.
        return new BonUiColorScheme(
                new BonUiColorScheme.Green(
                        new BonUiColorScheme.Green.Neutral(
                                new BonUiColorScheme.Green.Neutral.Background(
                                        tokens.getGreenLightNeutralBackgroundDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Background.Alpha(
                                                tokens.getGreenLightNeutralBackgroundAlpha1_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundAlpha2_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightNeutralBackgroundDisabled_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Background.Inverted(
                                                tokens.getGreenLightNeutralBackgroundInverted1_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundInverted2_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundInverted3_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Background.Inverted.Alpha(
                                                        tokens.getGreenLightNeutralBackgroundInvertedAlpha0_0d7_KjU(),
                                                        tokens.getGreenLightNeutralBackgroundInvertedAlpha1_0d7_KjU(),
                                                        tokens.getGreenLightNeutralBackgroundInvertedAlpha2_0d7_KjU(),
                                                        null),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Base(
                                                tokens.getGreenLightNeutralBackgroundBaseBasic_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundBaseLegacy_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Raised(
                                                tokens.getGreenLightNeutralBackgroundRaised1_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundRaised2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Separated(
                                                tokens.getGreenLightNeutralBackgroundSeparated1_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundSeparated2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Dimmed(
                                                tokens.getGreenLightNeutralBackgroundDimmedSubtle_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundDimmedBold_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Background.Dimmed.Backdrop(
                                                        tokens.getGreenLightNeutralBackgroundDimmedBackdrop1_0d7_KjU(),
                                                        tokens.getGreenLightNeutralBackgroundDimmedBackdrop2_0d7_KjU(),
                                                        null),
                                                tokens.getGreenLightNeutralBackgroundDimmedDefault_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundDimmedGhost_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Static(
                                                new BonUiColorScheme.Green.Neutral.Background.Static.AlphaBlack(
                                                        tokens.getGreenLightNeutralBackgroundStaticAlphablack1_0d7_KjU(),
                                                        tokens.getGreenLightNeutralBackgroundStaticAlphablack2_0d7_KjU(),
                                                        tokens.getGreenLightNeutralBackgroundStaticAlphablack3_0d7_KjU(),
                                                        null),
                                                tokens.getGreenLightNeutralBackgroundStaticAlphawhite_0d7_KjU(),
                                                tokens.getGreenLightNeutralBackgroundStaticWhite_0d7_KjU(),
                                                null),
                                        null),
                                new BonUiColorScheme.Green.Neutral.Foreground(
                                        tokens.getGreenLightNeutralForegroundDefault_0d7_KjU(),
                                        tokens.getGreenLightNeutralForegroundAlpha_0d7_KjU(),
                                        tokens.getGreenLightNeutralForegroundDisabled_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Subtle(
                                                tokens.getGreenLightNeutralForegroundSubtle1_0d7_KjU(),
                                                tokens.getGreenLightNeutralForegroundSubtle2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Decorative(
                                                tokens.getGreenLightNeutralForegroundDecorative1_0d7_KjU(),
                                                tokens.getGreenLightNeutralForegroundDecorative2_0d7_KjU(),
                                                tokens.getGreenLightNeutralForegroundDecorative3_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Inverted(
                                                tokens.getGreenLightNeutralForegroundInvertedDefault_0d7_KjU(),
                                                tokens.getGreenLightNeutralForegroundInvertedAlpha_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Static(
                                                tokens.getGreenLightNeutralForegroundStaticWhite_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaWhite(
                                                        tokens.getGreenLightNeutralForegroundStaticAlphawhite1_0d7_KjU(),
                                                        tokens.getGreenLightNeutralForegroundStaticAlphawhite2_0d7_KjU(),
                                                        null),
                                                tokens.getGreenLightNeutralForegroundStaticBlack_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaBlack(
                                                        tokens.getGreenLightNeutralForegroundStaticAlphablack1_0d7_KjU(),
                                                        tokens.getGreenLightNeutralForegroundStaticAlphablack2_0d7_KjU(),
                                                        null),
                                                null),
                                        tokens.getGreenLightNeutralForegroundDot_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Neutral.Stroke(
                                        tokens.getGreenLightNeutralStrokeDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Subtle(
                                                tokens.getGreenLightNeutralStrokeSubtle1_0d7_KjU(),
                                                tokens.getGreenLightNeutralStrokeSubtle2_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightNeutralStrokeDivider_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Disabled(
                                                tokens.getGreenLightNeutralStrokeDisabled1_0d7_KjU(),
                                                tokens.getGreenLightNeutralStrokeDisabled2_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightNeutralStrokeKeyboardfocus_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Static(
                                                tokens.getGreenLightNeutralStrokeStaticDefault_0d7_KjU(),
                                                tokens.getGreenLightNeutralStrokeStaticSubtle_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Stroke.Static.White(
                                                        tokens.getGreenLightNeutralStrokeStaticWhite1_0d7_KjU(),
                                                        tokens.getGreenLightNeutralStrokeStaticWhite2_0d7_KjU(),
                                                        null),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Activated(
                                                tokens.getGreenLightNeutralStrokeActivated1_0d7_KjU(),
                                                tokens.getGreenLightNeutralStrokeActivated2_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightNeutralStrokeEmphasis_0d7_KjU(),
                                        null)),
                        new BonUiColorScheme.Green.Primary(
                                new BonUiColorScheme.Green.Primary.Background(
                                        tokens.getGreenLightPrimaryBackgroundDefault_0d7_KjU(),
                                        tokens.getGreenLightPrimaryBackgroundDecorative_0d7_KjU(),
                                        new BonUiColorScheme.Green.Primary.Background.Subtle(
                                                tokens.getGreenLightPrimaryBackgroundSubtle1_0d7_KjU(),
                                                tokens.getGreenLightPrimaryBackgroundSubtle2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Primary.Background.Alpha(
                                                tokens.getGreenLightPrimaryBackgroundAlpha0_0d7_KjU(),
                                                tokens.getGreenLightPrimaryBackgroundAlpha1_0d7_KjU(),
                                                tokens.getGreenLightPrimaryBackgroundAlpha2_0d7_KjU(),
                                                null),
                                        null),
                                new BonUiColorScheme.Green.Primary.Foreground(
                                        tokens.getGreenLightPrimaryForegroundDefault_0d7_KjU(),
                                        tokens.getGreenLightPrimaryForegroundDecorative_0d7_KjU(),
                                        tokens.getGreenLightPrimaryForegroundSubtle_0d7_KjU(),
                                        tokens.getGreenLightPrimaryForegroundInverted_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Primary.Stroke(
                                        tokens.getGreenLightPrimaryStrokeDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Primary.Stroke.Decorative(
                                                tokens.getGreenLightPrimaryStrokeDecorative1_0d7_KjU(),
                                                tokens.getGreenLightPrimaryStrokeDecorative2_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightPrimaryStrokeSubtle_0d7_KjU(),
                                        null)),
                        new BonUiColorScheme.Green.Function(
                                new BonUiColorScheme.Green.Function.Common(
                                        new BonUiColorScheme.Green.Function.Common.Informative(
                                                tokens.getGreenLightFunctionCommonInformativeDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonInformativeSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonInformativeDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.Common.Negative(
                                                tokens.getGreenLightFunctionCommonNegativeDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonNegativeSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonNegativeDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.Common.Attention(
                                                tokens.getGreenLightFunctionCommonAttentionDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonAttentionDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonAttentionSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.Common.Positive(
                                                tokens.getGreenLightFunctionCommonPositiveDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonPositiveDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionCommonPositiveSubtle_0d7_KjU(),
                                                null)),
                                new BonUiColorScheme.Green.Function.Specific(
                                        tokens.getGreenLightFunctionSpecificLike_0d7_KjU(),
                                        new BonUiColorScheme.Green.Function.Specific.Link(
                                                tokens.getGreenLightFunctionSpecificLinkMobile_0d7_KjU(),
                                                tokens.getGreenLightFunctionSpecificLinkPc_0d7_KjU(),
                                                tokens.getGreenLightFunctionSpecificLinkVisited_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightFunctionSpecificClippurple_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificClipgreen_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificEntertainmagenta_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificNpaygreen_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificBboomred_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificNewsblue_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificNewscobaltblue_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificCalendarpurple_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificMemogreen_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificPapagoblue_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificClipblue_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificDictionarynavy_0d7_KjU(),
                                        tokens.getGreenLightFunctionSpecificLogisticsnavy_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Function.Effect(
                                        new BonUiColorScheme.Green.Function.Effect.StateLayer(
                                                new BonUiColorScheme.Green.Function.Effect.StateLayer.Soft(
                                                        tokens.getGreenLightFunctionEffectStatelayerSoftHover_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectStatelayerSoftDown_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.StateLayer.Solid(
                                                        tokens.getGreenLightFunctionEffectStatelayerSolidHover_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectStatelayerSolidDown_0d7_KjU(),
                                                        null)),
                                        new BonUiColorScheme.Green.Function.Effect.Gradation(
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.Placeholder(
                                                        tokens.getGreenLightFunctionEffectGradationPlaceholder1_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationPlaceholder2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.Ai(
                                                        tokens.getGreenLightFunctionEffectGradationAi1_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationAi2_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationAi3_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.GreenDot(
                                                        tokens.getGreenLightFunctionEffectGradationGreendot1_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationGreendot2_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationGreendot3_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.NLogo(
                                                        tokens.getGreenLightFunctionEffectGradationNlogo1_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationNlogo2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.Like(
                                                        tokens.getGreenLightFunctionEffectGradationLike1_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationLike2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.ImageShadow(
                                                        tokens.getGreenLightFunctionEffectGradationImageshadow1_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationImageshadow2_0d7_KjU(),
                                                        tokens.getGreenLightFunctionEffectGradationImageshadowBase_0d7_KjU(),
                                                        null))),
                                new BonUiColorScheme.Green.Function.General(
                                        new BonUiColorScheme.Green.Function.General.Orange(
                                                tokens.getGreenLightFunctionGeneralOrangeDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralOrangeDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralOrangeSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Yellow(
                                                tokens.getGreenLightFunctionGeneralYellowDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralYellowDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralYellowSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.YellowGreen(
                                                tokens.getGreenLightFunctionGeneralYellowgreenDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralYellowgreenDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralYellowgreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Green_2(
                                                tokens.getGreenLightFunctionGeneralGreenDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralGreenDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralGreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.NeonGreen(
                                                tokens.getGreenLightFunctionGeneralNeongreenDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralNeongreenDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralNeongreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Teal(
                                                tokens.getGreenLightFunctionGeneralTealDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralTealDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralTealSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Red(
                                                tokens.getGreenLightFunctionGeneralRedDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralRedSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralRedDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.OrangeRed(
                                                tokens.getGreenLightFunctionGeneralOrangeredDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralOrangeredSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.AquaBlue(
                                                tokens.getGreenLightFunctionGeneralAquablueDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralAquablueSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralAquablueDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Blue(
                                                tokens.getGreenLightFunctionGeneralBlueDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralBlueSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralBlueDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.CobaltBlue(
                                                tokens.getGreenLightFunctionGeneralCobaltblueDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralCobaltblueSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralCobaltblueDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Violet(
                                                tokens.getGreenLightFunctionGeneralVioletDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralVioletSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralVioletDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Purple(
                                                tokens.getGreenLightFunctionGeneralPurpleDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPurpleSubtle_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPurpleDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Magenta(
                                                tokens.getGreenLightFunctionGeneralMagentaDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralMagentaSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleRed(
                                                tokens.getGreenLightFunctionGeneralPaleredDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPaleredSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleOrange(
                                                tokens.getGreenLightFunctionGeneralPaleorangeDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPaleorangeDecorative_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPaleorangeSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleYellow(
                                                tokens.getGreenLightFunctionGeneralPaleyellowDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPaleyellowSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleGreen(
                                                tokens.getGreenLightFunctionGeneralPalegreenDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPalegreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleTeal(
                                                tokens.getGreenLightFunctionGeneralPaletealDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPaletealSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleBlue(
                                                tokens.getGreenLightFunctionGeneralPaleblueDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPaleblueSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleNavy(
                                                tokens.getGreenLightFunctionGeneralPalenavyDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPalenavySubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleViolet(
                                                tokens.getGreenLightFunctionGeneralPalevioletDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPalevioletSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleMagenta(
                                                tokens.getGreenLightFunctionGeneralPalemagentaDefault_0d7_KjU(),
                                                tokens.getGreenLightFunctionGeneralPalemagentaSubtle_0d7_KjU(),
                                                null))),
                        new BonUiColorScheme.Green.Extended(
                                tokens.getGreenLightExtendedToparea_0d7_KjU(),
                                tokens.getGreenLightExtendedMainapphome_0d7_KjU(),
                                new BonUiColorScheme.Green.Extended.Effect(
                                        new BonUiColorScheme.Green.Extended.Effect.Gradation(
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.Profile(
                                                        tokens.getGreenLightExtendedEffectGradationProfile1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationProfile2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.Thumbnail(
                                                        tokens.getGreenLightExtendedEffectGradationThumbnail1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationThumbnail2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.LnbContent(
                                                        tokens.getGreenLightExtendedEffectGradationLnbcontent1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationLnbcontent2_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationLnbcontent3_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationLnbcontent4_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.LnbShopping(
                                                        tokens.getGreenLightExtendedEffectGradationLnbshopping1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationLnbshopping2_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationLnbshopping3_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationLnbshopping4_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.MainGreen(
                                                        tokens.getGreenLightExtendedEffectGradationMaingreen1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationMaingreen2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.OnePlus(
                                                        tokens.getGreenLightExtendedEffectGradationOneplus1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationOneplus2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.ImageOverlay(
                                                        tokens.getGreenLightExtendedEffectGradationImageoverlay1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationImageoverlay2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.KnewitEdge(
                                                        tokens.getGreenLightExtendedEffectGradationKnewitedge1_0d7_KjU(),
                                                        tokens.getGreenLightExtendedEffectGradationKnewitedge2_0d7_KjU(),
                                                        null)
                                        )),
                                tokens.getGreenLightExtendedCliphomegray_0d7_KjU(),
                                new BonUiColorScheme.Green.Extended.ClipVideoGray(
                                        tokens.getGreenLightExtendedClipvideogray1_0d7_KjU(),
                                        tokens.getGreenLightExtendedClipvideogray2_0d7_KjU(),
                                        tokens.getGreenLightExtendedClipvideogray3_0d7_KjU(),
                                        tokens.getGreenLightExtendedClipvideogray4_0d7_KjU(),
                                        null),
                                tokens.getGreenLightExtendedMainservicegroup_0d7_KjU(),
                                tokens.getGreenLightExtendedMainwebhome_0d7_KjU(),
                                tokens.getGreenLightExtendedToastblue_0d7_KjU(),
                                tokens.getGreenLightExtendedClipvideowhite_0d7_KjU(),
                                tokens.getGreenLightExtendedClipnewgreen_0d7_KjU(),
                                tokens.getGreenLightExtendedCliptextblue_0d7_KjU(),
                                tokens.getGreenLightExtendedHighlightred_0d7_KjU(),
                                tokens.getGreenLightExtendedKnewitbtngray_0d7_KjU(),
                                tokens.getGreenLightExtendedKnewitinput_0d7_KjU(),
                                null),
                        new BonUiColorScheme.Green.Secondary(
                                new BonUiColorScheme.Green.Secondary.Background(
                                        tokens.getGreenLightSecondaryBackgroundDefault_0d7_KjU(),
                                        tokens.getGreenLightSecondaryBackgroundDecorative_0d7_KjU(),
                                        new BonUiColorScheme.Green.Secondary.Background.Subtle(
                                                tokens.getGreenLightSecondaryBackgroundSubtle1_0d7_KjU(),
                                                tokens.getGreenLightSecondaryBackgroundSubtle2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Secondary.Background.Alpha(
                                                tokens.getGreenLightSecondaryBackgroundAlpha0_0d7_KjU(),
                                                tokens.getGreenLightSecondaryBackgroundAlpha1_0d7_KjU(),
                                                tokens.getGreenLightSecondaryBackgroundAlpha2_0d7_KjU(),
                                                null),
                                        null),
                                new BonUiColorScheme.Green.Secondary.Foreground(
                                        tokens.getGreenLightSecondaryForegroundDefault_0d7_KjU(),
                                        tokens.getGreenLightSecondaryForegroundDecorative_0d7_KjU(),
                                        tokens.getGreenLightSecondaryForegroundSubtle_0d7_KjU(),
                                        tokens.getGreenLightSecondaryForegroundInverted_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Secondary.Stroke(
                                        tokens.getGreenLightSecondaryStrokeDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Secondary.Stroke.Decorative(
                                                tokens.getGreenLightSecondaryStrokeDecorative1_0d7_KjU(),
                                                tokens.getGreenLightSecondaryStrokeDecorative2_0d7_KjU(),
                                                null),
                                        tokens.getGreenLightSecondaryStrokeSubtle_0d7_KjU(),
                                        null
                                )
                        )
                )
        );
    }

    @NotNull
    public static final BonUiColorScheme darkColorScheme() {
        // Same single read of the singleton as in the light builder. Keeping the two bodies
        // parallel makes it easy to diff them line by line when tokens are added.
        PaletteTokens tokens = PaletteTokens.INSTANCE;
        // The single Green group takes its five subgroups in the order Neutral, Primary, Function,
        // Extended, Secondary, and Function in turn takes Common, Specific, Effect, General.
        // Extended mixes bare tokens and nested groups, with Cliphomegray placed between its
        // Effect and ClipVideoGray groups. A new Extended token must therefore go into its exact
        // constructor position, and the same change must appear here and in lightColorScheme.
        return new BonUiColorScheme(
                new BonUiColorScheme.Green(
                        new BonUiColorScheme.Green.Neutral(
                                new BonUiColorScheme.Green.Neutral.Background(
                                        tokens.getGreenDarkNeutralBackgroundDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Background.Alpha(
                                                tokens.getGreenDarkNeutralBackgroundAlpha1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundAlpha2_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkNeutralBackgroundDisabled_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Background.Inverted(
                                                tokens.getGreenDarkNeutralBackgroundInverted1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundInverted2_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundInverted3_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Background.Inverted.Alpha(
                                                        tokens.getGreenDarkNeutralBackgroundInvertedAlpha0_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralBackgroundInvertedAlpha1_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralBackgroundInvertedAlpha2_0d7_KjU(),
                                                        null),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Base(
                                                tokens.getGreenDarkNeutralBackgroundBaseBasic_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundBaseLegacy_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Raised(
                                                tokens.getGreenDarkNeutralBackgroundRaised1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundRaised2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Separated(
                                                tokens.getGreenDarkNeutralBackgroundSeparated1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundSeparated2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Dimmed(
                                                tokens.getGreenDarkNeutralBackgroundDimmedSubtle_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundDimmedBold_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Background.Dimmed.Backdrop(
                                                        tokens.getGreenDarkNeutralBackgroundDimmedBackdrop1_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralBackgroundDimmedBackdrop2_0d7_KjU(),
                                                        null),
                                                tokens.getGreenDarkNeutralBackgroundDimmedDefault_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundDimmedGhost_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Background.Static(
                                                new BonUiColorScheme.Green.Neutral.Background.Static.AlphaBlack(
                                                        tokens.getGreenDarkNeutralBackgroundStaticAlphablack1_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralBackgroundStaticAlphablack2_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralBackgroundStaticAlphablack3_0d7_KjU(),
                                                        null),
                                                tokens.getGreenDarkNeutralBackgroundStaticAlphawhite_0d7_KjU(),
                                                tokens.getGreenDarkNeutralBackgroundStaticWhite_0d7_KjU(),
                                                null),
                                        null),
                                new BonUiColorScheme.Green.Neutral.Foreground(
                                        tokens.getGreenDarkNeutralForegroundDefault_0d7_KjU(),
                                        tokens.getGreenDarkNeutralForegroundAlpha_0d7_KjU(),
                                        tokens.getGreenDarkNeutralForegroundDisabled_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Subtle(
                                                tokens.getGreenDarkNeutralForegroundSubtle1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralForegroundSubtle2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Decorative(
                                                tokens.getGreenDarkNeutralForegroundDecorative1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralForegroundDecorative2_0d7_KjU(),
                                                tokens.getGreenDarkNeutralForegroundDecorative3_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Inverted(
                                                tokens.getGreenDarkNeutralForegroundInvertedDefault_0d7_KjU(),
                                                tokens.getGreenDarkNeutralForegroundInvertedAlpha_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Foreground.Static(
                                                tokens.getGreenDarkNeutralForegroundStaticWhite_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaWhite(
                                                        tokens.getGreenDarkNeutralForegroundStaticAlphawhite1_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralForegroundStaticAlphawhite2_0d7_KjU(),
                                                        null),
                                                tokens.getGreenDarkNeutralForegroundStaticBlack_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Foreground.Static.AlphaBlack(
                                                        tokens.getGreenDarkNeutralForegroundStaticAlphablack1_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralForegroundStaticAlphablack2_0d7_KjU(),
                                                        null),
                                                null),
                                        tokens.getGreenDarkNeutralForegroundDot_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Neutral.Stroke(
                                        tokens.getGreenDarkNeutralStrokeDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Subtle(
                                                tokens.getGreenDarkNeutralStrokeSubtle1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralStrokeSubtle2_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkNeutralStrokeDivider_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Disabled(
                                                tokens.getGreenDarkNeutralStrokeDisabled1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralStrokeDisabled2_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkNeutralStrokeKeyboardfocus_0d7_KjU(),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Static(
                                                tokens.getGreenDarkNeutralStrokeStaticDefault_0d7_KjU(),
                                                tokens.getGreenDarkNeutralStrokeStaticSubtle_0d7_KjU(),
                                                new BonUiColorScheme.Green.Neutral.Stroke.Static.White(
                                                        tokens.getGreenDarkNeutralStrokeStaticWhite1_0d7_KjU(),
                                                        tokens.getGreenDarkNeutralStrokeStaticWhite2_0d7_KjU(),
                                                        null),
                                                null),
                                        new BonUiColorScheme.Green.Neutral.Stroke.Activated(
                                                tokens.getGreenDarkNeutralStrokeActivated1_0d7_KjU(),
                                                tokens.getGreenDarkNeutralStrokeActivated2_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkNeutralStrokeEmphasis_0d7_KjU(),
                                        null)),
                        new BonUiColorScheme.Green.Primary(
                                new BonUiColorScheme.Green.Primary.Background(
                                        tokens.getGreenDarkPrimaryBackgroundDefault_0d7_KjU(),
                                        tokens.getGreenDarkPrimaryBackgroundDecorative_0d7_KjU(),
                                        new BonUiColorScheme.Green.Primary.Background.Subtle(
                                                tokens.getGreenDarkPrimaryBackgroundSubtle1_0d7_KjU(),
                                                tokens.getGreenDarkPrimaryBackgroundSubtle2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Primary.Background.Alpha(
                                                tokens.getGreenDarkPrimaryBackgroundAlpha0_0d7_KjU(),
                                                tokens.getGreenDarkPrimaryBackgroundAlpha1_0d7_KjU(),
                                                tokens.getGreenDarkPrimaryBackgroundAlpha2_0d7_KjU(),
                                                null),
                                        null),
                                new BonUiColorScheme.Green.Primary.Foreground(
                                        tokens.getGreenDarkPrimaryForegroundDefault_0d7_KjU(),
                                        tokens.getGreenDarkPrimaryForegroundDecorative_0d7_KjU(),
                                        tokens.getGreenDarkPrimaryForegroundSubtle_0d7_KjU(),
                                        tokens.getGreenDarkPrimaryForegroundInverted_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Primary.Stroke(
                                        tokens.getGreenDarkPrimaryStrokeDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Primary.Stroke.Decorative(
                                                tokens.getGreenDarkPrimaryStrokeDecorative1_0d7_KjU(),
                                                tokens.getGreenDarkPrimaryStrokeDecorative2_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkPrimaryStrokeSubtle_0d7_KjU(),
                                        null)),
                        new BonUiColorScheme.Green.Function(
                                new BonUiColorScheme.Green.Function.Common(
                                        new BonUiColorScheme.Green.Function.Common.Informative(
                                                tokens.getGreenDarkFunctionCommonInformativeDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonInformativeSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonInformativeDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.Common.Negative(
                                                tokens.getGreenDarkFunctionCommonNegativeDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonNegativeSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonNegativeDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.Common.Attention(
                                                tokens.getGreenDarkFunctionCommonAttentionDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonAttentionDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonAttentionSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.Common.Positive(
                                                tokens.getGreenDarkFunctionCommonPositiveDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonPositiveDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionCommonPositiveSubtle_0d7_KjU(),
                                                null)),
                                new BonUiColorScheme.Green.Function.Specific(
                                        tokens.getGreenDarkFunctionSpecificLike_0d7_KjU(),
                                        new BonUiColorScheme.Green.Function.Specific.Link(
                                                tokens.getGreenDarkFunctionSpecificLinkMobile_0d7_KjU(),
                                                tokens.getGreenDarkFunctionSpecificLinkPc_0d7_KjU(),
                                                tokens.getGreenDarkFunctionSpecificLinkVisited_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkFunctionSpecificClippurple_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificClipgreen_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificEntertainmagenta_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificNpaygreen_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificBboomred_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificNewsblue_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificNewscobaltblue_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificCalendarpurple_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificMemogreen_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificPapagoblue_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificClipblue_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificDictionarynavy_0d7_KjU(),
                                        tokens.getGreenDarkFunctionSpecificLogisticsnavy_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Function.Effect(
                                        new BonUiColorScheme.Green.Function.Effect.StateLayer(
                                                new BonUiColorScheme.Green.Function.Effect.StateLayer.Soft(
                                                        tokens.getGreenDarkFunctionEffectStatelayerSoftHover_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectStatelayerSoftDown_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.StateLayer.Solid(
                                                        tokens.getGreenDarkFunctionEffectStatelayerSolidHover_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectStatelayerSolidDown_0d7_KjU(),
                                                        null)),
                                        new BonUiColorScheme.Green.Function.Effect.Gradation(
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.Placeholder(
                                                        tokens.getGreenDarkFunctionEffectGradationPlaceholder1_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationPlaceholder2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.Ai(
                                                        tokens.getGreenDarkFunctionEffectGradationAi1_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationAi2_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationAi3_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.GreenDot(
                                                        tokens.getGreenDarkFunctionEffectGradationGreendot1_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationGreendot2_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationGreendot3_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.NLogo(
                                                        tokens.getGreenDarkFunctionEffectGradationNlogo1_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationNlogo2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.Like(
                                                        tokens.getGreenDarkFunctionEffectGradationLike1_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationLike2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Function.Effect.Gradation.ImageShadow(
                                                        tokens.getGreenDarkFunctionEffectGradationImageshadow1_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationImageshadow2_0d7_KjU(),
                                                        tokens.getGreenDarkFunctionEffectGradationImageshadowBase_0d7_KjU(),
                                                        null))),
                                new BonUiColorScheme.Green.Function.General(
                                        new BonUiColorScheme.Green.Function.General.Orange(
                                                tokens.getGreenDarkFunctionGeneralOrangeDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralOrangeDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralOrangeSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Yellow(
                                                tokens.getGreenDarkFunctionGeneralYellowDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralYellowDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralYellowSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.YellowGreen(
                                                tokens.getGreenDarkFunctionGeneralYellowgreenDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralYellowgreenDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralYellowgreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Green_2(
                                                tokens.getGreenDarkFunctionGeneralGreenDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralGreenDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralGreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.NeonGreen(
                                                tokens.getGreenDarkFunctionGeneralNeongreenDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralNeongreenDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralNeongreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Teal(
                                                tokens.getGreenDarkFunctionGeneralTealDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralTealDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralTealSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Red(
                                                tokens.getGreenDarkFunctionGeneralRedDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralRedSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralRedDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.OrangeRed(
                                                tokens.getGreenDarkFunctionGeneralOrangeredDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralOrangeredSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.AquaBlue(
                                                tokens.getGreenDarkFunctionGeneralAquablueDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralAquablueSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralAquablueDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Blue(
                                                tokens.getGreenDarkFunctionGeneralBlueDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralBlueSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralBlueDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.CobaltBlue(
                                                tokens.getGreenDarkFunctionGeneralCobaltblueDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralCobaltblueSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralCobaltblueDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Violet(
                                                tokens.getGreenDarkFunctionGeneralVioletDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralVioletSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralVioletDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Purple(
                                                tokens.getGreenDarkFunctionGeneralPurpleDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPurpleSubtle_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPurpleDecorative_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.Magenta(
                                                tokens.getGreenDarkFunctionGeneralMagentaDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralMagentaSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleRed(
                                                tokens.getGreenDarkFunctionGeneralPaleredDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPaleredSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleOrange(
                                                tokens.getGreenDarkFunctionGeneralPaleorangeDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPaleorangeDecorative_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPaleorangeSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleYellow(
                                                tokens.getGreenDarkFunctionGeneralPaleyellowDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPaleyellowSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleGreen(
                                                tokens.getGreenDarkFunctionGeneralPalegreenDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPalegreenSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleTeal(
                                                tokens.getGreenDarkFunctionGeneralPaletealDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPaletealSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleBlue(
                                                tokens.getGreenDarkFunctionGeneralPaleblueDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPaleblueSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleNavy(
                                                tokens.getGreenDarkFunctionGeneralPalenavyDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPalenavySubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleViolet(
                                                tokens.getGreenDarkFunctionGeneralPalevioletDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPalevioletSubtle_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Function.General.PaleMagenta(
                                                tokens.getGreenDarkFunctionGeneralPalemagentaDefault_0d7_KjU(),
                                                tokens.getGreenDarkFunctionGeneralPalemagentaSubtle_0d7_KjU(),
                                                null))),
                        new BonUiColorScheme.Green.Extended(
                                tokens.getGreenDarkExtendedToparea_0d7_KjU(),
                                tokens.getGreenDarkExtendedMainapphome_0d7_KjU(),
                                new BonUiColorScheme.Green.Extended.Effect(
                                        new BonUiColorScheme.Green.Extended.Effect.Gradation(
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.Profile(
                                                        tokens.getGreenDarkExtendedEffectGradationProfile1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationProfile2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.Thumbnail(
                                                        tokens.getGreenDarkExtendedEffectGradationThumbnail1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationThumbnail2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.LnbContent(
                                                        tokens.getGreenDarkExtendedEffectGradationLnbcontent1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationLnbcontent2_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationLnbcontent3_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationLnbcontent4_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.LnbShopping(
                                                        tokens.getGreenDarkExtendedEffectGradationLnbshopping1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationLnbshopping2_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationLnbshopping3_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationLnbshopping4_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.MainGreen(
                                                        tokens.getGreenDarkExtendedEffectGradationMaingreen1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationMaingreen2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.OnePlus(
                                                        tokens.getGreenDarkExtendedEffectGradationOneplus1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationOneplus2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.ImageOverlay(
                                                        tokens.getGreenDarkExtendedEffectGradationImageoverlay1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationImageoverlay2_0d7_KjU(),
                                                        null),
                                                new BonUiColorScheme.Green.Extended.Effect.Gradation.KnewitEdge(
                                                        tokens.getGreenDarkExtendedEffectGradationKnewitedge1_0d7_KjU(),
                                                        tokens.getGreenDarkExtendedEffectGradationKnewitedge2_0d7_KjU(),
                                                        null)
                                        )),
                                tokens.getGreenDarkExtendedCliphomegray_0d7_KjU(),
                                new BonUiColorScheme.Green.Extended.ClipVideoGray(
                                        tokens.getGreenDarkExtendedClipvideogray1_0d7_KjU(),
                                        tokens.getGreenDarkExtendedClipvideogray2_0d7_KjU(),
                                        tokens.getGreenDarkExtendedClipvideogray3_0d7_KjU(),
                                        tokens.getGreenDarkExtendedClipvideogray4_0d7_KjU(),
                                        null),
                                tokens.getGreenDarkExtendedMainservicegroup_0d7_KjU(),
                                tokens.getGreenDarkExtendedMainwebhome_0d7_KjU(),
                                tokens.getGreenDarkExtendedToastblue_0d7_KjU(),
                                tokens.getGreenDarkExtendedClipvideowhite_0d7_KjU(),
                                tokens.getGreenDarkExtendedClipnewgreen_0d7_KjU(),
                                tokens.getGreenDarkExtendedCliptextblue_0d7_KjU(),
                                tokens.getGreenDarkExtendedHighlightred_0d7_KjU(),
                                tokens.getGreenDarkExtendedKnewitbtngray_0d7_KjU(),
                                tokens.getGreenDarkExtendedKnewitinput_0d7_KjU(),
                                null),
                        new BonUiColorScheme.Green.Secondary(
                                new BonUiColorScheme.Green.Secondary.Background(
                                        tokens.getGreenDarkSecondaryBackgroundDefault_0d7_KjU(),
                                        tokens.getGreenDarkSecondaryBackgroundDecorative_0d7_KjU(),
                                        new BonUiColorScheme.Green.Secondary.Background.Subtle(
                                                tokens.getGreenDarkSecondaryBackgroundSubtle1_0d7_KjU(),
                                                tokens.getGreenDarkSecondaryBackgroundSubtle2_0d7_KjU(),
                                                null),
                                        new BonUiColorScheme.Green.Secondary.Background.Alpha(
                                                tokens.getGreenDarkSecondaryBackgroundAlpha0_0d7_KjU(),
                                                tokens.getGreenDarkSecondaryBackgroundAlpha1_0d7_KjU(),
                                                tokens.getGreenDarkSecondaryBackgroundAlpha2_0d7_KjU(),
                                                null),
                                        null),
                                new BonUiColorScheme.Green.Secondary.Foreground(
                                        tokens.getGreenDarkSecondaryForegroundDefault_0d7_KjU(),
                                        tokens.getGreenDarkSecondaryForegroundDecorative_0d7_KjU(),
                                        tokens.getGreenDarkSecondaryForegroundSubtle_0d7_KjU(),
                                        tokens.getGreenDarkSecondaryForegroundInverted_0d7_KjU(),
                                        null),
                                new BonUiColorScheme.Green.Secondary.Stroke(
                                        tokens.getGreenDarkSecondaryStrokeDefault_0d7_KjU(),
                                        new BonUiColorScheme.Green.Secondary.Stroke.Decorative(
                                                tokens.getGreenDarkSecondaryStrokeDecorative1_0d7_KjU(),
                                                tokens.getGreenDarkSecondaryStrokeDecorative2_0d7_KjU(),
                                                null),
                                        tokens.getGreenDarkSecondaryStrokeSubtle_0d7_KjU(),
                                        null
                                )
                        )
                )
        );
    }
}
