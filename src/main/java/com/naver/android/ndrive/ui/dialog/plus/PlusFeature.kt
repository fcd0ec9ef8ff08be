/*
 * Lists the plus benefits, each with an image, a title string and an optional second description
 * string. Declaration order is the default order of the sheet's list, and each constant is mapped
 * to tracking and payment strings in the fragment.
 */
package com.naver.android.ndrive.ui.dialog.plus

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nhn.android.ndrive.R

enum class PlusFeature(
        @DrawableRes val imageId: Int,
        @StringRes val titleId: Int,
        @StringRes val description: Int? = null,
) {

    VIDEO(
            imageId = R.drawable.img_01,
            titleId = R.string.myboxplus_benefits_video_desc,
            description = R.string.myboxplus_benefits_video_desc2,
    ),
    FILE(
            imageId = R.drawable.img_02,
            titleId = R.string.myboxplus_benefits_duplicatefiles_desc,
    ),
    LINK(
            imageId = R.drawable.img_03,
            titleId = R.string.myboxplus_benefits_sharelink_desc,
    ),
    VAULT(
            imageId = R.drawable.img_04,
            titleId = R.string.myboxplus_benefits_lockedfolder_desc,
            description = R.string.myboxplus_benefits_lockedfolder_desc2,
    ),
    SHARE(
            imageId = R.drawable.img_05,
            titleId = R.string.myboxplus_benefits_storageshare_desc,
    ),
}
