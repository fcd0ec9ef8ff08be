/*
 * A single composable that turns a string resource id into a small themed label.
 */
package com.naver.android.ndrive.design.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.theme.AppTheme

/**
 * A short label on the brand colour with rounded corners, set beside a title (e.g. "latest").
 */
@Composable
fun TextBadge(
    @StringRes text: Int,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the brand colour fills the padded area. In
    // the other order, the 4 dp and 1 dp margins would stay transparent. The text uses
    // componentMain, which is white in the light scheme.
    Text(
        text = stringResource(text),
        modifier = modifier
            .background(AppTheme.colorScheme.componentBrand, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = AppTheme.colorScheme.componentMain,
        style = AppTheme.typography.info3,
    )
}
