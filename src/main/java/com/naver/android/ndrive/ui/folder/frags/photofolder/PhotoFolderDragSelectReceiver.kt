/*
 * Connects the drag-select library to the photo folder fragment. Item count, check state and
 * selectability are read from the fetcher, and selection changes are routed through the fragment's
 * item click action.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

class PhotoFolderDragSelectReceiver(private val fragment: PhotoFolderFragment) : DragSelectReceiver {
    override fun getItemCount(): Int {
        return fragment.fetcher.getItemCount()
    }

    override fun isIndexSelectable(index: Int): Boolean {
        // An index is selectable only when its item is non-null and the list is not in normal
        // mode, so dragging selects nothing in normal mode.
        return null != fragment.fetcher.getItem(index) && !fragment.photoFolderAdapter.listMode.isNormalMode
    }

    override fun isSelected(index: Int): Boolean {
        return fragment.fetcher.isChecked(index)
    }

    override fun setSelected(index: Int, selected: Boolean) {
        // The click action runs only when the current check state differs from the requested one,
        // so repeated calls for an index that already matches do nothing.
        if (fragment.fetcher.isChecked(index) != selected) {
            fragment.onItemClickAction(index)
        }
    }
}
