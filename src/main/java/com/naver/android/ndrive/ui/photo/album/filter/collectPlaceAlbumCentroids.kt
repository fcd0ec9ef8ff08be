/*
 * Feeds every location centroid into the fragment's album list, suspending until that flow
 * completes.
 */
package com.naver.android.ndrive.ui.photo.album.filter

suspend fun collectPlaceAlbumCentroids(fragment: PlaceAlbumListFragment) {
    fragment.locationInfoViewModel.locationGeoInfo.collect(PlaceAlbumCentroidCollector(fragment))
}
