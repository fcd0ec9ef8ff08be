/*
 * Opens the shared-task blocked notice on each shared over-quota signal. Unlike OverQuotaEmitter,
 * it passes no location key.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import kotlinx.coroutines.flow.FlowCollector

internal class SharedOverQuotaEmitter(private val activity: FolderPickerActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        TaskBlockedDialogOpener.showSharedTaskNotice(activity)
    }
}
