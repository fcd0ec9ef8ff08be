package com.naver.android.ndrive.common.support.ui.recycler

import android.view.View

/**
 * Click and long click on the item at an adapter position.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)

    /** @return whether the long click was consumed */
    fun onItemLongClick(view: View, position: Int): Boolean = false
}
