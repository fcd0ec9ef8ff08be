/*
 * Builds a fixed set of Compose TextStyle values for a typography scale once, when the class is
 * first initialized, and hands them out through getters on the single INSTANCE. The static block
 * builds every style from the same five inputs: the default font family, a font size and a line
 * height in sp, a negated letter spacing and a FontWeight. It then stores the result in a private
 * static final field. Styles form five families of four sizes, each size in weights 400, 500, 600
 * and 700, plus two extended styles with their own values. Nothing changes after initialization,
 * so repeated calls to one getter return the same object.
 */
package com.naver.bonui.foundation.compose.auto.tokens;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

import org.jetbrains.annotations.NotNull;

/**
 * 타이포그래피 토큰
 *
 * Display (40, 32, 28, 24), Heading (22, 20, 19, 18), Label (17, 16, 15, 14), Paragraph (17, 16, 15, 14), Detail (13, 12, 11, 10) 계층
 */
@StabilityInferred(parameters = 1)
public final class TypographyTokens {
    // Display
    @NotNull
    private static final TextStyle displayLarge400;
    /**
     * Display fields hold the four largest family sizes. Names give the family, then the size
     * step, then the weight. The static block fills them from Large (40sp) down to Xsmall (24sp).
     * The weight variants of one size share font size, line height and letter spacing and differ
     * only in FontWeight. Each field is declared without an initializer, and Java requires each
     * static final field to be assigned exactly once in the static block. A new token therefore
     * needs both a declaration here and one assignment below.
     */
    @NotNull
    private static final TextStyle displayLarge500;
    @NotNull
    private static final TextStyle displayLarge600;
    @NotNull
    private static final TextStyle displayLarge700;
    /**
     * displayMedium fields start here. Their styles use 32sp text on 40sp lines, the same 8sp gap
     * between font size and line height as displayLarge.
     */
    @NotNull
    private static final TextStyle displayMedium400;
    @NotNull
    private static final TextStyle displayMedium500;
    @NotNull
    private static final TextStyle displayMedium600;
    @NotNull
    private static final TextStyle displayMedium700;
    /**
     * displaySmall variants use 28sp text on 36sp lines, again an 8sp gap.
     */
    @NotNull
    private static final TextStyle displaySmall400;
    @NotNull
    private static final TextStyle displaySmall500;
    @NotNull
    private static final TextStyle displaySmall600;
    @NotNull
    private static final TextStyle displaySmall700;
    /**
     * displayXsmall variants use 24sp on 32sp. This is the smallest Display size, yet it is still
     * larger than any Heading, whose largest size is 22sp.
     */
    @NotNull
    private static final TextStyle displayXsmall400;
    @NotNull
    private static final TextStyle displayXsmall500;
    @NotNull
    private static final TextStyle displayXsmall600;
    @NotNull
    private static final TextStyle displayXsmall700;

    // Heading
    @NotNull
    private static final TextStyle headingLarge400;
    /**
     * Heading fields use sizes 22, 20, 19 and 18sp. The steps are uneven: Large to Medium drops
     * 2sp while the later steps drop 1sp. Moving a heading one step down is therefore not a fixed
     * proportional change.
     */
    @NotNull
    private static final TextStyle headingLarge500;
    @NotNull
    private static final TextStyle headingLarge600;
    @NotNull
    private static final TextStyle headingLarge700;
    @NotNull
    private static final TextStyle headingMedium400;
    /**
     * headingMedium variants use 20sp on 25sp lines.
     */
    @NotNull
    private static final TextStyle headingMedium500;
    @NotNull
    private static final TextStyle headingMedium600;
    @NotNull
    private static final TextStyle headingMedium700;
    @NotNull
    private static final TextStyle headingSmall400;
    /**
     * headingSmall variants use 19sp but keep the 25sp line height of headingMedium.
     */
    @NotNull
    private static final TextStyle headingSmall500;
    @NotNull
    private static final TextStyle headingSmall600;
    @NotNull
    private static final TextStyle headingSmall700;
    @NotNull
    private static final TextStyle headingXsmall400;
    /**
     * headingXsmall variants use 18sp on 24sp lines.
     */
    @NotNull
    private static final TextStyle headingXsmall500;
    @NotNull
    private static final TextStyle headingXsmall600;
    @NotNull
    private static final TextStyle headingXsmall700;

