/*
 * Reacts to each emitted error code with an error toast, and shows the network-error empty view
 * only when the list currently has no items.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCodeCollector<T>(private val fragment: FaceAlbumListFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, value)
        if (fragment.adapter.itemCount <= 0) {
            fragment.showNetworkErrorEmptyView(value)
        }
    }
}
