/*
 * Handles each error code by hiding progress, showing an API-server error toast for that code,
 * then closing the sheet.
 */
package com.naver.android.ndrive.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCodeCollector(
    private val fragment: ShareBottomSheetDialogFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.hideProgress()
        DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, value)
        fragment.dismiss()
    }
}
