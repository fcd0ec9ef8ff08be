/*
 * Handles quota API failures that arrive as (code, message) pairs. Only the integer code is read,
 * and the message string is ignored.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.FlowCollector

internal class QuotaApiFailEmitter(private val activity: FolderPickerActivity) : FlowCollector<Pair<Int, String?>> {
    override suspend fun emit(value: Pair<Int, String?>) {
        when (value.first){
            // Code 1008 gets a short toast with the cannot-access-shared-folder string. Every
            // other code falls through to the generic API-server error toast.
            1008 -> {
                activity.showShortToast(activity.getString(R.string.dialog_cannotaccess_sharedfolder))
            }
            else -> {
                activity.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, value.first)
            }
        }
    }
}
