/*
 * Supplies a RecyclerView with one row per FilterItem in the given list. Each row is inflated from
 * item_filter and wrapped in a FilterViewHolder, which receives the click and selection callbacks
 * passed to this adapter.
 */
package com.navercorp.android.videoeditor.menu.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.model.FilterItem
import com.navercorp.android.videoeditor.model.type.FilterType

class FilterListAdapter(
        private val filterList: List<FilterItem>,
        private val onClickFilter: (FilterType, Int) -> Unit,
        private val isSelectedFilter: (FilterType) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * The cast relies on onCreateViewHolder below building only FilterViewHolder, and position
     * indexes filterList directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterViewHolder).onBindViewHolder(filterList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_filter, parent, false)
        return FilterViewHolder(view, onClickFilter, isSelectedFilter)
    }
}
