/*
 * Holds the colors and text styles for a top navigation bar with a title, cancel and done labels,
 * and a divider line, with a light default and a dark variant. A composable tree can supply one
 * through LocalGnbStyle, and readers outside any provider get the light default.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.style.SEColors

@Immutable
data class SEGnbStyle(
    val backgroundColor: Color = SEColors.white,

    val titleTextStyle: TextStyle = TextStyle(
        color = SEColors.black,
        fontSize = 17.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Center,
    ),

    val cancelTextStyle: TextStyle = TextStyle(
        color = SEColors.darkCharcoal,
        fontSize = 17.sp,
        textAlign = TextAlign.Center,
    ),

    val doneTextStyle: TextStyle = TextStyle(
        color = SEColors.darkCharcoal,
        fontSize = 17.sp,
        textAlign = TextAlign.Center,
    ),

    val dividerColor: Color = SEColors.black.copy(alpha = 0.15f),
) : SEStyle {
    companion object {
        val default = SEGnbStyle()

        /**
         * Built from default with copy, so anything not overridden here, such as the 17 sp size
         * and center alignment, carries over.
         */
        val defaultDark = default.copy(
            backgroundColor = SEColors.pureGrey,
            titleTextStyle = default.titleTextStyle.copy(
                color = SEColors.white,
            ),
            cancelTextStyle = default.cancelTextStyle.copy(
                color = SEColors.cerebralGrey,
            ),
            doneTextStyle = default.cancelTextStyle.copy(
                color = SEColors.cerebralGrey,
            ),
            dividerColor = SEColors.black.copy(alpha = 0.50f),
        )
    }
}

/**
 * Because it is static, providing a new value recomposes the whole provided subtree, not only its
 * readers.
 */
@SEPrivate
val LocalGnbStyle = staticCompositionLocalOf { SEGnbStyle.default }
