package com.navercorp.android.smarteditor.commons.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Kotlin form of DarkModeUtilsKt.isEditorInDarkTheme: the editor follows the system's dark theme.
 */
@Composable
@ReadOnlyComposable
fun isEditorInDarkTheme(): Boolean = isSystemInDarkTheme()
