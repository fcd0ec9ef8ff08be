/*
 * Collects transfer error events, hiding progress before showing each error.
 */
package com.naver.android.ndrive.ui.transfer

internal suspend fun TransferMainActivity.collectShowErrorDialog() {
    viewModel.showErrorDialog.collect { (errorCode, errorMessage) ->
        hideProgress()
        showTransferError(errorCode, errorMessage)
    }
}
