/*
 * Handles a tap on a place filter.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import com.naver.android.ndrive.data.model.photo.geo.Filter

class PlaceFilterClickListener(private val fragment: SearchAlbumFragment) : SearchAlbumPlaceAdapter.OnItemClickListener {

    override fun onItemClick(item: Filter, titleName: String) {
        // The fetcher is cleared before the place filter opens with the tapped filter and its
        // title.
        fragment.autoAlbumViewModel.fetcher.clearAll()
        fragment.openPlaceFilter(item, titleName)
    }
}
