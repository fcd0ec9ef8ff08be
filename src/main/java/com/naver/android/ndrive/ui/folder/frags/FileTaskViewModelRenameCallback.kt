/*
 * Maps rename results to view-model events. Errors hide progress and choose a dialog, toast or
 * error dialog by code. Duplicate-name and invalid-character errors show a toast and then call
 * doRename again with the name held in nameRef. Success marks the task done, and onComplete hides
 * progress and refreshes.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.RenameFileActionHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.nhn.android.ndrive.R
import kotlin.jvm.internal.Ref

class FileTaskViewModelRenameCallback(
    private val model: FileTaskViewModel,
    private val activity: Activity,
    private val nameRef: Ref.ObjectRef<String?>,
    private val helper: RenameFileActionHelper
) : BaseFileActionHelper.OnActionCallback<PropStat> {
    override fun onError(item: PropStat, errorCode: Int, message: String?) {
        model.progressVisible.value = false
        when (errorCode) {
            8,
            1008,
            3202 -> showFolderDuplicated(item)

            10,
            1010,
            3302 -> model.showDlg.value = DialogType.FolderMakeErrorMaxSizeOver to null

            16,
            1016 -> {
                model.showShortToast.value = activity.getString(R.string.dialog_message_invalid_character)
                retryRename(item)
            }

            998,
            2003 -> model.showDlg.value = DialogType.ReadOnlyServiceError to null

            1042 -> model.showDlg.value = DialogType.TotalPathLengthLimit to null

            1009,
            3203 -> showFileDuplicated(item)

            else -> {
                // Unlisted codes go to an error dialog whose server type is API_SERVER for a
                // shared root item and CMS otherwise.
                if (helper.isSharedRoot(item)) {
                    model.showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message)
                } else {
                    model.showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.CMS, errorCode, message)
                }
            }
        }
    }

    private fun showFolderDuplicated(item: PropStat) {
        // Folder-duplicate codes use the folder message only for folders, and any other item gets
        // the generic duplicated-name text. For example, code 8 on a file shows the generic text.
        model.showShortToast.value = if (item.isFolder) activity.getString(R.string.dialog_folder_make_error_duplicated_message)
        else activity.getString(R.string.error_toast_duplicatedname)
        retryRename(item)
    }

    private fun showFileDuplicated(item: PropStat) {
        // File-duplicate codes 1009 and 3203 use the file message only when the item is a file.
        model.showShortToast.value = if (item.isFile) activity.getString(R.string.dialog_file_rename_error_duplicated_message)
        else activity.getString(R.string.error_toast_duplicatedname)
        retryRename(item)
    }

    private fun retryRename(item: PropStat) {
        nameRef.element?.let { model.doRename(activity, item, it) }
    }

    override fun onSuccess(item: PropStat) {
        model.taskSuccess.value = Unit
    }

    override fun onComplete(successCount: Int, failedCount: Int) {
        model.progressVisible.value = false
        model.refresh.value = Unit
    }
}
