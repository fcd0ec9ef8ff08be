/*
 * Feeds the duplicate bundle's files into a RecyclerView: the row count comes from the fetcher's
 * itemCount, and each row's position and the fetcher go to a view holder that does all the
 * binding. The fetcher must be assigned before rows can appear, and until then getItemCount
 * reports 0. onClickListener is captured when each holder is created, so changing it later does
 * not reach holders that already exist.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.DuplicateRecyclerItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher

class DuplicateFileDetailAdapter(private val context: Context) : RecyclerView.Adapter<DuplicateFileDetailViewHolder>() {
    /**
     * Until this is set, the list has zero rows, so onBindViewHolder is never reached with it
     * unset.
     */
    lateinit var fetcher: DuplicateBundleDetailFetcher
    var onClickListener: OnClickListener? = null
    private val inflater by lazy { LayoutInflater.from(context) }

    /**
     * Both callbacks receive the position the row held when it was last bound.
     */
    interface OnClickListener {
        fun onCheckClick(position: Int)
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = if (!this::fetcher.isInitialized) {
        0
    } else {
        fetcher.itemCount
    }

    override fun onBindViewHolder(holder: DuplicateFileDetailViewHolder, position: Int) {
        holder.onBind(position, fetcher)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateFileDetailViewHolder {
        DuplicateRecyclerItemBinding.inflate(inflater, parent, false).apply {
            // The holder keeps the listener it is given here, so it must be set before rows are
            // created.
            return DuplicateFileDetailViewHolder(this, onClickListener)
        }
    }
}
