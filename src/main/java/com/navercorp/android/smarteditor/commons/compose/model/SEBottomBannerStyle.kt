/*
 * Holds the background color and the title and description text styles for a bottom banner. The
 * light default comes from the constructor defaults, and the dark variant is copied from it.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.navercorp.android.smarteditor.commons.compose.style.SEColors

@Immutable
data class SEBottomBannerStyle(
    val backgroundColor: Color = SEColors.white,
    val titleTextStyle: TextStyle = TextStyle(
        color = SEColors.stoneColdGrey,
        fontSize = 13.sp,
        lineHeight = 20.sp,
    ),
    val descriptionTextStyle: TextStyle = TextStyle(
        color = SEColors.millionGrey,
        fontSize = 12.sp,
    ),
) {
    companion object {
        val default = SEBottomBannerStyle()

        /**
         * Built by copying default and changing only colors, so font sizes and line height stay
         * shared with the light style; changing a size in the constructor defaults changes both
         * styles.
         */
        val defaultDark = default.copy(
            backgroundColor = SEColors.darkerGunPowderGrey,
            titleTextStyle = default.titleTextStyle.copy(
                color = SEColors.millionGrey,
            ),
            descriptionTextStyle = default.descriptionTextStyle.copy(
                color = SEColors.cursedGrey,
            ),
        )
    }
}
