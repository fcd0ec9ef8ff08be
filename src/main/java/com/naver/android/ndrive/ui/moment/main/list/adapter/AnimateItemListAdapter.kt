/*
 * Shows albums as RecyclerView rows, at most MAX_ITEM_COUNT of them. Each row inflates
 * ItemMomentAnimateBinding and is filled by AnimateItemViewHolder. setDataList replaces the
 * backing list and redraws every row.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.ItemMomentAnimateBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.AnimateItemViewHolder

import kotlin.math.min

@StabilityInferred(parameters = 0)
class AnimateItemListAdapter() : RecyclerView.Adapter<AnimateItemViewHolder>() {
    companion object {
        const val MAX_ITEM_COUNT = 15
    }

    private val dataList: ArrayList<Album> = ArrayList()

    init {
        // Ids come from getItemId, which returns the position, so an id follows the row slot
        // rather than the album in it.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: AnimateItemViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimateItemViewHolder {
        val binding = ItemMomentAnimateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnimateItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // For example, 20 albums show 15 rows and 4 albums show 4. Albums past the cap stay in
        // dataList but are never bound.
        return min(dataList.size, MAX_ITEM_COUNT)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * have no effect until this is called again.
     */
    fun setDataList(dataList: List<Album>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
