/*
 * Lets the user choose between two photo viewer scale types, stored as 501 or 502 in
 * SettingsPreferences.photoViewerScaleType. A click on either row writes the value first, then
 * updateScaleSelection checks the matching radio button. The radio group's change listener then
 * sets the activated state on both rows. onResume runs the same selection step, so the screen
 * starts from the stored value. Because the preference is written on click, leaving with back
 * keeps the choice without any save step.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingPhotoViewerScaleActivityBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class SettingPhotoViewerScaleActivity : NDriveBaseActivity() {
    /**
     * Set inside the overridden setContentView, so it is ready before setupListeners runs in
     * onCreate.
     */
    private lateinit var binding: SettingPhotoViewerScaleActivityBinding

    private val settingsPreferences by lazy { createSettingsPreferences() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_photo_viewer_scale_activity)
        setupActionbar()
        setupListeners()
    }

    /**
     * layoutResID is ignored: the toolbar base layout is set and this screen's binding is inflated
     * into base_root_layout.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_base_toolbar)
        binding = SettingPhotoViewerScaleActivityBinding.inflate(
            layoutInflater,
            findViewById(R.id.base_root_layout),
            true,
        )
    }

    private fun setupActionbar() {
        ActionbarController(this, findViewById(R.id.toolbar)).apply {
            setTitle(getString(R.string.setting_photo_viewer_scale_title_text), null)
            setLeftButton(ActionbarMenuType.BACK) { onBackClick() }
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun setupListeners() {
        binding.settingFitScreenLayout.setOnClickListener { onFitScreenClick() }
        binding.settingFitWidthLayout.setOnClickListener { onFitWidthClick() }
        // This listener is the only code that changes isActivated, so row highlighting follows the
        // radio group's checked id rather than the click handlers directly.
        binding.settingFitScreenRadiogroup.setOnCheckedChangeListener { _, checkedId -> onScaleCheckedChanged(checkedId) }
    }

    // 501: fit screen
    private fun onFitScreenClick() {
        settingsPreferences.photoViewerScaleType = 501
        updateScaleSelection()
    }

    // 502: fit width
    private fun onFitWidthClick() {
        settingsPreferences.photoViewerScaleType = 502
        updateScaleSelection()
    }

    private fun onScaleCheckedChanged(checkedId: Int) {
        // Any id other than these two, such as -1 from a cleared group, leaves both rows'
        // activated state unchanged.
        when (checkedId) {
            R.id.setting_checkbox_fit_screen -> {
                binding.settingFitScreenLayout.isActivated = true
                binding.settingFitWidthLayout.isActivated = false
            }

            R.id.setting_checkbox_fit_width -> {
                binding.settingFitScreenLayout.isActivated = false
                binding.settingFitWidthLayout.isActivated = true
            }
        }
    }

    private fun updateScaleSelection() {
        // Any stored value other than 501 maps to fit width, so an unset or unknown value shows
        // fit width checked.
        val checkId = if (settingsPreferences.photoViewerScaleType == 501) R.id.setting_checkbox_fit_screen else R.id.setting_checkbox_fit_width
        // RadioGroup.check calls the change listener when the checked id changes, which then
        // updates the rows' activated state.
        binding.settingFitScreenRadiogroup.check(checkId)
    }

    override fun onResume() {
        super.onResume()
        // Restores the selection from preferences each time the screen becomes visible.
        updateScaleSelection()
        Nds.site(SCREEN)
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    companion object {
        val SCREEN = "SettingPhotoViewer"
    }

    private fun createSettingsPreferences(): SettingsPreferences = SettingsPreferences.getInstance(this)
}
