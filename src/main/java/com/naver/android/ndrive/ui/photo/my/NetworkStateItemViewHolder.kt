/*
 * Shows a paging footer row whose progress bar, retry button and error text follow a Paging
 * LoadState, with the retry button calling back to the owner.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.PhotoSummaryLoadingBinding
import com.nhn.android.ndrive.R

class NetworkStateItemViewHolder(parent: ViewGroup, private val retryCallback: () -> Unit) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.photo_summary_loading, parent, false)
    ) {
    private val binding = PhotoSummaryLoadingBinding.bind(itemView)
    private val progressBar: ProgressBar = binding.progressBar
    private val errorMsg: TextView = binding.errorMsg
    /**
     * The click listener is set once at construction, so every later bind reuses it and always
     * invokes the constructor's callback.
     */
    private val retry: Button = binding.retryButton.also {
        it.setOnClickListener { retryCallback() }
    }

    fun bindTo(loadState: LoadState) {
        progressBar.isVisible = loadState is LoadState.Loading
        retry.isVisible = loadState is LoadState.Error
        // The text appears only for an Error with a non-blank message; NotLoading hides all three
        // views.
        errorMsg.isVisible = !(loadState as? LoadState.Error)?.error?.message.isNullOrBlank()
        errorMsg.text = (loadState as? LoadState.Error)?.error?.message
    }
}
