/*
 * Shows Google, Line and Facebook round login buttons in a constraint layout and turns each click
 * into a launch of that provider's login intent. At construction each init method asks a new view
 * model for its provider action; if the action is null, that button gets no icon and no click
 * handler from this class. A click first checks whether another simple-login account may be added,
 * then asks the action about availability for the device locale. An "error" status goes to the
 * optional toast callback; any other status either launches the login at once or after a terms
 * dialog, chosen by a global SDK flag. The launchers and toast callback are mutable fields read
 * only at click time, so hosts can set them after construction but must do so before a tap.
 */
package com.navercorp.nid.idp.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.idp.IDPStatusCallback
import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.idp.ui.viewmodel.NidSocialLoginContainerViewModel
import com.navercorp.nid.idp.ui.widget.NidSocialLoginRoundButton
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidSocialLoginContainerBinding
import com.navercorp.nid.login.popup.NidSimpleAlertPopup
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.nelo.NidNelo

/**
 * Requires an AttributeSet, so it is built from XML; the generated overloads only fill the two
 * style arguments with 0.
 */
class NidSocialLoginContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Results of the provider login activities come back through these launchers, which the host
     * registers and passes in. If one is still null on a click, the login intent is still built
     * but the null-safe launch call skips starting it.
     */
    private var googleLauncher: ActivityResultLauncher<Intent>? = null
    private var lineLauncher: ActivityResultLauncher<Intent>? = null
    private var facebookLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Receives the message text when an availability check returns "error"; while unset, such
     * errors are not shown by this view.
     */
    private var customToastCallback: NidLoginModalView.CustomToastCallback? = null

    /**
     * Inflates with attachToRoot true, so the three buttons become children of this layout. It is
     * declared above the init block so that it is assigned before the init methods read it; Kotlin
     * runs property initializers and init blocks in declaration order.
     */
    private val binding: NidSocialLoginContainerBinding =
        NidSocialLoginContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each provider is set up on its own, so a missing provider does not affect the other two
     * buttons.
     */
    init {
        initGoogleLogin()
        initLineLogin()
        initFacebookLogin()
    }

    /**
     * Sets up the Facebook button. It follows the same flow as the Google and Line methods, with
     * only the action, launcher and log tag differing.
     */
    private fun initFacebookLogin() {
        val facebookAction = NidSocialLoginContainerViewModel().getFacebookIDP()
        // With no Facebook provider available, the method stops before touching the button, so it
        // keeps whatever the layout gave it.
        facebookAction ?: return
        binding.facebookLogin.let { facebookButton ->
            facebookButton.setIcon(
                facebookAction.idpInfo().iconResourceIdForRoundedButton,
                facebookAction.idpInfo().iconDescription,
            )
            facebookButton.setClickListener {
                // When no more simple-login accounts can be added, the popup is shown and the
                // availability check never runs.
                if (!NidAccountManager.isAbleAddingSimpleLoginAccount(facebookButton.context)) {
                    NidSimpleAlertPopup(facebookButton.context).show()
                    return@setClickListener
                }
                // Inside the anonymous IDPStatusCallback below, this would mean the callback
                // object, so the container is captured here to reach its launcher, context and
                // toast callback.
                val container = this
                // The callback receives button and contact-us texts as well, but this code uses
                // only status and message.
                facebookAction.isUnavailable(
                    DeviceUtil.getLocale(container.context),
                    object : IDPStatusCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            buttonText: String,
                            cancelButtonText: String,
                            contactUsButtonText: String,
                            contactUsLink: String,
                        ) {
                            // 응답으로 준 코드값에 따라 분기처리
                            if (status == "error") {
                                // The message reaches the user only through the host's callback;
                                // without one the click ends silently.
                                if (container.customToastCallback != null) {
                                    container.customToastCallback?.notify(message)
                                }
                                return
                            }
                            // The global SDK flag picks the path: false starts the login right
                            // away, true shows the terms dialog first and starts only on the
                            // positive button.
                            if (!NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                                fun startFacebookLogin() {
                                    val activityResultLauncher = container.facebookLauncher
                                    try {
                                        // Assumes the view's context is a ContextThemeWrapper
                                        // whose base context is an AppCompatActivity. If either
                                        // cast fails, the ClassCastException is caught below and
                                        // logged, and nothing is launched.
                                        val baseContext =
                                            (container.context as ContextThemeWrapper).baseContext
                                                .let { context -> context as AppCompatActivity }
                                        // The provider action builds the login intent from the
                                        // activity; it runs even when no launcher is set.
                                        val intent = facebookAction.login(baseContext)
                                        activityResultLauncher?.launch(intent)
                                    } catch (th: Throwable) {
                                        NidNelo.error("NidSocialLoginContainer::launch", th)
                                    }
                                }
                                startFacebookLogin()
                            } else {

                                // Runs on the positive button of the terms dialog and repeats the
                                // direct-launch steps. Its container and action parameters shadow
                                // the outer values but receive the same objects.
                                fun startLoginAfterTerms(
                                    container: NidSocialLoginContainer,
                                    facebookAction: IDProviderAction,
                                    dialogInterface: DialogInterface,
                                    id: Int
                                ) {
                                    val activityResultLauncher = container.facebookLauncher
                                    try {
                                        val baseContext =
                                            (container.context as ContextThemeWrapper).baseContext
                                                .let { context -> context as AppCompatActivity }
                                        val intent = facebookAction.login(baseContext)
                                        activityResultLauncher?.launch(intent)
                                    } catch (th: Throwable) {
                                        NidNelo.error("NidSocialLoginContainer::launch", th)
                                    }
                                }

                                // Negative button handler; closing the dialog is all that happens,
                                // so declining the terms starts no login.
                                fun dismissDialog(
                                    dialogInterface: DialogInterface,
                                    id: Int
                                ) {
                                    dialogInterface.dismiss()
                                }

                                // Skips the dialog when the hosting activity is already finishing.
                                // A non-Activity context skips this check and goes straight to
                                // showing the dialog.
                                if (facebookButton.context is Activity) {
                                    if ((facebookButton.context as Activity).isFinishing) {
                                        return
                                    }
                                }
                                // The dialog is built on the button's context, while the login
                                // path uses the container's context; both come from the same view
                                // hierarchy.
                                val builder = AlertDialog.Builder(facebookButton.context)
                                builder.setMessage(R.string.nid_idp_term_message)
                                    .setPositiveButton(
                                        R.string.nid_idp_term_positive
                                    ) { dialogInterface, id ->
                                        startLoginAfterTerms(
                                            container,
                                            facebookAction,
                                            dialogInterface,
                                            id
                                        )
                                    }
                                    .setNegativeButton(
                                        R.string.nid_idp_term_negative
                                    ) { dialogInterface, id ->
                                        dismissDialog(dialogInterface, id)
                                    }
                                // Failures in showing the dialog are logged rather than thrown out
                                // of the status callback.
                                try {
                                    builder.show()
                                } catch (e: Throwable) {
                                    NidNelo.error("NidSocialLoginContainer::initFacebook()", e)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Google setup; unlike Facebook, the finishing-activity check and builder creation come before
     * the local functions, which only changes declaration order, not behaviour.
     */
    private fun initGoogleLogin() {
        val googleAction = NidSocialLoginContainerViewModel().getGoogleIDP()
        googleAction ?: return
        binding.googleLogin.let { googleButton ->
            googleButton.setIcon(
                googleAction.idpInfo().iconResourceIdForRoundedButton,
                googleAction.idpInfo().iconDescription
            )
            // Each tap reruns the account-limit check and the availability query, so results are
            // never cached between clicks.
            googleButton.setClickListener {
                if (!NidAccountManager.isAbleAddingSimpleLoginAccount(googleButton.context)) {
                    NidSimpleAlertPopup(googleButton.context).show()
                    return@setClickListener
                }
                val container = this
                googleAction.isUnavailable(
                    DeviceUtil.getLocale(container.context),
                    object : IDPStatusCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            buttonText: String,
                            cancelButtonText: String,
                            contactUsButtonText: String,
                            contactUsLink: String,
                        ) {
                            // Same rule as the other providers: only "error" ends the click, after
                            // handing the message to the toast callback when one is set.
                            if (status == "error") {
                                if (container.customToastCallback != null) {
                                    container.customToastCallback?.notify(message)
                                }
                                return
                            }

                            // Reads the SDK flag on every callback, so changing it at runtime
                            // affects the next click.
                            if (!NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                                fun startGoogleLogin() {
                                    val activityResultLauncher = container.googleLauncher
                                    try {
                                        // Both casts happen inside the try, so a context that is
                                        // not a themed wrapper around an AppCompatActivity
                                        // produces only a log entry.
                                        val baseContext =
                                            (container.context as ContextThemeWrapper).baseContext
                                                .let { context -> context as AppCompatActivity }
                                        val intent = googleAction.login(baseContext)
                                        activityResultLauncher?.launch(intent)
                                    } catch (th: Throwable) {
                                        NidNelo.error("NidSocialLoginContainer::launch", th)
                                    }
                                }
                                startGoogleLogin()
                            } else {
                                // Checked before building the dialog so that a closing activity
                                // never receives a dialog.
                                if (googleButton.context is Activity) {
                                    if ((googleButton.context as Activity).isFinishing) {
                                        return
                                    }
                                }
                                val builder = AlertDialog.Builder(googleButton.context)

                                // Positive-button path for Google; the launcher is read when the
                                // button is pressed, so a launcher set while the dialog was open
                                // is used.
                                fun startLoginAfterTerms(
                                    container: NidSocialLoginContainer,
                                    googleAction: IDProviderAction,
                                    dialogInterface: DialogInterface,
                                    id: Int
                                ) {
                                    val activityResultLauncher = container.googleLauncher
                                    try {
                                        // Wrapping the steps in a nested function does not change
                                        // behaviour; everything it throws is still caught by the
                                        // surrounding try.
                                        fun startGoogleLogin() {
                                            val baseContext =
                                                (container.context as ContextThemeWrapper).baseContext
                                                    .let { context -> context as AppCompatActivity }
                                            val intent = googleAction.login(baseContext)
                                            activityResultLauncher?.launch(intent)
                                        }

                                        startGoogleLogin()
                                    } catch (th: Throwable) {
                                        NidNelo.error("NidSocialLoginContainer::launch", th)
                                    }
                                }

                                fun dismissDialog(
                                    dialogInterface: DialogInterface,
                                    id: Int
                                ) {
                                    dialogInterface.dismiss()
                                }

                                // Same terms text and button labels as the other providers; only
                                // the positive action differs per provider.
                                builder.setMessage(R.string.nid_idp_term_message)
                                    .setPositiveButton(
                                        R.string.nid_idp_term_positive
                                    ) { dialogInterface, id ->
                                        startLoginAfterTerms(
                                            container,
                                            googleAction,
                                            dialogInterface,
                                            id
                                        )
                                    }
                                    .setNegativeButton(
                                        R.string.nid_idp_term_negative
                                    ) { dialogInterface, id ->
                                        dismissDialog(dialogInterface, id)
                                    }
                                // The log tag names the Google setup so dialog failures can be
                                // told apart from the other providers.
                                try {
                                    builder.show()
                                } catch (e: Throwable) {
                                    NidNelo.error("NidSocialLoginContainer::initGoogle()", e)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Line setup, matching the Google flow step for step with the Line action and launcher.
     */
    private fun initLineLogin() {
        val lineAction = NidSocialLoginContainerViewModel().getLineIDP()
        lineAction ?: return
        binding.lineLogin.let { lineButton ->
            lineButton.setIcon(
                lineAction.idpInfo().iconResourceIdForRoundedButton,
                lineAction.idpInfo().iconDescription
            )
            lineButton.setClickListener {
                // Uses the button's context for the account check, which is the same context this
                // layout was inflated with.
                if (!NidAccountManager.isAbleAddingSimpleLoginAccount(lineButton.context)) {
                    NidSimpleAlertPopup(lineButton.context).show()
                    return@setClickListener
                }
                val container = this
                // The locale comes from the container's context and is what the provider action
                // uses to judge availability.
                lineAction.isUnavailable(
                    DeviceUtil.getLocale(container.context),
                    object : IDPStatusCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            buttonText: String,
                            cancelButtonText: String,
                            contactUsButtonText: String,
                            contactUsLink: String,
                        ) {
                            // An "error" status never reaches the launcher or the dialog.
                            if (status == "error") {
                                if (container.customToastCallback != null) {
                                    container.customToastCallback?.notify(message)
                                }
                                return
                            }
                            // The flag is false here, so the intent is launched without asking for
                            // terms consent.
                            if (!NaverLoginSdk.isEnableSocialLoginTermsPopup) {
                                fun startLineLogin() {
                                    // Read at call time, so the most recent setLineLauncher value
                                    // applies.
                                    val activityResultLauncher = container.lineLauncher
                                    try {
                                        val baseContext =
                                            (container.context as ContextThemeWrapper).baseContext
                                                .let { context -> context as AppCompatActivity }
                                        val intent = lineAction.login(baseContext)
                                        activityResultLauncher?.launch(intent)
                                    } catch (th: Throwable) {
                                        NidNelo.error("NidSocialLoginContainer::launch", th)
                                    }
                                }
                                startLineLogin()
                            } else {
                                // Guard against showing the dialog on a finishing activity, as for
                                // the other providers.
                                if (lineButton.context is Activity) {
                                    if ((lineButton.context as Activity).isFinishing) {
                                        return
                                    }
                                }
                                val builder = AlertDialog.Builder(lineButton.context)

                                fun startLoginAfterTerms(
                                    container: NidSocialLoginContainer,
                                    lineAction: IDProviderAction,
                                    dialogInterface: DialogInterface,
                                    id: Int
                                ) {
                                    // Read when the user accepts the terms, not when the dialog
                                    // was built.
                                    val activityResultLauncher = container.lineLauncher
                                    try {
                                        val baseContext =
                                            (container.context as ContextThemeWrapper)
                                                .baseContext
                                                .let { context -> context as AppCompatActivity }
                                        val intent = lineAction.login(baseContext)
                                        activityResultLauncher?.launch(intent)
                                    } catch (th: Throwable) {
                                        NidNelo.error("NidSocialLoginContainer::launch", th)
                                    }
                                }

                                fun dismissDialog(
                                    dialogInterface: DialogInterface,
                                    id: Int
                                ) {
                                    dialogInterface.dismiss()
                                }
                                // Declining runs dismissDialog only, so the negative path launches
                                // nothing.
                                builder.setMessage(R.string.nid_idp_term_message)
                                    .setPositiveButton(
                                        R.string.nid_idp_term_positive
                                    ) { dialogInterface, id ->
                                        startLoginAfterTerms(
                                            container,
                                            lineAction,
                                            dialogInterface,
                                            id
                                        )
                                    }
                                    .setNegativeButton(
                                        R.string.nid_idp_term_negative
                                    ) { dialogInterface, id ->
                                        dismissDialog(dialogInterface, id)
                                    }
                                // Logged with the Line tag; a failed show leaves the click with no
                                // visible result.
                                try {
                                    builder.show()
                                } catch (e: Throwable) {
                                    NidNelo.error("NidSocialLoginContainer::initLine()", e)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Makes all three buttons reachable by accessibility services, whether or not their provider
     * was set up.
     */
    fun addAccessibilityFocus() {
        binding.googleLogin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        binding.lineLogin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        binding.facebookLogin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
    }

    /**
     * Overrides the View method without calling super; it only marks the three buttons as not
     * important for accessibility, the reverse of addAccessibilityFocus.
     */
    override fun clearAccessibilityFocus() {
        binding.googleLogin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        binding.lineLogin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        binding.facebookLogin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
    }

    /**
     * Replaces any earlier callback; later error results go to the newest one.
     */
    fun setCustomToastCallback(callback: NidLoginModalView.CustomToastCallback) {
        customToastCallback = callback
    }

    /**
     * Accepts null, which makes later Facebook clicks build the intent without launching it.
     */
    fun setFacebookLauncher(launcher: ActivityResultLauncher<Intent>?) {
        facebookLauncher = launcher
    }

    /**
     * Same contract as the Facebook setter, for the Google launcher.
     */
    fun setGoogleLauncher(launcher: ActivityResultLauncher<Intent>?) {
        googleLauncher = launcher
    }

    /**
     * Same contract as the Facebook setter, for the Line launcher.
     */
    fun setLineLauncher(launcher: ActivityResultLauncher<Intent>?) {
        lineLauncher = launcher
    }
}
