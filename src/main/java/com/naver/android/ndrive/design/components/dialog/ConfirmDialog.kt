/*
 * Shows a modal dialog with caller-supplied content on a rounded panel, followed by a thin divider
 * and a right-aligned row of two or three bold text buttons. ConfirmDialog hosts everything inside
 * a Compose Dialog, and the two preview functions show the layout with and without the middle
 * button.
 */
package com.naver.android.ndrive.design.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable

/**
 * Button taps only call their callbacks and never close the dialog themselves. The caller must
 * stop composing ConfirmDialog to hide it, while onDismissRequest is only handed to Dialog for
 * dismissals governed by properties.
 */
@Composable
fun ConfirmDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    negativeTextRes: Int,
    neutralTextRes: Int? = null,
    positiveTextRes: Int,
    onClickNegative: () -> Unit,
    onClickNeutral: (() -> Unit)? = null,
    onClickPositive: () -> Unit,
    content: @Composable () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // Padding comes before clip and background, so the 8dp margin stays outside the rounded,
        // coloured panel and is not filled.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppTheme.colorScheme.componentMain),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Content gets no padding here, so it must supply its own inset, as the previews
                // do with 20dp.
                content()
                // An otherwise empty Spacer measures to its padding, so this adds a 20dp gap above
                // the divider.
                Spacer(modifier = Modifier.padding(top = 20.dp))
                HorizontalDivider(
                    thickness = 0.5.dp, color = AppTheme.colorScheme.dividerStroke
                )
                // End arrangement packs the buttons to the right when there is spare width. With
                // only negative and positive buttons, both sit together at the right edge in that
                // order.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .height(50.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(negativeTextRes),
                        modifier = Modifier
                            .padding(8.dp)
                            .noRippleClickable { onClickNegative() },
                        color = AppTheme.colorScheme.fontMain,
                        style = AppTheme.typography.info1.merge(fontWeight = FontWeight.Bold)
                    )
                    // The middle button is shown only when a text for it is given
                    neutralTextRes?.let {
                        // The weighted spacer takes all leftover width in the full-width row. This
                        // pushes the negative button to the left edge and keeps the neutral and
                        // positive buttons together on the right.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = stringResource(neutralTextRes),
                            modifier = Modifier
                                .padding(8.dp)
                                .noRippleClickable { onClickNeutral?.invoke() },
                            color = AppTheme.colorScheme.fontMain,
                            style = AppTheme.typography.info1.merge(fontWeight = FontWeight.Bold)
                        )
                    }
                    // The positive action is drawn last, so it always sits at the far right, and
                    // it uses the brand colour rather than fontMain.
                    Text(
                        text = stringResource(positiveTextRes),
                        modifier = Modifier
                            .padding(8.dp)
                            .noRippleClickable { onClickPositive() },
                        color = AppTheme.colorScheme.fontBrand,
                        style = AppTheme.typography.info1.merge(fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }
}

/**
 * Preview of the three-button layout, using platform cancel, no and ok strings as labels.
 */
@AppItemPreview
@Composable
fun ConfirmDialogNeutralPreview() {
    AppTheme {
        ConfirmDialog(
            onDismissRequest = {},
            negativeTextRes = android.R.string.cancel,
            neutralTextRes = android.R.string.no,
            positiveTextRes = android.R.string.ok,
            onClickNegative = {},
            onClickNeutral = {},
            onClickPositive = {}
        ) {
            Text(
                text = "Confirm",
                modifier = Modifier.padding(20.dp),
                color = AppTheme.colorScheme.fontMain
            )
        }
    }
}

/**
 * Preview of the two-button layout, where the neutral parameters keep their null defaults.
 */
@AppItemPreview
@Composable
fun ConfirmDialogPreview() {
    AppTheme {
        ConfirmDialog(
            onDismissRequest = {},
            negativeTextRes = android.R.string.cancel,
            positiveTextRes = android.R.string.ok,
            onClickNegative = {},
            onClickPositive = {}
        ) {
            Text(
                text = "Confirm",
                modifier = Modifier.padding(20.dp),
                color = AppTheme.colorScheme.fontMain
            )
        }
    }
}
