/*
 * Draws a fixed-height top bar with a close icon button on the left and a title beside it, plus a
 * themed preview. Only the icon reacts to taps, and it passes them to the caller's onClick, which
 * does nothing by default.
 */
package com.naver.android.ndrive.design.components.topAppBar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

@Composable
fun AppbarView(
    title: String,
    onClick: () -> Unit = {},
) {
    // A fixed 54dp height keeps the bar the same size whatever the title style is, and the row
    // centers the icon and title vertically inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the icon button gets onClick, so tapping the title does nothing.
        IconButton(
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 4.dp),
        ) {
            closeIconAppbar()
        }
        Text(
            text = title,
            color = AppTheme.colorScheme.fontMain,
            style = AppTheme.typography.title2,
        )
    }
}

@AppItemPreview
@Composable
fun AppbarViewPreview() {
    AppTheme {
        // The preview passes no onClick, so it uses the empty default handler.
        surfaceAppbarView()
    }
}

/**
 * Gives the close icon a localized content description so accessibility services can read it.
 */
@Composable
private fun closeIconAppbar() {
    Icon(
        painter = painterResource(R.drawable.mobile_icon_20_close),
        contentDescription = stringResource(R.string.description_close),
    )
}

@Composable
private fun surfaceAppbarView() {
    Surface {
        AppbarView(title = stringResource(R.string.file_version))
    }
}
