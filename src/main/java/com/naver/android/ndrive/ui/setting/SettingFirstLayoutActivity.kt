/*
 * Shows a Compose settings screen with five radio options for which screen the app opens on first,
 * persisting the choice in SettingsPreferences. The stored code is read once per composition of
 * SettingFirstLayoutTheme, mapped to a 0–4 index by getFirstScreenResId and passed as the initial
 * selection. Each tap updates the on-screen selection and immediately writes the matching code
 * back to preferences.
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
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.components.SettingRadioMenuItem
import com.naver.android.ndrive.design.components.SettingRadioMenuItemWithLongDescription
import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class SettingFirstLayoutActivity : NDriveBaseActivity() {

    /**
     * Lazy, so getInstance receives the activity only on first use, which happens during
     * composition after onCreate.
     */
    private val settingsPreferences by lazy { SettingsPreferences.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SettingFirstLayoutTheme(this) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports the "SettingMainView" site
        // again.
        Nds.site("SettingMainView")
    }

    override fun onBaseWorkDone() = Unit

    override fun onBaseWorkFailed() = Unit

    @Composable
    private fun SettingFirstLayoutScreen(
        firstScreen: Int = 0,
        onFirstLast: () -> Unit,
        onPhoto: () -> Unit,
        onStories: () -> Unit,
        onFile: () -> Unit,
        onShareFile: () -> Unit,
    ) {
        // remember keeps only the first value of firstScreen. After recreation the selection comes
        // back because the preference was already written on tap and is read again.
        var selectedOption by remember { mutableStateOf(firstScreen) }

        SettingSurface(
            title = R.string.settings_first_layout_set,
            onClickLeftIcon = { finish() }
        ) {
            // selectableGroup marks the five radio items as one group for accessibility.
            Column(
                modifier = Modifier.selectableGroup(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each item sets the local index first so the radio redraws at once, then calls
                // its callback to persist the code.
                SettingRadioMenuItemWithLongDescription(
                    selected = selectedOption == 0,
                    title = R.string.settings_first_last,
                    description = R.string.settings_first_last_desc,
                ) { selectedOption = 0; onFirstLast() }

                SettingRadioMenuItem(
                    selected = selectedOption == 1,
                    title = R.string.tab_photo,
                ) { selectedOption = 1; onPhoto() }

                SettingRadioMenuItem(
                    selected = selectedOption == 2,
                    title = R.string.tab_stories,
                ) { selectedOption = 2; onStories() }

                SettingRadioMenuItem(
                    selected = selectedOption == 3,
                    title = R.string.tab_file,
                ) { selectedOption = 3; onFile() }

                SettingRadioMenuItem(
                    selected = selectedOption == 4,
                    title = R.string.tab_sharefile,
                ) { selectedOption = 4; onShareFile() }
            }
        }
    }

    @Composable
    private fun SettingFirstLayoutTheme(activity: SettingFirstLayoutActivity) {
        AppTheme {
            // Read during composition, so the latest stored code is used each time this composable
            // is first built.
            val firstScreen = activity.getFirstScreenResId()
            // Stored first-screen codes: 701 last, 703 photo, 702 stories, 707 file, 710 shared files
            activity.SettingFirstLayoutScreen(
                firstScreen = firstScreen,
                onFirstLast = {
                    activity.settingsPreferences.firstScreen = 701
                },
                onPhoto = {
                    activity.settingsPreferences.firstScreen = 703
                },
                onStories = {
                    activity.settingsPreferences.firstScreen = 702
                },
                onFile = {
                    activity.settingsPreferences.firstScreen = 707
                },
                onShareFile = {
                    activity.settingsPreferences.firstScreen = 710
                },
            )
        }
    }

    /**
     * Example: stored 707 maps to index 3, the file option. Any code not listed, including 710 or
     * an unset value, falls through to 4, the shared-files option.
     */
    private fun getFirstScreenResId(): Int = when (settingsPreferences.firstScreen) {
        701 -> 0
        703 -> 1
        702 -> 2
        707 -> 3
        else -> 4
    }
}
