/*
 * Shows an error dialog, with the event's server type, code and message, for each emitted event.
 */
package com.naver.android.ndrive.ui.trash

internal suspend fun observeShowErrorDlg(activity: TrashActivity) {
    activity.trashViewModel.showErrorDlg.collect {
        activity.showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
    }
}
