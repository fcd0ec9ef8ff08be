/*
 * Wraps preview content in three layers, in this order: AppTheme, then a Material3 Surface, then a
 * Column. Placing the Surface inside the theme means it paints its background under whatever theme
 * AppTheme sets up. The Column starts its children at the left and puts the same gap between each
 * pair. Content runs in ColumnScope, so callers can use column-only modifiers.
 * AppColumnPreviewSpace adds a fixed 4 dp gap for places that need more space than the shared
 * spacing gives.
 */
package com.naver.android.ndrive.design.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.theme.AppTheme

/**
 * The modifier goes to the inner Column, not the Surface. The default spacing of 0.dp leaves no
 * gap between children.
 */
@Composable
fun AppColumnPreview(
    modifier: Modifier = Modifier,
    spacing: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    AppTheme {
       AppColumnPreviewSurface(modifier,spacing,content)
    }
}

@Composable
fun AppColumnPreviewSpace() {
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
private fun AppColumnPreviewSurface(
    modifier: Modifier,
    spacing: Dp,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface {
        AppColumnPreviewColumn(modifier,spacing,content)
    }
}

@Composable
private fun AppColumnPreviewColumn(
    modifier: Modifier,
    spacing: Dp,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
