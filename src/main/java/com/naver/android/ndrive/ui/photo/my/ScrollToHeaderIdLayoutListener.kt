/*
 * On the next global layout, removes itself so it runs only once, then puts a new
 * DefaultItemAnimator on the fragment's zoom RecyclerView.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.DefaultItemAnimator

internal class ScrollToHeaderIdLayoutListener(
    private val view: View,
    private val fragment: MyPhotoVideoFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        fragment.binding.zoomRecyclerView.itemAnimator = DefaultItemAnimator()
    }
}
