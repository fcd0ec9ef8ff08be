/*
 * Hosts a Compose settings screen for video auto-play. onCreate sets the content to
 * ActivityContent, which wraps ScreenContent in AppTheme. ScreenContent reads the current
 * preference and gives the screen one callback per option. Each option callback logs an Nds event
 * under SCREEN and writes a fixed code to settingsPreferences.autoPlayVideo, and the all-networks
 * choice also opens a network alert dialog. onResume reports SCREEN to Nds as a site view.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType

class SettingMovieAutoPlayActivity : NDriveBaseActivity() {
    companion object {
        val SCREEN = "SettingTogetherMovieAutoPlay"

        private fun onWifiOnlyClicked(activity: SettingMovieAutoPlayActivity) {
            Nds.event(SCREEN, "nor", "wifionly")
            // autoPlayIndex maps stored code 801 back to radio index 0.
            activity.settingsPreferences.autoPlayVideo = 801
        }

        private fun onAllowAllClicked(activity: SettingMovieAutoPlayActivity) {
            Nds.event(SCREEN, "nor", "allow3g4g")
            activity.settingsPreferences.autoPlayVideo = 802
            // The code is saved before the dialog opens, and the dialog is shown on each selection
            // of this option.
            activity.showDialog(DialogType.UseNetworkAlert)
        }

        private fun onOffClicked(activity: SettingMovieAutoPlayActivity) {
            Nds.event(SCREEN, "nor", "off")
            // 803 has no case of its own in autoPlayIndex, so it falls to the else branch and
            // gives index 2.
            activity.settingsPreferences.autoPlayVideo = 803
        }

        private fun onCloseClicked(activity: SettingMovieAutoPlayActivity) {
            Nds.event(SCREEN, "nor", "close")
            activity.finish()
        }

        @Composable
        private fun ScreenContent(activity: SettingMovieAutoPlayActivity) {
            // Read during composition only; the screen then keeps its own selection, so clicks
            // change the radios without re-reading this value.
            val autoPlayIndex = activity.autoPlayIndex
            val useMobileNetwork = activity.settingsPreferences.useMobileNetwork

            // Keyed on activity so the same lambda instances are reused across recompositions
            // instead of being rebuilt each time.
            val onCloseClick = remember(activity) { { onCloseClicked(activity) } }
            val onWifiOnlyClick = remember(activity) { { onWifiOnlyClicked(activity) } }
            val onAllowAllClick = remember(activity) { { onAllowAllClicked(activity) } }
            val onOffClick = remember(activity) { { onOffClicked(activity) } }

            SettingMovieAutoPlayScreen(
                autoPlayIndex = autoPlayIndex,
                useMobileNetwork = useMobileNetwork,
                onCloseClicked = onCloseClick,
                onWifiOnlyClicked = onWifiOnlyClick,
                onAllowAllClicked = onAllowAllClick,
                onOffClicked = onOffClick,
            )
        }

        @Composable
        private fun ActivityContent(activity: SettingMovieAutoPlayActivity) {
            AppTheme {
                ScreenContent(activity)
            }
        }

        private fun createSettingsPreferences(activity: SettingMovieAutoPlayActivity): SettingsPreferences {
            return SettingsPreferences.getInstance(activity)
        }
    }

    /**
     * Created on first use, when ScreenContent or a click handler first reads it, then reused for
     * the activity's lifetime.
     */
    private val settingsPreferences by lazy { createSettingsPreferences(this) }

    // Maps the stored preference (801 Wi-Fi only, 802 all networks, otherwise off) to the radio index
    private val autoPlayIndex: Int
        get() = when (settingsPreferences.autoPlayVideo) {
            801 -> 0
            802 -> 1
            else -> 2
        }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ActivityContent(this@SettingMovieAutoPlayActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from another activity logs the site view again.
        Nds.site(SCREEN)
    }
}
