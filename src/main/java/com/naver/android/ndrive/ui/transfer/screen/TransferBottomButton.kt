/*
 * Draws the transfer screen's bottom bar, made of equal-width rounded text buttons.
 * TransferBottomButton extends RowScope, so every button takes an equal weighted share of its
 * parent Row's width. It dims its label while pressed instead of showing a ripple.
 * TransferBottomButtons decides which buttons appear: primary and cancel together, delete on its
 * own, so the bar holds zero to three buttons.
 */
package com.naver.android.ndrive.ui.transfer.screen

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R

@Composable
fun RowScope.TransferBottomButton(
    @StringRes textResId: Int,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // 터치 모션 처리
    val interactionSource = remember { MutableInteractionSource() }
    // pressed is read from the same interactionSource handed to noRippleClickable below, so press
    // events reach it only through that shared instance.
    val pressed by interactionSource.collectIsPressedAsState()

    // weight(1f) is why this must run in RowScope: three buttons in a row with 4dp spacing each
    // get a third of the width left after 8dp of gaps. clip comes before background so the fill is
    // drawn with rounded corners.
    Box(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.colorScheme.component5th)
            .fillMaxHeight()
            .noRippleClickable(interactionSource = interactionSource, enabled = enabled) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // A disabled button always uses fontSub, even while pressed. An enabled one uses fontMain,
        // at half alpha while pressed.
        val color = if (enabled) {
            if (pressed) AppTheme.colorScheme.fontMain.copy(alpha = 0.5f)
            else AppTheme.colorScheme.fontMain
        } else {
            AppTheme.colorScheme.fontSub
        }

        // Labels stay on one line, and StartEllipsis trims the beginning of a long label so its
        // end stays readable.
        Text(
            text = stringResource(textResId),
            style = AppTheme.typography.body.merge(fontWeight = FontWeight.Medium),
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.StartEllipsis,
            maxLines = 1
        )
    }
}

/**
 * Shows three buttons sharing a 68dp-high row, all with default enabled state and no-op clicks.
 */
@AppItemPreview
@Composable
fun TransferBottomButtonPreview() {
    AppTheme {
        Row(
            modifier = Modifier
                .height(68.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            TransferBottomButton(R.string.alert_cancel)
            TransferBottomButton(R.string.transfer_pause_all)
            TransferBottomButton(R.string.transfer_delete_list)
        }
    }
}

@Composable
fun TransferBottomButtons(
    showPrimary: Boolean,
    primaryEnabled: Boolean,
    showDelete: Boolean,
    deleteEnabled: Boolean,
    @StringRes textResId: Int,
    onPrimaryClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .height(65.dp)
            .fillMaxWidth()
            .background(AppTheme.colorScheme.componentMain)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cancel button takes the default enabled value, so it stays enabled even when
        // primaryEnabled is false.
        if (showPrimary) {
            TransferBottomButton(
                textResId = textResId,
                enabled = primaryEnabled,
                onClick = { onPrimaryClick() }
            )
            TransferBottomButton(
                textResId = R.string.transfer_cancel,
                onClick = { onCancelClick() }
            )
        }
        // Delete is independent of showPrimary. If both flags are false, the bar still takes 65dp
        // with its background but holds no buttons.
        if (showDelete) {
            TransferBottomButton(
                textResId = R.string.transfer_delete_list,
                enabled = deleteEnabled,
                onClick = { onDeleteClick() }
            )
        }
    }
}
