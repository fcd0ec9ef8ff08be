package com.naver.bonui.foundation.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

import com.naver.bonui.foundation.compose.auto.scheme.BonUiColorScheme
import com.naver.bonui.foundation.compose.auto.scheme.darkColorScheme
import com.naver.bonui.foundation.compose.auto.scheme.lightColorScheme
import com.naver.bonui.foundation.compose.scheme.BonUiTypography
import com.naver.bonui.foundation.compose.scheme.defaultTypography

/**
 * Read outside any BonUiTheme, this falls back to the light scheme. Being static, a newly provided
 * value recomposes the whole subtree instead of only its readers.
 */
val LocalColors: ProvidableCompositionLocal<BonUiColorScheme> = staticCompositionLocalOf { lightColorScheme() }
val LocalTypos: ProvidableCompositionLocal<BonUiTypography> = staticCompositionLocalOf { defaultTypography() }

/**
 * BON UI 테마를 제공합니다.
 * - [BonUiColorScheme]와 [BonUiTypography]를 컴포지션 로컬로 제공하고,
 *   Material3의 [MaterialTheme] 또한 함께 감싸서 하위 컴포저블에서 사용 가능하도록 합니다.
 *
 * @param darkTheme 다크 테마 사용 여부 (기본값: 시스템 설정 따름)
 * @param content 테마가 적용될 컴포저블 콘텐츠
 */
@Composable
fun BonUiTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // remember is keyed on darkTheme, so a later darkTheme value picks the matching scheme.
    val schemes = remember(darkTheme) { if (darkTheme) darkColorScheme() else lightColorScheme() }
    val typos = remember { defaultTypography() }

    CompositionLocalProvider(LocalColors provides schemes, LocalTypos provides typos) {
        // Passing the current MaterialTheme.colorScheme keeps the enclosing Material colors; only
        // the BON UI locals change.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme,
            content = content,
        )
    }
}
