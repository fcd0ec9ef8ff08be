/*
 * Embeds a platform SwitchCompat in Compose. The view ignores touches and focus itself, so a tap
 * reaches onToggle only through the Compose click modifier. Each update pushes the caller's
 * checked value into the view, so the switch flips only when the caller passes a new checked
 * value.
 */
package com.naver.android.ndrive.design.components

import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.viewinterop.AndroidView
import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.utils.noRippleClickable

@Composable
fun Switch(
    checked: Boolean,
    dimmed: Boolean,
    onToggle: () -> Unit
) {
    AndroidView(
        factory = { context ->
            SwitchCompat(context).apply {
                // The view never toggles itself, so its state always comes from the checked
                // parameter.
                isClickable = false
                isFocusable = false
            }
        },
        modifier = Modifier
            .alpha(if(dimmed) 0.40f else 1.00f)
            .noRippleClickable { onToggle() },
        update = {
            it.isChecked = checked
        }
    )
}

@AppItemPreview
@Composable
fun SwitchPreview() {
    Switch(
        checked = true,
        dimmed = false,
        onToggle = {}
    )
}
