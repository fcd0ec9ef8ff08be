/*
 * Holds fixed Compose colours, all fully opaque (alpha FF). After white and black, the greys run
 * from lightest to darkest, and the list ends with one green.
 */
package com.navercorp.android.smarteditor.commons.compose.style

import androidx.compose.ui.graphics.Color

/**
 * The editor's named palette for Compose screens.
 */
object SEColors {
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val screechingWhite = Color(0xFFF5F6F7)
    val cottonGrey = Color(0xFFEBEDEF)
    val luckyGrey = Color(0xFFE0E2E5)
    val cerebralGrey = Color(0xFFCCCCCC)
    val foggyMountain = Color(0xFFB8BCC0)
    val cursedGrey = Color(0xFF999999)
    val pureGrey = Color(0xFF888888)
    val millionGrey = Color(0xFF777777)
    val stoneColdGrey = Color(0xFF555555)
    val midnightGrey = Color(0xFF3C3C3F)
    val darkerGunPowderGrey = Color(0xFF2A2A2D)
    val forcedIntoMentalWard = Color(0xFF222222)
    val darkCharcoal = Color(0xFF1A1A1A)
    val primaryGreen = Color(0xFF03C75A)
}
