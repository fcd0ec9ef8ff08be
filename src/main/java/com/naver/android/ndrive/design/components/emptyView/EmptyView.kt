/*
 * Fills all the space the parent allows and centers a single themed title in it. This can serve as
 * a placeholder when there is nothing to list. Color and style come from AppTheme, so it must be
 * composed inside AppTheme.
 */
package com.naver.android.ndrive.design.components.emptyView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme

@Composable
fun EmptyView(title: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Box centers the text block as a whole, and TextAlign.Center also centers each line of a
        // title that wraps.
        Text(
            text = title,
            color = AppTheme.colorScheme.fontSub,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle1
        )
    }
}

@AppItemPreview
@Composable
fun EmptyViewPreview() {
    AppTheme {
        EmptyView(title = "Empty data...")
    }
}
