/*
 * Compose building blocks for a settings screen: a switch row, two radio-style rows, a full-screen
 * surface with a back top bar, and a divider with a bottom note. SettingSurface stacks the top
 * bar, the caller's content and, when a description id is given, SettingBottomDescription, which
 * draws SettingDivider before its text. Both radio rows show the private SettingRadioButton
 * checkmark only when selected. Colors and text styles all come from AppTheme.
 */
package com.naver.android.ndrive.design.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.components.topAppBar.CustomTopBar
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable
import com.nhn.android.ndrive.R

/**
 * Tapping the row and tapping the switch both call onToggle, and the switch's new value is
 * dropped, so the caller must flip `checked` itself. `enabled` defaults to false, so the Switch is
 * drawn disabled unless the caller passes true. The row's click modifier gets no enabled flag.
 */
@Composable
fun SettingSwitchMenuItem(
    @StringRes title: Int,
    checked: Boolean,
    enabled: Boolean = false,
    modifier: Modifier,
    onToggle: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable { onToggle.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(title),
                color = AppTheme.colorScheme.fontMain,
                style = AppTheme.typography.subtitle1
            )
        }
        // The weighted spacer takes all leftover width, pushing the switch to the right edge.
        Spacer(Modifier.weight(1f))
        Switch(
            checked = checked,
            onCheckedChange = { onToggle.invoke() },
            enabled = enabled
        )
    }
}

/**
 * The whole row is one selectable with Role.RadioButton, so a tap anywhere calls onClick and
 * accessibility services announce the selected state. The row is at least 54dp tall, with 16dp
 * padding on every side inside it.
 */
@Composable
fun SettingRadioMenuItem(
    selected: Boolean,
    @StringRes title: Int,
    @StringRes description: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 54.dp)
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = { onClick.invoke() }
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(title),
                color = if (selected && enabled) {
                    AppTheme.colorScheme.fontBrand
                } else {
                    if (enabled) {
                        AppTheme.colorScheme.fontMain
                    } else {
                        AppTheme.colorScheme.fontSub
                    }
                },
                style = AppTheme.typography.subtitle1
            )
            // With a null description the column holds only the title line.
            if (description != null) {
                Text(
                    text = stringResource(description),
                    color = AppTheme.colorScheme.fontSub,
                    style = AppTheme.typography.body
                )
            }
        }
        Spacer(Modifier.weight(1f))
        // No space is reserved when unselected, so the spacer simply fills the gap where the
        // checkmark would be.
        if (selected) {
            SettingRadioButton()
        }
    }
}

/**
 * This variant puts the description below the title-and-checkmark row at full width, so long text
 * wraps under the checkmark instead of beside it. It is always enabled, so the title is never
 * dimmed.
 */
@Composable
fun SettingRadioMenuItemWithLongDescription(
    selected: Boolean,
    @StringRes title: Int,
    @StringRes description: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 54.dp)
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = true,
                role = Role.RadioButton,
                onClick = { onClick.invoke() }
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(title),
                color = if (selected) {
                    AppTheme.colorScheme.fontBrand
                } else {
                    AppTheme.colorScheme.fontMain
                },
                style = AppTheme.typography.subtitle1
            )
            Spacer(Modifier.weight(1f))
            if (selected) {
                SettingRadioButton()
            }
        }

        // A Spacer with only top padding yields a 5dp vertical gap between title row and
        // description.
        Spacer(Modifier.padding(top = 5.dp))
        Text(
            text = stringResource(description),
            color = AppTheme.colorScheme.fontSub,
            style = AppTheme.typography.body
        )

    }
}

@Composable
private fun SettingRadioButton() {
    // The icon is tinted fontBrand to match the selected title color.
    Image(
        painter = painterResource(id = R.drawable.mobile_icon_20_check),
        contentDescription = "",
        colorFilter = ColorFilter.tint(AppTheme.colorScheme.fontBrand)
    )
}

/**
 * Fills the available space and lays out top to bottom: the back top bar, then the content, then
 * the optional description. onClickLeftIcon is wired to the bar's leading back icon.
 */
@Composable
fun SettingSurface(
    @StringRes title: Int,
    @StringRes description: Int? = null,
    onClickLeftIcon: () -> Unit,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CustomTopBar(
                modifier = Modifier.padding(horizontal = 16.dp),
                leadingIconRes = R.drawable.mobile_icon_24_back_b,
                titleRes = title,
                onLeadingClick = onClickLeftIcon
            )
            // Content is a plain composable lambda, so whatever it emits becomes direct children
            // of this Column and stacks vertically.
            content.invoke()
            if (description != null) {
                SettingBottomDescription(description)
            }
        }
    }
}


@Composable
fun SettingBottomDescription(
    @StringRes description: Int
) {
    // The divider supplies the gap above the text; the text adds its own 10dp top padding on top
    // of the divider's 7dp bottom gap.
    SettingDivider()
    Text(
        text = stringResource(id = description),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 10.dp),
        color = AppTheme.colorScheme.fontSub,
        style = AppTheme.typography.body
    )
}

/**
 * Emits three sibling nodes with no wrapper, so it depends on a vertical parent to stack them.
 * With the defaults it leaves 17dp above and 7dp below a 0.5dp line inset 16dp from each side.
 */
@Composable
fun SettingDivider(
    topPadding: Dp = 17.dp,
    bottomPadding: Dp = 7.dp
) {
    Spacer(modifier = Modifier.padding(top = topPadding))
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = AppTheme.colorScheme.component3rd
    )
    Spacer(modifier = Modifier.padding(top = bottomPadding))
}
