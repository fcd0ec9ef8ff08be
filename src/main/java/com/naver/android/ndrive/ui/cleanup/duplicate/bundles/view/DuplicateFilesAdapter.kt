/*
 * Shows duplicate-file bundles in a RecyclerView. Each view holder gets the shared fetcher and
 * reads its row's data by position. Clicks are routed through the optional listener. The row count
 * follows the fetcher's item count, up to a fixed cap.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.CleanupDuplicateFileItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import kotlin.math.min

// --- Adapter --------------------------------------------------------------------------------------

class DuplicateFilesAdapter(
    private val context: Context,
    val fetcher: DuplicateBundleFetcher,
) : RecyclerView.Adapter<DuplicateFilesViewHolder>() {
    /**
     * Implemented by the host screen to react to row actions; the positions it receives are the
     * ones the view holder reports.
     */
    interface OnClickListener {
        fun onItemClick(bundlePosition: Int, filePosition: Int)
        fun onMoreClick(bundlePosition: Int)
        fun onCheckClick(bundlePosition: Int, filePosition: Int, checkState: Int)
        fun onDeleteCheckedBundleClick(bundleSelect: DuplicateFileBundleInfo)
    }

    companion object {
        /**
         * Upper bound on rows shown: a fetcher holding 1500 items still produces 999 rows, and one
         * holding 10 produces 10.
         */
        const val MAX_VIEW_COUNT = 999
    }

    /**
     * The listener is read at bind time, so a listener assigned later reaches only rows bound
     * after the assignment.
     */
    var onClickListener: OnClickListener? = null
    /**
     * Lazy, so the inflater is created once, on the first onCreateViewHolder, and reused for every
     * row after that.
     */
    private val inflater: LayoutInflater by lazy { createInflater() }

    override fun onBindViewHolder(holder: DuplicateFilesViewHolder, position: Int) {
        holder.onBind(position, onClickListener)
    }

    private fun createInflater(): LayoutInflater {
        return LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateFilesViewHolder {
        val binding = CleanupDuplicateFileItemBinding.inflate(inflater, parent, false)
        return DuplicateFilesViewHolder(binding, fetcher)
    }

    override fun getItemCount(): Int {
        return min(fetcher.itemCount, MAX_VIEW_COUNT)
    }

}
