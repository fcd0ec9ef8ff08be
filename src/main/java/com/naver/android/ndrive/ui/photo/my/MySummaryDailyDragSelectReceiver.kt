/*
 * Connects drag-select to MySummaryDailyFragment: item count, selection state and toggling all go
 * through the fragment's adapter and click handler.
 */
package com.naver.android.ndrive.ui.photo.my

import com.afollestad.dragselectrecyclerview.DragSelectReceiver

class MySummaryDailyDragSelectReceiver(private val fragment: MySummaryDailyFragment) :
        DragSelectReceiver {

    override fun getItemCount(): Int {
        return fragment.adapter.realItemCount
    }

    override fun isIndexSelectable(index: Int): Boolean {
        // Any index is selectable only outside normal list mode.
        return fragment.adapter.listMode.isNormalMode().not()
    }

    override fun isSelected(index: Int): Boolean {
        return fragment.adapter.isChecked(index)
    }

    /**
     * The requested state is ignored, and the fragment's click action decides the result.
     */
    override fun setSelected(index: Int, selected: Boolean) {
        fragment.onItemClickAction(index)
    }
}
