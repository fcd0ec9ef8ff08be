/*
 * Lists folders for the picker, with a sort header at adapter position 0. Item rows map to fetcher
 * positions by subtracting HEADER_COUNT, and binding a row also asks the fetcher to fetch that
 * position. Folders in noAccessFolderList and a vault that needs payment or an upgrade are dimmed,
 * and their taps are ignored. A checkbox tap goes through toggleChecked, which rebinds the
 * affected rows and reports the new checkedPosition. A row tap reports its position to
 * onItemClick.
 */
package com.naver.android.ndrive.ui.pick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.SelectedArrowView
import com.naver.android.ndrive.core.databinding.FindFolderHeaderBinding
import com.naver.android.ndrive.core.databinding.FolderPickItemBinding
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R

/**
 * The folder list of the folder picker: a sort header first, then the folders of the current
 * fetcher. Positions handed to the listener and taken by [getItem] are fetcher positions; one row
 * at most is checked ([checkedPosition], -1 when none).
 */
class FolderPickerAdapter(
    private val activity: BaseActivity,
    private val useType: FolderPickerActivity.UseType,
    private val noAccessFolderList: List<PropStat>,
    private val vaultStatus: VaultStatus?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position passed to these callbacks is a fetcher position. onCheckImageClick receives
     * -1 when the tap unchecks the row.
     */
    interface OnFindFolderAdapterListener {
        fun onCheckImageClick(position: Int)
        fun onItemClick(position: Int)
        fun onSortClick(view: SelectedArrowView)
    }

    private var listener: OnFindFolderAdapterListener? = null
    /**
     * Stays null until setItemFetcher is called; until then the adapter has no rows at all, not
     * even the header.
     */
    private var itemFetcher: PropStatBaseItemFetcher<PropStat>? = null
    /**
     * The text shown on the header's sort view; it is empty until setSortInfo is called.
     */
    private var sortInfo: String = ""

    var checkedPosition: Int = -1
        private set

    fun setListener(listener: OnFindFolderAdapterListener) {
        this.listener = listener
    }

    /**
     * A new fetcher starts with nothing checked.
     */
    fun setItemFetcher(fetcher: PropStatBaseItemFetcher<PropStat>) {
        itemFetcher = fetcher
        checkedPosition = -1
        notifyDataSetChanged()
    }

    fun setSortInfo(title: String) {
        sortInfo = title
        // The header is always adapter position 0, so only that row is rebound.
        notifyItemChanged(0)
    }

    /**
     * Returns null when there is no fetcher or the position is out of range. For example, with 5
     * folders, positions 0 to 4 return items, while 5 and -1 return null.
     */
    fun getItem(position: Int): PropStat? {
        val fetcher = itemFetcher ?: return null
        if (position < 0 || position >= fetcher.getItemCount()) {
            return null
        }
        return fetcher.getItem(position)
    }

    /**
     * For example, a fetcher holding 3 folders gives 4 rows: the header plus 3 items.
     */
    override fun getItemCount(): Int {
        val fetcher = itemFetcher ?: return 0
        return fetcher.getItemCount() + HEADER_COUNT
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_ITEM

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
                // Adapter position 1 maps to fetcher position 0.
                val fetcherPosition = position - HEADER_COUNT
                holder.bind(fetcherPosition)
                // The fetch is requested on every bind, after the row has been filled with
                // whatever the fetcher holds at that moment.
                itemFetcher?.fetch(fetcherPosition)
            }
        }
    }

    private fun isNoAccess(item: PropStat): Boolean {
        // Folders are matched by resourceKey only.
        return noAccessFolderList.any { it.resourceKey == item.resourceKey }
    }

    /**
     * The vault row is closed while the vault needs a payment or an upgrade.
     */
    private fun isClosedVault(item: PropStat): Boolean {
        return "root_vault" == item.resourceType &&
            (vaultStatus == VaultStatus.REQUIRE_PAY || vaultStatus == VaultStatus.REQUIRE_UPGRADE)
    }

    /**
     * Worked example: if row 2 is checked and row 2 is tapped, it becomes -1 and adapter row 3 is
     * rebound. If row 2 is checked and row 5 is tapped, adapter rows 3 and 6 are rebound and 5 is
     * reported. The listener is called every time, even when the result is -1.
     */
    private fun toggleChecked(position: Int) {
        val previous = checkedPosition
        checkedPosition = if (previous == position) -1 else position
        if (previous >= 0) {
            notifyItemChanged(previous + HEADER_COUNT)
        }
        if (checkedPosition >= 0) {
            notifyItemChanged(checkedPosition + HEADER_COUNT)
        }
        listener?.onCheckImageClick(checkedPosition)
    }

    inner class HeaderViewHolder(private val binding: FindFolderHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.sort.setViewInfo(sortInfo)
            binding.sort.setOnClickListener { listener?.onSortClick(binding.sort) }
        }
    }

    inner class ItemViewHolder(private val binding: FolderPickItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val fetcher = itemFetcher
            val item = getItem(position)
            // A row without data is cleared and loses its click listeners, so a recycled view
            // cannot act on the folder it showed before.
            if (fetcher == null || item == null) {
                binding.titleText.text = null
                binding.dateTimeText.text = null
                binding.mainLayout.setOnClickListener(null)
                binding.checkbox.setOnClickListener(null)
                binding.checkbox.visibility = View.GONE
                binding.dimmedLayout.visibility = View.GONE
                return
            }
            binding.titleText.text = fetcher.getName(position)
            // Preloaded entries, the positions below preloadedItemCount, show no date.
            binding.dateTimeText.text = if (position < fetcher.preloadedItemCount) null else item.getDisplayDate(fetcher.sortType)
            binding.folderIcon.setImageResource(
                if (fetcher.isShared(activity, position)) R.drawable.mobile_thumbnail_sharefolder else R.drawable.mobile_thumbnail_folder
            )
            val isProtected = fetcher.isProtected(position)
            val isUrlSharing = fetcher.isUrlSharing(position)
            // At most one of the three markers shows: the combined marker when both flags are set,
            // and a single marker when only one is set.
            binding.markerUrlAndProtected.visibility = if (isProtected && isUrlSharing) View.VISIBLE else View.GONE
            binding.markerProtected.visibility = if (isProtected && !isUrlSharing) View.VISIBLE else View.GONE
            binding.markerUrlSharing.visibility = if (!isProtected && isUrlSharing) View.VISIBLE else View.GONE

            val enabled = !isNoAccess(item) && !isClosedVault(item)
            binding.dimmedLayout.visibility = if (enabled) View.GONE else View.VISIBLE
            // The block view is hidden on every bind.
            binding.blockView.visibility = View.GONE
            val isChecked = position == checkedPosition
            binding.checkbox.visibility = if (enabled) View.VISIBLE else View.GONE
            binding.checkbox.isChecked = isChecked
            binding.checkBackground.isChecked = isChecked
            binding.mainLayout.isEnabled = enabled
            // The enabled check is repeated inside the handlers, so a disabled row never reaches
            // the listener or changes the check.
            binding.mainLayout.setOnClickListener {
                if (enabled) {
                    listener?.onItemClick(position)
                }
            }
            binding.checkbox.setOnClickListener {
                if (enabled) {
                    toggleChecked(position)
                }
            }
        }
    }

    companion object {
        /**
         * The number of rows before the first folder; every conversion between adapter and fetcher
         * positions uses it.
         */
        private const val HEADER_COUNT = 1
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
