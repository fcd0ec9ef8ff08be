/*
 * Lets drag selection read and set the share-album list adapter's checked state by index, and
 * reports the adapter's item count as the range.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds

class ShareAlbumDragSelectReceiver(
    private val activity: ShareAlbumMoreActivity
) : DragSelectReceiver {

    override fun isSelected(index: Int): Boolean =
        activity.shareAlbumListAdapter.isChecked(index)

    /**
     * Each change logs a select event before the adapter's check state is updated.
     */
    override fun setSelected(index: Int, selected: Boolean) {
        Nds.event(
            screen = activity.ndsScreen,
            category = activity.getNdsCategory(),
            action = "select"
        )

        activity.shareAlbumListAdapter.setChecked(index, selected)

        // Runs after setChecked so the title and menu reflect the new checked state.
        activity.updateActionbarTitle()
        activity.updateEditMenuState()
    }

    override fun getItemCount(): Int =
        activity.shareAlbumListAdapter.itemCount

    /**
     * Gives the same answer for every index: all indexes are selectable in edit mode and none are
     * outside it.
     */
    override fun isIndexSelectable(index: Int): Boolean =
        activity.shareAlbumListAdapter.isEditMode
}
