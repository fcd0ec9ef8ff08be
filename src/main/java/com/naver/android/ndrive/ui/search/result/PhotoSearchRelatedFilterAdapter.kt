/*
 * Shows filter entries in a RecyclerView, using two row layouts chosen by each item's type. An
 * item whose type is an empty string becomes a title row, and any other item becomes a filter row.
 * Rows never act on clicks themselves: a title click posts true to onShowFilterBottomSheet, and a
 * filter click posts the bound item to onItemClick, for observers to handle.
 */
package com.naver.android.ndrive.ui.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.PhotoSearchResultRecommendedFilterTitleItemBinding
import com.naver.android.ndrive.core.databinding.PhotoSearchResultRelatedFilterItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.search.main.list.SearchPhotoBaseViewHolder
import com.nhn.android.ndrive.R

/**
 * 연관검색어 adapter
 */
class PhotoSearchRelatedFilterAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not refresh the view; the caller must notify the adapter
     * afterwards.
     */
    var items: List<FilterItem> = listOf()

    init {
        // Ids are only the position (see getItemId), so a row's id stays the same even when a
        // different item moves into that slot.
        setHasStableIds(true)
    }

    /**
     * Both LiveData values are set with setValue, so clicks must arrive on the main thread.
     */
    val onShowFilterBottomSheet: MutableLiveData<Boolean> = MutableLiveData()
    val onItemClick: MutableLiveData<FilterItem> = MutableLiveData()

    override fun getItemCount():Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // type == "" -> 추천검색어
        return if (items[position].type == "") {
            TYPE.TITLE.ordinal
        } else {
            TYPE.ITEM.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoSearchRecommendedTitleViewHolder -> {
                holder.bind()
            }
            is PhotoSearchRelatedFilterViewHolder -> {
                holder.bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are TYPE ordinals; any value other than TITLE gets a filter row.
        return if (viewType == TYPE.TITLE.ordinal) {
            PhotoSearchRecommendedTitleViewHolder(
                PhotoSearchResultRecommendedFilterTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            PhotoSearchRelatedFilterViewHolder(
                PhotoSearchResultRelatedFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    inner class PhotoSearchRecommendedTitleViewHolder(val binding: PhotoSearchResultRecommendedFilterTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun showFilterBottomSheet(view: View) {
            onShowFilterBottomSheet.value = true
        }

        fun bind() {
            binding.root.setOnClickListener { view -> showFilterBottomSheet(view) }
        }
    }

    /**
     *필터 항목 : SearchPhotoBaseViewHolder 사용
     */
    inner class PhotoSearchRelatedFilterViewHolder(val binding: PhotoSearchResultRelatedFilterItemBinding) : SearchPhotoBaseViewHolder(binding.root) {
        private fun selectItem(item: FilterItem, view: View) {
            onItemClick.value = item
        }

        /**
         * A null item leaves the recycled views, including the old click listener, as they were.
         */
        override fun bind(item: FilterItem?) {
            item?.let {
                binding.filterDescription.setText(it.description)
                // bind thumbnail (person) and filter description
                // thumbnailContainer -> 사람
                // filterAddPersonName -> 사람 이름 추가 유도
                binding.filterAddPersonName.visibility = if (it.isTypePerson() && (it.description == null || it.description?.isEmpty() == true)) View.VISIBLE else View.GONE
                binding.thumbnailContainer.visibility = if (!it.isTypePerson()) View.GONE else View.VISIBLE
                // Checking the visibility set just above means only person filters start a
                // thumbnail load.
                if (binding.thumbnailContainer.visibility == View.VISIBLE) {
                    getCoverRequestBuilder(it, binding.thumbnailView, ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.filter_loading)).into(binding.thumbnailView)
                }
                // The listener captures the item bound at this moment, so a recycled row reports
                // its current item.
                binding.root.setOnClickListener { view -> selectItem(it, view) }
            }
        }
    }

    /**
     * Both getItemViewType and onCreateViewHolder use the ordinals, so reordering the entries
     * stays consistent.
     */
    enum class TYPE() {
        // 추천 검색어
        TITLE,
        // 필터 항목
        ITEM
    }
}
