/*
 * Turns each fetcher error into a cloud API error toast, collecting until the calling coroutine
 * stops.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

internal class ErrorObserver(private val activity: DuplicateFilesActivity) {

    suspend fun observe() {
        activity.viewModel.fetcher.errorFlow.collect {
            // Hide progress first so a failed fetch doesn't leave the spinner running.
            activity.hideProgress()
            activity.showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, it.errorCode)
        }
    }
}
