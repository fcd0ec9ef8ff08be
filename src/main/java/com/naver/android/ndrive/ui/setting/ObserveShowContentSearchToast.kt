/*
 * Collects the view model's content search events and shows a short toast for each one.
 */
package com.naver.android.ndrive.ui.setting

import com.nhn.android.ndrive.R

private suspend fun SettingActivity.observeShowContentSearchToast() {
    viewModel.showContentSearchToast.collect {
        showShortToast(resources.getString(R.string.toast_start_textindex))
    }
}
