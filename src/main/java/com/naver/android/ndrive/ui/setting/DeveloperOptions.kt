/*
 * Defines a list of developer switches and tools, one per enum entry. Each entry carries a label
 * resource, an action that receives the current BaseActivity, and two mutable Long slots (`value`,
 * `secondaryValue`) that hold its state in memory for the life of the process. An action either
 * flips `value` between 0 and 1, opens a dialog whose confirm callback writes typed input back
 * into an entry, or fires a one-off side effect such as clearing app data, posting a notification,
 * or calling the terms API. Callbacks that change an entry shown in a list call
 * `DeveloperOptionsActivity.notifyDataSetChanged` with that entry's position in `values()`.
 * Because every entry is a process-wide singleton, any code reading `value` sees the latest edit
 * from any screen.
 */
package com.naver.android.ndrive.ui.setting

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.webkit.CookieManager
import android.widget.CompoundButton
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.base.log.LogsOnScreenService
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiUserApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.core.databinding.DeveloperInAppReviewSettingBinding
import com.naver.android.ndrive.core.databinding.DeveloperSlideshowZoomSettingBinding
import com.naver.android.ndrive.core.databinding.DeveloperStorageSettingBinding
import com.naver.android.ndrive.core.databinding.InputDialogLayoutBinding
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.user.Term
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.prefs.InAppReviewPreferences.INSTANCE as InAppReviewPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.push.NotificationChannelType
import com.naver.android.ndrive.push.NotificationGroupKey
import com.naver.android.ndrive.transfer.autouploadrecommend.NewMediaWorker
import com.naver.android.ndrive.transfer.autouploadrecommend.OverlayLogService
import com.naver.android.ndrive.transfer.autouploadrecommend.RecommendAutoUploadNotification
import com.naver.android.ndrive.transfer.autouploadrecommend.overlay
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.scheme.SchemeHost
import com.naver.android.ndrive.utils.InAppReviewUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.PackageUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.apache.commons.lang3.math.NumberUtils

/**
 * Filled with whole minutes and the leftover seconds of the in-app review stay time. For example,
 * 125 seconds is shown as 2m 5s.
 */
private const val INAPP_REVIEW_STAY_TIME_FORMAT = "현재 체류 시간 : %sm %ss"
/**
 * Stored as the lock-time `value` both when the input is not a number and when the "off" button is
 * pressed, so those two cases cannot be told apart afterwards.
 */
private const val ERROR_CODE = 0

/**
 * `value` holds a 0/1 switch state or a number the entry's dialog collects. `secondaryValue` holds
 * a second number or a view id. `showSwitch` and `hide` are only declared here and are meant for
 * whatever lists the entries. Defaults give an entry no label (0) and a no-op action.
 */
