/*
 * RecyclerView adapter that lists selected media, with each row pairing a DeviceMediaData and a
 * title. setItemData replaces the whole list and redraws it. getItemViewType chooses which layout
 * onCreateViewHolder inflates, and filling in each row is left to the holder's bind.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemUploadSelectedBinding
import com.naver.android.ndrive.core.databinding.ItemUploadSelectedTitleBinding
import com.naver.android.ndrive.data.model.DeviceMediaData

class UploadSelectedAdapter : RecyclerView.Adapter<UploadSelectedViewHolder>() {

    private val itemList = ArrayList<Data>()

    /**
     * A null list is ignored and the current rows stay; otherwise every row is replaced and all
     * views are rebound.
     */
    fun setItemData(items: List<Data>?) {
        items?.let {
            itemList.clear()
            itemList.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: UploadSelectedViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadSelectedViewHolder {
        if (viewType == TYPE_TITLE) {
            val infoBinding = ItemUploadSelectedTitleBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return UploadSelectedTitleViewHolder(infoBinding)
        }
        val itemBinding = ItemUploadSelectedBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return UploadSelectedItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Rows whose media count is zero or more use the item layout, and only a negative count
     * selects the title layout: a count of 4 gives TYPE_ITEM, while -1 gives TYPE_TITLE.
     */
    override fun getItemViewType(position: Int): Int =
        when (itemList[position].mediaData.count) {
            in 0..Int.MAX_VALUE -> TYPE_ITEM
            else -> TYPE_TITLE
        }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_TITLE = 1
    }

    /**
     * One row: the media entry plus the text shown for it.
     */
    data class Data(val mediaData: DeviceMediaData, val displayTitle: CharSequence)
}
