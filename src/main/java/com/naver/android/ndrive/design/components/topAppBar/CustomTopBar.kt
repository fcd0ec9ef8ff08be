/*
 * Builds a top bar from resource ids: a tinted leading icon, a title, and an optional trailing
 * icon pushed to the right edge. Each icon takes its own click handler through noRippleClickable.
 * The title does not handle clicks. The row is at least as tall as the toolbar_height dimension
 * but can grow taller.
 */
package com.naver.android.ndrive.design.components.topAppBar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R

@Composable
fun CustomTopBar(
    modifier: Modifier = Modifier,
    @DrawableRes leadingIconRes: Int,
    @StringRes titleRes: Int,
    onLeadingClick: () -> Unit = {},
    @DrawableRes trailingIconRes: Int? = null,
    onTrailingClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(R.dimen.toolbar_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(leadingIconRes),
            contentDescription = "",
            modifier = Modifier
                .noRippleClickable(onClick = onLeadingClick),
            colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontMain),
        )
        // The padding gives this Spacer a 16dp width, which becomes the gap between the leading
        // icon and the title.
        Spacer(modifier = Modifier.padding(start = 16.dp))
        Text(
            stringResource(titleRes),
            color = AppTheme.colorScheme.fontMain,
            overflow = TextOverflow.MiddleEllipsis,
            style = AppTheme.typography.title2.merge(letterSpacing = 0.sp),
        )
        // When trailingIconRes is null, neither the spacer nor the trailing image is added, and
        // onTrailingClick is never attached.
        if (trailingIconRes != null) {
            // weight(1f) takes all the width left after the icon and title, which pushes the
            // trailing icon to the far right.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(trailingIconRes),
                contentDescription = "",
                modifier = Modifier
                    .noRippleClickable(onClick = onTrailingClick),
                colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontMain),
            )
        }
    }
}

@Preview
@Composable
fun CustomTopBarPreview() {
    AppTheme {
        // The preview passes no click handlers, so both icons use the empty defaults.
        CustomTopBar(
            titleRes = R.string.intro_title,
            leadingIconRes = R.drawable.ic_mdpi_close_appbar,
            trailingIconRes = R.drawable.ic_ndrive_24,
        )
    }
}
