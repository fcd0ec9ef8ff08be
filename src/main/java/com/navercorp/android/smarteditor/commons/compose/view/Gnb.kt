/*
 * Composables that draw a 56dp top bar with an optional cancel slot at the start, a centred title
 * and an optional done slot at the end, plus an optional 1dp bottom divider. Each slot is wrapped
 * in ProvideFontFamily and the matching text style from SEGnbStyle. The overload that takes a
 * string resource wraps it in GnbTitle and hands off to the slot overload. GnbButton is a one-line
 * clickable label whose colour comes from LocalTextStyle and is dimmed when it is disabled or not
 * selected.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.PreviewMobileLight
import com.navercorp.android.smarteditor.commons.compose.PreviewTabletDark
import com.navercorp.android.smarteditor.commons.compose.model.ProvideFontFamily
import com.navercorp.android.smarteditor.commons.compose.model.SEGnbStyle
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle

@Composable
@SEPrivate
fun Gnb(
    style: SEGnbStyle,
    @StringRes title: Int,
    cancel: (@Composable () -> Unit)? = null,
    done: (@Composable () -> Unit)? = null,
    showDivider: Boolean = true
) {
    // The title lambda resolves the string resource each time the title slot composes.
    Gnb(style, { GnbTitle(title) }, cancel, done, showDivider)
}

@Composable
@SEPrivate
fun Gnb(
    style: SEGnbStyle,
    title: @Composable () -> Unit,
    cancel: (@Composable () -> Unit)? = null,
    done: (@Composable () -> Unit)? = null,
    showDivider: Boolean = true
) {
    Box(
        modifier = Modifier
            .zIndex(1f)
            .fillMaxWidth()
            .height(56.dp)
            .background(color = style.backgroundColor)
    ) {
        // This box fills the whole bar, so the start, centre and end alignments and the bottom
        // divider are placed relative to the full 56dp area.
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
            // When cancel is null no box is added, and the title keeps its centred position.
            cancel?.let {
                Box(modifier = Modifier.align(Alignment.CenterStart), contentAlignment = Alignment.CenterStart) {
                    ProvideFontFamily {
                        ProvideSETextStyle(value = style.cancelTextStyle) {
                            it()
                        }
                    }
                }
            }
            // The title is aligned to the centre of the full width, not to the space left between
            // the slots, so it stays put whether or not cancel and done are present.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .align(Alignment.Center),
                contentAlignment = Alignment.Center
            ) {
                ProvideFontFamily {
                    ProvideSETextStyle(value = style.titleTextStyle) {
                        title()
                    }
                }
            }
            done?.let {
                Box(modifier = Modifier.align(Alignment.CenterEnd), contentAlignment = Alignment.CenterEnd) {
                    ProvideFontFamily {
                        ProvideSETextStyle(value = style.doneTextStyle) {
                            it()
                        }
                    }
                }
            }

            if (showDivider) {
                // The divider is aligned to the bottom inside the fixed 56dp height, so it
                // overlaps the bar's last 1dp instead of adding height.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.BottomStart),
                    color = style.dividerColor,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
            }
        }
    }
}

@Composable
@SEPrivate
fun GnbTitle(
    @StringRes title: Int
) {
    Text(
        text = stringResource(id = title),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
@SEPrivate
fun GnbButton(
    @StringRes title: Int,
    selected: Boolean = true,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val text = stringResource(id = title)
    // The alpha applied to the text colour when the button is shown dimmed.
    val styleAlphaValue = 0.7f
    // The outer padding comes before clip and rippleClickable, so that 8dp/6dp margin lies outside
    // the touch and ripple area. The inner padding added on the Text lies inside it: horizontally
    // 8 + 7 = 15dp from the edge to the text, with 7dp of that clickable.
    val modifier = Modifier
        .padding(horizontal = 8.dp, vertical = 6.dp)
        .wrapContentWidth()
        .wrapContentHeight()
        .clip(RoundedCornerShape(5.dp))
        .rippleClickable(enabled = enabled, onClick = onClick)
    Text(
        text = text,
        modifier = modifier.padding(start = 7.dp, top = 11.dp, end = 7.dp, bottom = 10.dp),
        color = if (enabled && selected) {
            LocalTextStyle.current.color
        } else {
            LocalTextStyle.current.color.copy(alpha = styleAlphaValue)
        },
        maxLines = 1
    )
}

@PreviewMobileLight
@Composable
private fun Preview() {
    // Light mobile preview showing only the cancel slot, which is empty, so the title shows on its
    // own.
    Gnb(style = SEGnbStyle.default, title = R.string.se_clip_title, cancel = {})
}

@PreviewTabletDark
@Composable
private fun TabletDark() {
    Gnb(
        style = SEGnbStyle.defaultDark,
        title = R.string.se_clip_title,
        cancel = {},
        done = {}
    )
}
