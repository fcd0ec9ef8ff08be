/*
 * Renders CancelTransferDialog with a fixed count of 10 and no-op callbacks, so dismissing or
 * confirming changes nothing.
 */
package com.naver.android.ndrive.ui.transfer.dialog

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun drawCancelTransferDialogPreview(){
    CancelTransferDialog(
        count = 10,
        onDismissRequest = {},
        onClickPositive = {}
    )
}

@Composable
internal fun drawCancelTransferSurface() {
    // Surface supplies the Material 3 background and content colour behind the dialog.
    Surface {
        drawCancelTransferDialogPreview()
    }
}
