/*
 * Shows a yes/no confirmation about cancelling transfers, built on ConfirmDialog with a themed
 * message that includes the transfer count. A preview renders it with sample values.
 */
package com.naver.android.ndrive.ui.transfer.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.naver.android.ndrive.design.components.dialog.ConfirmDialog
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

@AppItemPreview
@Composable
fun CancelTransferConfirmDialogPreview() {
    AppTheme {
        // A fixed count of 10 and no-op callbacks let the preview render without any caller state.
        CancelTransferDialog(count = 10, onDismissRequest = {}, onClickPositive = {})
    }
}

/**
 * count is passed as the format argument of the message string, so 10 shows wherever that string
 * places its number.
 */
@Composable
internal fun CancelTransferDialog(
    count: Int,
    onDismissRequest: () -> Unit,
    onClickPositive: () -> Unit,
) {
    // The "no" button and an outside dismissal both call onDismissRequest. Only "yes" calls
    // onClickPositive.
    ConfirmDialog(
        onDismissRequest = onDismissRequest,
        negativeTextRes = R.string.dialog_button_no,
        positiveTextRes = R.string.dialog_button_yes,
        onClickNegative = onDismissRequest,
        onClickPositive = onClickPositive,
        content = {
            val message = stringResource(R.string.dialog_message_cancel_transfer_confirm, count)
            val messageStyle = AppTheme.typography.subtitle2.merge(lineHeight = 20.sp)
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 20.dp),
                text = message,
                color = AppTheme.colorScheme.font3rd,
                style = messageStyle,
            )
        },
    )
}
