/*
 * Shows recent search history entries in a RecyclerView, one row per entry with its text,
 * formatted date and a type label. Row taps and delete taps are reported through the two LiveData
 * fields instead of callbacks. Both remove and clear replace items with a new list and redraw
 * every row.
 */
package com.naver.android.ndrive.ui.search.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SearchRecentKeywordItemNewBinding
import com.naver.android.ndrive.model.search.SearchHistoriesResponse
import com.naver.android.ndrive.ui.search.main.instantsearch.SearchType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateString
import com.nhn.android.ndrive.R

class PhotoSearchRecentKeywordAdapter :
    RecyclerView.Adapter<PhotoSearchRecentKeywordAdapter.PhotoSearchRecentKeywordViewHolder>() {
    /**
     * This property has no setter logic, so a newly assigned list only appears after a notify call
     * like those in remove and clear.
     */
    var items: List<SearchHistoriesResponse.History> = emptyList()

    /**
     * Carries the index captured at bind time along with the entry, so an observer can hand that
     * index to remove.
     */
    val onDelete: MutableLiveData<Pair<Int, SearchHistoriesResponse.History>> = MutableLiveData()
    val onItemClick:MutableLiveData<SearchHistoriesResponse.History> = MutableLiveData()


    /**
     * Copies into a mutable list because items is read-only; an index outside 0 until items.size
     * throws IndexOutOfBoundsException.
     */
    fun remove(position: Int) {
        items = items.toMutableList().apply {
            removeAt(position)
        }
        notifyDataSetChanged()
    }

    inner class PhotoSearchRecentKeywordViewHolder(val binding: SearchRecentKeywordItemNewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SearchHistoriesResponse.History, position: Int) {
            binding.searchRecentItemText.setText(item.searchText)
            binding.searchRecentItemDateText.setText(DateTimeUtils.parseDriveString(item.searchDateTime).toDateString())
            binding.searchRecentItemType.setText(getSearchTypeLabel(item.searchType))

            binding.root.setOnClickListener {
                onItemClick.value = item
            }

            // The position comes from bind time; because remove and clear redraw all rows, visible
            // rows are rebound with current indexes.
            binding.searchRecentDeleteBtn.setOnClickListener {
                onDelete.value = Pair(position, item)
            }
        }

        /**
         * A null type, or a name that matches no SearchType, falls to the theme label.
         */
        private fun getSearchTypeLabel(type: String?): String {
            return binding.root.context.getString(
                when (type?.let { name -> SearchType.values().firstOrNull { it.name == name } }) {
                    SearchType.LOCATION_DOMESTIC -> R.string.location
                    SearchType.LOCATION_OVERSEAS -> R.string.location
                    SearchType.LOCATION_ALL -> R.string.location
                    SearchType.ALBUM -> R.string.album
                    SearchType.STORY_ALBUM -> R.string.special_moment
                    SearchType.ANIMATION_ALBUM -> R.string.animation
                    SearchType.PERSON -> R.string.people
                    else -> {
                        R.string.theme
                    }
                }
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoSearchRecentKeywordViewHolder {
        return PhotoSearchRecentKeywordViewHolder(
            SearchRecentKeywordItemNewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: PhotoSearchRecentKeywordViewHolder,
        position: Int
    ) {
        // The position is passed along so that delete taps can report which index to remove.
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clear() {
        items = emptyList()
        notifyDataSetChanged()
    }

}
