/*
 * Shows the open-source license screen by placing its binding inside the base toolbar layout,
 * adding a toolbar with a back button and filling a text view from a bundled asset. onCreate must
 * call setContentView before loadLicenseText, because that call initializes the lateinit binding
 * the loader writes to.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.naver.android.ndrive.core.databinding.SettingOpenSourceLicenseActivityBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R
import java.io.IOException
import org.apache.commons.io.IOUtils

/**
 * 설정 > 프로그램 정보 > 오픈소스 라이센스 화면
 */
class SettingOpenSourceLicenseActivity: NDriveBaseActivity() {
    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    private lateinit var binding: SettingOpenSourceLicenseActivityBinding

    /**
     * The passed layout ID is not used; the base toolbar layout is installed and the license
     * binding is inflated and attached to its root view group.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_base_toolbar)

        val activityRoot = findViewById<ViewGroup>(R.id.base_root_layout)

        binding = SettingOpenSourceLicenseActivityBinding.inflate(layoutInflater, activityRoot, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_open_source_license_activity)

        setupToolbar()
        loadLicenseText()
    }

    private fun setupToolbar() {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)).apply {
            setTitle(getString(R.string.settings_program_info_license), null)
            // The back button hands off to the activity's standard back handling.
            setLeftButton(ActionbarMenuType.BACK) { handleBackClick(this@SettingOpenSourceLicenseActivity, it) }
        }
    }

    private fun handleBackClick(activity: SettingOpenSourceLicenseActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Reads license.txt from the app assets as a single string; an IOException leaves the text
     * view empty.
     */
    private fun loadLicenseText() = try {
        val text = IOUtils.toString(assets.open("license.txt"))
        binding.openSourceLicenseText.text = text
    } catch (e: IOException) {
        binding.openSourceLicenseText.text = null
    }
}
