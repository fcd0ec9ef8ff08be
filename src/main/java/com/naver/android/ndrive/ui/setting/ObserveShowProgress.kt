/*
 * Mirrors the view model's progress flag: true shows the progress indicator and false hides it.
 */
package com.naver.android.ndrive.ui.setting

private suspend fun SettingActivity.observeShowProgress() {
    viewModel.showProgress.collect { value ->
        if (value) showProgress() else hideProgress()
    }
}
