/*
 * Shows a single travel album in its own list, together with the last moment access date.
 * setDataList replaces the held album and refreshes. Because the date is passed to the holder
 * before every bind, a changed date takes effect only on the next bind.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemMomentTravelsBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.TravelsViewHolder

class TravelsListAdapter : RecyclerView.Adapter<TravelsViewHolder>() {
    private val dataList = arrayListOf<Album>()
    /**
     * Setting this does not notify the adapter on its own.
     */
    var lastMomentAccessDate: String? = null

    override fun onBindViewHolder(holder: TravelsViewHolder, position: Int) {
        holder.setLastMomentAccessDate(lastMomentAccessDate)
        holder.bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelsViewHolder {
        return TravelsViewHolder(ItemMomentTravelsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Whatever album was held before is discarded, so the list always holds exactly one album
     * after this call.
     */
    fun setDataList(data: Album) {
        dataList.clear()
        dataList.add(data)
        notifyDataSetChanged()
    }
}
