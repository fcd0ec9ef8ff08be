/*
 * Turns each error code from the search view model into feedback: the progress indicator is hidden
 * and a toast is shown. The error screen with a retry button appears only when the list has no
 * items.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.view.View
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.flow.FlowCollector

class ErrorCodeCollector(private val fragment: SearchAlbumFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.hideProgress()
        fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, value)
        // With results already on screen, only the toast is shown and the list stays visible.
        if (fragment.searchItemAdapter.itemCount <= 0) {
            fragment.binding.emptyView.setError(value)
            fragment.binding.emptyView.setOnButtonClickListener { fragment.refresh() }
            fragment.binding.emptyView.visibility = View.VISIBLE
        }
    }
}
