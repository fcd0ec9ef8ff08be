/*
 * Shows a bottom-sheet list of related photo-search filters of one type and lets the user check
 * and uncheck entries. The type string picks a RelateFilterType. That type decides the row layout
 * (thumbnail rows for PERSON, text rows otherwise), the row cap, and whether selection is single
 * (DATE) or multiple. Rows read the shared checkItems list each time they are bound. A click
 * toggles that list, refreshes the affected rows and posts the clicked item to onItemClicked.
 * setItems reads checkItems to order the rows, so any preset selection must be assigned before
 * setItems is called.
 */
package com.naver.android.ndrive.ui.search.result.related

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.PhotoSearchResultRelatedFilterDetailItemBinding
import com.naver.android.ndrive.core.databinding.PhotoSearchResultRelatedPersonFilterItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.search.main.list.SearchPhotoBaseViewHolder
import com.nhn.android.ndrive.R

class PhotoSearchRelateFilterBottomSheetAdapter(
    val type: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the whole list given to setItems; only its first detailMaxCount entries become rows.
     */
    private var items = arrayListOf<FilterItem>()

    // 필터 항목 중 사용자가 선택한 목록
    var checkItems: ArrayList<FilterItem> = arrayListOf()

    /**
     * Gets the clicked item after each toggle, whether it was checked or unchecked; observers must
     * read checkItems for the resulting state.
     */
    val onItemClicked = MutableLiveData<FilterItem>()

    // 아이템 타입
    private val filterType = RelateFilterType.getFilterType(type)

    /**
     * Text row for every type but PERSON: a checked row gets the filter background and an
     * activated description, an unchecked row gets the recommended-filter background.
     */
    inner class PhotoSearchRelatedFilterViewHolder(val binding: PhotoSearchResultRelatedFilterDetailItemBinding) :
        SearchPhotoBaseViewHolder(binding.root) {

        override fun bind(item: FilterItem?) {
            item?.let {
                // Checked state is read from checkItems on every bind, so rows that are recycled
                // or rebound after a toggle show the current selection.
                val checked = checkItems.contains(item)
                binding.root.setBackgroundResource(if (checked) R.drawable.photo_search_result_filter_background else R.drawable.photo_search_result_recommended_filter_background)

                binding.filterDescription.text = item.description
                binding.filterDescription.isActivated = checked

                // The listener is set again on each bind so it captures the item now bound, not
                // one left over from a recycled row.
                binding.root.setOnClickListener { v ->
                    onItemClick(this@PhotoSearchRelateFilterBottomSheetAdapter, this, item, v)
                }
            }
        }

        private fun onItemClick(
            adapter: PhotoSearchRelateFilterBottomSheetAdapter,
            holder: PhotoSearchRelatedFilterViewHolder,
            item: FilterItem,
            @Suppress("unused") view: View
        ) {
            // absoluteAdapterPosition is read at click time, so notifyItemChanged targets the
            // row's current position.
            adapter.toggleCheckItem(holder.absoluteAdapterPosition, item)
        }
    }

    /**
     * Row for PERSON filters: it loads a thumbnail through getCoverRequestBuilder with
     * filter_loading as the error image, and shows the check mark only when the item is checked.
     */
    inner class PhotoSearchRelatedFilterPersonViewHolder(val binding: PhotoSearchResultRelatedPersonFilterItemBinding) :
        SearchPhotoBaseViewHolder(binding.root) {

        override fun bind(item: FilterItem?) {
            item?.let {
                val checked = checkItems.contains(item)
                binding.checkView.visibility = if (checked) View.VISIBLE else View.GONE
                binding.filterDescription.text = item.description
                val errorDrawable = ContextCompat.getDrawable(
                    binding.thumbnailView.context,
                    R.drawable.filter_loading
                )
                getCoverRequestBuilder(item, binding.thumbnailView, errorDrawable)
                    .into(binding.thumbnailView)

                binding.root.setOnClickListener { v ->
                    onItemClick(this@PhotoSearchRelateFilterBottomSheetAdapter, this, item, v)
                }
            }
        }

        private fun onItemClick(
            adapter: PhotoSearchRelateFilterBottomSheetAdapter,
            holder: PhotoSearchRelatedFilterPersonViewHolder,
            item: FilterItem,
            @Suppress("unused") view: View
        ) {
            adapter.toggleCheckItem(holder.absoluteAdapterPosition, item)
        }
    }

    /**
     * DATE keeps at most one checked item; other types allow any number.
     */
    private fun toggleCheckItem(position: Int, item: FilterItem) {
        when (filterType) {
            RelateFilterType.DATE -> {
                if (checkItems.contains(item)) {
                    checkItems.remove(item)
                    notifyItemChanged(position)
                } else {
                    // Choosing a new date drops the earlier one, whose row position isn't known
                    // here, so all rows are rebound. For example, with date A checked, tapping B
                    // leaves checkItems = [B] and redraws both A and B.
                    checkItems.clear()
                    checkItems.add(item)
                    notifyDataSetChanged()
                }
            }
            else -> {
                if (checkItems.contains(item)) {
                    checkItems.remove(item)
                } else {
                    checkItems.add(item)
                }
                // For multi-select types only the tapped row changes, so only that row is
                // refreshed.
                notifyItemChanged(position)
            }
        }
        // Posted after checkItems is updated, so observers see the new selection.
        this@PhotoSearchRelateFilterBottomSheetAdapter.onItemClicked.value = item
    }

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // Caps the row count at the type's detailMaxCount: 25 THEME items show 20 rows, while
        // PERSON is effectively uncapped.
        return items.size.coerceAtMost(filterType.detailMaxCount)
    }

    /**
     * The id is the row position, so a row keeps its id only while the order of items stays the
     * same.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoSearchRelatedFilterPersonViewHolder) {
            holder.bind(items[position])
        } else if (holder is PhotoSearchRelatedFilterViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each adapter uses one layout, chosen by filterType; viewType is ignored.
        return when (filterType) {
            RelateFilterType.PERSON -> {
                PhotoSearchRelatedFilterPersonViewHolder(
                    PhotoSearchResultRelatedPersonFilterItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                PhotoSearchRelatedFilterViewHolder(
                    PhotoSearchResultRelatedFilterDetailItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
        }
    }

    fun setItems(items: List<FilterItem>) {
        this.items.clear()
        when (filterType) {
            RelateFilterType.DATE -> {
                this.items.addAll(items)
            }
            else -> {
                val leftItems =
                    items.filter { item -> checkItems.isNullOrEmpty() || !checkItems.any { it.value == item.value } }
                // Checked items go first, even if the incoming list lacks them, so the selection
                // is kept and isn't cut off by the cap. For example, checked [C] and incoming [A,
                // C, B] give [C, A, B].
                this.items.addAll(checkItems)
                this.items.addAll(leftItems)
            }
        }

    }
}
