/*
 * Shows a settings screen where the user picks the app theme from three radio options: follow the
 * system display setting, light, or dark. onCreate reads the stored theme, turns it into a
 * selection index, and builds callbacks that store -1, 1 or 2 in the preferences. Tapping an
 * option moves the highlight, stores the value, applies the theme through AppThemeUtil and closes
 * the activity. When closing, if the launching intent set the flag extra, the activity first opens
 * SettingActivity focused on the display-style item.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.naver.android.ndrive.design.components.SettingRadioMenuItem
import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class SettingThemeActivity : NDriveBaseActivity() {

    /**
     * Lazy, so the preferences instance is fetched only on first use, after the activity has a
     * usable context.
     */
    private val settingsPreferences by lazy { SettingsPreferences.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<NDriveBaseActivity>.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Recomputed on each recomposition of this block, but the screen reads it only as
                // the starting value of its remembered state.
                val currentMode = getThemeModeIndex()
                // Remembered with the activity as key so the lambda keeps the same identity across
                // recompositions, which lets the screen's remember(onDisplaySettingsSelected)
                // reuse its click handler.
                val onDisplaySettingsSelected = remember(this@SettingThemeActivity) {
                    {
                        // -1 is the stored value for following the system setting, and
                        // getThemeModeIndex maps it back to index 0.
                        settingsPreferences.appTheme = -1
                        applyAppTheme()
                    }
                }
                val onLightSelected = remember(this@SettingThemeActivity) {
                    {
                        settingsPreferences.appTheme = 1
                        applyAppTheme()
                    }
                }
                val onDarkSelected = remember(this@SettingThemeActivity) {
                    {
                        settingsPreferences.appTheme = 2
                        applyAppTheme()
                    }
                }
                SettingThemeScreen(
                    initialMode = currentMode,
                    onDisplaySettingsSelected = onDisplaySettingsSelected,
                    onLightSelected = onLightSelected,
                    onDarkSelected = onDarkSelected,
                )
            }
        }
    }

    override fun onBaseWorkDone() {
        // NDriveBaseActivity 요구사항 충족용
    }

    override fun onBaseWorkFailed() {
        // NDriveBaseActivity 요구사항 충족용
    }

    /**
     * Both the back icon and every option selection end up here, so the redirect to the settings
     * screen happens on either path.
     */
    override fun finish() {
        if (intent.getBooleanExtra(EXTRA_IS_START_SETTING_ACTIVITY, false)) {
            // 설정 화면으로 진입했다면 설정 화면 테마 항목으로 이동
            val intent = SettingActivity.createIntent(this, "focus_display_style")
            startActivity(intent)
        }
        // Called after startActivity, so the settings screen is already launched when this one
        // closes.
        super.finish()
    }

    // 저장된 테마 값을 화면의 선택 인덱스로 변환 (0: 시스템 설정, 1: 라이트, 2: 다크)
    private fun getThemeModeIndex(): Int {
        // For example, a stored 3 also shows index 0, while 2 or any other value outside -1, 1 and
        // 3 shows dark.
        return when (settingsPreferences.appTheme) {
            -1, 3 -> 0
            1 -> 1
            else -> 2
        }
    }

    /**
     * The theme is applied before finish, so every selection closes the screen right after
     * changing the theme.
     */
    private fun applyAppTheme() {
        AppThemeUtil.updateAppTheme(this)
        finish()
    }

    @Composable
    private fun SettingThemeScreen(
        initialMode: Int = 0,
        onDisplaySettingsSelected: () -> Unit,
        onLightSelected: () -> Unit,
        onDarkSelected: () -> Unit,
    ) {
        // Local state moves the highlight at once on tap; initialMode is read only on first
        // composition.
        var selectedMode by remember { mutableStateOf(initialMode) }
        SettingSurface(
            title = R.string.settings_appearance,
            onClickLeftIcon = remember(this) {
                { finish() }
            }
        ) {
            Column(
                modifier = Modifier.selectableGroup(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SettingRadioMenuItem(
                    selected = selectedMode == 0,
                    title = R.string.mode_displaysettings,
                    description = R.string.mode_displaysettings_desc,
                    onClick = remember(onDisplaySettingsSelected) {
                        {
                            // Set before the callback runs, because the callback finishes the
                            // activity.
                            selectedMode = 0
                            onDisplaySettingsSelected()
                        }
                    }
                )

                SettingRadioMenuItem(
                    selected = selectedMode == 1,
                    title = R.string.mode_light,
                    onClick = remember(onLightSelected) {
                        {
                            selectedMode = 1
                            onLightSelected()
                        }
                    }
                )

                SettingRadioMenuItem(
                    selected = selectedMode == 2,
                    title = R.string.mode_dark,
                    onClick = remember(onDarkSelected) {
                        {
                            selectedMode = 2
                            onDarkSelected()
                        }
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Boolean extra read in finish, where a missing value counts as false.
         */
        const val EXTRA_IS_START_SETTING_ACTIVITY = "is_start_setting_activity"
    }
}
