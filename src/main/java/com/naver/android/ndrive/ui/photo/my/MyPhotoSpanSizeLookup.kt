package com.naver.android.ndrive.ui.photo.my

import androidx.recyclerview.widget.GridLayoutManager

import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager

internal class MyPhotoSpanSizeLookup(private val asyncLayoutManager: AsyncGridLayoutManager, private val fragment: MyPhotoFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // view type 1 spans the whole row, view type 2 takes a single cell
        return when (fragment.adapter.getItemViewType(position)) {
            1 -> asyncLayoutManager.spanCount
            2 -> 1
            else -> -1
        }
    }
}
