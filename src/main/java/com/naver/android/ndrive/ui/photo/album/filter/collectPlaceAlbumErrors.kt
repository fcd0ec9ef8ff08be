/*
 * Routes every view model error code to the error collector, suspending until that flow completes.
 */
package com.naver.android.ndrive.ui.photo.album.filter

suspend fun collectPlaceAlbumErrors(fragment: PlaceAlbumListFragment) {
    fragment.viewModel.errorCode.collect(PlaceAlbumErrorCollector(fragment))
}
