/*
 * Opens this app's system settings screens and shows the dialogs that lead to them. It covers app
 * details, notification, per-channel notification and battery optimization. The status checks read
 * notification and battery state through the application context, so callers pass no context. Each
 * dialog or launcher method returns without doing anything when its activity or context is null.
 * The positive buttons open either notification settings or the battery request screen through
 * showBatterySystemDialog. Screens started with startActivityForResult report back to the calling
 * activity's result handler under the two request codes declared here.
 */
package com.naver.android.ndrive.ui.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.push.NotificationChannelType
import com.nhn.android.ndrive.R
import com.rennedex.mybox.base.common.util.isIgnoringBatteryOptimizations
import timber.log.Timber

object AppSettingUtils {

    /**
     * Request codes that come back to the caller's onActivityResult: this one after the
     * notification settings screen opened by startNotificationSettings, the next after the battery
     * optimization request screen.
     */
    const val REQUEST_CODE_APP_NOTIFICATION_SETTING = 1190
    const val REQUEST_CODE_SHOW_BATTERY_SYSTEM_DIALOG = 1189

    @JvmStatic
    fun startAppDetailsSettingsForResult(activity: Activity?, requestCode: Int) {
        if (activity == null) return
        // Targets the app details page for this package; the caller's requestCode tags the result.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + activity.packageName)
        )
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun startAppDetailsSettingsForResult(activity: Activity?, resultIntent: Intent, requestCode: Int) {
        if (activity == null) return
        val intent = buildAppDetailsIntent(activity)
        // Stores the result this activity will return to its own caller before the settings screen
        // opens, so resultIntent goes back with RESULT_OK unless a later setResult replaces it.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun areNotificationChannelEnabled(channelType: NotificationChannelType): Boolean {
        val channel = NotificationManagerCompat.from(NaverNDriveApplication.context).getNotificationChannel(channelType.channelId)
        // A missing channel counts as enabled; only a channel set to IMPORTANCE_NONE counts as
        // blocked. For example, an existing channel at IMPORTANCE_NONE gives false even while
        // app-wide notifications are on, and app-wide notifications off gives false for every
        // channel.
        val isNotificationChannelEnabled = channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
        return areNotificationsEnabled() && isNotificationChannelEnabled
    }

    @JvmStatic
    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(NaverNDriveApplication.context).areNotificationsEnabled()
    }

    @JvmStatic
    fun getAppDetailsSettingsIntent(context: Context): Intent {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context, which is how
        // startAppDetailsSettings uses it.
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @JvmStatic
    fun isIgnoringBatteryOptimizations(): Boolean {
        return NaverNDriveApplication.context.isIgnoringBatteryOptimizations()
    }

    @JvmStatic
    fun needBatterySettings(): Boolean {
        // True only on API level 31 (Android 12) and later; it says nothing about the current
        // optimization state, which isIgnoringBatteryOptimizations reports.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    @JvmStatic
    fun showBatterySettingNoChangeDialog(context: Context?) {
        if (context == null) return
        MaterialAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.settings_autoupload_betteryauth_deny))
                .setPositiveButton(R.string.dialog_button_ok, null)
                .show()
    }

    @JvmStatic
    fun showNotificationSettingDialog(activity: Activity?) {
        if (activity == null) return

        val builder = MaterialAlertDialogBuilder(activity)
        builder.setTitle(activity.getString(R.string.settings_auto_upload_alert_title))
                .setMessage(activity.getString(R.string.settings_auto_upload_alert_message))
                .setPositiveButton(
                        R.string.dialog_button_device_setting
                ) { _: DialogInterface?, _: Int ->
                    startNotificationSettings(
                            activity
                    )
                }
                .setNegativeButton(
                        R.string.dialog_button_ok, null
                )
                .show()
    }

    @JvmStatic
    fun startAppDetailsSettings(context: Context?) {
        if (context == null) return

        context.startActivity(getAppDetailsSettingsIntent(context))
    }

    @JvmStatic
    fun startNotificationChannelSettings(context: Context?, channelType: NotificationChannelType) {
        if (context == null) return

        // The channel page needs both the package and the channel id extras to find the right
        // channel.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelType.channelId)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startNotificationSettings(activity: Activity?) {
        if (activity == null) return

        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        // Started for a result so the activity can recheck notification state when the user
        // returns.
        activity.startActivityForResult(intent, REQUEST_CODE_APP_NOTIFICATION_SETTING)
    }

    fun showAutoUploadGuideBatterySettingDialog(activity: Activity?) {
        showBatterySettingDialog(activity)
    }

    /**
     * The negative ("don't show anymore") button runs listener; with the default null it only
     * dismisses, while the positive button always goes to the system battery screen.
     */
    fun showBatterySettingDialog(activity: Activity?, listener: DialogInterface.OnClickListener? = null) {
        if (activity == null) return

        MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.settings_autoupload_batteryauth_alert))
                .setMessage(activity.getString(R.string.settings_autoupload_batteryauth_alert_desc))
                .setPositiveButton(
                        R.string.dialog_button_ok
                ) { dialog: DialogInterface, which: Int ->
                    onBatteryDialogPositive(
                            activity,
                            dialog,
                            which
                    )
                }
                .setNegativeButton(
                        R.string.upload_restricted_dont_show_anymore, listener
                )
                .create()
                .run {
                    // The dialog's buttons can only be fetched once the dialog is showing, so the
                    // colour is copied in the show listener rather than right after create().
                    setOnShowListener {
                        syncNegativeButtonColor(this, it)
                    }
                    show()
                }
    }

    @SuppressLint("BatteryLife")
    fun Activity.showBatterySystemDialog() {
        // A SecurityException is logged and swallowed, so no screen opens and the caller gets no
        // result for REQUEST_CODE_SHOW_BATTERY_SYSTEM_DIALOG.
        try {
            val intent = Intent(
                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + packageName)
            )
            startActivityForResult(intent, REQUEST_CODE_SHOW_BATTERY_SYSTEM_DIALOG)
        } catch (e: SecurityException) {
            Timber.tag("System").w(e, "call showBatterySystemDialog fail.")
        }
    }

    private fun buildAppDetailsIntent(activity: Activity): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:" + activity.packageName)
        }
    }

    private fun onBatteryDialogPositive(activity: Activity, dialog: DialogInterface, which: Int) {
        activity.showBatterySystemDialog()
    }

    private fun onNotificationDialogPositive(activity: Activity, dialog: DialogInterface, which: Int) {
        startNotificationSettings(activity)
    }

    /**
     * Gives the negative button the same text color as the positive button.
     */
    private fun syncNegativeButtonColor(dialog: AlertDialog, di: DialogInterface) {
        // Returns without change if the positive button is absent.
        val positiveButtonTextColor = dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.textColors ?: return
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(positiveButtonTextColor)
    }
}
