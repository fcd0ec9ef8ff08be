package com.naver.android.ndrive.ui.trash

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

class TrashDragSelectReceiver(private val activity: TrashActivity) : DragSelectReceiver {

    override fun isSelected(index: Int) = activity.trashViewModel.fetcher.isChecked(index)

    /**
     * Only positions whose item has been loaded can be drag-selected; unfetched slots return null.
     */
    override fun isIndexSelectable(index: Int) = activity.trashViewModel.fetcher.getItem(index) != null

    override fun getItemCount() = activity.trashViewModel.fetcher.itemCount

    override fun setSelected(index: Int, selected: Boolean) {
        // Toggles rather than assigns, so selected is ignored and the call flips the current checked
        // state.
        activity.toggleItemChecked(index)
    }
}
