/*
 * Holds the image viewer's background colors, back icon resource and text styles for the current
 * index and total count, as an immutable SEStyle value with a shared all-defaults instance.
 */
package com.navercorp.android.smarteditor.commons.imageviewer.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.model.SEStyle
import com.navercorp.android.smarteditor.commons.compose.style.SEColors

/**
 * Every property is a val, so change a style by copy() instead of mutating it.
 */
@Immutable
data class SEImageViewerStyle(
    val backgroundColor: Color = SEColors.black,
    val gnbBackgroundColor: Color = SEColors.black.copy(alpha = 0.7f),
    @DrawableRes
    val backIcon: Int = R.drawable.se_icon_image_viewer_back,
    val currentIndexTextStyle: TextStyle = TextStyle(fontSize = 17.sp),
    val totalCountTextStyle: TextStyle =
        TextStyle(
            color = SEColors.luckyGrey,
            fontSize = 17.sp,
        ),
) : SEStyle {
    companion object {
        /**
         * Fallback used when a theme's provider supplies no image viewer style.
         */
        val Default: SEImageViewerStyle =
            SEImageViewerStyle()
    }
}
