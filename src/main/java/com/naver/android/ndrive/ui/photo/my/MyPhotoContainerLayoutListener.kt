/*
 * Refreshes the fragment's action-bar menu buttons and sort view once, after the pager's next
 * global layout pass.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.ViewTreeObserver
import androidx.viewpager2.widget.ViewPager2

class MyPhotoContainerLayoutListener(
    private val pager: ViewPager2,
    private val fragment: MyPhotoContainerFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first stops every later layout pass from repeating the refresh.
        pager.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.updateActionbarMenuButtons()
        fragment.updateSortView()
    }
}
