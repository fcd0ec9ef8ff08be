/*
 * Shows a plain list of suggested albums, one SuggestViewHolder per album bound by index.
 * Assigning dataList through its setter refreshes every row at once.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemMomentSuggestBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.SuggestViewHolder

class SuggestListAdapter : RecyclerView.Adapter<SuggestViewHolder>() {

    var dataList: List<Album> = emptyList()
        set(value) {
            field = value
            // Any assignment triggers a full refresh, even if the new list matches the old one.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: SuggestViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        // The binding is inflated without the parent view.
        return SuggestViewHolder(ItemMomentSuggestBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun getItemCount(): Int = dataList.size
}
