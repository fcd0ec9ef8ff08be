/*
 * Draws a fixed-height top bar for a web view screen, with a close icon button on the left and a
 * one-line title filling the remaining width. A single dark flag, which defaults to the system
 * theme, picks the background, the shadow and one content color shared by the icon and the title.
 * The previews render the light, dark and overflowing-title cases.
 */
package com.naver.webview.core.toolbar

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.rennedex.storage.base.webview.core.R

/**
 * 커스텀 탑바.
 * 왼쪽: Close 버튼, 오른쪽: 웹 문서 타이틀
 */
@Composable
fun WebViewTopbar(
    modifier: Modifier = Modifier,
    title: String,
    onClose: () -> Unit = {},
    isDark: Boolean = isSystemInDarkTheme(),
) {
    // Dark mode uses a near-black gray bar with white content; light mode uses a white bar with
    // black content.
    val containerColor = if (isDark) Color(0xFF1C1C1E) else Color.White
    val contentColor = if (isDark) Color.White else Color.Black

    // The bar gets an 8 dp shadow only in light mode; dark mode uses 0 dp.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = containerColor,
        shadowElevation = if (isDark) 0.dp else 8.dp
    ) {
        // The start padding is only 4 dp, so the 24 dp icon sits close to the left edge, while the
        // title keeps 16 dp from the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(start = 4.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Because onClose defaults to an empty lambda, a caller that omits it gets a button
            // that does nothing.
            IconButton(onClick = onClose) {
                Icon(
                    painter = painterResource(id = R.drawable.close_b),
                    contentDescription = "닫기",
                    modifier = Modifier.size(24.dp),
                    tint = contentColor,
                )
            }

            // weight(1f) gives the title all the width left after the button, so a long title is
            // cut to one line with an ellipsis and the row does not grow.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                style = MaterialTheme.typography.titleMedium,
                color = contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// --- Previews ---

@Preview(name = "Light Mode", showBackground = true)
@Composable
private fun WebViewTopbarPreviewLight() {
    MaterialTheme {
        WebViewTopbar(
            title = "페이지 타이틀",
            onClose = {},
            isDark = false
        )
    }
}

/**
 * This preview omits onClose and relies on its default.
 */
@Preview(name = "Dark Mode", backgroundColor = 0xFF000000, showBackground = true)
@Composable
private fun WebViewTopbarPreviewDark() {
    MaterialTheme {
        WebViewTopbar(
            title = "페이지 타이틀",
            isDark = true
        )
    }
}

/**
 * The title is longer than the bar's width, so this preview shows the ellipsis path.
 */
@Preview(name = "Long Title - Ellipsis", showBackground = true)
@Composable
private fun WebViewTopbarPreviewLongTitle() {
    MaterialTheme {
        WebViewTopbar(
            title = "이것은 매우 기니까 말줄임표가 띄어지는 아주 긴 타이틀입니다.",
            isDark = false
        )
    }
}
