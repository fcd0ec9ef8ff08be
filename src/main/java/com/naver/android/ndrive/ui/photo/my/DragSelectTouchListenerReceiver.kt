/*
 * Connects the drag-select library to MyPhotoVideoFragment. The item count comes from the
 * fragment's adapter, the selection state comes from its item fetcher, and every selection change
 * goes through the fragment's click handler.
 */
package com.naver.android.ndrive.ui.photo.my

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

internal class DragSelectTouchListenerReceiver(
    private val fragment: MyPhotoVideoFragment,
) : DragSelectReceiver {
    override fun getItemCount(): Int {
        return fragment.adapter.itemCount
    }

    override fun isIndexSelectable(index: Int): Boolean {
        // 아이템이 로딩(placeholder) 이 아니고, 터치한 contents item 이 업로드용이 아니고, 일반 모드가 아닌 경우만 drag selection 이 가능한 상태에요.
        return fragment.adapter.getItem(index) != null &&
            fragment.adapter.getItemViewType(index) != 1 &&
            !fragment.isTransferItem(index) &&
            !fragment.adapter.listMode.isNormalMode
    }

    override fun isSelected(index: Int): Boolean {
        val fetcher = fragment.itemFetcher
        return if (fetcher != null) {
            // The adapter index is mapped to a fetcher position before the check state is read,
            // and with no fetcher nothing counts as selected.
            fetcher.isChecked(fragment.adapter.getFetcherPosition(index))
        } else {
            false
        }
    }

    override fun setSelected(index: Int, selected: Boolean) {
        // The selected flag is ignored, so drag selection uses the same click action as a tap.
        fragment.onItemClickAction(index)
    }
}
