/*
 * Gates opening the offerwall behind an NBT service agreement request and a one-time onboarding
 * guide. onCreate sets up the views first: it shows progress and, only when the guide flag is set,
 * the guide layout with a disabled confirm button. It then collects the view model's result flows
 * and sends the agreement request. On success, the offerwall opens at once if there is no guide;
 * otherwise confirm is enabled. Errors show a dialog, and closing that dialog finishes the
 * activity.
 */
package com.naver.android.ndrive.ui.point

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.activity.viewModels

import co.vellezo.offerwall.Vellezo

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.core.databinding.ActivityPointEntryBinding
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.utils.StringExtensions.toHtml
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R

import kotlinx.coroutines.launch

class MyPointBoxEntryActivity : NDriveBaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyPointBoxEntryActivity::class.java)
        }
    }

    val viewModel: MyPointBoxEntryViewModel by viewModels()

    val binding by lazy {
        ActivityPointEntryBinding.inflate(layoutInflater)
    }

    private val appFirstRunPreferences by lazy {
        AppFirstRunPreferences.getInstance(NaverNDriveApplication.context)
    }

    /**
     * Read once when the activity object is constructed, so the value stays fixed for this
     * instance even after confirm clears the stored preference.
     */
    var shouldShowGuide = appFirstRunPreferences.shouldShowPointBoxOnBoardingGuide()

    private fun initViewModels() {
        launchRepeatOnLifecycle {
            launch {
                viewModel.onNbtAgreementResponseSuccess.collect {
                    hideProgress()
                    if (!shouldShowGuide) {
                        Vellezo.showOfferwall()
                        finish()
                    } else {
                        binding.confirm.isEnabled = true
                    }
                }
            }

            launch {
                viewModel.onNbtAgreementErrorDialog.collect {
                    hideProgress()
                    showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
                }
            }
        }
        // Called on every onCreate, after the collectors are registered, so a recreated activity
        // sends the request again.
        viewModel.requestNbtServiceAgreement()
    }

    private fun initViews() {
        showProgress()

        // Without the guide, no content view is set and only the progress indicator is visible
        // until the request resolves.
        if (shouldShowGuide) {
            setContentView(binding.root)
            setStatusBarColor(Color.parseColor("#5444d4"))

            binding.onboardingTitle.text =
                getString(R.string.mybox_point_onboarding_title).toHtml()

            binding.onboardingDescription.text =
                getString(R.string.mybox_point_onboarding_description)

            // Stays disabled until the agreement succeeds, so confirm cannot open the offerwall
            // before the request completes.
            binding.confirm.isEnabled = false
            binding.confirm.setOnClickListener {
                // The flag is cleared only here, so leaving without confirming shows the guide
                // again on the next visit.
                appFirstRunPreferences.setShouldShowPointBoxOnBoardingGuide(false)
                Vellezo.showOfferwall()
                finish()
            }
        }
    }

    override fun onCancelProgressDialog(tag: String) {
        super.onCancelProgressDialog(tag)
        // Without the guide there is no layout to stay on, so cancelling progress closes the
        // screen.
        if (!shouldShowGuide) {
            finish()
        }
    }

    override fun onDialogCancel(type: DialogType?) {
        super.onDialogCancel(type)
        finish()
    }

    override fun onDialogClick(type: DialogType?, index: Int) {
        super.onDialogClick(type, index)
        // Any dialog button closes the screen, just as a cancel does.
        finish()
    }

    override fun onBaseWorkFailed() {

    }

    override fun onBaseWorkDone() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before initViewModels: showProgress here pairs with the hideProgress calls in
        // the result handlers.
        initViews()
        initViewModels()
    }
}
