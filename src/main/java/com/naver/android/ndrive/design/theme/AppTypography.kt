/*
 * Defines the style set type and its one instance, appTypography, which is built through
 * sansSerif. The composition local is what AppTheme provides and AppTheme.typography reads. A
 * component reads a style such as AppTheme.typography.info3 inside composition.
 */
package com.naver.android.ndrive.design.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text styles, largest first; the *Bold styles are the bold twins of the style before
 * them.
 */
@Immutable
data class AppTypography(
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val subtitle1: TextStyle,
    val subtitle1Bold: TextStyle,
    val subtitle2: TextStyle,
    val subtitle2Bold: TextStyle,
    val body: TextStyle,
    val bodyBold: TextStyle,
    val info1: TextStyle,
    val info2: TextStyle,
    val info3: TextStyle,
)

/**
 * Sets only size, weight, letter spacing and the platform sans-serif family; every other TextStyle
 * field is left unspecified.
 */
private fun sansSerif(size: TextUnit, weight: FontWeight, letterSpacing: TextUnit) = TextStyle(
    fontSize = size,
    fontWeight = weight,
    fontFamily = FontFamily.SansSerif,
    letterSpacing = letterSpacing,
)

/**
 * Each bold twin differs from its plain style only in weight; subtitle1 and subtitle1Bold are both
 * 15 sp with 0 spacing. The title styles and the subtitle2 pair are tightened by -0.5 sp, and the
 * rest keep 0.
 */
val appTypography = AppTypography(
    title1 = sansSerif(26.sp, FontWeight.Bold, (-0.5).sp),
    title2 = sansSerif(17.sp, FontWeight.Bold, (-0.5).sp),
    title3 = sansSerif(16.sp, FontWeight.Normal, (-0.5).sp),
    subtitle1 = sansSerif(15.sp, FontWeight.Normal, 0.sp),
    subtitle1Bold = sansSerif(15.sp, FontWeight.Bold, 0.sp),
    subtitle2 = sansSerif(14.sp, FontWeight.Normal, (-0.5).sp),
    subtitle2Bold = sansSerif(14.sp, FontWeight.Bold, (-0.5).sp),
    body = sansSerif(13.sp, FontWeight.Normal, 0.sp),
    bodyBold = sansSerif(13.sp, FontWeight.Bold, 0.sp),
    info1 = sansSerif(12.sp, FontWeight.Normal, 0.sp),
    info2 = sansSerif(11.sp, FontWeight.Normal, 0.sp),
    info3 = sansSerif(10.sp, FontWeight.Normal, 0.sp),
)

/** Without a provider the app's own styles apply. */
val LocalAppTypography = staticCompositionLocalOf { appTypography }
