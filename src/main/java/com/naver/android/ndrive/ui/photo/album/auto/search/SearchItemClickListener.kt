/*
 * Sends taps in the search list to the fragment.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.view.View
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener

class SearchItemClickListener(private val adapter: SearchAlbumAdapter, private val fragment: SearchAlbumFragment) : RecyclerItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // Rows of view type 1 go to the header handler, and all other rows to the item action, at
        // the same position.
        if (adapter.getItemViewType(position) == 1) {
            fragment.onHeaderClick(position)
        } else {
            fragment.onItemClickAction(position)
        }
    }

    override fun onItemLongClick(view: View, position: Int): Boolean {
        fragment.onItemLongClickAction(position)
        // Returning true marks the long press as handled.
        return true
    }
}
