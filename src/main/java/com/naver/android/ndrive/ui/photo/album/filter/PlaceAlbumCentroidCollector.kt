/*
 * Applies each emitted centroid to the first album in the view model's list, then redraws the
 * fragment's list with that same list.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.data.model.filter.Centroid
import kotlinx.coroutines.flow.FlowCollector

internal class PlaceAlbumCentroidCollector(
    private val fragment: PlaceAlbumListFragment,
) : FlowCollector<Centroid?> {
    override suspend fun emit(value: Centroid?) {
        // Only the first album is changed. A null centroid clears its coordinates, and an empty or
        // null list skips this step but still redraws.
        fragment.viewModel.albumList.value?.firstOrNull()?.let {
            it.latitude = value?.lat
            it.longitude = value?.lon
        }
        fragment.updateList(fragment.viewModel.albumList.value)
    }
}
