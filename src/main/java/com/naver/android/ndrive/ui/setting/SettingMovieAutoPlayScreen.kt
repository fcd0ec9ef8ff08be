/*
 * Renders the auto-play settings as a titled surface with three radio items in one selectable
 * group, mapping indexes 0, 1 and 2 to Wi-Fi only, all networks and off. The selection lives in
 * local state seeded from autoPlayIndex. Each click first moves that selection and then calls the
 * matching callback so the caller can store it. The surface's left icon forwards to
 * onCloseClicked.
 */
package com.naver.android.ndrive.ui.setting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.naver.android.ndrive.design.components.SettingRadioMenuItem
import com.naver.android.ndrive.design.components.SettingSurface
import com.naver.android.ndrive.design.theme.AppTheme
import com.nhn.android.ndrive.R

@Preview
@Composable
fun SettingMovieAutoPlayScreen_Preview() {
    AppTheme {
        // Preview with index 1 selected; every callback keeps its empty default.
        SettingMovieAutoPlayScreen(
            autoPlayIndex = 1,
            useMobileNetwork = true,
        )
    }
}

@Composable
fun SettingMovieAutoPlayScreen(
    autoPlayIndex: Int = 0,
    useMobileNetwork: Boolean = true,
    onCloseClicked: () -> Unit = {},
    onWifiOnlyClicked: () -> Unit = {},
    onAllowAllClicked: () -> Unit = {},
    onOffClicked: () -> Unit = {},
) {
    // remember has no key, so the state takes autoPlayIndex only on first composition; a different
    // autoPlayIndex passed later does not reset it.
    var selectedValue by remember { mutableStateOf(autoPlayIndex) }

    // Keyed on onCloseClicked so a new callback from the caller replaces the remembered wrapper.
    val onCloseAction = remember(onCloseClicked) { { onCloseClicked.invoke() } }

    SettingSurface(
        title = R.string.settings_play_preview_video,
        description = R.string.setting_auto_play_desc,
        onClickLeftIcon = onCloseAction
    ) {
        // selectableGroup marks the three items as one group for accessibility.
        Column(Modifier.selectableGroup()) {
            val onWifi = remember(onWifiOnlyClicked) {
                {
                    // Set before calling out, so the radio updates even when the callback does
                    // nothing, as with the defaults.
                    selectedValue = 0
                    onWifiOnlyClicked()
                }
            }
            SettingRadioMenuItem(
                selected = selectedValue == 0,
                title = R.string.settings_auto_play_movie_wifi,
                onClick = onWifi
            )
            val onAllow = remember(onAllowAllClicked) {
                {
                    selectedValue = 1
                    onAllowAllClicked()
                }
            }
            SettingRadioMenuItem(
                selected = selectedValue == 1,
                title = R.string.settings_auto_play_movie_all,
                description = R.string.autoplay_datanetwork_desc,
                onClick = onAllow
            )
            val onNone = remember(onOffClicked) {
                {
                    selectedValue = 2
                    onOffClicked()
                }
            }
            SettingRadioMenuItem(
                selected = selectedValue == 2,
                title = R.string.settings_auto_play_movie_none,
                onClick = onNone
            )
        }
    }
}
