/*
 * Shows a Compose settings screen where the photo and video upload sizes are each chosen between
 * the stored values 203 and 204. The activity reads both preferences and maps them to 0/1 indices
 * for the screen. It also passes four setter callbacks that write the chosen value straight back
 * to SettingsPreferences. Opening the screen switches off the upload-size guide flag, and each
 * resume and the close action are reported through Nds under one screen name.
 */
package com.naver.android.ndrive.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity

class SettingUploadSizeActivity : NDriveBaseActivity() {

    /**
     * Used for both the Nds page view in onResume and the close event, so both report under the
     * same key.
     */
    private val screen = "SettingUploadSize"

    /**
     * Lazy so getInstance runs on first use in onCreate or a callback, not during construction,
     * when the activity has no attached context yet.
     */
    private val settingsPreferencesLazy = lazy { SettingsPreferences.getInstance(this@SettingUploadSizeActivity) }
    private val settingsPreferences: SettingsPreferences
        get() = settingsPreferencesLazy.value

    private val appFirstRunPreferencesLazy = lazy { AppFirstRunPreferences.getInstance(this@SettingUploadSizeActivity) }
    private val appFirstRunPreferences: AppFirstRunPreferences
        get() = appFirstRunPreferencesLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                SettingUploadSizeContent()
            }
        }

        // Runs on every creation, including recreation after a configuration change; this screen
        // only turns the guide flag off, never back on.
        appFirstRunPreferences.setUploadSizeGuideOff()
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onResume() {
        super.onResume()
        Nds.site(screen)
    }

    @Composable
    private fun SettingUploadSizeContent() {
        // Read from preferences each time this composable runs; 203 maps to index 0 and any other
        // value, including 204, maps to 1.
        val photoUploadSizeIndex = getPhotoUploadSizeIndex()
        val videoUploadSizeIndex = getVideoUploadSizeIndex()

        SettingUploadSizeScreen(
            photoUploadSizeIndex,
            videoUploadSizeIndex,
            ::onCloseClicked,
            ::selectPhotoUploadSize203,
            ::selectPhotoUploadSize204,
            ::selectVideoUploadSize203,
            ::selectVideoUploadSize204,
        )
    }

    private fun onCloseClicked() {
        Nds.event(screen, "nor", "close")
        finish()
    }

    private fun getPhotoUploadSizeIndex(): Int {
        return if (settingsPreferences.photoUploadSize == 203) 0 else 1
    }

    private fun getVideoUploadSizeIndex(): Int {
        return if (settingsPreferences.videoUploadSize == 203) 0 else 1
    }

    /**
     * Each setter writes its fixed value at once with no confirm step, so leaving by back or close
     * keeps the last choice.
     */
    private fun selectPhotoUploadSize203() {
        settingsPreferences.photoUploadSize = 203
    }

    private fun selectPhotoUploadSize204() {
        settingsPreferences.photoUploadSize = 204
    }

    private fun selectVideoUploadSize203() {
        settingsPreferences.videoUploadSize = 203
    }

    private fun selectVideoUploadSize204() {
        settingsPreferences.videoUploadSize = 204
    }

    companion object {
        const val REQUEST_CODE = 7620

        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null activity makes this a no-op; otherwise the screen is launched for a result
            // under REQUEST_CODE.
            activity?.startActivityForResult(
                Intent(activity, SettingUploadSizeActivity::class.java),
                REQUEST_CODE,
            )
        }
    }
}
