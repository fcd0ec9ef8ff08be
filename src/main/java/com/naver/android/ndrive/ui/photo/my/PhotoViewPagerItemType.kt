package com.naver.android.ndrive.ui.photo.my

import androidx.annotation.StringRes
import com.nhn.android.ndrive.R

/**
 * The tabs of the photo view pager, each with its tab title.
 */
enum class PhotoViewPagerItemType(@StringRes val stringId: Int) {
    PHOTO(R.string.photo),
    ALBUM(R.string.album),
    PEOPLE(R.string.people),
    THEME(R.string.theme),
    PLACE(R.string.location),
}
