/*
 * Shows the activity's error dialog for each error event the view model emits, while a coroutine
 * collects.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

internal class ErrorDialogObserver(private val activity: DuplicateFilesActivity) {

    suspend fun observe() {
        activity.viewModel.showErrorDlg.collect {
            activity.showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
        }
    }
}
