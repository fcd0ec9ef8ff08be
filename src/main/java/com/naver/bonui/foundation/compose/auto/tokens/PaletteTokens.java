/*
 * Holds a fixed table of Compose colors for a green theme in a light and a dark variant, and hands
 * each one out through a read-only getter on one shared instance. Each value is built once, during
 * class initialisation, by passing an ARGB literal to ColorKt.Color, which packs it into the long
 * that a Compose Color wraps. The getters return those packed longs, not Color objects. Nothing is
 * computed later and no field is reassigned, so reads need no locking once the class has loaded.
 * Light and dark fields come in parallel groups with matching suffixes, so a caller picks a theme
 * by choosing the getter with the matching prefix for the same role.
 */
package com.naver.bonui.foundation.compose.auto.tokens;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

/**
 * Foundation Palette token color tokens.
 * 
 * Contains all theme colors including:
 * - Neutral (background, foreground, stroke)
 * - Primary, Secondary colors
 * - Function colors (common, specific, effect, general)
 * - Extended colors
 * - Light/Dark theme variants
 */
@StabilityInferred(parameters = 1)
public final class PaletteTokens {

    /**
     * Stability flag paired with the StabilityInferred annotation on the class. A value of 0
     * declares no unstable parts, which fits a class whose fields are all final and never
     * reassigned after static initialisation.
     */
    public static final int $stable = 0;

    /**
     * Private so that INSTANCE stays the only object of this type. The constructor must never read
     * a color field: INSTANCE is built before the fields below are assigned, so such a read would
     * see 0L. That is the same packed long that ColorKt.Color(0) gives, fully transparent black.
     */
    private PaletteTokens() {
        // Prevent instantiation
    }

    /**
     * The one shared instance, created first during static initialisation. No getter is static, so
     * Java callers reach every color through PaletteTokens.INSTANCE. Declaring it ahead of the
     * color fields causes no harm only while the constructor stays empty.
     */
    @NotNull
    public static final PaletteTokens INSTANCE = new PaletteTokens();

    // ==================== Green Light Theme ====================

    // green light mode -- Neutral Palette
    private static final long greenLightNeutralBackgroundDefault = ColorKt.Color(4294967295L);
    /**
     * Literals up to 2147483647 are Java ints and use the ColorKt.Color(int) overload. Larger ones
     * need the L suffix and use ColorKt.Color(long); for the same ARGB bits both give the same
     * packed value. Here 654311423 = 38 × 16777216 + 16777215, that is alpha byte 38 (about 15%)
     * over white, 0x26FFFFFF.
     */
    private static final long greenLightNeutralBackgroundAlpha1 = ColorKt.Color(654311423);
    /**
     * 2164260863 = 128 × 16777216 + 16777215, white at alpha 128 (50%). Any alpha byte of 128 or
     * more pushes the value past 2147483647, which is why this literal carries L. Alpha1 and
     * Alpha2 differ only in alpha, not in RGB.
     */
    private static final long greenLightNeutralBackgroundAlpha2 = ColorKt.Color(2164260863L);
    /**
     * 167772160 = 10 × 16777216, black at alpha 10 (about 4%). The same literal reappears as
     * InvertedAlpha1, DimmedSubtle and StrokeStaticSubtle. Each is a separate literal, so editing
     * one leaves the others unchanged.
     */
    private static final long greenLightNeutralBackgroundDisabled = ColorKt.Color(167772160);
    /**
     * The three Inverted steps are opaque grays with equal channels. For example, 4280032284 −
     * 4278190080 (0xFF000000) = 1842204 = 0x1C1C1C. Inverted3 uses the same literal as
     * ForegroundSubtle2.
     */
    private static final long greenLightNeutralBackgroundInverted1 = ColorKt.Color(4280032284L);
    private static final long greenLightNeutralBackgroundInverted2 = ColorKt.Color(4282532418L);
    private static final long greenLightNeutralBackgroundInverted3 = ColorKt.Color(4285756275L);
    /**
     * Transparent black. The InvertedAlpha steps all keep black RGB and raise alpha through 0, 10
     * and 230 (3858759680 = 230 × 16777216). The dark theme reuses those alpha bytes over white
     * instead.
     */
    private static final long greenLightNeutralBackgroundInvertedAlpha0 = ColorKt.Color(0);
    private static final long greenLightNeutralBackgroundInvertedAlpha1 = ColorKt.Color(167772160);
    private static final long greenLightNeutralBackgroundInvertedAlpha2 = ColorKt.Color(3858759680L);
    /**
     * 4293980400 − 4278190080 = 15790320 = 0xF0F0F0, an opaque light gray. BaseLegacy does not
     * follow it here: BaseLegacy is pure white in this theme, while in the dark theme BaseBasic
     * and BaseLegacy share one literal.
     */
    private static final long greenLightNeutralBackgroundBaseBasic = ColorKt.Color(4293980400L);
    /**
     * 4294967295 is 2^32 − 1 = 0xFFFFFFFF, opaque white. In this theme it is also the value of
     * Default, Raised2, Separated1 and StaticWhite.
     */
    private static final long greenLightNeutralBackgroundBaseLegacy = ColorKt.Color(4294967295L);
    /**
     * Raised1 is an off-white gray, so Raised1 and Raised2 differ in light mode. In dark mode they
     * keep the same pairing as Separated1 and Separated2.
     */
    private static final long greenLightNeutralBackgroundRaised1 = ColorKt.Color(4294507002L);
    private static final long greenLightNeutralBackgroundRaised2 = ColorKt.Color(4294967295L);
    private static final long greenLightNeutralBackgroundSeparated1 = ColorKt.Color(4294967295L);
    /**
     * Separated2 shares its literal with ForegroundDecorative3 and StrokeStatic-free grays below.
     * Matching values are kept only by repeating the number.
     */
    private static final long greenLightNeutralBackgroundSeparated2 = ColorKt.Color(4293256677L);
    /**
     * The six Dimmed tokens are black at alpha 10, 26, 102, 128, 20 and 5 in declaration order;
     * for example, 1711276032 = 102 × 16777216, about 40%. The dark theme declares the exact same
     * six literals, so dimming looks the same in both themes.
     */
    private static final long greenLightNeutralBackgroundDimmedSubtle = ColorKt.Color(167772160);
    private static final long greenLightNeutralBackgroundDimmedBold = ColorKt.Color(436207616);
    /**
     * Backdrop1 and Backdrop2 step from 40% to 50% black. They are the two strongest dims in the
     * group.
     */
    private static final long greenLightNeutralBackgroundDimmedBackdrop1 = ColorKt.Color(1711276032);
    private static final long greenLightNeutralBackgroundDimmedBackdrop2 = ColorKt.Color(2147483648L);
    private static final long greenLightNeutralBackgroundDimmedDefault = ColorKt.Color(335544320);
    /**
     * Ghost at alpha 5 (83886080 = 5 × 16777216) is the faintest dim. The same literal is used by
     * StrokeDisabled2 in this theme.
     */
    private static final long greenLightNeutralBackgroundDimmedGhost = ColorKt.Color(83886080);
    /**
     * The Static alphablack steps are black at alpha 204, 128 and 64 (80%, 50%, 25%). The dark
     * theme repeats these literals, consistent with the Static prefix meaning theme-independent
     * for these three.
     */
    private static final long greenLightNeutralBackgroundStaticAlphablack1 = ColorKt.Color(3422552064L);
    private static final long greenLightNeutralBackgroundStaticAlphablack2 = ColorKt.Color(2147483648L);
    private static final long greenLightNeutralBackgroundStaticAlphablack3 = ColorKt.Color(1073741824);
    /**
     * Uses the same literal as Alpha1, white at alpha 38. The dark theme keeps it, while dark
     * Alpha1 switches to black.
     */
    private static final long greenLightNeutralBackgroundStaticAlphawhite = ColorKt.Color(654311423);
    private static final long greenLightNeutralBackgroundStaticWhite = ColorKt.Color(4294967295L);
    /**
     * 4278190080 = 255 × 16777216 = 0xFF000000, opaque black. Dark ForegroundDefault is opaque
     * white instead.
     */
    private static final long greenLightNeutralForegroundDefault = ColorKt.Color(4278190080L);
    /**
     * Alpha is black at alpha 128. Disabled, below, is black at 51: 855638016 = 51 × 16777216,
     * 20%.
     */
    private static final long greenLightNeutralForegroundAlpha = ColorKt.Color(2147483648L);
    private static final long greenLightNeutralForegroundDisabled = ColorKt.Color(855638016);
    /**
     * Subtle1 and Subtle2 are opaque grays. Subtle2 has the same literal as BackgroundInverted3.
     */
    private static final long greenLightNeutralForegroundSubtle1 = ColorKt.Color(4281216558L);
    private static final long greenLightNeutralForegroundSubtle2 = ColorKt.Color(4285756275L);
    /**
     * Decorative1 to Decorative3 move toward white as the index rises. 4288914339 gives 0xA3A3A3,
     * 4291414473 gives 0xC9C9C9 and 4293256677 gives 0xE5E5E5 after subtracting 0xFF000000.
     */
    private static final long greenLightNeutralForegroundDecorative1 = ColorKt.Color(4288914339L);
    private static final long greenLightNeutralForegroundDecorative2 = ColorKt.Color(4291414473L);
    private static final long greenLightNeutralForegroundDecorative3 = ColorKt.Color(4293256677L);
    /**
     * The inverted foreground is opaque white, and InvertedAlpha is white at alpha 128. This
     * mirrors Default and Alpha with black and white swapped.
     */
    private static final long greenLightNeutralForegroundInvertedDefault = ColorKt.Color(4294967295L);
    private static final long greenLightNeutralForegroundInvertedAlpha = ColorKt.Color(2164260863L);
    /**
     * The static white foregrounds run from opaque white down to alpha 128 and alpha 77
     * (1308622847 = 77 × 16777216 + 16777215). The dark theme repeats all three literals.
     */
    private static final long greenLightNeutralForegroundStaticWhite = ColorKt.Color(4294967295L);
    private static final long greenLightNeutralForegroundStaticAlphawhite1 = ColorKt.Color(2164260863L);
    private static final long greenLightNeutralForegroundStaticAlphawhite2 = ColorKt.Color(1308622847);
    /**
     * Opaque pure black here. Dark StaticBlack is 4279440147 (0xFF131313), so this "static" black
     * is not the same in both themes, unlike StaticWhite.
     */
    private static final long greenLightNeutralForegroundStaticBlack = ColorKt.Color(4278190080L);
    private static final long greenLightNeutralForegroundStaticAlphablack1 = ColorKt.Color(2147483648L);
    /**
     * Black at alpha 77 (1291845632 = 77 × 16777216), about 30%. It is one step lighter than
     * StaticAlphablack1 at alpha 128.
     */
    private static final long greenLightNeutralForegroundStaticAlphablack2 = ColorKt.Color(1291845632);
    /**
     * Black at alpha 20. The dark Dot is 352321535, white at the same alpha 20.
     */
    private static final long greenLightNeutralForegroundDot = ColorKt.Color(335544320);
    /**
     * Default, Subtle1, Subtle2 and Divider are black at alpha 38, 26, 15 and 20. The dark theme
     * uses the same alpha bytes over white; that link exists only through the matching numbers.
     */
    private static final long greenLightNeutralStrokeDefault = ColorKt.Color(637534208);
    private static final long greenLightNeutralStrokeSubtle1 = ColorKt.Color(436207616);
    private static final long greenLightNeutralStrokeSubtle2 = ColorKt.Color(251658240);
    private static final long greenLightNeutralStrokeDivider = ColorKt.Color(335544320);
    /**
     * Disabled1 is black at alpha 51 and Disabled2 black at alpha 5. The dark theme uses white at
     * 77 and 15, so these two do not mirror the light alpha bytes.
     */
    private static final long greenLightNeutralStrokeDisabled1 = ColorKt.Color(855638016);
    private static final long greenLightNeutralStrokeDisabled2 = ColorKt.Color(83886080);
    /**
     * Opaque black. The dark keyboard-focus stroke is opaque white, giving full contrast against
     * each theme's background.
     */
    private static final long greenLightNeutralStrokeKeyboardfocus = ColorKt.Color(4278190080L);
    /**
     * The static strokes are black at alpha 26 and 10. The dark theme declares the same two
     * literals.
     */
    private static final long greenLightNeutralStrokeStaticDefault = ColorKt.Color(436207616);
    private static final long greenLightNeutralStrokeStaticSubtle = ColorKt.Color(167772160);
    /**
     * White at alpha 128, then white at alpha 26 (452984831 = 26 × 16777216 + 16777215). Both are
     * identical in the dark theme.
     */
    private static final long greenLightNeutralStrokeStaticWhite1 = ColorKt.Color(2164260863L);
    private static final long greenLightNeutralStrokeStaticWhite2 = ColorKt.Color(452984831);
    /**
     * Activated1 is black at alpha 204 and Activated2 black at alpha 128. Emphasis, two fields
     * down, reuses Activated2's literal. In dark mode they become white at 230 and 179, and
     * Emphasis again equals Activated2.
     */
    private static final long greenLightNeutralStrokeActivated1 = ColorKt.Color(3422552064L);
    private static final long greenLightNeutralStrokeActivated2 = ColorKt.Color(2147483648L);
    private static final long greenLightNeutralStrokeEmphasis = ColorKt.Color(2147483648L);

    // green light mode -- Primary, Secondary, Function, Extended Palettes
    // Primary Palette
    private static final long greenLightPrimaryBackgroundDefault = ColorKt.Color(4278430029L);
    /**
     * 4278437722 = 0xFF000000 + 247642, an opaque green. The Alpha0–Alpha2 tokens below keep those
     * low 24 bits (247642) and change only the alpha byte, so they are translucent forms of this
     * color.
     */
    private static final long greenLightPrimaryBackgroundDecorative = ColorKt.Color(4278437722L);
    /**
     * Subtle1 shares its literal with ForegroundInverted, FunctionCommonPositiveSubtle and
     * FunctionGeneralGreenSubtle in this theme.
     */
    private static final long greenLightPrimaryBackgroundSubtle1 = ColorKt.Color(4293327342L);
    private static final long greenLightPrimaryBackgroundSubtle2 = ColorKt.Color(4292474854L);
    /**
     * The value is exactly 247642, so alpha is 0 but the RGB is Decorative's green. A blend
     * between this and Decorative changes only alpha; from Color(0) the RGB channels would also
     * move away from black.
     */
    private static final long greenLightPrimaryBackgroundAlpha0 = ColorKt.Color(247642);
    /**
     * 218351450 = 13 × 16777216 + 247642, alpha 13 (about 5%). The next field, 637781850 = 38 ×
     * 16777216 + 247642, is alpha 38 (about 15%). The dark theme uses the same three alpha
     * literals.
     */
    private static final long greenLightPrimaryBackgroundAlpha1 = ColorKt.Color(218351450);
    private static final long greenLightPrimaryBackgroundAlpha2 = ColorKt.Color(637781850);

    /**
     * Same literal as BackgroundDefault and StrokeDefault, 4278430029. The foreground, background
     * and stroke defaults coincide in light mode only.
     */
    private static final long greenLightPrimaryForegroundDefault = ColorKt.Color(4278430029L);
    private static final long greenLightPrimaryForegroundDecorative = ColorKt.Color(4278437722L);
    private static final long greenLightPrimaryForegroundSubtle = ColorKt.Color(4283422859L);
    /**
     * Equal to BackgroundSubtle1, so inverted text sits on the same tint the subtle background
     * uses.
     */
    private static final long greenLightPrimaryForegroundInverted = ColorKt.Color(4293327342L);

    /**
     * Stroke Default and Decorative1 copy the Background Default and Decorative literals.
     * Decorative2 is the only value unique to the stroke group.
     */
    private static final long greenLightPrimaryStrokeDefault = ColorKt.Color(4278430029L);
    private static final long greenLightPrimaryStrokeDecorative1 = ColorKt.Color(4278437722L);
    private static final long greenLightPrimaryStrokeDecorative2 = ColorKt.Color(4286702508L);
    /**
     * Equal to BackgroundSubtle2, so subtle borders match the second subtle fill.
     */
    private static final long greenLightPrimaryStrokeSubtle = ColorKt.Color(4292474854L);

    // Function Common Palette
    private static final long greenLightFunctionCommonInformativeDefault = ColorKt.Color(4281500669L);
    /**
     * Default and Decorative both use 4281500669, which is also SecondaryBackgroundDefault and
     * FunctionGeneralBlueDefault here. Subtle matches FunctionGeneralBlueSubtle.
     */
    private static final long greenLightFunctionCommonInformativeSubtle = ColorKt.Color(4293587967L);
    private static final long greenLightFunctionCommonInformativeDecorative = ColorKt.Color(4281500669L);

    /**
     * Default and Decorative share 4294194718, the same as FunctionGeneralRedDefault and the
     * second Oneplus gradient stop. Subtle equals FunctionGeneralRedSubtle.
     */
    private static final long greenLightFunctionCommonNegativeDefault = ColorKt.Color(4294194718L);
    private static final long greenLightFunctionCommonNegativeSubtle = ColorKt.Color(4294896616L);
    private static final long greenLightFunctionCommonNegativeDecorative = ColorKt.Color(4294194718L);

