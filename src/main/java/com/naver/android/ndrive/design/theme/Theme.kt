package com.naver.android.ndrive.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The app's theme: the light or the dark colour scheme (following the system's night mode), the
 * app's typography and shapes, for everything composed in content.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) extendedDarkColorScheme else extendedLightColorScheme
    CompositionLocalProvider(
        LocalExtendedColorScheme provides colorScheme,
        LocalAppTypography provides appTypography,
    ) {
        MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(), shapes = Shape, content = content)
    }
}

/** The theme values provided above the caller, read inside composition. */
object AppTheme {
    val colorScheme: ExtendedColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalExtendedColorScheme.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTypography.current
}
