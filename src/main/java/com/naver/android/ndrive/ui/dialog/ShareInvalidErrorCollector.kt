/*
 * Handles each share album error code by hiding progress, then showing the invalid-share dialog
 * for 410 or an NPHOTO-server error toast otherwise. Unlike the general error path, it leaves the
 * sheet open.
 */
package com.naver.android.ndrive.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

internal class ShareInvalidErrorCollector(
    private val fragment: ShareBottomSheetDialogFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.hideProgress()
        // 410: the shared album can no longer be shared
        if (value == 410) {
            DialogHelper.showDialog(fragment.activity, DialogType.PhotoAddShareInvalidError)
        } else {
            DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, value)
        }
    }
}
