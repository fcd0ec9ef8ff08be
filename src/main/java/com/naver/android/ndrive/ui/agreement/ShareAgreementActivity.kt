/*
 * Shows the share terms page in a web view and records the user's agreement with the server.
 * onCreate sets the layout and wires the accept button and the web view defaults. The page itself
 * loads only when the base class calls onBaseWorkDone. Accepting shows progress and calls the
 * agree API on the IO dispatcher. On success it saves the share-agree flag, returns RESULT_OK and
 * finishes; every failure kind shows an error dialog instead.
 */
package com.naver.android.ndrive.ui.agreement

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.core.databinding.ShareAgreementActivityBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 약관 동의 화면
 * 약관 주소를 표시해주는 화면
 */
class ShareAgreementActivity : NDriveBaseActivity() {

    /**
     * Lazy, so layoutInflater is first read in onCreate, once the activity can provide it.
     */
    private val binding: ShareAgreementActivityBinding by lazy { ShareAgreementActivityBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Request code for callers that start this screen for a result.
         */
        const val REQUEST_CODE = 3862

        private const val SCREEN = "FirstShareAgreement"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a return from the background is counted again.
        Nds.site(SCREEN)
    }

    private fun initViews() {
        binding.acceptLayout.setOnClickListener {
            onAcceptClicked(it)
        }
        binding.webView.apply {
            WebBrowserUtil.setDefault(this)
        }
    }

    private fun onAcceptClicked(view: View) {
        requestSetShareAgreeUserInfo()
    }

    private fun requestSetShareAgreeUserInfo() {
        showProgress()

        // lifecycleScope cancels the request if the activity is destroyed, so the result branch
        // never runs on a dead screen.
        lifecycleScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NDRIVE) {
                EmsApis.client.agreeShareTerms()
            }

            // Progress is hidden before branching so every outcome clears it.
            hideProgress()

            // A network error has no server or HTTP code, so a fixed -100 is passed to the dialog.
            when (result) {
                is ResultWrapper.Success -> {
                    // Stored before finishing so the caller can read the flag when it receives
                    // RESULT_OK.
                    UserPreferences.getInstance(applicationContext).setShareAgree(true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is ResultWrapper.ApiError -> showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result.result.resultCode)
                is ResultWrapper.NetworkError -> showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, -100)
                is ResultWrapper.HttpError -> showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result.code)
            }
        }
    }

    override fun onBaseWorkDone() {
        // The terms URL is adjusted to the current theme mode before loading.
        binding.webView.loadUrl(AppThemeUtil.getUrlWithMode(this, TermsUrls.SHARE_AGREE_TERMS))
    }

    /**
     * On failure the web view stays blank while the accept button still works.
     */
    override fun onBaseWorkFailed() {
        // NOOP
    }
}
