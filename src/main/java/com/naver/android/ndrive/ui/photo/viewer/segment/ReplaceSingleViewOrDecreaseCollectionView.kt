/*
 * Decides how the segment reacts after items leave an album. If the fetcher holds exactly one item
 * and the segment's fetcher is one of three story fetchers, that item goes back to the segment as
 * an album. Otherwise the album's file count drops by itemSize.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MySummaryDailyItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItemFetcher

internal suspend inline fun AlbumDetailItemFetcher.replaceSingleViewOrDecreaseCollectionView(segment: TaskSegment, albumId: Long, itemSize: Int) {
    // itemCount and getItem read the receiver fetcher, while the type checks look at the segment's
    // own fetcher.
    if (itemCount == 1 && (segment.fetcherViewModel.fetcher is MySummaryDailyItemFetcher || segment.fetcherViewModel.fetcher is FlashbackDetailItemFetcher || segment.fetcherViewModel.fetcher is TourDetailItemFetcher)) {
        // Moment, Flashback, Collection Tour 스토리에서 실행한 경우
        val albumItem = getItem(0) as AlbumItem
        // Precondition: item 0 must be an AlbumItem, or this cast throws.
        segment.addFetchedAlbumItem(albumItem)
    } else {
        segment.decrementAlbumFileCount(albumId, itemSize)
    }
}
