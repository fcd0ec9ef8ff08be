/*
 * Collects error events from the view model, each split into a value and an optional title, and
 * shows them as NDRIVE server error dialogs.
 */
package com.naver.android.ndrive.ui.setting

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

private suspend fun SettingActivity.observeShowErrorDialog() {
    viewModel.showErrorDialog.collect { result ->
        val (value, title) = result

        // Without a title, the value is passed on whatever its type.
        if (title == null) {
            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, value)
        } else {
            // With a message, only an integer error code is shown
            if (value is Int) {
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, value, title)
            }
        }
    }
}
