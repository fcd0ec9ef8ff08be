package com.naver.android.ndrive.ui.trash

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

class TrashDragSelectReceiver(private val activity: TrashActivity) : DragSelectReceiver {

    override fun isSelected(i: Int) = activity.trashViewModel.fetcher.isChecked(i)

    /**
     * Only positions whose item has been loaded can be drag-selected; unfetched slots return null.
     */
    override fun isIndexSelectable(i: Int) = activity.trashViewModel.fetcher.getItem(i) != null

    override fun getItemCount() = activity.trashViewModel.fetcher.itemCount

    override fun setSelected(i: Int, b: Boolean) {
        // Toggles rather than assigns, so b is ignored and the call flips the current checked
        // state.
        activity.toggleItemChecked(i)
    }
}
