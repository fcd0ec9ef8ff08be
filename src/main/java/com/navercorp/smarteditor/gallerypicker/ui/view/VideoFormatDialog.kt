/*
 * Shows a dialog that lets the user choose between two video formats, Format.OTHER and
 * Format.PANORAMIC, before confirming. VideoFormatDialog keeps the pending choice in local Compose
 * state, seeded from the format it is given. Each FormatItem row writes its own value into that
 * state when tapped, and the selection drives the row's colors and checkbox. Only the OK button
 * passes the pending value out through onConfirm. The No button and a dismiss request both call
 * onDismiss without any format, so the caller's value stays unchanged unless OK is pressed.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.navercorp.android.smarteditor.commons.R as CommonsR
import com.navercorp.android.smarteditor.commons.compose.PreviewMobileUiModes
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.ui.R

/**
 * Called with the format currently in effect. The dialog does not close itself; onConfirm and
 * onDismiss only report the outcome, so the caller decides when to stop composing the dialog.
 */
@Composable
internal fun VideoFormatDialog(
    format: Format,
    onConfirm: (format: Format) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no key, so the pending selection is read from format only on first composition.
    // If format changes while the dialog stays composed, the user's current choice is kept rather
    // than reset.
    var currentFormat by remember { mutableStateOf(format) }

    // A tap outside the dialog or a back press goes to onDismiss, the same path as the No button.
    Dialog(
        onDismissRequest = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    colorResource(CommonsR.color.se_dialog_container_background),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ProvideSETextStyle(
                value = TextStyle(
                    color = colorResource(R.color.se_gp_dialog_video_format_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                ),
            ) {
                Text(text = stringResource(CommonsR.string.gp_album_text_video_type))
            }
            Divider(
                color = colorResource(R.color.se_gp_dialog_video_format_title_divider),
            )

            // A row counts as selected by plain equality with the pending state. Tapping the row
            // that is already selected writes the same value again, so nothing visible changes.
            FormatItem(
                iconRes = R.drawable.se_gp_icon_dialog_video_format_normal,
                iconSize = 23.dp,
                textRes = CommonsR.string.gp_alert_text_format_general_video,
                selected = currentFormat == Format.OTHER,
                onClick = { currentFormat = Format.OTHER },
            )
            Divider(
                color = colorResource(R.color.se_gp_dialog_video_format_item_divider),
            )

            FormatItem(
                iconRes = R.drawable.se_gp_icon_dialog_video_format_360,
                iconSize = 29.dp,
                textRes = CommonsR.string.gp_alert_text_format_360_video,
                selected = currentFormat == Format.PANORAMIC,
                onClick = { currentFormat = Format.PANORAMIC },
            )
            // This divider uses the shared dialog divider color rather than the item divider
            // color, which separates the option list from the button row.
            Divider(
                color = colorResource(CommonsR.color.se_dialog_content_horizontal_divider),
            )

            // The row background is the vertical-divider color, and spacedBy(1.dp) leaves a 1dp
            // gap between the two buttons. Each button paints its own background, so only that gap
            // shows the row color and it reads as a 1dp vertical line.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(CommonsR.color.se_dialog_button_vertical_divider)),
                horizontalArrangement = Arrangement.spacedBy(1.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each button has weight(1f), so the two buttons share the width left after the
                // 1dp gap equally.
                Button(
                    textRes = CommonsR.string.se_alert_btn_no,
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss,
                )
                // The lambda reads currentFormat when the button is clicked, so it sends whichever
                // option was tapped last.
                Button(
                    textRes = CommonsR.string.se_common_ok,
                    modifier = Modifier.weight(1f),
                    onClick = { onConfirm(currentFormat) },
                )
            }
        }
    }
}

/**
 * A stateless row. The caller owns the selection and passes it in as selected, and this row only
 * reports taps through onClick.
 */
@Composable
private fun FormatItem(
    @DrawableRes iconRes: Int,
    iconSize: Dp,
    @StringRes textRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .rippleClickable(enabled = true, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon and the label take the same selected or normal color, so the whole row
        // changes color together when the selection moves.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = colorResource(
                if (selected) {
                    R.color.se_gp_dialog_video_format_item_selected
                } else {
                    R.color.se_gp_dialog_video_format_item_normal
                },
            ),
        )

        Spacer(modifier = Modifier.width(14.dp))

        ProvideSETextStyle(
            value = TextStyle(
                color = colorResource(
                    if (selected) {
                        R.color.se_gp_dialog_video_format_item_selected
                    } else {
                        R.color.se_gp_dialog_video_format_item_normal
                    },
                ),
                fontSize = 16.sp,
            ),
        ) {
            // weight(1f) lets the label take all remaining width, which pushes the checkbox to the
            // row's end whatever the label length.
            Text(
                text = stringResource(textRes),
                modifier = Modifier.weight(1f),
            )
        }

        // Color.Unspecified turns off tinting, so the checkbox drawables show their own colors
        // instead of the row color.
        Icon(
            painter = painterResource(
                if (selected) {
                    R.drawable.se_gp_icon_checkbox_selected
                } else {
                    R.drawable.se_gp_icon_checkbox_selected_not
                },
            ),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = Color.Unspecified,
        )
    }
}

/**
 * The caller's modifier comes first in the chain, so a weight given from the parent row applies
 * before this button's fixed 50dp height.
 */
@Composable
private fun Button(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // rippleClickable comes after height and background in the chain, so the ripple and the click
    // target cover the full 50dp box.
    Box(
        modifier = modifier
            .height(50.dp)
            .background(
                colorResource(CommonsR.color.se_dialog_button_container_background),
            )
            .rippleClickable(enabled = true, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        ProvideSETextStyle(
            value = TextStyle(
                color = colorResource(CommonsR.color.se_dialog_button_text_normal),
                fontSize = 16.sp,
            ),
        ) {
            Text(text = stringResource(textRes))
        }
    }
}

/**
 * Previews the dialog with PANORAMIC preselected. Its callbacks do nothing, so taps only move the
 * in-dialog selection.
 */
@PreviewMobileUiModes
@Composable
private fun VideoFormatDialogPreview() {
    VideoFormatDialog(
        format = Format.PANORAMIC,
        onConfirm = {},
        onDismiss = {},
    )
}
