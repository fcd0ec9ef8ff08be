/*
 * Collects toast messages from the view model and shows each one.
 */
package com.naver.android.ndrive.ui.transfer

import com.naver.android.ndrive.utils.ToastUtils

internal suspend fun TransferMainActivity.collectShowToast() {
    viewModel.showToast.collect {
        ToastUtils.toast(it, 0)
    }
}
