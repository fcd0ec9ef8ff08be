/*
 * Renders TransferOverwriteDialog for a sample TransferEntity whose resourceKey is "sample.jpg",
 * with allowContinueTogether enabled and every button callback left empty. The second function
 * hosts it inside a Material 3 Surface.
 */
package com.naver.android.ndrive.ui.transfer.dialog

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.naver.android.ndrive.database.model.TransferEntity

@Composable
internal fun drawOverwriteDialogPreview(){
    TransferOverwriteDialog(
        notice = TransferEntity(resourceKey = "sample.jpg"),
        allowContinueTogether = true,
        onOverwriteClick = {},
        onSkipClick = {},
        onRenameClick = {},
        onContinueTogether = {},
        onCancelClick = {},
    )
}

@Composable
internal fun drawOverwriteDialogSurface() {
    Surface {
        drawOverwriteDialogPreview()
    }
}
