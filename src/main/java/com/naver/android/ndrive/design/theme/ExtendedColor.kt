/*
 * Declares the colour role type and builds a light and a dark instance of it, plus a few fixed
 * colours outside the scheme. AppTheme picks one instance by its darkTheme flag and provides it
 * through LocalExtendedColorScheme. Components read it back as AppTheme.colorScheme.
 */
package com.naver.android.ndrive.design.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's colour roles: text (font*), surfaces and controls (component*), and the banner and
 * divider colours. AppTheme provides the light or the dark scheme.
 */
@Immutable
data class ExtendedColorScheme(
    val fontMain: Color,
    val fontSub: Color,
    val font3rd: Color,
    val fontBrand: Color,
    val fontRed: Color,
    val fontLinkBanner: Color,
    val fontBannerDescription: Color,
    val fontLight: Color,
    val staticBlack: Color,
    val componentMain: Color,
    val componentSub: Color,
    val dividerStroke: Color,
    val component3rd: Color,
    val componentBrand: Color,
    val componentBrandDisabled: Color,
    val component5th: Color,
    val topBanner: Color,
)

/**
 * fontBrand and componentBrand share 0xFF4078FF, so brand text and brand surfaces match.
 * componentMain is white, as TextBadge's text on the brand colour.
 */
val extendedLightColorScheme = ExtendedColorScheme(
    fontMain = Color(0xFF222222),
    fontSub = Color(0xFF8D9198),
    font3rd = Color(0xFF62656D),
    fontBrand = Color(0xFF4078FF),
    fontRed = Color(0xFFFF3B30),
    fontLinkBanner = Color(0xFF8A8A8E),
    fontBannerDescription = Color(0xFF62656D),
    fontLight = Color(0xFF62636D),
    staticBlack = Color.Black,
    componentMain = Color(0xFFFFFFFF),
    componentSub = Color(0xFFF4F6FA),
    dividerStroke = Color(0xFFE1E1E1),
    component3rd = Color(0xFFEFF1F6),
    componentBrand = Color(0xFF4078FF),
    componentBrandDisabled = Color(0xFFD8E3FF),
    component5th = Color(0xFFE8E8E8),
    topBanner = Color(0xFFE9F0FF),
)

/**
 * Here staticBlack is Color.White. dividerStroke, component3rd, componentBrandDisabled and
 * topBanner all share 0xFF5F6170, so they look the same in the dark scheme. The brand colour is
 * lighter (0xFF6995FF).
 */
val extendedDarkColorScheme = ExtendedColorScheme(
    fontMain = Color(0xFFF0F0F2),
    fontSub = Color(0xFFA4A7AC),
    font3rd = Color(0xFFA4A7AC),
    fontBrand = Color(0xFF6995FF),
    fontRed = Color(0xFFFF675E),
    fontLinkBanner = Color(0xFFF0F0F2),
    fontBannerDescription = Color(0xFFF0F0F2),
    fontLight = Color(0xFFF0F0F2),
    staticBlack = Color.White,
    componentMain = Color(0xFF303033),
    componentSub = Color(0xFF404147),
    dividerStroke = Color(0xFF5F6170),
    component3rd = Color(0xFF5F6170),
    componentBrand = Color(0xFF6995FF),
    componentBrandDisabled = Color(0xFF5F6170),
    component5th = Color(0xFF404147),
    topBanner = Color(0xFF5F6170),
)

/** The same in both themes. */
val gray66 = Color(0xFF666666)
/**
 * The start and end colours of one gradient pair. They sit outside the scheme, so switching themes
 * does not change them.
 */
val plusGradientStart = Color(0xFF4083FF)
val plusGradientEnd = Color(0xFF00D176)

/** Without a provider every colour is unspecified, so components fall back to their defaults. */
private fun defaultExtendedColorScheme() = ExtendedColorScheme(
    fontMain = Color.Unspecified,
    fontSub = Color.Unspecified,
    font3rd = Color.Unspecified,
    fontBrand = Color.Unspecified,
    fontRed = Color.Unspecified,
    fontLinkBanner = Color.Unspecified,
    fontBannerDescription = Color.Unspecified,
    fontLight = Color.Unspecified,
    staticBlack = Color.Unspecified,
    componentMain = Color.Unspecified,
    componentSub = Color.Unspecified,
    dividerStroke = Color.Unspecified,
    component3rd = Color.Unspecified,
    componentBrand = Color.Unspecified,
    componentBrandDisabled = Color.Unspecified,
    component5th = Color.Unspecified,
    topBanner = Color.Unspecified,
)

/**
 * With staticCompositionLocalOf, a new provided value recomposes the whole subtree below the
 * provider instead of only its readers. Here that happens only when AppTheme switches between
 * light and dark.
 */
val LocalExtendedColorScheme = staticCompositionLocalOf { defaultExtendedColorScheme() }
