/*
 * Draws an empty-list placeholder: an image, a title, an optional description and a text button,
 * stacked and centred below a top gap. All text and the image come from resource IDs resolved
 * during composition, and colours and type styles come from AppTheme. The two preview functions
 * render the layout with and without a description.
 */
package com.naver.android.ndrive.design.components.emptyView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable

/**
 * Takes resource IDs rather than values, so callers pass R.drawable and R.string references. Only
 * descriptionRes may be null, and it defaults to null. onClickButton runs when the button is
 * tapped, with no ripple shown.
 */
@Composable
fun ListEmptyView(
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int? = null,
    @StringRes buttonTextRes: Int,
    onClickButton: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 상단 20%는 여백, 나머지 80%에 내용 배치
        Spacer(modifier = Modifier.weight(0.2f))

        // The 0.8 weight pairs with the 0.2 spacer, so 500dp of height becomes a 100dp gap and
        // 400dp for content.
        Column(
            modifier =
            Modifier
                .weight(0.8f)
                .fillMaxSize()
                .padding(horizontal = 30.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "",
            )

            // Vertical padding on an empty Spacer counts on both sides, so 8.dp yields a 16dp gap
            // here, and 5.dp below yields 10dp.
            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            Text(
                text = stringResource(id = titleRes),
                color = AppTheme.colorScheme.fontSub,
                style = AppTheme.typography.subtitle1Bold,
            )

            Spacer(modifier = Modifier.padding(vertical = 5.dp))

            // When descriptionRes is null, the description and its 20dp spacer are both skipped,
            // so the button sits 10dp under the title.
            descriptionRes?.run {
                Text(
                    text = stringResource(id = this),
                    color = AppTheme.colorScheme.fontSub,
                    style = AppTheme.typography.body,
                )

                Spacer(modifier = Modifier.padding(vertical = 10.dp))
            }

            // clip comes before background so the fill keeps the 6dp rounded corners.
            Box(
                modifier =
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(AppTheme.colorScheme.componentSub)
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .noRippleClickable { onClickButton() },
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(id = buttonTextRes),
                    color = AppTheme.colorScheme.fontBrand,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

@Composable
@AppItemPreview
fun ListEmptyViewNoDescriptionPreview() {
    // AppTheme must wrap the view because ListEmptyView reads AppTheme.colorScheme and
    // AppTheme.typography.
    AppTheme {
        // This preview omits descriptionRes, so it shows the null path.
        ListEmptyView(
            imageRes = android.R.drawable.ic_menu_upload,
            titleRes = android.R.string.untitled,
            buttonTextRes = android.R.string.ok,
            onClickButton = {},
        )
    }
}

@Composable
@AppItemPreview
fun ListEmptyViewPreview() {
    AppTheme {
        // This preview passes descriptionRes, so it shows the description and its extra spacer.
        ListEmptyView(
            imageRes = android.R.drawable.ic_menu_upload,
            titleRes = android.R.string.untitled,
            descriptionRes = android.R.string.cancel,
            buttonTextRes = android.R.string.ok,
            onClickButton = {},
        )
    }
}