@SuppressLint("CheckResult")
@Suppress("unused")
enum class DeveloperOptions(
    @StringRes val stringResId: Int = 0,
    val action: (BaseActivity) -> Unit = {},
    var value: Long = 0L,
    var secondaryValue: Long = 0L,
    val showSwitch: Boolean = true,
    val hide: Boolean = false,
) {
    // Declaration order sets each entry's index in `values()`, and the callbacks below pass that
    // index to `notifyDataSetChanged`. Reordering entries therefore changes which position gets
    // refreshed.
    CLEAR_APP_DATA(R.string.developer_option_clear_app_data, { clearAppData(it) }, showSwitch = false),
    SHOW_NDS(R.string.developer_option_show_nds, { toggleNdsOverlay(it) }),
    SELECT_MULTIPLE_ITEMS(R.string.developer_option_select_multiple_items, { toggleSelectMultipleItems(it) }),
    VAULT_SCREEN_SECURE(R.string.developer_option_vault_screen_secure, { toggleVaultScreenSecure(it) }),
    VAULT_SCREEN_LOCK_TIME(R.string.developer_option_vault_screen_lock_time, { showVaultLockTimeDialog(it) }, showSwitch = false),
    OVERLAY_LOG(R.string.developer_option_recommend_auto_upload_log, { toggleOverlayLog(it) }, showSwitch = true),
    SHOW_AUTO_UPLOAD_RECOMMEND_RESET(R.string.developer_option_recommend_auto_upload_reset, { resetAutoUploadRecommend(it) }, showSwitch = false),
    SHOW_AUTO_UPLOAD_RECOMMEND_TIME(R.string.developer_option_recommend_auto_upload_time, { showAutoUploadRecommendTimeDialog(it) }, showSwitch = false),
    VAULT_COOKIE_EXPIRE(R.string.developer_option_vault_cookie_expire, { showVaultCookieExpireDialog(it) }, showSwitch = false),
    SHOW_NAVER_PAY_BILLING(R.string.developer_option_show_naver_pay_billing, { toggleNaverPayBilling(it) }),
    IN_APP_REVIEW_SETTING(R.string.developer_option_always_request_in_app_review, { showInAppReviewSettingDialog(it) }, showSwitch = false),
    SHOW_APP_WIDGET_NOTIFICATION(R.string.developer_option_show_app_widget_notification, { showAppWidgetNotification(it) }, showSwitch = false),
    SHOW_GEOBOX(R.string.developer_option_show_geobox, { toggleGeobox(it) }),
    SHOW_UPLOAD_INFO(R.string.developer_option_show_upload_info, { toggleUploadInfo(it) }),
    SET_DOWNLOAD_FOLDER_ERROR(R.string.developer_option_set_download_folder_error, { toggleDownloadFolderError(it) }),
    SHOW_MEDIA_DATE_INFO(R.string.developer_option_show_date_info, { toggleMediaDateInfo(it) }),
    SET_NOTIFICATION_BADGE_COUNT(R.string.developer_option_set_notification_badge_count, { showBadgeCountDialog(it) }, value = 1L, showSwitch = false),
    GET_PUSH_TOKEN(R.string.developer_option_get_push_token, { showPushTokenDialog(it) }, showSwitch = false),
    SHOW_PUSH_MESSAGE(R.string.developer_option_show_push_message, { togglePushMessage(it) }),
    ALWAYS_SHOW_TOOLTIP(R.string.developer_option_always_show_tooltip, { toggleTooltip(it) }),
    SHOW_USE_DEVICE_FILE_LOG(R.string.developer_option_show_use_device_file, { toggleDeviceFileLog(it) }),
    SHOW_REACTIVE_GRID_LOG(R.string.developer_option_show_reactive_grid_info, { toggleReactiveGridLog(it) }),
    SHOW_LIST_VIDEO_LOG(R.string.developer_option_show_video_preview, { toggleListVideoLog(it) }),
    SHOW_VIDEO_RESOLUTION(R.string.developer_option_show_video_resolution, { toggleVideoResolution(it) }),
    ALWAYS_TASK_BLOCKED_SECONDARY(R.string.developer_option_always_task_blocked_secondary, { toggleTaskBlockedSecondary(it) }),
    ALWAYS_PAID_USER(R.string.developer_option_always_paid_user, { toggleAlwaysPaidUser(it) }),
    CHANGE_STORAGE_STATE(R.string.developer_option_storage_state, { showStorageStateDialog(it) }),
    WITHDRAW_THIRD_PARTY_AGREEMENT(R.string.developer_option_withdraw_third_party_agreement, { withdrawThirdPartyAgreement(it) }, showSwitch = false),
    WITHDRAW_GIFT_AGREEMENT(R.string.developer_option_withdraw_send_agreement, { withdrawGiftAgreement(it) }, showSwitch = false),
    SLIDESHOW(R.string.developer_option_slideshow_scale, { showSlideshowDialog(it) }, secondaryValue = R.id.radio_scale.toLong()),
    MY_PHOTO_VIDEO_FRAGMENT_ONLY(hide = true),
    SLIDESHOW_SCALE(R.string.developer_option_slideshow_scale, { emptyAction(it) }, value = 1000L, secondaryValue = 1050L, showSwitch = false, hide = true),
    ;

    // Maps 0 to 1 and 1 to 0. Any other number is not normalised, so a `value` of 1000 would
    // become -999. Only entries whose `value` stays 0 or 1 should be toggled.
    private fun toggle() {
        value = (1 - value)
    }

    // always reported as off, whatever the stored value
    val isOn: Boolean
        get() = false

    // Holds every action and dialog callback. Several are public so they can be passed as function
    // references or lambdas to the dialog builders.
    companion object {
        /**
         * The number typed here is a delay in seconds before the vault cookie is overwritten. The
         * message tells the user that 0 expires it immediately.
         */
        private fun showVaultCookieExpireDialog(activity: BaseActivity) {
            CommonAlertDialogFragment.Builder()
                .setTitle(activity.getString(R.string.developer_option_vault_cookie_expire))
                .setMessage("0 입력시, 바로 만료됨\n\n참고 : 암호 입력하고 들어가는데 10초 정도 걸리더라구요 ㅎㅎ")
                .setTextInput(inputType = InputType.TYPE_CLASS_NUMBER, hint = "초 단위")
                .setPositiveButton(activity.getString(R.string.dialog_button_ok), ::onCookieExpireInput)
                .setNegativeButton(activity.getString(R.string.dialog_cancel))
                .show(activity.supportFragmentManager)
        }

        /**
         * Receives the dialog's text input. A non-numeric entry parses to null and falls back to 0
         * seconds, so the cookie is expired at once. The delayed call is posted to the main
         * looper, so it runs on the UI thread even if this screen has closed.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onCookieExpireInput(cookie: String?, isChecked: Boolean?) {
            ToastUtils.toast("${cookie}초 후 쿠키 만료", Toast.LENGTH_SHORT)
            Handler(Looper.getMainLooper()).postDelayed(::expireVaultCookie, TimeUnit.SECONDS.toMillis(cookie!!.toLongOrNull() ?: 0L))
        }

        /**
         * Sets the cookie again with an expiry in the past. Under standard cookie rules this makes
         * the WebView cookie store drop it, so the next vault access has no valid cookie.
         */
        private fun expireVaultCookie() {
            ToastUtils.toast("쿠키 만료!", Toast.LENGTH_SHORT)

            CookieManager.getInstance().run {
                setCookie("portal.example", "NDV_VAULT=1; Domain=portal.example; Expires=Tue, 27-Jun-2021 07:54:28 GMT;")
            }
        }

        /**
         * Sends one term with agreement set to false. The callback only reports success or failure
         * with a toast and changes no local state.
         */
        private fun withdrawThirdPartyAgreement(activity: BaseActivity) {
            ApiUserApis.client.setTerms(listOf(Term("THIRD_PARTY", false)))
                .enqueue(object : DriveApiCallback<SimpleResponse>() {
                    override fun onResponse(response: SimpleResponse) {
                        ToastUtils.toast("철회 성공", Toast.LENGTH_SHORT)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.toast("철회 실패", Toast.LENGTH_SHORT)
                    }
                })
        }

        /**
         * Same request shape as the third-party withdrawal, but for the gift-sending term.
         */
        private fun withdrawGiftAgreement(activity: BaseActivity) {
            ApiUserApis.client.setTerms(listOf(Term("SEND_GIFT", false)))
                .enqueue(object : DriveApiCallback<SimpleResponse>() {
                    override fun onResponse(response: SimpleResponse) {
                        ToastUtils.toast("철회 성공", Toast.LENGTH_SHORT)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.toast("철회 실패", Toast.LENGTH_SHORT)
                    }
                })
        }

        /**
         * Action for entries that are only edited through another entry's dialog, such as
         * SLIDESHOW_SCALE, so selecting them does nothing.
         */
        private fun emptyAction(@Suppress("UNUSED_PARAMETER") it: BaseActivity) {

        }

        /**
         * Wipes all of this app's local data through ActivityManager. The system then kills the
         * app process, so nothing after this call can be relied on to run.
         */
        private fun clearAppData(activity: BaseActivity) {
            val am: ActivityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        }

        /**
         * Flips SHOW_NDS and passes the resulting `isOn` to the on-screen log service. When on, it
         * sends the user to the overlay-permission settings page if drawing over other apps is not
         * yet allowed. When off, it stops the service.
         */
        private fun toggleNdsOverlay(activity: BaseActivity) {
            with(SHOW_NDS) {
                toggle()
                LogsOnScreenService.overlayLog = isOn

                if (isOn) {
                    if (!Settings.canDrawOverlays(activity)) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${activity.packageName}")
                        )
                        activity.startActivity(intent)
                    }
                } else {
                    val intent = Intent(activity, LogsOnScreenService::class.java)
                    activity.stopService(intent)
                }
            }
        }

        /**
         * This and the toggles that follow only flip their entry's `value`. Code that reads the
         * entries elsewhere decides what the flag changes.
         */
        private fun toggleSelectMultipleItems(it: BaseActivity) {
            SELECT_MULTIPLE_ITEMS.toggle()
        }

        private fun toggleVaultScreenSecure(it: BaseActivity) {
            VAULT_SCREEN_SECURE.toggle()
        }

        /**
         * Confirm stores the typed number of seconds. The button labelled "off" resets the value
         * to ERROR_CODE, so both buttons write VAULT_SCREEN_LOCK_TIME.
         */
        private fun showVaultLockTimeDialog(activity: BaseActivity) {
            CommonAlertDialogFragment.Builder()
                .setTitle(activity.getString(R.string.developer_option_vault_screen_lock_time))
                .setTextInput(inputType = InputType.TYPE_CLASS_NUMBER, hint = "초 단위")
                .setPositiveButton(activity.getString(R.string.dialog_button_ok), ::onLockTimeInput)
                .setNegativeButton(activity.getString(R.string.settings_off), ::resetVaultScreenLockTime)
                .show(activity.supportFragmentManager)
        }

        /**
         * Non-numeric or empty input becomes 0 rather than leaving the previous lock time in
         * place.
         */
        @Suppress("UNUSED_PARAMETER")
        fun onLockTimeInput(sec: String?, isChecked: Boolean?) {
            VAULT_SCREEN_LOCK_TIME.value = sec!!.toLongOrNull() ?: ERROR_CODE.toLong()
        }

        @Suppress("UNUSED_PARAMETER")
        fun resetVaultScreenLockTime(unused: String?, isChecked: Boolean?) {
            VAULT_SCREEN_LOCK_TIME.value = ERROR_CODE.toLong()
        }

        /**
         * Builds the in-app review dialog. The counts' current values appear as hints, not text,
         * so leaving a field empty means "keep the current count". A one-second interval refreshes
         * the stay-time label while the dialog is open, and the dismiss listener disposes that
         * subscription so it does not keep ticking against a detached view.
         */
        private fun showInAppReviewSettingDialog(it: BaseActivity) {
            val binding = DeveloperInAppReviewSettingBinding.inflate(it.layoutInflater)

            binding.alwaysRequest.isChecked = IN_APP_REVIEW_SETTING.isOn
            binding.blind.visibility = if (IN_APP_REVIEW_SETTING.isOn) View.VISIBLE else View.GONE

            // Checked changes drive the blind view. The click listener is a no-op.
            binding.alwaysRequest.setOnCheckedChangeListener { button, isChecked -> onAlwaysRequestToggled(binding, button, isChecked) }
            binding.alwaysRequest.setOnClickListener { ignoreClick(it) }

            // Stay time is in seconds. Converting it to whole minutes and subtracting minutes × 60
            // gives the seconds remainder shown next to the minutes.
            val stayTime = InAppReviewUtils.getCurrentStayTime()
            val stayMinutes = TimeUnit.SECONDS.toMinutes(stayTime)
            val stayCount = InAppReviewPreferences.stayCount
            val requestedCount = InAppReviewPreferences.requestedCount

            binding.stayCountInput.hint = "현재값: $stayCount"
            binding.requestedCountInput.hint = "현재값: $requestedCount"
            binding.currentStayTime.text = String.format(INAPP_REVIEW_STAY_TIME_FORMAT, stayMinutes, stayTime - (stayMinutes * 60L))

            val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateStayTimeText(binding, it) }

            MaterialAlertDialogBuilder(it)
                .setTitle(IN_APP_REVIEW_SETTING.stringResId)
                .setView(binding.root)
                .setOnDismissListener { d -> disposeOnDismiss(disposable, d) }
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_ok) { dialog, which ->
                    saveInAppReviewSettings(binding, dialog, which)
                }
                .show()
        }

        /**
         * Shows the blind view while "always request" is checked and hides it otherwise. It clears
         * focus from both count inputs so neither keeps an active cursor after the toggle.
         */
        @Suppress("UNUSED_PARAMETER")
        fun onAlwaysRequestToggled(binding: DeveloperInAppReviewSettingBinding, button: CompoundButton, isChecked: Boolean) {
            binding.blind.visibility = if (isChecked) View.VISIBLE else View.GONE

            binding.stayCountInput.clearFocus()
            binding.requestedCountInput.clearFocus()
        }

        /**
         * Records the checkbox as 1 or 0. The typed counts are written to preferences only when
         * "always request" is unchecked, and each count only if its field is not empty.
         */
        fun saveInAppReviewSettings(binding: DeveloperInAppReviewSettingBinding, dialog: DialogInterface, which: Int) {
            IN_APP_REVIEW_SETTING.value = if (binding.alwaysRequest.isChecked) 1L else 0L

            if (!binding.alwaysRequest.isChecked) {
                val stayCount = binding.stayCountInput.text.toString()
                val requestedCount = binding.requestedCountInput.text.toString()

                if (stayCount.isNotEmpty()) {
                    InAppReviewPreferences.stayCount = stayCount.toInt()
                }

                if (requestedCount.isNotEmpty()) {
                    InAppReviewPreferences.requestedCount = requestedCount.toInt()
                }
            }
        }

        /**
         * Wired to the dialog's dismiss listener, so the one-second refresh stops whether the
         * dialog closes by OK, cancel, or back.
         */
        @Suppress("UNUSED_PARAMETER")
        fun disposeOnDismiss(disposable: Disposable, dialog: DialogInterface) {
            disposable.dispose()
        }

        /**
         * Called once per tick. It re-reads the live stay time instead of using the tick count, so
         * the label follows the real timer, not the dialog's open time.
         */
        fun updateStayTimeText(binding: DeveloperInAppReviewSettingBinding, tick: Long) {
            val stayTime = InAppReviewUtils.getCurrentStayTime()
            val stayMinutes = TimeUnit.SECONDS.toMinutes(stayTime)
            binding.currentStayTime.text = String.format(INAPP_REVIEW_STAY_TIME_FORMAT, stayMinutes, stayTime - (stayMinutes * 60L))
        }

        private fun toggleNaverPayBilling(it: BaseActivity) {
            SHOW_NAVER_PAY_BILLING.toggle()
        }

        /**
         * Posts a notification whose tap opens the app through its own URI scheme at the
         * widget-pinning host. TaskStackBuilder gives the opened screen a back stack.
         */
        private fun showAppWidgetNotification(activity: BaseActivity) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("navermybox://${SchemeHost.PIN_APP_WIDGET.value}?version=30&type=photo")

            // A unique request code keeps this PendingIntent from replacing another one that
            // shares the same intent. FLAG_IMMUTABLE is required for PendingIntents on newer
            // Android versions.
            val pendingIntent = TaskStackBuilder.create(activity)
                .addNextIntent(intent)
                .getPendingIntent(NotificationUtils.getUniqueRequestCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val notificationBuilder = NotificationCompat.Builder(activity, NotificationChannelType.HIGH_IMPORTANCE.channelId)
                .setContentText("홈 화면을 켤때마다 만나는 추억\n사진 감상 위젯을 지금 바로 설치해보세요.")
                .setSmallIcon(R.drawable.icon_stat_notify)
                .setColor(ContextCompat.getColor(activity, R.color.cloud_brand_color))
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText("홈 화면을 켤때마다 만나는 추억\n사진 감상 위젯을 지금 바로 설치해보세요."))
                .setContentIntent(pendingIntent)
                .setGroup(NotificationGroupKey.DEFAULT.key)
            // A fixed notification id means tapping this option again replaces the earlier
            // notification instead of stacking a new one.
            NotificationManagerCompat.from(activity).notify(3371, notificationBuilder.build())
        }

        private fun toggleGeobox(it: BaseActivity) {
            SHOW_GEOBOX.toggle()
        }

        private fun toggleUploadInfo(it: BaseActivity) {
            SHOW_UPLOAD_INFO.toggle()
        }

        private fun toggleDownloadFolderError(it: BaseActivity) {
            SET_DOWNLOAD_FOLDER_ERROR.toggle()
        }

        private fun toggleMediaDateInfo(it: BaseActivity) {
            SHOW_MEDIA_DATE_INFO.toggle()
        }

        /**
         * Pre-fills the field with the last stored count, initially 1 from the entry's default.
         * There is no cancel button; the dialog can still be dismissed without saving.
         */
        private fun showBadgeCountDialog(activity: BaseActivity) {
            val binding: InputDialogLayoutBinding = InputDialogLayoutBinding.inflate(activity.layoutInflater)

            binding.input.inputType = InputType.TYPE_CLASS_NUMBER
            binding.input.setText(SET_NOTIFICATION_BADGE_COUNT.value.toString())

            MaterialAlertDialogBuilder(activity)
                .setTitle(SET_NOTIFICATION_BADGE_COUNT.stringResId)
                .setView(binding.root)
                .setPositiveButton(R.string.dialog_button_ok) { dialog, which ->
                    saveBadgeCount(binding, activity, dialog, which)
                }
                .show()
        }

        /**
         * Unparsable or empty text becomes 0 through NumberUtils. The number is stored, posted as
         * a test notification, and applied as the launcher badge.
         */
        @Suppress("UNUSED_PARAMETER")
        fun saveBadgeCount(binding: InputDialogLayoutBinding, activity: BaseActivity, dialog: DialogInterface, which: Int) {
            with(SET_NOTIFICATION_BADGE_COUNT) {
                value = NumberUtils.toLong(binding.input.text.toString())

                val notificationBuilder = NotificationCompat.Builder(activity, NotificationChannelType.HIGH_IMPORTANCE.channelId)
                    .setSmallIcon(R.drawable.icon_stat_notify)
                    .setContentTitle("Notification badge count TEST")
                    .setContentText("Badge count = $value")
                // The id is random in 0 to 99, so repeated tests usually add another notification
                // rather than replace the last one.
                NotificationManagerCompat.from(activity).notify(Random.nextInt(100), notificationBuilder.build())
                // Narrowed to Int for the badge API. A stored count outside Int range would wrap.
                PackageUtils.setBadge(activity, value.toInt())
            }
        }

        /**
         * Places the stored push registration id in an editable text field so it can be selected
         * and copied. OK only closes the dialog.
         */
        private fun showPushTokenDialog(activity: BaseActivity) {
            val binding: InputDialogLayoutBinding = InputDialogLayoutBinding.inflate(activity.layoutInflater)

            binding.input.inputType = InputType.TYPE_CLASS_TEXT
            binding.input.setText(AppPreferences.getInstance(activity).pushRegistrationId)

            MaterialAlertDialogBuilder(activity)
                .setTitle(GET_PUSH_TOKEN.stringResId)
                .setView(binding.root)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .show()
        }

        private fun togglePushMessage(it: BaseActivity) {
            SHOW_PUSH_MESSAGE.toggle()
        }

        /**
         * SLIDESHOW `value` is the test switch as 0 or 1, and its `secondaryValue` is the id of
         * the selected animation radio button. SLIDESHOW_SCALE keeps the from and to scales.
         */
        @Suppress("UNUSED_PARAMETER")
        fun saveSlideshowSettings(binding: DeveloperSlideshowZoomSettingBinding, activity: BaseActivity, dialog: DialogInterface, which: Int) {
            with(SLIDESHOW) {
                value = if (binding.slideshowTest.isChecked) 1 else 0
                // Scales are kept as thousandths in a Long, so 1.05 is stored as 1050. Empty or
                // non-numeric text keeps the current scale.
                SLIDESHOW_SCALE.value = binding.fromInput.text.toString().toFloatOrNull()?.let { (it * 1000f).toLong() } ?: SLIDESHOW_SCALE.value
                // Parsed the same way as the from scale: "1.05" is stored as 1050, and invalid
                // text keeps the previous value.
                SLIDESHOW_SCALE.secondaryValue = binding.toInput.text.toString().toFloatOrNull()?.let { (it * 1000f).toLong() } ?: SLIDESHOW_SCALE.secondaryValue
                secondaryValue = binding.animationType.checkedRadioButtonId.toLong()

                // Only the slideshow row is refreshed, and only when the host is the developer
                // options screen.
                if (activity is DeveloperOptionsActivity) {
                    activity.notifyDataSetChanged(values().indexOf(this))
                }
            }
        }

        /**
         * Scales are shown by dividing the stored thousandths by 1000, so the defaults of 1000 and
         * 1050 appear as "1.0" and "1.05". The radio group is checked by the view id held in
         * `secondaryValue`, which defaults to R.id.radio_scale.
         */
        private fun showSlideshowDialog(activity: BaseActivity) {
            val binding = DeveloperSlideshowZoomSettingBinding.inflate(activity.layoutInflater)

            binding.slideshowTest.isChecked = SLIDESHOW.isOn
            binding.slideshowTest.setOnClickListener { ignoreSlideshowClick(it) }
            binding.fromInput.setText((SLIDESHOW_SCALE.value / 1000.0f).toString())
            binding.toInput.setText((SLIDESHOW_SCALE.secondaryValue / 1000.0f).toString())
            binding.animationType.check(SLIDESHOW.secondaryValue.toInt())

            MaterialAlertDialogBuilder(activity)
                .setTitle(SLIDESHOW.stringResId)
                .setView(binding.root)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_ok) { dialog, which ->
                    saveSlideshowSettings(binding, activity, dialog, which)
                }
                .show()
        }

        /**
         * No-op click handler. The checkbox state is only read when OK is pressed.
         */
        fun ignoreSlideshowClick(view: View) {
        }

        fun ignoreClick(view: View) {
        }

        private fun toggleTooltip(it: BaseActivity) {
            ALWAYS_SHOW_TOOLTIP.toggle()
        }

        private fun toggleDeviceFileLog(it: BaseActivity) {
            SHOW_USE_DEVICE_FILE_LOG.toggle()
        }

        private fun toggleReactiveGridLog(it: BaseActivity) {
            SHOW_REACTIVE_GRID_LOG.toggle()
        }

        private fun toggleListVideoLog(it: BaseActivity) {
            SHOW_LIST_VIDEO_LOG.toggle()
        }

        private fun toggleVideoResolution(it: BaseActivity) {
            SHOW_VIDEO_RESOLUTION.toggle()
        }

        private fun toggleTaskBlockedSecondary(it: BaseActivity) {
            ALWAYS_TASK_BLOCKED_SECONDARY.toggle()
        }

        private fun toggleAlwaysPaidUser(it: BaseActivity) {
            ALWAYS_PAID_USER.toggle()
        }

        /**
         * Entries store bytes. The dialog shows megabytes by dividing by 1024 × 1024, so
         * 5,368,709,120 bytes shows as 5120. Integer division drops any partial megabyte. When the
         * override is on, the entry's stored bytes are shown; otherwise the real totals from
         * settings are shown.
         */
        private fun showStorageStateDialog(activity: BaseActivity) {
            val storage = SettingsPreferences.getInstance(NaverNDriveApplication.context)
            val binding = DeveloperStorageSettingBinding.inflate(activity.layoutInflater)

            val totalValue = if (CHANGE_STORAGE_STATE.isOn) {
                CHANGE_STORAGE_STATE.value
            } else {
                storage.totalSpace
            }

            val unusedValue = if (CHANGE_STORAGE_STATE.isOn) {
                CHANGE_STORAGE_STATE.secondaryValue
            } else {
                storage.unusedSpace
            }

            val total = totalValue / (1024L * 1024L) // MB 기준, 계산을 위해 Long type으로
            val unused = unusedValue / (1024L * 1024L) // MB 기준, 계산을 위해 Long type으로

            binding.totalInput.inputType = InputType.TYPE_CLASS_NUMBER
            binding.totalInput.setText(total.toString())

            binding.freeInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            binding.freeInput.setText(unused.toString())

            MaterialAlertDialogBuilder(activity)
                .setTitle(CHANGE_STORAGE_STATE.stringResId)
                .setView(binding.root)
                .setNegativeButton(R.string.settings_off) { dialog, which ->
                    resetStorageState(activity, dialog, which)
                }
                .setPositiveButton(R.string.dialog_button_ok) { dialog, which ->
                    saveStorageState(binding, activity, dialog, which)
                }
                .show()
        }

        /**
         * Clears only `value`. The free-space number in `secondaryValue` is kept for the next time
         * the dialog is opened.
         */
        @Suppress("UNUSED_PARAMETER")
        fun resetStorageState(activity: BaseActivity, dialog: DialogInterface, which: Int) {
            with(CHANGE_STORAGE_STATE) {
                value = 0
                if (activity is DeveloperOptionsActivity) {
                    activity.notifyDataSetChanged(values().indexOf(this))
                }
            }
        }

        /**
         * Converts the typed megabytes back to bytes, so 5120 becomes 5,368,709,120. Text
         * NumberUtils cannot parse as a whole number, including empty input, becomes 0.
         */
        @Suppress("UNUSED_PARAMETER")
        fun saveStorageState(binding: DeveloperStorageSettingBinding, activity: BaseActivity, dialog: DialogInterface, which: Int) {
            with(CHANGE_STORAGE_STATE) {
                value = NumberUtils.toLong(binding.totalInput.text.toString()) * (1024L * 1024L)  // MB 기준으로 변환
                secondaryValue = NumberUtils.toLong(binding.freeInput.text.toString()) * (1024L * 1024L)  // MB 기준으로 변환

                if (activity is DeveloperOptionsActivity) {
                    activity.notifyDataSetChanged(values().indexOf(this))
                }
            }
        }

        /**
         * Flips OVERLAY_LOG and acts on the resulting state. With permission it starts the overlay
         * log service directly. Without permission it registers a result callback under the key
         * "DrawOverlays" and opens the overlay-permission settings page. When off, it stops the
         * service.
         */
        private fun toggleOverlayLog(activity: BaseActivity) {
            with(OVERLAY_LOG) {
                toggle()

                if (isOn && Settings.canDrawOverlays(activity)) {
                    // overlay 로그 서비스 시작
                    activity.startService(Intent(activity, OverlayLogService::class.java))
                } else if (isOn && !Settings.canDrawOverlays(activity)) {
                    // Registering straight on the registry does not require the call to happen
                    // before the activity starts, which a plain registerForActivityResult would.
                    // The callback fires when the user returns from the settings page.
                    activity.activityResultRegistry.register("DrawOverlays", ActivityResultContracts.StartActivityForResult()) { result ->
                        onOverlayPermissionResult(activity, result)
                    }.apply {
                        launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
                    }
                } else {
                    activity.stopService(Intent(activity, OverlayLogService::class.java))
                }
            }
        }

        /**
         * The returned result is not inspected. Permission is re-read from Settings instead, and
         * on denial the entry is set back to 0 so it reads as off.
         */
        fun onOverlayPermissionResult(activity: BaseActivity, result: ActivityResult) {
            if (Settings.canDrawOverlays(activity)) {
                // overlay 로그 서비스 시작
                activity.startService(Intent(activity, OverlayLogService::class.java))
            } else {
                // permission not granted...
                OVERLAY_LOG.value = 0
            }
        }

        /**
         * Zeroing the last-recommendation time clears the "don't show again" state. Enqueuing the
         * media worker makes the recommendation check run again without waiting for new media.
         */
        private fun resetAutoUploadRecommend(activity: BaseActivity) {
            AppFirstRunPreferences.setLastRecommendAutoUpload(0)
            overlay(NaverNDriveApplication.context, "자동업로드 추천 보지않음 초기화")
            NewMediaWorker.enqueue(NaverNDriveApplication.context)
        }

        /**
         * The current debug interval, in minutes, is shown in the message so the user knows what
         * they are replacing.
         */
        private fun showAutoUploadRecommendTimeDialog(activity: BaseActivity) {
            CommonAlertDialogFragment.Builder()
                .setTitle(activity.getString(R.string.developer_option_recommend_auto_upload_time))
                .setMessage("현재 설정 ${RecommendAutoUploadNotification.intervalDurationDebug} 분")
                .setTextInput(inputType = InputType.TYPE_CLASS_NUMBER, hint = "분 단위")
                .setPositiveButton(activity.getString(R.string.dialog_button_ok), ::onIntervalInput)
                .setNegativeButton(activity.getString(R.string.dialog_cancel))
                .show(activity.supportFragmentManager)
        }

        /**
         * Unparsable input keeps the old interval. With 60 minutes the interval is 3,600,000 ms,
         * and the overlay and toast report the value that will be used.
         */
        @Suppress("UNUSED_PARAMETER")
        fun onIntervalInput(minutes: String?, isChecked: Boolean?) {
            RecommendAutoUploadNotification.intervalDurationDebug = minutes!!.toIntOrNull() ?: RecommendAutoUploadNotification.intervalDurationDebug
            val interval = RecommendAutoUploadNotification.intervalDurationDebug.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
            overlay(NaverNDriveApplication.context, "inteval ${RecommendAutoUploadNotification.intervalDurationDebug} 분")
            ToastUtils.toast("${formatDuration(interval.toDuration(DurationUnit.MILLISECONDS))} 분으로 설정됨", Toast.LENGTH_SHORT)

            // The remaining wait is last notice + interval − now. For example, a notice 10 minutes
            // ago with a 60-minute interval leaves 50 minutes, so no notification is due yet.
            // Subtracting `now` before adding the interval keeps the Long.MAX_VALUE "disabled"
            // marker from overflowing.
            val latestNoticed = AppFirstRunPreferences.getLastRecommendAutoUpload()
            val now = System.currentTimeMillis()
            val remainDuration = (latestNoticed - now) + RecommendAutoUploadNotification.intervalDurationDebug.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
            if (remainDuration > 0) {
                // Labels how long ago the last notice was. MAX_VALUE means recommendations are
                // turned off, a non-positive time means none recorded, and a time in the future is
                // reported as "Error".
                val latestNoticeText: String = when {
                    Long.MAX_VALUE == latestNoticed -> "DISABLED"
                    latestNoticed <= 0 -> "N/A"
                    now < latestNoticed -> "Error"
                    else -> formatDuration((now - latestNoticed).toDuration(DurationUnit.MILLISECONDS))
                }
                overlay(NaverNDriveApplication.context, "🚫알림표시안함:알림 표시 간격이 아직 지나지 않음")
                overlay(
                    NaverNDriveApplication.context,
                    "마지막 알림: $latestNoticeText 전, 남은 시간: ${formatDuration(remainDuration.toDuration(DurationUnit.MILLISECONDS))}, 간격 : ${formatDuration(interval.toDuration(DurationUnit.MILLISECONDS))}"
                )

                ToastUtils.toast(
                    "마지막 알림: $latestNoticeText 전, 남은 시간: ${formatDuration(remainDuration.toDuration(DurationUnit.MILLISECONDS))}, 간격 : ${formatDuration(interval.toDuration(DurationUnit.MILLISECONDS))}",
                    Toast.LENGTH_SHORT
                )
            } else {
                // A zero or negative remaining time means the interval has passed, so a
                // recommendation may be shown.
                overlay(NaverNDriveApplication.context, "😊알림표시:알림 표시 간격이 지남")
                ToastUtils.toast("😊알림표시:알림 표시 간격이 지남", Toast.LENGTH_SHORT)
            }
            // 추천 알림까지 남은시간 표시
        }

        /**
         * Prints a duration in its largest whole unit with one decimal place, so 90 minutes
         * becomes 1.5h and 45 seconds becomes 45s. Zero or negative durations fall through to
         * seconds.
         */
        @Suppress("SameParameterValue")
        private fun formatDuration(duration: Duration): String {
            return if (duration.inWholeDays > 0) {
                duration.toString(DurationUnit.DAYS, 1)
            } else if (duration.inWholeHours > 0) {
                duration.toString(DurationUnit.HOURS, 1)
            } else if (duration.inWholeMinutes > 0) {
                duration.toString(DurationUnit.MINUTES, 1)
            } else if (duration.inWholeSeconds > 0L) {
                duration.toString(DurationUnit.SECONDS, 1)
            } else if (duration.inWholeMilliseconds > 0L) {
                duration.toString(DurationUnit.MILLISECONDS, 1)
            } else duration.toString(DurationUnit.SECONDS, 1)
        }
    }
}