    /**
     * Unlike Informative and Negative, Default and Decorative differ in light mode. The three
     * literals match FunctionGeneralYellow's Default, Decorative and Subtle.
     */
    private static final long greenLightFunctionCommonAttentionDefault = ColorKt.Color(4289758749L);
    private static final long greenLightFunctionCommonAttentionDecorative = ColorKt.Color(4294754345L);
    private static final long greenLightFunctionCommonAttentionSubtle = ColorKt.Color(4294965738L);

    /**
     * These three copy PrimaryBackgroundDefault, Decorative and Subtle1, which
     * FunctionGeneralGreen also copies. Changing the primary green means editing each copy.
     */
    private static final long greenLightFunctionCommonPositiveDefault = ColorKt.Color(4278430029L);
    private static final long greenLightFunctionCommonPositiveDecorative = ColorKt.Color(4278437722L);
    private static final long greenLightFunctionCommonPositiveSubtle = ColorKt.Color(4293327342L);

    // Function Specific Palette
    private static final long greenLightFunctionSpecificLike = ColorKt.Color(4294913365L);
    /**
     * Mobile, PC and visited link colors are three distinct literals here. In dark mode the mobile
     * and PC values collapse into one.
     */
    private static final long greenLightFunctionSpecificLinkMobile = ColorKt.Color(4278216899L);
    private static final long greenLightFunctionSpecificLinkPc = ColorKt.Color(4278993847L);
    /**
     * Stands alone in light mode. The dark counterpart reuses dark FunctionGeneralVioletDefault.
     */
    private static final long greenLightFunctionSpecificLinkVisited = ColorKt.Color(4286988201L);
    private static final long greenLightFunctionSpecificClippurple = ColorKt.Color(4285484494L);
    private static final long greenLightFunctionSpecificClipgreen = ColorKt.Color(4289593183L);
    private static final long greenLightFunctionSpecificEntertainmagenta = ColorKt.Color(4293019023L);
    private static final long greenLightFunctionSpecificNpaygreen = ColorKt.Color(4278247002L);
    private static final long greenLightFunctionSpecificBboomred = ColorKt.Color(4292888134L);
    /**
     * Has a unique value in light mode. Dark mode replaces it with the dark informative blue.
     */
    private static final long greenLightFunctionSpecificNewsblue = ColorKt.Color(4282412252L);
    private static final long greenLightFunctionSpecificNewscobaltblue = ColorKt.Color(4282669033L);
    /**
     * Same literal as FunctionGeneralCobaltblueDefault in this theme. In dark mode it shares one
     * value with the news cobalt blue token.
     */
    private static final long greenLightFunctionSpecificCalendarpurple = ColorKt.Color(4284506367L);
    private static final long greenLightFunctionSpecificMemogreen = ColorKt.Color(4280924019L);
    private static final long greenLightFunctionSpecificPapagoblue = ColorKt.Color(4280391411L);
    private static final long greenLightFunctionSpecificClipblue = ColorKt.Color(4282601465L);
    private static final long greenLightFunctionSpecificDictionarynavy = ColorKt.Color(4278394719L);
    /**
     * A dark navy here. The dark-theme token of the same name is opaque white.
     */
    private static final long greenLightFunctionSpecificLogisticsnavy = ColorKt.Color(4280767908L);

    // Function Effect Palette
    private static final long greenLightFunctionEffectStatelayerSoftHover = ColorKt.Color(251658240);
    /**
     * Soft layers are black at alpha 15 (hover) and 38 (down); Solid layers are black at 38 and
     * 77. SoftDown and SolidHover share 637534208. In dark mode only the Soft pair changes, to
     * white at 26 and 51.
     */
    private static final long greenLightFunctionEffectStatelayerSoftDown = ColorKt.Color(637534208);
    private static final long greenLightFunctionEffectStatelayerSolidHover = ColorKt.Color(637534208);
    private static final long greenLightFunctionEffectStatelayerSolidDown = ColorKt.Color(1291845632);
    /**
     * The two placeholder stops are opaque near-white grays. The dark theme swaps them for dark
     * grays.
     */
    private static final long greenLightFunctionEffectGradationPlaceholder1 = ColorKt.Color(4293586675L);
    private static final long greenLightFunctionEffectGradationPlaceholder2 = ColorKt.Color(4294310139L);
    /**
     * Three gradient stops, numbered in order. Ai1 equals the informative blue and Ai3 equals
     * FunctionGeneralVioletDefault. All three literals are repeated unchanged in the dark theme.
     */
    private static final long greenLightFunctionEffectGradationAi1 = ColorKt.Color(4281500669L);
    private static final long greenLightFunctionEffectGradationAi2 = ColorKt.Color(4281036759L);
    private static final long greenLightFunctionEffectGradationAi3 = ColorKt.Color(4285744883L);
    /**
     * Three opaque green stops, used as-is in both themes.
     */
    private static final long greenLightFunctionEffectGradationGreendot1 = ColorKt.Color(4278446948L);
    private static final long greenLightFunctionEffectGradationGreendot2 = ColorKt.Color(4278247541L);
    private static final long greenLightFunctionEffectGradationGreendot3 = ColorKt.Color(4278246363L);
    /**
     * The second stop copies PrimaryBackgroundDecorative. The first is unique, and both are
     * repeated in dark mode.
     */
    private static final long greenLightFunctionEffectGradationNlogo1 = ColorKt.Color(4280930163L);
    private static final long greenLightFunctionEffectGradationNlogo2 = ColorKt.Color(4278437722L);
    /**
     * 872415231 = 51 × 16777216 + 16777215, white at alpha 51 (20%). The next stop keeps white RGB
     * at alpha 0, so the pair fades white out without shifting hue.
     */
    private static final long greenLightFunctionEffectGradationLike1 = ColorKt.Color(872415231);
    private static final long greenLightFunctionEffectGradationLike2 = ColorKt.Color(16777215);  // Transparent
    /**
     * The pair runs from 0 to 855638016 (black at alpha 51). Both ends are black, so only opacity
     * changes along the gradient.
     */
    private static final long greenLightFunctionEffectGradationImageshadow1 = ColorKt.Color(0);  // Transparent
    private static final long greenLightFunctionEffectGradationImageshadow2 = ColorKt.Color(855638016);
    /**
     * 335544320 = 20 × 16777216, so the stated alpha 20 is the byte value out of 255, about 8%
     * black, not 20%.
     */
    private static final long greenLightFunctionEffectGradationImageshadowBase = ColorKt.Color(335544320);  // Base color with alpha 20

    // Function General Palette
    private static final long greenLightFunctionGeneralOrangeDecorative = ColorKt.Color(4294810118L);
    /**
     * Orange, Yellow, Yellowgreen, Green, Neongreen and Teal have a Default that differs from
     * Decorative in light mode. In dark mode each of those six sets Default equal to Decorative.
     */
    private static final long greenLightFunctionGeneralOrangeDefault = ColorKt.Color(4289817604L);
    private static final long greenLightFunctionGeneralOrangeSubtle = ColorKt.Color(4294964710L);
    private static final long greenLightFunctionGeneralYellowDecorative = ColorKt.Color(4294754345L);
    /**
     * Same three literals as FunctionCommonAttention, declared separately.
     */
    private static final long greenLightFunctionGeneralYellowDefault = ColorKt.Color(4289758749L);
    private static final long greenLightFunctionGeneralYellowSubtle = ColorKt.Color(4294965738L);
    private static final long greenLightFunctionGeneralYellowgreenDecorative = ColorKt.Color(4284799047L);
    private static final long greenLightFunctionGeneralYellowgreenDefault = ColorKt.Color(4282816306L);
    private static final long greenLightFunctionGeneralYellowgreenSubtle = ColorKt.Color(4293917677L);
    private static final long greenLightFunctionGeneralGreenDecorative = ColorKt.Color(4278437722L);
    /**
     * The Green family repeats PrimaryBackgroundDefault, Decorative and Subtle1 once more,
     * alongside the Common Positive copy.
     */
    private static final long greenLightFunctionGeneralGreenDefault = ColorKt.Color(4278430029L);
    private static final long greenLightFunctionGeneralGreenSubtle = ColorKt.Color(4293327342L);
    private static final long greenLightFunctionGeneralNeongreenDecorative = ColorKt.Color(4278255501L);
    private static final long greenLightFunctionGeneralNeongreenDefault = ColorKt.Color(4278222919L);
    private static final long greenLightFunctionGeneralNeongreenSubtle = ColorKt.Color(4293263348L);
    private static final long greenLightFunctionGeneralTealDecorative = ColorKt.Color(4278897322L);
    private static final long greenLightFunctionGeneralTealDefault = ColorKt.Color(4278685047L);
    private static final long greenLightFunctionGeneralTealSubtle = ColorKt.Color(4293327606L);
    /**
     * From Red through Purple, Default and Decorative share one literal in light mode. The dark
     * theme gives them separate values but keeps Decorative at the light number.
     */
    private static final long greenLightFunctionGeneralRedDefault = ColorKt.Color(4294194718L);
    private static final long greenLightFunctionGeneralRedSubtle = ColorKt.Color(4294896616L);
    private static final long greenLightFunctionGeneralRedDecorative = ColorKt.Color(4294194718L);
    /**
     * Orangered has only Default and Subtle. Its Default is also the first Oneplus gradient stop.
     */
    private static final long greenLightFunctionGeneralOrangeredDefault = ColorKt.Color(4294273339L);
    private static final long greenLightFunctionGeneralOrangeredSubtle = ColorKt.Color(4294897899L);
    private static final long greenLightFunctionGeneralAquablueDefault = ColorKt.Color(4280391411L);
    private static final long greenLightFunctionGeneralAquablueSubtle = ColorKt.Color(4293522686L);
    private static final long greenLightFunctionGeneralAquablueDecorative = ColorKt.Color(4280391411L);
    /**
     * Same as FunctionCommonInformative and SecondaryBackgroundDefault in this theme.
     */
    private static final long greenLightFunctionGeneralBlueDefault = ColorKt.Color(4281500669L);
    private static final long greenLightFunctionGeneralBlueSubtle = ColorKt.Color(4293587967L);
    private static final long greenLightFunctionGeneralBlueDecorative = ColorKt.Color(4281500669L);
    private static final long greenLightFunctionGeneralCobaltblueDefault = ColorKt.Color(4284506367L);
    private static final long greenLightFunctionGeneralCobaltblueSubtle = ColorKt.Color(4293914623L);
    private static final long greenLightFunctionGeneralCobaltblueDecorative = ColorKt.Color(4284506367L);
    /**
     * Violet Default is also the third AI gradient stop.
     */
    private static final long greenLightFunctionGeneralVioletDefault = ColorKt.Color(4285744883L);
    private static final long greenLightFunctionGeneralVioletSubtle = ColorKt.Color(4294044926L);
    private static final long greenLightFunctionGeneralVioletDecorative = ColorKt.Color(4285744883L);
    private static final long greenLightFunctionGeneralPurpleDefault = ColorKt.Color(4290730738L);
    private static final long greenLightFunctionGeneralPurpleSubtle = ColorKt.Color(4294569726L);
    private static final long greenLightFunctionGeneralPurpleDecorative = ColorKt.Color(4290730738L);
    /**
     * Magenta, like Orangered, has no Decorative. Its Default is the same literal in both themes.
     */
    private static final long greenLightFunctionGeneralMagentaDefault = ColorKt.Color(4294594497L);
    private static final long greenLightFunctionGeneralMagentaSubtle = ColorKt.Color(4294897145L);
    /**
     * The Pale families carry only Default and Subtle, except Paleorange, which also has a
     * Decorative.
     */
    private static final long greenLightFunctionGeneralPaleredDefault = ColorKt.Color(4293088340L);
    private static final long greenLightFunctionGeneralPaleredSubtle = ColorKt.Color(4294766318L);
    private static final long greenLightFunctionGeneralPaleorangeDefault = ColorKt.Color(4290671913L);
    /**
     * The only Pale Decorative. Unlike every non-pale General Decorative, it changes in dark mode.
     */
    private static final long greenLightFunctionGeneralPaleorangeDecorative = ColorKt.Color(4292839984L);
    private static final long greenLightFunctionGeneralPaleorangeSubtle = ColorKt.Color(4294767594L);
    private static final long greenLightFunctionGeneralPaleyellowDefault = ColorKt.Color(4290743315L);
    private static final long greenLightFunctionGeneralPaleyellowSubtle = ColorKt.Color(4294570983L);
    private static final long greenLightFunctionGeneralPalegreenDefault = ColorKt.Color(4278430298L);
    private static final long greenLightFunctionGeneralPalegreenSubtle = ColorKt.Color(4293326574L);
    private static final long greenLightFunctionGeneralPaletealDefault = ColorKt.Color(4280459179L);
    private static final long greenLightFunctionGeneralPaletealSubtle = ColorKt.Color(4293522935L);
    private static final long greenLightFunctionGeneralPaleblueDefault = ColorKt.Color(4283468005L);
    private static final long greenLightFunctionGeneralPaleblueSubtle = ColorKt.Color(4293784572L);
    private static final long greenLightFunctionGeneralPalenavyDefault = ColorKt.Color(4285038248L);
    /**
     * Same literal as the Extended main service-group background in this theme.
     */
    private static final long greenLightFunctionGeneralPalenavySubtle = ColorKt.Color(4293980918L);
    private static final long greenLightFunctionGeneralPalevioletDefault = ColorKt.Color(4286794229L);
    private static final long greenLightFunctionGeneralPalevioletSubtle = ColorKt.Color(4294176254L);
    private static final long greenLightFunctionGeneralPalemagentaDefault = ColorKt.Color(4292100029L);
    private static final long greenLightFunctionGeneralPalemagentaSubtle = ColorKt.Color(4294700280L);

    // Extended Palette
    private static final long greenLightExtendedToparea = ColorKt.Color(4294967295L);
    /**
     * The Extended tokens below are standalone values or gradient stops numbered in order, and
     * many copy Neutral or Function literals. In dark mode the top area, app home and web home all
     * become BaseBasic.
     */
    private static final long greenLightExtendedMainapphome = ColorKt.Color(4293783796L);
    /**
     * Profile runs from 0 (transparent black) to black at alpha 77. Thumbnail, two fields down,
     * runs from 0 to black at alpha 26. All four literals repeat in dark mode.
     */
    private static final long greenLightExtendedEffectGradationProfile1 = ColorKt.Color(0);
    private static final long greenLightExtendedEffectGradationProfile2 = ColorKt.Color(1291845632);
    private static final long greenLightExtendedEffectGradationThumbnail1 = ColorKt.Color(0);
    private static final long greenLightExtendedEffectGradationThumbnail2 = ColorKt.Color(436207616);
    /**
     * Four opaque stops for one gradient, followed by four for another. Both sets are replaced
     * with different values in dark mode.
     */
    private static final long greenLightExtendedEffectGradationLnbcontent1 = ColorKt.Color(4278505069L);
    private static final long greenLightExtendedEffectGradationLnbcontent2 = ColorKt.Color(4278438046L);
    private static final long greenLightExtendedEffectGradationLnbcontent3 = ColorKt.Color(4278371766L);
    private static final long greenLightExtendedEffectGradationLnbcontent4 = ColorKt.Color(4278759093L);
    private static final long greenLightExtendedEffectGradationLnbshopping1 = ColorKt.Color(4288504807L);
    private static final long greenLightExtendedEffectGradationLnbshopping2 = ColorKt.Color(4286534134L);
    private static final long greenLightExtendedEffectGradationLnbshopping3 = ColorKt.Color(4286205688L);
    private static final long greenLightExtendedEffectGradationLnbshopping4 = ColorKt.Color(4285350377L);
    /**
     * Stop 1 copies PrimaryBackgroundDecorative and stop 2 PrimaryBackgroundDefault, so the
     * gradient runs between the two main greens.
     */
    private static final long greenLightExtendedEffectGradationMaingreen1 = ColorKt.Color(4278437722L);
    private static final long greenLightExtendedEffectGradationMaingreen2 = ColorKt.Color(4278430029L);
    /**
     * Copies FunctionGeneralOrangeredDefault, and the next stop copies FunctionGeneralRedDefault.
     * The dark theme gives both stops their own values rather than the dark orangered and red.
     */
    private static final long greenLightExtendedEffectGradationOneplus1 = ColorKt.Color(4294273339L);
    private static final long greenLightExtendedEffectGradationOneplus2 = ColorKt.Color(4294194718L);
    /**
     * From 0 to 2566914048 = 153 × 16777216, black at alpha 153 (60%). It is identical in dark
     * mode.
     */
    private static final long greenLightExtendedEffectGradationImageoverlay1 = ColorKt.Color(0);
    private static final long greenLightExtendedEffectGradationImageoverlay2 = ColorKt.Color(2566914048L);
    /**
     * 16777215 is white at alpha 0, and the next stop is opaque white equal to
     * NeutralBackgroundDefault. The edge therefore fades into that background with no hue shift;
     * the dark pair follows the same scheme.
     */
    private static final long greenLightExtendedEffectGradationKnewitedge1 = ColorKt.Color(16777215);
    private static final long greenLightExtendedEffectGradationKnewitedge2 = ColorKt.Color(4294967295L);
    /**
     * Same literal as NeutralBackgroundBaseBasic.
     */
    private static final long greenLightExtendedCliphomegray = ColorKt.Color(4293980400L);
    /**
     * Four grays: 1294082594 = 77 × 16777216 + 0x222222, then 0x222222 at alpha 153, then 0x333333
     * at alpha 153 and at alpha 204. The dark theme repeats all four.
     */
    private static final long greenLightExtendedClipvideogray1 = ColorKt.Color(1294082594);
    private static final long greenLightExtendedClipvideogray2 = ColorKt.Color(2569151010L);
    private static final long greenLightExtendedClipvideogray3 = ColorKt.Color(2570269491L);
    private static final long greenLightExtendedClipvideogray4 = ColorKt.Color(3425907507L);
    private static final long greenLightExtendedMainservicegroup = ColorKt.Color(4293980918L);
    private static final long greenLightExtendedMainwebhome = ColorKt.Color(4294244088L);
    /**
     * 4062287603 = 242 × 16777216 + 2201331, alpha 242 (about 95%). The dark theme uses the same
     * literal.
     */
    private static final long greenLightExtendedToastblue = ColorKt.Color(4062287603L);
    /**
     * White at alpha 153: 2583691263 = 153 × 16777216 + 16777215. Unchanged in dark mode.
     */
    private static final long greenLightExtendedClipvideowhite = ColorKt.Color(2583691263L);
    private static final long greenLightExtendedClipnewgreen = ColorKt.Color(4289262706L);
    private static final long greenLightExtendedCliptextblue = ColorKt.Color(4282601465L);
    private static final long greenLightExtendedHighlightred = ColorKt.Color(4294899445L);
    /**
     * Same literal as FunctionEffectGradationPlaceholder2.
     */
    private static final long greenLightExtendedKnewitbtngray = ColorKt.Color(4294310139L);
    /**
     * 3875536895 = 230 × 16777216 + 16777215, white at alpha 230. The dark value keeps alpha 230
     * but takes the dark NeutralBackgroundDefault RGB.
     */
    private static final long greenLightExtendedKnewitinput = ColorKt.Color(3875536895L);

