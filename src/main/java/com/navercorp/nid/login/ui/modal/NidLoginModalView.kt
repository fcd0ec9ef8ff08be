/*
 * Shows a draggable bottom-sheet login modal that signs the user in with an id and password, and
 * also offers passkey, Google, Line and Facebook sign-in and web pages for finding an account or
 * signing up. Typed credentials go through performLogin into
 * NidLoginModalViewModel.loginAndGetToken. Browser and identity-provider results come back through
 * activity-result launchers and feed loginByIDPAccessToken. LiveData observers then dismiss the
 * sheet and report onSuccess or onCancel to the activity-scoped view model. The nullable binding
 * is valid only between onCreateView and onDestroyView. The keyboard state comes from a layout
 * listener that is attached only between onResume and onPause.
 */
package com.navercorp.nid.login.ui.modal

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.NidSdk
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.core.R
import com.navercorp.nid.core.ext.setOnThrottledClickListener
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.legacy.util.OTPUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.databinding.NidLoginModalViewBinding
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.passkey.ui.viewmodel.PasskeyViewModel
import com.navercorp.nid.login.passkey.ui.widget.PasskeyFocusBubble
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.login.ui.popup.FindAndSignUpPopupWindow
import com.navercorp.nid.login.ui.viewmodel.NidLoginModalViewModel
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import com.navercorp.nid.login.ui.widget.NidLoginFormView
import com.navercorp.nid.login.ui.widget.NidModalHeaderView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.toast.NidCustomToast
import com.navercorp.nid.utils.NidDeviceInfo

/**
 * The fragment is the single host for every login path in the modal, and every path ends by
 * calling dismissAllowingStateLoss followed by an onSuccess or onCancel call on activityViewModel.
 */
internal class NidLoginModalView : BottomSheetDialogFragment() {

    /**
     * This view model is scoped to the host activity, so onSuccess and onCancel reach the
     * activity; the two view models below are scoped to this fragment.
     */
    internal val activityViewModel: NidModalViewActivityViewModel by activityViewModels()
    internal val viewModel: NidLoginModalViewModel by viewModels()
    internal val passkeyViewModel: PasskeyViewModel by viewModels()

    /**
     * Set in onCreateView and reset to null in onDestroyView; every binding!! access in this class
     * assumes the view currently exists.
     */
    internal var binding: NidLoginModalViewBinding? = null
    /**
     * Built on the application context, and created lazily, so its first use must happen while the
     * fragment is attached because requireContext is called then.
     */
    internal val customToast: NidCustomToast by lazy { NidCustomToast(requireContext().applicationContext) }

    /**
     * Created on first use from the fragment's LocalBroadcastManager and passed into each login
     * call on the view model.
     */
    internal val broadcastSender: NidBroadcastSender by lazy {
        NidBroadcastSender(LocalBroadcastManager.getInstance(requireContext()))
    }
    /**
     * Read once from the SDK's extra parameters; a missing key or a non-Boolean value gives false,
     * and the find-id guide popup then never opens.
     */
    internal val findIdModalFlag: Boolean by lazy {
        NaverLoginSdk.loginExtraParams[LoginDefine.FLAG_FIND_ID_KEY] as? Boolean ?: false
    }

    /**
     * Only globalLayoutListener changes this flag, and the clean-up there runs only on the change
     * from open to closed.
     */
    private var isKeyboardOpen = false

    /**
     * These three values are filled by initData from the expired-session data: passedId prefills
     * the id field, message is shown as a toast, and isAuthOnly is passed into loginAndGetToken.
     */
    private var passedId: String? = null
    private var message: String? = null
    private var isAuthOnly = false

    //webBrowserLoginLauncher
    private val webBrowserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            NidLog.d(TAG, "webBrowserLauncher | resultCode : ${result.resultCode}")

            // This check comes before any result code is looked at, so while the passkey flag is
            // set, even a 720 result opens the passkey bridge instead of finishing the login here.
            if (passkeyViewModel.showPasskeyPageAfterWebViewClose) {
                activityViewModel.openPasskeyBridge(forceClose = false)
                return@registerForActivityResult
            }

