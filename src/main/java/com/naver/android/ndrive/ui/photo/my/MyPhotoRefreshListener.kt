/*
 * Handles pull-to-refresh on the My photo list. While the fetcher still holds preloaded items, the
 * spinner is stopped and nothing reloads. Otherwise the fetch history and all items are cleared
 * and loading starts again.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout

internal class MyPhotoRefreshListener(
    private val spinLayout: CustomSwipeRefreshLayout,
    private val fragment: MyPhotoFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // With no fetcher nothing happens, and the spinner is left running.
        fragment.itemFetcher?.let { itemFetcher ->
            if (itemFetcher.getPreloadedItemCount() > 0) {
                spinLayout.isRefreshing = false
            } else {
                itemFetcher.clearFetchHistory()
                itemFetcher.removeAll()
                fragment.loadItems()
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }
}