    // Secondary Colors
    private static final long greenLightSecondaryBackgroundDefault = ColorKt.Color(4281500669L);
    /**
     * Default and Decorative are 4281500669 = 0xFF000000 + 3310589. Alpha0–Alpha2 below keep the
     * RGB 3310589 with alpha 0, 13 and 38, the same alpha ladder as the Primary palette.
     */
    private static final long greenLightSecondaryBackgroundDecorative = ColorKt.Color(4281500669L);
    private static final long greenLightSecondaryBackgroundSubtle1 = ColorKt.Color(4293587967L);
    private static final long greenLightSecondaryBackgroundSubtle2 = ColorKt.Color(4292930815L);
    /**
     * Alpha 0 with the secondary blue RGB, so fading to the opaque Default changes opacity only.
     */
    private static final long greenLightSecondaryBackgroundAlpha0 = ColorKt.Color(3310589);
    /**
     * 221414397 = 13 × 16777216 + 3310589, and the next literal adds 38 × 16777216. Dark mode
     * reuses all three.
     */
    private static final long greenLightSecondaryBackgroundAlpha1 = ColorKt.Color(221414397);
    private static final long greenLightSecondaryBackgroundAlpha2 = ColorKt.Color(640844797);

    /**
     * Default and Decorative equal the background Default. Inverted equals BackgroundSubtle1,
     * matching the Primary pattern.
     */
    private static final long greenLightSecondaryForegroundDefault = ColorKt.Color(4281500669L);
    private static final long greenLightSecondaryForegroundDecorative = ColorKt.Color(4281500669L);
    /**
     * 4285573374 returns in dark mode as the shared mobile and PC link color.
     */
    private static final long greenLightSecondaryForegroundSubtle = ColorKt.Color(4285573374L);
    private static final long greenLightSecondaryForegroundInverted = ColorKt.Color(4293587967L);

    /**
     * Default and Decorative1 copy the background Default. Subtle equals BackgroundSubtle2; only
     * Decorative2 is unique.
     */
    private static final long greenLightSecondaryStrokeDefault = ColorKt.Color(4281500669L);
    private static final long greenLightSecondaryStrokeDecorative1 = ColorKt.Color(4281500669L);
    private static final long greenLightSecondaryStrokeDecorative2 = ColorKt.Color(4288201214L);
    private static final long greenLightSecondaryStrokeSubtle = ColorKt.Color(4292930815L);

    // ==================== Green Dark Theme ====================

    // green dark mode -- Neutral Palette
    private static final long greenDarkNeutralBackgroundDefault = ColorKt.Color(4280229663L);
    /**
     * Black at alpha 38 here, while light Alpha1 is white at alpha 38. The next token is black at
     * 128 where light uses white at 128, so these overlays swap to black in dark mode.
     */
    private static final long greenDarkNeutralBackgroundAlpha1 = ColorKt.Color(637534208);
    private static final long greenDarkNeutralBackgroundAlpha2 = ColorKt.Color(2147483648L);
    /**
     * 184549375 = 10 × 16777216 + 16777215, white at alpha 10. It mirrors light Disabled's black
     * at alpha 10.
     */
    private static final long greenDarkNeutralBackgroundDisabled = ColorKt.Color(184549375);
    /**
     * Opaque light grays for inverted surfaces. Inverted3 shares its literal with
     * ForegroundSubtle2 here as well.
     */
    private static final long greenDarkNeutralBackgroundInverted1 = ColorKt.Color(4294506744L);
    private static final long greenDarkNeutralBackgroundInverted2 = ColorKt.Color(4293388263L);
    private static final long greenDarkNeutralBackgroundInverted3 = ColorKt.Color(4291677645L);
    /**
     * White at alpha 0, 10 and 230. These are the light theme's InvertedAlpha alpha bytes with
     * white in place of black.
     */
    private static final long greenDarkNeutralBackgroundInvertedAlpha0 = ColorKt.Color(16777215);
    private static final long greenDarkNeutralBackgroundInvertedAlpha1 = ColorKt.Color(184549375);
    private static final long greenDarkNeutralBackgroundInvertedAlpha2 = ColorKt.Color(3875536895L);
    /**
     * 4279440147 = 0xFF000000 + 0x131313. BaseLegacy, ForegroundInvertedDefault,
     * ForegroundStaticBlack and the top-area and home Extended tokens reuse it.
     */
    private static final long greenDarkNeutralBackgroundBaseBasic = ColorKt.Color(4279440147L);
    private static final long greenDarkNeutralBackgroundBaseLegacy = ColorKt.Color(4279440147L);
    /**
     * Raised1 equals Separated1 and Raised2 equals Separated2 in dark mode. The light theme keeps
     * all four distinct.
     */
    private static final long greenDarkNeutralBackgroundRaised1 = ColorKt.Color(4281150765L);
    private static final long greenDarkNeutralBackgroundRaised2 = ColorKt.Color(4282203453L);
    private static final long greenDarkNeutralBackgroundSeparated1 = ColorKt.Color(4281150765L);
    private static final long greenDarkNeutralBackgroundSeparated2 = ColorKt.Color(4282203453L);
    /**
     * Identical literals to the light Dimmed group: black at 10, 26, 102, 128, 20 and 5.
     */
    private static final long greenDarkNeutralBackgroundDimmedSubtle = ColorKt.Color(167772160);
    private static final long greenDarkNeutralBackgroundDimmedBold = ColorKt.Color(436207616);
    private static final long greenDarkNeutralBackgroundDimmedBackdrop1 = ColorKt.Color(1711276032);
    private static final long greenDarkNeutralBackgroundDimmedBackdrop2 = ColorKt.Color(2147483648L);
    private static final long greenDarkNeutralBackgroundDimmedDefault = ColorKt.Color(335544320);
    private static final long greenDarkNeutralBackgroundDimmedGhost = ColorKt.Color(83886080);
    /**
     * Static alphablack and alphawhite repeat the light values unchanged.
     */
    private static final long greenDarkNeutralBackgroundStaticAlphablack1 = ColorKt.Color(3422552064L);
    private static final long greenDarkNeutralBackgroundStaticAlphablack2 = ColorKt.Color(2147483648L);
    private static final long greenDarkNeutralBackgroundStaticAlphablack3 = ColorKt.Color(1073741824);
    private static final long greenDarkNeutralBackgroundStaticAlphawhite = ColorKt.Color(654311423);
    private static final long greenDarkNeutralBackgroundStaticWhite = ColorKt.Color(4294967295L);
    /**
     * Opaque white. The following Alpha and Disabled tokens are white at alpha 128 and 77.
     */
    private static final long greenDarkNeutralForegroundDefault = ColorKt.Color(4294967295L);
    private static final long greenDarkNeutralForegroundAlpha = ColorKt.Color(2164260863L);
    private static final long greenDarkNeutralForegroundDisabled = ColorKt.Color(1308622847);
    /**
     * Subtle2 shares its literal with BackgroundInverted3.
     */
    private static final long greenDarkNeutralForegroundSubtle1 = ColorKt.Color(4294046193L);
    private static final long greenDarkNeutralForegroundSubtle2 = ColorKt.Color(4291677645L);
    /**
     * 0xAAAAAA, then 0x7D7D7D, then 0x505050. They darken as the index rises, the reverse of light
     * mode, so higher indexes sit nearer the dark background.
     */
    private static final long greenDarkNeutralForegroundDecorative1 = ColorKt.Color(4289374890L);
    private static final long greenDarkNeutralForegroundDecorative2 = ColorKt.Color(4286414205L);
    private static final long greenDarkNeutralForegroundDecorative3 = ColorKt.Color(4283453520L);
    /**
     * Same as BaseBasic, so inverted text uses the dark base color. InvertedAlpha is black at
     * alpha 128.
     */
    private static final long greenDarkNeutralForegroundInvertedDefault = ColorKt.Color(4279440147L);
    private static final long greenDarkNeutralForegroundInvertedAlpha = ColorKt.Color(2147483648L);
    private static final long greenDarkNeutralForegroundStaticWhite = ColorKt.Color(4294967295L);
    private static final long greenDarkNeutralForegroundStaticAlphawhite1 = ColorKt.Color(2164260863L);
    private static final long greenDarkNeutralForegroundStaticAlphawhite2 = ColorKt.Color(1308622847);
    /**
     * 0xFF131313, the dark base color, rather than the pure black used in the light theme.
     */
    private static final long greenDarkNeutralForegroundStaticBlack = ColorKt.Color(4279440147L);
    private static final long greenDarkNeutralForegroundStaticAlphablack1 = ColorKt.Color(2147483648L);
    private static final long greenDarkNeutralForegroundStaticAlphablack2 = ColorKt.Color(1291845632);
    /**
     * 352321535 = 20 × 16777216 + 16777215, white at alpha 20.
     */
    private static final long greenDarkNeutralForegroundDot = ColorKt.Color(352321535);
    /**
     * White at alpha 38, 26, 15 and 20. These are the light strokes' alpha bytes over white.
     */
    private static final long greenDarkNeutralStrokeDefault = ColorKt.Color(654311423);
    private static final long greenDarkNeutralStrokeSubtle1 = ColorKt.Color(452984831);
    private static final long greenDarkNeutralStrokeSubtle2 = ColorKt.Color(268435455);
    private static final long greenDarkNeutralStrokeDivider = ColorKt.Color(352321535);
    /**
     * White at alpha 77 and at alpha 15 (268435455 = 15 × 16777216 + 16777215). These differ from
     * light's black at 51 and 5.
     */
    private static final long greenDarkNeutralStrokeDisabled1 = ColorKt.Color(1308622847);
    private static final long greenDarkNeutralStrokeDisabled2 = ColorKt.Color(268435455);
    /**
     * Opaque white, the inverse of the light keyboard-focus stroke.
     */
    private static final long greenDarkNeutralStrokeKeyboardfocus = ColorKt.Color(4294967295L);
    /**
     * The static strokes keep the light literals, black at 26 and 10, and white at 128 and 26.
     */
    private static final long greenDarkNeutralStrokeStaticDefault = ColorKt.Color(436207616);
    private static final long greenDarkNeutralStrokeStaticSubtle = ColorKt.Color(167772160);
    private static final long greenDarkNeutralStrokeStaticWhite1 = ColorKt.Color(2164260863L);
    private static final long greenDarkNeutralStrokeStaticWhite2 = ColorKt.Color(452984831);
    /**
     * White at alpha 230, then at alpha 179 (3019898879 = 179 × 16777216 + 16777215). Emphasis
     * reuses the 179 value.
     */
    private static final long greenDarkNeutralStrokeActivated1 = ColorKt.Color(3875536895L);
    private static final long greenDarkNeutralStrokeActivated2 = ColorKt.Color(3019898879L);
    private static final long greenDarkNeutralStrokeEmphasis = ColorKt.Color(3019898879L);

    // green dark mode -- Primary, Secondary, Function, Extended Palettes
    // Primary Palette
    private static final long greenDarkPrimaryBackgroundDefault = ColorKt.Color(4278561871L);
    /**
     * Decorative and the three Alpha tokens are the same literals as in light mode. Default,
     * Subtle1 and Subtle2 get dark-theme values.
     */
    private static final long greenDarkPrimaryBackgroundDecorative = ColorKt.Color(4278437722L);
    private static final long greenDarkPrimaryBackgroundSubtle1 = ColorKt.Color(4279315998L);
    private static final long greenDarkPrimaryBackgroundSubtle2 = ColorKt.Color(4279126312L);
    private static final long greenDarkPrimaryBackgroundAlpha0 = ColorKt.Color(247642);
    private static final long greenDarkPrimaryBackgroundAlpha1 = ColorKt.Color(218351450);
    private static final long greenDarkPrimaryBackgroundAlpha2 = ColorKt.Color(637781850);

    /**
     * Equals Decorative, whereas light ForegroundDefault equals BackgroundDefault. In dark mode
     * the foreground and background defaults therefore differ.
     */
    private static final long greenDarkPrimaryForegroundDefault = ColorKt.Color(4278437722L);
    private static final long greenDarkPrimaryForegroundDecorative = ColorKt.Color(4278437722L);
    private static final long greenDarkPrimaryForegroundSubtle = ColorKt.Color(4278751557L);
    /**
     * Same as BackgroundSubtle1 in this theme.
     */
    private static final long greenDarkPrimaryForegroundInverted = ColorKt.Color(4279315998L);

    /**
     * Default and Decorative1 both use 4278437722. Subtle matches BackgroundSubtle2.
     */
    private static final long greenDarkPrimaryStrokeDefault = ColorKt.Color(4278437722L);
    private static final long greenDarkPrimaryStrokeDecorative1 = ColorKt.Color(4278437722L);
    private static final long greenDarkPrimaryStrokeDecorative2 = ColorKt.Color(4278938935L);
    private static final long greenDarkPrimaryStrokeSubtle = ColorKt.Color(4279126312L);

    // Function Common Palette
    private static final long greenDarkFunctionCommonInformativeDefault = ColorKt.Color(4283537149L);
    /**
     * Subtle equals FunctionGeneralBlueSubtle and SecondaryBackgroundSubtle1 here.
     */
    private static final long greenDarkFunctionCommonInformativeSubtle = ColorKt.Color(4279904317L);
    /**
     * In each of the four Common groups (Informative, Negative, Attention, Positive), Decorative
     * keeps its light-theme literal and only Default and Subtle change.
     */
    private static final long greenDarkFunctionCommonInformativeDecorative = ColorKt.Color(4281500669L);

    /**
     * Default and Subtle equal FunctionGeneralRed's dark Default and Subtle.
     */
    private static final long greenDarkFunctionCommonNegativeDefault = ColorKt.Color(4294333504L);
    private static final long greenDarkFunctionCommonNegativeSubtle = ColorKt.Color(4282588184L);
    private static final long greenDarkFunctionCommonNegativeDecorative = ColorKt.Color(4294194718L);

    /**
     * Default now equals Decorative. Subtle matches FunctionGeneralYellowSubtle.
     */
    private static final long greenDarkFunctionCommonAttentionDefault = ColorKt.Color(4294754345L);
    private static final long greenDarkFunctionCommonAttentionDecorative = ColorKt.Color(4294754345L);
    private static final long greenDarkFunctionCommonAttentionSubtle = ColorKt.Color(4281740566L);

    /**
     * Default equals Decorative. Subtle equals PrimaryBackgroundSubtle1 and
     * FunctionGeneralGreenSubtle.
     */
    private static final long greenDarkFunctionCommonPositiveDefault = ColorKt.Color(4278437722L);
    private static final long greenDarkFunctionCommonPositiveDecorative = ColorKt.Color(4278437722L);
    private static final long greenDarkFunctionCommonPositiveSubtle = ColorKt.Color(4279315998L);

