/*
 * Draws a filter label with an up or down arrow and, while expanded, the given items in a dropdown
 * underneath. The caller owns every state flag (enabled, selected, expanded), and taps and choices
 * go back through onClick and onItemSelected instead of changing anything here. The label and
 * arrow always share one color and alpha.
 */
package com.naver.android.ndrive.design.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R

@Composable
fun DropDownFilter(
    items: List<Int>,
    @StringRes textId: Int,
    enabled: Boolean,
    selected: Boolean,
    expanded: Boolean,
    onClick: () -> Unit = {},
    onItemSelected: (Int) -> Unit = {},
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value

    // Selection only swaps the base color, brand when selected and main otherwise; the alpha below
    // is applied on top of it.
    val textColor =
        if (selected) {
            AppTheme.colorScheme.fontBrand
        } else {
            AppTheme.colorScheme.fontMain
        }
    // Order matters because pressed is checked first, so a pressed, disabled filter gets 0.2, not
    // 0.4.
    val alpha =
        when {
            isPressed -> 0.2f

            !enabled -> 0.4f

            else -> 1f
        }
    // The arrow points up while the list is open and down while it is closed.
    val imageId =
        if (expanded) {
            R.drawable.mobile_icon_12_arrowsolid_up
        } else {
            R.drawable.mobile_icon_12_arrowsolid_down
        }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label and arrow form one tap target; onClick is forwarded as-is, so flipping
        // expanded is left to the caller.
        Row(
            modifier =
                Modifier.noRippleClickable {
                    onClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text =
                    stringResource(
                        id = textId,
                    ),
                color = textColor.copy(alpha = alpha),
                style = AppTheme.typography.body,
            )
            // An empty spacer with 4dp start padding puts a 4dp gap between the label and the
            // arrow.
            Spacer(
                modifier =
                    Modifier.padding(
                        start = 4.dp,
                    ),
            )
            // With a null contentDescription the arrow is treated as decorative, and the tint
            // keeps it in step with the label's color and alpha.
            Image(
                painter = painterResource(id = imageId),
                contentDescription = null,
                colorFilter =
                    ColorFilter.tint(
                        color = textColor.copy(alpha = alpha),
                    ),
            )
        }
        // The menu is composed only while expanded and sits below the row in the column; a choice
        // is just passed on, with no collapse done here.
        if (expanded) {
            DropdownMenuView(
                items = items,
                onItemSelected = {
                    onItemSelected(it)
                },
            )
        }
    }
}

/**
 * The preview passes expanded = true so that the dropdown shows up along with the label.
 */
@AppItemPreview
@Composable
fun DropDownFilterPreview() {
    AppTheme {
        DropDownFilter(
            items = listOf(R.string.all),
            textId = R.string.all,
            enabled = true,
            selected = false,
            expanded = true,
            onClick = {},
            onItemSelected = {},
        )
    }
}
