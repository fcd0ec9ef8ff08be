/*
 * Handles the result of removing items: hides progress, drops the current item from whichever
 * fetcher backs the viewer, shows a snackbar and marks the activity result for refresh. The
 * category picks the path: album detail also updates the task segment's views, otherwise a type
 * check picks the fetcher.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.app.Activity
import android.content.Intent
import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.photo.album.place.PlaceDetailFetcher
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItemFetcher
import com.naver.android.ndrive.ui.search.result.PhotoSearchItemFetcher

/**
 * result pairs a response code with the removed ids; only the id count is used, as the snackbar
 * and segment total.
 */
suspend fun PhotoViewerActivity.onAlbumItemsRemoved(result: Pair<Int, List<Long>>) {
    val responseCode = result.first
    val ids = result.second
    MessageProgress.hide()
    val totalCount = ids.size
    val category = fetcherViewModel.category
    val currentAlbumId = fetcherViewModel.currentAlbumId
    val isAlbumDetail = "photo_sim" == category
    if (isAlbumDetail && currentAlbumId != null) {
        val currentAlbumItem = viewModel.getCurrentAlbumItem(currentAlbumId)
        // No album item for the current id: return before any snackbar, result or refresh.
        if (currentAlbumItem == null) {
            return
        }
        val albumFetcher = AlbumDetailItemFetcher.getInstance(currentAlbumId)
        albumFetcher.removeItem(currentAlbumItem)
        taskSegment.replaceSingleViewOrDecreaseCollectionView(
            albumFetcher,
            currentAlbumId,
            totalCount,
        )
    } else {
        val fetcher = fetcherViewModel.fetcher
        // Fetchers of other types keep their items, yet the snackbar, result and refresh below
        // still run.
        if (fetcher is MyPhotoItemFetcher ||
            fetcher is AlbumImageItemFetcher ||
            fetcher is PhotoSearchItemFetcher ||
            fetcher is PlaceDetailFetcher ||
            fetcher is FlashbackDetailItemFetcher ||
            fetcher is TourDetailItemFetcher
        ) {
            (fetcher as PropStatBaseItemFetcher).removeItem(fetcherViewModel.currentFetcherPosition)
        }
    }

    HiddenSnackBarUtil.showHide(binding.snackbarContainer, responseCode, totalCount)
    // RESULT_OK with the refresh extra tells the calling screen to reload.
    val intent = Intent().putExtra("refresh", true)
    setResult(Activity.RESULT_OK, intent)
    refreshInfo()
}