    // Function Specific Palette
    private static final long greenDarkFunctionSpecificLike = ColorKt.Color(4294913365L);
    /**
     * Mobile and PC links share 4285573374, light SecondaryForegroundSubtle. Visited uses dark
     * FunctionGeneralVioletDefault.
     */
    private static final long greenDarkFunctionSpecificLinkMobile = ColorKt.Color(4285573374L);
    private static final long greenDarkFunctionSpecificLinkPc = ColorKt.Color(4285573374L);
    private static final long greenDarkFunctionSpecificLinkVisited = ColorKt.Color(4287128309L);
    private static final long greenDarkFunctionSpecificClippurple = ColorKt.Color(4285484494L);
    private static final long greenDarkFunctionSpecificClipgreen = ColorKt.Color(4289593183L);
    private static final long greenDarkFunctionSpecificEntertainmagenta = ColorKt.Color(4294927020L);
    private static final long greenDarkFunctionSpecificNpaygreen = ColorKt.Color(4278247002L);
    private static final long greenDarkFunctionSpecificBboomred = ColorKt.Color(4292888134L);
    /**
     * Equal to the dark informative blue and FunctionGeneralBlueDefault.
     */
    private static final long greenDarkFunctionSpecificNewsblue = ColorKt.Color(4283537149L);
    /**
     * Shares 4286085375 with the calendar token next and with FunctionGeneralCobaltblueDefault.
     */
    private static final long greenDarkFunctionSpecificNewscobaltblue = ColorKt.Color(4286085375L);
    private static final long greenDarkFunctionSpecificCalendarpurple = ColorKt.Color(4286085375L);
    private static final long greenDarkFunctionSpecificMemogreen = ColorKt.Color(4280924019L);
    private static final long greenDarkFunctionSpecificPapagoblue = ColorKt.Color(4282558197L);
    private static final long greenDarkFunctionSpecificClipblue = ColorKt.Color(4282601465L);
    private static final long greenDarkFunctionSpecificDictionarynavy = ColorKt.Color(4278394719L);
    /**
     * Opaque white 4294967295, the same literal as dark ForegroundDefault.
     */
    private static final long greenDarkFunctionSpecificLogisticsnavy = ColorKt.Color(4294967295L);

    // Function Effect Palette
    private static final long greenDarkFunctionEffectStatelayerSoftHover = ColorKt.Color(452984831);
    /**
     * Soft layers use white at alpha 26 and 51. The Solid layers keep light's black at 38 and 77.
     */
    private static final long greenDarkFunctionEffectStatelayerSoftDown = ColorKt.Color(872415231);
    private static final long greenDarkFunctionEffectStatelayerSolidHover = ColorKt.Color(637534208);
    private static final long greenDarkFunctionEffectStatelayerSolidDown = ColorKt.Color(1291845632);
    /**
     * Dark grays replacing the light near-white placeholder stops.
     */
    private static final long greenDarkFunctionEffectGradationPlaceholder1 = ColorKt.Color(4280953388L);
    private static final long greenDarkFunctionEffectGradationPlaceholder2 = ColorKt.Color(4280361509L);
    /**
     * The AI, green-dot, logo, like and image-shadow gradient literals that follow are identical
     * to the light theme.
     */
    private static final long greenDarkFunctionEffectGradationAi1 = ColorKt.Color(4281500669L);
    private static final long greenDarkFunctionEffectGradationAi2 = ColorKt.Color(4281036759L);
    private static final long greenDarkFunctionEffectGradationAi3 = ColorKt.Color(4285744883L);
    private static final long greenDarkFunctionEffectGradationGreendot1 = ColorKt.Color(4278446948L);
    private static final long greenDarkFunctionEffectGradationGreendot2 = ColorKt.Color(4278247541L);
    private static final long greenDarkFunctionEffectGradationGreendot3 = ColorKt.Color(4278246363L);
    private static final long greenDarkFunctionEffectGradationNlogo1 = ColorKt.Color(4280930163L);
    private static final long greenDarkFunctionEffectGradationNlogo2 = ColorKt.Color(4278437722L);
    private static final long greenDarkFunctionEffectGradationLike1 = ColorKt.Color(872415231);
    private static final long greenDarkFunctionEffectGradationLike2 = ColorKt.Color(16777215);
    private static final long greenDarkFunctionEffectGradationImageshadow1 = ColorKt.Color(0);
    private static final long greenDarkFunctionEffectGradationImageshadow2 = ColorKt.Color(855638016);
    private static final long greenDarkFunctionEffectGradationImageshadowBase = ColorKt.Color(335544320);

    // Function General Palette
    private static final long greenDarkFunctionGeneralOrangeDecorative = ColorKt.Color(4294810118L);
    /**
     * For Orange, Yellow, Yellowgreen, Green, Neongreen and Teal, Default equals Decorative in
     * dark mode. Each of these Decoratives is also the light-theme literal.
     */
    private static final long greenDarkFunctionGeneralOrangeDefault = ColorKt.Color(4294810118L);
    private static final long greenDarkFunctionGeneralOrangeSubtle = ColorKt.Color(4281739025L);
    private static final long greenDarkFunctionGeneralYellowDecorative = ColorKt.Color(4294754345L);
    private static final long greenDarkFunctionGeneralYellowDefault = ColorKt.Color(4294754345L);
    private static final long greenDarkFunctionGeneralYellowSubtle = ColorKt.Color(4281740566L);
    private static final long greenDarkFunctionGeneralYellowgreenDecorative = ColorKt.Color(4284799047L);
    private static final long greenDarkFunctionGeneralYellowgreenDefault = ColorKt.Color(4284799047L);
    private static final long greenDarkFunctionGeneralYellowgreenSubtle = ColorKt.Color(4280234267L);
    private static final long greenDarkFunctionGeneralGreenDecorative = ColorKt.Color(4278437722L);
    private static final long greenDarkFunctionGeneralGreenDefault = ColorKt.Color(4278437722L);
    private static final long greenDarkFunctionGeneralGreenSubtle = ColorKt.Color(4279315998L);
    private static final long greenDarkFunctionGeneralNeongreenDecorative = ColorKt.Color(4278255501L);
    private static final long greenDarkFunctionGeneralNeongreenDefault = ColorKt.Color(4278255501L);
    private static final long greenDarkFunctionGeneralNeongreenSubtle = ColorKt.Color(4279252517L);
    private static final long greenDarkFunctionGeneralTealDecorative = ColorKt.Color(4278897322L);
    private static final long greenDarkFunctionGeneralTealDefault = ColorKt.Color(4278897322L);
    private static final long greenDarkFunctionGeneralTealSubtle = ColorKt.Color(4279381546L);
    /**
     * Red, Aquablue, Blue, Cobaltblue, Violet and Purple split Default from Decorative here, and
     * each Decorative keeps its light literal.
     */
    private static final long greenDarkFunctionGeneralRedDefault = ColorKt.Color(4294333504L);
    private static final long greenDarkFunctionGeneralRedSubtle = ColorKt.Color(4282588184L);
    private static final long greenDarkFunctionGeneralRedDecorative = ColorKt.Color(4294194718L);
    /**
     * Same literal as light Orangered Default. Only Subtle changes with the theme.
     */
    private static final long greenDarkFunctionGeneralOrangeredDefault = ColorKt.Color(4294273339L);
    private static final long greenDarkFunctionGeneralOrangeredSubtle = ColorKt.Color(4281868827L);
    private static final long greenDarkFunctionGeneralAquablueDefault = ColorKt.Color(4282558197L);
    private static final long greenDarkFunctionGeneralAquablueSubtle = ColorKt.Color(4279642424L);
    private static final long greenDarkFunctionGeneralAquablueDecorative = ColorKt.Color(4280391411L);
    private static final long greenDarkFunctionGeneralBlueDefault = ColorKt.Color(4283537149L);
    private static final long greenDarkFunctionGeneralBlueSubtle = ColorKt.Color(4279904317L);
    private static final long greenDarkFunctionGeneralBlueDecorative = ColorKt.Color(4281500669L);
    private static final long greenDarkFunctionGeneralCobaltblueDefault = ColorKt.Color(4286085375L);
    private static final long greenDarkFunctionGeneralCobaltblueSubtle = ColorKt.Color(4280558661L);
    private static final long greenDarkFunctionGeneralCobaltblueDecorative = ColorKt.Color(4284506367L);
    private static final long greenDarkFunctionGeneralVioletDefault = ColorKt.Color(4287128309L);
    private static final long greenDarkFunctionGeneralVioletSubtle = ColorKt.Color(4280359733L);
    private static final long greenDarkFunctionGeneralVioletDecorative = ColorKt.Color(4285744883L);
    private static final long greenDarkFunctionGeneralPurpleDefault = ColorKt.Color(4291392500L);
    private static final long greenDarkFunctionGeneralPurpleSubtle = ColorKt.Color(4281475130L);
    private static final long greenDarkFunctionGeneralPurpleDecorative = ColorKt.Color(4290730738L);
    /**
     * Magenta Default repeats the light value. Its Subtle is dark-specific.
     */
    private static final long greenDarkFunctionGeneralMagentaDefault = ColorKt.Color(4294594497L);
    private static final long greenDarkFunctionGeneralMagentaSubtle = ColorKt.Color(4281998896L);
    /**
     * The Pale families get new Default and Subtle values in dark mode.
     */
    private static final long greenDarkFunctionGeneralPaleredDefault = ColorKt.Color(4294090141L);
    private static final long greenDarkFunctionGeneralPaleredSubtle = ColorKt.Color(4281608232L);
    /**
     * Default equals Decorative, and that Decorative differs from light's, making it the one
     * General Decorative that changes with the theme.
     */
    private static final long greenDarkFunctionGeneralPaleorangeDefault = ColorKt.Color(4293898866L);
    private static final long greenDarkFunctionGeneralPaleorangeDecorative = ColorKt.Color(4293898866L);
    private static final long greenDarkFunctionGeneralPaleorangeSubtle = ColorKt.Color(4281608993L);
    private static final long greenDarkFunctionGeneralPaleyellowDefault = ColorKt.Color(4292919931L);
    private static final long greenDarkFunctionGeneralPaleyellowSubtle = ColorKt.Color(4281478435L);
    private static final long greenDarkFunctionGeneralPalegreenDefault = ColorKt.Color(4285978280L);
    private static final long greenDarkFunctionGeneralPalegreenSubtle = ColorKt.Color(4280430633L);
    private static final long greenDarkFunctionGeneralPaletealDefault = ColorKt.Color(4285976278L);
    private static final long greenDarkFunctionGeneralPaletealSubtle = ColorKt.Color(4280430384L);
    private static final long greenDarkFunctionGeneralPaleblueDefault = ColorKt.Color(4287477495L);
    private static final long greenDarkFunctionGeneralPaleblueSubtle = ColorKt.Color(4280625973L);
    private static final long greenDarkFunctionGeneralPalenavyDefault = ColorKt.Color(4287801553L);
    private static final long greenDarkFunctionGeneralPalenavySubtle = ColorKt.Color(4280690991L);
    private static final long greenDarkFunctionGeneralPalevioletDefault = ColorKt.Color(4289892343L);
    private static final long greenDarkFunctionGeneralPalevioletSubtle = ColorKt.Color(4281017909L);
    private static final long greenDarkFunctionGeneralPalemagentaDefault = ColorKt.Color(4293758687L);
    private static final long greenDarkFunctionGeneralPalemagentaSubtle = ColorKt.Color(4281607474L);

    // Extended Palette
    private static final long greenDarkExtendedToparea = ColorKt.Color(4279440147L);
    /**
     * Same as BaseBasic, as are the top-area and web-home tokens.
     */
    private static final long greenDarkExtendedMainapphome = ColorKt.Color(4279440147L);
    /**
     * Profile and Thumbnail gradients reuse the light literals: 0 to black at alpha 77, and 0 to
     * black at alpha 26.
     */
    private static final long greenDarkExtendedEffectGradationProfile1 = ColorKt.Color(0);
    private static final long greenDarkExtendedEffectGradationProfile2 = ColorKt.Color(1291845632);
    private static final long greenDarkExtendedEffectGradationThumbnail1 = ColorKt.Color(0);
    private static final long greenDarkExtendedEffectGradationThumbnail2 = ColorKt.Color(436207616);
    /**
     * Dark replacements for the four-stop gradients. The stops stay numbered in order.
     */
    private static final long greenDarkExtendedEffectGradationLnbcontent1 = ColorKt.Color(4279607903L);
    private static final long greenDarkExtendedEffectGradationLnbcontent2 = ColorKt.Color(4279541377L);
    private static final long greenDarkExtendedEffectGradationLnbcontent3 = ColorKt.Color(4279475090L);
    private static final long greenDarkExtendedEffectGradationLnbcontent4 = ColorKt.Color(4279733393L);
    private static final long greenDarkExtendedEffectGradationLnbshopping1 = ColorKt.Color(4286601140L);
    private static final long greenDarkExtendedEffectGradationLnbshopping2 = ColorKt.Color(4285221566L);
    private static final long greenDarkExtendedEffectGradationLnbshopping3 = ColorKt.Color(4284958912L);
    private static final long greenDarkExtendedEffectGradationLnbshopping4 = ColorKt.Color(4284366774L);
    /**
     * Stop 1 equals dark PrimaryBackgroundDefault. Stop 2 is unique to this gradient.
     */
    private static final long greenDarkExtendedEffectGradationMaingreen1 = ColorKt.Color(4278561871L);
    private static final long greenDarkExtendedEffectGradationMaingreen2 = ColorKt.Color(4278955923L);
    /**
     * Own values, not copies of dark FunctionGeneralOrangeredDefault or RedDefault.
     */
    private static final long greenDarkExtendedEffectGradationOneplus1 = ColorKt.Color(4292041781L);
    private static final long greenDarkExtendedEffectGradationOneplus2 = ColorKt.Color(4291965212L);
    /**
     * Same 0 to 60%-black overlay as light mode.
     */
    private static final long greenDarkExtendedEffectGradationImageoverlay1 = ColorKt.Color(0);
    private static final long greenDarkExtendedEffectGradationImageoverlay2 = ColorKt.Color(2566914048L);
    /**
     * 2039583 is alpha 0 with the RGB of the next stop, 4280229663 = 0xFF000000 + 2039583, which
     * is dark NeutralBackgroundDefault. The edge fades into that background.
     */
    private static final long greenDarkExtendedEffectGradationKnewitedge1 = ColorKt.Color(2039583);
    private static final long greenDarkExtendedEffectGradationKnewitedge2 = ColorKt.Color(4280229663L);
    /**
     * Equal to NeutralBackgroundRaised2, Separated2 and the main service-group token.
     */
    private static final long greenDarkExtendedCliphomegray = ColorKt.Color(4282203453L);
    /**
     * The four gray steps repeat the light literals.
     */
    private static final long greenDarkExtendedClipvideogray1 = ColorKt.Color(1294082594);
    private static final long greenDarkExtendedClipvideogray2 = ColorKt.Color(2569151010L);
    private static final long greenDarkExtendedClipvideogray3 = ColorKt.Color(2570269491L);
    private static final long greenDarkExtendedClipvideogray4 = ColorKt.Color(3425907507L);
    private static final long greenDarkExtendedMainservicegroup = ColorKt.Color(4282203453L);
    private static final long greenDarkExtendedMainwebhome = ColorKt.Color(4279440147L);
    /**
     * Unchanged from light: alpha 242 over the same RGB.
     */
    private static final long greenDarkExtendedToastblue = ColorKt.Color(4062287603L);
    private static final long greenDarkExtendedClipvideowhite = ColorKt.Color(2583691263L);
    private static final long greenDarkExtendedClipnewgreen = ColorKt.Color(4289262706L);
    private static final long greenDarkExtendedCliptextblue = ColorKt.Color(4286092799L);
    /**
     * A dark-specific value; the light counterpart is an opaque light tint.
     */
    private static final long greenDarkExtendedHighlightred = ColorKt.Color(4280948500L);
    /**
     * Same literal as NeutralBackgroundRaised1.
     */
    private static final long greenDarkExtendedKnewitbtngray = ColorKt.Color(4281150765L);
    /**
     * 3860799263 = 230 × 16777216 + 2039583, the dark background RGB at alpha 230.
     */
    private static final long greenDarkExtendedKnewitinput = ColorKt.Color(3860799263L);

    // Secondary Colors
    private static final long greenDarkSecondaryBackgroundDefault = ColorKt.Color(4281500669L);
    /**
     * Background Default and Decorative keep the light literal 4281500669, and the three Alpha
     * tokens also repeat the light values. Only Subtle1 and Subtle2 change.
     */
    private static final long greenDarkSecondaryBackgroundDecorative = ColorKt.Color(4281500669L);
    private static final long greenDarkSecondaryBackgroundSubtle1 = ColorKt.Color(4279904317L);
    private static final long greenDarkSecondaryBackgroundSubtle2 = ColorKt.Color(4280038745L);
    private static final long greenDarkSecondaryBackgroundAlpha0 = ColorKt.Color(3310589);
    private static final long greenDarkSecondaryBackgroundAlpha1 = ColorKt.Color(221414397);
    private static final long greenDarkSecondaryBackgroundAlpha2 = ColorKt.Color(640844797);

    /**
     * Default and Decorative equal the dark informative blue. Inverted equals BackgroundSubtle1.
     */
    private static final long greenDarkSecondaryForegroundDefault = ColorKt.Color(4283537149L);
    private static final long greenDarkSecondaryForegroundDecorative = ColorKt.Color(4283537149L);
    private static final long greenDarkSecondaryForegroundSubtle = ColorKt.Color(4280902071L);
    private static final long greenDarkSecondaryForegroundInverted = ColorKt.Color(4279904317L);

    /**
     * Default and Decorative1 keep the light literal. Subtle equals BackgroundSubtle2, and
     * Decorative2 is dark-specific.
     */
    private static final long greenDarkSecondaryStrokeDefault = ColorKt.Color(4281500669L);
    private static final long greenDarkSecondaryStrokeDecorative1 = ColorKt.Color(4281500669L);
    private static final long greenDarkSecondaryStrokeDecorative2 = ColorKt.Color(4280503176L);
    private static final long greenDarkSecondaryStrokeSubtle = ColorKt.Color(4280038745L);

