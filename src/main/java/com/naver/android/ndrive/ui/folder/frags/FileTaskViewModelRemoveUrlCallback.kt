/*
 * Handles the response to removing an item's URL share, updating the local item and signalling the
 * view model.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

class FileTaskViewModelRemoveUrlCallback(
    private val stat: PropStat,
    private val model: FileTaskViewModel
) : DriveApiCallback<SimpleResponse>() {
    override fun onResponse(response: SimpleResponse) {
        // The item is updated locally before the refresh, so its link flag and shared info no
        // longer show a URL share.
        stat.setFileLink(false)
        stat.sharedInfo = ItemProperties.SharedInfo.removeUrlShareFrom(stat.sharedInfo)
        model.showShortSnackbar.value = ResourceUtils.getString(R.string.send_url_is_deleted)
        model.clearCheckedItem.value = Unit
        model.refresh.value = Unit
    }

    override fun onFailure(errorCode: Int, message: String?) {
        // Passes no message text, only the server type and error code.
        model.showErrorToast.value = ErrorToastMessage(ErrorDialogHelper.ServerType.API_SERVER, errorCode, null)
    }
}
