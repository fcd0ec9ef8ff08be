/*
 * Suspends while collecting the task-limit view model's over-quota flow, passing each signal to an
 * OverQuotaEmitter.
 */
package com.naver.android.ndrive.ui.pick

internal class OverQuotaObserver(private val activity: FolderPickerActivity) {
    suspend fun observe() {
        activity.taskLimitViewModel.onOverQuota.collect(
            OverQuotaEmitter(activity)
        )
    }
}
