/*
 * Wraps Material3's Button with the app's shape, colours and label style. Callers give only the
 * label and click action, and may override the colours and enabled state.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.naver.android.ndrive.design.theme.AppTheme

/**
 * A filled button with slightly rounded corners and a one-line label; disabled, it keeps its
 * colours at 40% opacity.
 */
@Composable
fun RoundedRectButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colorScheme.componentBrand,
    contentColor: Color = Color.White,
    enabled: Boolean = true,
) {
    // The disabled colours are derived by copy(alpha = 0.4f), which replaces alpha rather than
    // scaling it. A background passed at alpha 0.2 therefore turns more opaque, at 0.4, when
    // disabled.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContainerColor = backgroundColor.copy(alpha = 0.4f),
            disabledContentColor = contentColor.copy(alpha = 0.4f),
        ),
    ) {
        // A label too long for one line is cut at the line's end rather than wrapped, since the
        // overflow stays at Text's default.
        Text(
            text = text,
            maxLines = 1,
            style = AppTheme.typography.subtitle1Bold,
        )
    }
}
