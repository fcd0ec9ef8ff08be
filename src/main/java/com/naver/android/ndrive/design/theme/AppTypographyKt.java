/*
 * Builds one fixed set of twelve text styles when the class loads and exposes it both directly and
 * as the default of a static composition local. All twelve use the sans-serif family and differ
 * only in size, weight and letter spacing, running from 26sp bold down to 10sp normal. The local's
 * default factory returns that same prebuilt object, so a read with no provider gets the shared
 * set. Because the local is static, providing a different set recomposes everything under the
 * provider, not only its readers.
 */
package com.naver.android.ndrive.design.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

public final class AppTypographyKt {
    /**
     * The default factory runs only on the first read without a provider, and by then the static
     * block below has assigned appTypography. Declaring the local first therefore does not capture
     * a null.
     */
    @NotNull
    private static final ProvidableCompositionLocal<AppTypography> LocalAppTypography = CompositionLocalKt.staticCompositionLocalOf(() -> defaultAppTypography());
    @NotNull
    private static final AppTypography appTypography;

    static {
        // Each style is built from four lines: the sans-serif family, a size in sp, a weight, and
        // a length named center. That length goes into TextStyle's letter-spacing slot, the eighth
        // argument, and the other arguments are passed as zero or null.
        FontFamily sansSerif = FontFamily.Companion.getSansSerif();
        long sp = TextUnitKt.getSp(26);
        FontWeight bold = FontWeight.Companion.getBold();
        long center = TextUnitKt.getSp(-0.5d);
        // This is the largest style, 26sp bold with -0.5sp spacing, and it fills the first
        // AppTypography slot.
        TextStyle textStyle = new TextStyle(0L, sp, bold, null, null, sansSerif, null, center, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif2 = FontFamily.Companion.getSansSerif();
        long sp2 = TextUnitKt.getSp(17);
        FontWeight bold2 = FontWeight.Companion.getBold();
        long center2 = TextUnitKt.getSp(-0.5d);
        TextStyle textStyle2 = new TextStyle(0L, sp2, bold2, null, null, sansSerif2, null, center2, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif3 = FontFamily.Companion.getSansSerif();
        long sp3 = TextUnitKt.getSp(16);
        FontWeight normal = FontWeight.Companion.getNormal();
        long center3 = TextUnitKt.getSp(-0.5d);
        TextStyle textStyle3 = new TextStyle(0L, sp3, normal, null, null, sansSerif3, null, center3, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif4 = FontFamily.Companion.getSansSerif();
        long sp4 = TextUnitKt.getSp(15);
        FontWeight normal2 = FontWeight.Companion.getNormal();
        // The 26, 17, 16 and 14sp styles use -0.5sp spacing, while the 15, 13, 12, 11 and 10sp
        // styles use 0; this is the first 0.
        long center4 = TextUnitKt.getSp(0);
        TextStyle textStyle4 = new TextStyle(0L, sp4, normal2, null, null, sansSerif4, null, center4, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        // This style has the same 15sp size and spacing as the one before it and differs only in
        // its bold weight. The 14sp and 13sp pairs follow the same normal-then-bold pattern.
        FontFamily sansSerif5 = FontFamily.Companion.getSansSerif();
        long sp5 = TextUnitKt.getSp(15);
        FontWeight bold3 = FontWeight.Companion.getBold();
        long center5 = TextUnitKt.getSp(0);
        TextStyle textStyle5 = new TextStyle(0L, sp5, bold3, null, null, sansSerif5, null, center5, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif6 = FontFamily.Companion.getSansSerif();
        long sp6 = TextUnitKt.getSp(14);
        FontWeight normal3 = FontWeight.Companion.getNormal();
        long center6 = TextUnitKt.getSp(-0.5d);
        TextStyle textStyle6 = new TextStyle(0L, sp6, normal3, null, null, sansSerif6, null, center6, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif7 = FontFamily.Companion.getSansSerif();
        long sp7 = TextUnitKt.getSp(14);
        FontWeight bold4 = FontWeight.Companion.getBold();
        long center7 = TextUnitKt.getSp(-0.5d);
        TextStyle textStyle7 = new TextStyle(0L, sp7, bold4, null, null, sansSerif7, null, center7, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif8 = FontFamily.Companion.getSansSerif();
        long sp8 = TextUnitKt.getSp(13);
        FontWeight normal4 = FontWeight.Companion.getNormal();
        long center8 = TextUnitKt.getSp(0);
        TextStyle textStyle8 = new TextStyle(0L, sp8, normal4, null, null, sansSerif8, null, center8, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif9 = FontFamily.Companion.getSansSerif();
        long sp9 = TextUnitKt.getSp(13);
        FontWeight bold5 = FontWeight.Companion.getBold();
        long center9 = TextUnitKt.getSp(0);
        TextStyle textStyle9 = new TextStyle(0L, sp9, bold5, null, null, sansSerif9, null, center9, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        // The last three styles, at 12, 11 and 10sp, are all normal weight with 0 spacing.
        FontFamily sansSerif10 = FontFamily.Companion.getSansSerif();
        long sp10 = TextUnitKt.getSp(12);
        FontWeight normal5 = FontWeight.Companion.getNormal();
        long center10 = TextUnitKt.getSp(0);
        TextStyle textStyle10 = new TextStyle(0L, sp10, normal5, null, null, sansSerif10, null, center10, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif11 = FontFamily.Companion.getSansSerif();
        long sp11 = TextUnitKt.getSp(11);
        FontWeight normal6 = FontWeight.Companion.getNormal();
        long center11 = TextUnitKt.getSp(0);
        TextStyle textStyle11 = new TextStyle(0L, sp11, normal6, null, null, sansSerif11, null, center11, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        FontFamily sansSerif12 = FontFamily.Companion.getSansSerif();
        long sp12 = TextUnitKt.getSp(10);
        FontWeight normal7 = FontWeight.Companion.getNormal();
        long center12 = TextUnitKt.getSp(0);
        TextStyle textStyle12 = new TextStyle(0L, sp12, normal7, null, null, sansSerif12, null, center12, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777049, null);
        // Argument order is the only link between each style and its AppTypography slot, so the
        // first slot holds 26sp bold and the twelfth holds 10sp normal. Reordering these arguments
        // silently swaps the styles.
        appTypography = new AppTypography(textStyle, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7, textStyle8, textStyle9, textStyle10, textStyle11, textStyle12);
    }

    /**
     * Feeds the local's default factory and returns the shared set itself, not a copy.
     */
    private static final AppTypography defaultAppTypography() {
        return appTypography;
    }

    @NotNull
    public static final ProvidableCompositionLocal<AppTypography> getLocalAppTypography() {
        return LocalAppTypography;
    }

    /**
     * Gives the same set to code that has no Composer to read the local with.
     */
    @NotNull
    public static final AppTypography getAppTypography() {
        return appTypography;
    }
}
