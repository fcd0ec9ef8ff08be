/*
 * Turns each emitted error code into feedback. When the list has no items, the empty view becomes
 * an error screen with a retry button; a toast is shown in every case.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.view.View
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class PlaceAlbumErrorCollector(
    private val fragment: PlaceAlbumListFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The error screen appears only when the adapter is empty, so items that are already
        // loaded stay visible after a failed refresh.
        if (fragment.adapter.itemCount == 0) {
            fragment.binding.emptyView.setError(value)
            // Retry reloads through the view model's refresh.
            fragment.binding.emptyView.setOnButtonClickListener {
                fragment.viewModel.refresh()
            }
            fragment.binding.emptyView.visibility = View.VISIBLE
        }
        fragment.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, value)
    }
}