            // Codes 710 and 711 both finish the login by access token with no intent and differ
            // only in isSignUpSuccess. Result codes not listed here, such as RESULT_CANCELED, are
            // ignored.
            when (result.resultCode) {
                710 -> {
                    viewModel.loginByIDPAccessToken(
                        isIdpWebLogin = false,
                        isSignUpSuccess = false,
                        intent = null,
                        otp = OTPUtil.getOTP(requireContext()),
                        deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                        loginLocaleCode = DeviceUtil.getLocale(requireContext()),
                        broadcastSender = broadcastSender
                    )
                }
                711 -> {
                    viewModel.loginByIDPAccessToken(
                        isIdpWebLogin = false,
                        isSignUpSuccess = true,
                        intent = null,
                        otp = OTPUtil.getOTP(requireContext()),
                        deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                        loginLocaleCode = DeviceUtil.getLocale(requireContext()),
                        broadcastSender = broadcastSender
                    )
                }
                // 로그인 성공
                720 -> {
                    // The sheet is dismissed before success is reported; allowing state loss
                    // avoids an exception when the activity has already saved its state.
                    dismissAllowingStateLoss()
                    activityViewModel.onSuccess()
                }
                // fail
                NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL -> {
                    // The error toast appears only when the extra holds non-empty text; otherwise
                    // the failure shows nothing to the user.
                    val errorMessage = result.data?.getStringExtra(" RESULT_TEXT")
                    if (!errorMessage.isNullOrEmpty()) {
                        customToast.show(errorMessage)
                    }
                }
                Activity.RESULT_OK -> {
                    NidLog.d(TAG, "data : ${result.data}")

                    // Missing data or missing extras leave both flags false.
                    val isLoginSuccess =
                        result.data?.getBooleanExtra("IS_LOGIN_SUCCESS", false)
                            ?: false
                    val isJoinSuccess =
                        result.data?.getBooleanExtra("IS_JOIN_SUCCESS", false)
                            ?: false

                    // On success the modal stays open until the passkey eligibility check calls
                    // back; dismissal and onSuccess happen inside that callback. When login did
                    // not succeed, nothing happens.
                    if (isLoginSuccess) {
                        passkeyViewModel.getPasskeyEligibility(activityViewModel.entryPoint, isJoinSuccess) {
                            dismissAllowingStateLoss()
                            activityViewModel.onSuccess()
                        }
                    }
                }
            }
        }

    //idpLoginLauncher
    private val googleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            NidLog.d(TAG, "called googleLoginLauncher()")
            NidLog.d(TAG, "googleLoginLauncher() | resultCode : ${result.resultCode}")

            // Only RESULT_CANCELED and RESULT_OK are handled; any other result code from the
            // Google flow does nothing at all.
            if (result.resultCode == Activity.RESULT_CANCELED) {
                customToast.show(binding!!.root.context.getString(R.string.nid_idp_cancel))
                return@registerForActivityResult
            } else if (result.resultCode == Activity.RESULT_OK) {
                // The provider is nullable, so when Google sign-in is not configured the intent is
                // null and the no-result toast is shown below.
                val idpIntent = NaverLoginSdk.googleIDProvider?.onActivityResult(
                    Activity.RESULT_OK,
                    result.resultCode,
                    result.data
                )
                if (idpIntent != null) {

                    NidLog.d(TAG, "googleLoginLauncher() | intent : $idpIntent")
                    viewModel.loginByIDPAccessToken(
                        isIdpWebLogin = true,
                        isSignUpSuccess = false,
                        intent = idpIntent,
                        otp = OTPUtil.getOTP(requireContext()),
                        deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                        loginLocaleCode = DeviceUtil.getLocale(requireContext()),
                        broadcastSender = broadcastSender
                    )

                } else {
                    customToast.show(binding!!.root.context.getString(R.string.nid_idp_no_result))
                }
            }
        }
    //idpLoginLauncher
    private val lineLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            NidLog.d(TAG, "called lineLoginLauncher()")
            NidLog.d(TAG, "lineLoginLauncher() | resultCode : ${result.resultCode}")

            // Unlike the Google launcher, the Line launcher passes every result code, including
            // cancel, to the provider and relies on a null intent to show the no-result toast.
            val idpIntent = NaverLoginSdk.lineIDProvider?.onActivityResult(
                Activity.RESULT_OK,
                result.resultCode,
                result.data
            )

            if (idpIntent != null) {
                NidLog.d(TAG, "lineLoginLauncher() | idpIntent : $idpIntent")
                viewModel.loginByIDPAccessToken(
                    isIdpWebLogin = true,
                    isSignUpSuccess = false,
                    intent = idpIntent,
                    otp = OTPUtil.getOTP(requireContext()),
                    deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                    loginLocaleCode = DeviceUtil.getLocale(requireContext()),
                    broadcastSender = broadcastSender
                )

            } else {
                customToast.show(binding!!.root.context.getString(R.string.nid_idp_no_result))
            }
        }

    //idpLoginLauncher
    private val facebookLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            NidLog.d(TAG, "called facebookLoginLauncher()")
            NidLog.d(TAG, "facebookLoginLauncher() | resultCode : ${result.resultCode}")

            // The Facebook launcher handles results the same way as the Line launcher: any result
            // code goes to the provider, and a null intent means no result.
            val idpIntent = NaverLoginSdk.facebookIDProvider?.onActivityResult(
                Activity.RESULT_OK,
                result.resultCode,
                result.data
            )
            if (idpIntent != null) {
                NidLog.d(TAG, "facebookLoginLauncher() | idpIntent : $idpIntent")
                viewModel.loginByIDPAccessToken(
                    isIdpWebLogin = true,
                    isSignUpSuccess = false,
                    intent = idpIntent,
                    otp = OTPUtil.getOTP(requireContext()),
                    deviceId = DeviceUtil.getUniqueDeviceId(requireContext()),
                    loginLocaleCode = DeviceUtil.getLocale(requireContext()),
                    broadcastSender = broadcastSender
                )
            } else {
                customToast.show(binding!!.root.context.getString(R.string.nid_idp_no_result))
            }
        }

    /**
     * Created on first access, so formId and formKey are captured once at that point and reused by
     * all three links for the lifetime of the fragment.
     */
    private val findAndSignUpPopupWindow: FindAndSignUpPopupWindow by lazy {
        val formId = viewModel.formId
        val formKey = viewModel.formKey
        FindAndSignUpPopupWindow(
            context = requireContext(),
            callback = object : FindAndSignUpPopupWindow.Callback {
                override fun onClickFindId() {
                    // Each link fills a string-resource template with formId and then formKey
                    // through String.format. It opens through launchWebBrowser, so the page's
                    // result comes back to webBrowserLauncher.
                    val naverUrl = String.format(
                        NidAppContext.getString(com.navercorp.nid.login.R.string.nid_url_found_id),
                        formId,
                        formKey
                    )
                    val browserIntent = NidWebBrowserActivity.getIntent(
                        context = requireContext(),
                        url = naverUrl,
                        disableLoginButton = false
                    )
                    launchWebBrowser(browserIntent)
                }

                override fun onClickFindPassword() {
                    val naverUrl = String.format(
                        NidAppContext.getString(com.navercorp.nid.login.R.string.nid_url_found_pw),
                        formId,
                        formKey
                    )
                    val browserIntent = NidWebBrowserActivity.getIntent(
                        context = requireContext(),
                        url = naverUrl,
                        disableLoginButton = false
                    )
                    launchWebBrowser(browserIntent)
                }

                override fun onClickSignUp() {
                    // The sign-up link uses the real-name template when the activity view model
                    // asks for it, and opens with getIntentModalViewOnly instead of getIntent.
                    val naverUrl = if (activityViewModel.isRealName) {
                        String.format(
                            NidAppContext.getString(com.navercorp.nid.login.R.string.nid_url_sign_up_is_realname),
                            formId,
                            formKey
                        )
                    } else {
                        String.format(
                            NidAppContext.getString(com.navercorp.nid.login.R.string.nid_url_sign_up),
                            formId,
                            formKey
                        )
                    }
                    val browserIntent = NidWebBrowserActivity.getIntentModalViewOnly(
                        context = requireContext(),
                        url = naverUrl,
                        disableLoginButton = false
                    )
                    launchWebBrowser(browserIntent)
                }

                // Dismissing the popup undoes showFindAndSignUpPopupWindow: it rotates the option
                // icon back from 180 to 0 and restores accessibility focus on the sheet's
                // sections. runCatching swallows any exception here, including the one binding!!
                // throws when the binding is already null.
                override fun onDismiss() {
                    NidLog.d(TAG, "called onDismiss()")
                    runCatching {
                        binding!!.header.setOptionIconRotation(0F)
                        binding!!.handle.addAccessibilityFocus()
                        binding!!.header.addAccessibilityFocus()
                        binding!!.loginForm.addAccessibilityFocus()
                        binding!!.loginButton.addAccessibilityFocus()
                        binding!!.socialLoginContainer.addAccessibilityFocus()
                    }
                }
            })
    }

    /**
     * The transition is overridden right after launch so that the custom animation applies to the
     * activity that was just started; this happens only when the flag is on.
     */
    internal fun launchWebBrowser(intent: Intent) {
        webBrowserLauncher.launch(intent)
        if (LoginDefine.IS_TRANSITION_WEBVIEW) {
            requireActivity().overridePendingTransition(
                LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID
            )
        }
    }

    /**
     * The popup drops below the given anchor, and accessibility focus is removed from the sheet's
     * sections so that screen readers stay inside the popup until its onDismiss restores focus.
     */
    private fun showFindAndSignUpPopupWindow(view: View) {
        findAndSignUpPopupWindow.showAsDropDown(view)

        binding!!.handle.clearAccessibilityFocus()
        binding!!.header.clearAccessibilityFocus()
        binding!!.loginForm.clearAccessibilityFocus()
        binding!!.loginButton.clearAccessibilityFocus()
        binding!!.socialLoginContainer.clearAccessibilityFocus()
    }

    private fun initData() {
        // The triple is destructured in order into id, message and isAuthOnly; this must run
        // before initView, which reads passedId and message.
        val (id, message, isAuthOnly) = activityViewModel.fetchDataWhenExpiredCase()
        passedId = id
        this.message = message
        this.isAuthOnly = isAuthOnly

        NidLog.d(
            TAG, """
            initData()
            passedId : $passedId
            message : $message
            isAuthOnly : $isAuthOnly
            referrer : ${activityViewModel.entryPoint}
        """.trimIndent()
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Resizing the window makes the sheet shrink above the soft keyboard rather than being
        // covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding!!.header.setOption(
            type = NidModalViewType.LOGIN,
            callback = object : NidModalHeaderView.Callback {
                override fun onClickOption(view: View) {
                    NidLog.d(TAG, "called onClickOption()")
                    NidNClicks.send("modallog.menuopen")

                    // The icon turns 180 degrees while the popup is open; the popup's onDismiss
                    // sets it back to 0.
                    binding!!.header.setOptionIconRotation(180F)

                    showFindAndSignUpPopupWindow(view)
                }
            }
        )

        // The login button's enabled state simply follows the form's callbacks, and the IME Done
        // action below checks that same state.
        binding!!.loginForm.setCallback(object : NidLoginFormView.StatusCallback {
            override fun onEnable() {
                binding!!.loginButton.isEnabled = true
            }

            override fun onDisable() {
                binding!!.loginButton.isEnabled = false
            }

            // When a field becomes focusable, the soft keyboard is requested for it and the
            // find/sign-up popup is closed so the two do not overlap.
            override fun onFocusable(view: View) {
                NidLog.d(TAG, "called onFocusable()")
                val imm = binding!!.root.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

                findAndSignUpPopupWindow.dismiss()
            }

            override fun onIdTextFocusable(isFocused: Boolean) {
                // The focus bubble shows at most once per fragment instance, because
                // focusBubbleShown is never reset. It needs the id field focused and a stored
                // passkey success record; in every other case it is dismissed.
                if (isFocused && passkeyViewModel.fetchPasskeySuccessRecord()) {
                    if (!focusBubbleShown) {
                        focusBubbleShown = true
                        focusBubble.show()
                    }
                } else {
                    focusBubble.dismiss()
                }
            }
        })

        binding!!.loginForm.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // With the button disabled, returning false leaves the Done key to default
                // handling; otherwise the login runs and the event is consumed.
                if (!binding!!.loginButton.isEnabled) {
                    return@setOnEditorActionListener false
                }
                performLogin()
                true
            } else {
                false
            }
        }

        binding!!.passkeyButton.setOnThrottledClickListener {
            activityViewModel.openPasskeyBridge(forceClose = false)
        }

        // The click listener is still attached; only the button's visibility depends on the SDK
        // passkey flag.
        if (!NidSdk.isPasskeyEnabled) {
            binding!!.passkeyButton.visibility = View.GONE
        }

        binding!!.loginButton.setText(com.navercorp.nid.login.R.string.nid_login_modal_view_button_text)
        binding!!.loginButton.setOnClickListener {
            performLogin()
        }

        // Social login is hidden for the Korean device locale, when social login is disabled, or
        // when the identity providers are not initialized. Only the visible case hands the three
        // launchers and the toast callback to the container.
        if (DeviceUtil.isKorean(context) ||
            !NaverLoginSdk.isEnableSocialLogin ||
            !NaverLoginSdk.isIDPInitialized
        ) {
            binding!!.socialLoginContainerLayout.visibility = View.GONE
        } else {
            binding!!.socialLoginContainerLayout.visibility = View.VISIBLE
            binding!!.socialLoginContainer.setGoogleLauncher(googleLauncher)
            binding!!.socialLoginContainer.setLineLauncher(lineLauncher)
            binding!!.socialLoginContainer.setFacebookLauncher(facebookLauncher)
            binding!!.socialLoginContainer.setCustomToastCallback(object : CustomToastCallback {
                override fun notify(message: String) {
                    customToast.show(message)
                }
            })
        }

        // The id is prefilled only when it is non-empty; an empty or null id leaves the field as
        // it is.
        passedId?.let {
            if (it.isNotEmpty()) {
                binding!!.loginForm.setId(it)
            }
        }

        message?.let {
            if (it.isNotEmpty()) {
                customToast.show(it)
            }
        }

        // Initial focus: with a passed id, for example "abc", the password field gets focus.
        // Without one, the passkey button gets focus if a passkey success record exists, and
        // otherwise the id field does.
        if (passedId.isNullOrEmpty()) {
            if (passkeyViewModel.fetchPasskeySuccessRecord()) {
                binding!!.passkeyButton.requestFocus()
            } else {
                binding!!.loginForm.requestFocusIdLayout()
            }
        } else {
            NidLog.d(TAG, "id가 이미 있는 경우 password 창에 포커스")
            binding!!.loginForm.requestFocusPasswordLayout()
        }

        val autofillManager =
            requireContext().getSystemService(AutofillManager::class.java)
        NidLog.d(TAG, "autofillManager.isEnabled  : ${autofillManager.isEnabled}")
        NidLog.d(TAG, "NaverLoginSdk.isEnableModalViewAutofill  : ${NaverLoginSdk.isEnableModalViewAutofill}")
        // Autofill is enabled on the form only when the system autofill service is active and the
        // SDK allows it; performLogin applies the same test before committing.
        if (autofillManager.isEnabled && NaverLoginSdk.isEnableModalViewAutofill) {
            binding!!.loginForm.setEnableAutofill()
        } else {
            binding!!.loginForm.setDisableAutofill()
        }
    }

    private var focusBubbleShown = false

    /**
     * For example, a 2400 px tall screen gives 2400 * 3 / 4 = 1800 px. The value is computed on
     * first use and not recomputed when the display size changes.
     */
    private val keyboardThreshold: Int by lazy {
        // 보이는 영역의 아래쪽이 이 값보다 위에 있으면 키보드가 열린 것으로 본다.
        resources.displayMetrics.heightPixels * 3 / 4
    }

    /**
     * Runs on every layout pass and keeps isKeyboardOpen in step with the visible frame. On the
     * change to closed it closes the popup and the bubble and drops form focus. On the change to
     * open it only sets the flag.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        NidLog.d(TAG, "called OnGlobalLayoutListener")

        val displayFrame = Rect()
        binding!!.root.getWindowVisibleDisplayFrame(displayFrame)

        // With a threshold of 1800, a frame bottom of 2400 counts as closed, while a bottom of
        // 1500 means the keyboard is covering the lower part of the screen and counts as open.
        if (keyboardThreshold <= (displayFrame.bottom)) {
            // 키보드가 닫힌 경우
            if (isKeyboardOpen) {
                NidLog.d(TAG, "키보드 닫힘")

                isKeyboardOpen = false
                findAndSignUpPopupWindow.dismiss()
                focusBubble.dismiss()
                // API 33 이상에서 외부 키보드가 연결된 경우에는 포커스 모드를 유지한다.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    !NidDeviceInfo.hasExternalKeyboard()
                ) {
                    binding!!.loginForm.setDisableFocusMode()
                    binding!!.loginForm.clearFocus()
                }
            }
        } else {
            if (!isKeyboardOpen) {
                NidLog.d(TAG, "키보드 열림")
                isKeyboardOpen = true
            }
        }
    }

    /**
     * The bubble is created on first use with the user serial and form id read from the view model
     * at that moment.
     */
    internal val focusBubble: PasskeyFocusBubble by lazy {
        PasskeyFocusBubble(requireContext(), viewModel.userSerial, viewModel.formId)
    }

    /**
     * The safe cast gives null when there is no dialog yet, and the lazy delegate then caches that
     * null; the callers use ?. for this reason.
     */
    private val bottomSheetBehavior by lazy { (dialog as BottomSheetDialog?)?.behavior }
    /**
     * Any drag of the sheet hides the passkey bubble so it does not float away from its anchor;
     * state changes are ignored.
     */
    private val bottomSheetCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                focusBubble.dismiss()
            }
        }
    }

    /**
     * System cancels, such as the back key or a tap outside, reach the activity as onCancel; a
     * plain dismiss does not pass through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        NidLog.d(TAG, "called onCancel(dialog)")
        activityViewModel.onCancel()
    }

    private fun observeViewModels() {
        // Login completion follows the same order as the other success paths: dismiss first, then
        // report success to the activity.
        viewModel.isLoginCompleted.observe(this) {
            NidLog.d(TAG, "called loginSuccess")
            dismissAllowingStateLoss()
            activityViewModel.onSuccess()
        }

        // Each URL emitted opens in the in-app browser, and its result returns through
        // webBrowserLauncher like the popup links.
        viewModel.webViewUrl.observe(this) {
            NidLog.d(TAG, "called viewModel.webViewUrl.observe")
            val browserIntent = NidWebBrowserActivity.getIntent(
                context = requireContext(),
                url = it,
                disableLoginButton = false
            )
            launchWebBrowser(browserIntent)
        }

        viewModel.errorMessage.observe(this) {
            NidLog.d(TAG, "called viewModel.errorMessage.observe")

            if (!it.isNullOrEmpty()) {
                customToast.show(it)
            }
        }

        viewModel.isGuideFindIdModal.observe(this) { isGuideFindId ->
            NidLog.d(TAG, "called viewModel.isGuideFindIdModal.observe")
            // The guide popup needs both the view model's signal and the extra flag, and it is
            // anchored to the header view.
            if (isGuideFindId && findIdModalFlag) {
                showFindAndSignUpPopupWindow(binding!!.header)
            }
        }

        // The button animation started in performLogin stops on failure; a false value leaves it
        // running.
        viewModel.isLoginFailed.observe(this) { loginFailed ->
            if (loginFailed) {
                binding!!.loginButton.pauseAnimation()
            }
        }

        // Observers use the fragment as owner, so they last until the fragment is destroyed;
        // onDestroyView explicitly removes only the two passkey observers.
        passkeyViewModel.verifyCredentialResult.observe(this) {
            NidLog.d(TAG, "called passkeyViewModel.verifyCredentialResult.observe")
            dismissAllowingStateLoss()
            activityViewModel.onSuccess()
        }

        passkeyViewModel.errorCode.observe(this) {
            NidLog.d(TAG, "passkeyViewModel.errorCode : $it")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "called onCreate(savedInstanceState)")
        // The style must be set here, before onCreateDialog reads theme to build the
        // BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, com.navercorp.nid.login.R.style.Nid_Theme_BottomSheet_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NidLog.d(TAG, "called onCreateDialog(savedInstanceState)")
        // The sheet opens fully expanded, and skipCollapsed makes a downward drag hide it rather
        // than stopping at a collapsed height.
        val dialog = BottomSheetDialog(requireContext(), theme).apply {
            behavior.isDraggable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NidLog.d(TAG, "called onCreateView(inflater, container, savedInstanceState)")
        // The view is inflated without attaching to the container; the dialog framework attaches
        // the returned root.
        binding = NidLoginModalViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NidLog.d(TAG, "called onViewCreated(view, savedInstanceState)")

        // The order matters: the data must be loaded before the views that read it, and the views
        // must exist before the observers can touch binding.
        initData()
        initView()
        observeViewModels()
        initHandleAccessibility()

        // An impression event is sent each time the view is created, including when it is
        // recreated.
        NidNClicks.send("modallog.viewCntIdpw")
    }

    private fun initHandleAccessibility() {
        // The accessibility action on the handle closes the modal, and because
        // dismissAllowingStateLoss does not trigger onCancel, the cancel is reported to the
        // activity directly.
        binding!!.handle.setAccessibility(
            stringToSpeak = getString(com.navercorp.nid.login.R.string.nid_login_modal_view_accessibility_handle),
            onClick = {
                dismissAllowingStateLoss()
                activityViewModel.onCancel()
            }
        )
    }

    override fun onResume() {
        super.onResume()
        NidLog.d(TAG, "called onResume()")
        // These are added here and removed in onPause, so they stay paired; while the fragment is
        // paused, keyboard changes and sheet slides are not tracked.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    override fun onPause() {
        super.onPause()
        NidLog.d(TAG, "called onPause()")
        binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NidLog.d(TAG, "called onDestroyView()")

        // Reading the lazy popup here creates it if it was never shown; it is closed while the
        // binding is still set.
        findAndSignUpPopupWindow.dismiss()

        binding!!.loginButton.pauseAnimation()
        // The social container's references to the launchers are cleared, so they do not outlive
        // the view.
        binding!!.socialLoginContainer.setGoogleLauncher(null)
        binding!!.socialLoginContainer.setLineLauncher(null)
        binding!!.socialLoginContainer.setFacebookLauncher(null)

        passkeyViewModel.verifyCredentialResult.removeObservers(this)
        passkeyViewModel.errorCode.removeObservers(this)

        binding = null
    }

    /**
     * Reads the id and password before the form clears the password, then hides the keyboard and
     * applies two guards before sending the request. The password is already removed when a guard
     * stops the login, so the user has to type it again.
     */
    private fun performLogin() {
        NidNClicks.send("modallog.login")

        val id = binding!!.loginForm.id()
        val pw = binding!!.loginForm.password()

        // Autofill is committed before removePassword so that the saved values still include the
        // password the user typed.
        requireContext().getSystemService(AutofillManager::class.java).run {
            if (isEnabled && NaverLoginSdk.isEnableModalViewAutofill) {
                commit()
            }
        }
        binding!!.loginForm.removePassword()
        binding!!.loginForm.clearFocus()

        // 소프트 키보드내리기
        val imm = binding!!.root.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.root.windowToken, 0)

        // 외부 메모리에 설치된 경우 로그인을 진행하지 않는다.
        if (viewModel.isInstalledExternalStorage) {
            customToast.show(
                text = "현재 앱이 외장 메모리에 설치되어 간편 로그인을 이용할 수 없습니다.\n앱을 내장 메모리로 이동하고 간편 로그인을 이용하시겠습니까?"
            )
            return
        }

        // 간편로그인 최대 개수를 초과한 경우
        if (viewModel.isAlreadySimpleLoginMaximum(id)) {
            customToast.show(
                binding!!.root.context.getString(com.navercorp.nid.login.R.string.nid_modal_toast_simple_account_max)
            )
            return
        }

        // The animation starts only after both guards have passed, and the isLoginFailed observer
        // stops it again on failure.
        binding!!.loginButton.playAnimation()

        viewModel.loginAndGetToken(
            id = id,
            pw = pw,
            deviceId = DeviceUtil.getUniqueDeviceId(binding!!.root.context),
            deviceACEId = DeviceUtil.getUniqueDeviceIdAceClient(binding!!.root.context),
            otp = OTPUtil.getOTP(binding!!.root.context),
            loginLocaleCode = DeviceUtil.getLocale(binding!!.root.context),
            isAuthOnly = isAuthOnly,
            entryPoint = activityViewModel.entryPoint,
            broadcastSender = broadcastSender
        )
    }

    /**
     * Any configuration change that reaches this fragment closes the modal and reports a cancel,
     * instead of laying the sheet out again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")
        dismissAllowingStateLoss()
        activityViewModel.onCancel()
    }

    /**
     * The social-login container calls this to show messages through this fragment's customToast.
     */
    interface CustomToastCallback {
        fun notify(message: String)
    }

    companion object {
        /**
         * The log tag is used for every NidLog call in this class.
         */
        const val TAG = "NidLoginModalView"
    }
}
