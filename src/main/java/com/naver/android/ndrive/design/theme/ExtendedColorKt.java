/*
 * Defines a light and a dark extended color scheme plus three standalone colors, all fixed when
 * the class loads, along with a static composition local for schemes. The local's default is a
 * scheme whose colors are all unspecified. So the light or dark scheme reaches readers of the
 * local only when some caller provides one, and the getters hand out the shared instances for that
 * purpose. Each scheme is built positionally from seventeen colors followed by null.
 */
package com.naver.android.ndrive.design.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

public final class ExtendedColorKt {
    /**
     * The default factory builds the all-unspecified scheme on the first read without a provider;
     * it does not fall back to the light scheme.
     */
    @NotNull
    private static final ProvidableCompositionLocal<ExtendedColorScheme> LocalExtendedColorScheme = CompositionLocalKt.staticCompositionLocalOf(() -> defaultExtendedColorScheme());
    @NotNull
    private static final ExtendedColorScheme extendedDarkColorScheme;

    @NotNull
    private static final ExtendedColorScheme extendedLightColorScheme;
    private static final long gray66;
    private static final long plusGradientEnd;
    private static final long plusGradientStart;

    static {
        // Colors are given as packed ARGB longs, and Color1 through Color8 fill the light scheme's
        // first eight slots in order.
        long Color1 = ColorKt.Color(4280427042L);
        long Color2 = ColorKt.Color(4287467928L);
        long Color3 = ColorKt.Color(4284638573L);
        long Color4 = ColorKt.Color(4282415359L);
        long Color5 = ColorKt.Color(4294916912L);
        long Color6 = ColorKt.Color(4287269518L);
        long Color7 = ColorKt.Color(4284638573L);
        long Color8 = ColorKt.Color(4284638061L);
        Color.Companion companion = Color.Companion;
        // The ninth slot is plain black in the light scheme and plain white in the dark one.
        long black_0d7_KjU = companion.getBlack_0d7_KjU();
        long Color9 = ColorKt.Color(4294967295L);
        long Color10 = ColorKt.Color(4294244090L);
        long Color11 = ColorKt.Color(4292993505L);
        long Color12 = ColorKt.Color(4293915126L);
        long Color13 = ColorKt.Color(4282415359L);
        long Color14 = ColorKt.Color(4292404223L);
        // Slot order must match ExtendedColorScheme's constructor. Some values repeat: the third
        // and seventh slots share one color, as do the fourth and fourteenth.
        extendedLightColorScheme = new ExtendedColorScheme(Color1, Color2, Color3, Color4, Color5, Color6, Color7, Color8, black_0d7_KjU, Color9, Color10, Color11, Color12, Color13, Color14, ColorKt.Color(4293454056L), ColorKt.Color(4293521663L), null);
        // The dark scheme is built the same way from Color15 onward. The first slot and the sixth
        // to eighth slots all share one color, and the second and third slots share another.
        long Color15 = ColorKt.Color(4293980402L);
        long Color16 = ColorKt.Color(4288980908L);
        long Color17 = ColorKt.Color(4288980908L);
        long Color18 = ColorKt.Color(4285109759L);
        long Color19 = ColorKt.Color(4294928222L);
        long Color20 = ColorKt.Color(4293980402L);
        long Color21 = ColorKt.Color(4293980402L);
        long Color22 = ColorKt.Color(4293980402L);
        long white_0d7_KjU = companion.getWhite_0d7_KjU();
        long Color23 = ColorKt.Color(4281348147L);
        long Color24 = ColorKt.Color(4282401095L);
        long Color25 = ColorKt.Color(4284440944L);
        long Color26 = ColorKt.Color(4284440944L);
        long Color27 = ColorKt.Color(4285109759L);
        // Unlike the light scheme, the last three slots here repeat earlier dark values. The
        // fifteenth and seventeenth match the twelfth and thirteenth, and the sixteenth matches
        // the eleventh.
        extendedDarkColorScheme = new ExtendedColorScheme(Color15, Color16, Color17, Color18, Color19, Color20, Color21, Color22, white_0d7_KjU, Color23, Color24, Color25, Color26, Color27, ColorKt.Color(4284440944L), ColorKt.Color(4282401095L), ColorKt.Color(4284440944L), null);
        // These three colors stand apart from both schemes and stay the same in light and dark.
        gray66 = ColorKt.Color(4284900966L);
        plusGradientStart = ColorKt.Color(4282418175L);
        plusGradientEnd = ColorKt.Color(4278243702L);
    }

    /**
     * Fills all seventeen slots with Color.Unspecified, one call per slot. It is reached only
     * through the local's default factory.
     */
    private static final ExtendedColorScheme defaultExtendedColorScheme() {
        Color.Companion companion = Color.Companion;
        long unspecified_0d7_KjU = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU2 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU3 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU4 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU5 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU6 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU7 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU8 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU9 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU10 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU11 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU12 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU13 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU14 = companion.getUnspecified_0d7_KjU();
        long unspecified_0d7_KjU15 = companion.getUnspecified_0d7_KjU();
        return new ExtendedColorScheme(unspecified_0d7_KjU, unspecified_0d7_KjU2, unspecified_0d7_KjU3, unspecified_0d7_KjU4, unspecified_0d7_KjU5, unspecified_0d7_KjU6, unspecified_0d7_KjU7, unspecified_0d7_KjU8, unspecified_0d7_KjU9, unspecified_0d7_KjU10, unspecified_0d7_KjU11, unspecified_0d7_KjU12, unspecified_0d7_KjU13, unspecified_0d7_KjU14, unspecified_0d7_KjU15, companion.getUnspecified_0d7_KjU(), companion.getUnspecified_0d7_KjU(), null);
    }

    @NotNull
    public static final ProvidableCompositionLocal<ExtendedColorScheme> getLocalExtendedColorScheme() {
        return LocalExtendedColorScheme;
    }

    /**
     * Each call returns the same shared scheme object, since the fields are assigned once.
     */
    @NotNull
    public static final ExtendedColorScheme getExtendedLightColorScheme() {
        return extendedLightColorScheme;
    }

    @NotNull
    public static final ExtendedColorScheme getExtendedDarkColorScheme() {
        return extendedDarkColorScheme;
    }

    public static final long getGray66() {
        return gray66;
    }

    public static final long getPlusGradientStart() {
        return plusGradientStart;
    }

    public static final long getPlusGradientEnd() {
        return plusGradientEnd;
    }
}
