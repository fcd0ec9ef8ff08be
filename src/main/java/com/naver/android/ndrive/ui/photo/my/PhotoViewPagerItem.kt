package com.naver.android.ndrive.ui.photo.my

import android.content.Context
import com.naver.android.ndrive.ui.search.SearchMainActivity

/**
 * A page of the photo view pager: tells its tab and opens the photo search.
 */
interface PhotoViewPagerItem {
    val itemType: PhotoViewPagerItemType

    fun startSearchActivity(context: Context?) {
        SearchMainActivity.startActivityForPhoto(context)
    }
}
