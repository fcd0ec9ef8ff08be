/*
 * Compose previews for the file restore dialog. The @Preview entry puts the dialog preview in a
 * Surface. That preview builds a FileRestoreDialog state from fixed sample values and no-op
 * lambdas. A separate composable shows the restore confirmation string in the theme's bold
 * subtitle style.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.compose

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.naver.android.ndrive.design.debug._PreviewTools
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState
import com.nhn.android.ndrive.R

@Composable
@Preview
private fun previewDialogSurface() {
    Surface { previewFileRestoreDialog() }
}

@Composable
private fun previewFileRestoreDialog() {
    // The state is built from positional arguments, so their order must follow the
    // FileRestoreDialog constructor. Both empty lambdas mean that taps in the preview do nothing.
    FileRestoreDialog(
        FileVersionState.FileRestoreDialog(
            true,
            { },
            _PreviewTools._idx.toString(),
            _PreviewTools._date,
            { },
        ),
    )
}

// restore confirm message
@Composable
private fun previewConfirmMessage() {
    Text(
        text = stringResource(id = R.string.file_version_restore_confirm),
        style = AppTheme.typography.subtitle1Bold,
        color = AppTheme.colorScheme.fontMain,
    )
}
