package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.font.FontFamily

@Immutable
data class SEFontFamily(
    val fontFamily: FontFamily? = null,
) : SEStyle {
    companion object {
        val Default = SEFontFamily()
    }
}
