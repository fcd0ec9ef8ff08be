/*
 * Connects drag selection in the search list to the fragment. Counts come from the adapter,
 * checked state from the fetcher, and changes go through the fragment's click action.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

class SearchAlbumDragSelectReceiver(private val fragment: SearchAlbumFragment) : DragSelectReceiver {
    override fun getItemCount(): Int {
        return fragment.searchItemAdapter.itemCount
    }

    // items of view type 1 are never selectable, nor is anything outside selection mode
    override fun isIndexSelectable(index: Int): Boolean {
        return fragment.searchItemAdapter.getItemViewType(index) != 1 && !fragment.searchItemAdapter.listMode.isNormalMode
    }

    override fun isSelected(index: Int): Boolean {
        // The adapter index is mapped through getFetcherPosition before the fetcher's checked
        // state is read.
        return fragment.autoAlbumViewModel.fetcher.isChecked(fragment.searchItemAdapter.getFetcherPosition(index))
    }

    override fun setSelected(index: Int, selected: Boolean) {
        // The selected flag is not read; each drag step runs the same click action as a tap.
        fragment.onItemClickAction(index)
    }
}
