/*
 * Draws a single-line header bar with a tinted icon at the start and a title after it, and only
 * the icon reacts to taps. Callers pass resource ids, which are resolved to a painter and strings
 * during composition. The preview renders the bar inside AppTheme with sample resources.
 */
package com.naver.android.ndrive.design.components.topAppBar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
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
import com.naver.android.ndrive.utils.noRippleClickable

@Composable
fun ShareStorageAppBar(
    @DrawableRes iconResId: Int,
    @StringRes contentDescriptionResId: Int,
    @StringRes titleResId: Int,
    onClick: () -> Unit = {},
) {
    // The row is a fixed 66dp tall. Its 8dp start inset plus the icon's own 8dp padding places the
    // icon 16dp from the leading edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(66.dp)
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click modifier comes after the padding, so only the icon area inside the 8dp padding
        // takes taps. With the default onClick, a tap does nothing.
        Image(
            painter = painterResource(iconResId),
            contentDescription = stringResource(contentDescriptionResId),
            modifier = Modifier
                .padding(8.dp)
                .noRippleClickable { onClick() },
            colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontMain),
        )
        // A Spacer with only padding still measures 8dp wide, which gives the gap between the icon
        // and the title.
        Spacer(
            modifier = Modifier.padding(start = 8.dp),
        )
        Text(
            text = stringResource(titleResId),
            color = AppTheme.colorScheme.fontMain,
            style = AppTheme.typography.title2,
        )
    }
}

@AppItemPreview
@Composable
fun ShareStorageAppBarPreview() {
    AppTheme {
        ShareStorageAppBar(
            iconResId = R.drawable.common_ic_nav_x_l,
            contentDescriptionResId = R.string.back_cd,
            titleResId = R.string.list_no
        )
    }
}
