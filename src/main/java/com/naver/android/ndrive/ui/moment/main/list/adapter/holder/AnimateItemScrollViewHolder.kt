package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import com.naver.android.ndrive.core.databinding.ItemMomentScrollAnimateItemBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.main.list.adapter.AnimateItemListAdapter

/**
 * Row of animated moments; its header opens the full GIF list.
 */
class AnimateItemScrollViewHolder(
    val binding: ItemMomentScrollAnimateItemBinding
) : MomentListViewHolder(binding.root) {

    private val adapter: AnimateItemListAdapter = AnimateItemListAdapter()

    init {
        binding.horizontalRecyclerView.adapter = adapter
        binding.headerView.setOnClickListener { view ->
            view.momentListViewModel()?.startGifListActivity(view.context)
        }
    }

    override fun bind(item: Any?) {
        // Anything but a list, null included, leaves the adapter's data unchanged.
        item.let { if (it is List<*>) adapter.setDataList(it.filterIsInstance<Album>()) }
    }
}
