/*
 * Shows a modal alert in Compose: a themed rounded surface holds caller-supplied title and body
 * slots, a full-width divider, and a right-aligned row of two text buttons. Each button's label
 * comes from a string resource id and its click calls the paired lambda. Back press or outside
 * taps go to onDismissRequest. The buttons only run their lambdas, so the caller hides the dialog
 * by removing it from composition.
 */
package com.naver.android.ndrive.design.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme

/**
 * Each Pair holds a string resource id (first) and a click handler (second); an id that is not a
 * string resource makes stringResource throw.
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    cancel: Pair<Int, () -> Unit>,
    confirm: Pair<Int, () -> Unit>,
) {
    // With default DialogProperties, a back press or a tap outside the surface calls
    // onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = MaterialTheme.shapes.large,
            color = AppTheme.colorScheme.componentMain,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the title and body get the 20dp side and 18dp top padding; the divider and
                // button row below span the full surface width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    title.invoke()
                    // Fixed gaps: 8dp between title and body, then 22dp before the divider.
                    Spacer(Modifier.height(8.dp))
                    text.invoke()
                    Spacer(Modifier.height(22.dp))
                }
                HorizontalDivider(
                    thickness = 1.dp
                )
                // End arrangement keeps the buttons in call order at the right edge, so cancel
                // sits left of confirm, 8dp from the edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(
                        onClick = cancel.second,
                        modifier = Modifier.height(45.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp)
                    ) {
                        // The cancel label sets fontMain explicitly.
                        Text(
                            stringResource(id = cancel.first),
                            color = AppTheme.colorScheme.fontMain,
                            style = AppTheme.typography.subtitle2
                        )
                    }
                    TextButton(
                        onClick = confirm.second,
                        modifier = Modifier.height(45.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp)
                    ) {
                        // No color here, so the confirm label uses TextButton's content color,
                        // which visually sets it apart from cancel.
                        Text(
                            stringResource(id = confirm.first),
                            style = AppTheme.typography.subtitle2
                        )
                    }
                }
            }
        }
    }
}

@AppItemPreview
@Composable
fun AlertDialogPreview() {
    AppTheme {
        // Platform cancel/OK strings and no-op handlers are enough to render the layout.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(text = "Title") },
            text = { Text(text = "Text") },
            cancel = android.R.string.cancel to {},
            confirm = android.R.string.ok to {},
        )
    }
}
