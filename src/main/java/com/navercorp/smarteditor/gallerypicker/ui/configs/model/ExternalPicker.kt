/*
 * Lists external media sources, each with a display name string resource, an icon drawable and a
 * provider key.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.smarteditor.gallerypicker.ui.R

enum class ExternalPicker(
    @StringRes val nameRes: Int,
    @DrawableRes val drawableRes: Int,
    val provider: String
) {
    /**
     * Both cloud entries share the icon and the provider key "mybox", and only nameRes tells them
     * apart. So the provider key alone cannot identify an entry.
     */
    MYBOX_PHOTO(
        nameRes = R.string.gp_text_bucket_sns_cloud_photo,
        drawableRes = R.drawable.se_gp_icon_external_naver_mybox,
        provider = "mybox"
    ),
    MYBOX_VIDEO(
        nameRes = R.string.gp_text_bucket_sns_cloud_video,
        drawableRes = R.drawable.se_gp_icon_external_naver_mybox,
        provider = "mybox"
    ),
    FACEBOOK(
        nameRes = R.string.gp_common_facebook,
        drawableRes = R.drawable.se_gp_icon_external_facebook,
        provider = "facebook"
    ),
    INSTAGRAM(
        nameRes = R.string.gp_common_instagram,
        drawableRes = R.drawable.se_gp_icon_external_instagram,
        provider = "instagram"
    ),
}
