/*
 * Adapts a DataListener's item fetcher to the drag-select receiver contract, so drag selection
 * reads and writes the fetcher's checked state and asks the listener to redraw each changed
 * position.
 */
package com.naver.android.ndrive.common.support.ui.recycler

import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher

class FileListDragSelectReceiver(private val dataListener: DataListener) : DragSelectReceiver {

    override fun getItemCount(): Int {
        return dataListener.itemFetcher?.itemCount ?: 0
    }

    override fun isIndexSelectable(index: Int): Boolean {
        // An index is selectable only when the fetcher has an item there and the screen is in
        // select mode.
        return dataListener.itemFetcher?.getItem(index) != null && dataListener.isSelectMode
    }

    override fun isSelected(index: Int): Boolean {
        return dataListener.itemFetcher?.isChecked(index) ?: false
    }

    override fun setSelected(index: Int, selected: Boolean) {
        dataListener.itemFetcher?.setChecked(index, selected)
        dataListener.updateUI(index)
    }

    interface DataListener {
        val itemFetcher: PropStatBaseItemFetcher<*>?
        val isSelectMode: Boolean
        fun updateUI(position: Int)
    }
}
