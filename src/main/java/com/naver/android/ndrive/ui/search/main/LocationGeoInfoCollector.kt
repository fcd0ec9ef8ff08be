/*
 * Copies each emitted centroid into the first place album entry, then refreshes the place album
 * adapter with the current list.
 */
package com.naver.android.ndrive.ui.search.main

import com.naver.android.ndrive.data.model.filter.Centroid
import kotlinx.coroutines.flow.FlowCollector

internal class LocationGeoInfoCollector(
    private val fragment: SearchPhotoFragment,
) : FlowCollector<Centroid?> {
    override suspend fun emit(value: Centroid?) {
        // A null or empty list changes nothing but still gets refreshed; a null centroid sets both
        // coordinates to null.
        fragment.searchPhotoViewModel.placeAlbumList.value?.let { list ->
            list.getOrNull(0)?.apply {
                latitude = value?.lat
                longitude = value?.lon
            }
        }
        fragment.updateListItems(fragment.placeAlbumAdapter, fragment.searchPhotoViewModel.placeAlbumList.value)
    }
}
