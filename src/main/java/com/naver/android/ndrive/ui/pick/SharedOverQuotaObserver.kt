/*
 * Suspends while collecting the shared over-quota flow, routing each signal to a
 * SharedOverQuotaEmitter.
 */
package com.naver.android.ndrive.ui.pick

internal class SharedOverQuotaObserver(private val activity: FolderPickerActivity) {
    suspend fun observe() {
        activity.taskLimitViewModel.onSharedOverQuota.collect(
            SharedOverQuotaEmitter(activity)
        )
    }
}
