/*
 * Lists the filters applied to a photo search as chips, each with an optional description, a
 * thumbnail for person filters and a delete button. A tap on delete is published through the
 * onClickDelete LiveData instead of changing items, so the observer decides how the list changes.
 * In edit mode the delete button is hidden and taps are ignored.
 */
package com.naver.android.ndrive.ui.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.PhotoSearchResultFilterItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.search.main.list.SearchPhotoBaseViewHolder
import com.nhn.android.ndrive.R

class PhotoSearchFilterAdapter : RecyclerView.Adapter<PhotoSearchFilterAdapter.PhotoSearchResultFilterViewHolder>() {

    init {
        // Ids equal the position (see getItemId), so they follow row slots rather than filter
        // identity.
        setHasStableIds(true)
    }

    var isEditMode = false

    /**
     * Replacing this list does not notify the adapter; the caller must do that.
     */
    var items = emptyList<FilterItem>()

    val onClickDelete = MutableLiveData<FilterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoSearchResultFilterViewHolder {
        val binding = PhotoSearchResultFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoSearchResultFilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoSearchResultFilterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class PhotoSearchResultFilterViewHolder(
        val binding: PhotoSearchResultFilterItemBinding
    ) : SearchPhotoBaseViewHolder(binding.root) {

        private fun onDeleteClick(adapter: PhotoSearchFilterAdapter, item: FilterItem, view: View) {
            if (adapter.isEditMode) {
                return
            }

            adapter.onClickDelete.value = item
        }

        override fun bind(item: FilterItem?) {
            if (item == null) {
                return
            }

            val adapter = this@PhotoSearchFilterAdapter
            binding.delete.visibility = when (adapter.isEditMode) {
                true -> View.GONE
                else -> View.VISIBLE
            }

            binding.filterDescription.visibility = when (item.isDescriptionNotEmpty()) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            binding.filterDescription.text = item.description
            binding.filterDescription.contentDescription = item.description

            // The thumbnail shows only for a person filter with a thumbnail URL, and the load
            // below runs only in that case, with a loading drawable as its placeholder.
            binding.thumbnailContainer.visibility = when (item.thumbnailUrl != null && item.isTypePerson()) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            if (binding.thumbnailContainer.visibility == View.VISIBLE) {
                val loadingDrawable = ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.filter_loading)
                getCoverRequestBuilder(item, binding.thumbnailView, loadingDrawable).into(binding.thumbnailView)
            }

            // The listener is set again on each bind so it captures the item now in this row, not
            // one from before the view was recycled.
            binding.delete.setOnClickListener { view -> onDeleteClick(adapter, item, view) }
        }
    }
}
