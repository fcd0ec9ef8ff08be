/*
 * Sort header with a single row and a stable id. onCreateViewHolder fills the sort menu with the
 * six SORT_TYPES and hides the layout's other buttons. onBindViewHolder shows the label of the
 * current sortType and hides the row while the fetcher is null or empty. Setting fetcher does not
 * trigger a rebind, so the header's visibility only changes when the row is next bound. Picking a
 * different type updates sortType, publishes it, and rebinds the row.
 */
package com.naver.android.ndrive.ui.scheme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.AttachListSortBinding
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher

/**
 * The sort header above the attach list: one row whose sort menu picks the order of the list. A
 * pick is published through [onSortTypeChange]; the list itself is the next adapter of the concat.
 */
class AttachSortAdapter(
    private val context: Context,
    private var sortType: FetchConstants.SortType,
) : RecyclerView.Adapter<SchemeSortViewHolder>() {

    val onSortTypeChange = MutableLiveData<FetchConstants.SortType>()

    /** The fetcher of the folder shown; the header is hidden while it holds nothing. */
    var fetcher: PropStatBaseItemFetcher<*>? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = 1

    /**
     * With stable ids on, the only row keeps the same id, so a rebind updates that same item.
     */
    override fun getItemId(position: Int): Long = HEADER_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeSortViewHolder {
        val binding = AttachListSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val sortView = binding.view.sort
        SORT_TYPES.forEach { type ->
            sortView.addItem(type, context.getString(type.stringResId)) { onSortTypeSelected(type) }
        }
        sortView.setOnClickListener {
            // The current sortType is marked each time the menu opens, because it can change after
            // the menu was built.
            sortView.selectedListPopupWindow.setActiveItem(sortType)
            sortView.selectedListPopupWindow.showAsDropDown(sortView, 0, 0)
        }
        binding.view.changeList.visibility = View.GONE
        binding.view.filter.visibility = View.GONE
        binding.view.folderAdd.visibility = View.GONE
        return SchemeSortViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SchemeSortViewHolder, position: Int) {
        holder.binding.view.sort.setViewInfo(context.getString(sortType.stringResId))
        // A null fetcher counts as empty, which hides the row.
        val isEmpty = (fetcher?.itemCount ?: 0) <= 0
        holder.binding.root.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun onSortTypeSelected(type: FetchConstants.SortType) {
        // Picking the type already in use changes nothing and publishes nothing.
        if (type == sortType) return
        sortType = type
        onSortTypeChange.value = type
        notifyItemChanged(0)
    }

    companion object {
        private const val HEADER_ID = Long.MIN_VALUE

        private val SORT_TYPES = listOf(
            FetchConstants.SortType.NameAsc,
            FetchConstants.SortType.NameDesc,
            FetchConstants.SortType.DateDesc,
            FetchConstants.SortType.DateAsc,
            FetchConstants.SortType.SizeDesc,
            FetchConstants.SortType.SizeAsc,
        )
    }
}
