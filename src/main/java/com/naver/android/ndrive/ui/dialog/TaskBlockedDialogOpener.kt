/*
 * Opens the dialogs shown when the user's storage is over capacity or a shared link is restricted,
 * each after checking that the activity is not finishing or destroyed. Both showTaskNotice
 * overloads go through showOvercapacityDialog. It logs an Nds event when the dialog opens and on
 * each of its not-now and upgrade actions, then runs the caller's lambdas. showMainNotice instead
 * shows the full-screen TaskBlockedFragment, and only when SpaceUtils reports the secondary
 * blocked state. showSharedTaskNotice builds a close-only alert.
 */
package com.naver.android.ndrive.ui.dialog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic

object TaskBlockedDialogOpener {
    /**
     * Not now does nothing here. Dismissing calls the listener with a null view, so the listener
     * must not rely on its view argument.
     */
    @JvmStatic
    fun showTaskNotice(activity: FragmentActivity?, screen: String, listener: View.OnClickListener? = null) {
        showOvercapacityDialog(
            activity,
            screen,
            {},
            { SpaceUtils.showPurchaseOrAgreement(it, "overcapacity") },
            {
                listener?.onClick(null)
            },
        )
    }

    /**
     * This variant is for a screen that must close: not now removes the task, dismissing just
     * finishes, and the upgrade path passes true as a third argument to SpaceUtils.
     */
    @JvmStatic
    fun showTaskNotice(
        activity: FragmentActivity?,
        screen: String,
        finish: () -> Unit,
        finishAndRemoveTask: () -> Unit,
    ) {
        showOvercapacityDialog(
            activity,
            screen,
            { finishAndRemoveTask() },
            { SpaceUtils.showPurchaseOrAgreement(it, "overcapacity", true) },
            { finish() },
        )
    }

    @JvmStatic
    fun showMainNotice(activity: FragmentActivity?, screen: String, listener: View.OnClickListener?) {
        if (activity == null || ActivityUtils.isFinishingOrDestroyed(activity)) {
            return
        }
        // Returns silently unless SpaceUtils reports the secondary blocked state for this
        // activity.
        if (!SpaceUtils.isTaskBlockedSecondary(activity)) {
            return
        }

        val fm = activity.supportFragmentManager
        // The old fragment is removed in its own commit before the new one is added, so a repeated
        // call replaces the full-screen notice rather than stacking it.
        fm.findFragmentByTag(TaskBlockedFragment.TAG)?.let {
            fm.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        fm.beginTransaction().apply {
            add(TaskBlockedFragment.newInstance(screen), TaskBlockedFragment.TAG)
            commitAllowingStateLoss()
        }
    }

    @JvmStatic
    fun showSharedTaskNotice(activity: FragmentActivity?, listener: View.OnClickListener? = null) {
        if (activity == null || ActivityUtils.isFinishingOrDestroyed(activity)) return

        val titleText = activity.getString(R.string.link_shared_restriction_alert_title)
        // The alert has only a close button, and the listener is called with a null view when it
        // is dismissed.
        CommonAlertDialogFragment.Builder()
            .setIcon(ContextCompat.getDrawable(activity, R.drawable.mobile_icon_24_alert_r))
            .setTitle(HtmlUtil.colorText(activity, titleText, R.color.font_red))
            .setMessage(activity.getString(R.string.link_shared_restriction_alert_description))
            .setNegativeButton(activity.getString(R.string.dialog_button_close), null)
            .setDismissListener({ listener?.onClick(null) }, true)
            .show(activity.supportFragmentManager)
    }

    private fun showOvercapacityDialog(
        activity: FragmentActivity?,
        screen: String,
        onNotNow: () -> Unit,
        onUpgrade: (FragmentActivity) -> Unit,
        onDismiss: () -> Unit,
    ) {
        if (activity == null || ActivityUtils.isFinishingOrDestroyed(activity)) {
            return
        }
        // Logged once per open, before the dialog is shown, and tagged with the caller's screen
        // name.
        Nds.event(screen, "dialog", "error_overcapacity")
        GradientButtonDialog.showDialog(
            activity.supportFragmentManager,
            activity.getString(R.string.task_blocked_common_title),
            activity.getString(R.string.task_blocked_common_message_1),
            null,
            activity.getString(R.string.next),
            activity.getString(R.string.upgrade_storage),
            R.color.font_red,
            {
                Nds.event(screen, "dialog", "overcapacity_notnow")
                onNotNow.invoke()
            },
            {
                Nds.event(screen, "dialog", "overcapacity_upgrade")
                onUpgrade.invoke(activity)
            },
            {
                onDismiss.invoke()
            },
        )
    }
}
