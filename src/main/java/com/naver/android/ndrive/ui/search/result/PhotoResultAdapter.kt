/*
 * Adapts photo search results into a date-grouped grid of header rows and photo rows, built on
 * DateHeaderViewAdapter. View holders get their data through filteredDataContainer, which forwards
 * to this adapter's fetcher, header data, click listener and list mode. Header data and header ids
 * come from the fetcher, which must be a PhotoSearchItemFetcher. Selecting an item updates the
 * count kept on its group header.
 */
package com.naver.android.ndrive.ui.search.result

import android.view.LayoutInflater
import android.view.ViewGroup
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FilteredItemPhotoGridItemBinding
import com.naver.android.ndrive.core.databinding.FilteredItemPhotoHeaderItemBinding
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.DateHeaderViewAdapter
import com.naver.android.ndrive.ui.photo.HeaderData
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredHeaderViewHolder
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredItemDataContainer
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredItemViewHolder
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder

class PhotoResultAdapter(activity: NDriveBaseActivity, selectable: Boolean) :
    DateHeaderViewAdapter(activity, selectable) {

    /**
     * One instance is shared by every holder. It hides the group count and shows the more button,
     * and it answers every other query from the adapter at call time, so it sees the current
     * fetcher and list mode.
     */
    private val filteredDataContainer = object : FilteredItemDataContainer {
        override fun shouldShowGroupCount(): Boolean {
            return false
        }

        override fun shouldShowMoreBtn(): Boolean {
            return true
        }

        override fun getFetcherPosition(position: Int): Int {
            return this@PhotoResultAdapter.getFetcherPosition(position)
        }

        override fun getHeaderData(itemPosition: Int): HeaderData? {
            return this@PhotoResultAdapter.getHeaderData(itemPosition)
        }

        override fun getItemFetcher(): PhotoSearchItemFetcher {
            return this@PhotoResultAdapter.searchItemFetcher
        }

        override fun getItemClickListener(): RecyclerItemClickListener {
            return this@PhotoResultAdapter.onItemClickListener
        }

        override fun getListMode(): ListMode {
            return this@PhotoResultAdapter.listMode
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecycleAwareViewHolder {
        return createViewHolderForType(type, viewGroup)
    }

    override fun onBindViewHolder(viewHolder: RecycleAwareViewHolder, position: Int) {
        when (viewHolder) {
            is FilteredHeaderViewHolder -> {
                viewHolder.bind(position, filteredDataContainer)
            }

            is FilteredItemViewHolder -> {
                // An item row asks the fetcher to fetch its mapped fetcher position before
                // binding, so data is requested as rows are bound. Header rows skip this step.
                fetcher.fetch(getFetcherPosition(position))
                viewHolder.bind(position, filteredDataContainer)
            }
        }
    }

    private fun createViewHolderForType(type: Int, parent: ViewGroup): RecycleAwareViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 1 is a header row; every other type inflates a grid item.
        return when (type) {
            // header row
            1 -> FilteredHeaderViewHolder(
                FilteredItemPhotoHeaderItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> FilteredItemViewHolder(
                FilteredItemPhotoGridItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Casts the base adapter's fetcher on each access; the header overrides below read from it.
     */
    private val searchItemFetcher: PhotoSearchItemFetcher
        get() {
            return fetcher as PhotoSearchItemFetcher
        }

    override fun getHeaderData(timeline: Timeline?, timestamp: Long): HeaderData? {
        return searchItemFetcher.getHeaderData(timestamp)
    }

    override fun getHeaderMap(timeline: Timeline?): Map<Long, HeaderData> {
        return searchItemFetcher.headerDataList
    }

    /**
     * Returns 0 when no fetcher is set. The timeline argument is not used here or in the two
     * overrides above.
     */
    override fun getItemHeaderId(timeline: Timeline?, position: Int): Long {
        return ((fetcher ?: return 0L) as PhotoSearchItemFetcher).getHeaderId(position)
    }

    /**
     * Adds or removes one from the selection count of the header that groups the item at position,
     * then redraws that header row. The redraw is requested even when no header data is found.
     */
    fun updateHeaderSelectCount(select: Boolean, position: Int) {
        // 그룹 헤더 선택 수 업데이트
        val headerPosition = getHeaderPositionForItemPosition(position)
        val headerData = getHeaderData(headerPosition)

        headerData?.let {
            if (select) {
                headerData.incrementSelectCount()
            } else {
                headerData.decrementSelectCount()
            }
        }

        notifyItemChanged(headerPosition)
    }
}
