/*
 * Holds the device music items for a RecyclerView and tracks which ones are checked. Each item's
 * isChecked flag is the selection state itself. checkedCount is a running total kept equal to the
 * number of checked items, so getCheckedCount does not need to scan the list.
 */
package com.naver.android.ndrive.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.ItemDeviceMusicBinding
import com.naver.android.ndrive.data.model.DeviceMediaData

class DeviceMusicAdapter : RecyclerView.Adapter<DeviceMusicItemViewHolder>() {
    private val itemList: ArrayList<DeviceMediaData> = ArrayList()
    var clickListener: RecyclerItemClickListener? = null
    /**
     * Kept in step by toggleItemChecked and allItemChecked; setItemData recounts it from the
     * new items.
     */
    private var checkedCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceMusicItemViewHolder {
        val binding = ItemDeviceMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceMusicItemViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: DeviceMusicItemViewHolder, position: Int) {
        holder.bind(position, itemList[position])
    }

    fun getCheckedCount(): Int = checkedCount

    fun allItemChecked(isAllChecked: Boolean) {
        for (data in itemList) {
            data.isChecked = isAllChecked
        }
        checkedCount = if (isAllChecked) {
            itemList.size
        } else {
            0
        }
        notifyDataSetChanged()
    }

    /**
     * Returns checked items in reverse list order: with items A, B and C where A and C are
     * checked, the result is [C, A].
     */
    fun getCheckedItem(): ArrayList<DeviceMediaData> = ArrayList(itemList.filter { it.isChecked }).apply { reverse() }

    /**
     * Positions at or past the end give null instead of throwing.
     */
    fun getItem(position: Int): DeviceMediaData? = if (position < itemList.size) itemList[position] else null

    override fun getItemCount(): Int = itemList.size

    fun setItemData(list: List<DeviceMediaData>?) {
        // A null list leaves the current items and count unchanged.
        if (list == null) return
        itemList.clear()
        itemList.addAll(list)
        checkedCount = itemList.count { it.isChecked }

        notifyDataSetChanged()
    }

    fun toggleItemChecked(position: Int) {
        // Out-of-range positions are ignored, so the count cannot drift from the flags.
        if (itemList.size > position) {
            val data = itemList[position]
            if (data.isChecked) {
                checkedCount--
            } else {
                checkedCount++
            }
            data.isChecked = !data.isChecked
            // The Unit payload marks a partial change. No payload-aware onBindViewHolder is
            // overridden here, so RecyclerView's default rebinds the whole row through bind.
            notifyItemChanged(position, Unit)
        }
    }
}
