/*
 * Shows the installed version and, when preferences hold a newer version code, an update button,
 * plus buttons for the store listing, two web pages and the open-source license screen.
 * updateVersionInfo runs on every resume and compares a fixed current version code against the
 * code stored in AppPreferences, so new data saved elsewhere shows on return. Each button leaves
 * this screen: the store opens through an ACTION_VIEW intent, the web pages through
 * WebBrowserUtil, and the license list through an explicit intent.
 */
package com.naver.android.ndrive.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingProgramInfoActivityBinding
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class SettingProgramInfoActivity : NDriveBaseActivity() {
    private lateinit var binding: SettingProgramInfoActivityBinding

    /**
     * Created on first use, after the activity has a context.
     */
    private val appPreferences by lazy { createAppPreferences() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_program_info_activity)
        setupActionbar()
        setupListeners()
    }

    /**
     * The passed id is ignored; the toolbar base layout is set and the binding is attached under
     * base_root_layout.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_base_toolbar)
        binding = SettingProgramInfoActivityBinding.inflate(
            layoutInflater,
            findViewById(R.id.base_root_layout),
            true,
        )
    }

    private fun setupActionbar() {
        ActionbarController(this, findViewById(R.id.toolbar)).apply {
            setTitle(getString(R.string.settings_info_program), null)
            setLeftButton(ActionbarMenuType.BACK) { onBackClick() }
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun setupListeners() {
        binding.updateBtn.setOnClickListener { onUpdateClick() }
        binding.mobileWebBtn.setOnClickListener { onMobileWebClick() }
        binding.applicationBtn.setOnClickListener { onApplicationClick() }
        binding.licenseBtn.setOnClickListener { onLicenseClick() }
    }

    /**
     * Tries the market scheme first. If startActivity throws, for example when no app handles that
     * scheme, the same intent is reused with the store web page; the NEW_TASK flag set before the
     * failure stays on it.
     */
    private fun onUpdateClick() {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.data = Uri.parse("market://details?id=com.nhn.android.ndrive")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            intent.data = Uri.parse("http://play.google.com/store/apps/details?id=com.nhn.android.ndrive")
            startActivity(intent)
        }
    }

    private fun onMobileWebClick() {
        WebBrowserUtil.openNewWebBrowser(this, "http://m.portal.example")
    }

    private fun onApplicationClick() {
        WebBrowserUtil.openNewWebBrowser(this, "https://m.portal.example/services.html?t=app")
    }

    private fun onLicenseClick() {
        val intent = Intent(this, SettingOpenSourceLicenseActivity::class.java)
        startActivity(intent)
    }

    private fun updateVersionInfo() {
        // May be null; it is passed to String.format below as is.
        val latestVersionName = appPreferences.newAppVersionName
        val newAppVersionCode = appPreferences.newAppVersionCode
        // The stored code is a string: null or a string with non-digit characters gives 0, which
        // never exceeds the current code, so the update button stays hidden.
        val latestVersionCode = if (newAppVersionCode != null && TextUtils.isDigitsOnly(newAppVersionCode)) {
            newAppVersionCode.toInt()
        } else {
            0
        }
        val currentVersionCode = 5045500
        // Example: a stored "5045600" gives 5045600, which is greater than 5045500, so the button
        // is shown; "abc" gives 0 and the button is hidden.
        val hasNewVersion = currentVersionCode < latestVersionCode
        // 현재버전
        binding.settingsProgramInfoCurrentVersionText.text = "5.4.55"
        // 최신버전이 있을경우 업데이트 버튼 표시
        binding.updateBtn.visibility = if (hasNewVersion) View.VISIBLE else View.GONE
        // Filled in on every call, even when the update button is hidden.
        binding.updateText.text = String.format(resources.getString(R.string.settings_program_info_new_version_update), latestVersionName)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so version data saved while the screen was in the background is
        // picked up.
        updateVersionInfo()
        Nds.site(SCREEN)
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    companion object {
        val SCREEN = "SettingProgramInfo"
    }

    private fun createAppPreferences(): AppPreferences = AppPreferences.getInstance(this)
}
