/*
 * Draws a tappable rounded banner with a semibold title line, a dimmer description line and a
 * trailing image, plus a themed preview. The look depends on modifier order: padding comes before
 * clipping and background, and the click handler is attached last.
 */
package com.naver.android.ndrive.ui.transfer.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R

@Composable
fun TransferBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The outer 16dp padding is applied before clip and background, so the rounded coloured card
    // is inset 16dp from each side. The inner padding comes after the background, so it sits
    // inside the coloured area. The click modifier follows both paddings, so it covers only the
    // region inside the inner padding.
    Row(
        modifier = modifier
            .background(Color.Transparent)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.colorScheme.topBanner)
            .padding(horizontal = 16.dp, vertical = 15.dp)
            .noRippleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // weight(1f) gives the text column all the width the image leaves free, so long strings
        // wrap rather than push the image out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.lab_screenon_toast),
                color = AppTheme.colorScheme.fontMain,
                style = AppTheme.typography.info1.merge(fontWeight = FontWeight.SemiBold)
            )
            // An empty Spacer with 2dp top padding yields a 2dp gap between the two lines.
            Spacer(Modifier.padding(top = 2.dp))
            Text(
                text = stringResource(R.string.lab_screenon_toast2),
                color = AppTheme.colorScheme.fontBannerDescription,
                style = AppTheme.typography.info1
            )
        }
        // The image keeps its own size at the row's end and is vertically centred by the row.
        Image(
            painter = painterResource(R.drawable.banner_right),
            contentDescription = ""
        )
    }
}

@Composable
@AppItemPreview
fun TransferBannerPreview() {
    AppTheme {
        // The preview passes a no-op click handler.
        TransferBanner(onClick = {})
    }
}
