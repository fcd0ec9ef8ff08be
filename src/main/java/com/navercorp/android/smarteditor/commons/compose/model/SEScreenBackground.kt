/*
 * Wraps a single screen background color, white by default, with a pure grey dark variant.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

import com.navercorp.android.smarteditor.commons.compose.style.SEColors

@Immutable
data class SEScreenBackground(
    val color: Color = SEColors.white,
) : SEStyle {
    companion object {
        val default = SEScreenBackground()

        /**
         * Built directly rather than by copy, since color is the only field.
         */
        val defaultDark = SEScreenBackground(
            color = SEColors.pureGrey,
        )
    }
}
