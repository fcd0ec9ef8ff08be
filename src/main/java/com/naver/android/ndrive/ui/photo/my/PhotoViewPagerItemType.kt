package com.naver.android.ndrive.ui.photo.my

/**
 * The tabs of the photo view pager.
 */
enum class PhotoViewPagerItemType {
    PHOTO,
    ALBUM,
    PEOPLE,
    THEME,
    PLACE,
}
