/*
 * Connects drag selection in the list to the fragment's adapter, which supplies the item count and
 * checked state; each selection change is logged, applied, then shown in the edit UI.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds

class DragSelectListener(
    private val fragment: FaceAlbumListFragment
) : DragSelectReceiver {
    override fun getItemCount(): Int {
        return fragment.adapter.itemCount
    }

    override fun isIndexSelectable(index: Int): Boolean {
        // Any index is selectable while edit mode is on, and none otherwise.
        return fragment.adapter.isEditMode
    }

    override fun isSelected(index: Int): Boolean {
        return fragment.adapter.isChecked(index)
    }

    override fun setSelected(index: Int, selected: Boolean) {
        Nds.event(fragment.ndsScreen, "edit", "select")
        fragment.adapter.setChecked(index, selected)
        fragment.updateEditUi()
    }
}
