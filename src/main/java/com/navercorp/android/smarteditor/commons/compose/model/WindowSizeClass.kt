package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** 화면 너비(dp)로 WindowSizeClass 를 조회: 600dp 미만 Compact, 840dp 미만 Medium, 그 외 Expanded */
@Composable
fun rememberWindowSizeClass(maxWidth: Dp): WindowSizeClass = remember(maxWidth) {
    when {
        maxWidth < 600.dp -> WindowSizeClass.Compact
        maxWidth < 840.dp -> WindowSizeClass.Medium
        else -> WindowSizeClass.Expanded
    }
}
