/*
 * Shows the place filter row for each new list of place filters.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.view.View
import com.naver.android.ndrive.data.model.photo.geo.Filter
import kotlinx.coroutines.flow.FlowCollector

class GeoFilterCollector(private val fragment: SearchAlbumFragment) : FlowCollector<List<Filter>> {
    override suspend fun emit(value: List<Filter>) {
        // An empty list only hides the row; the adapter keeps its previous filters.
        if (value.isEmpty()) {
            fragment.binding.placeRecyclerView.visibility = View.GONE
        } else {
            fragment.binding.placeRecyclerView.visibility = View.VISIBLE
            fragment.placeAdapter.filters = value
            // The whole list is replaced, so every row is redrawn rather than only the rows that
            // changed.
            fragment.placeAdapter.notifyDataSetChanged()
        }
    }
}
