/*
 * Sends RecyclerView taps and long presses to the fragment's click and long-click actions, and
 * returns the fragment's answer so it decides whether a long press is consumed.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.View

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener

internal class MyPhotoVideoFragmentAdapterItemListener(
    private val fragment: MyPhotoVideoFragment,
) : RecyclerItemClickListener {
    override fun onItemClick(
        view: View,
        index: Int,
    ) {
        fragment.onItemClickAction(index)
    }

    override fun onItemLongClick(
        view: View,
        index: Int,
    ): Boolean {
        return fragment.onItemLongClickAction(index)
    }
}
