/*
 * Carries an optional font family through a static composition local. ProvideFontFamily merges
 * that family into the current LocalTextStyle, so text inside its content picks it up.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.navercorp.android.smarteditor.commons.SEPrivate

@Immutable
data class SEFontFamily(
    val fontFamily: FontFamily? = null,
) : SEStyle {
    companion object {
        val default = SEFontFamily()
    }
}

@SEPrivate
val LocalFontFamily = staticCompositionLocalOf { SEFontFamily.default }

@Composable
@SEPrivate
fun ProvideFontFamily(
    content: @Composable () -> Unit,
) {
    val fontFamilyType = LocalFontFamily.current
    // Merging a style whose fontFamily is null, as in SEFontFamily.default, keeps the font family
    // already in LocalTextStyle.
    val textStyle = LocalTextStyle.current.merge(
        TextStyle(fontFamily = fontFamilyType.fontFamily)
    )
    CompositionLocalProvider(
        LocalTextStyle provides textStyle,
        content,
    )
}
