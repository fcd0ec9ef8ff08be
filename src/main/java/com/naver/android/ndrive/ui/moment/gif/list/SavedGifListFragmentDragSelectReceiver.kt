package com.naver.android.ndrive.ui.moment.gif.list

import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.ndrive.data.fetcher.ItemFetchManager

/**
 * # SavedGifListFragmentDragSelectReceiver
 *
 * DragSelect(SelectTool)에 연결 된 이미지 선택 컨트롤러
 */
class SavedGifListFragmentDragSelectReceiver(private val fragment: SavedGifListFragment) : DragSelectReceiver {
    override fun getItemCount(): Int {
        return fragment.adapter.itemCount
    }

    override fun isIndexSelectable(index: Int): Boolean {
        // Null items, view type 1 rows and normal list mode are excluded, so dragging selects only
        // checkable items in edit mode.
        return fragment.adapter.getItem(index) != null &&
                fragment.adapter.getItemViewType(index) != 1 &&
                !fragment.adapter.listMode.isNormalMode()
    }

    override fun isSelected(index: Int): Boolean {
        // Adapter index is mapped to the fetcher position because the checked set is keyed by
        // fetcher position.
        return fragment.viewModel.isChecked(
            ItemFetchManager.ItemType.MOMENT_SAVE_GIF,
            fragment.adapter.getFetcherPosition(index)
        )
    }

    override fun setSelected(index: Int, selected: Boolean) {
        // Ignores selected and toggles via the click handler, so selection state stays in the view
        // model's checked set.
        fragment.onItemClickAction(index)
    }
}
