/*
 * Connects the place detail list to drag selection by reading item counts and checked state from
 * the fragment's adapter and its fetcher, and by sending every selection change through the
 * fragment's item click handler.
 */
package com.naver.android.ndrive.ui.photo.album.place

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

class PlaceDetailDragSelectReceiver(val fragment: PlaceDetailFragment) : DragSelectReceiver {

    override fun getItemCount(): Int = fragment.placeAdapter.itemCount

    override fun isIndexSelectable(index: Int): Boolean {
        // An index with no item is never selectable.
        fragment.placeAdapter.getItem(index) ?: return false
        val viewType = fragment.placeAdapter.getItemViewType(index)
        // Items of view type 1 are excluded from drag selection.
        if (viewType == 1) {
            return false
        }
        // All other items can be selected only while the adapter is not in normal mode.
        return !fragment.placeAdapter.listMode.isNormalMode()
    }

    /**
     * The adapter index is converted to a fetcher position before the checked state is read.
     */
    override fun isSelected(index: Int): Boolean = fragment.placeAdapter.fetcher.isChecked(fragment.placeAdapter.getFetcherPosition(index))

    override fun setSelected(index: Int, selected: Boolean) {
        // The selected flag is not consulted, so the fragment's click handling decides the new
        // state.
        fragment.onItemClick(index)
    }
}
