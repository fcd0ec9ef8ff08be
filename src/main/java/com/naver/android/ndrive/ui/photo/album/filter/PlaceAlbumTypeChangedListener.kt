/*
 * Handles a type choice from the album popup. It sets the view model's filter type, updates the
 * type label, shows loading and reloads.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.ui.photo.album.AlbumSortPopupWindow

internal class PlaceAlbumTypeChangedListener(
    private val fragment: PlaceAlbumListFragment,
) : AlbumSortPopupWindow.OnTypeChangedListener {
    override fun onTypeChanged(filterType: String) {
        // Unlike the sort choice, the type is kept only on the view model and is not written to
        // preferences.
        fragment.viewModel.filterType = filterType
        fragment.updateTypeView()
        fragment.showLoading()
        fragment.viewModel.refresh()
    }
}