    // ========================================================================
    // getter
    // ========================================================================

    public final long getGreenDarkExtendedCliphomegray_0d7_KjU() { return greenDarkExtendedCliphomegray; }
    /**
     * The getters are sorted by name with the dark block first, not in field order. Each returns
     * its field as the packed long from ColorKt.Color. The _0d7_KjU suffix is part of each name,
     * and calls go through INSTANCE.
     */
    public final long getGreenDarkExtendedClipnewgreen_0d7_KjU() { return greenDarkExtendedClipnewgreen; }
    public final long getGreenDarkExtendedCliptextblue_0d7_KjU() { return greenDarkExtendedCliptextblue; }
    public final long getGreenDarkExtendedClipvideogray1_0d7_KjU() { return greenDarkExtendedClipvideogray1; }
    public final long getGreenDarkExtendedClipvideogray2_0d7_KjU() { return greenDarkExtendedClipvideogray2; }
    public final long getGreenDarkExtendedClipvideogray3_0d7_KjU() { return greenDarkExtendedClipvideogray3; }
    public final long getGreenDarkExtendedClipvideogray4_0d7_KjU() { return greenDarkExtendedClipvideogray4; }
    public final long getGreenDarkExtendedClipvideowhite_0d7_KjU() { return greenDarkExtendedClipvideowhite; }
    /**
     * Returns 0, transparent black, the start of the image overlay gradient.
     */
    public final long getGreenDarkExtendedEffectGradationImageoverlay1_0d7_KjU() { return greenDarkExtendedEffectGradationImageoverlay1; }
    public final long getGreenDarkExtendedEffectGradationImageoverlay2_0d7_KjU() { return greenDarkExtendedEffectGradationImageoverlay2; }
    /**
     * Alpha 0 over dark NeutralBackgroundDefault's RGB. Pair it with the next getter for the edge
     * fade.
     */
    public final long getGreenDarkExtendedEffectGradationKnewitedge1_0d7_KjU() { return greenDarkExtendedEffectGradationKnewitedge1; }
    public final long getGreenDarkExtendedEffectGradationKnewitedge2_0d7_KjU() { return greenDarkExtendedEffectGradationKnewitedge2; }
    public final long getGreenDarkExtendedEffectGradationLnbcontent1_0d7_KjU() { return greenDarkExtendedEffectGradationLnbcontent1; }
    public final long getGreenDarkExtendedEffectGradationLnbcontent2_0d7_KjU() { return greenDarkExtendedEffectGradationLnbcontent2; }
    public final long getGreenDarkExtendedEffectGradationLnbcontent3_0d7_KjU() { return greenDarkExtendedEffectGradationLnbcontent3; }
    public final long getGreenDarkExtendedEffectGradationLnbcontent4_0d7_KjU() { return greenDarkExtendedEffectGradationLnbcontent4; }
    public final long getGreenDarkExtendedEffectGradationLnbshopping1_0d7_KjU() { return greenDarkExtendedEffectGradationLnbshopping1; }
    public final long getGreenDarkExtendedEffectGradationLnbshopping2_0d7_KjU() { return greenDarkExtendedEffectGradationLnbshopping2; }
    public final long getGreenDarkExtendedEffectGradationLnbshopping3_0d7_KjU() { return greenDarkExtendedEffectGradationLnbshopping3; }
    public final long getGreenDarkExtendedEffectGradationLnbshopping4_0d7_KjU() { return greenDarkExtendedEffectGradationLnbshopping4; }
    public final long getGreenDarkExtendedEffectGradationMaingreen1_0d7_KjU() { return greenDarkExtendedEffectGradationMaingreen1; }
    public final long getGreenDarkExtendedEffectGradationMaingreen2_0d7_KjU() { return greenDarkExtendedEffectGradationMaingreen2; }
    public final long getGreenDarkExtendedEffectGradationOneplus1_0d7_KjU() { return greenDarkExtendedEffectGradationOneplus1; }
    public final long getGreenDarkExtendedEffectGradationOneplus2_0d7_KjU() { return greenDarkExtendedEffectGradationOneplus2; }
    /**
     * Returns 0, the transparent first stop of the profile gradient.
     */
    public final long getGreenDarkExtendedEffectGradationProfile1_0d7_KjU() { return greenDarkExtendedEffectGradationProfile1; }
    public final long getGreenDarkExtendedEffectGradationProfile2_0d7_KjU() { return greenDarkExtendedEffectGradationProfile2; }
    public final long getGreenDarkExtendedEffectGradationThumbnail1_0d7_KjU() { return greenDarkExtendedEffectGradationThumbnail1; }
    public final long getGreenDarkExtendedEffectGradationThumbnail2_0d7_KjU() { return greenDarkExtendedEffectGradationThumbnail2; }
    public final long getGreenDarkExtendedHighlightred_0d7_KjU() { return greenDarkExtendedHighlightred; }
    public final long getGreenDarkExtendedKnewitbtngray_0d7_KjU() { return greenDarkExtendedKnewitbtngray; }
    public final long getGreenDarkExtendedKnewitinput_0d7_KjU() { return greenDarkExtendedKnewitinput; }
    public final long getGreenDarkExtendedMainapphome_0d7_KjU() { return greenDarkExtendedMainapphome; }
    public final long getGreenDarkExtendedMainservicegroup_0d7_KjU() { return greenDarkExtendedMainservicegroup; }
    public final long getGreenDarkExtendedMainwebhome_0d7_KjU() { return greenDarkExtendedMainwebhome; }
    /**
     * Returns a value with alpha byte 242, the same in both themes.
     */
    public final long getGreenDarkExtendedToastblue_0d7_KjU() { return greenDarkExtendedToastblue; }
    public final long getGreenDarkExtendedToparea_0d7_KjU() { return greenDarkExtendedToparea; }
    public final long getGreenDarkFunctionCommonAttentionDecorative_0d7_KjU() { return greenDarkFunctionCommonAttentionDecorative; }
    public final long getGreenDarkFunctionCommonAttentionDefault_0d7_KjU() { return greenDarkFunctionCommonAttentionDefault; }
    public final long getGreenDarkFunctionCommonAttentionSubtle_0d7_KjU() { return greenDarkFunctionCommonAttentionSubtle; }
    public final long getGreenDarkFunctionCommonInformativeDecorative_0d7_KjU() { return greenDarkFunctionCommonInformativeDecorative; }
    public final long getGreenDarkFunctionCommonInformativeDefault_0d7_KjU() { return greenDarkFunctionCommonInformativeDefault; }
    public final long getGreenDarkFunctionCommonInformativeSubtle_0d7_KjU() { return greenDarkFunctionCommonInformativeSubtle; }
    public final long getGreenDarkFunctionCommonNegativeDecorative_0d7_KjU() { return greenDarkFunctionCommonNegativeDecorative; }
    public final long getGreenDarkFunctionCommonNegativeDefault_0d7_KjU() { return greenDarkFunctionCommonNegativeDefault; }
    public final long getGreenDarkFunctionCommonNegativeSubtle_0d7_KjU() { return greenDarkFunctionCommonNegativeSubtle; }
    public final long getGreenDarkFunctionCommonPositiveDecorative_0d7_KjU() { return greenDarkFunctionCommonPositiveDecorative; }
    public final long getGreenDarkFunctionCommonPositiveDefault_0d7_KjU() { return greenDarkFunctionCommonPositiveDefault; }
    public final long getGreenDarkFunctionCommonPositiveSubtle_0d7_KjU() { return greenDarkFunctionCommonPositiveSubtle; }
    public final long getGreenDarkFunctionEffectGradationAi1_0d7_KjU() { return greenDarkFunctionEffectGradationAi1; }
    public final long getGreenDarkFunctionEffectGradationAi2_0d7_KjU() { return greenDarkFunctionEffectGradationAi2; }
    public final long getGreenDarkFunctionEffectGradationAi3_0d7_KjU() { return greenDarkFunctionEffectGradationAi3; }
    public final long getGreenDarkFunctionEffectGradationGreendot1_0d7_KjU() { return greenDarkFunctionEffectGradationGreendot1; }
    public final long getGreenDarkFunctionEffectGradationGreendot2_0d7_KjU() { return greenDarkFunctionEffectGradationGreendot2; }
    public final long getGreenDarkFunctionEffectGradationGreendot3_0d7_KjU() { return greenDarkFunctionEffectGradationGreendot3; }
    /**
     * Returns 0. Both image-shadow stops are black, so the gradient varies only in opacity.
     */
    public final long getGreenDarkFunctionEffectGradationImageshadow1_0d7_KjU() { return greenDarkFunctionEffectGradationImageshadow1; }
    public final long getGreenDarkFunctionEffectGradationImageshadow2_0d7_KjU() { return greenDarkFunctionEffectGradationImageshadow2; }
    /**
     * Black at alpha byte 20 of 255, about 8%.
     */
    public final long getGreenDarkFunctionEffectGradationImageshadowBase_0d7_KjU() { return greenDarkFunctionEffectGradationImageshadowBase; }
    public final long getGreenDarkFunctionEffectGradationLike1_0d7_KjU() { return greenDarkFunctionEffectGradationLike1; }
    /**
     * White at alpha 0, the end of the fade from 20% white.
     */
    public final long getGreenDarkFunctionEffectGradationLike2_0d7_KjU() { return greenDarkFunctionEffectGradationLike2; }
    public final long getGreenDarkFunctionEffectGradationNlogo1_0d7_KjU() { return greenDarkFunctionEffectGradationNlogo1; }
    public final long getGreenDarkFunctionEffectGradationNlogo2_0d7_KjU() { return greenDarkFunctionEffectGradationNlogo2; }
    public final long getGreenDarkFunctionEffectGradationPlaceholder1_0d7_KjU() { return greenDarkFunctionEffectGradationPlaceholder1; }
    public final long getGreenDarkFunctionEffectGradationPlaceholder2_0d7_KjU() { return greenDarkFunctionEffectGradationPlaceholder2; }
    /**
     * White at alpha 51 in dark mode; the light counterpart is black at alpha 38.
     */
    public final long getGreenDarkFunctionEffectStatelayerSoftDown_0d7_KjU() { return greenDarkFunctionEffectStatelayerSoftDown; }
    /**
     * White at alpha 26. Only the Soft state layers switch from black to white with the theme.
     */
    public final long getGreenDarkFunctionEffectStatelayerSoftHover_0d7_KjU() { return greenDarkFunctionEffectStatelayerSoftHover; }
    /**
     * Black at alpha 77, the same value the light getter returns.
     */
    public final long getGreenDarkFunctionEffectStatelayerSolidDown_0d7_KjU() { return greenDarkFunctionEffectStatelayerSolidDown; }
    public final long getGreenDarkFunctionEffectStatelayerSolidHover_0d7_KjU() { return greenDarkFunctionEffectStatelayerSolidHover; }
    public final long getGreenDarkFunctionGeneralAquablueDecorative_0d7_KjU() { return greenDarkFunctionGeneralAquablueDecorative; }
    public final long getGreenDarkFunctionGeneralAquablueDefault_0d7_KjU() { return greenDarkFunctionGeneralAquablueDefault; }
    public final long getGreenDarkFunctionGeneralAquablueSubtle_0d7_KjU() { return greenDarkFunctionGeneralAquablueSubtle; }
    public final long getGreenDarkFunctionGeneralBlueDecorative_0d7_KjU() { return greenDarkFunctionGeneralBlueDecorative; }
    public final long getGreenDarkFunctionGeneralBlueDefault_0d7_KjU() { return greenDarkFunctionGeneralBlueDefault; }
    public final long getGreenDarkFunctionGeneralBlueSubtle_0d7_KjU() { return greenDarkFunctionGeneralBlueSubtle; }
    public final long getGreenDarkFunctionGeneralCobaltblueDecorative_0d7_KjU() { return greenDarkFunctionGeneralCobaltblueDecorative; }
    public final long getGreenDarkFunctionGeneralCobaltblueDefault_0d7_KjU() { return greenDarkFunctionGeneralCobaltblueDefault; }
    public final long getGreenDarkFunctionGeneralCobaltblueSubtle_0d7_KjU() { return greenDarkFunctionGeneralCobaltblueSubtle; }
    public final long getGreenDarkFunctionGeneralGreenDecorative_0d7_KjU() { return greenDarkFunctionGeneralGreenDecorative; }
    public final long getGreenDarkFunctionGeneralGreenDefault_0d7_KjU() { return greenDarkFunctionGeneralGreenDefault; }
    public final long getGreenDarkFunctionGeneralGreenSubtle_0d7_KjU() { return greenDarkFunctionGeneralGreenSubtle; }
    public final long getGreenDarkFunctionGeneralMagentaDefault_0d7_KjU() { return greenDarkFunctionGeneralMagentaDefault; }
    public final long getGreenDarkFunctionGeneralMagentaSubtle_0d7_KjU() { return greenDarkFunctionGeneralMagentaSubtle; }
    public final long getGreenDarkFunctionGeneralNeongreenDecorative_0d7_KjU() { return greenDarkFunctionGeneralNeongreenDecorative; }
    public final long getGreenDarkFunctionGeneralNeongreenDefault_0d7_KjU() { return greenDarkFunctionGeneralNeongreenDefault; }
    public final long getGreenDarkFunctionGeneralNeongreenSubtle_0d7_KjU() { return greenDarkFunctionGeneralNeongreenSubtle; }
    public final long getGreenDarkFunctionGeneralOrangeDecorative_0d7_KjU() { return greenDarkFunctionGeneralOrangeDecorative; }
    public final long getGreenDarkFunctionGeneralOrangeDefault_0d7_KjU() { return greenDarkFunctionGeneralOrangeDefault; }
    public final long getGreenDarkFunctionGeneralOrangeSubtle_0d7_KjU() { return greenDarkFunctionGeneralOrangeSubtle; }
    public final long getGreenDarkFunctionGeneralOrangeredDefault_0d7_KjU() { return greenDarkFunctionGeneralOrangeredDefault; }
    public final long getGreenDarkFunctionGeneralOrangeredSubtle_0d7_KjU() { return greenDarkFunctionGeneralOrangeredSubtle; }
    public final long getGreenDarkFunctionGeneralPaleblueDefault_0d7_KjU() { return greenDarkFunctionGeneralPaleblueDefault; }
    public final long getGreenDarkFunctionGeneralPaleblueSubtle_0d7_KjU() { return greenDarkFunctionGeneralPaleblueSubtle; }
    public final long getGreenDarkFunctionGeneralPalegreenDefault_0d7_KjU() { return greenDarkFunctionGeneralPalegreenDefault; }
    public final long getGreenDarkFunctionGeneralPalegreenSubtle_0d7_KjU() { return greenDarkFunctionGeneralPalegreenSubtle; }
    public final long getGreenDarkFunctionGeneralPalemagentaDefault_0d7_KjU() { return greenDarkFunctionGeneralPalemagentaDefault; }
    public final long getGreenDarkFunctionGeneralPalemagentaSubtle_0d7_KjU() { return greenDarkFunctionGeneralPalemagentaSubtle; }
    public final long getGreenDarkFunctionGeneralPalenavyDefault_0d7_KjU() { return greenDarkFunctionGeneralPalenavyDefault; }
    public final long getGreenDarkFunctionGeneralPalenavySubtle_0d7_KjU() { return greenDarkFunctionGeneralPalenavySubtle; }
    public final long getGreenDarkFunctionGeneralPaleorangeDecorative_0d7_KjU() { return greenDarkFunctionGeneralPaleorangeDecorative; }
    public final long getGreenDarkFunctionGeneralPaleorangeDefault_0d7_KjU() { return greenDarkFunctionGeneralPaleorangeDefault; }
    public final long getGreenDarkFunctionGeneralPaleorangeSubtle_0d7_KjU() { return greenDarkFunctionGeneralPaleorangeSubtle; }
    public final long getGreenDarkFunctionGeneralPaleredDefault_0d7_KjU() { return greenDarkFunctionGeneralPaleredDefault; }
    public final long getGreenDarkFunctionGeneralPaleredSubtle_0d7_KjU() { return greenDarkFunctionGeneralPaleredSubtle; }
    public final long getGreenDarkFunctionGeneralPaletealDefault_0d7_KjU() { return greenDarkFunctionGeneralPaletealDefault; }
    public final long getGreenDarkFunctionGeneralPaletealSubtle_0d7_KjU() { return greenDarkFunctionGeneralPaletealSubtle; }
    public final long getGreenDarkFunctionGeneralPalevioletDefault_0d7_KjU() { return greenDarkFunctionGeneralPalevioletDefault; }
    public final long getGreenDarkFunctionGeneralPalevioletSubtle_0d7_KjU() { return greenDarkFunctionGeneralPalevioletSubtle; }
    public final long getGreenDarkFunctionGeneralPaleyellowDefault_0d7_KjU() { return greenDarkFunctionGeneralPaleyellowDefault; }
    public final long getGreenDarkFunctionGeneralPaleyellowSubtle_0d7_KjU() { return greenDarkFunctionGeneralPaleyellowSubtle; }
    public final long getGreenDarkFunctionGeneralPurpleDecorative_0d7_KjU() { return greenDarkFunctionGeneralPurpleDecorative; }
    public final long getGreenDarkFunctionGeneralPurpleDefault_0d7_KjU() { return greenDarkFunctionGeneralPurpleDefault; }
    public final long getGreenDarkFunctionGeneralPurpleSubtle_0d7_KjU() { return greenDarkFunctionGeneralPurpleSubtle; }
    public final long getGreenDarkFunctionGeneralRedDecorative_0d7_KjU() { return greenDarkFunctionGeneralRedDecorative; }
    public final long getGreenDarkFunctionGeneralRedDefault_0d7_KjU() { return greenDarkFunctionGeneralRedDefault; }
    public final long getGreenDarkFunctionGeneralRedSubtle_0d7_KjU() { return greenDarkFunctionGeneralRedSubtle; }
    public final long getGreenDarkFunctionGeneralTealDecorative_0d7_KjU() { return greenDarkFunctionGeneralTealDecorative; }
    public final long getGreenDarkFunctionGeneralTealDefault_0d7_KjU() { return greenDarkFunctionGeneralTealDefault; }
    public final long getGreenDarkFunctionGeneralTealSubtle_0d7_KjU() { return greenDarkFunctionGeneralTealSubtle; }
    public final long getGreenDarkFunctionGeneralVioletDecorative_0d7_KjU() { return greenDarkFunctionGeneralVioletDecorative; }
    public final long getGreenDarkFunctionGeneralVioletDefault_0d7_KjU() { return greenDarkFunctionGeneralVioletDefault; }
    public final long getGreenDarkFunctionGeneralVioletSubtle_0d7_KjU() { return greenDarkFunctionGeneralVioletSubtle; }
    public final long getGreenDarkFunctionGeneralYellowDecorative_0d7_KjU() { return greenDarkFunctionGeneralYellowDecorative; }
    public final long getGreenDarkFunctionGeneralYellowDefault_0d7_KjU() { return greenDarkFunctionGeneralYellowDefault; }
    public final long getGreenDarkFunctionGeneralYellowSubtle_0d7_KjU() { return greenDarkFunctionGeneralYellowSubtle; }
    public final long getGreenDarkFunctionGeneralYellowgreenDecorative_0d7_KjU() { return greenDarkFunctionGeneralYellowgreenDecorative; }
    public final long getGreenDarkFunctionGeneralYellowgreenDefault_0d7_KjU() { return greenDarkFunctionGeneralYellowgreenDefault; }
    public final long getGreenDarkFunctionGeneralYellowgreenSubtle_0d7_KjU() { return greenDarkFunctionGeneralYellowgreenSubtle; }
    public final long getGreenDarkFunctionSpecificBboomred_0d7_KjU() { return greenDarkFunctionSpecificBboomred; }
    public final long getGreenDarkFunctionSpecificCalendarpurple_0d7_KjU() { return greenDarkFunctionSpecificCalendarpurple; }
    public final long getGreenDarkFunctionSpecificClipblue_0d7_KjU() { return greenDarkFunctionSpecificClipblue; }
    public final long getGreenDarkFunctionSpecificClipgreen_0d7_KjU() { return greenDarkFunctionSpecificClipgreen; }
    public final long getGreenDarkFunctionSpecificClippurple_0d7_KjU() { return greenDarkFunctionSpecificClippurple; }
    public final long getGreenDarkFunctionSpecificDictionarynavy_0d7_KjU() { return greenDarkFunctionSpecificDictionarynavy; }
    public final long getGreenDarkFunctionSpecificEntertainmagenta_0d7_KjU() { return greenDarkFunctionSpecificEntertainmagenta; }
    public final long getGreenDarkFunctionSpecificLike_0d7_KjU() { return greenDarkFunctionSpecificLike; }
    public final long getGreenDarkFunctionSpecificLinkMobile_0d7_KjU() { return greenDarkFunctionSpecificLinkMobile; }
    public final long getGreenDarkFunctionSpecificLinkPc_0d7_KjU() { return greenDarkFunctionSpecificLinkPc; }
    public final long getGreenDarkFunctionSpecificLinkVisited_0d7_KjU() { return greenDarkFunctionSpecificLinkVisited; }
    public final long getGreenDarkFunctionSpecificLogisticsnavy_0d7_KjU() { return greenDarkFunctionSpecificLogisticsnavy; }
    public final long getGreenDarkFunctionSpecificMemogreen_0d7_KjU() { return greenDarkFunctionSpecificMemogreen; }
    public final long getGreenDarkFunctionSpecificNewsblue_0d7_KjU() { return greenDarkFunctionSpecificNewsblue; }
    public final long getGreenDarkFunctionSpecificNewscobaltblue_0d7_KjU() { return greenDarkFunctionSpecificNewscobaltblue; }
    public final long getGreenDarkFunctionSpecificNpaygreen_0d7_KjU() { return greenDarkFunctionSpecificNpaygreen; }
    public final long getGreenDarkFunctionSpecificPapagoblue_0d7_KjU() { return greenDarkFunctionSpecificPapagoblue; }
    /**
     * Black at alpha 38 in dark mode, where the light getter gives white at alpha 38.
     */
    public final long getGreenDarkNeutralBackgroundAlpha1_0d7_KjU() { return greenDarkNeutralBackgroundAlpha1; }
    public final long getGreenDarkNeutralBackgroundAlpha2_0d7_KjU() { return greenDarkNeutralBackgroundAlpha2; }
    /**
     * Returns 0xFF131313, which several dark-mode tokens share.
     */
    public final long getGreenDarkNeutralBackgroundBaseBasic_0d7_KjU() { return greenDarkNeutralBackgroundBaseBasic; }
    public final long getGreenDarkNeutralBackgroundBaseLegacy_0d7_KjU() { return greenDarkNeutralBackgroundBaseLegacy; }
    /**
     * Returns the dark background that the edge gradient and the input token derive their RGB
     * from.
     */
    public final long getGreenDarkNeutralBackgroundDefault_0d7_KjU() { return greenDarkNeutralBackgroundDefault; }
    public final long getGreenDarkNeutralBackgroundDimmedBackdrop1_0d7_KjU() { return greenDarkNeutralBackgroundDimmedBackdrop1; }
    public final long getGreenDarkNeutralBackgroundDimmedBackdrop2_0d7_KjU() { return greenDarkNeutralBackgroundDimmedBackdrop2; }
    public final long getGreenDarkNeutralBackgroundDimmedBold_0d7_KjU() { return greenDarkNeutralBackgroundDimmedBold; }
    public final long getGreenDarkNeutralBackgroundDimmedDefault_0d7_KjU() { return greenDarkNeutralBackgroundDimmedDefault; }
    public final long getGreenDarkNeutralBackgroundDimmedGhost_0d7_KjU() { return greenDarkNeutralBackgroundDimmedGhost; }
    public final long getGreenDarkNeutralBackgroundDimmedSubtle_0d7_KjU() { return greenDarkNeutralBackgroundDimmedSubtle; }
    public final long getGreenDarkNeutralBackgroundDisabled_0d7_KjU() { return greenDarkNeutralBackgroundDisabled; }
    public final long getGreenDarkNeutralBackgroundInverted1_0d7_KjU() { return greenDarkNeutralBackgroundInverted1; }
    public final long getGreenDarkNeutralBackgroundInverted2_0d7_KjU() { return greenDarkNeutralBackgroundInverted2; }
    public final long getGreenDarkNeutralBackgroundInverted3_0d7_KjU() { return greenDarkNeutralBackgroundInverted3; }
    /**
     * White at alpha 0. The light getter returns 0, black at alpha 0.
     */
    public final long getGreenDarkNeutralBackgroundInvertedAlpha0_0d7_KjU() { return greenDarkNeutralBackgroundInvertedAlpha0; }
    public final long getGreenDarkNeutralBackgroundInvertedAlpha1_0d7_KjU() { return greenDarkNeutralBackgroundInvertedAlpha1; }
    public final long getGreenDarkNeutralBackgroundInvertedAlpha2_0d7_KjU() { return greenDarkNeutralBackgroundInvertedAlpha2; }
    public final long getGreenDarkNeutralBackgroundRaised1_0d7_KjU() { return greenDarkNeutralBackgroundRaised1; }
    public final long getGreenDarkNeutralBackgroundRaised2_0d7_KjU() { return greenDarkNeutralBackgroundRaised2; }
    public final long getGreenDarkNeutralBackgroundSeparated1_0d7_KjU() { return greenDarkNeutralBackgroundSeparated1; }
    public final long getGreenDarkNeutralBackgroundSeparated2_0d7_KjU() { return greenDarkNeutralBackgroundSeparated2; }
    public final long getGreenDarkNeutralBackgroundStaticAlphablack1_0d7_KjU() { return greenDarkNeutralBackgroundStaticAlphablack1; }
    public final long getGreenDarkNeutralBackgroundStaticAlphablack2_0d7_KjU() { return greenDarkNeutralBackgroundStaticAlphablack2; }
    public final long getGreenDarkNeutralBackgroundStaticAlphablack3_0d7_KjU() { return greenDarkNeutralBackgroundStaticAlphablack3; }
    public final long getGreenDarkNeutralBackgroundStaticAlphawhite_0d7_KjU() { return greenDarkNeutralBackgroundStaticAlphawhite; }
    public final long getGreenDarkNeutralBackgroundStaticWhite_0d7_KjU() { return greenDarkNeutralBackgroundStaticWhite; }
    public final long getGreenDarkNeutralForegroundAlpha_0d7_KjU() { return greenDarkNeutralForegroundAlpha; }
    public final long getGreenDarkNeutralForegroundDecorative1_0d7_KjU() { return greenDarkNeutralForegroundDecorative1; }
    public final long getGreenDarkNeutralForegroundDecorative2_0d7_KjU() { return greenDarkNeutralForegroundDecorative2; }
    public final long getGreenDarkNeutralForegroundDecorative3_0d7_KjU() { return greenDarkNeutralForegroundDecorative3; }
    public final long getGreenDarkNeutralForegroundDefault_0d7_KjU() { return greenDarkNeutralForegroundDefault; }
    public final long getGreenDarkNeutralForegroundDisabled_0d7_KjU() { return greenDarkNeutralForegroundDisabled; }
    /**
     * White at alpha 20; the light Dot is black at alpha 20.
     */
    public final long getGreenDarkNeutralForegroundDot_0d7_KjU() { return greenDarkNeutralForegroundDot; }
    public final long getGreenDarkNeutralForegroundInvertedAlpha_0d7_KjU() { return greenDarkNeutralForegroundInvertedAlpha; }
    public final long getGreenDarkNeutralForegroundInvertedDefault_0d7_KjU() { return greenDarkNeutralForegroundInvertedDefault; }
    public final long getGreenDarkNeutralForegroundStaticAlphablack1_0d7_KjU() { return greenDarkNeutralForegroundStaticAlphablack1; }
    public final long getGreenDarkNeutralForegroundStaticAlphablack2_0d7_KjU() { return greenDarkNeutralForegroundStaticAlphablack2; }
    public final long getGreenDarkNeutralForegroundStaticAlphawhite1_0d7_KjU() { return greenDarkNeutralForegroundStaticAlphawhite1; }
    public final long getGreenDarkNeutralForegroundStaticAlphawhite2_0d7_KjU() { return greenDarkNeutralForegroundStaticAlphawhite2; }
    /**
     * Returns 0xFF131313 rather than pure black.
     */
    public final long getGreenDarkNeutralForegroundStaticBlack_0d7_KjU() { return greenDarkNeutralForegroundStaticBlack; }
    public final long getGreenDarkNeutralForegroundStaticWhite_0d7_KjU() { return greenDarkNeutralForegroundStaticWhite; }
    public final long getGreenDarkNeutralForegroundSubtle1_0d7_KjU() { return greenDarkNeutralForegroundSubtle1; }
    public final long getGreenDarkNeutralForegroundSubtle2_0d7_KjU() { return greenDarkNeutralForegroundSubtle2; }
    public final long getGreenDarkNeutralStrokeActivated1_0d7_KjU() { return greenDarkNeutralStrokeActivated1; }
    /**
     * White at alpha 179, the same value the emphasis getter returns.
     */
    public final long getGreenDarkNeutralStrokeActivated2_0d7_KjU() { return greenDarkNeutralStrokeActivated2; }
    public final long getGreenDarkNeutralStrokeDefault_0d7_KjU() { return greenDarkNeutralStrokeDefault; }
    public final long getGreenDarkNeutralStrokeDisabled1_0d7_KjU() { return greenDarkNeutralStrokeDisabled1; }
    public final long getGreenDarkNeutralStrokeDisabled2_0d7_KjU() { return greenDarkNeutralStrokeDisabled2; }
    public final long getGreenDarkNeutralStrokeDivider_0d7_KjU() { return greenDarkNeutralStrokeDivider; }
    /**
     * Same value as the Activated2 getter.
     */
    public final long getGreenDarkNeutralStrokeEmphasis_0d7_KjU() { return greenDarkNeutralStrokeEmphasis; }
    /**
     * Opaque white, against opaque black in light mode.
     */
    public final long getGreenDarkNeutralStrokeKeyboardfocus_0d7_KjU() { return greenDarkNeutralStrokeKeyboardfocus; }
    public final long getGreenDarkNeutralStrokeStaticDefault_0d7_KjU() { return greenDarkNeutralStrokeStaticDefault; }
    public final long getGreenDarkNeutralStrokeStaticSubtle_0d7_KjU() { return greenDarkNeutralStrokeStaticSubtle; }
    public final long getGreenDarkNeutralStrokeStaticWhite1_0d7_KjU() { return greenDarkNeutralStrokeStaticWhite1; }
    public final long getGreenDarkNeutralStrokeStaticWhite2_0d7_KjU() { return greenDarkNeutralStrokeStaticWhite2; }
    public final long getGreenDarkNeutralStrokeSubtle1_0d7_KjU() { return greenDarkNeutralStrokeSubtle1; }
    public final long getGreenDarkNeutralStrokeSubtle2_0d7_KjU() { return greenDarkNeutralStrokeSubtle2; }
    /**
     * RGB of the green Decorative at alpha 0, identical to the light Alpha0.
     */
    public final long getGreenDarkPrimaryBackgroundAlpha0_0d7_KjU() { return greenDarkPrimaryBackgroundAlpha0; }
    public final long getGreenDarkPrimaryBackgroundAlpha1_0d7_KjU() { return greenDarkPrimaryBackgroundAlpha1; }
    public final long getGreenDarkPrimaryBackgroundAlpha2_0d7_KjU() { return greenDarkPrimaryBackgroundAlpha2; }
    public final long getGreenDarkPrimaryBackgroundDecorative_0d7_KjU() { return greenDarkPrimaryBackgroundDecorative; }
    public final long getGreenDarkPrimaryBackgroundDefault_0d7_KjU() { return greenDarkPrimaryBackgroundDefault; }
    public final long getGreenDarkPrimaryBackgroundSubtle1_0d7_KjU() { return greenDarkPrimaryBackgroundSubtle1; }
    public final long getGreenDarkPrimaryBackgroundSubtle2_0d7_KjU() { return greenDarkPrimaryBackgroundSubtle2; }
    public final long getGreenDarkPrimaryForegroundDecorative_0d7_KjU() { return greenDarkPrimaryForegroundDecorative; }
    /**
     * Returns the dark Decorative green, not the dark BackgroundDefault.
     */
    public final long getGreenDarkPrimaryForegroundDefault_0d7_KjU() { return greenDarkPrimaryForegroundDefault; }
    public final long getGreenDarkPrimaryForegroundInverted_0d7_KjU() { return greenDarkPrimaryForegroundInverted; }
    public final long getGreenDarkPrimaryForegroundSubtle_0d7_KjU() { return greenDarkPrimaryForegroundSubtle; }
    public final long getGreenDarkPrimaryStrokeDecorative1_0d7_KjU() { return greenDarkPrimaryStrokeDecorative1; }
    public final long getGreenDarkPrimaryStrokeDecorative2_0d7_KjU() { return greenDarkPrimaryStrokeDecorative2; }
    public final long getGreenDarkPrimaryStrokeDefault_0d7_KjU() { return greenDarkPrimaryStrokeDefault; }
    public final long getGreenDarkPrimaryStrokeSubtle_0d7_KjU() { return greenDarkPrimaryStrokeSubtle; }
    /**
     * Secondary blue RGB at alpha 0, identical to the light value.
     */
    public final long getGreenDarkSecondaryBackgroundAlpha0_0d7_KjU() { return greenDarkSecondaryBackgroundAlpha0; }
    public final long getGreenDarkSecondaryBackgroundAlpha1_0d7_KjU() { return greenDarkSecondaryBackgroundAlpha1; }
    public final long getGreenDarkSecondaryBackgroundAlpha2_0d7_KjU() { return greenDarkSecondaryBackgroundAlpha2; }
    public final long getGreenDarkSecondaryBackgroundDecorative_0d7_KjU() { return greenDarkSecondaryBackgroundDecorative; }
    public final long getGreenDarkSecondaryBackgroundDefault_0d7_KjU() { return greenDarkSecondaryBackgroundDefault; }
    public final long getGreenDarkSecondaryBackgroundSubtle1_0d7_KjU() { return greenDarkSecondaryBackgroundSubtle1; }
    public final long getGreenDarkSecondaryBackgroundSubtle2_0d7_KjU() { return greenDarkSecondaryBackgroundSubtle2; }
    public final long getGreenDarkSecondaryForegroundDecorative_0d7_KjU() { return greenDarkSecondaryForegroundDecorative; }
    public final long getGreenDarkSecondaryForegroundDefault_0d7_KjU() { return greenDarkSecondaryForegroundDefault; }
    public final long getGreenDarkSecondaryForegroundInverted_0d7_KjU() { return greenDarkSecondaryForegroundInverted; }
    public final long getGreenDarkSecondaryForegroundSubtle_0d7_KjU() { return greenDarkSecondaryForegroundSubtle; }
    public final long getGreenDarkSecondaryStrokeDecorative1_0d7_KjU() { return greenDarkSecondaryStrokeDecorative1; }
    public final long getGreenDarkSecondaryStrokeDecorative2_0d7_KjU() { return greenDarkSecondaryStrokeDecorative2; }
    public final long getGreenDarkSecondaryStrokeDefault_0d7_KjU() { return greenDarkSecondaryStrokeDefault; }
    public final long getGreenDarkSecondaryStrokeSubtle_0d7_KjU() { return greenDarkSecondaryStrokeSubtle; }
    /**
     * Returns 0xFFF0F0F0, the same as light BaseBasic.
     */
    public final long getGreenLightExtendedCliphomegray_0d7_KjU() { return greenLightExtendedCliphomegray; }
    public final long getGreenLightExtendedClipnewgreen_0d7_KjU() { return greenLightExtendedClipnewgreen; }
    public final long getGreenLightExtendedCliptextblue_0d7_KjU() { return greenLightExtendedCliptextblue; }
    public final long getGreenLightExtendedClipvideogray1_0d7_KjU() { return greenLightExtendedClipvideogray1; }
    public final long getGreenLightExtendedClipvideogray2_0d7_KjU() { return greenLightExtendedClipvideogray2; }
    public final long getGreenLightExtendedClipvideogray3_0d7_KjU() { return greenLightExtendedClipvideogray3; }
    public final long getGreenLightExtendedClipvideogray4_0d7_KjU() { return greenLightExtendedClipvideogray4; }
    public final long getGreenLightExtendedClipvideowhite_0d7_KjU() { return greenLightExtendedClipvideowhite; }
    public final long getGreenLightExtendedEffectGradationImageoverlay1_0d7_KjU() { return greenLightExtendedEffectGradationImageoverlay1; }
    public final long getGreenLightExtendedEffectGradationImageoverlay2_0d7_KjU() { return greenLightExtendedEffectGradationImageoverlay2; }
    /**
     * White at alpha 0, fading into the opaque white of the next getter.
     */
    public final long getGreenLightExtendedEffectGradationKnewitedge1_0d7_KjU() { return greenLightExtendedEffectGradationKnewitedge1; }
    public final long getGreenLightExtendedEffectGradationKnewitedge2_0d7_KjU() { return greenLightExtendedEffectGradationKnewitedge2; }
    public final long getGreenLightExtendedEffectGradationLnbcontent1_0d7_KjU() { return greenLightExtendedEffectGradationLnbcontent1; }
    public final long getGreenLightExtendedEffectGradationLnbcontent2_0d7_KjU() { return greenLightExtendedEffectGradationLnbcontent2; }
    public final long getGreenLightExtendedEffectGradationLnbcontent3_0d7_KjU() { return greenLightExtendedEffectGradationLnbcontent3; }
    public final long getGreenLightExtendedEffectGradationLnbcontent4_0d7_KjU() { return greenLightExtendedEffectGradationLnbcontent4; }
    public final long getGreenLightExtendedEffectGradationLnbshopping1_0d7_KjU() { return greenLightExtendedEffectGradationLnbshopping1; }
    public final long getGreenLightExtendedEffectGradationLnbshopping2_0d7_KjU() { return greenLightExtendedEffectGradationLnbshopping2; }
    public final long getGreenLightExtendedEffectGradationLnbshopping3_0d7_KjU() { return greenLightExtendedEffectGradationLnbshopping3; }
    public final long getGreenLightExtendedEffectGradationLnbshopping4_0d7_KjU() { return greenLightExtendedEffectGradationLnbshopping4; }
    public final long getGreenLightExtendedEffectGradationMaingreen1_0d7_KjU() { return greenLightExtendedEffectGradationMaingreen1; }
    public final long getGreenLightExtendedEffectGradationMaingreen2_0d7_KjU() { return greenLightExtendedEffectGradationMaingreen2; }
    public final long getGreenLightExtendedEffectGradationOneplus1_0d7_KjU() { return greenLightExtendedEffectGradationOneplus1; }
    public final long getGreenLightExtendedEffectGradationOneplus2_0d7_KjU() { return greenLightExtendedEffectGradationOneplus2; }
    /**
     * Returns 0, the transparent start of the profile gradient.
     */
    public final long getGreenLightExtendedEffectGradationProfile1_0d7_KjU() { return greenLightExtendedEffectGradationProfile1; }
    public final long getGreenLightExtendedEffectGradationProfile2_0d7_KjU() { return greenLightExtendedEffectGradationProfile2; }
    public final long getGreenLightExtendedEffectGradationThumbnail1_0d7_KjU() { return greenLightExtendedEffectGradationThumbnail1; }
    public final long getGreenLightExtendedEffectGradationThumbnail2_0d7_KjU() { return greenLightExtendedEffectGradationThumbnail2; }
    public final long getGreenLightExtendedHighlightred_0d7_KjU() { return greenLightExtendedHighlightred; }
    public final long getGreenLightExtendedKnewitbtngray_0d7_KjU() { return greenLightExtendedKnewitbtngray; }
    public final long getGreenLightExtendedKnewitinput_0d7_KjU() { return greenLightExtendedKnewitinput; }
    public final long getGreenLightExtendedMainapphome_0d7_KjU() { return greenLightExtendedMainapphome; }
    public final long getGreenLightExtendedMainservicegroup_0d7_KjU() { return greenLightExtendedMainservicegroup; }
    public final long getGreenLightExtendedMainwebhome_0d7_KjU() { return greenLightExtendedMainwebhome; }
    /**
     * Same literal as the dark toast getter.
     */
    public final long getGreenLightExtendedToastblue_0d7_KjU() { return greenLightExtendedToastblue; }
    public final long getGreenLightExtendedToparea_0d7_KjU() { return greenLightExtendedToparea; }
    public final long getGreenLightFunctionCommonAttentionDecorative_0d7_KjU() { return greenLightFunctionCommonAttentionDecorative; }
    public final long getGreenLightFunctionCommonAttentionDefault_0d7_KjU() { return greenLightFunctionCommonAttentionDefault; }
    public final long getGreenLightFunctionCommonAttentionSubtle_0d7_KjU() { return greenLightFunctionCommonAttentionSubtle; }
    public final long getGreenLightFunctionCommonInformativeDecorative_0d7_KjU() { return greenLightFunctionCommonInformativeDecorative; }
    public final long getGreenLightFunctionCommonInformativeDefault_0d7_KjU() { return greenLightFunctionCommonInformativeDefault; }
    public final long getGreenLightFunctionCommonInformativeSubtle_0d7_KjU() { return greenLightFunctionCommonInformativeSubtle; }
    public final long getGreenLightFunctionCommonNegativeDecorative_0d7_KjU() { return greenLightFunctionCommonNegativeDecorative; }
    public final long getGreenLightFunctionCommonNegativeDefault_0d7_KjU() { return greenLightFunctionCommonNegativeDefault; }
    public final long getGreenLightFunctionCommonNegativeSubtle_0d7_KjU() { return greenLightFunctionCommonNegativeSubtle; }
    public final long getGreenLightFunctionCommonPositiveDecorative_0d7_KjU() { return greenLightFunctionCommonPositiveDecorative; }
    /**
     * Same value as the light PrimaryBackgroundDefault getter.
     */
    public final long getGreenLightFunctionCommonPositiveDefault_0d7_KjU() { return greenLightFunctionCommonPositiveDefault; }
    public final long getGreenLightFunctionCommonPositiveSubtle_0d7_KjU() { return greenLightFunctionCommonPositiveSubtle; }
    public final long getGreenLightFunctionEffectGradationAi1_0d7_KjU() { return greenLightFunctionEffectGradationAi1; }
    public final long getGreenLightFunctionEffectGradationAi2_0d7_KjU() { return greenLightFunctionEffectGradationAi2; }
    public final long getGreenLightFunctionEffectGradationAi3_0d7_KjU() { return greenLightFunctionEffectGradationAi3; }
    public final long getGreenLightFunctionEffectGradationGreendot1_0d7_KjU() { return greenLightFunctionEffectGradationGreendot1; }
    public final long getGreenLightFunctionEffectGradationGreendot2_0d7_KjU() { return greenLightFunctionEffectGradationGreendot2; }
    public final long getGreenLightFunctionEffectGradationGreendot3_0d7_KjU() { return greenLightFunctionEffectGradationGreendot3; }
    /**
     * Returns 0, transparent black.
     */
    public final long getGreenLightFunctionEffectGradationImageshadow1_0d7_KjU() { return greenLightFunctionEffectGradationImageshadow1; }
    public final long getGreenLightFunctionEffectGradationImageshadow2_0d7_KjU() { return greenLightFunctionEffectGradationImageshadow2; }
    /**
     * Alpha byte 20 over black, as in dark mode.
     */
    public final long getGreenLightFunctionEffectGradationImageshadowBase_0d7_KjU() { return greenLightFunctionEffectGradationImageshadowBase; }
    public final long getGreenLightFunctionEffectGradationLike1_0d7_KjU() { return greenLightFunctionEffectGradationLike1; }
    /**
     * White at alpha 0, matching the dark getter.
     */
    public final long getGreenLightFunctionEffectGradationLike2_0d7_KjU() { return greenLightFunctionEffectGradationLike2; }
    public final long getGreenLightFunctionEffectGradationNlogo1_0d7_KjU() { return greenLightFunctionEffectGradationNlogo1; }
    public final long getGreenLightFunctionEffectGradationNlogo2_0d7_KjU() { return greenLightFunctionEffectGradationNlogo2; }
    public final long getGreenLightFunctionEffectGradationPlaceholder1_0d7_KjU() { return greenLightFunctionEffectGradationPlaceholder1; }
    public final long getGreenLightFunctionEffectGradationPlaceholder2_0d7_KjU() { return greenLightFunctionEffectGradationPlaceholder2; }
    /**
     * Black at alpha 38, shared with SolidHover.
     */
    public final long getGreenLightFunctionEffectStatelayerSoftDown_0d7_KjU() { return greenLightFunctionEffectStatelayerSoftDown; }
    /**
     * Black at alpha 15, the faintest light state layer.
     */
    public final long getGreenLightFunctionEffectStatelayerSoftHover_0d7_KjU() { return greenLightFunctionEffectStatelayerSoftHover; }
    public final long getGreenLightFunctionEffectStatelayerSolidDown_0d7_KjU() { return greenLightFunctionEffectStatelayerSolidDown; }
    public final long getGreenLightFunctionEffectStatelayerSolidHover_0d7_KjU() { return greenLightFunctionEffectStatelayerSolidHover; }
    public final long getGreenLightFunctionGeneralAquablueDecorative_0d7_KjU() { return greenLightFunctionGeneralAquablueDecorative; }
    public final long getGreenLightFunctionGeneralAquablueDefault_0d7_KjU() { return greenLightFunctionGeneralAquablueDefault; }
    public final long getGreenLightFunctionGeneralAquablueSubtle_0d7_KjU() { return greenLightFunctionGeneralAquablueSubtle; }
    public final long getGreenLightFunctionGeneralBlueDecorative_0d7_KjU() { return greenLightFunctionGeneralBlueDecorative; }
    public final long getGreenLightFunctionGeneralBlueDefault_0d7_KjU() { return greenLightFunctionGeneralBlueDefault; }
    public final long getGreenLightFunctionGeneralBlueSubtle_0d7_KjU() { return greenLightFunctionGeneralBlueSubtle; }
    public final long getGreenLightFunctionGeneralCobaltblueDecorative_0d7_KjU() { return greenLightFunctionGeneralCobaltblueDecorative; }
    public final long getGreenLightFunctionGeneralCobaltblueDefault_0d7_KjU() { return greenLightFunctionGeneralCobaltblueDefault; }
    public final long getGreenLightFunctionGeneralCobaltblueSubtle_0d7_KjU() { return greenLightFunctionGeneralCobaltblueSubtle; }
    public final long getGreenLightFunctionGeneralGreenDecorative_0d7_KjU() { return greenLightFunctionGeneralGreenDecorative; }
    public final long getGreenLightFunctionGeneralGreenDefault_0d7_KjU() { return greenLightFunctionGeneralGreenDefault; }
    public final long getGreenLightFunctionGeneralGreenSubtle_0d7_KjU() { return greenLightFunctionGeneralGreenSubtle; }
    public final long getGreenLightFunctionGeneralMagentaDefault_0d7_KjU() { return greenLightFunctionGeneralMagentaDefault; }
    public final long getGreenLightFunctionGeneralMagentaSubtle_0d7_KjU() { return greenLightFunctionGeneralMagentaSubtle; }
    public final long getGreenLightFunctionGeneralNeongreenDecorative_0d7_KjU() { return greenLightFunctionGeneralNeongreenDecorative; }
    public final long getGreenLightFunctionGeneralNeongreenDefault_0d7_KjU() { return greenLightFunctionGeneralNeongreenDefault; }
    public final long getGreenLightFunctionGeneralNeongreenSubtle_0d7_KjU() { return greenLightFunctionGeneralNeongreenSubtle; }
    public final long getGreenLightFunctionGeneralOrangeDecorative_0d7_KjU() { return greenLightFunctionGeneralOrangeDecorative; }
    public final long getGreenLightFunctionGeneralOrangeDefault_0d7_KjU() { return greenLightFunctionGeneralOrangeDefault; }
    public final long getGreenLightFunctionGeneralOrangeSubtle_0d7_KjU() { return greenLightFunctionGeneralOrangeSubtle; }
    public final long getGreenLightFunctionGeneralOrangeredDefault_0d7_KjU() { return greenLightFunctionGeneralOrangeredDefault; }
    public final long getGreenLightFunctionGeneralOrangeredSubtle_0d7_KjU() { return greenLightFunctionGeneralOrangeredSubtle; }
    public final long getGreenLightFunctionGeneralPaleblueDefault_0d7_KjU() { return greenLightFunctionGeneralPaleblueDefault; }
    public final long getGreenLightFunctionGeneralPaleblueSubtle_0d7_KjU() { return greenLightFunctionGeneralPaleblueSubtle; }
    public final long getGreenLightFunctionGeneralPalegreenDefault_0d7_KjU() { return greenLightFunctionGeneralPalegreenDefault; }
    public final long getGreenLightFunctionGeneralPalegreenSubtle_0d7_KjU() { return greenLightFunctionGeneralPalegreenSubtle; }
    public final long getGreenLightFunctionGeneralPalemagentaDefault_0d7_KjU() { return greenLightFunctionGeneralPalemagentaDefault; }
    public final long getGreenLightFunctionGeneralPalemagentaSubtle_0d7_KjU() { return greenLightFunctionGeneralPalemagentaSubtle; }
    public final long getGreenLightFunctionGeneralPalenavyDefault_0d7_KjU() { return greenLightFunctionGeneralPalenavyDefault; }
    public final long getGreenLightFunctionGeneralPalenavySubtle_0d7_KjU() { return greenLightFunctionGeneralPalenavySubtle; }
    public final long getGreenLightFunctionGeneralPaleorangeDecorative_0d7_KjU() { return greenLightFunctionGeneralPaleorangeDecorative; }
    public final long getGreenLightFunctionGeneralPaleorangeDefault_0d7_KjU() { return greenLightFunctionGeneralPaleorangeDefault; }
    public final long getGreenLightFunctionGeneralPaleorangeSubtle_0d7_KjU() { return greenLightFunctionGeneralPaleorangeSubtle; }
    public final long getGreenLightFunctionGeneralPaleredDefault_0d7_KjU() { return greenLightFunctionGeneralPaleredDefault; }
    public final long getGreenLightFunctionGeneralPaleredSubtle_0d7_KjU() { return greenLightFunctionGeneralPaleredSubtle; }
    public final long getGreenLightFunctionGeneralPaletealDefault_0d7_KjU() { return greenLightFunctionGeneralPaletealDefault; }
    public final long getGreenLightFunctionGeneralPaletealSubtle_0d7_KjU() { return greenLightFunctionGeneralPaletealSubtle; }
    public final long getGreenLightFunctionGeneralPalevioletDefault_0d7_KjU() { return greenLightFunctionGeneralPalevioletDefault; }
    public final long getGreenLightFunctionGeneralPalevioletSubtle_0d7_KjU() { return greenLightFunctionGeneralPalevioletSubtle; }
    public final long getGreenLightFunctionGeneralPaleyellowDefault_0d7_KjU() { return greenLightFunctionGeneralPaleyellowDefault; }
    public final long getGreenLightFunctionGeneralPaleyellowSubtle_0d7_KjU() { return greenLightFunctionGeneralPaleyellowSubtle; }
    public final long getGreenLightFunctionGeneralPurpleDecorative_0d7_KjU() { return greenLightFunctionGeneralPurpleDecorative; }
    public final long getGreenLightFunctionGeneralPurpleDefault_0d7_KjU() { return greenLightFunctionGeneralPurpleDefault; }
    public final long getGreenLightFunctionGeneralPurpleSubtle_0d7_KjU() { return greenLightFunctionGeneralPurpleSubtle; }
    public final long getGreenLightFunctionGeneralRedDecorative_0d7_KjU() { return greenLightFunctionGeneralRedDecorative; }
    public final long getGreenLightFunctionGeneralRedDefault_0d7_KjU() { return greenLightFunctionGeneralRedDefault; }
    public final long getGreenLightFunctionGeneralRedSubtle_0d7_KjU() { return greenLightFunctionGeneralRedSubtle; }
    public final long getGreenLightFunctionGeneralTealDecorative_0d7_KjU() { return greenLightFunctionGeneralTealDecorative; }
    public final long getGreenLightFunctionGeneralTealDefault_0d7_KjU() { return greenLightFunctionGeneralTealDefault; }
    public final long getGreenLightFunctionGeneralTealSubtle_0d7_KjU() { return greenLightFunctionGeneralTealSubtle; }
    public final long getGreenLightFunctionGeneralVioletDecorative_0d7_KjU() { return greenLightFunctionGeneralVioletDecorative; }
    public final long getGreenLightFunctionGeneralVioletDefault_0d7_KjU() { return greenLightFunctionGeneralVioletDefault; }
    public final long getGreenLightFunctionGeneralVioletSubtle_0d7_KjU() { return greenLightFunctionGeneralVioletSubtle; }
    public final long getGreenLightFunctionGeneralYellowDecorative_0d7_KjU() { return greenLightFunctionGeneralYellowDecorative; }
    public final long getGreenLightFunctionGeneralYellowDefault_0d7_KjU() { return greenLightFunctionGeneralYellowDefault; }
    public final long getGreenLightFunctionGeneralYellowSubtle_0d7_KjU() { return greenLightFunctionGeneralYellowSubtle; }
    public final long getGreenLightFunctionGeneralYellowgreenDecorative_0d7_KjU() { return greenLightFunctionGeneralYellowgreenDecorative; }
    public final long getGreenLightFunctionGeneralYellowgreenDefault_0d7_KjU() { return greenLightFunctionGeneralYellowgreenDefault; }
    public final long getGreenLightFunctionGeneralYellowgreenSubtle_0d7_KjU() { return greenLightFunctionGeneralYellowgreenSubtle; }
    public final long getGreenLightFunctionSpecificBboomred_0d7_KjU() { return greenLightFunctionSpecificBboomred; }
    public final long getGreenLightFunctionSpecificCalendarpurple_0d7_KjU() { return greenLightFunctionSpecificCalendarpurple; }
    public final long getGreenLightFunctionSpecificClipblue_0d7_KjU() { return greenLightFunctionSpecificClipblue; }
    public final long getGreenLightFunctionSpecificClipgreen_0d7_KjU() { return greenLightFunctionSpecificClipgreen; }
    public final long getGreenLightFunctionSpecificClippurple_0d7_KjU() { return greenLightFunctionSpecificClippurple; }
    public final long getGreenLightFunctionSpecificDictionarynavy_0d7_KjU() { return greenLightFunctionSpecificDictionarynavy; }
    public final long getGreenLightFunctionSpecificEntertainmagenta_0d7_KjU() { return greenLightFunctionSpecificEntertainmagenta; }
    public final long getGreenLightFunctionSpecificLike_0d7_KjU() { return greenLightFunctionSpecificLike; }
    public final long getGreenLightFunctionSpecificLinkMobile_0d7_KjU() { return greenLightFunctionSpecificLinkMobile; }
    public final long getGreenLightFunctionSpecificLinkPc_0d7_KjU() { return greenLightFunctionSpecificLinkPc; }
    public final long getGreenLightFunctionSpecificLinkVisited_0d7_KjU() { return greenLightFunctionSpecificLinkVisited; }
    public final long getGreenLightFunctionSpecificLogisticsnavy_0d7_KjU() { return greenLightFunctionSpecificLogisticsnavy; }
    public final long getGreenLightFunctionSpecificMemogreen_0d7_KjU() { return greenLightFunctionSpecificMemogreen; }
    public final long getGreenLightFunctionSpecificNewsblue_0d7_KjU() { return greenLightFunctionSpecificNewsblue; }
    public final long getGreenLightFunctionSpecificNewscobaltblue_0d7_KjU() { return greenLightFunctionSpecificNewscobaltblue; }
    public final long getGreenLightFunctionSpecificNpaygreen_0d7_KjU() { return greenLightFunctionSpecificNpaygreen; }
    public final long getGreenLightFunctionSpecificPapagoblue_0d7_KjU() { return greenLightFunctionSpecificPapagoblue; }
    /**
     * White at alpha 38. The dark Alpha1 is black at alpha 38.
     */
    public final long getGreenLightNeutralBackgroundAlpha1_0d7_KjU() { return greenLightNeutralBackgroundAlpha1; }
    public final long getGreenLightNeutralBackgroundAlpha2_0d7_KjU() { return greenLightNeutralBackgroundAlpha2; }
    public final long getGreenLightNeutralBackgroundBaseBasic_0d7_KjU() { return greenLightNeutralBackgroundBaseBasic; }
    public final long getGreenLightNeutralBackgroundBaseLegacy_0d7_KjU() { return greenLightNeutralBackgroundBaseLegacy; }
    /**
     * Returns opaque white, 0xFFFFFFFF.
     */
    public final long getGreenLightNeutralBackgroundDefault_0d7_KjU() { return greenLightNeutralBackgroundDefault; }
    public final long getGreenLightNeutralBackgroundDimmedBackdrop1_0d7_KjU() { return greenLightNeutralBackgroundDimmedBackdrop1; }
    public final long getGreenLightNeutralBackgroundDimmedBackdrop2_0d7_KjU() { return greenLightNeutralBackgroundDimmedBackdrop2; }
    public final long getGreenLightNeutralBackgroundDimmedBold_0d7_KjU() { return greenLightNeutralBackgroundDimmedBold; }
    public final long getGreenLightNeutralBackgroundDimmedDefault_0d7_KjU() { return greenLightNeutralBackgroundDimmedDefault; }
    public final long getGreenLightNeutralBackgroundDimmedGhost_0d7_KjU() { return greenLightNeutralBackgroundDimmedGhost; }
    public final long getGreenLightNeutralBackgroundDimmedSubtle_0d7_KjU() { return greenLightNeutralBackgroundDimmedSubtle; }
    public final long getGreenLightNeutralBackgroundDisabled_0d7_KjU() { return greenLightNeutralBackgroundDisabled; }
    public final long getGreenLightNeutralBackgroundInverted1_0d7_KjU() { return greenLightNeutralBackgroundInverted1; }
    public final long getGreenLightNeutralBackgroundInverted2_0d7_KjU() { return greenLightNeutralBackgroundInverted2; }
    public final long getGreenLightNeutralBackgroundInverted3_0d7_KjU() { return greenLightNeutralBackgroundInverted3; }
    /**
     * Returns 0, transparent black, the first InvertedAlpha step.
     */
    public final long getGreenLightNeutralBackgroundInvertedAlpha0_0d7_KjU() { return greenLightNeutralBackgroundInvertedAlpha0; }
    public final long getGreenLightNeutralBackgroundInvertedAlpha1_0d7_KjU() { return greenLightNeutralBackgroundInvertedAlpha1; }
    public final long getGreenLightNeutralBackgroundInvertedAlpha2_0d7_KjU() { return greenLightNeutralBackgroundInvertedAlpha2; }
    public final long getGreenLightNeutralBackgroundRaised1_0d7_KjU() { return greenLightNeutralBackgroundRaised1; }
    public final long getGreenLightNeutralBackgroundRaised2_0d7_KjU() { return greenLightNeutralBackgroundRaised2; }
    public final long getGreenLightNeutralBackgroundSeparated1_0d7_KjU() { return greenLightNeutralBackgroundSeparated1; }
    public final long getGreenLightNeutralBackgroundSeparated2_0d7_KjU() { return greenLightNeutralBackgroundSeparated2; }
    public final long getGreenLightNeutralBackgroundStaticAlphablack1_0d7_KjU() { return greenLightNeutralBackgroundStaticAlphablack1; }
    public final long getGreenLightNeutralBackgroundStaticAlphablack2_0d7_KjU() { return greenLightNeutralBackgroundStaticAlphablack2; }
    public final long getGreenLightNeutralBackgroundStaticAlphablack3_0d7_KjU() { return greenLightNeutralBackgroundStaticAlphablack3; }
    public final long getGreenLightNeutralBackgroundStaticAlphawhite_0d7_KjU() { return greenLightNeutralBackgroundStaticAlphawhite; }
    public final long getGreenLightNeutralBackgroundStaticWhite_0d7_KjU() { return greenLightNeutralBackgroundStaticWhite; }
    public final long getGreenLightNeutralForegroundAlpha_0d7_KjU() { return greenLightNeutralForegroundAlpha; }
    public final long getGreenLightNeutralForegroundDecorative1_0d7_KjU() { return greenLightNeutralForegroundDecorative1; }
    public final long getGreenLightNeutralForegroundDecorative2_0d7_KjU() { return greenLightNeutralForegroundDecorative2; }
    public final long getGreenLightNeutralForegroundDecorative3_0d7_KjU() { return greenLightNeutralForegroundDecorative3; }
    /**
     * Returns opaque black, 0xFF000000.
     */
    public final long getGreenLightNeutralForegroundDefault_0d7_KjU() { return greenLightNeutralForegroundDefault; }
    public final long getGreenLightNeutralForegroundDisabled_0d7_KjU() { return greenLightNeutralForegroundDisabled; }
    public final long getGreenLightNeutralForegroundDot_0d7_KjU() { return greenLightNeutralForegroundDot; }
    public final long getGreenLightNeutralForegroundInvertedAlpha_0d7_KjU() { return greenLightNeutralForegroundInvertedAlpha; }
    public final long getGreenLightNeutralForegroundInvertedDefault_0d7_KjU() { return greenLightNeutralForegroundInvertedDefault; }
    public final long getGreenLightNeutralForegroundStaticAlphablack1_0d7_KjU() { return greenLightNeutralForegroundStaticAlphablack1; }
    public final long getGreenLightNeutralForegroundStaticAlphablack2_0d7_KjU() { return greenLightNeutralForegroundStaticAlphablack2; }
    public final long getGreenLightNeutralForegroundStaticAlphawhite1_0d7_KjU() { return greenLightNeutralForegroundStaticAlphawhite1; }
    public final long getGreenLightNeutralForegroundStaticAlphawhite2_0d7_KjU() { return greenLightNeutralForegroundStaticAlphawhite2; }
    /**
     * Pure opaque black, unlike the dark StaticBlack.
     */
    public final long getGreenLightNeutralForegroundStaticBlack_0d7_KjU() { return greenLightNeutralForegroundStaticBlack; }
    public final long getGreenLightNeutralForegroundStaticWhite_0d7_KjU() { return greenLightNeutralForegroundStaticWhite; }
    public final long getGreenLightNeutralForegroundSubtle1_0d7_KjU() { return greenLightNeutralForegroundSubtle1; }
    public final long getGreenLightNeutralForegroundSubtle2_0d7_KjU() { return greenLightNeutralForegroundSubtle2; }
    public final long getGreenLightNeutralStrokeActivated1_0d7_KjU() { return greenLightNeutralStrokeActivated1; }
    public final long getGreenLightNeutralStrokeActivated2_0d7_KjU() { return greenLightNeutralStrokeActivated2; }
    public final long getGreenLightNeutralStrokeDefault_0d7_KjU() { return greenLightNeutralStrokeDefault; }
    public final long getGreenLightNeutralStrokeDisabled1_0d7_KjU() { return greenLightNeutralStrokeDisabled1; }
    public final long getGreenLightNeutralStrokeDisabled2_0d7_KjU() { return greenLightNeutralStrokeDisabled2; }
    public final long getGreenLightNeutralStrokeDivider_0d7_KjU() { return greenLightNeutralStrokeDivider; }
    public final long getGreenLightNeutralStrokeEmphasis_0d7_KjU() { return greenLightNeutralStrokeEmphasis; }
    /**
     * Opaque black focus stroke.
     */
    public final long getGreenLightNeutralStrokeKeyboardfocus_0d7_KjU() { return greenLightNeutralStrokeKeyboardfocus; }
    public final long getGreenLightNeutralStrokeStaticDefault_0d7_KjU() { return greenLightNeutralStrokeStaticDefault; }
    public final long getGreenLightNeutralStrokeStaticSubtle_0d7_KjU() { return greenLightNeutralStrokeStaticSubtle; }
    public final long getGreenLightNeutralStrokeStaticWhite1_0d7_KjU() { return greenLightNeutralStrokeStaticWhite1; }
    public final long getGreenLightNeutralStrokeStaticWhite2_0d7_KjU() { return greenLightNeutralStrokeStaticWhite2; }
    public final long getGreenLightNeutralStrokeSubtle1_0d7_KjU() { return greenLightNeutralStrokeSubtle1; }
    public final long getGreenLightNeutralStrokeSubtle2_0d7_KjU() { return greenLightNeutralStrokeSubtle2; }
    /**
     * Returns 247642: alpha 0 with the Decorative green RGB.
     */
    public final long getGreenLightPrimaryBackgroundAlpha0_0d7_KjU() { return greenLightPrimaryBackgroundAlpha0; }
    public final long getGreenLightPrimaryBackgroundAlpha1_0d7_KjU() { return greenLightPrimaryBackgroundAlpha1; }
    public final long getGreenLightPrimaryBackgroundAlpha2_0d7_KjU() { return greenLightPrimaryBackgroundAlpha2; }
    public final long getGreenLightPrimaryBackgroundDecorative_0d7_KjU() { return greenLightPrimaryBackgroundDecorative; }
    public final long getGreenLightPrimaryBackgroundDefault_0d7_KjU() { return greenLightPrimaryBackgroundDefault; }
    public final long getGreenLightPrimaryBackgroundSubtle1_0d7_KjU() { return greenLightPrimaryBackgroundSubtle1; }
    public final long getGreenLightPrimaryBackgroundSubtle2_0d7_KjU() { return greenLightPrimaryBackgroundSubtle2; }
    public final long getGreenLightPrimaryForegroundDecorative_0d7_KjU() { return greenLightPrimaryForegroundDecorative; }
    /**
     * Same value as the light PrimaryBackgroundDefault getter.
     */
    public final long getGreenLightPrimaryForegroundDefault_0d7_KjU() { return greenLightPrimaryForegroundDefault; }
    public final long getGreenLightPrimaryForegroundInverted_0d7_KjU() { return greenLightPrimaryForegroundInverted; }
    public final long getGreenLightPrimaryForegroundSubtle_0d7_KjU() { return greenLightPrimaryForegroundSubtle; }
    public final long getGreenLightPrimaryStrokeDecorative1_0d7_KjU() { return greenLightPrimaryStrokeDecorative1; }
    public final long getGreenLightPrimaryStrokeDecorative2_0d7_KjU() { return greenLightPrimaryStrokeDecorative2; }
    public final long getGreenLightPrimaryStrokeDefault_0d7_KjU() { return greenLightPrimaryStrokeDefault; }
    public final long getGreenLightPrimaryStrokeSubtle_0d7_KjU() { return greenLightPrimaryStrokeSubtle; }
    /**
     * Returns 3310589: alpha 0 with the secondary blue RGB.
     */
    public final long getGreenLightSecondaryBackgroundAlpha0_0d7_KjU() { return greenLightSecondaryBackgroundAlpha0; }
    public final long getGreenLightSecondaryBackgroundAlpha1_0d7_KjU() { return greenLightSecondaryBackgroundAlpha1; }
    public final long getGreenLightSecondaryBackgroundAlpha2_0d7_KjU() { return greenLightSecondaryBackgroundAlpha2; }
    public final long getGreenLightSecondaryBackgroundDecorative_0d7_KjU() { return greenLightSecondaryBackgroundDecorative; }
    public final long getGreenLightSecondaryBackgroundDefault_0d7_KjU() { return greenLightSecondaryBackgroundDefault; }
    public final long getGreenLightSecondaryBackgroundSubtle1_0d7_KjU() { return greenLightSecondaryBackgroundSubtle1; }
    public final long getGreenLightSecondaryBackgroundSubtle2_0d7_KjU() { return greenLightSecondaryBackgroundSubtle2; }
    public final long getGreenLightSecondaryForegroundDecorative_0d7_KjU() { return greenLightSecondaryForegroundDecorative; }
    /**
     * Same value as the light SecondaryBackgroundDefault getter.
     */
    public final long getGreenLightSecondaryForegroundDefault_0d7_KjU() { return greenLightSecondaryForegroundDefault; }
    public final long getGreenLightSecondaryForegroundInverted_0d7_KjU() { return greenLightSecondaryForegroundInverted; }
    public final long getGreenLightSecondaryForegroundSubtle_0d7_KjU() { return greenLightSecondaryForegroundSubtle; }
    public final long getGreenLightSecondaryStrokeDecorative1_0d7_KjU() { return greenLightSecondaryStrokeDecorative1; }
    public final long getGreenLightSecondaryStrokeDecorative2_0d7_KjU() { return greenLightSecondaryStrokeDecorative2; }
    public final long getGreenLightSecondaryStrokeDefault_0d7_KjU() { return greenLightSecondaryStrokeDefault; }
    /**
     * Same value as the light SecondaryBackgroundSubtle2 getter.
     */
    public final long getGreenLightSecondaryStrokeSubtle_0d7_KjU() { return greenLightSecondaryStrokeSubtle; }
}
