/*
 * Shows the family storage web page under a toolbar titled with the manage-members string.
 * onCreate inflates the binding, installs the layout and status bar color, adds the toolbar's back
 * button, then loads the page. Both back routes close the screen.
 */
package com.naver.android.ndrive.ui.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ToolbarActionBar
import com.naver.android.ndrive.ui.setting.AppThemeUtil as SettingUrlUtils
import com.naver.android.ndrive.ui.setting.WebBrowserUtil as WebViewSettings
import com.naver.android.ndrive.utils.ServerUrls
import com.naver.android.ndrive.core.databinding.FamilyDetailInfoBinding

class FamilyDetailInfoActivity : BaseActivity() {
    private lateinit var binding: FamilyDetailInfoBinding

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, FamilyDetailInfoActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Called from the toolbar's back button; it closes the screen without setting a result
         * code.
         */
        private fun onBackClick(
            activity: FamilyDetailInfoActivity,
            view: View,
        ) {
            activity.finish()
        }
    }

    private fun setupToolbar() {
        ToolbarActionBar(this, findViewById<Toolbar>(R.id.main_toolbar)).apply {
            setTitle(getString(R.string.family_manage_members), null)
            setLeftButton(ActionBarButtonType.BACK) { onBackClick(this@FamilyDetailInfoActivity, it) }
        }
    }

    private fun loadFamilyStorageWebPage() {
        // The family storage URL goes through getUrlWithMode before loading, and setDefault is
        // applied to the web view before loadUrl runs.
        val url = SettingUrlUtils.getUrlWithMode(this, ServerUrls.getFamilyStorageUrl().toString())
        binding.webView.apply {
            WebViewSettings.setDefault(this)
            loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // System back reports result code 1001 before closing, unlike the toolbar back button.
        setResult(1001)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FamilyDetailInfoBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)
        setStatusBarColor(ContextCompat.getColor(this, R.color.IDColorPrimary))
        // Order matters: binding must be assigned before loadFamilyStorageWebPage reads
        // binding.webView, and setupToolbar only finds main_toolbar after
        // setContentViewWithToolbar has installed the layout.
        setupToolbar()
        loadFamilyStorageWebPage()
    }
}