    // Label
    @NotNull
    private static final TextStyle labelLarge400;
    /**
     * Label fields share the font sizes 17 to 14sp with the Paragraph fields but use line heights
     * only 5sp above the font size. Switching text between Label and Paragraph of the same size
     * step keeps the glyph size and changes the line spacing by 4sp.
     */
    @NotNull
    private static final TextStyle labelLarge500;
    @NotNull
    private static final TextStyle labelLarge600;
    @NotNull
    private static final TextStyle labelLarge700;
    @NotNull
    private static final TextStyle labelMedium400;
    @NotNull
    private static final TextStyle labelMedium500;
    @NotNull
    private static final TextStyle labelMedium600;
    @NotNull
    private static final TextStyle labelMedium700;
    @NotNull
    private static final TextStyle labelSmall400;
    /**
     * labelSmall variants use 15sp on 20sp lines.
     */
    @NotNull
    private static final TextStyle labelSmall500;
    @NotNull
    private static final TextStyle labelSmall600;
    @NotNull
    private static final TextStyle labelSmall700;
    @NotNull
    private static final TextStyle labelXsmall400;
    @NotNull
    private static final TextStyle labelXsmall500;
    @NotNull
    private static final TextStyle labelXsmall600;
    @NotNull
    private static final TextStyle labelXsmall700;

    // Paragraph
    @NotNull
    private static final TextStyle paragraphLarge400;
    /**
     * Paragraph fields use line heights 9sp above the font size at every step, for example 17sp
     * text on 26sp lines. Their line-height ratio therefore grows as the font shrinks.
     */
    @NotNull
    private static final TextStyle paragraphLarge500;
    @NotNull
    private static final TextStyle paragraphLarge600;
    @NotNull
    private static final TextStyle paragraphLarge700;
    @NotNull
    private static final TextStyle paragraphMedium400;
    @NotNull
    private static final TextStyle paragraphMedium500;
    @NotNull
    private static final TextStyle paragraphMedium600;
    @NotNull
    private static final TextStyle paragraphMedium700;
    @NotNull
    private static final TextStyle paragraphSmall400;
    /**
     * paragraphSmall variants use 15sp on 24sp lines.
     */
    @NotNull
    private static final TextStyle paragraphSmall500;
    @NotNull
    private static final TextStyle paragraphSmall600;
    @NotNull
    private static final TextStyle paragraphSmall700;
    @NotNull
    private static final TextStyle paragraphXsmall400;
    @NotNull
    private static final TextStyle paragraphXsmall500;
    @NotNull
    private static final TextStyle paragraphXsmall600;
    @NotNull
    private static final TextStyle paragraphXsmall700;

    // Detail
    @NotNull
    private static final TextStyle detailLarge400;
    /**
     * Detail fields hold the smallest family sizes, 13 down to 10sp. Their line heights shrink
     * faster than the font: the gap is 5sp at 13sp but only 2sp at 11sp and 10sp.
     */
    @NotNull
    private static final TextStyle detailLarge500;
    @NotNull
    private static final TextStyle detailLarge600;
    @NotNull
    private static final TextStyle detailLarge700;
    @NotNull
    private static final TextStyle detailMedium400;
    @NotNull
    private static final TextStyle detailMedium500;
    @NotNull
    private static final TextStyle detailMedium600;
    @NotNull
    private static final TextStyle detailMedium700;
    @NotNull
    private static final TextStyle detailSmall400;
    /**
     * detailSmall variants use 11sp on 13sp, the tightest line-height ratio in the class.
     */
    @NotNull
    private static final TextStyle detailSmall500;
    @NotNull
    private static final TextStyle detailSmall600;
    @NotNull
    private static final TextStyle detailSmall700;
    @NotNull
    private static final TextStyle detailXsmall400;
    @NotNull
    private static final TextStyle detailXsmall500;
    @NotNull
    private static final TextStyle detailXsmall600;
    @NotNull
    private static final TextStyle detailXsmall700;

    // Extended
    @NotNull
    private static final TextStyle extendedClipprofile;
    /**
     * The two extended styles sit outside the size-and-weight grid. Each is assigned once, at the
     * end of the static block, with its own size, spacing and weight, and neither has 400 to 700
     * siblings.
     */
    @NotNull
    private static final TextStyle extendedC2ctop;

