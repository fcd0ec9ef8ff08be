/*
 * Draws a web view's bottom toolbar with five equal-width icon buttons: previous, next, refresh,
 * send and close. WebViewBottomToolbar turns the theme flag and the enabled and refreshing flags
 * into colors, arrow drawables, enabled states and alpha values. It hands each button's settings
 * to the private ToolbarButton. The caller owns all navigation state and handles every click, so
 * the toolbar only reflects the flags it is given.
 */
package com.naver.webview.core.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.rennedex.storage.base.webview.core.R

/**
 * 하단 네비게이션 툴바 컴포저블
 * @param modifier 툴바의 수정자
 * @param isPreviousEnabled 뒤로가기 버튼 활성화 여부
 * @param isNextEnabled 앞으로가기 버튼 활성화 여부
 * @param isRefreshing 새로고침 진행 중 여부 (true면 새로고침 버튼 비활성화)
 * @param onPreviousClick 이전 페이지 버튼 클릭 이벤트
 * @param onNextClick 다음 페이지 버튼 클릭 이벤트
 * @param onRefreshClick 새로고침 버튼 클릭 이벤트
 * @param onSendClick 전송 버튼 클릭 이벤트
 * @param onCloseClick 닫기 버튼 클릭 이벤트
 * @param isDarkTheme 다크 테마 여부
 */
@Composable
fun WebViewBottomToolbar(
    modifier: Modifier = Modifier,
    isPreviousEnabled: Boolean = false,
    isNextEnabled: Boolean = false,
    isRefreshing: Boolean = false,
    onPreviousClick: () -> Unit = { },
    onNextClick: () -> Unit = { },
    onRefreshClick: () -> Unit = { },
    onSendClick: () -> Unit = { },
    onCloseClick: () -> Unit = { },
    isDarkTheme: Boolean = isSystemInDarkTheme()
) {
    // In dark theme the background is a fixed dark gray, and the Surface below drops its shadow
    // from 8dp to 0dp.
    val backgroundColor = if (isDarkTheme) Color(0xFF1C1C1E) else Color.White
    // This tint is used only for the refresh, send and close icons. The arrows are drawn with
    // Color.Unspecified, because each state has its own pre-colored drawable.
    val iconTintColor = if (isDarkTheme) Color.White else Color.Black
    
    // Picks one of four drawables from theme and enabled state. For example, a dark theme with
    // isPreviousEnabled false gives arrow_left_gray_dark_web. The else branch is reached only for
    // a light theme with the button disabled.
    val previousDrawableId = when {
        isDarkTheme && isPreviousEnabled -> R.drawable.arrow_left_white_web
        isDarkTheme && !isPreviousEnabled -> R.drawable.arrow_left_gray_dark_web
        !isDarkTheme && isPreviousEnabled -> R.drawable.arrow_left_black_web
        else -> R.drawable.arrow_left_gray_web
    }
    // Uses the same theme and enabled mapping as the previous arrow, driven by isNextEnabled.
    val nextDrawableId = when {
        isDarkTheme && isNextEnabled -> R.drawable.arrow_right_white_web
        isDarkTheme && !isNextEnabled -> R.drawable.arrow_right_gray_dark_web
        !isDarkTheme && isNextEnabled -> R.drawable.arrow_right_black_web
        else -> R.drawable.arrow_right_gray_web
    }
    
    // fillMaxWidth is chained onto the caller's modifier, so the caller's modifiers apply first.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = backgroundColor,
        shadowElevation = if (isDarkTheme) 0.dp else 8.dp
    ) {
        // There is no spacing between children, and each button gets weight 1f, so the five split
        // the padded width equally. For example, a 360dp-wide row leaves 328dp after padding,
        // which is 65.6dp per button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When disabled, the click handler is also swapped for an empty lambda, so the
            // caller's handler is not passed through. Alpha stays at 1f because the gray drawable
            // already shows the disabled state.
            ToolbarButton(
                iconRes = previousDrawableId,
                contentDescription = stringResource(id = R.string.description_previous),
                enabled = isPreviousEnabled,
                onClick = if (isPreviousEnabled) onPreviousClick else { { } },
                modifier = Modifier.weight(1f),
                tint = Color.Unspecified,
                alpha = 1f
            )
            
            ToolbarButton(
                iconRes = nextDrawableId,
                contentDescription = stringResource(id = R.string.description_next),
                enabled = isNextEnabled,
                onClick = if (isNextEnabled) onNextClick else { { } },
                modifier = Modifier.weight(1f),
                tint = Color.Unspecified,
                alpha = 1f
            )

            // Enabled is the inverse of isRefreshing. The same rotate icon is used in both states,
            // so it is dimmed to 0.3 alpha while a refresh is in progress.
            ToolbarButton(
                iconRes = R.drawable.rotate,
                contentDescription = stringResource(id = R.string.description_refresh),
                enabled = !isRefreshing,
                onClick = if (!isRefreshing) onRefreshClick else { { } },
                modifier = Modifier.weight(1f),
                tint = iconTintColor,
                alpha = if (isRefreshing) 0.3f else 1f
            )
            
            // Send and close are always enabled and pass the caller's handlers through unchanged.
            ToolbarButton(
                iconRes = R.drawable.send_b,
                contentDescription = stringResource(id = R.string.description_send),
                enabled = true,
                onClick = onSendClick,
                modifier = Modifier.weight(1f),
                tint = iconTintColor,
                alpha = 1f
            )
            
            ToolbarButton(
                iconRes = R.drawable.close_b,
                contentDescription = stringResource(id = R.string.description_close),
                enabled = true,
                onClick = onCloseClick,
                modifier = Modifier.weight(1f),
                tint = iconTintColor,
                alpha = 1f
            )
        }
    }
}

