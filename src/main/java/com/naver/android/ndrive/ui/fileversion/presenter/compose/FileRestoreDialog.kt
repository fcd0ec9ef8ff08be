/*
 * Shows a restore-confirmation alert built from one FileVersionState.FileRestoreDialog value:
 * isShow decides whether anything is drawn, date is formatted into the guide message, and
 * onDismiss and onConfirm are wired to the buttons.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.naver.android.ndrive.design.components.dialog.AlertDialog
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R

@Composable
fun FileRestoreDialog(dlg: FileVersionState.FileRestoreDialog) {
    // When isShow is false nothing is emitted, so visibility is controlled entirely by the state
    // passed in.
    if (dlg.isShow) {
        // Dismissing from outside and pressing cancel both call the same onDismiss callback.
        AlertDialog(
            onDismissRequest = dlg.onDismiss,
            title = { Text(text = stringResource(R.string.file_version_restore)) },
            text = {
                val message = stringResource(
                    id = R.string.file_version_restore_guide,
                    toDateTimeString(dlg.date),
                )
                Text(
                    text = message,
                    color = AppTheme.colorScheme.font3rd,
                    style = AppTheme.typography.subtitle2,
                )
            },
            cancel = R.string.cancel to dlg.onDismiss,
            confirm = R.string.confirm to dlg.onConfirm,
        )
    }
}

@AppItemPreview
@Composable
fun PreviewFileRestoreDialog() {
    AppTheme {
        // Only isShow is set, so every other field keeps its default, and remember keeps this
        // instance across preview recompositions.
        val dlg = remember { FileVersionState.FileRestoreDialog(isShow = true) }
        FileRestoreDialog(dlg)
    }
}