    /**
     * Created during class initialization before the static block runs, because static field
     * initializers and static blocks execute in textual order. The private constructor is empty,
     * so this order does no harm. A constructor that read any style field would see null at this
     * point.
     */
    @NotNull
    public static final TypographyTokens INSTANCE = new TypographyTokens();
    public static final int $stable = 0;

    static {
        // Display
        FontFamily.Companion companion = FontFamily.Companion;
        // The default family is fetched again before each style rather than held in one local.
        // Changing the typeface for the whole scale therefore means changing every one of these
        // assignments, not a single line.
        SystemFontFamily family = companion.getDefault();
        // getSp turns a plain number into a TextUnit carried as a packed long, so 40 here becomes
        // a 40sp font size. As sp units do, it scales with the user's font-size setting.
        long fontSize = TextUnitKt.getSp(40);
        // A 48sp line height against a 40sp font leaves 8sp of extra vertical space per line, a
        // ratio of 48 / 40 = 1.2. The other Display sizes keep the same 8sp gap.
        long lineHeight = TextUnitKt.getSp(48);
        // getSp(0.3) takes a double, and the TextUnit stores its value as a float. The spacing
        // carried is therefore the nearest float to 0.3, not exactly 0.3.
        long letterSpacing = TextUnitKt.getSp(0.3);
        // checkArithmetic throws IllegalArgumentException for an unspecified TextUnit, and the
        // negation below counts as arithmetic. getSp yields an sp unit, so this passes for these
        // inputs. It would only fail if the source value were replaced by an unspecified unit.
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        // Letter spacing is applied as the negated value
        long letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // FontWeight accepts 1 to 1000 and throws IllegalArgumentException outside that range.
        // Weight 400 is the lightest used by any family in this class.
        FontWeight weight = new FontWeight(400);
        // Argument position matters. Font size is the 2nd argument, weight the 3rd, family the
        // 6th, packed letter spacing the 8th and line height the 18th. The other arguments,
        // including the leading 0L and the trailing int and null, are identical in every call in
        // this block. A new style should copy this list unchanged and vary only those five
        // positions.
        displayLarge400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        // Each style reuses the same locals instead of declaring new ones. Every block must
        // therefore reset family, fontSize, lineHeight, letterSpacing, letterSpacingPacked and
        // weight before its constructor call. Skipping one line silently carries over the previous
        // style's value.
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(40);
        lineHeight = TextUnitKt.getSp(48);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        // Worked trace: getSp(0.3) gives sp type with value 0.3; getRawType_impl extracts the sp
        // type bits and getValue_impl the 0.3. pack then rebuilds sp with -0.3, so the style gets
        // -0.3sp and pulls glyphs slightly closer together.
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // Only the weight differs between the four displayLarge blocks. The size, line height and
        // spacing lines recompute identical inputs, so editing one of them for a single weight
        // makes that variant drift from its siblings.
        weight = new FontWeight(500);
        // displayLarge500 is built from the same 40sp, 48sp and -0.3sp values as displayLarge400,
        // with weight 500.
        displayLarge500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(40);
        lineHeight = TextUnitKt.getSp(48);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // FontWeight equality uses only the numeric weight, so FontWeight(600) compares equal to
        // FontWeight.SemiBold even though this is a separate object.
        weight = new FontWeight(600);
        displayLarge600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(40);
        lineHeight = TextUnitKt.getSp(48);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // Weight 700 is the heaviest in the Display family and compares equal to FontWeight.Bold.
        weight = new FontWeight(700);
        displayLarge700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // A 32sp font on 40sp lines gives a ratio of 1.25, looser than the 1.2 of displayLarge,
        // because the 8sp gap stays fixed while the font shrinks.
        fontSize = TextUnitKt.getSp(32);
        lineHeight = TextUnitKt.getSp(40);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        // At 32sp, the -0.3sp spacing is about 0.94% of the font size (0.3 / 32 = 0.009375). At
        // 40sp above it was 0.75%, so the same absolute spacing tightens smaller text more in
        // relative terms.
        displayMedium400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(32);
        lineHeight = TextUnitKt.getSp(40);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // FontWeight(500) compares equal to FontWeight.Medium, since equality depends only on the
        // weight number.
        weight = new FontWeight(500);
        displayMedium500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(32);
        lineHeight = TextUnitKt.getSp(40);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        displayMedium600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(32);
        lineHeight = TextUnitKt.getSp(40);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        displayMedium700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // displaySmall uses 28sp on 36sp, a ratio of about 1.29 (36 / 28 = 1.2857).
        fontSize = TextUnitKt.getSp(28);
        lineHeight = TextUnitKt.getSp(36);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        displaySmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(28);
        lineHeight = TextUnitKt.getSp(36);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // Only the weight line differs from the displaySmall400 block above; keep the 28sp and
        // 36sp values in step across all four displaySmall variants.
        weight = new FontWeight(500);
        displaySmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(28);
        lineHeight = TextUnitKt.getSp(36);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        displaySmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(28);
        lineHeight = TextUnitKt.getSp(36);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        displaySmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // displayXsmall uses 24sp on 32sp, a ratio of about 1.33. Here the -0.3sp spacing is 1.25%
        // of the font size (0.3 / 24).
        fontSize = TextUnitKt.getSp(24);
        lineHeight = TextUnitKt.getSp(32);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        displayXsmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(24);
        lineHeight = TextUnitKt.getSp(32);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        displayXsmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(24);
        lineHeight = TextUnitKt.getSp(32);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        displayXsmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(24);
        lineHeight = TextUnitKt.getSp(32);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // displayXsmall700 closes the Display family. The next block starts Heading, and only the
        // field name on the assignment line marks that boundary.
        weight = new FontWeight(700);
        displayXsmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // headingLarge uses 22sp on 28sp, a 6sp gap and a ratio of about 1.27 (28 / 22 = 1.2727).
        // extendedClipprofile near the end repeats these two values with a heavier weight.
        fontSize = TextUnitKt.getSp(22);
        lineHeight = TextUnitKt.getSp(28);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        headingLarge400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(22);
        lineHeight = TextUnitKt.getSp(28);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        // headingLarge500 is built with the same 22sp, 28sp and -0.3sp inputs, with only the
        // weight raised to 500.
        headingLarge500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(22);
        lineHeight = TextUnitKt.getSp(28);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        headingLarge600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(22);
        lineHeight = TextUnitKt.getSp(28);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        headingLarge700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // headingMedium uses 20sp on 25sp, a ratio of exactly 1.25 and a gap of 5sp, one less than
        // the other Heading sizes.
        fontSize = TextUnitKt.getSp(20);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        headingMedium400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(20);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        headingMedium500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(20);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        headingMedium600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(20);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        headingMedium700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // headingSmall keeps headingMedium's 25sp line height with a 19sp font. Lines of the two
        // sizes occupy the same height and differ only in glyph size, so switching a text between
        // them does not change its line box.
        fontSize = TextUnitKt.getSp(19);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        headingSmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(19);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        headingSmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(19);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        headingSmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(19);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        headingSmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // headingXsmall uses 18sp on 24sp, a 6sp gap and a ratio of about 1.33.
        fontSize = TextUnitKt.getSp(18);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        headingXsmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(18);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        headingXsmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(18);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        headingXsmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(18);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // Weight 700 here gives the boldest and smallest Heading token; the Label family follows
        // with a 17sp maximum.
        weight = new FontWeight(700);
        headingXsmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // labelLarge uses 17sp on 22sp. paragraphLarge uses the same 17sp font on 26sp lines, so
        // the two must not be swapped where line spacing matters.
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(22);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        labelLarge400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(22);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        labelLarge500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(22);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        labelLarge600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(22);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        labelLarge700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // labelMedium uses 16sp on 21sp, a ratio of 1.3125.
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(21);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        labelMedium400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(21);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        labelMedium500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(21);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // labelMedium600 shares every value with the other labelMedium blocks except this weight.
        weight = new FontWeight(600);
        labelMedium600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(21);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        labelMedium700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // labelSmall uses 15sp on 20sp, a ratio of about 1.33. The -0.3sp spacing is 2% of the
        // font size here.
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(20);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        labelSmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(20);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        labelSmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(20);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        labelSmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(20);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        labelSmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // labelXsmall uses 14sp on 19sp. paragraphXsmall uses the same 14sp font on 23sp lines.
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(19);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        labelXsmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(19);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        labelXsmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(19);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        labelXsmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(19);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        labelXsmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // paragraphLarge uses 17sp on 26sp, a ratio of about 1.53 (26 / 17 = 1.529), the loosest
        // of the 17sp styles.
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(26);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        paragraphLarge400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(26);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        paragraphLarge500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(26);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        paragraphLarge600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(17);
        lineHeight = TextUnitKt.getSp(26);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        paragraphLarge700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // paragraphMedium uses 16sp on 25sp, a ratio of 1.5625. The 9sp gap matches every other
        // Paragraph size.
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        paragraphMedium400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        paragraphMedium500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        paragraphMedium600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(16);
        lineHeight = TextUnitKt.getSp(25);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        paragraphMedium700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // paragraphSmall uses 15sp on 24sp, a ratio of exactly 1.6.
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        paragraphSmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        paragraphSmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        paragraphSmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(15);
        lineHeight = TextUnitKt.getSp(24);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        paragraphSmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // paragraphXsmall uses 14sp on 23sp, a ratio of about 1.64, the loosest in the class. The
        // fixed 9sp gap weighs more on the smallest Paragraph font.
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(23);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        paragraphXsmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(23);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        paragraphXsmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(23);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        paragraphXsmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(14);
        lineHeight = TextUnitKt.getSp(23);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        paragraphXsmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // detailLarge uses 13sp on 18sp, a ratio of about 1.38, with the same 5sp gap as the Label
        // family.
        fontSize = TextUnitKt.getSp(13);
        lineHeight = TextUnitKt.getSp(18);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        detailLarge400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(13);
        lineHeight = TextUnitKt.getSp(18);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        detailLarge500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(13);
        lineHeight = TextUnitKt.getSp(18);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        detailLarge600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(13);
        lineHeight = TextUnitKt.getSp(18);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        detailLarge700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // detailMedium uses 12sp on 16sp, a ratio of about 1.33 and a 4sp gap.
        fontSize = TextUnitKt.getSp(12);
        lineHeight = TextUnitKt.getSp(16);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        detailMedium400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(12);
        lineHeight = TextUnitKt.getSp(16);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        detailMedium500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(12);
        lineHeight = TextUnitKt.getSp(16);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        detailMedium600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(12);
        lineHeight = TextUnitKt.getSp(16);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        detailMedium700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // detailSmall uses 11sp on 13sp, a ratio of about 1.18, tighter than any other style here.
        // Changes to this line height noticeably alter how multi-line Detail text packs.
        fontSize = TextUnitKt.getSp(11);
        lineHeight = TextUnitKt.getSp(13);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        // At 11sp, the -0.3sp spacing is about 2.7% of the font size (0.3 / 11).
        detailSmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(11);
        lineHeight = TextUnitKt.getSp(13);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        detailSmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(11);
        lineHeight = TextUnitKt.getSp(13);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        detailSmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(11);
        lineHeight = TextUnitKt.getSp(13);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(700);
        detailSmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // detailXsmall uses 10sp on 12sp, a ratio of 1.2, the same as displayLarge. The -0.3sp
        // spacing is 3% of this font, the largest share among the styles that use 0.3.
        fontSize = TextUnitKt.getSp(10);
        lineHeight = TextUnitKt.getSp(12);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(400);
        detailXsmall400 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(10);
        lineHeight = TextUnitKt.getSp(12);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(500);
        detailXsmall500 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(10);
        lineHeight = TextUnitKt.getSp(12);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        weight = new FontWeight(600);
        detailXsmall600 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        fontSize = TextUnitKt.getSp(10);
        lineHeight = TextUnitKt.getSp(12);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // detailXsmall700 completes the Detail family. The two blocks below set values that appear
        // in no family row.
        weight = new FontWeight(700);
        detailXsmall700 = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // extendedClipprofile reuses headingLarge's 22sp on 28sp, and its spacing still comes from
        // 0.3 negated to -0.3sp.
        fontSize = TextUnitKt.getSp(22);
        lineHeight = TextUnitKt.getSp(28);
        letterSpacing = TextUnitKt.getSp(0.3);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // Weight 800 is the only weight above 700 in the class and compares equal to
        // FontWeight.ExtraBold. It stays inside the 1 to 1000 range FontWeight accepts.
        weight = new FontWeight(800);
        extendedClipprofile = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        family = companion.getDefault();
        // extendedC2ctop uses 26sp on 34sp, the same 8sp gap as the Display family, though 26sp
        // falls between displayXsmall (24sp) and displaySmall (28sp).
        fontSize = TextUnitKt.getSp(26);
        lineHeight = TextUnitKt.getSp(34);
        // This is getSp's int overload. After the negation below, the spacing becomes -1sp, about
        // 3.8% of the 26sp font (1 / 26). That is over three times the -0.3sp used by every other
        // style and the largest relative spacing in the class.
        letterSpacing = TextUnitKt.getSp(1);
        TextUnitKt.checkArithmetic__R2X_6o(letterSpacing);
        letterSpacingPacked = TextUnitKt.pack(TextUnit.getRawType_impl(letterSpacing), -TextUnit.getValue_impl(letterSpacing));
        // Weight 600 here compares equal to FontWeight.SemiBold.
        weight = new FontWeight(600);
        // This is the last assignment in the static block. Once it completes, class initialization
        // finishes, and the getters can return every field.
        extendedC2ctop = new TextStyle(0L, fontSize, weight, null, null, family, null, letterSpacingPacked, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
    }

    /**
     * The constructor is private, so INSTANCE is the only instance. It does no work, since all
     * styles are static and set in the static block.
     */
    private TypographyTokens() {}

    /**
     * Getters are instance methods reached through INSTANCE, yet they only read static fields, so
     * callers write TypographyTokens.INSTANCE.getDisplayLarge400(). This one returns the 40sp on
     * 48sp style at weight 400 without allocating anything per call.
     */
    @NotNull
    public final TextStyle getDisplayLarge400() {
        // The field is set before any getter can run. The first use of the class triggers its
        // static initialization, which the JVM completes before other threads can use the class.
        return displayLarge400;
    }

    @NotNull
    public final TextStyle getDisplayLarge500() {
        return displayLarge500;
    }

    @NotNull
    public final TextStyle getDisplayLarge600() {
        return displayLarge600;
    }

    /**
     * Returns the heaviest displayLarge variant, weight 700. TextStyle.copy builds a new style, so
     * a call site needing extra attributes on top of this token can copy it without affecting
     * other callers.
     */
    @NotNull
    public final TextStyle getDisplayLarge700() {
        return displayLarge700;
    }

    /**
     * Returns 32sp on 40sp at weight 400. TextStyle defines equals over its attributes, so two
     * tokens with the same values compare equal with equals even when they are different fields.
     */
    @NotNull
    public final TextStyle getDisplayMedium400() {
        return displayMedium400;
    }

    @NotNull
    public final TextStyle getDisplayMedium500() {
        return displayMedium500;
    }

    @NotNull
    public final TextStyle getDisplayMedium600() {
        return displayMedium600;
    }

    @NotNull
    public final TextStyle getDisplayMedium700() {
        return displayMedium700;
    }

    /**
     * Returns 28sp on 36sp at weight 400, the third Display size step.
     */
    @NotNull
    public final TextStyle getDisplaySmall400() {
        return displaySmall400;
    }

    @NotNull
    public final TextStyle getDisplaySmall500() {
        return displaySmall500;
    }

    @NotNull
    public final TextStyle getDisplaySmall600() {
        return displaySmall600;
    }

    @NotNull
    public final TextStyle getDisplaySmall700() {
        return displaySmall700;
    }

    /**
     * Returns 24sp on 32sp at weight 400, the smallest Display size.
     */
    @NotNull
    public final TextStyle getDisplayXsmall400() {
        return displayXsmall400;
    }

    @NotNull
    public final TextStyle getDisplayXsmall500() {
        return displayXsmall500;
    }

    @NotNull
    public final TextStyle getDisplayXsmall600() {
        return displayXsmall600;
    }

    @NotNull
    public final TextStyle getDisplayXsmall700() {
        // Returns the same object on every call. Identity checks against it hold only for this
        // exact token, not for a copy with equal values.
        return displayXsmall700;
    }

    /**
     * Returns 22sp on 28sp at weight 400. extendedClipprofile has the same size and line height
     * but weight 800.
     */
    @NotNull
    public final TextStyle getHeadingLarge400() {
        return headingLarge400;
    }

    @NotNull
    public final TextStyle getHeadingLarge500() {
        return headingLarge500;
    }

    @NotNull
    public final TextStyle getHeadingLarge600() {
        return headingLarge600;
    }

    @NotNull
    public final TextStyle getHeadingLarge700() {
        return headingLarge700;
    }

    /**
     * Returns 20sp on 25sp at weight 400.
     */
    @NotNull
    public final TextStyle getHeadingMedium400() {
        return headingMedium400;
    }

    @NotNull
    public final TextStyle getHeadingMedium500() {
        return headingMedium500;
    }

    @NotNull
    public final TextStyle getHeadingMedium600() {
        return headingMedium600;
    }

    @NotNull
    public final TextStyle getHeadingMedium700() {
        return headingMedium700;
    }

    /**
     * Returns 19sp on 25sp at weight 400. Its line height equals headingMedium's, so swapping
     * between the two keeps line boxes the same height.
     */
    @NotNull
    public final TextStyle getHeadingSmall400() {
        return headingSmall400;
    }

    @NotNull
    public final TextStyle getHeadingSmall500() {
        return headingSmall500;
    }

    @NotNull
    public final TextStyle getHeadingSmall600() {
        return headingSmall600;
    }

    @NotNull
    public final TextStyle getHeadingSmall700() {
        return headingSmall700;
    }

    /**
     * Returns 18sp on 24sp at weight 400, the smallest Heading size.
     */
    @NotNull
    public final TextStyle getHeadingXsmall400() {
        return headingXsmall400;
    }

    @NotNull
    public final TextStyle getHeadingXsmall500() {
        return headingXsmall500;
    }

    @NotNull
    public final TextStyle getHeadingXsmall600() {
        return headingXsmall600;
    }

    @NotNull
    public final TextStyle getHeadingXsmall700() {
        return headingXsmall700;
    }

    /**
     * Returns 17sp on 22sp at weight 400. Compare getParagraphLarge400, which uses the same font
     * size on 26sp lines.
     */
    @NotNull
    public final TextStyle getLabelLarge400() {
        return labelLarge400;
    }

    @NotNull
    public final TextStyle getLabelLarge500() {
        return labelLarge500;
    }

    @NotNull
    public final TextStyle getLabelLarge600() {
        return labelLarge600;
    }

    @NotNull
    public final TextStyle getLabelLarge700() {
        return labelLarge700;
    }

    /**
     * Returns 16sp on 21sp at weight 400.
     */
    @NotNull
    public final TextStyle getLabelMedium400() {
        return labelMedium400;
    }

    @NotNull
    public final TextStyle getLabelMedium500() {
        return labelMedium500;
    }

    @NotNull
    public final TextStyle getLabelMedium600() {
        return labelMedium600;
    }

    @NotNull
    public final TextStyle getLabelMedium700() {
        return labelMedium700;
    }

    /**
     * Returns 15sp on 20sp at weight 400.
     */
    @NotNull
    public final TextStyle getLabelSmall400() {
        return labelSmall400;
    }

    @NotNull
    public final TextStyle getLabelSmall500() {
        return labelSmall500;
    }

    @NotNull
    public final TextStyle getLabelSmall600() {
        return labelSmall600;
    }

    @NotNull
    public final TextStyle getLabelSmall700() {
        return labelSmall700;
    }

    /**
     * Returns 14sp on 19sp at weight 400, the smallest Label size.
     */
    @NotNull
    public final TextStyle getLabelXsmall400() {
        return labelXsmall400;
    }

    @NotNull
    public final TextStyle getLabelXsmall500() {
        return labelXsmall500;
    }

    @NotNull
    public final TextStyle getLabelXsmall600() {
        return labelXsmall600;
    }

    @NotNull
    public final TextStyle getLabelXsmall700() {
        return labelXsmall700;
    }

    /**
     * Returns 17sp on 26sp at weight 400, with 4sp more line height than labelLarge at the same
     * font size.
     */
    @NotNull
    public final TextStyle getParagraphLarge400() {
        return paragraphLarge400;
    }

    @NotNull
    public final TextStyle getParagraphLarge500() {
        return paragraphLarge500;
    }

    @NotNull
    public final TextStyle getParagraphLarge600() {
        return paragraphLarge600;
    }

    @NotNull
    public final TextStyle getParagraphLarge700() {
        return paragraphLarge700;
    }

    /**
     * Returns 16sp on 25sp at weight 400.
     */
    @NotNull
    public final TextStyle getParagraphMedium400() {
        return paragraphMedium400;
    }

    @NotNull
    public final TextStyle getParagraphMedium500() {
        return paragraphMedium500;
    }

    @NotNull
    public final TextStyle getParagraphMedium600() {
        return paragraphMedium600;
    }

    @NotNull
    public final TextStyle getParagraphMedium700() {
        return paragraphMedium700;
    }

    /**
     * Returns 15sp on 24sp at weight 400, a line-height ratio of exactly 1.6.
     */
    @NotNull
    public final TextStyle getParagraphSmall400() {
        return paragraphSmall400;
    }

    @NotNull
    public final TextStyle getParagraphSmall500() {
        return paragraphSmall500;
    }

    @NotNull
    public final TextStyle getParagraphSmall600() {
        return paragraphSmall600;
    }

    @NotNull
    public final TextStyle getParagraphSmall700() {
        return paragraphSmall700;
    }

    /**
     * Returns 14sp on 23sp at weight 400, the loosest line spacing relative to font size in the
     * class.
     */
    @NotNull
    public final TextStyle getParagraphXsmall400() {
        return paragraphXsmall400;
    }

    @NotNull
    public final TextStyle getParagraphXsmall500() {
        return paragraphXsmall500;
    }

    @NotNull
    public final TextStyle getParagraphXsmall600() {
        return paragraphXsmall600;
    }

    @NotNull
    public final TextStyle getParagraphXsmall700() {
        return paragraphXsmall700;
    }

    /**
     * Returns 13sp on 18sp at weight 400, the largest Detail size.
     */
    @NotNull
    public final TextStyle getDetailLarge400() {
        return detailLarge400;
    }

    @NotNull
    public final TextStyle getDetailLarge500() {
        return detailLarge500;
    }

    @NotNull
    public final TextStyle getDetailLarge600() {
        return detailLarge600;
    }

    @NotNull
    public final TextStyle getDetailLarge700() {
        return detailLarge700;
    }

    /**
     * Returns 12sp on 16sp at weight 400.
     */
    @NotNull
    public final TextStyle getDetailMedium400() {
        return detailMedium400;
    }

    @NotNull
    public final TextStyle getDetailMedium500() {
        return detailMedium500;
    }

    @NotNull
    public final TextStyle getDetailMedium600() {
        return detailMedium600;
    }

    @NotNull
    public final TextStyle getDetailMedium700() {
        return detailMedium700;
    }

    /**
     * Returns 11sp on 13sp at weight 400. Its line-height ratio of about 1.18 is the tightest
     * here.
     */
    @NotNull
    public final TextStyle getDetailSmall400() {
        return detailSmall400;
    }

    @NotNull
    public final TextStyle getDetailSmall500() {
        return detailSmall500;
    }

    @NotNull
    public final TextStyle getDetailSmall600() {
        return detailSmall600;
    }

    @NotNull
    public final TextStyle getDetailSmall700() {
        return detailSmall700;
    }

    /**
     * Returns 10sp on 12sp at weight 400, the smallest font size in the class.
     */
    @NotNull
    public final TextStyle getDetailXsmall400() {
        return detailXsmall400;
    }

    @NotNull
    public final TextStyle getDetailXsmall500() {
        return detailXsmall500;
    }

    @NotNull
    public final TextStyle getDetailXsmall600() {
        return detailXsmall600;
    }

    @NotNull
    public final TextStyle getDetailXsmall700() {
        return detailXsmall700;
    }

    /**
     * Returns the 22sp on 28sp style at weight 800 with -0.3sp spacing. No other token uses weight
     * 800.
     */
    @NotNull
    public final TextStyle getExtendedClipprofile() {
        return extendedClipprofile;
    }

    /**
     * Returns the 26sp on 34sp style at weight 600 with -1sp spacing. It is the only token whose
     * letter spacing does not come from 0.3.
     */
    @NotNull
    public final TextStyle getExtendedC2ctop() {
        // This is the last getter. A new extended token needs a field, an assignment at the end of
        // the static block, and a getter like this one.
        return extendedC2ctop;
    }
}
