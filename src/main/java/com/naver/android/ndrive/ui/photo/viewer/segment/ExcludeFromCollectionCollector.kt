/*
 * Handles each exclude-from-collection result: it flags a refresh result and removes the paired
 * item from the album fetcher keyed by the Long. It then either records the album's last item or
 * lowers the album's file count by one.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent

import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MySummaryDailyItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItemFetcher

import kotlinx.coroutines.flow.FlowCollector

class ExcludeFromCollectionCollector(private val segment: TaskSegment) : FlowCollector<Pair<Long, AlbumItem>> {
    override suspend fun emit(value: Pair<Long, AlbumItem>) {
        segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))

        AlbumDetailItemFetcher.getInstance(value.first).apply {
            removeItem(value.second)
            // The last item is recorded only for these three fetcher kinds. For example, removing
            // one of two items leaves itemCount at 1 and takes this branch.
            if (itemCount == 1 &&
                (segment.fetcherViewModel.fetcher is MySummaryDailyItemFetcher ||
                        segment.fetcherViewModel.fetcher is FlashbackDetailItemFetcher ||
                        segment.fetcherViewModel.fetcher is TourDetailItemFetcher)
            ) {
                segment.addFetchedAlbumItem(getItem(0) as AlbumItem)
            } else {
                // Any other item count or fetcher kind decrements the count by one.
                segment.decrementAlbumFileCount(value.first, 1)
            }
        }
    }
}
