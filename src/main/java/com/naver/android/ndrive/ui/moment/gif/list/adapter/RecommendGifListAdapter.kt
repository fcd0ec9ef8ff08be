/*
 * Shows recommended GIF albums in a RecyclerView and passes each bound position to loadMoreData on
 * a GifViewModel taken from the hosting activity. New lists arrive through setDataList, which
 * diffs them against the current rows by album id and dispatches only the changes.
 * RecommendGifItemViewHolder fills each row's views.
 */
package com.naver.android.ndrive.ui.moment.gif.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemAnimationRecommandBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel
import com.naver.android.ndrive.ui.moment.gif.list.adapter.holder.RecommendGifItemViewHolder
import com.naver.android.ndrive.utils.ActivityUtils

class RecommendGifListAdapter(
    val context: Context?
) : RecyclerView.Adapter<RecommendGifItemViewHolder>() {

    /**
     * Owned by the adapter: setDataList replaces its contents in place, and onBindViewHolder reads
     * it by position.
     */
    private var dataList = ArrayList<Album>()

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecommendGifItemViewHolder, position: Int) {
        // When no AppCompatActivity can be found from the context, the row is neither reported nor
        // bound and keeps whatever it showed before.
        getGifViewModel()?.apply {
            loadMoreData(
                ActivityUtils.getActivity(context) as BaseActivity?,
                ItemFetchManager.ItemType.MOMENT_RECOMMEND_GIF,
                position
            )

            holder.bind(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendGifItemViewHolder {
        val binding = ItemAnimationRecommandBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecommendGifItemViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The id is simply the position, so row 3 always has id 3, whichever album sits there.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    fun setDataList(newDataList: List<Album>?) {
        if (newDataList == null) {
            return
        }

        // The diff must be computed before clear(), because DiffCallback reads this same dataList
        // object as its old list. A null argument leaves the rows untouched, while an empty list
        // removes them all.
        val calculateDiff = DiffUtil.calculateDiff(DiffCallback(dataList, newDataList))
        dataList.clear()
        dataList.addAll(newDataList)
        calculateDiff.dispatchUpdatesTo(this)
    }

    /**
     * Uses a fixed string key, the same one RecommendGifItemViewHolder uses, so both get the same
     * GifViewModel instance from that activity's store.
     */
    private fun getGifViewModel(): GifViewModel? {
        return (ActivityUtils.getActivity(context) as AppCompatActivity?)?.run {
            ViewModelProvider(this).get("2131363339", GifViewModel::class.java)
        }
    }

    class DiffCallback(
        private val oldDataList: List<Album>,
        private val newDataList: List<Album>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldDataList.size

        override fun getNewListSize(): Int = newDataList.size

        /**
         * Rows with the same albumId count as unchanged only when name, createDate, endDate,
         * fileCount and coverIdx all match. Otherwise the row is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldDataList[oldItemPosition].albumName == newDataList[newItemPosition].albumName &&
                oldDataList[oldItemPosition].createDate == newDataList[newItemPosition].createDate &&
                oldDataList[oldItemPosition].endDate == newDataList[newItemPosition].endDate &&
                oldDataList[oldItemPosition].fileCount == newDataList[newItemPosition].fileCount &&
                oldDataList[oldItemPosition].coverIdx == newDataList[newItemPosition].coverIdx
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldDataList[oldItemPosition].albumId == newDataList[newItemPosition].albumId
        }
    }
}
