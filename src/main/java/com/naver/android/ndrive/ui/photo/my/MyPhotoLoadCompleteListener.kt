/*
 * Handles the end of a transfer-item load for the My photo screen. It stops early once the
 * fragment is detached or its activity is going away. Otherwise it reconciles the fetcher's
 * preloaded items, hides progress, runs the completion callback and then the fragment's
 * after-preload hook.
 */
package com.naver.android.ndrive.ui.photo.my

import android.content.Loader

import com.naver.android.ndrive.database.TransferItem
import com.naver.android.ndrive.ui.transfer.TransferItemsSource

import ndrive.shared.common.base.util.ActivityUtils

internal class MyPhotoLoadCompleteListener(private val items: TransferItemsSource, private val fragment: MyPhotoFragment, private val onComplete: Runnable) : Loader.OnLoadCompleteListener<List<TransferItem>> {

    override fun onLoadComplete(loader: Loader<List<TransferItem>>, data: List<TransferItem>) {
        if (fragment.isDetached || ActivityUtils.isFinishingOrDestroyed(fragment.activity)) return

        if (data.isNotEmpty()) {
            // The items put at the front come from the transfer source, not from the loaded data,
            // which only decides this branch.
            fragment.itemFetcher?.removeAndFrontAddPreloadedItems(items.photoTransferItems)
            fragment.updateTimeline()
            fragment.refreshAdapter()
        } else {
            fragment.itemFetcher?.removePreloadedItems()
        }

        fragment.hideProgress()

        onComplete.run()
        fragment.onAfterPreload()
    }
}
