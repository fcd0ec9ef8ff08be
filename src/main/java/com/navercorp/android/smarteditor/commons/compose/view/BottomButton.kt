/*
 * Compose pieces for a bottom action bar: a slide-in wrapper, a single pressable button, and a
 * container that lays buttons out. The container draws a dark fade along the bottom edge and puts
 * a rounded, bordered panel on top of it. It passes each non-null content lambda the Modifier that
 * lambda should apply, which is how the weight or width reaches a BottomButton. Buttons recolor
 * their icon and label to the primary color while pressed, and the layout direction depends on the
 * device's first locale.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.smarteditor.commons.compose.model.SEBottomButtonStyle
import com.navercorp.android.smarteditor.commons.compose.model.WindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.tools.singleClickable
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import java.util.Locale

@Composable
@SEPrivate
fun BoxScope.AnimateBottomButtonsContainerVisibility(
    visible: Boolean,
    content: @Composable() (AnimatedVisibilityScope.() -> Unit)
) {
    // The lambdas return the full height, so content enters from just below its own bottom edge
    // and exits the same way; the align call is why this needs a BoxScope receiver.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
        content = content
    )
}

@Composable
@SEPrivate
fun BottomButton(
    style: SEBottomButtonStyle,
    @StringRes textId: Int,
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int? = null,
    onClick: () -> Unit,
) {
    // One remembered source feeds both singleClickable and the pressed-state collector, so the
    // color change tracks the same touches that draw the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier = modifier
            .height(50.dp)
            .singleClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is optional and has a null contentDescription, so accessibility services treat
        // it as decorative and the label text carries the meaning.
        if (iconId != null) {
            Icon(
                painter = painterResource(iconId),
                contentDescription = null,
                tint = if (isPressed) LocalPrimaryColor.current else style.color
            )
        }
        ProvideSETextStyle(value = style.textStyle) {
            Text(
                text = stringResource(textId),
                color = if (isPressed) LocalPrimaryColor.current else style.color
            )
        }
    }
}

/**
 * Null entries are skipped, so callers can pass a conditional button inline without building a
 * list.
 */
@Composable
@SEPrivate
fun BottomButtonContainer(
    style: SEBottomButtonStyle,
    vararg contents: (@Composable() ((Modifier) -> Unit))?,
) {
    BoxWithConstraints {

        // Drawn first so the panel sits above it, this 80dp strip fades from transparent at the
        // top to 40% black at the bottom edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.4f)))
                )
        )

        val shape = RoundedCornerShape(5.dp)
        // maxWidth comes from the enclosing BoxWithConstraints, so the class reflects the space
        // this container gets.
        val windowSizeClass = rememberWindowSizeClass(maxWidth = maxWidth)
        val windowWidth = when(windowSizeClass) {
            // With Unspecified, width() adds no size constraint here; larger classes get a fixed
            // 400dp panel.
            WindowSizeClass.Compact -> Dp.Unspecified
            else -> 400.dp
        }
        // Padding comes before clip, background and border, so the 15dp margin stays outside the
        // rounded fill and its outline.
        val modifier = Modifier
            .width(windowWidth)
            .padding(15.dp)
            .clip(shape)
            .background(style.backgroundColor)
            .border(1.dp, style.borderColor, shape)
            .align(Alignment.BottomCenter)
        // Only the first configured locale is checked: Korean lays buttons in a row, anything else
        // in a column.
        if (LocalConfiguration.current.locales[0].language == Locale.KOREAN.language) {
            Row (
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each button gets weight(1f), so with three buttons each takes a third of the
                // row.
                contents.filterNotNull().forEachIndexed { index, content ->
                    content.invoke(Modifier.weight(1f))
                    // The non-null count equals the filtered size, so no divider follows the last
                    // button; for (a, null, b) the count is 2 and only index 0 gets one.
                    if (index != contents.count { it != null } - 1) {
                        Divider(modifier = Modifier.height(14.dp).width(1.dp))
                    }
                }
            }
        } else {
            Column(
                modifier = modifier
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                contents.filterNotNull().forEachIndexed { index, content ->
                    content.invoke(Modifier.fillMaxWidth())
                    if (index != contents.count { it != null } - 1) {
                        Divider(thickness = Dp.Hairline)
                    }
                }
            }
        }
    }
}
