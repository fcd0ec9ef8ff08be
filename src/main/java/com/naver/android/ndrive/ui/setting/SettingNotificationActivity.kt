/*
 * A settings screen for notifications that shows and changes four server-side push options,
 * ad-push consent and whether the device allows this app's notifications. When the base class
 * reports its work done, the screen asks the view models for the current flags, push config and
 * the PUSH_AD term, and the observers then set the switches without animation. Each row tap first
 * toggles its switch and then sends the new state to a view model, whose callback either confirms
 * or reverts the switch with animation. onResume rereads the device-level notification state, so
 * changes made in system settings show up on return.
 */
package com.naver.android.ndrive.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingNotificationActivityBinding
import com.naver.android.ndrive.data.model.setting.SharePushFlagResponse
import com.naver.android.ndrive.model.user.Term
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.agreement.AgreementViewModel
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AllowPushAdsDialog
import com.naver.android.ndrive.ui.setting.adapter.CheckableUtil
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class SettingNotificationActivity : NDriveBaseActivity() {
    companion object {
        const val PUSH_PARAM_N = "N"
        const val PUSH_PARAM_Y = "Y"
        private const val SCREEN = "SettingAlarm"
// ------------------------- 푸시 앱설정으로 이동 관련 상수값 시작 -------------------------
        private const val APP_NOTIFICATION_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS"
        private const val APP_PACKAGE = "android.provider.extra.APP_PACKAGE"
// ------------------------- 푸시 앱설정으로 이동 관련 상수값 끝 -------------------------
        private const val PUSH_TYPE_NEW_MOMENT = "EVENT_NOTI"
    }

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { SettingNotificationActivityBinding.inflate(layoutInflater) }
    private val viewModel: SettingNotificationViewModel by viewModels()
    private val agreementViewModel: AgreementViewModel by viewModels()
    private val settingsPreferences by lazy { SettingsPreferences.getInstance(this) }
    private val userPreferences by lazy { UserPreferences.getInstance(this) }
    private val notificationManager by lazy { NotificationManagerCompat.from(this) }

    /**
     * Only starts the three requests; their results reach the screen through the observers
     * registered in initObserver.
     */
    override fun onBaseWorkDone() {
        viewModel.requestSharePushFlag()
        viewModel.requestPushConfig()
        agreementViewModel.getTerm("PUSH_AD")
    }

    /**
     * Nothing is requested or shown when the base work fails.
     */
    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initActionbar()
        initClickListener()
        initObserver()
    }

    /**
     * Runs again after the user comes back from the system notification page, so the status text
     * and alert match the current device setting.
     */
    override fun onResume() {
        super.onResume()
        refreshDeviceNotificationStatus()

        Nds.site(SCREEN)
    }

    private fun initActionbar() {
        ActionbarController(
            this, findViewById<Toolbar>(R.id.toolbar)
        ).apply {
            setTitle(getString(R.string.settings_push), null)
            setLeftButton(ActionbarMenuType.BACK) {
                onBackPressed()
            }
        }
    }

    private fun initClickListener() {
        with(binding) {
            // Each row toggles its switch before calling its update method, because those methods
            // read isChecked as the user's new choice.
            shareInvitationLayout.setOnClickListener {
                shareInvitationSwitch.toggle()
                updateSharePushInvitation()
            }
            shareNewFileLayout.setOnClickListener {
                shareNewFileSwitch.toggle()
                updateSharePushNewFile()
            }
            shareNewCommentLayout.setOnClickListener {
                shareNewCommentSwitch.toggle()
                updateSharePushComment()
            }
            newStoryLayout.setOnClickListener {
                newStorySwitch.toggle()
                updateNewStoryPush()
            }
            pushAdsLayout.setOnClickListener {
                pushAdsSwitch.toggle()
                setAllowPushAdsSetting()
            }
            deviceNotificationSettingLayout.setOnClickListener {
                openAppNotificationSettings()
            }
            noticePushError.setOnClickListener {
                // Opens the help page in a separate browser instead of inside this screen.
                val uri = Uri.parse("https://help.example/alias/storage/help_mo131")
                WebBrowserUtil.openNewWebBrowser(this@SettingNotificationActivity, uri.toString())
            }
        }
    }

    private fun initObserver() {
        // Each flow is collected in its own child coroutine because collect suspends, so one
        // collector would otherwise block the ones after it.
        launchRepeatOnLifecycle {
            launch {
                viewModel.showProgress.collect {
                    if (it) showProgress() else hideProgress()
                }
            }
            launch {
                viewModel.onShowErrorDialog.collect {
                    showErrorDialog(it.first, it.second, it.third)
                }
            }
            launch {
                viewModel.onShowShortToast.collect {
                    // Every emission shows the same generic error text, whatever value was
                    // emitted.
                    showShortToast(R.string.dialog_message_unknown_error)
                }
            }
        }

        // A null config turns all three share switches off.
        viewModel.setSharePushConfigView.observe(this) {
            CheckableUtil.setSwitchCheckWithOutAnimation(binding.shareInvitationSwitch, it?.shareInvite ?: false)
            CheckableUtil.setSwitchCheckWithOutAnimation(binding.shareNewFileSwitch, it?.shareUpload ?: false)
            CheckableUtil.setSwitchCheckWithOutAnimation(binding.shareNewCommentSwitch, it?.shareComment ?: false)
        }

        viewModel.setPushConfigView.observe(this) {
            if (it != null) {
                // The switch is on when the key is absent. For example, ["EVENT_NOTI"] turns it
                // off and an empty list turns it on. A null list leaves the switch as it is.
                CheckableUtil.setSwitchCheckWithOutAnimation(binding.newStorySwitch, !it.contains(PUSH_TYPE_NEW_MOMENT))
            }
        }

        agreementViewModel.isLoading.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        agreementViewModel.termResponse.observe(this) {
            // Only the PUSH_AD term is handled; its agreed flag is saved to preferences as well as
            // shown on the switch.
            if (it.name == "PUSH_AD") {
                userPreferences.isPushAdsAccepted = it.agreed
                CheckableUtil.setSwitchCheckWithOutAnimation(binding.pushAdsSwitch, it.agreed)
            }
        }
    }

    private fun refreshDeviceNotificationStatus() {
        // On each resume the invitation switch is set from the stored sharePush preference,
        // without animation handling.
        binding.shareInvitationSwitch.isChecked = settingsPreferences.sharePush
        with(binding.deviceNotificationOffAlert) {
            // The warning is visible only while the device blocks this app's notifications; the
            // status text and its color follow the same check.
            visibility = if (!notificationManager.areNotificationsEnabled()) View.VISIBLE else View.GONE
        }
        val notificationStatus = if (notificationManager.areNotificationsEnabled()) R.string.alarmsetting_on else R.string.alarmsetting_off
        binding.deviceNotificationStatus.setText(notificationStatus)
        val notificationStatusColor = if (notificationManager.areNotificationsEnabled()) R.color.font_sub else R.color.font_red
        binding.deviceNotificationStatus.setTextColor(getColor(notificationStatusColor))
    }

    private fun updateSharePushInvitation() {
        with(binding) {
            val checked = shareInvitationSwitch.isChecked
            // The flag is passed by position, while the other two update methods pass theirs by
            // name. If the user turns the switch on and the request fails, the switch animates
            // back to off.
            viewModel.setSharePushFlag(
                SharePushFlagResponse.SharePushFlag(checked),
                updateViewOnSuccess = {
                    CheckableUtil.setSwitchCheckWithAnimation(shareInvitationSwitch, checked)
                },
                updateViewOnFail = {
                    CheckableUtil.setSwitchCheckWithAnimation(shareInvitationSwitch, !checked)
                }
            )
        }
    }

    private fun updateSharePushNewFile() {
        with(binding) {
            val checked = shareNewFileSwitch.isChecked
            // Passes only shareUpload by name and reverts the switch the same way on failure.
            viewModel.setSharePushFlag(
                SharePushFlagResponse.SharePushFlag(shareUpload = checked),
                updateViewOnSuccess = {
                    CheckableUtil.setSwitchCheckWithAnimation(shareNewFileSwitch, checked)
                },
                updateViewOnFail = {
                    CheckableUtil.setSwitchCheckWithAnimation(shareNewFileSwitch, !checked)
                }
            )
        }
    }

    private fun updateSharePushComment() {
        with(binding) {
            val checked = shareNewCommentSwitch.isChecked
            viewModel.setSharePushFlag(
                SharePushFlagResponse.SharePushFlag(shareComment = checked),
                updateViewOnSuccess = {
                    CheckableUtil.setSwitchCheckWithAnimation(shareNewCommentSwitch, checked)
                },
                updateViewOnFail = {
                    CheckableUtil.setSwitchCheckWithAnimation(shareNewCommentSwitch, !checked)
                }
            )
        }
    }

    private fun updateNewStoryPush() {
        with(binding) {
            val checked = newStorySwitch.isChecked
            // The callback gets the state the switch should end in, so success and failure both go
            // through a single lambda.
            viewModel.setPushConfig(checked, PUSH_TYPE_NEW_MOMENT) {
                CheckableUtil.setSwitchCheckWithAnimation(newStorySwitch, it)
            }
        }
    }

    private fun setAllowPushAdsSetting() {
        // Observes only the next response code, then removes itself
        agreementViewModel.responseCode.observe(
            this,
            object : Observer<Int?> {
                override fun onChanged(responseCode: Int?) {
                    // Read at response time. The switch was already toggled by the click, so this
                    // is the value that was sent.
                    val checked = binding.pushAdsSwitch.isChecked
                    // A null code or any code other than 0 is a failure: the switch reverts and an
                    // error dialog shows. Code 0 saves the choice and shows the result dialog.
                    if (responseCode == null || responseCode != 0) {
                        CheckableUtil.setSwitchCheckWithAnimation(binding.pushAdsSwitch, !checked)
                        AllowPushAdsDialog.showError(this@SettingNotificationActivity)
                    } else {
                        userPreferences.setPushAdsAccepted(checked)
                        AllowPushAdsDialog.showResult(this@SettingNotificationActivity, checked)
                    }

                    // Each tap adds a new observer, so removing it here keeps later responses from
                    // reaching it again.
                    agreementViewModel.responseCode.removeObserver(this)
                }
            }
        )

        // Built from the already-toggled switch, so it carries the consent value the user just
        // chose.
        val term = Term("PUSH_AD", binding.pushAdsSwitch.isChecked)
        agreementViewModel.acceptTerms(listOf(term))
    }

    private fun openAppNotificationSettings() {
        // Opens this app's page in system notification settings; onResume updates the status after
        // the user returns.
        val intent = Intent()
        intent.action = APP_NOTIFICATION_SETTINGS
        intent.putExtra(APP_PACKAGE, packageName)
        startActivity(intent)
    }
}
