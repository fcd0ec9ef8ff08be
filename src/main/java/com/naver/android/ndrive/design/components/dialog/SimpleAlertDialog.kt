/*
 * Shows a modal dialog whose body is built from two caller-supplied slots: the content, with the
 * bottom buttons stacked below it. The view is layered as Dialog, then a themed Surface, then an
 * outer full-width column, then an inner padded column that renders both slots, centered
 * horizontally. Callers decide what goes in both slots and how to respond to dismissal.
 */
package com.naver.android.ndrive.design.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme

/**
 * The function body is the Dialog call itself. Dialog only invokes onDismissRequest on back press
 * or an outside tap; to close the dialog, the caller must stop composing SimpleAlertDialog.
 */
@Composable
fun SimpleAlertDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    bottomBtns: @Composable () -> Unit,
) = Dialog(
    onDismissRequest = onDismissRequest
) {
    AlertDialogSurface(
        content = content,
        bottomBtns = bottomBtns
    )
}


@Composable
private fun AlertDialogSurface(
    content: @Composable () -> Unit,
    bottomBtns: @Composable () -> Unit
) {
    // Reads AppTheme.colorScheme, so this must be composed inside AppTheme. The preview below
    // wraps it in AppTheme for that reason.
    Surface(
        shape = MaterialTheme.shapes.large,
        color = AppTheme.colorScheme.componentMain,
        content = { AlertDialogColumn(content = content, bottomBtns = bottomBtns) }
    )
}

@Composable
private fun AlertDialogColumn(
    content: @Composable () -> Unit,
    bottomBtns: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two padding calls stack, giving 20.dp left and right and 30.dp top and bottom.
        // Because this column fills the width, the outer column's Start alignment does not visibly
        // shift it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(vertical = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
            // The buttons follow the content directly, with no spacer between them.
            bottomBtns()
        }
    }
}

@Composable
@AppItemPreview
fun CustomContentAlertDialogPreview() {
    AppTheme {
        SimpleAlertDialog(
            onDismissRequest = {},
            content = { Text(text = "Custom Content") },
            bottomBtns = {}
        )
    }
}
