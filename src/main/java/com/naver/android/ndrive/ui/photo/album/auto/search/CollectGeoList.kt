/*
 * Suspends forever, sending each place filter list to a GeoFilterCollector.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

suspend fun SearchAlbumFragment.collectGeoList(): Nothing = searchViewModel.geoList.collect(GeoFilterCollector(this))
