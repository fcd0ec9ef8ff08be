/*
 * Shows search-result photos as a grid with date headers, using the adapter's fetcher as a
 * SearchFilterItemFetcher. View type 1 becomes a header holder and any other type becomes a grid
 * item holder. Both kinds bind through filteredDataContainer, which forwards the list mode, the
 * more-button flag, the click listener, header data, position mapping and the fetcher back to this
 * adapter. Binding an item asks the fetcher to fetch its mapped position first, so displayed items
 * drive loading. Header ids and header data come from the fetcher as well.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FilteredItemPhotoGridItemBinding
import com.naver.android.ndrive.core.databinding.FilteredItemPhotoHeaderItemBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.data.fetcher.search.SearchFilterItemFetcher
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.DateHeaderViewAdapter
import com.naver.android.ndrive.ui.photo.HeaderData
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredHeaderViewHolder
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredItemDataContainer
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredItemViewHolder
import com.naver.android.ndrive.ui.photo.my.MyPhotoRecyclerViewAdapter
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder

class SearchAlbumAdapter(activity: NDriveBaseActivity, hasHeader: Boolean) : DateHeaderViewAdapter(activity, hasHeader) {
    var type: MyPhotoRecyclerViewAdapter.TYPE? = null
    var viewSize: IntArray? = null
    var shouldShowMoreBtn: Boolean = true
    /**
     * Every call reads the adapter's current values, so changes to listMode or shouldShowMoreBtn
     * take effect on the next bind.
     */
    private val filteredDataContainer = object : FilteredItemDataContainer {
        override fun getListMode(): ListMode
            = this@SearchAlbumAdapter.listMode

        override fun shouldShowGroupCount(): Boolean {
            // Group counts are never shown in this adapter.
            return false
        }

        override fun shouldShowMoreBtn(): Boolean {
            return this@SearchAlbumAdapter.shouldShowMoreBtn
        }

        override fun getItemClickListener(): RecyclerItemClickListener? {
            return this@SearchAlbumAdapter.onItemClickListener
        }

        override fun getHeaderData(position: Int): HeaderData? {
            return this@SearchAlbumAdapter.getHeaderData(position)
        }

        override fun getFetcherPosition(position: Int): Int {
            return this@SearchAlbumAdapter.getFetcherPosition(position)
        }

        override fun getItemFetcher(): SearchFilterItemFetcher<*>?
            = this@SearchAlbumAdapter.searchItemFetcher
    }

    override fun onBindViewHolder(recycleAwareViewHolder: RecycleAwareViewHolder, position: Int) {
        if (recycleAwareViewHolder is FilteredHeaderViewHolder) {
            recycleAwareViewHolder.bind(position, this.filteredDataContainer)
        } else if (recycleAwareViewHolder is FilteredItemViewHolder) {
            // Asks the fetcher for the mapped fetcher position before binding, so binding an item
            // is what requests its data.
            fetcher.fetch(getFetcherPosition(position))
            recycleAwareViewHolder.bind(position, this.filteredDataContainer)
        }
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecycleAwareViewHolder {
        return createFilteredViewHolder(viewType, viewGroup)
    }

    private fun createFilteredViewHolder(viewType: Int, viewGroup: ViewGroup): RecycleAwareViewHolder {
        val from = LayoutInflater.from(viewGroup.getContext())
        // Only viewType 1 gives a header holder; every other value gives a grid item holder.
        return if (viewType == 1) FilteredHeaderViewHolder(FilteredItemPhotoHeaderItemBinding.inflate(from, viewGroup, false))
        else FilteredItemViewHolder(FilteredItemPhotoGridItemBinding.inflate(from, viewGroup, false))
    }

    @Suppress("UNCHECKED_CAST")
    private val searchItemFetcher: SearchFilterItemFetcher<Any?>
        get() = fetcher as SearchFilterItemFetcher<Any?>

    override fun getHeaderData(timeline: Timeline?, headerId: Long): HeaderData? {
        // The timeline argument is ignored, and the lookup uses headerId alone.
        return searchItemFetcher.getHeaderData(headerId)
    }

    override fun getHeaderMap(timeline: Timeline?): MutableMap<Long, HeaderData> {
        return searchItemFetcher.headerDataList
    }

    val itemFetcher: BaseItemFetcher<*>?
        get() = fetcher

    override fun getItemHeaderId(timeline: Timeline?, position: Int): Long {
        if (fetcher == null) {
            return 0L
        }
        // With no fetcher, every position gets header id 0; otherwise the fetcher must be a
        // SearchFilterCloudItemFetcher.
        return (fetcher as SearchFilterCloudItemFetcher).getHeaderId(position)
    }

    fun hasItem(position: Int): Boolean {
        // Maps the adapter position to a fetcher position first, and is true only when the fetcher
        // already holds an item there.
        return fetcher.getItem(this.getFetcherPosition(position)) != null
    }
}
