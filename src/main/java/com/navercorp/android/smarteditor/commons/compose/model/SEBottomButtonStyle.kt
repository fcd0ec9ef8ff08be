/*
 * Holds the background, border, text style and content color for a bottom button, with a light
 * default and a dark variant copied from it.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.navercorp.android.smarteditor.commons.compose.style.SEColors

@Immutable
data class SEBottomButtonStyle(
    val backgroundColor: Color = SEColors.white,
    val borderColor: Color = SEColors.black.copy(alpha = 0.04f),
    val textStyle: TextStyle = TextStyle(fontSize = 15.sp, letterSpacing = (-0.01).sp),
    val color: Color = SEColors.darkCharcoal,
) {
    companion object {
        val default = SEBottomButtonStyle()
        /**
         * Overrides only the background and content colors; the translucent black border and the
         * text style carry over from the light default.
         */
        val defaultDark = default.copy(
            backgroundColor = SEColors.forcedIntoMentalWard,
            color = SEColors.cerebralGrey,
        )
    }
}
