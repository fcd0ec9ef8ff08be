/*
 * Shows the simple-login account list as a bottom sheet dialog, created expanded and draggable,
 * with the collapsed state skipped. The view binding exists only between onCreateView and
 * onDestroyView. The account list is fetched when the view is created and refreshed on every
 * resume. List, login, URL, error, expired-token and logout updates from the fragment-scoped view
 * model go to separate handler objects. Row taps go through loginCallback and row menu actions
 * through popupWindowCallback, and both drive the same view model. Success, cancel and switching
 * to another modal are reported to the activity-scoped view model shared with the host.
 */
package com.navercorp.nid.login.ui.modal

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidSimpleLoginModalViewBinding
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.ui.adapter.NidSimpleLoginRecyclerViewAdapter
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.login.ui.popup.NidLogoutPopup
import com.navercorp.nid.login.ui.popup.NidSimpleDeletePopup
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import com.navercorp.nid.login.ui.viewmodel.NidSimpleLoginModalViewModel
import com.navercorp.nid.login.ui.widget.NidModalHeaderView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.toast.NidCustomToast

class NidSimpleLoginModalView : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * exists and throws if reached outside that window.
     */
    internal var binding: NidSimpleLoginModalViewBinding? = null

    /**
     * Scoped to the host activity, so the same instance is shared with it; used to report
     * onSuccess, onCancel and onTransaction back to the host.
     */
    private val activityViewModelLazy = activityViewModels<NidModalViewActivityViewModel>()
    /**
     * Scoped to this fragment; internal so SimpleLoginLogoutCallback and the observer handlers
     * drive the same instance.
     */
    internal val simpleLoginViewModelLazy = viewModels<NidSimpleLoginModalViewModel>()

    /**
     * Built on first use, when the fragment is already attached.
     */
    private val customToastLazy = lazy { NidCustomToast(this) }
    internal val broadcastSenderLazy = lazy { NidBroadcastSender(this) }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; it receives the result of the account-info browser launched
     * from popupWindowCallback.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        when (activityResult.resultCode) {
            // For this result code the sheet closes first, then the host is told the flow
            // succeeded.
            720 -> {
                dismissAllowingStateLoss()
                activityViewModelLazy.value.onSuccess()
            }

            // The extra text is shown as a toast only when present and non-empty; otherwise the
            // result is ignored.
            NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL -> {
                activityResult.data?.getStringExtra(" RESULT_TEXT")
                    ?.takeIf { it.isNotEmpty() }?.run(customToastLazy.value::show)
            }
        }
    }

    /**
     * Needs requireContext, so it must not be read before the fragment is attached; the logout
     * popup's choices are handled by SimpleLoginLogoutCallback.
     */
    private val logoutPopupLazy = lazy {
        NidLogoutPopup(requireContext(), SimpleLoginLogoutCallback(view = this))
    }

    /**
     * The drag handle gets an accessibility message and a click action that closes the sheet and
     * reports a cancel, the same outcome as swiping it away.
     */
    private fun setupHandleAccessibility() {
        binding!!.handle.setAccessibility(
            message = getString(R.string.nid_login_modal_view_accessibility_handle),
            onClickListener = {
                dismissAllowingStateLoss()
                activityViewModelLazy.value.onCancel()
            },
        )
    }

    /**
     * Observers use the fragment itself as lifecycle owner, so they stay registered for the
     * fragment's lifecycle rather than the view's.
     */
    private fun observeViewModel() = with(simpleLoginViewModelLazy.value) {
        simpleLoginIdList.observe(this@NidSimpleLoginModalView, SimpleLoginListHandler(this@NidSimpleLoginModalView))

        isLoginCompleted.observe(this@NidSimpleLoginModalView, SimpleLoginSuccessHandler(this@NidSimpleLoginModalView))
        webViewUrl.observe(this@NidSimpleLoginModalView, WebBrowserUrlHandler(this@NidSimpleLoginModalView))

        errorMessage.observe(this@NidSimpleLoginModalView, ToastMessageHandler(this@NidSimpleLoginModalView))
        isExpiredToken.observe(this@NidSimpleLoginModalView, ExpiredTokenHandler(this@NidSimpleLoginModalView))

        isLogoutCompleted.observe(this@NidSimpleLoginModalView, SimpleLoginModalLogoutHandler(this@NidSimpleLoginModalView))
    }

    /**
     * Runs when the dialog is cancelled, for example by back press or a touch outside; the host is
     * told so it can finish its own flow.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        NidLog.d(TAG, "called onCancel(dialog)")
        activityViewModelLazy.value.onCancel()
    }

    /**
     * Any configuration change handled by the activity closes the sheet and reports a cancel
     * instead of relayouting it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")
        dismissAllowingStateLoss()
        activityViewModelLazy.value.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NidLog.d(TAG, "called onCreate()")
        // Must run in onCreate so the theme is already set when onCreateDialog reads it.
        setStyle(STYLE_NORMAL, R.style.Nid_Theme_BottomSheet_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        NidLog.d(TAG, "called onCreateDialog()")
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.isDraggable = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, a downward drag goes from expanded straight to hidden instead of
            // stopping at the peek height.
            behavior.skipCollapsed = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        NidLog.d(TAG, "called onCreateView()")
        // Inflated without attaching to the container; the dialog adds the returned root itself.
        binding = NidSimpleLoginModalViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the browser, so accounts changed
        // elsewhere are reloaded with the device id.
        val context = binding!!.root.context
        simpleLoginViewModelLazy.value.updateSimpleLoginIdList(
            uniqueDeviceId = DeviceUtil.getUniqueDeviceId(context),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The header option starts adding an account: when another simple-login account is
        // allowed, the host switches to the login modal; otherwise a toast reports that the
        // maximum is reached.
        binding!!.header.setOption(NidModalViewType.SIMPLE, object : NidModalHeaderView.Callback {
            override fun onClickOption(view: View) {
                NidNClicks.send("modalsso.newaccount")
                if (NidAccountManager.isAbleAddingSimpleLoginAccount(requireContext())) {
                    activityViewModelLazy.value.onTransaction(NidModalViewType.LOGIN)
                    return
                }

                customToastLazy.value.show(
                    message = binding!!.root.context.getString(R.string.nid_modal_toast_simple_account_max),
                )
            }
        })
        // A view with View.NO_ID has no saved hierarchy state, so this RecyclerView's state is not
        // restored by the framework.
        binding!!.recyclerView.id = View.NO_ID
        // Initial load; the observers are attached right after, and LiveData delivers the latest
        // value to them once the fragment is active.
        simpleLoginViewModelLazy.value.fetchSimpleLoginIdList()
        observeViewModel()

        setupHandleAccessibility()

        NidNClicks.send("modalsso.viewCntSso")
    }

    /**
     * Row tap handler for the list adapter. If the tapped account is the one already logged in,
     * only a toast appears. Otherwise a token login starts with the device id, locale, the host's
     * entry point and the broadcast sender, and the outcome comes back through the
     * isLoginCompleted and error observers.
     */
    internal val loginCallback = object : NidSimpleLoginRecyclerViewAdapter.Callback {
        override fun onLogin(simpleLoginId: NidSimpleLoginId) {
            val effectiveId = NidLoginManager.getEffectiveId().orEmpty()
            // When nobody is logged in, the first check fails and the login always proceeds
            // regardless of the id comparison.
            if (NidLoginManager.isLoggedIn && (simpleLoginId.fullId == effectiveId)) {
                customToastLazy.value.show(
                    message = binding!!.root.context.getString(R.string.nid_smiple_login_modal_view_already_logged_id),
                )
                return
            }

            val context = binding!!.root.context
            simpleLoginViewModelLazy.value.loginByToken(
                simpleLoginId = simpleLoginId,
                uniqueDeviceId = DeviceUtil.getUniqueDeviceId(context),
                locale = DeviceUtil.getLocale(context),
                entryPoint = activityViewModelLazy.value.entryPoint,
                broadcastSender = broadcastSenderLazy.value,
            )
        }
    }

    internal val popupWindowCallback = object : NidSimpleMenuPopupWindow.Callback {
        override fun onClickAccount(simpleLoginId: NidSimpleLoginId) {
            // If the row's token is judged invalid against the stored account list, the user is
            // logged out instead of opening the account page.
            if (simpleLoginViewModelLazy.value.isInvalidateSimpleLoginToken(
                    simpleLoginId = simpleLoginId,
                    fullIdList = NidAccountManager.getAccountList().orEmpty(),
                )
            ) {
                simpleLoginViewModelLazy.value.logout(broadcastSender = broadcastSenderLazy.value)
                return
            }
            // The account-info URL template is filled with the locale and the client device id. It
            // opens in the in-app browser through loginLauncher, so its result returns to the
            // launcher above.
            val url = String.format(
                binding!!.root.context.getString(R.string.nid_url_account_info),
                DeviceUtil.getLocale(context),
                DeviceUtil.getUniqueDeviceIdAceClient(context),
            )
            loginLauncher.launch(
                NidWebBrowserActivity.getIntent(
                    requireContext(),
                    url,
                    false,
                ),
            )

            // Applied right after launch so the optional forward animation affects this activity
            // transition.
            if (LoginDefine.IS_TRANSITION_WEBVIEW) {
                requireActivity().overridePendingTransition(
                    LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID,
                    LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID,
                )
            }
        }

        override fun onClickDelete(simpleLoginId: NidSimpleLoginId) {
            NidNClicks.send("modalsso.acclistdel")
            // Stops early on a detached fragment, since requireContext below would throw.
            if (context == null) return

            NidSimpleDeletePopup(
                context = requireContext(),
                callback = object : NidSimpleDeletePopup.Callback {
                    override fun onClickDelete() {
                        NidNClicks.send("modalsso.popaccdel")
                        // Deletes the row's token; when that row is the logged-in account, a
                        // logout follows so no session outlives its deleted token.
                        simpleLoginViewModelLazy.value.deleteToken(
                            fullId = simpleLoginId.fullId,
                            uniqueDeviceId = DeviceUtil.getUniqueDeviceId(context),
                        )

                        if (simpleLoginId.isLoggedIn) {
                            simpleLoginViewModelLazy.value
                                .logout(broadcastSender = broadcastSenderLazy.value)
                        }
                    }

                    override fun onClickCancel() {
                        NidNClicks.send("modalsso.popcnl")
                    }
                },
            ).show()
        }

        override fun onDismiss() {
            // no-op
        }

        override fun onClickLogout() {
            NidNClicks.send("modalsso.signout")
            // The popup is created once and reused for later taps.
            logoutPopupLazy.value.show()
        }

        override fun onClickOTN() {
            NidNClicks.send("modalsso.otncheck")
            // Leaves this sheet's handling to the host, which switches to the OTN modal.
            activityViewModelLazy.value.onTransaction(NidModalViewType.OTN)
        }
    }

    companion object {
        const val TAG = "NidSimpleModalView"
    }
}
