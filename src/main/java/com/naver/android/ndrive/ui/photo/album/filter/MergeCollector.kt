/*
 * Turns each merge result from the flow into a snackbar on the fragment's refresh layout, with the
 * message chosen by result type; only a success also leaves edit mode and reloads the list.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.FlowCollector

internal class MergeCollector<T : BaseNPhotoResult>(private val fragment: FaceAlbumListFragment) : FlowCollector<ResultWrapper<T>> {
    override suspend fun emit(value: ResultWrapper<T>) {
        when (value) {
            is ResultWrapper.Success -> {
                SnackbarUtils.make(fragment.binding.refreshLayout, R.string.people_toast_merge).show()
                // Edit mode is switched off before the refresh is started.
                fragment.setEditMode(false)
                fragment.refresh()
            }
            is ResultWrapper.ApiError -> {
                // API errors always get the generic server error message, whatever details they
                // carry.
                SnackbarUtils.make(fragment.binding.refreshLayout, R.string.dialog_message_server_internal_error).show()
            }
            is ResultWrapper.HttpError -> {
                // HTTP errors look up their status code in the NPHOTO error mapping, and that
                // entry's message becomes the snackbar text.
                val errorDialog = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, value.code)
                SnackbarUtils.make(fragment.binding.refreshLayout, errorDialog.message).show()
            }
            is ResultWrapper.NetworkError -> {
                // Network failures show the no-connection message.
                SnackbarUtils.make(fragment.binding.refreshLayout, R.string.dialog_message_no_network_connection).show()
            }
        }
    }
}
