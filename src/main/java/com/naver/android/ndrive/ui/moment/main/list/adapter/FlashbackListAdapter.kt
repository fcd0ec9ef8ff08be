/*
 * Shows every Flashback as a RecyclerView row, inflating ItemMomentFlashbackBinding for each row
 * and letting FlashbackViewHolder fill it. Unlike the animate list, there is no row cap and no
 * stable ids.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.ItemMomentFlashbackBinding
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.FlashbackViewHolder

@StabilityInferred(parameters = 0)
class FlashbackListAdapter() : RecyclerView.Adapter<FlashbackViewHolder>() {
    private val dataList: ArrayList<Flashback> = ArrayList()

    override fun onBindViewHolder(holder: FlashbackViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashbackViewHolder {
        val binding = ItemMomentFlashbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlashbackViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Every item in dataList gets a row, and an empty list gives no rows.
        return dataList.size
    }

    /**
     * Clears the list and then copies the given one, so the adapter keeps its own copy. All rows
     * are redrawn because no per-item change is reported.
     */
    fun setDataList(dataList: List<Flashback>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }
}
