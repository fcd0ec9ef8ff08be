/*
 * Shows a settings page that reports the cache size and offers a button to delete the cache.
 * SettingCacheManagementScreen places a title, the size text and a description inside
 * SettingSurface. It passes the same cacheSize to CompleteButton, which uses it to decide whether
 * the button is enabled. The back and delete callbacks are only forwarded. The only state kept
 * here is the button's press tracking. Two previews render the screen and the button with a sample
 * size.
 */
package com.naver.android.ndrive.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.utils.noRippleClickable
import com.naver.android.ndrive.utils.NFileUtils
import com.nhn.android.ndrive.R

/**
 * cacheSize drives two things: a negative value shows a prompt instead of a size, and a value of
 * zero or less disables the delete button. The defaults let the previews call this with only a
 * size.
 */
@Composable
fun SettingCacheManagementScreen(
    cacheSize: Long = 0,
    onBackClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {}
) {
    SettingSurface(
        title = R.string.settings_cache_data_management,
        onClickLeftIcon = onBackClick
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.padding(top = 20.dp))

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(id = R.string.settings_cache_data_title),
                    color = AppTheme.colorScheme.fontMain,
                    style = AppTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.padding(start = 5.dp))
                // A negative size means the cache size is not known yet
                val sizeText = if (cacheSize >= 0) {
                    NFileUtils.readableFileSize(cacheSize)
                } else {
                    stringResource(id = R.string.settings_cache_data_check_size)
                }
                Text(
                    text = sizeText,
                    color = AppTheme.colorScheme.fontBrand,
                    style = AppTheme.typography.subtitle1
                )
            }

            Spacer(modifier = Modifier.padding(top = 10.dp))

            Text(
                text = stringResource(id = R.string.settings_cache_data_description),
                color = AppTheme.colorScheme.fontSub,
                style = AppTheme.typography.body
            )

            Spacer(modifier = Modifier.padding(top = 20.dp))

            // The button gets the same cacheSize as the size label, so the label and the button's
            // enabled state stay in step.
            CompleteButton(
                stringId = R.string.settings_cache_data_delete,
                cacheSize = cacheSize,
                onClickDelete = onDeleteClick
            )
        }
    }
}

@Composable
fun CompleteButton(
    stringId: Int,
    cacheSize: Long,
    onClickDelete: () -> Unit
) {
    // One remembered source is shared by the clickable modifier and the press collector below, so
    // presses reported by the click handling drive the colors. Without remember, a new source
    // would be created on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Both unknown (negative) and empty (zero) sizes disable the button. For example, -1 or 0
    // disables it, and 10000 enables it.
    val isDisabled = cacheSize <= 0

    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 46.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                when {
                    // The pressed branch is checked first, so a pressed state takes priority over
                    // the disabled color.
                    isPressed -> AppTheme.colorScheme.componentBrand.copy(alpha = 0.5f)
                    isDisabled -> AppTheme.colorScheme.componentBrandDisabled
                    else -> AppTheme.colorScheme.componentBrand
                }
            )
            .noRippleClickable(
                interactionSource = interactionSource,
                enabled = !isDisabled,
                onClick = { onClickDelete() }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only a press dims the label. A disabled button keeps white text and relies on the
        // background color alone.
        Text(
            text = stringResource(stringId),
            color = if (isPressed) AppTheme.colorScheme.componentMain.copy(alpha = 0.5f) else Color.White,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle1
        )
    }
}

/**
 * A size of 10000 renders the formatted-size branch with an enabled button.
 */
@Preview(name = "SettingCacheManagementScreen")
@Composable
fun SettingCacheManagementScreen_Preview() {
    AppTheme {
        SettingCacheManagementScreen(
            cacheSize = 10000
        )
    }
}

@Preview(name = "Button")
@Composable
fun CompleteButton_Preview() {
    AppTheme {
        // This fully qualified R is the same class as the imported R.
        CompleteButton(
            stringId = com.nhn.android.ndrive.R.string.settings_cache_data_delete,
            cacheSize = 10000,
            onClickDelete = {}
        )
    }
}
