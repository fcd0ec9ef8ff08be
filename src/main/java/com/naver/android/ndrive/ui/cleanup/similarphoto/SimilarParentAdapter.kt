/*
 * Lists one row per similar-photo group, taking the row count from the fetcher. Before each row is
 * rendered, the listener is told which position is being bound. Each holder gets the parent view's
 * context, the shared fetcher and the listener, so the parent rows and their child grids read the
 * same group and checked state.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SimilarViewItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoFetcher

class SimilarParentAdapter(var context: Context,
                           var similarPhotoFetcher: SimilarPhotoFetcher,
                           var adapterActionListener: AdapterActionListener
) : RecyclerView.Adapter<SimilarParentViewHolder>() {

    private val inflater by lazy { createInflater() }

    override fun onBindViewHolder(holder: SimilarParentViewHolder, position: Int) {
        // The listener is notified before the holder reads the fetcher, so any work it does for
        // this position comes first.
        adapterActionListener.onItemBind(position)
        holder.onBind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarParentViewHolder {
        val itemBinding = SimilarViewItemBinding.inflate(inflater, parent, false)
        // The holder receives parent.context, not the adapter's own context field.
        return SimilarParentViewHolder(itemBinding, parent.context, similarPhotoFetcher, adapterActionListener)
    }

    override fun getItemCount(): Int {
        return similarPhotoFetcher.itemCount
    }

    private fun createInflater(): LayoutInflater {
        return LayoutInflater.from(context)
    }

}
