/*
 * Suspends while collecting the quota response failure flow, handing each pair to a
 * QuotaResponseFailEmitter.
 */
package com.naver.android.ndrive.ui.pick

internal class QuotaResponseFailObserver(private val activity: FolderPickerActivity) {
    suspend fun observe() {
        activity.taskLimitViewModel.onQuotaResponseFail.collect(
            QuotaResponseFailEmitter(activity)
        )
    }
}
