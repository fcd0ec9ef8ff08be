/*
 * Draws the image viewer's 66dp top bar: a round, clickable back icon at the left edge and a
 * centred "current / total" counter, with colours, icon and text styles taken from
 * imageViewerStyle. The composable holds no state, so the caller owns the back action and both
 * numbers. The defaults (a no-op click and 0 / 0) let the preview annotation render it with no
 * arguments.
 */
package com.navercorp.android.smarteditor.commons.imageviewer.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.PreviewMobileLight
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.imageviewer.model.imageViewerStyle

@Composable
@PreviewMobileLight
fun ImageViewerGnb(
    onBackClick: () -> Unit = {},
    currentIndex: Int = 0,
    totalCount: Int = 0,
) {
    // The with block lets gnbBackgroundColor, backIcon and the two text styles be read directly
    // from imageViewerStyle.
    with(imageViewerStyle) {
        Box(
            modifier = Modifier
                .height(66.dp)
                .fillMaxWidth()
                .background(gnbBackgroundColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // Modifier order sets the hit area: a 10dp start inset, a 50dp box clipped to a circle
            // so the ripple stays round, then 10dp inner padding, leaving a 30dp icon (50 - 2 ×
            // 10) inside a 50dp touch target.
            Image(
                painter = painterResource(backIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp)
                    .size(50.dp)
                    .clip(CircleShape)
                    .rippleClickable(onClick = onBackClick)
                    .padding(10.dp)
            )
            Row(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The numbers are shown exactly as passed, with no +1, so the caller must give the
                // value to display; a zero-based index 0 would show "0".
                ProvideTextStyle(value = currentIndexTextStyle) {
                    Text(
                        text = currentIndex.toString(),
                        color = colorResource(R.color.se_primary_color),
                    )
                }
                // The slash and the total share one style, and spacedBy(2.dp) puts 2dp between
                // each of the three Texts.
                ProvideTextStyle(value = totalCountTextStyle) {
                    Text(text = "/")
                    Text(text = totalCount.toString())
                }
            }
        }
    }
}
