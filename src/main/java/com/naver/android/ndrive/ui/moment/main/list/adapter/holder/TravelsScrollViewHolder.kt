/*
 * Shows a horizontally scrolling travel row whose adapter is attached once in init; bind hands it
 * a single Album.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import com.naver.android.ndrive.core.databinding.ItemMomentScrollTravelsBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.main.list.adapter.TravelsListAdapter

class TravelsScrollViewHolder(
    val binding: ItemMomentScrollTravelsBinding
) : MomentListViewHolder(binding.root) {

    private val adapter: TravelsListAdapter = TravelsListAdapter()

    init {
        binding.horizontalRecyclerView.adapter = adapter
    }

    override fun bind(item: Any?) {
        // A null item or any item that is not an Album is ignored, leaving the adapter's old data.
        item.let { if (it is Album) adapter.setDataList(it) }
    }

    fun setLastMomentAccessDate(date: String?) {
        adapter.lastMomentAccessDate = date
    }
}
