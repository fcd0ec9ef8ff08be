/*
 * Opens the photo viewer over the PHONE-type item fetcher whenever a signal arrives.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadPhotoViewerFlowCollector(
    private val activity: TransferMainActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Without a fetcher for that type the signal is silently dropped.
        ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.PHONE)?.let {
            PhotoViewerActivity.startActivity(activity, it)
        }
    }
}
