/*
 * Renders a popup menu of string-resource labels and reports the chosen row's position to a single
 * callback. DropdownMenuView lays out one private item row per resource id and turns each click
 * into that row's list index. A dismissal arrives through the same callback as -1. Each row keeps
 * its own interaction source, and its pressed state switches the row's text and background
 * colours. The preview shows two entries, expanded and not closed by an outside tap.
 */
package com.naver.android.ndrive.design.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.naver.android.ndrive.R
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.design.theme.AppTheme.colorScheme

@AppItemPreview
@Composable
fun DropDownMenuPreview() {
    AppTheme {
        DropdownMenuView(items = listOf(
            R.string.mdlNewFolder,
            R.string.change_password,
        ), expanded = true,
            focusable = false
        )
    }
}

/**
 * The callback receives list positions, not resource ids: tapping the second of two entries calls
 * onItemSelected(1). The menu is shown purely from expanded, so the caller must set it to false
 * after a selection or dismissal to close it.
 */
@Composable
fun DropdownMenuView(
    items: List<Int>,
    expanded: Boolean = true,
    focusable: Boolean = true,
    onItemSelected: (Int) -> Unit = { },
) {
    // Clicks outside close the popup only when focusable is true, and the 7 dp offset pushes the
    // popup down from its anchor.
    DropdownMenu(
        expanded = expanded,
        // -1 reports a dismissal without any selection
        onDismissRequest = { onItemSelected(-1) },
        offset = DpOffset(0.dp, 7.dp),
        properties = PopupProperties(
            dismissOnClickOutside = focusable
        ),
        shape = MaterialTheme.shapes.large,
    ) {
        items.forEachIndexed { index, item ->
            DropdownMenuItemView(
                stringId = item,
                onClick = {
                    onItemSelected(index)
                }
            )
        }
    }
}


@Composable
private fun DropdownMenuItemView(
    @StringRes stringId: Int,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition and pressed keeps tracking it. It is
    // handed to DropdownMenuItem below, which emits the press interactions that pressed reads.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val textColor = if (pressed){
             colorScheme.fontBrand
        } else {
            colorScheme.fontMain
        }
    val background = if (pressed) {
            colorScheme.componentSub
        } else {
            colorScheme.componentMain
        }
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(id = stringId),
                color = textColor,
                style = AppTheme.typography.body,
            )
        },
        onClick = onClick,
        modifier = Modifier
            .height(38.dp)
            .background(color = background),
        contentPadding = PaddingValues(
            vertical = 0.dp,
            horizontal = 14.dp,
        ),
        interactionSource = interactionSource
    )
}
