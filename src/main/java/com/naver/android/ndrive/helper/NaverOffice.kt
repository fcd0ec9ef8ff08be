/*
 * Decides whether the office feature is running, being shut down, shut down or unsupported. It
 * makes that decision from a long value in Firebase Remote Config, checked against four fixed
 * thresholds. The state is fetched again from Remote Config on every access and is not cached.
 * Callers either query the state directly or route a user action through
 * showTerminationAlertDialogIfNeeded. That method runs the action at once, or first shows a notice
 * whose confirm button runs it.
 */
package com.naver.android.ndrive.helper

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic

object NaverOffice {

    private const val UNSUPPORTED_STATE = -1L
    private const val TERMINATED_STATE = 0L
    private const val BEFORE_TERMINATION_STATE = 1L
    private const val RUNNING_STATE = 2L

    /**
     * Each read queries Remote Config afresh, so one method that reads it several times could see
     * different values.
     */
    private val terminationState: Long
        get() {
            return FirebaseRemoteConfig.getInstance().getLong("naverOfficeTerminationState")
        }

    private val naverOfficeUri: Uri
        get() {
            return DriveUrls.getRedirectionUrl("3") // 3: naveroffice
        }

    @JvmStatic
    fun isRunning(): Boolean {
        // Any value of 2 or more counts as running, not just exactly 2.
        return terminationState >= RUNNING_STATE
    }

    @JvmStatic
    fun isTerminated(): Boolean {
        // Values of -1 and below also count here, so isTerminated and isNotSupported are both true
        // for an unsupported state.
        return terminationState <= TERMINATED_STATE
    }

    fun isNotSupported(): Boolean {
        return terminationState <= UNSUPPORTED_STATE
    }

    @JvmStatic
    fun showTerminationAlertDialogIfNeeded(activity: FragmentActivity, confirmAction: () -> Unit) {
        // Only values 0 and 1 show the dialog. A value of 1 picks the before-termination strings,
        // and 0 picks the after strings.
        if (terminationState < RUNNING_STATE && terminationState > UNSUPPORTED_STATE) {
            val title =
                if (terminationState == BEFORE_TERMINATION_STATE) {
                    activity.getString(R.string.naveroffice_termination_before_title)
                } else {
                    activity.getString(R.string.naveroffice_termination_after_title)
                }
            val description =
                if (terminationState == BEFORE_TERMINATION_STATE) {
                    activity.getString(R.string.naveroffice_termination_before_desc)
                } else {
                    activity.getString(R.string.naveroffice_termination_after_desc)
                }
            // The close button has no listener, so it only dismisses the dialog; confirmAction
            // runs only from the confirm button.
            CommonAlertDialogFragment.Builder()
                .setTitle(title)
                .setMessage(description)
                .setLinkButton(activity.getString(R.string.naveroffice_termintation_more), clickListener = {
                    activity.startActivity(WebBrowserUtil.getNewWebBrowserIntent(activity, naverOfficeUri.toString()))
                })
                .setPositiveButton(activity.getString(R.string.naveroffice_termintation_confirm), listener = { _, _ ->
                    confirmAction()
                })
                .setNegativeButton(activity.getString(R.string.naveroffice_termintation_close))
                .show(activity.supportFragmentManager)
        } else {
            // A running or unsupported state skips the notice entirely.
            confirmAction()
        }
    }
}
