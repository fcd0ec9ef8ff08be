/*
 * Hosts a billing web page, loaded from the launching intent's data URI, and turns the page's
 * navigations into native actions. shouldOverrideUrlLoading catches deep links: the "iab" host
 * starts a purchase, a restore or the store's subscription screen through the view model.
 * initViewModel collects the view model's outcome flows and shows each as a dialog or a new page
 * load. needsHistoryClear is the shared state between them: each reload after an outcome sets it,
 * and onPageFinished consumes it so Back cannot step into the finished flow.
 */
package com.naver.android.ndrive.ui.billing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.core.databinding.GoogleInAppBillingFragmentBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.scheme.SchemeHost
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener
import com.nhn.android.ndrive.R
import com.nhn.webkit.WebServicePlugin
import com.nhn.webkit.WebView

import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

class GoogleInAppBillingFragment : NDriveBaseFragment(), OnPageLoadingListener, WebServicePlugin.IWebServicePlugin {
    private val viewModel: GoogleInAppBillingViewModel by viewModels()
    /**
     * Inflated from the fragment's own layoutInflater on first access and kept for the fragment
     * instance; onCreateView only returns its root.
     */
    private val binding: GoogleInAppBillingFragmentBinding by lazy {
        GoogleInAppBillingFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Set in onViewCreated from the intent data; any read before that throws, since the property
     * is lateinit.
     */
    private lateinit var billingUrl: String
    private var actionbarController: ActionbarController? = null
    /**
     * Raised just before each loadUrl that follows a dialog or purchase result, and reset by
     * onPageFinished after it clears history once.
     */
    private var needsHistoryClear = false

    /**
     * Read once from the launching intent; a missing extra or a detached fragment gives false.
     * When true, both Close and Back end the whole task, not just the activity.
     */
    private val shouldFinishAndRemoveTask: Boolean by lazy {
        activity?.intent?.getBooleanExtra("argument_finish_and_remove_task", false) ?: false
    }

    private fun setupWebView() {
        binding.webView.setDefaultUserAgent(NDriveConstants.getAppName())
        binding.webView.setOnPageLoadingListener(this)
        // The cast throws if the fragment is detached, so this must run while an activity is
        // attached, as it does from onViewCreated.
        binding.webView.addJavascriptInterface(MobileApp(activity as FragmentActivity), "MobileApp")
        // Loaded last, so the listener and the script interface are already in place for the first
        // page.
        binding.webView.loadUrl(billingUrl)
    }

    private fun setupActionbar() {
        actionbarController = ActionbarController(activity as AppCompatActivity?, binding.toolbar).apply {
            setLeftButton(ActionbarMenuType.CLOSE) {
                if (shouldFinishAndRemoveTask) {
                    activity?.finishAndRemoveTask()
                } else {
                    activity?.finish()
                }
            }
            // The title is shown unless the intent explicitly passes false; a missing extra or a
            // null activity both default to showing it.
            if (activity?.intent?.getBooleanExtra("argument_need_actionbar_title", true) ?: true) {
                setTitleType(ActionbarTitleType.TITLE)
                setTitle(getString(R.string.settings_space_add_info_title), null)
            }
        }
    }

    private fun initViewModel() {
        // Each flow gets its own child coroutine, so a collect that keeps suspending does not hold
        // back the others.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                viewModel.isLoading.collect {
                    if (it) {
                        showProgressDelayed(true)
                    } else {
                        hideProgress()
                    }
                }
            }

