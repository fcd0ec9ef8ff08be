/*
 * Runs a swipe refresh: it refreshes the fetcher if it is a MyPhotoItemFetcherKt, shows a dialog
 * on failure, then either stops the spinner or asks for a full fragment refresh.
 */
package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherKt
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout
import com.rennedex.mybox.base.network.error.toApiThrowable
import kotlin.coroutines.cancellation.CancellationException

internal class MyPhotoVideoFragmentRefreshAction(
    private val fragment: MyPhotoVideoFragment,
    private val layout: CustomSwipeRefreshLayout,
) {
    suspend operator fun invoke() {
        val fetcher = fragment.itemFetcher as? MyPhotoItemFetcherKt
        if (fetcher != null) {
            runCatching {
                fetcher.refresh()
            }.onFailure {
                // Cancellation is rethrown so the coroutine stops instead of reporting the cancel
                // as an error.
                if (it is CancellationException) throw it
                val code = it.toApiThrowable().code
                // Codes -3 and -4 get the no-network dialog, and any other code, such as 500, gets
                // the unknown-error dialog.
                if (code != -3 && code != -4) {
                    fragment.showDialog(DialogType.UnknownError)
                } else {
                    fragment.showDialog(DialogType.NoNetworkConnection)
                }
            }
        }

        fragment.apply {
            itemFetcher?.apply {
                // This also runs after a failure. If items are preloaded, only the spinner stops;
                // with zero, the fragment refreshes fully.
                if (preloadedItemCount > 0) {
                    layout.isRefreshing = false
                } else {
                    fragment.refresh()
                }
            }
        }
    }
}
