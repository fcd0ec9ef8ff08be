/*
 * Provides the pieces of a banner pinned to the bottom of a Box: a visibility wrapper that slides
 * content in from the bottom edge, a card whose width and shape follow the available width, and a
 * round close icon. The visibility wrapper has to be called from a BoxScope because it aligns
 * itself to BottomCenter through BoxScope.align.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.model.WindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.style.SEColors
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable

@SEPrivate
@Composable
fun BoxScope.AnimateBottomBannerVisibility(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // The offset lambdas receive the content's full height, so a 60px banner enters from 60px
    // below its resting place and leaves the same way, always moving exactly its own height.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it }),
        content = content,
    )
}

@SEPrivate
@Composable
fun BottomBanner(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // BoxWithConstraints exposes maxWidth from the incoming constraints, which selects the size
    // class below; Center alignment matters for the fixed-width card, which can be narrower than
    // the box.
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Compact widths get a full-width flat card, wider ones a fixed-width rounded card.
        when(rememberWindowSizeClass(maxWidth)) {
            WindowSizeClass.Compact -> {
                // The padding is part of the card's modifier, so the 5dp above the full-width card
                // stays empty rather than being filled with the background colour.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                    shape = RectangleShape,
                    backgroundColor = backgroundColor,
                    elevation = 7.dp,
                    content = content
                )
            }
            else -> {
                // The 20dp bottom padding is applied inside the 400dp width, so the card keeps its
                // full width and is lifted 20dp above the bottom edge.
                Card(
                    modifier = Modifier
                        .width(400.dp)
                        .padding(bottom = 20.dp),
                    shape = RoundedCornerShape(5.dp),
                    backgroundColor = backgroundColor,
                    elevation = 7.dp,
                    content = content
                )
            }
        }
    }
}

@SEPrivate
@Composable
fun BottomBannerClose(onClick: () -> Unit) {
    // Clipping before rippleClickable keeps the ripple circular, and padding after it widens the
    // touch area by 15dp on every side of the icon.
    Icon(
        painter = painterResource(R.drawable.se_icon_bottom_banner_close),
        contentDescription = null,
        modifier = Modifier
            .clip(CircleShape)
            .rippleClickable(onClick = onClick)
            .padding(15.dp),
        tint = SEColors.luckyGrey,
    )
}