            launch {
                // Code 3 picks the billing-unavailable message and any other code the generic
                // error. The dialog is not cancelable, so the only way out is OK, which reloads
                // billingUrl with history clearing.
                viewModel.billingResponseCode.collect { code ->
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            if (code == 3) {
                                R.string.dialog_iab_billing_unavailable
                            } else {
                                R.string.dialog_iab_error
                            },
                        )
                        .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                            needsHistoryClear = true
                            binding.webView.loadUrl(billingUrl)
                        }
                        .setCancelable(false)
                        .show()
                }
            }

            launch {
                // Codes 7, 3, 4, 1, -9090 and -9080 each map to their own message, and anything
                // else to the generic error. Only -9090 also changes the button and its target: it
                // reads as the restoration button and loads the buy-storage page, while every
                // other code reloads billingUrl.
                viewModel.purchaseResponseCode.collect { code ->
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            when (code) {
                                7 -> {
                                    R.string.dialog_iab_already_owned
                                }
                                3 -> {
                                    R.string.dialog_iab_billing_unavailable
                                }
                                4 -> {
                                    R.string.alert_iab_notsupport
                                }
                                1 -> {
                                    R.string.dialog_iab_canceled
                                }
                                -9090 -> {
                                    R.string.dialog_iab_pay_succ_pro_fail_restoration
                                }
                                -9080 -> {
                                    R.string.dialog_iab_using_anotherid
                                }
                                else -> R.string.dialog_iab_error
                            },
                        )
                        .setPositiveButton(
                            when (code) {
                                -9090 -> {
                                    R.string.dialog_iab_goto_restoration
                                }
                                else -> R.string.dialog_button_ok
                            },
                        ) { _, _ ->
                            needsHistoryClear = true
                            binding.webView.loadUrl(
                                when (code) {
                                    -9090 -> {
                                        DriveUrls.getBuyStorageUrl(context).toString()
                                    }
                                    else -> billingUrl
                                },
                            )
                        }
                        .setCancelable(false)
                        .show()
                }
            }

            launch {
                // A result of 10102 leads to the restoration page. Any other value shows the help
                // message, whose button first reloads billingUrl and then opens the help page in
                // an outside browser, so the app's page is already reset when the user returns.
                viewModel.purchaseApiResultCode.collect { code ->
                    if (code == 10102) {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.dialog_iab_pay_succ_pro_fail_restoration)
                            .setPositiveButton(R.string.dialog_iab_goto_restoration) { _, _ ->
                                needsHistoryClear = true
                                binding.webView.loadUrl(DriveUrls.getBuyStorageUrl(context).toString())
                            }
                            .setCancelable(false)
                            .show()
                    } else {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.dialog_iab_pay_succ_pro_fail_help)
                            .setPositiveButton(R.string.dialog_iab_goto_help) { _, _ ->
                                needsHistoryClear = true
                                binding.webView.loadUrl(billingUrl)
                                WebBrowserUtil.openWebBrowser(
                                    requireContext(),
                                    "https://m.help.naver.com/support/alias/cloud/cloud15.naver",
                                )
                            }
                            .setCancelable(false)
                            .show()
                    }
                }
            }

            launch {
                // The result is destructured into plan and payment names. A non-null plan loads
                // the purchase-complete page built from both; a null plan falls back to the
                // subscription page. No dialog is shown.
                viewModel.purchaseResult.collect { (planName, paymentName) ->
                    needsHistoryClear = true
                    binding.webView.loadUrl(
                        if (planName != null) {
                            DriveUrls.getPurchaseCompleteUrl(context, planName, paymentName)
                        } else {
                            DriveUrls.getMySubscriptionUrl(context)
                        }.toString(),
                    )
                }
            }

            launch {
                // Code -9070 gives the no-restore message, 8 the restoration failure, and anything
                // else the generic error. OK has no listener, so the dialog just closes; the page
                // is not reloaded and history is kept.
                viewModel.restoreResponseCode.collect { code ->
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            when (code) {
                                -9070 -> R.string.dialog_iab_no_restore
                                8 -> R.string.dialog_iab_restoration_fail
                                else -> R.string.dialog_iab_error
                            },
                        )
                        .setPositiveButton(R.string.dialog_button_ok, null)
                        .show()
                }
            }

            launch {
                // A result of 0 reports a successful restoration, 1001 a failed one, and any other
                // value the generic error. As with restore codes, nothing is reloaded.
                viewModel.restoreApiResultCode.collect { code ->
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            when (code) {
                                0 -> R.string.dialog_iab_restoration_succ
                                1001 -> R.string.dialog_iab_restoration_fail
                                else -> R.string.dialog_iab_error
                            },
                        )
                        .setPositiveButton(R.string.dialog_button_ok, null)
                        .show()
                }
            }
        }
    }

    /**
     * Gives the current host activity, or null once the fragment is detached.
     */
    override val parentActivity: Activity? get() = activity

    /**
     * Back first walks the WebView's history. Because history is cleared after each outcome
     * reload, Back on that page leaves the screen instead of returning to the old flow.
     */
    override fun onBackPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        if (shouldFinishAndRemoveTask) {
            activity?.finishAndRemoveTask()
        }
        // super's result is still returned after finishAndRemoveTask, so the caller sees the same
        // value either way.
        return super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    /**
     * The WebView is destroyed together with the view, after the base class has run its own
     * teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.webView.destroy()
    }

    override fun onPageFinished(webView: WebView?, s: String?) {
        // Only the first finished load after the flag is raised clears history; resetting it keeps
        // later navigations in the back stack.
        if (needsHistoryClear) {
            webView?.clearHistory()
            needsHistoryClear = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView and its timers stops page scripts while the fragment is not visible;
        // onResume restarts both.
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without a data URI the activity is finished and setup is skipped, so the lateinit
        // billingUrl is never read.
        activity?.intent?.data?.let {
            Timber.tag("Billing").d("Billing URL=$it")
            billingUrl = it.toString()
        } ?: run {
            activity?.finish()
            return
        }

        // The action bar comes first; initViewModel comes after setupWebView, so a dialog's reload
        // never runs before the WebView has its listener and first URL.
        setupActionbar()
        setupWebView()
        initViewModel()
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        requestUrl: String?,
    ): Boolean {
        Timber.d("Request URL=$requestUrl")
        // Returning false leaves the load to the WebView; only handled URLs return true.
        if (requestUrl == null) {
            return false
        }

        val uri = Uri.parse(requestUrl)

        activity?.let {
            if (SchemeHost.isDeepLink(it, uri)) {
                // The cleanup deep link opens the cleanup screen in place of the page load.
                if (SchemeHost.CLEANUP_CLOUD.check(uri.host)) {
                    activity?.let { CleanupMainActivity.startActivity(it, true) }
                    return true
                } else if (uri.host == "iab") {
                    // For "/purchase?productId=ABC" the ID becomes "abc" (lower-cased with
                    // Locale.ROOT, so the device locale cannot change the letters).
                    // checkPendingPurchase runs first and is handed the purchase as its callback;
                    // a missing productId is logged and passed to the view model instead of
                    // purchasing.
                    when (uri.path) {
                        "/purchase" -> {
                            activity?.let { activity ->
                                val productId = uri.getQueryParameter("productId")?.lowercase(Locale.ROOT)
                                if (productId != null) {
                                    viewModel.checkPendingPurchase(productId) {
                                        viewModel.purchase(activity, productId)
                                    }
                                } else {
                                    Timber.tag("Billing").e("Product ID is null. ($requestUrl)")
                                    viewModel.updateBillingResponseCodeUnAvailable()
                                }
                            }
                        }
                        "/restore" -> {
                            viewModel.restore()
                        }
                        "/cancel" -> {
                            // Opens the store's subscription page in whatever app handles the view
                            // intent.
                            startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse("https://play.google.com/store/account/subscriptions")
                                },
                            )
                        }
                    }
                    // Every iab URL is consumed, even one with an unknown path, so the WebView
                    // never loads it.
                    return true
                }
            }
        }

        // Other URLs marked external=true go to another app in a new task. If no app can handle
        // one, a warning is logged and execution falls through to false, so the WebView loads it
        // itself.
        if (uri.getBooleanQueryParameter("external", false)) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                return true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }

        return false
    }

    override fun startActivityForResultOnFr(
        intent: Intent,
        requestCode: Int,
    ) {
        // Starts the activity from this fragment, so its result comes back through the fragment
        // rather than the activity.
        startActivityForResult(intent, requestCode)
    }
}
