/*
 * Shows a horizontally scrolling strip of Flashback entries in a moment list row. Its adapter is
 * attached once in init, so bind only replaces the data.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import android.view.View
import com.naver.android.ndrive.core.databinding.ItemMomentScrollFlashbackBinding
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.moment.main.list.adapter.FlashbackListAdapter

class FlashbackScrollViewHolder(
    val binding: ItemMomentScrollFlashbackBinding,
) : MomentListViewHolder(binding.root) {

    private val adapter: FlashbackListAdapter = FlashbackListAdapter()

    init {
        binding.horizontalRecyclerView.adapter = adapter
    }

    override fun bind(item: Any?) {
        // Null or non-ArrayList items leave the old data in place, and any elements that are not
        // Flashback are filtered out before the hand-off.
        item.let { if (it is ArrayList<*>) adapter.setDataList(it.filterIsInstance<Flashback>()) }
    }

    fun setVisibleBottomView(isVisible: Boolean) {
        binding.bottomMarginView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
