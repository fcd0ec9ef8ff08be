/*
 * Supplies the image viewer's style to composables below it. ImageViewerTheme picks a style for
 * the theme name and dark mode, publishes it through LocalImageViewerStyle, and wraps the content
 * in a Surface with that style's background. Composables read it through imageViewerStyle, which
 * returns the default style outside ImageViewerTheme.
 */
@file:JvmName("SEImageViewerStyleKt")

package com.navercorp.android.smarteditor.commons.imageviewer.model

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.navercorp.android.smarteditor.commons.compose.isEditorInDarkTheme
import com.navercorp.android.smarteditor.commons.compose.model.SEAppCompatTheme
import com.navercorp.android.smarteditor.commons.compose.model.SEStyleProvider

/**
 * Static local, so providing a different style recomposes the whole wrapped content rather than
 * tracking which composables read it.
 */
val LocalImageViewerStyle: ProvidableCompositionLocal<SEImageViewerStyle> =
    staticCompositionLocalOf { SEImageViewerStyle.Default }

val imageViewerStyle: SEImageViewerStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalImageViewerStyle.current

@Composable
fun ImageViewerTheme(
    theme: String,
    content: @Composable () -> Unit,
) {
    SEAppCompatTheme(theme) {
        val context = LocalContext.current
        val isDarkMode = isEditorInDarkTheme()
        // Style from the theme's provider for the current mode, or the default one when it has none
        val style =
            remember(key1 = isDarkMode, key2 = theme) {
                SEStyleProvider
                    .get(theme)
                    .let { if (isDarkMode) it.darkMode(SEImageViewerStyle::class, context) else it.lightMode(SEImageViewerStyle::class, context) }
                    ?: SEImageViewerStyle.Default
            }

        CompositionLocalProvider(LocalImageViewerStyle provides style) {
            Surface(
                modifier = Modifier.safeDrawingPadding(),
                color = style.backgroundColor,
                content = content,
            )
        }
    }
}
