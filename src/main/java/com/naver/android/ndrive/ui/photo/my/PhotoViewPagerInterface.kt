/*
 * Declares what the photo tab host offers its pages: the overlapping action bar, a sort view,
 * visibility of the filter and pager tab layouts, and moving to or reading the current page type.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.View
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController

interface PhotoViewPagerInterface : MainTabItemInterface {
    val actionbarController: OverlapActionbarController?
    val sortView: View
    fun setSortView(isSync: Boolean, clickListener: View.OnClickListener? = null)
    fun setPhotoFilterWithTabLayout(filter: PhotoConstants.FileFilter)
    fun setVisiblePhotoFilterTabLayout(isVisible: Boolean, doInvalidateScroll: Boolean)
    fun setVisibleViewPagerTabLayout(isVisible: Boolean)
    fun moveTabTo(itemType: PhotoViewPagerItemType)
    fun getCurrentItemType(): PhotoViewPagerItemType?
}