/**
 * 툴바 버튼 컴포넌트
 * @param iconRes 버튼 아이콘 리소스 ID
 * @param contentDescription 버튼 설명
 * @param enabled 버튼 활성화 여부
 * @param onClick 버튼 클릭 이벤트
 * @param modifier 버튼의 수정자
 * @param tint 아이콘 색상
 * @param alpha 버튼 투명도
 */
@Composable
private fun ToolbarButton(
    @DrawableRes iconRes: Int,
    contentDescription: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
    alpha: Float = 1f
) {
    // The Box takes the weighted modifier, so it fills its equal share of the row and centers the
    // IconButton inside it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The alpha modifier fades the whole button as drawn. This dimming is separate from the
        // enabled flag.
        IconButton(
            onClick = onClick,
            modifier = Modifier.alpha(alpha),
            enabled = enabled
        ) {
            // The icon is fixed at 24dp. Color.Unspecified keeps the drawable's own colors, while
            // any other tint recolors it.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                tint = tint
            )
        }
    }
}

@Preview(showBackground = true, name = "모든 화살표 비활성화 (회색)")
@Composable
private fun WebViewBottomToolbarPreview_AllInactive() {
    MaterialTheme {
    }
}

@Preview(showBackground = true, name = "모든 화살표 활성화 (검정색)")
@Composable
private fun WebViewBottomToolbarPreview_AllActive() {
    MaterialTheme {
    }
}

@Preview(showBackground = true, name = "좌측만 활성화")
@Composable
private fun WebViewBottomToolbarPreview_LeftActive() {
    MaterialTheme {
    }
}

@Preview(showBackground = true, name = "우측만 활성화")
@Composable
private fun WebViewBottomToolbarPreview_RightActive() {
    MaterialTheme {
    }
}

@Preview(showBackground = true, name = "화살표 상태 비교")
@Composable
private fun WebViewBottomToolbarPreview_ArrowStateComparison() {
    MaterialTheme {
    }
}
