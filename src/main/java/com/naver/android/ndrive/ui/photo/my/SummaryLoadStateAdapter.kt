/*
 * Adds a footer or header row to the summary list that shows SummaryAdapter's load state and
 * retries its failed load.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class SummaryLoadStateAdapter(
    private val adapter: SummaryAdapter,
) : LoadStateAdapter<NetworkStateItemViewHolder>() {
    override fun onBindViewHolder(holder: NetworkStateItemViewHolder, loadState: LoadState) {
        holder.bindTo(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateItemViewHolder {
        // Each row's retry callback goes back to the wrapped adapter.
        return NetworkStateItemViewHolder(parent) { retryLoad() }
    }

    private fun retryLoad() {
        adapter.retry()
    }

    override fun getStateViewType(loadState: LoadState): Int {
        // Every state row uses -1, which differs from both ids in SummaryAdapter.Type.
        return -1
    }
}
