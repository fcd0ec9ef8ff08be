/*
 * Suspends while collecting the quota API failure flow, sending each pair to a
 * QuotaApiFailEmitter.
 */
package com.naver.android.ndrive.ui.pick

internal class QuotaApiFailObserver(private val activity: FolderPickerActivity) {
    suspend fun observe() {
        activity.taskLimitViewModel.onQuotaApiFail.collect(
            QuotaApiFailEmitter(activity)
        )
    }
}
