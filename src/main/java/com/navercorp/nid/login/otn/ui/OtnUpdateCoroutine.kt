/*
 * Refreshes the one-time login number: it shows a cancellable progress dialog, runs
 * OtnLoadCoroutine on the IO dispatcher, then hides the dialog and reacts to activity.loginNumber.
 * The status check reads that field only after the load returns. The failure popups offer retry
 * through updateOTN, a jump to the login screen, or closing the activity.
 */
package com.navercorp.nid.login.otn.ui

import android.content.DialogInterface
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager.OneTimeNumberResponseStat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OtnUpdateCoroutine(private val activity: NidOneTimeNumberActivity) {
    suspend operator fun invoke() {
        if (activity.isFinishing.not()) {
            val msg = NidAppContext.getString(R.string.nid_one_time_number_progress)
            // Dismissing the dialog cancels the activity's coroutines, which can stop this refresh
            // mid-load.
            activity.showProgress(msg) { activity.cancelCoroutines() }
        }

        // The load runs off the main thread. Execution then resumes on the caller's context, so
        // the UI calls below run where invoke was called.
        withContext(Dispatchers.IO) {
            OtnLoadCoroutine(activity)()
        }

        // The activity may have begun finishing during the load, so it is checked again before the
        // UI is touched.
        if (activity.isFinishing.not()) {
            activity.hideProgress()
        }

        // Retry calls updateOTN, which starts this flow again.
        val retryListener = DialogInterface.OnClickListener { dialog, which -> activity.updateOTN() }
        val loginListener = DialogInterface.OnClickListener { dialog, which ->
            NidLoginManager.startLoginActivity(activity, "one_time_number", null)
        }
        val finishListener = DialogInterface.OnClickListener { dialog, which -> activity.finish() }

        // A null number gets the same fail popup as RECEIVE_FAIL, and the return skips the status
        // switch.
        if (activity.loginNumber == null) {
            NidLog.d("NidOneTimeNumberActivity", "oneTimeLoginNumber is null")
            activity.showPopup(R.string.nloginglobal_otn_fail_dialog_msg, retryListener, finishListener)
            return
        }

        when (activity.loginNumber?.status) {
            OneTimeNumberResponseStat.RECEIVE_FAIL -> activity.showPopup(R.string.nloginglobal_otn_fail_dialog_msg, retryListener, finishListener)
            // Both expiry statuses are handled the same way: the number text is overwritten before
            // it is passed to updateLoginNumber.
            OneTimeNumberResponseStat.EXPIRE_30, OneTimeNumberResponseStat.EXPIRE_33 -> {
                // Expired number: blank out the digits and show a zero countdown
                activity.loginNumber?.number = "--------"
                activity.binding.nidActivityOneTimeNumberTime.text = NidAppContext.getString(R.string.nid_one_time_number_time).format("0")
                activity.updateLoginNumber(activity.loginNumber)
            }
            OneTimeNumberResponseStat.ACTIVE -> {
                activity.updateLoginNumber(activity.loginNumber)
                activity.startProgress()
            }
            OneTimeNumberResponseStat.AUTH_FAIL -> activity.showErrorMessage(LoginErrorCode.OTNVIEW_WRONG_AUTH)
            OneTimeNumberResponseStat.AUTO_LOGIN_FAIL -> {
                // Coroutines are cancelled before asking the user to log in again, since the
                // number cannot be refreshed without a valid login.
                activity.cancelCoroutines()
                activity.showPopup(R.string.nloginglobal_signin_need_login, loginListener, finishListener)
            }
            else -> activity.showPopup(R.string.nloginglobal_otn_fail_dialog_msg, retryListener, finishListener)
        }
    }
}
