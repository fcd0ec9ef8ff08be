/*
 * Shows the list of legal and terms documents from the settings screen and opens each one in an
 * external web browser when its row is tapped. The screen content is placed inside a shared
 * toolbar layout, and the binding is created during that setup. The action bar's back button
 * closes the screen. Each time the screen comes back to the front, a page view is sent to Nds
 * under the SCREEN name.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingAgreementDetailActivityBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.agreement.TermsUrls
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class SettingAgreementDetailActivity : NDriveBaseActivity() {

    /**
     * The layout id passed in is ignored: the base toolbar layout is set first, and this screen's
     * binding is then inflated into its root, so the toolbar and the content share one view tree.
     */
    override fun setContentView(view: Int) {
        super.setContentView(R.layout.activity_base_toolbar)
        val root = findViewById<ViewGroup>(R.id.base_root_layout)
        binding = SettingAgreementDetailActivityBinding.inflate(layoutInflater, root, true)
    }

    private lateinit var binding: SettingAgreementDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is only assigned inside the overridden setContentView, so this call must
        // come before bindClickListeners, or accessing the lateinit binding would throw.
        setContentView(R.layout.setting_agreement_detail_activity)

        initActionbar()
        bindClickListeners()
    }

    /**
     * Required overrides of NDriveBaseActivity; this screen takes no action on either outcome.
     */
    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    private fun initActionbar() {
        // The toolbar comes from activity_base_toolbar, so this lookup only works after
        // setContentView has run.
        val actionbarController: ActionbarController = ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
        actionbarController.setTitle(getString(R.string.settings_agreement_layout_title), null)
        actionbarController.setLeftButton(ActionbarMenuType.BACK, { onBackPressed() })
    }

    private fun bindClickListeners() {
        // Rows backed by TermsUrls pass through AppThemeUtil.getUrlWithMode, while the two fixed
        // web addresses below are opened exactly as written.
        binding.settingAgreementServiceInfoLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.NAVER_TERMS))
        }

        binding.settingAgreementPersonalInfoLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, "https://account.example/mobile/user/help/termAgree?m=viewTermAgree3")
        }

        binding.settingAgreementLocationLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, "https://policy.example/policy-mobile/term.html?type=3")
        }

        binding.settingAgreementPaidItemLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.PAYMENT_TERMS))
        }

        binding.settingAgreementMyboxPersonalInfoLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.PRIVACY_POLICY))
        }

        binding.settingAgreementMyboxLocationLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.LOCATION_TERMS))
        }

        binding.settingAgreementMyboxGiftLayout.setOnClickListener { view: View? ->
            WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.GIFT_TERMS))
        }
    }

    override fun onResume() {
        // This also runs when the user returns from the external browser, so each return is logged
        // as another visit to the screen.
        super.onResume()
        Nds.site(SCREEN)
    }

    companion object {
        /**
         * The name under which this screen is reported to Nds in onResume.
         */
        val SCREEN = "SettingLegalInfo"
    }
}
