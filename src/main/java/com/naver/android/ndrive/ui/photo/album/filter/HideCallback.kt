/*
 * Reports the outcome of a hide action on the given items with a snackbar on the fragment's
 * refresh layout.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

class HideCallback(
    private val list: List<FilterItem>,
    private val fragment: FaceAlbumListFragment
) : BaseFileActionHelper.DefaultOnActionCallback<FilterItem>() {
    override fun onComplete(successCount: Int, failCount: Int) {
        // Only full success, where successCount equals the list size, leaves edit mode and
        // refreshes; for example, 3 of 4 succeeding shows the server error snackbar instead.
        if (successCount == list.size) {
            SnackbarUtils.make(fragment.binding.refreshLayout, R.string.people_toast_hide).show()
            fragment.setEditMode(false)
            fragment.refresh()
        } else {
            SnackbarUtils.make(fragment.binding.refreshLayout, R.string.dialog_message_server_internal_error).show()
        }
    }
}
