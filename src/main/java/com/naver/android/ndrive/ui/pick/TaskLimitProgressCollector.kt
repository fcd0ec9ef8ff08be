/*
 * Drives the progress dialog from the task-limit progress state.
 */
package com.naver.android.ndrive.ui.pick

/**
 * 작업 제한 진행 표시 감시 (showProgress)
 */
internal class TaskLimitProgressCollector(private val activity: FolderPickerActivity) {
    suspend fun collect() {
        // Non-blank text shows the dialog with that text, null hides it, and blank text changes
        // nothing.
        activity.taskLimitViewModel.showProgress.collect { show ->
            show?.also { if (it.isNotBlank()) CheckDialog.showProgress(activity, it) } ?: CheckDialog.hideProgress(
                activity,
            )
        }
    }
}
