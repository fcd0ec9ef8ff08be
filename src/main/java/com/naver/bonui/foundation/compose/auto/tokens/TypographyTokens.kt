/*
 * Defines a fixed table of Compose TextStyle values: five tiers (display, heading, label,
 * paragraph, detail), each with four sizes, and every size offered at weights 400, 500, 600 and
 * 700, plus two extended styles. That makes 82 immutable values, all created together when the
 * object is first touched, so reading any one builds all of them. Within a size, only the weight
 * changes; within a tier, size and line height step down together. Every style pins size, weight,
 * family, letter spacing and line height, leaving colour and the other TextStyle fields
 * unspecified so a merged or copied style can still supply them.
 */
package com.naver.bonui.foundation.compose.auto.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 타이포그래피 토큰
 *
 * Display (40, 32, 28, 24), Heading (22, 20, 19, 18), Label (17, 16, 15, 14), Paragraph (17, 16, 15, 14), Detail (13, 12, 11, 10) 계층
 *
 * The Kotlin form of the tokens that TypographyTokens.java holds as compiled code: the same sizes, line heights,
 * weights and (negated) letter spacing, on the platform default family; colour and the rest stay at TextStyle defaults.
 */
object TypographyTokens {
    /**
     * Largest display size at weight 400, the same as FontWeight.Normal. The line height is 48 /
     * 40 = 1.2 times the size, and the other display sizes keep a similar ratio (40/32 = 1.25,
     * 36/28 ≈ 1.29, 32/24 ≈ 1.33). Letter spacing is a fixed sp value rather than an em fraction,
     * so −0.3 sp tightens 40 sp text by only 0.75 %. Sizes are in sp, so all of these scale with
     * the user's font-size setting.
     */
    val displayLarge400: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 48.sp,
    )

    /**
     * Weight 500 matches FontWeight.Medium; apart from the weight, this value has the same fields
     * as displayLarge400, so switching between the two does not change line height or layout
     * height.
     */
    val displayLarge500: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 48.sp,
    )

    /**
     * Weight 600 matches FontWeight.SemiBold. How distinct 500, 600 and 700 look depends on which
     * weights the default platform family actually provides.
     */
    val displayLarge600: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 48.sp,
    )

    /**
     * Weight 700 matches FontWeight.Bold; FontWeight only accepts values from 1 to 1000, so any
     * new weight added to this table must stay in that range or construction fails on first
     * access.
     */
    val displayLarge700: TextStyle = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 48.sp,
    )

    /**
     * Display medium: 32 sp text on a 40 sp line, an 8 sp gap between size and line height, the
     * same gap as every other display size.
     */
    val displayMedium400: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 40.sp,
    )

    val displayMedium500: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 40.sp,
    )

    val displayMedium600: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 40.sp,
    )

    val displayMedium700: TextStyle = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 40.sp,
    )

    /**
     * Display small: 28 sp with a 36 sp line, again 8 sp of line height above the font size,
     * keeping vertical rhythm even across the display tier.
     */
    val displaySmall400: TextStyle = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 36.sp,
    )

    val displaySmall500: TextStyle = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 36.sp,
    )

    val displaySmall600: TextStyle = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 36.sp,
    )

    val displaySmall700: TextStyle = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 36.sp,
    )

    /**
     * Smallest display size, 24 sp on a 32 sp line; at this size the fixed −0.3 sp spacing is 1.25
     * % of the size, still the same absolute value as at 40 sp.
     */
    val displayXsmall400: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 32.sp,
    )

    val displayXsmall500: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 32.sp,
    )

    val displayXsmall600: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 32.sp,
    )

    val displayXsmall700: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 32.sp,
    )

    /**
     * Largest heading, 22 sp on a 28 sp line (ratio ≈ 1.27). It shares size and line height with
     * extendedClipprofile, which differs only in its 800 weight.
     */
    val headingLarge400: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 28.sp,
    )

    val headingLarge500: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 28.sp,
    )

    val headingLarge600: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 28.sp,
    )

    val headingLarge700: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 28.sp,
    )

    /**
     * Heading medium uses 20 sp text on a 25 sp line, a ratio of exactly 1.25.
     */
    val headingMedium400: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val headingMedium500: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val headingMedium600: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val headingMedium700: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    /**
     * Heading small is 19 sp but keeps the same 25 sp line height as heading medium, so swapping a
     * 20 sp heading for a 19 sp one changes glyph size without changing the height of each line.
     */
    val headingSmall400: TextStyle = TextStyle(
        fontSize = 19.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val headingSmall500: TextStyle = TextStyle(
        fontSize = 19.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val headingSmall600: TextStyle = TextStyle(
        fontSize = 19.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val headingSmall700: TextStyle = TextStyle(
        fontSize = 19.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    /**
     * Smallest heading, 18 sp on a 24 sp line; it is a size step below heading small yet its line
     * is only 1 sp shorter.
     */
    val headingXsmall400: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    val headingXsmall500: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    val headingXsmall600: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    val headingXsmall700: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    /**
     * Label tier: sizes 17, 16, 15 and 14 sp, the same sizes as the paragraph tier but with
     * tighter lines. Here 17 sp sits on a 22 sp line, a ratio of about 1.29, suited to single-line
     * text in controls.
     */
    val labelLarge400: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 22.sp,
    )

    val labelLarge500: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 22.sp,
    )

    val labelLarge600: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 22.sp,
    )

    val labelLarge700: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 22.sp,
    )

    /**
     * Label medium is 16 sp on a 21 sp line; each label size step lowers both size and line height
     * by 1 sp, keeping a constant 5 sp gap.
     */
    val labelMedium400: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 21.sp,
    )

    val labelMedium500: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 21.sp,
    )

    val labelMedium600: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 21.sp,
    )

    val labelMedium700: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 21.sp,
    )

    /**
     * Label small: 15 sp on a 20 sp line, following the same 5 sp gap between size and line
     * height.
     */
    val labelSmall400: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 20.sp,
    )

    val labelSmall500: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 20.sp,
    )

    val labelSmall600: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 20.sp,
    )

    val labelSmall700: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 20.sp,
    )

    /**
     * Smallest label, 14 sp on a 19 sp line; at 14 sp the −0.3 sp spacing is about 2.1 % of the
     * size.
     */
    val labelXsmall400: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 19.sp,
    )

    val labelXsmall500: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 19.sp,
    )

    val labelXsmall600: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 19.sp,
    )

    val labelXsmall700: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 19.sp,
    )

    /**
     * Paragraph tier: same sizes as labels but with looser lines for multi-line body text. At 17
     * sp the line is 26 sp, ratio ≈ 1.53, against 22 sp for labelLarge at the same size.
     */
    val paragraphLarge400: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 26.sp,
    )

    val paragraphLarge500: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 26.sp,
    )

    val paragraphLarge600: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 26.sp,
    )

    val paragraphLarge700: TextStyle = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 26.sp,
    )

    /**
     * Paragraph medium is 16 sp on a 25 sp line. Each paragraph step drops size and line height by
     * 1 sp, so the gap stays at 9 sp for all four paragraph sizes.
     */
    val paragraphMedium400: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val paragraphMedium500: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val paragraphMedium600: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    val paragraphMedium700: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 25.sp,
    )

    /**
     * Paragraph small: 15 sp text on a 24 sp line, keeping the 9 sp gap of the paragraph tier.
     */
    val paragraphSmall400: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    val paragraphSmall500: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    val paragraphSmall600: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    val paragraphSmall700: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 24.sp,
    )

    /**
     * Smallest paragraph, 14 sp on a 23 sp line, ratio ≈ 1.64, the loosest of the four paragraph
     * sizes because the gap stays fixed while the size shrinks.
     */
    val paragraphXsmall400: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 23.sp,
    )

    val paragraphXsmall500: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 23.sp,
    )

    val paragraphXsmall600: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 23.sp,
    )

    val paragraphXsmall700: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 23.sp,
    )

    /**
     * Detail tier covers 13 down to 10 sp. The large size uses an 18 sp line, a 5 sp gap like the
     * label tier.
     */
    val detailLarge400: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 18.sp,
    )

    val detailLarge500: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 18.sp,
    )

    val detailLarge600: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 18.sp,
    )

    val detailLarge700: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 18.sp,
    )

    /**
     * Detail medium is 12 sp on a 16 sp line, ratio ≈ 1.33.
     */
    val detailMedium400: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 16.sp,
    )

    val detailMedium500: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 16.sp,
    )

    val detailMedium600: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 16.sp,
    )

    val detailMedium700: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 16.sp,
    )

    /**
     * Detail small is 11 sp on only a 13 sp line, ratio ≈ 1.18, the tightest line in the four-tier
     * table, so text with accents or tall glyphs has little room above and below.
     */
    val detailSmall400: TextStyle = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 13.sp,
    )

    val detailSmall500: TextStyle = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 13.sp,
    )

    val detailSmall600: TextStyle = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 13.sp,
    )

    val detailSmall700: TextStyle = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 13.sp,
    )

    /**
     * Smallest size in the table, 10 sp on a 12 sp line; the fixed −0.3 sp spacing here is 3 % of
     * the size, four times the relative tightening of displayLarge.
     */
    val detailXsmall400: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 12.sp,
    )

    val detailXsmall500: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 12.sp,
    )

    val detailXsmall600: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 12.sp,
    )

    val detailXsmall700: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 12.sp,
    )

    /**
     * Extended style outside the weight grid: weight 800 (FontWeight.ExtraBold), the only weight
     * above 700 in the table, with the 22 sp / 28 sp metrics of headingLarge.
     */
    val extendedClipprofile: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight(800),
        fontFamily = FontFamily.Default,
        letterSpacing = (-0.3).sp,
        lineHeight = 28.sp,
    )

    /**
     * Extended style with 26 sp text, a size that no tier uses, on a 34 sp line. Its −1 sp letter
     * spacing is the only value that differs from the −0.3 sp used by every other style, about 3.8
     * % of the size.
     */
    val extendedC2ctop: TextStyle = TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily.Default,
        letterSpacing = (-1).sp,
        lineHeight = 34.sp,
    )
}
