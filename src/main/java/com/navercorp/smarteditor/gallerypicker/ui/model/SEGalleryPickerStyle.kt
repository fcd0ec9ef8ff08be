/*
 * Holds the gallery picker's look: the attach label resource, the bottom button style and the
 * warning banner style, with light and dark presets in the companion. Both banner presets keep the
 * shared banner colours but set the background alpha to 0.93.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.model.SEBottomBannerStyle
import com.navercorp.android.smarteditor.commons.compose.model.SEBottomButtonStyle
import com.navercorp.android.smarteditor.commons.compose.model.SEScreenStyle

@Immutable
data class SEGalleryPickerStyle(
    @param:StringRes
    val doneText: Int = R.string.gp_common_attach,
    val bottomButton: SEBottomButtonStyle = SEBottomButtonStyle.default,
    val xCamWarningBannerStyle: SEBottomBannerStyle = SEBottomBannerStyle.default.copy(
        backgroundColor = SEBottomBannerStyle.default.backgroundColor.copy(alpha = 0.93f)
    ),
) : SEScreenStyle() {
    companion object {
        val default = SEGalleryPickerStyle()

        /**
         * Starts from the light preset, so doneText stays the same label in both themes and only
         * the button and banner switch to their dark styles.
         */
        val defaultDark = default.copy(
            bottomButton = SEBottomButtonStyle.defaultDark,
            xCamWarningBannerStyle = SEBottomBannerStyle.defaultDark.copy(
                backgroundColor = SEBottomBannerStyle.defaultDark.backgroundColor.copy(alpha = 0.93f)
            ),
        )
    }
}
