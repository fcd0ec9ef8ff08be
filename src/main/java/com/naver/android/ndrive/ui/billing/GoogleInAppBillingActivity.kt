/*
 * Hosts GoogleInAppBillingFragment in a screen without an action bar. The companion start
 * overloads build the launch Intent, with the billing Uri as its data and the screen's options as
 * boolean extras under the ARGUMENT_ keys. Those extras are used only after the screen has been
 * launched.
 */
package com.naver.android.ndrive.ui.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class GoogleInAppBillingActivity : NDriveBaseActivity() {

    override fun onBaseWorkFailed() {
    }

    override fun onBaseWorkDone() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.google_in_app_billing_activity)
        setVisibleActionbar(false)

        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores the existing fragment, and replacing it again would discard its state.
        // commitNow makes the fragment exist before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GoogleInAppBillingFragment())
                .commitNow()
        }
    }

    companion object {
        const val ARGUMENT_NEED_ACTIONBAR_TITLE = "argument_need_actionbar_title"
        const val ARGUMENT_FINISH_AND_REMOVE_TASK = "argument_finish_and_remove_task"
        const val ARGUMENT_SHOW_INFO_DIALOG = "argument_show_info_dialog"
        const val ARGUMENT_SHOW_BILLING_MESSAGE = "argument_show_billing_message"

        /**
         * Sets only the action bar title flag, so the other flags are absent from the Intent.
         * Because this overload uses no defaults, Kotlin resolves a three-argument positional call
         * here, where the third Boolean is needActionbarTitle, and not to the showInfoDialog
         * overload.
         */
        @JvmStatic
        fun start(context: Context, billingUri: Uri, needActionbarTitle: Boolean) {
            val intent = Intent(context, GoogleInAppBillingActivity::class.java)
            intent.data = billingUri
            intent.putExtra(ARGUMENT_NEED_ACTIONBAR_TITLE, needActionbarTitle)
            context.startActivity(intent)
        }

        /**
         * A four-argument positional call with two Booleans resolves here in Kotlin, so the fourth
         * argument means finishAndRemoveTask, not showBillingMessage.
         */
        @JvmStatic
        fun start(
            context: Context,
            billingUri: Uri,
            needActionbarTitle: Boolean,
            finishAndRemoveTask: Boolean
        ) {
            val intent = Intent(context, GoogleInAppBillingActivity::class.java)
            intent.data = billingUri
            intent.putExtra(ARGUMENT_NEED_ACTIONBAR_TITLE, needActionbarTitle)
            intent.putExtra(ARGUMENT_FINISH_AND_REMOVE_TASK, finishAndRemoveTask)
            context.startActivity(intent)
        }

        /**
         * Opens billing, first with its info dialog when showInfoDialog, and with the billing
         * message when showBillingMessage.
         */
        @JvmStatic
        fun start(
            context: Context,
            billingUri: Uri,
            showInfoDialog: Boolean,
            showBillingMessage: Boolean = false,
            needActionbarTitle: Boolean = true
        ) {
            val intent = Intent(context, GoogleInAppBillingActivity::class.java)
            intent.data = billingUri
            intent.putExtra(ARGUMENT_NEED_ACTIONBAR_TITLE, needActionbarTitle)
            intent.putExtra(ARGUMENT_SHOW_INFO_DIALOG, showInfoDialog)
            intent.putExtra(ARGUMENT_SHOW_BILLING_MESSAGE, showBillingMessage)
            context.startActivity(intent)
        }
    }
}
