package com.navercorp.android.smarteditor.commons.compose.model

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.naver.bonui.foundation.compose.BonUiTheme
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.compose.isEditorInDarkTheme
import com.navercorp.android.smarteditor.commons.compose.style.SEColors
import kotlin.reflect.KClass

/**
 * Both maps start empty and nothing here writes to them, so lightMode and darkMode return null for
 * every type and callers fall back to their own defaults.
 */
/**
 * SEStyle을 등록, 관리하고 조회할 수 있도록 하는 Interface - 기본값은 fallback provider를 사용
 */
interface SEStyleProvider {
    /** Light Mode에서 스타일(객체)를 조회. 기본값은 null */
    fun <T : SEStyle> lightMode(modelClass: KClass<T>, context: Context): T? = null

    /** DarkMode에서 스타일(객체)를 조회. 기본값은 null */
    fun <T : SEStyle> darkMode(modelClass: KClass<T>, context: Context): T? = null

    companion object {
        private val providers = LinkedHashMap<String, SEStyleProvider>()

        /** Registering under an existing key replaces the earlier provider for that key. */
        fun set(key: String, styleProvider: SEStyleProvider) {
            providers[key] = styleProvider
        }

        /** An unknown key falls back to DefaultStyleProvider. */
        operator fun get(key: String): SEStyleProvider = providers[key] ?: DefaultStyleProvider
    }
}

inline fun <reified T : SEStyle> SEStyleProvider.lightMode(context: Context): T? = lightMode(T::class, context)

inline fun <reified T : SEStyle> SEStyleProvider.darkMode(context: Context): T? = darkMode(T::class, context)

val DefaultStyleProvider = object : SEStyleProvider {
    private val lightModeInstances = mutableMapOf<KClass<out SEStyle>, SEStyle>()
    private val darkModeInstances = mutableMapOf<KClass<out SEStyle>, SEStyle>()

    // The cast is unchecked because each map value is typed only as SEStyle; it holds only as long
    // as every entry is stored under its own class.
    @Suppress("UNCHECKED_CAST")
    override fun <T : SEStyle> lightMode(
        kc: KClass<T>,
        context: Context
    ): T? = lightModeInstances[kc] as T?

    @Suppress("UNCHECKED_CAST")
    override fun <T : SEStyle> darkMode(
        kc: KClass<T>,
        context: Context
    ): T? = darkModeInstances[kc] as T?
}

/**
 * 기본 강조 색상.
 */
@SEPrivate
val LocalPrimaryColor = staticCompositionLocalOf { SEColors.primaryGreen }

/**
 * Material2 기반 AppCompat 테마 컨테이너.
 *
 * `LocalPrimaryColor`, `LocalFontFamily` 를 다이나믹 테마에 따라 결정한 뒤 [AppCompatTheme] 을 감쌉니다.
 *
 * @param key 다이나믹 테마를 식별하는 키.
 * @param content 테마가 적용된 내부 UI.
 */
@SEPrivate
@Composable
internal fun SEAppCompatTheme(
    key: String,
    content: @Composable () -> Unit
) {
    // The accent colour comes from a resource rather than from the dynamic theme, so every key
    // shares the same primary colour.
    val primaryColor = colorResource(com.navercorp.android.smarteditor.commons.R.color.se_primary_color)
    val fontFamily = rememberStyle<SEFontFamily>(
        key = key,
        style = SEFontFamily.default
    )

    CompositionLocalProvider(
        LocalPrimaryColor provides primaryColor,
        LocalFontFamily provides fontFamily
    ) {
        AppCompatTheme(content = content)
    }
}

/**
 * 화면 수준 AppCompat 테마 컨테이너.
 *
 * 다이나믹 테마의 [SEStyle], [SEGnbStyle], [SEScreenBackground] 를 결정한 뒤
 *  [SEAppCompatTheme] 으로 AppCompat 테마를 설정하고,
 * 최상단 [Surface] 에서 [SEScreenBackground] 에 따라 배경 색을 지정합니다.
 *
 * @param key 다이나믹 테마를 식별하는 키.
 * @param style 다이나믹 테마의 라이트 모드 [SEStyle].
 * @param dark 다이나믹 테마의 다크 모드 [SEStyle] (기본값은 [style]).
 * @param insets 시스템 UI(상태바, 네비게이션 바 등)와의 여백 설정 (기본값은 [WindowInsets.safeDrawing]).
 * @param background 화면 배경 정책 [SEScreenBackground] (기본값은 다이나믹 테마에 따라 결정).
 * @param content 주어진 스타일 객체를 받아 UI 를 내리는 람다.
 *
 * @see SEAppCompatTheme
 */
