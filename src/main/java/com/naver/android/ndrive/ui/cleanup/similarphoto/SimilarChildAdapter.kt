/*
 * Shows the photos of one similar-photo group as a grid. The parent view holder calls onBindParent
 * with a group index, and every row then reads its photo and its checked state from the shared
 * fetcher by that index. The adapter reports no rows until a group is set, or when the fetcher has
 * no item for that group.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SimilarChildViewItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoFetcher
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem

class SimilarChildAdapter(var context: Context, var adapterActionListener: AdapterActionListener, val fetcher: SimilarPhotoFetcher) :
    RecyclerView.Adapter<SimilarChildViewHolder>() {

    // -1 until a parent item is bound
    private var parentPosition = -1
    private val inflater by lazy { createInflater() }

    override fun onBindViewHolder(holder: SimilarChildViewHolder, position: Int) {
        // A child is shown as checked when its index is in the fetcher's checked set for this
        // group, so a toggle appears only after the next bind.
        holder.onBind(parentPosition, position, getChildItem(parentPosition, position), fetcher.getCheckedSet(parentPosition).contains(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarChildViewHolder {
        val itemBinding = SimilarChildViewItemBinding.inflate(inflater, parent, false)
        return SimilarChildViewHolder(itemBinding, adapterActionListener)
    }

    override fun getItemCount(): Int {
        // Reporting zero rows before onBindParent means rows are never asked for group -1.
        return if (parentPosition < 0) 0 else getChildCount(parentPosition)
    }

    fun onBindParent(position: Int) {
        parentPosition = position
        // A full refresh is needed because switching group can change every row and the row count.
        notifyDataSetChanged()
    }

    private fun getChildItem(position: Int, childPosition: Int): CleanupPhotoItem? {
        // Yields null when the fetcher has no group at this position or the group has no image
        // list.
        return fetcher.getItem(position)?.imageList?.get(childPosition)
    }

    private fun getChildCount(position: Int): Int {
        // A missing group or list counts as zero children.
        return fetcher.getItem(position)?.imageList?.size ?: 0
    }

    private fun createInflater(): LayoutInflater {
        return LayoutInflater.from(context)
    }
}
