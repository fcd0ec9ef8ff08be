/*
 * Collects over-quota signals and, for each one, opens the task-blocked notice with the fixed key
 * "AllFileFolderLocation". The Unit value carries no data.
 */
package com.naver.android.ndrive.ui.pick

import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import kotlinx.coroutines.flow.FlowCollector

internal class OverQuotaEmitter(private val activity: FolderPickerActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        TaskBlockedDialogOpener.showTaskNotice(activity, "AllFileFolderLocation")
    }
}
