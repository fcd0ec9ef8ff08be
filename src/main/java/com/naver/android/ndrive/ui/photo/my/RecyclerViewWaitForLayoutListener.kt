/*
 * Waits for the next global layout and removes itself so it fires only once, then restores the
 * fragment's scroll position on the laid-out list.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.View
import android.view.ViewTreeObserver

internal class RecyclerViewWaitForLayoutListener(
    private val view: View,
    private val fragment: MyPhotoVideoFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        fragment.restoreScrollPosition()
    }
}
