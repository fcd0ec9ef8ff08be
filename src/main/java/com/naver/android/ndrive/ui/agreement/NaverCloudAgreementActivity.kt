/*
 * Shows a terms-agreement screen where the user ticks terms, and the agree button stays disabled
 * until the required ones are ticked. The agreement is then submitted in two stages through
 * AgreementViewModel. Clicking agree sends users whose stored age is below 14 to
 * AdultCheckBrowserActivity, and an OK result with request code 4092 resumes the flow; for
 * everyone else, the view model agrees the common terms directly. A zero nidResponseCode leads to
 * submitAgreedTerms, and a zero responseCode finishes the activity with RESULT_OK. Checkbox state
 * lives only in the views, and refreshCheckStates keeps the check-all box and the agree button in
 * step after each toggle.
 */
package com.naver.android.ndrive.ui.agreement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.naver.android.ndrive.core.databinding.NaverCloudAgreementActivityBinding
import com.naver.android.ndrive.model.user.Term
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.SystemBarUtils
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.rennedex.mybox.base.login.NaverLogin

class NaverCloudAgreementActivity : BaseActivity() {
    private val viewModel: AgreementViewModel by viewModels()

    private val binding: NaverCloudAgreementActivityBinding by lazy { NaverCloudAgreementActivityBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Callers compare this code in their own onActivityResult to read the RESULT_OK set by
         * handleResponseCode.
         */
        const val REQUEST_CODE = 2827

        @JvmStatic
        fun startActivityForResult(activity: Activity) {
            val intent = Intent(activity, NaverCloudAgreementActivity::class.java).apply {
                // If this activity is already running in the task, CLEAR_TOP with SINGLE_TOP
                // closes the activities above it and delivers the intent to that existing instance
                // instead of creating another one.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 성인인증 화면의 결과
        if (requestCode == 4092) {
            // Only RESULT_OK continues to the terms submission; any other result leaves the
            // checkboxes and the agree button as they were.
            when (resultCode) {
                Activity.RESULT_OK -> submitAgreedTerms()
                else -> {
                    // 성인인증 처리가 되지 않은 경우이므로 아무 일도 하지 않는다.
                }
            }
        } else {
            // Other request codes fall through to BaseActivity handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun submitAgreedTerms() {
        // The gift box counts only while its layout is visible, because setAllTermsChecked can
        // tick it when hidden; the visibility test stops a hidden but ticked box from choosing the
        // all-terms branch.
        val agreedTerms = when (binding.termGiftLayout.visibility == View.VISIBLE && binding.termGiftCheckBox.isChecked) {
            true -> {
                // 선물하기에 동의한 경우. 모든 약관 동의 적용.
                val currentTerms = UserPreferences.getInstance(applicationContext).terms
                Term.makeAgreeAllTerms(currentTerms)
            }
            else -> {
                // 선물하기 항목이 없거나 동의하지 않은 경우. 제3자 제공 동의만 적용.
                listOf(Term("THIRD_PARTY", true))
            }
        }

        // The outcome comes back later through viewModel.responseCode and is handled by
        // handleResponseCode.
        viewModel.acceptTerms(agreedTerms)
    }

    private fun initViews() {
        // Row visibility is decided once from the stored terms here and is not recomputed later on
        // this screen.
        val currentTerms = UserPreferences.getInstance(applicationContext).terms
        // 제3자 제공 동의 약관이 있으면 관련 약관 항목을 노출한다.
        when (Term.hasThirdPartyAgreement(currentTerms)) {
            true -> {
                binding.termNaverLayout.isVisible = true
                binding.termNaverCloudLayout.isVisible = true
                binding.termLocationLayout.isVisible = true
                binding.termPrivacyText.isVisible = true
            }
            else -> {
                binding.termNaverLayout.isVisible = false
                binding.termNaverCloudLayout.isVisible = false
                binding.termLocationLayout.isVisible = false
                binding.termPrivacyText.isVisible = false
            }
        }
        // 선물하기 항목이 있을 경우, 선물하기 약관 노출
        binding.termGiftLayout.isVisible = Term.hasSendGiftAgreement(currentTerms)

        // 전체동의
        binding.checkAllLayout.setOnClickListener(::onCheckAllClicked)
        // 약관 선택 및 이벤트 동작을 위해 클릭 리스너를 설정한다.
        binding.termNaverCheckBox.setOnClickListener(::onNaverTermClicked)
        binding.termNaverCloudCheckBox.setOnClickListener(::onNaverCloudTermClicked)
        binding.termLocationCheckBox.setOnClickListener(::onLocationTermClicked)
        binding.termGiftCheckBox.setOnClickListener(::onGiftTermClicked)
        // 약관보기 클릭시, 해당 약관 웹페이지를 연다.
        binding.termNaverText.setOnClickListener(::onNaverTermTextClicked)
        binding.termNaverCloudText.setOnClickListener(::onNaverCloudTermTextClicked)
        binding.termLocationText.setOnClickListener(::onLocationTermTextClicked)
        binding.termGiftText.setOnClickListener(::onGiftTermTextClicked)
        binding.termPrivacyText.setOnClickListener(::onPrivacyTermTextClicked)
        // 초기상태 동의하기 버튼 비활성화
        binding.agreeButton.isEnabled = false
        // 동의하기 버튼이 클릭되면, 약관 동의를 요청한다.
        binding.agreeButton.setOnClickListener(::onAgreeButtonClicked)
    }

    private fun onCheckAllClicked(v: View) {
        // The new state is the inverse of the check-all box: tapping while it shows checked clears
        // all four boxes, and otherwise ticks all four, including gift.
        setAllTermsChecked(!binding.checkAllCheckBox.isChecked)
        refreshCheckStates()
    }

    private fun onNaverTermClicked(v: View) {
        binding.termNaverCheckBox.isChecked = !binding.termNaverCheckBox.isChecked
        refreshCheckStates()
    }

    private fun onAgreeButtonClicked(v: View) {
        requestNidAgreement()
    }

    private fun onNaverCloudTermClicked(v: View) {
        binding.termNaverCloudCheckBox.isChecked = !binding.termNaverCloudCheckBox.isChecked
        refreshCheckStates()
    }

    private fun onLocationTermClicked(v: View) {
        binding.termLocationCheckBox.isChecked = !binding.termLocationCheckBox.isChecked
        refreshCheckStates()
    }

    private fun onGiftTermClicked(v: View) {
        binding.termGiftCheckBox.isChecked = !binding.termGiftCheckBox.isChecked
        refreshCheckStates()
    }

    private fun onNaverTermTextClicked(v: View) {
        openWebPage(AppThemeUtil.getUrlWithMode(this, TermsUrls.NAVER_TO_CLOUD_TERMS))
    }

    private fun onNaverCloudTermTextClicked(v: View) {
        openWebPage(AppThemeUtil.getUrlWithMode(this, TermsUrls.CLOUD_TO_NAVER_TERMS))
    }

    private fun onLocationTermTextClicked(v: View) {
        openWebPage(AppThemeUtil.getUrlWithMode(this, TermsUrls.LOCATION_TERMS))
    }

    private fun onGiftTermTextClicked(v: View) {
        openWebPage(AppThemeUtil.getUrlWithMode(this, TermsUrls.GIFT_TERMS))
    }

    private fun onPrivacyTermTextClicked(v: View) {
        openWebPage(AppThemeUtil.getUrlWithMode(this, TermsUrls.PRIVACY_TERMS))
    }

    private fun requestNidAgreement() {
        // The age is read from preferences at click time, not cached.
        val age: Int = UserPreferences.getInstance(this).userAge
        when {
            // An age of 13 opens AdultCheckBrowserActivity and continues in onActivityResult,
            // while 14 or more goes straight to the view model.
            age < 14 -> {
                AdultCheckBrowserActivity.startActivityForResult(this, "118", "77")
            }
            else -> {
                viewModel.agreeNidCommonTerms(applicationContext)
            }
        }
    }

    /**
     * Driven by the viewModel.isLoading observer registered in onCreate.
     */
    private fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun handleNidResponseCode(responseCode: Int) {
        // Zero means the common-terms step succeeded; only then are this screen's ticked terms
        // sent.
        if (responseCode == 0) {
            submitAgreedTerms()
        } else {
            DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.ELSE, responseCode)
            // Any non-zero code shows a toast and requests logout; this method does not finish the
            // activity.
            NaverLogin.requestLogout(this, false)
        }
    }

    private fun handleResponseCode(responseCode: Int) {
        // On zero the caller receives RESULT_OK; otherwise an error dialog is shown and the screen
        // stays open, so agree can be pressed again.
        if (responseCode == 0) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            DialogHelper.showErrorDialog(
                this,
                ErrorDialogHelper.ServerType.API_SERVER,
                responseCode,
                null,
            )
        }
    }

    private fun openWebPage(url: String) {
        WebBrowserUtil.openNewWebBrowser(this, url)
    }

    private fun updateAgreeButtonState() {
        // Only the three required terms gate the button; with all three ticked and gift unticked,
        // the button is enabled.
        binding.agreeButton.isEnabled = binding.termNaverCheckBox.isChecked &&
            binding.termNaverCloudCheckBox.isChecked &&
            binding.termLocationCheckBox.isChecked
    }

    /**
     * The gift box is set even while its layout is hidden; visibility is checked later, where the
     * value is read.
     */
    private fun setAllTermsChecked(checked: Boolean) {
        binding.termNaverCheckBox.isChecked = checked
        binding.termNaverCloudCheckBox.isChecked = checked
        binding.termLocationCheckBox.isChecked = checked
        binding.termGiftCheckBox.isChecked = checked
    }

    private fun updateCheckAllState() {
        // Example: with all three required boxes ticked and gift hidden, check-all shows ticked;
        // if gift is visible and unticked, check-all shows unticked.
        var checked = binding.termNaverCheckBox.isChecked &&
            binding.termNaverCloudCheckBox.isChecked &&
            binding.termLocationCheckBox.isChecked

        // 선물하기는 표시된 상태에서만 체크
        if (binding.termGiftLayout.visibility == View.VISIBLE) {
            checked = checked &&
                binding.termGiftCheckBox.isChecked
        }
        binding.checkAllCheckBox.isChecked = checked
    }

    private fun refreshCheckStates() {
        // Called after every toggle, so both derived states always follow the current checkbox
        // values.
        updateCheckAllState()
        updateAgreeButtonState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        // The first access to binding inflates the layout lazily, so the views exist before
        // initViews wires them.
        setContentView(binding.root)
        SystemBarUtils.applySystemBarAndCutoutInsets(binding.root)
        initViews()

        // Observers are bound to this activity's lifecycle, so results are delivered only while
        // the screen is active and are dropped when it is destroyed.
        viewModel.isLoading.observe(this) { setLoadingVisible(it) }
        viewModel.nidResponseCode.observe(this, ::handleNidResponseCode)
        viewModel.responseCode.observe(this, ::handleResponseCode)
    }
}
