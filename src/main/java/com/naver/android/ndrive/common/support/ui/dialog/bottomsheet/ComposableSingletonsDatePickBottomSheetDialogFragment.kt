/*
 * Shared pieces for the date-time picker sheet: no-op callbacks, confirm and cancel button labels
 * styled from AppTheme, and a preview that fills the sheet with fixed data.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

/**
 * Ignores its argument; it exists to match a (Long) -> Unit parameter when passed by reference.
 */
internal fun noOpLongAction(@Suppress("unused") long: Long) {}
internal fun noOpAction() {}

/**
 * The RowScope receiver limits this to Row content, such as a button's content slot.
 */
@Composable
internal fun RowScope.ConfirmButtonContent() {
    // Brand font color sets confirm apart from cancel, which uses the main font color.
    Text(
        text = stringResource(id = R.string.confirm),
        color = AppTheme.colorScheme.fontBrand,
        style = AppTheme.typography.subtitle2,
    )
}

@Composable
internal fun RowScope.CancelButtonContent() {
    Text(
        text = stringResource(id = R.string.cancel),
        color = AppTheme.colorScheme.fontMain,
        style = AppTheme.typography.subtitle2,
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun DateTimePickerSheetPreview() {
    // Both callbacks are no-ops, so tapping in the preview changes nothing and only the fixed
    // display text is shown.
    DateTimePickerSheetContent(
        onDateSelected = ::noOpLongAction,
        onRevert = ::noOpAction,
        originalDisplayText = "2025.08.14 16:55",
    )
}
