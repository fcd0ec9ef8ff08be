/*
 * Wraps gallery picker screens in a theme chosen by locale and dark mode. GalleryPickerTheme asks
 * the locale's style provider for a screen background, a gallery picker style and an SEGnbStyle.
 * When the provider returns null, it falls back to the built-in defaults. It then nests the app
 * theme, the GNB style local, a surface padded by insets and the picker style local around the
 * content. Composables inside read the picker style through LocalGalleryPickerStyle.
 */
@file:JvmName("SEGalleryPickerStyleKt")

package com.navercorp.smarteditor.gallerypicker.ui.model

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.smarteditor.commons.compose.isEditorInDarkTheme
import com.navercorp.android.smarteditor.commons.compose.model.SEGnbStyle
import com.navercorp.android.smarteditor.commons.compose.model.LocalGnbStyle
import com.navercorp.android.smarteditor.commons.compose.model.SEScreenBackground
import com.navercorp.android.smarteditor.commons.compose.model.SEStyleProvider
import com.navercorp.android.smarteditor.commons.compose.model.darkMode
import com.navercorp.android.smarteditor.commons.compose.model.lightMode
import com.navercorp.android.smarteditor.commons.compose.model.SEAppCompatTheme

/**
 * Readers outside GalleryPickerTheme get the light default. Because this is a static local, a new
 * value recomposes the whole subtree under the provider instead of tracking each reader.
 */
internal val LocalGalleryPickerStyle = staticCompositionLocalOf { SEGalleryPickerStyle.default }


@Composable
internal fun GalleryPickerTheme(
    locale: String,
    content: @Composable () -> Unit
) {
    val safeDrawingWindowInsets = WindowInsets.safeDrawing
    val context = LocalContext.current
    val isDarkMode = isEditorInDarkTheme()

    // Keyed on isDarkMode and locale, so a change of either picks the matching style; the same
    // holds for the two remember blocks below.
    val screenBackgroundStyle = remember(isDarkMode, locale) {
        val provider = SEStyleProvider[locale]
        if (isDarkMode) {
            provider.darkMode<SEScreenBackground>(context) ?: SEScreenBackground.defaultDark
        } else {
            provider.lightMode<SEScreenBackground>(context) ?: SEScreenBackground.default
        }
    }

    val galleryPickerStyle = remember(isDarkMode, locale) {
        val provider = SEStyleProvider[locale]
        if (isDarkMode) {
            provider.darkMode<SEGalleryPickerStyle>(context) ?: SEGalleryPickerStyle.defaultDark
        } else {
            provider.lightMode<SEGalleryPickerStyle>(context) ?: SEGalleryPickerStyle.default
        }
    }

    val gnbStyle = remember(isDarkMode, locale) {
        val provider = SEStyleProvider[locale]
        if (isDarkMode) {
            provider.darkMode<SEGnbStyle>(context) ?: SEGnbStyle.defaultDark
        } else {
            provider.lightMode<SEGnbStyle>(context) ?: SEGnbStyle.default
        }
    }

    SEAppCompatTheme(locale) {
        CompositionLocalProvider(LocalGnbStyle provides gnbStyle) {
            // Padding by the safe-drawing insets keeps the surface and its content clear of system
            // bars and display cutouts.
            Surface(
                modifier = Modifier
                    .windowInsetsPadding(safeDrawingWindowInsets),
                color = screenBackgroundStyle.color,
            ) {
                // The picker style is provided inside the surface, so only the content sees it,
                // not the theme wrappers above.
                CompositionLocalProvider(
                    LocalGalleryPickerStyle provides galleryPickerStyle
                ) {
                    content()
                }
            }
        }
    }
}
