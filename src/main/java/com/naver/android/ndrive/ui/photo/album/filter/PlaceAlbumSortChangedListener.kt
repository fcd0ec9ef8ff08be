/*
 * Handles a sort choice from the album sort popup. It stores the sort type and order, updates the
 * sort label, shows loading and then reloads the albums.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.photo.album.AlbumSortPopupWindow

internal class PlaceAlbumSortChangedListener(
    private val fragment: PlaceAlbumListFragment,
) : AlbumSortPopupWindow.OnSortChangedListener {
    override fun onSortChanged(sortType: FileSortType, orderType: SortOrderType) {
        // The choice is written to sort preferences under a fixed key. This is done before the
        // refresh, so it is saved before the reload begins.
        SortPreferences.getInstance(
            fragment.context,
        ).save("PLACE_ALBUM_SORT_KEY", sortType, orderType)
        fragment.updateSortView()
        // Loading is shown before the reload is requested.
        fragment.showLoading()
        fragment.viewModel.refresh()
    }
}
