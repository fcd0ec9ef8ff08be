/*
 * Lays out a 44dp header row with a title at the start and an optional text-and-icon action pushed
 * to the end. The action group is left out entirely when hideAction is true. Otherwise the whole
 * group is one click target, and its enabled state follows isDisabled.
 */
package com.naver.android.ndrive.design.components.topAppBar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.R
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme

@Composable
fun TopFolderAppBar(
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    @DrawableRes iconResId: Int,
    isDisabled: Boolean,
    hideAction: Boolean = false,
    onActionClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleResId),
            color = AppTheme.colorScheme.fontMain,
            style = AppTheme.typography.title2,
        )

        // This weighted spacer takes all the width left after the title and the action, so the
        // action sits at the end edge. When the action is hidden, the spacer simply fills the rest
        // of the row.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        if (hideAction.not()) {
            // The click modifier wraps both the label and the icon, so tapping either one calls
            // onActionClick. When isDisabled is true, clicks are ignored, but the label and icon
            // keep the same fontMain color.
            Row(
                modifier = Modifier.clickable(
                    enabled = isDisabled.not(),
                    onClick = { onActionClick() }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(descriptionResId),
                    color = AppTheme.colorScheme.fontMain,
                    style = AppTheme.typography.body,
                )

                // The 4dp start padding separates the icon from the label. The icon has no click
                // handler of its own and relies on the enclosing row.
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 4.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontMain),
                )
            }
        }
    }
}

@AppItemPreview
@Composable
fun TopFolderAppBarPreview() {
    AppTheme {
        // hideAction is left at its default of false and isDisabled is false, so the preview shows
        // an enabled action whose label is the same string as the title.
        TopFolderAppBar(
            titleResId = R.string.list_no,
            descriptionResId = R.string.list_no,
            iconResId = R.drawable.common_ic_nav_x_l,
            isDisabled = false
        )
    }
}
