/*
 * Feeds the search folder picker from one of two sources chosen by listViewType: the in-memory
 * rootList, or a paged PropStatBaseItemFetcher with one sort header row at position 0. Adapter
 * positions are shifted by headerCount before any fetcher lookup, so click observers receive
 * fetcher indexes. Binding a row also passes its position to the fetcher's fetch. The checked
 * folder is kept as a single reference compared by resourceKey, and toggling it redraws every row
 * so the previous check disappears.
 */
package com.naver.android.ndrive.ui.search.folder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.SelectedArrowView
import com.naver.android.ndrive.core.databinding.FindFolderHeaderBinding
import com.naver.android.ndrive.core.databinding.FolderPickItemBinding
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.nhn.android.ndrive.R

/**
 * The folder list of the search folder picker. In [ListViewType.ROOT] it shows [rootList] (my
 * folder and, when there is one, the shared folders); in [ListViewType.FOLDER] a sort header and
 * the folders of [itemFetcher]. One folder at most is checked ([checkedItem]).
 */
class SearchFolderPickAdapter(
    private val context: Context,
    var itemFetcher: PropStatBaseItemFetcher<PropStat>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ListViewType {
        ROOT, FOLDER
    }

    /**
     * Switching the type changes both the row count and the position mapping, so the caller must
     * notify the adapter after setting it.
     */
    var listViewType = ListViewType.ROOT
    val rootList = mutableListOf<PropStat>()

    /** Emits the fetcher (or root list) position and the item of a clicked row. */
    val onItemClick = MutableLiveData<Pair<Int, PropStat?>>()
    /**
     * Emits the header's sort view when it is tapped.
     */
    val onSortedClick = MutableLiveData<SelectedArrowView?>()

    var checkedItem: PropStat? = null
        private set
    /**
     * Label shown by the sort header. It stays empty until setSortInfo is called.
     */
    private var sortInfo: String = ""

    fun setSortInfo(title: String) {
        sortInfo = title
        // Position 0 is the header only in FOLDER mode. In ROOT mode it is a folder row, so no
        // redraw is requested there.
        if (listViewType == ListViewType.FOLDER) {
            notifyItemChanged(0)
        }
    }

    /**
     * Does not notify the adapter, so rows keep their old check state until they are next bound.
     */
    fun clearCheckedItem() {
        checkedItem = null
    }

    /**
     * Number of rows before the first folder: 1 in FOLDER mode for the sort header, 0 in ROOT
     * mode.
     */
    private val headerCount: Int
        get() = if (listViewType == ListViewType.FOLDER) 1 else 0

    /**
     * Takes a position that already has the header removed. Out-of-range positions give null
     * instead of throwing, for both sources.
     */
    private fun getItem(position: Int): PropStat? {
        return if (listViewType == ListViewType.ROOT) {
            rootList.getOrNull(position)
        } else if (position >= 0 && position < itemFetcher.itemCount) {
            itemFetcher.getItem(position)
        } else {
            null
        }
    }

    /**
     * Example: a fetcher holding 10 folders gives 11 rows in FOLDER mode, and 2 root entries give
     * 2 rows in ROOT mode.
     */
    override fun getItemCount(): Int {
        return if (listViewType == ListViewType.ROOT) rootList.size else itemFetcher.itemCount + headerCount
    }

    override fun getItemViewType(position: Int): Int {
        // Since headerCount is 0 in ROOT mode, every ROOT row is an item.
        return if (position < headerCount) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(FindFolderHeaderBinding.inflate(inflater, parent, false))
        } else {
            ItemViewHolder(FolderPickItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind()
            is ItemViewHolder -> {
                // In FOLDER mode adapter position 5 becomes fetcher position 4. In ROOT mode the
                // position is used as is.
                val itemPosition = position - headerCount
                holder.bind(itemPosition)
                if (listViewType == ListViewType.FOLDER) {
                    // Hands each bound position to the fetcher, so data is requested for rows as
                    // they come into view.
                    itemFetcher.fetch(itemPosition)
                }
            }
        }
    }

    private fun isChecked(item: PropStat): Boolean {
        // Matching is by resourceKey, not by identity, so a folder that the fetcher loads again
        // stays checked.
        return checkedItem?.resourceKey == item.resourceKey
    }

    inner class HeaderViewHolder(private val binding: FindFolderHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.sort.setViewInfo(sortInfo)
            binding.sort.setOnClickListener { onSortedClick.value = binding.sort }
        }
    }

    inner class ItemViewHolder(private val binding: FolderPickItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = getItem(position)
            // Reset on every bind because view holders are recycled.
            binding.dimmedLayout.visibility = View.GONE
            binding.blockView.visibility = View.GONE
            // An item that is not loaded yet, or is out of range, shows an empty row with no
            // listeners, so a stale click cannot report another folder.
            if (item == null) {
                binding.titleText.text = null
                binding.dateTimeText.text = null
                binding.checkbox.visibility = View.GONE
                binding.mainLayout.setOnClickListener(null)
                binding.checkbox.setOnClickListener(null)
                return
            }
            val isRoot = listViewType == ListViewType.ROOT
            // Root rows use the model's own name and show no date. Folder rows ask the fetcher for
            // the name, and the date shown depends on the fetcher's sort type.
            binding.titleText.text = if (isRoot) item.name else itemFetcher.getName(position)
            binding.dateTimeText.text = if (isRoot) null else item.getDisplayDate(itemFetcher.sortType)
            val isShared = !isRoot && itemFetcher.isShared(context, position)
            binding.folderIcon.setImageResource(
                if (isShared) R.drawable.mobile_thumbnail_sharefolder else R.drawable.mobile_thumbnail_folder
            )
            val isProtected = !isRoot && itemFetcher.isProtected(position)
            val isUrlSharing = !isRoot && itemFetcher.isUrlSharing(position)
            // At most one of the three markers is visible. The combined marker shows when the
            // folder is both protected and URL-shared.
            binding.markerUrlAndProtected.visibility = if (isProtected && isUrlSharing) View.VISIBLE else View.GONE
            binding.markerProtected.visibility = if (isProtected && !isUrlSharing) View.VISIBLE else View.GONE
            binding.markerUrlSharing.visibility = if (!isProtected && isUrlSharing) View.VISIBLE else View.GONE

            // The root rows are opened, never checked.
            binding.checkbox.visibility = if (isRoot) View.GONE else View.VISIBLE
            val checked = isChecked(item)
            binding.checkbox.isChecked = checked
            binding.checkBackground.isChecked = checked
            // position is the header-free index captured at bind time, the same index that getItem
            // used.
            binding.mainLayout.setOnClickListener {
                onItemClick.value = position to item
            }
            binding.checkbox.setOnClickListener {
                // Tapping the checked folder unchecks it, and tapping another folder moves the
                // single check there. The full redraw clears the check on the old row.
                checkedItem = if (isChecked(item)) null else item
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