@SEPrivate
@Composable
internal inline fun <reified T: SEScreenStyle> SEScreenAppCompatTheme(
    key: String,
    style: T,
    dark: T = style,
    insets: WindowInsets? = WindowInsets.safeDrawing,
    background: SEScreenBackground = rememberStyle<SEScreenBackground>(
        key = key,
        style = SEScreenBackground.default,
        dark = SEScreenBackground.defaultDark
    ),
    noinline content: @Composable (style: T) -> Unit,
) {
    // Resolved before the theme is set up, so content always receives the provider's object for
    // the current mode, or the style or dark argument when there is none.
    val personaliseStyle = rememberStyle<T>(
        key = key,
        style = style,
        dark = dark
    )
    val gnbStyle = rememberStyle<SEGnbStyle>(
        key = key,
        style = SEGnbStyle.default,
        dark = SEGnbStyle.defaultDark
    )
    SEAppCompatTheme(key) {
        CompositionLocalProvider(
            LocalGnbStyle provides gnbStyle
        ) {
            // When insets is null no padding is applied and the Surface draws behind the system
            // bars.
            Surface(
                modifier = insets?.let{ Modifier.windowInsetsPadding(it) } ?: Modifier,
                color = background.color
            ) {
                content(personaliseStyle)
            }
        }
    }
}

/**
 * 화면 수준 BonUi 테마 컨테이너.
 *
 * [BonUiTheme] 을 적용하고, 최상단 [Surface] 로 [content] 를 감쌉니다.
 *
 * @param insets 시스템 UI(상태바, 네비게이션 바 등)와의 여백 설정 (기본값은 [WindowInsets.safeDrawing]).
 * @param content 테마가 적용된 내부 UI.
 *
 * @see SEAppCompatTheme
 * @see SEScreenAppCompatTheme
 */
@SEPrivate
@Composable
internal inline fun <T: SEScreenStyle> SEScreenBonUiAppCompatTheme(
    insets: WindowInsets? = WindowInsets.safeDrawing,
    noinline content: @Composable () -> Unit
) {
    // Unlike SEScreenAppCompatTheme, no dynamic style is resolved here and the Surface keeps the
    // BonUi default colour.
    BonUiTheme {
        Surface(
            modifier = insets?.let { Modifier.windowInsetsPadding(it) } ?: Modifier
        ) {
            content()
        }
    }
}

/**
 * [SEStyleProvider]로부터 [T] 타입의 스타일 객체를 현재 다크 모드에 따라 가져옵니다.
 *
 * 다크 모드에서는 다크 모드용, 라이트 모드에서는 라이트 모드용 객체를 가져오며,
 * 해당 타입의 객체가 제공되지 않으면 각각 [dark] 또는 [style] 을 사용합니다.
 *
 * @param T 가져올 [SEStyle] 타입.
 * @param key 다이나믹 테마를 식별하는 키.
 * @param style 라이트 모드용 fallback 스타일.
 * @param dark 다크 모드용 fallback 스타일 (기본값은 [style]).
 * @return 우선순위에 따라 결정된 [T] 타입의 스타일 객체.
 *
 * @see [SEStyleProvider]
 */
@SEPrivate
@Composable
internal inline fun <reified T : SEStyle> rememberStyle(
    key: String,
    style: T,
    dark: T = style
): T {
    val context = LocalContext.current
    val isDark = isEditorInDarkTheme()

    // The style is resolved only when isDark changes; a change of key, style, dark or context
    // alone keeps the first result for as long as this call stays in the composition.
    return remember(isDark) {
        SEStyleProvider.get(key).let {
            // A provider that has no object for T returns null, so the caller's fallback is used:
            // dark in dark mode, style in light mode.
            if (isDark) it.darkMode<T>(context) ?: dark
            else it.lightMode<T>(context) ?: style
        }
    }
}
