/*
 * Shows photo-search filters in a RecyclerView where every row uses the holder chosen by listType,
 * since the view type is always its ordinal. setItems replaces the list, and the count is capped
 * by listType.maxCount or, for THEME, by moreItemPosition, whose slot becomes a synthetic "more"
 * item. setMoreItemPosition and resetMoreItemPosition move that cut and refresh the whole list,
 * while taps are published through onItemClickEvent.
 */
package com.naver.android.ndrive.ui.search.main.list

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemPhotoSearchFaceBinding
import com.naver.android.ndrive.core.databinding.ItemPhotoSearchPlaceBinding
import com.naver.android.ndrive.core.databinding.ItemPhotoSearchRecommendBinding
import com.naver.android.ndrive.core.databinding.ItemSearchPhotoThemeBinding
import com.naver.android.ndrive.model.search.FilterItem

class SearchPhotoAdapter(
    private val context: Context,
    val listType: SearchPhotoListType,
) : RecyclerView.Adapter<SearchPhotoBaseViewHolder>() {
    companion object {
        /**
         * One below Int.MAX_VALUE, so moreItemPosition + 1 in getItemCount still fits in an Int.
         */
        private const val NO_MORE_POSITION = Int.MAX_VALUE - 1
    }
    private val items = ArrayList<FilterItem>()
    /**
     * Slot that shows the "more" item instead of a real one; NO_MORE_POSITION means there is none.
     */
    internal var moreItemPosition = NO_MORE_POSITION
    val onItemClickEvent = MutableLiveData<FilterItem>()

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(
        holder: SearchPhotoBaseViewHolder,
        position: Int,
    ) {
        // At the cut, a new "more" item counts what is hidden: with 10 items and moreItemPosition
        // 7, slot 7 reads "+ 3".
        val filterItem = if (moreItemPosition == position) {
            FilterItem().also {
                it.description = "+ ${items.size - moreItemPosition}"
                it.type = "more"
            }
        } else {
            items[position]
        }
        holder.bind(filterItem)
        // Publishes the exact item bound here, so tapping the cut slot emits the synthetic item of
        // type "more".
        holder.itemView.setOnClickListener { onItemClickEvent.value = filterItem }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchPhotoBaseViewHolder {
        val inflater = LayoutInflater.from(context)
        return when {
            viewType == SearchPhotoListType.RECOMMEND.ordinal -> {
                val binding = ItemPhotoSearchRecommendBinding.inflate(inflater)
                SearchPhotoRecommendViewHolder(binding)
            }
            viewType == SearchPhotoListType.THEME.ordinal -> {
                val binding = ItemSearchPhotoThemeBinding.inflate(inflater)
                SearchPhotoThemeViewHolder(binding)
            }
            viewType == SearchPhotoListType.FACE.ordinal -> {
                val binding = ItemPhotoSearchFaceBinding.inflate(inflater)
                SearchPhotoFaceViewHolder(binding)
            }
            else -> {
                val binding = ItemPhotoSearchPlaceBinding.inflate(inflater)
                SearchPhotoPlaceViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (listType) {
            // With 10 items and moreItemPosition 7 this gives 8 slots: 0 to 6 are real and 7 is
            // "more".
            SearchPhotoListType.THEME -> minOf(items.size, moreItemPosition + 1) // more 추가
            else -> minOf(items.size, listType.maxCount)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return listType.ordinal
    }

    fun resetMoreItemPosition(recyclerView: RecyclerView) {
        if (moreItemPosition == NO_MORE_POSITION) return
        // Waits for the next layout pass and unregisters itself first, so the reset and refresh
        // run once.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                moreItemPosition = NO_MORE_POSITION
                notifyDataSetChanged()
            }
        })
    }

    fun setItems(items: List<FilterItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setMoreItemPosition(position: Int) {
        if (moreItemPosition == position) return
        val prevMorePosition = moreItemPosition
        // A cut at or past the last item would hide at most that item, so everything is shown
        // instead: with 5 items, position 4 clears the cut while 3 shows "+ 2". An empty list
        // always clears it.
        moreItemPosition = if (position >= items.size - 1) NO_MORE_POSITION else position
        if (prevMorePosition != moreItemPosition) {
            // Posted to the main looper, so the refresh runs in a later message rather than inside
            // the caller.
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }
    }
}
