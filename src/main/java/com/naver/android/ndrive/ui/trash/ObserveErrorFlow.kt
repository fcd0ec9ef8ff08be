/*
 * Suspends while collecting fetcher errors; each one decrements the view model's processing count,
 * then shows a cloud-API error dialog with its code and message.
 */
package com.naver.android.ndrive.ui.trash

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

internal suspend fun observeErrorFlow(activity: TrashActivity) {
    activity.trashViewModel.fetcher.errorFlow.collect {
        activity.trashViewModel.decreaseProcessingCount()
        activity.showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, it.errorCode, it.message)
    }
}
