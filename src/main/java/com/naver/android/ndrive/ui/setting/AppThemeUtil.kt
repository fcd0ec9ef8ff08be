/*
 * Maps the stored app theme setting and the live configuration's night-mode bits to small theme
 * codes, 1 for light and 2 for dark, and uses them to tag URLs with a dark-mode query and to apply
 * the stored theme to AppCompat. The dark and light checks read the current configuration, not the
 * stored setting, so they reflect what is on screen right now.
 */
package com.naver.android.ndrive.ui.setting

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.prefs.SettingsPreferences
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object AppThemeUtil {

    @JvmStatic
    fun appendThemeModeQuery(context: Context?, builder: Uri.Builder): Uri.Builder {
        // Only dark mode adds a parameter; in light mode the builder comes back unchanged, so a
        // page gets either "mode=dark" or no mode at all.
        if (isDarkMode(context)) {
            builder.appendQueryParameter("mode", "dark")
        }
        return builder
    }

    @JvmStatic
    fun getConfigurationThemeMode(context: Context?): Int {
        return when (SettingsPreferences.getInstance(context).appTheme) {
            1 -> Configuration.UI_MODE_NIGHT_NO
            2 -> Configuration.UI_MODE_NIGHT_YES
            else -> Configuration.UI_MODE_NIGHT_UNDEFINED
        }
    }

    @JvmStatic
    fun getCurrentTheme(context: Context?): Int {
        // A null context, resources or configuration makes this null, which falls through to the
        // light branch below.
        val nightMode = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            2
        } else {
            1
        }
    }

    @JvmStatic
    fun getPreferencesThemeMode(context: Context?): Int {
        return SettingsPreferences.getInstance(context)?.appTheme ?: 1
    }

    @JvmStatic
    fun getUrlWithMode(context: Context?, path: String): String {
        // Example: "page?x=1" in dark mode becomes "page?x=1&mode=dark", because the builder keeps
        // any existing query.
        val builder = Uri.parse(path).buildUpon()
        appendThemeModeQuery(context, builder)

        return builder.toString()
    }

    /**
     * 어두운 테마 인가.
     *
     * @param context 컨텍스트.
     *
     * @return 현재 설정된 테마가 어두운면 `true`, 아니면 `false`.
     */
    @JvmStatic
    fun isDarkMode(context: Context?): Boolean {
        return getCurrentTheme(context) == 2
    }

    /**
     * 밝은 테마 인가.
     *
     * @param context 컨텍스트.
     *
     * @return 현재 설정된 테마가 밝은면 `true`, 아니면 `false`.
     */
    @JvmStatic
    fun isLightMode(context: Context?): Boolean {
        return getCurrentTheme(context) == 1
    }

    /**
     * 테마를 업데이트한다.
     *
     * @param context 컨텍스트.
     */
    @JvmStatic
    fun updateAppTheme(context: Context?) {
        if (context != null) {
            val theme = SettingsPreferences.getInstance(context).appTheme
            // The stored value is passed straight through, so it must be an AppCompatDelegate
            // night-mode constant; 1 and 2 are MODE_NIGHT_NO and MODE_NIGHT_YES, the same meaning
            // getConfigurationThemeMode gives them.
            AppCompatDelegate.setDefaultNightMode(theme)
        }
    }
}
