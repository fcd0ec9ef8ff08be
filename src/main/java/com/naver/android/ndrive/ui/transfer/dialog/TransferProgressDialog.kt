/*
 * Shows the transfer progress content inside a Compose Dialog that hands dismiss requests to the
 * caller, plus a themed preview.
 */
package com.naver.android.ndrive.ui.transfer.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme

@Composable
fun TransferProgressDialog(onDismissRequest: () -> Unit) {
    // Dismiss requests go straight to the caller, so the dialog stays visible until the caller
    // stops composing it.
    Dialog(onDismissRequest = onDismissRequest) {
        drawTransferProgressContent()
    }
}

@Composable
@AppItemPreview
fun TransferProgressDialogPreview() {
    AppTheme {
        TransferProgressDialog(onDismissRequest = {})
    }
}
