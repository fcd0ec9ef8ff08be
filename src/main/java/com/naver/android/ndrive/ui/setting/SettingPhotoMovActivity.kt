/*
 * Shows and edits two photo and video viewer settings: a subtitle switch that is written straight
 * into SettingsPreferences, and a row that opens SettingPhotoViewerScaleActivity to pick the scale
 * type. onCreate builds the layout through the overridden setContentView, then sets up the toolbar
 * and click listeners. onResume reloads both views from preferences, so a scale chosen on the
 * other screen is shown once the user comes back.
 */
package com.naver.android.ndrive.ui.setting

import android.content.Intent
import android.os.Bundle
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingPhotoMovActivityBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class SettingPhotoMovActivity : NDriveBaseActivity() {

    /**
     * Assigned inside setContentView, so that call must come before setupListeners or any other
     * binding access, or the lateinit read throws.
     */
    private lateinit var binding: SettingPhotoMovActivityBinding

    /**
     * Resolved on first access instead of at construction, when the activity is not yet attached
     * to a context.
     */
    private val settingsPreferences by lazy { createSettingsPreferences() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id passed here is ignored by the override below; the real content comes from the
        // binding.
        setContentView(R.layout.setting_photo_mov_activity)
        setupActionbar()
        setupListeners()
    }

    /**
     * Ignores layoutResID: it sets the shared toolbar layout, then inflates this screen's binding
     * and attaches it under base_root_layout (attachToParent is true).
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_base_toolbar)
        binding = SettingPhotoMovActivityBinding.inflate(
            layoutInflater,
            findViewById(R.id.base_root_layout),
            true,
        )
    }

    private fun setupActionbar() {
        ActionbarController(this, findViewById(R.id.toolbar)).apply {
            setTitle(getString(R.string.settings_view_photo_mov_set_title), null)
            setLeftButton(ActionbarMenuType.BACK) { onBackClick() }
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun setupListeners() {
        // The whole background row takes the click, not only the switch itself.
        binding.videoViewerSubtitleSettingBackground.setOnClickListener { onSubtitleSettingClick() }
        binding.photoViewerScaleSettingBackground.setOnClickListener { onScaleSettingClick() }
    }

    private fun onSubtitleSettingClick() {
        // Toggles first and then reads isChecked, so the stored value always equals what the
        // switch now shows.
        binding.videoViewerSubtitleSwitch.toggle()
        settingsPreferences.movieSubtitle = binding.videoViewerSubtitleSwitch.isChecked
    }

    private fun onScaleSettingClick() {
        startActivity(Intent(this, SettingPhotoViewerScaleActivity::class.java))
    }

    private fun updateViews() {
        // 501: fit screen, otherwise fit width
        val scalePageStyleText = if (settingsPreferences.photoViewerScaleType == 501) R.string.settings_fit_screen else R.string.settings_fit_width
        binding.photoViewerScaleTextView.text = resources.getString(scalePageStyleText)
        binding.videoViewerSubtitleSwitch.isChecked = settingsPreferences.movieSubtitle
    }

    override fun onResume() {
        super.onResume()
        updateViews()
        // Reports the screen name on every resume, not only on first creation.
        Nds.site(SCREEN)
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    companion object {
        val SCREEN = "SettingPhotoVideoViewer"
    }

    private fun createSettingsPreferences(): SettingsPreferences = SettingsPreferences.getInstance(this)
}
