/*
 * Turns automatic upload on or off and adjusts its options, keeping the switches and summary rows
 * in step with SettingsPreferences. Each switch and row goes through small handler methods into
 * onAutoUploadToggled, onMobileUploadChanged or onManualTypeToggled, which write preferences and
 * start or stop AutoUploadTrigger. onResume rereads the preferences through
 * bindAutoUploadSettings, so changes made in the target, category or system settings screens
 * appear on return. Turning upload on must first pass the battery-optimization and notification
 * checks; after the user visits those system screens, onActivityResult sets the switch again to
 * retry. When the activity finishes, onPause sends the final state to SettingsUtils.
 */
package com.naver.android.ndrive.ui.setting.autoupload

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.core.databinding.SettingAutoUploadActivityBinding
import com.naver.android.ndrive.data.loader.MediaBucketListLoader
import com.naver.android.ndrive.data.model.setting.MediaBucketData
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.TransferPreference
import com.naver.android.ndrive.push.NotificationChannelType
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.autouploadrecommend.RecommendAutoUploadNotification
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.transfer.manager.AutoUploadTrigger
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.setting.adapter.CheckableUtil
import com.naver.android.ndrive.ui.setting.adapter.SettingStartDateDialog
import com.naver.android.ndrive.ui.setting.autoupload.autocategory.SettingAutoCategoryActivity
import com.naver.android.ndrive.ui.setting.autoupload.target.SettingAutoUploadTargetActivity
import com.naver.android.ndrive.ui.setting.autoupload.target.SettingAutoUploadTargetFolderActivity
import com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadCategorizeViewModel
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.toDateString
import com.nhn.android.ndrive.R
import com.rennedex.mybox.base.common.util.isIgnoringBatteryOptimizations
import kotlinx.coroutines.launch

class SettingAutoUploadActivity : NDriveBaseActivity(), DialogInterface.OnDismissListener {

    /**
     * Set in onCreate before any view or listener uses it; every handler reaches the views through
     * it.
     */
    lateinit var binding: SettingAutoUploadActivityBinding
    private val autoUploadCategorizeViewModel: AutoUploadCategorizeViewModel by viewModels()

    /**
     * Lazy because findViewById can only find the toolbar after setContentViewWithToolbar in
     * onCreate; setupActionBar, its first user, runs after that call.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController(this) }
    private val settingsPreferences: SettingsPreferences by lazy { SettingsPreferences.getInstance(this) }

    /**
     * Registered while the activity is being constructed, since the activity result API needs
     * registration before the activity starts; the callback refreshes the category label.
     */
    private val autoCategoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onAutoCategoryResult(this, result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RecommendAutoUploadNotification.cancel(this)
        binding = SettingAutoUploadActivityBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)
        setupActionBar()
        initViews()
        // Only on a fresh start, so a recreated activity does not apply the enable request from
        // the intent a second time.
        if (savedInstanceState == null) {
            handleAutoUploadIntentExtra()
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs only when the screen is being left for good, not on every pause, so the settings
        // are logged and sent once per visit rather than each time another screen covers this one.
        if (isFinishing) {
            SettingsUtils.printAutoUploadPrefInNelo(applicationContext)
            SettingsUtils.requestSetAutoUploadStatus(applicationContext)
            SettingsUtils.setTransferStatus(applicationContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume rather than once in onCreate, because the target screens, the
        // category screen and system settings change preferences while this activity is paused.
        bindAutoUploadSettings()
        Nds.site("SettingAutoUpload")
    }

    private fun createActionbarController(activity: SettingAutoUploadActivity): ActionbarController {
        return ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
    }

    private fun setupActionBar() {
        actionbarController.setTitle(getString(R.string.settings_mobile_auto_upload), null)
        // The close button is used only when the extra equals EXTRA_ACTION_BAR_TYPE_CLOSE; a
        // missing extra or any other value gives the back arrow. Both buttons call onBackPressed.
        val isClose = intent?.getStringExtra(EXTRA_ACTION_BAR_TYPE)?.equals(EXTRA_ACTION_BAR_TYPE_CLOSE) ?: false
        if (isClose) {
            actionbarController.addMenuButton(ActionbarMenuType.CLOSE) { onCloseClicked(this, it) }
        } else {
            actionbarController.setLeftButton(ActionbarMenuType.BACK) { onBackClicked(this, it) }
        }
    }

    private fun initViews() {
        // Sets only the initial visibility; setAutoUploadEnabled flips the same pair of layers
        // whenever the switch changes the stored value.
        binding.autoUploadOnLayer.visibility = if (settingsPreferences.getAutoUpload()) View.VISIBLE else View.GONE
        binding.autoUploadOffLayer.visibility = if (settingsPreferences.getAutoUpload()) View.GONE else View.VISIBLE

        binding.settingAutoUploadLayout.setOnClickListener { onAutoUploadLayoutClicked(this, it) }
        // bindAutoUploadSettings later hands these switches a listener again through
        // CheckableUtil; both listeners lead to the same toggle methods.
        binding.settingAutoUploadCheckbox
            .setOnCheckedChangeListener { buttonView, isChecked -> onAutoUploadCheckedChange(this, buttonView, isChecked) }


        binding.autoUploadGuide.setOnClickListener { onGuideClicked(this, it) }
        binding.autoUploadGuideTip.setOnClickListener { onGuideTipClicked(this, it) }

        val highlightText = getString(R.string.settings_mobile_auto_upload)
        val spanText = SpannableString(binding.autoUploadFolder.text.toString())

        // Styles the first N characters of the folder label, where N is the length of the title
        // string, so the label is expected to begin with that text and be at least that long.
        spanText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_main)),
            0,
            highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            TextAppearanceSpan(this, R.style.AutoUploadItemSmall_Text),
            0,
            highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.autoUploadFolder.text = spanText
        binding.settingAutoUploadFolderLayout.setOnClickListener { onAutoUploadFolderClicked(this, it) }
        binding.settingUploadTargetLayout.setOnClickListener { onUploadTargetClicked(this, it) }
        binding.settingUploadTargetFolderLayout.setOnClickListener { onUploadTargetFolderClicked(this, it) }

        binding.settingAuto3g4gArrowUploadLayout.setOnClickListener { on3g4gLayoutClicked(this, it) }
        binding.settingAutoUploadStartDateLayout.setOnClickListener { onStartDateClicked(this, it) }
        binding.settingAutoUploadTypeManualLayout.setOnClickListener { onManualTypeLayoutClicked(this, it) }

        binding.settingCheckboxAutoUpload3g4gArrow
            .setOnCheckedChangeListener { buttonView, isChecked -> on3g4gCheckedChange(this, buttonView, isChecked) }
        binding.settingCheckboxAutoUploadTypeManual
            .setOnCheckedChangeListener { buttonView, isChecked -> onManualTypeCheckedChange(this, buttonView, isChecked) }

        binding.settingAutoUploadNotiSettingLayout.setOnClickListener { onNotificationSettingClicked(this, it) }
        binding.settingAutoUploadBatterySettingLayout.setOnClickListener { onBatterySettingClicked(this, it) }

        initCategoryView()
    }

    private fun initCategoryView() {
        // The collector starts before getAutoCategorize asks for the value; each non-null value
        // sets the on or off label.
        lifecycleScope.launch {
            autoUploadCategorizeViewModel.categoriesOn
                .collect {
                    // Null is skipped, so the label keeps its current text until a real value
                    // arrives.
                    if (it == null) {
                        return@collect
                    }
                    if (it == true) {
                        binding.categorySetting.setText(R.string.alarmsetting_on)
                    } else {
                        binding.categorySetting.setText(R.string.alarmsetting_off)
                    }
                }
        }
        autoUploadCategorizeViewModel.getAutoCategorize()
        binding.autoCategoryLayout.setOnClickListener { onAutoCategoryClicked(this, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Per the comments on each branch, codes 1189 and 1190 come back from the battery and
        // notification settings screens; any other code goes to the base class.
        when (requestCode) {

            // returned from the battery optimization settings
            1189 -> {
                if (AppSettingUtils.isIgnoringBatteryOptimizations()) {
                    // Setting the switch fires its change listener, which runs onAutoUploadToggled
                    // and its checks.
                    binding.settingAutoUploadCheckbox.isChecked = true
                } else {
                    // If the user returns without exempting the app, the switch stays off and a
                    // dialog explains that nothing changed.
                    AppSettingUtils.showBatterySettingNoChangeDialog(this)
                }
            }

            // returned from the notification settings
            1190 -> {
                // Setting the switch reruns onAutoUploadToggled, which checks battery optimization
                // before notifications. On a device that needs battery settings, an app that is
                // still restricted gets the battery dialog and the switch is cleared again. If
                // notifications are still off, nothing happens here and the switch stays off.
                if (AppSettingUtils.areNotificationsEnabled()) {
                    binding.settingAutoUploadCheckbox.isChecked = true
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun onAutoCategoryResult(activity: SettingAutoUploadActivity, result: ActivityResult) {
        // Reads the stored preference, not the result's code or data, so the label shows whatever
        // the category screen saved, however that screen was closed.
        if (SettingsPreferences.getInstance().getAutoCategories()) {
            activity.binding.categorySetting.setText(R.string.alarmsetting_on)
        } else {
            activity.binding.categorySetting.setText(R.string.alarmsetting_off)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Any dismissal reported to this activity refreshes the start-date text and the battery
        // and notification rows.
        updateBatteryAndNotificationState()
    }

    private fun onCloseClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.onBackPressed()
    }

    private fun onBackClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.onBackPressed()
    }

    private fun onAutoUploadLayoutClicked(activity: SettingAutoUploadActivity, view: View?) {
        // toggle changes the checked state, which fires the switch's listener, so tapping the row
        // takes the same path as tapping the switch.
        activity.binding.settingAutoUploadCheckbox.toggle()
    }

    private fun onAutoUploadCheckedChange(activity: SettingAutoUploadActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        activity.onAutoUploadToggled()
    }

    private fun onAutoCategoryClicked(activity: SettingAutoUploadActivity, view: View?) {
        Tracker.action("SettingAutoUpload", "nor", "autoclassify")
        // Started through the result launcher so that onAutoCategoryResult can refresh the label
        // on return.
        activity.autoCategoryLauncher.launch(
            Intent(activity, SettingAutoCategoryActivity::class.java)
        )
    }

    private fun onManualTypeLayoutClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.binding.settingCheckboxAutoUploadTypeManual.toggle()
    }

    private fun on3g4gCheckedChange(activity: SettingAutoUploadActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        activity.onMobileUploadChanged()
    }

    private fun onManualTypeCheckedChange(activity: SettingAutoUploadActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        activity.onManualTypeToggled()
    }

    private fun onNotificationSettingClicked(activity: SettingAutoUploadActivity, view: View?) {
        AppSettingUtils.startNotificationSettings(activity)
    }

    private fun onBatterySettingClicked(activity: SettingAutoUploadActivity, view: View?) {
        // While battery optimization still applies, the system exemption dialog is shown; once the
        // app is exempt, the app details page opens instead.
        if (!AppSettingUtils.isIgnoringBatteryOptimizations()) {
            with(AppSettingUtils) { activity.showBatterySystemDialog() }
        } else {
            AppSettingUtils.startAppDetailsSettings(activity)
        }
    }

    /**
     * This handler and onGuideTipClicked open the same guide URL and differ only in the site name
     * logged with the event.
     */
    private fun onGuideClicked(activity: SettingAutoUploadActivity, view: View?) {
        val url = DriveUrls.getAutoUploadGuideUrl(DriveConstants.RedirectUri.AUTO_UPLOAD.key).toString()
        WebBrowserUtil.openNewWebBrowser(activity, url)
        Nds.event("ViewSettingAutoUpload", "nor", "view_tips")
    }

    private fun onGuideTipClicked(activity: SettingAutoUploadActivity, view: View?) {
        val url = DriveUrls.getAutoUploadGuideUrl(DriveConstants.RedirectUri.AUTO_UPLOAD.key).toString()
        WebBrowserUtil.openNewWebBrowser(activity, url)
        Nds.event("SettingAutoUpload", "nor", "view_tips")
    }

    private fun onAutoUploadFolderClicked(activity: SettingAutoUploadActivity, view: View?) {
        // Opens the main tab on the file view, passing the auto-upload folder name as the "path"
        // extra.
        activity.startActivity(MainTabActivity.createIntent(activity, MainTabType.FILE)
            .putExtra("path", activity.getString(R.string.folder_name_auto_upload)))
    }

    private fun onUploadTargetClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.openTargetFileSetting()
    }

    private fun onUploadTargetFolderClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.openTargetFolderSetting()
    }

    private fun on3g4gLayoutClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.binding.settingCheckboxAutoUpload3g4gArrow.toggle()
    }

    private fun onStartDateClicked(activity: SettingAutoUploadActivity, view: View?) {
        activity.showStartDateDialog()
    }

    private fun handleAutoUploadIntentExtra() {
        // Enables directly through setAutoUploadEnabled. This skips the battery and notification
        // checks in onAutoUploadToggled.
        val setAutoUpload = intent.getBooleanExtra(EXTRA_SET_AUTO_UPLOAD, false)
        if (setAutoUpload) {
            setAutoUploadEnabled(true)
            runAutoUploadTrigger()
        }
    }

    private fun bindAutoUploadSettings() {
        // Pushes the stored values into the three switches through CheckableUtil, together with
        // their listeners. The manual switch is checked only when the stored type is 902, the
        // value onManualTypeToggled writes when that switch is turned on.
        CheckableUtil.setSwitchCheckWithOutEvent(
            binding.settingAutoUploadCheckbox,
            settingsPreferences.getAutoUpload()
        ) { buttonView, isChecked -> onAutoUploadSwitchChanged(this, buttonView, isChecked) }
        CheckableUtil.setSwitchCheckWithOutEvent(
            binding.settingCheckboxAutoUpload3g4gArrow,
            settingsPreferences.getAutoUploadOnMobile()
        ) { buttonView, isChecked -> on3g4gSwitchChanged(this, buttonView, isChecked) }
        CheckableUtil.setSwitchCheckWithOutEvent(
            binding.settingCheckboxAutoUploadTypeManual,
            settingsPreferences.getAutoUploadType() == 902
        ) { buttonView, isChecked -> onManualTypeSwitchChanged(this, buttonView, isChecked) }

        binding.txtAutoUploadObject.text = getAutoUploadTargetLabel()
        updateBatteryAndNotificationState()
        // Builds a new loader on every bind. Its listener unregisters itself on the first result,
        // so each loader reports once; forceLoad below starts the query. A null result leaves the
        // folder summary unchanged.
        val mediaLoader: MediaBucketListLoader = MediaBucketListLoader(this)
        mediaLoader.registerListener(
            0,
            object : Loader.OnLoadCompleteListener<List<MediaBucketData>?> {
                override fun onLoadComplete(loader: Loader<List<MediaBucketData>?>, data: List<MediaBucketData>?) {
                    loader.unregisterListener(this)
                    if (data != null) {
                        val isExcludeAutoUploadScreenShot = SettingsPreferences.getInstance(mediaLoader.context)
                            .isExcludeAutoUploadScreenShots()
                        val excludeAutoUploadFolderIds = SettingsUtils.getBucketIdListFromString(
                            SettingsPreferences.getInstance(mediaLoader.context).excludeAutoUploadFolders
                        )
                        // Screenshot buckets are removed here and counted back below as a single
                        // entry.
                        val folderDataList = data
                            .filterNot { SettingsUtils.isScreenShotFolder(it.bucketData) }
                        val targetFolderList = folderDataList
                            .filterNot { excludeAutoUploadFolderIds.contains(it.bucketId) }
                        // screenshot folders are counted as a single entry
                        val allCount = folderDataList.size + 1
                        val againstCount = targetFolderList.size + if (isExcludeAutoUploadScreenShot) 0 else 1
                        // Example: 6 buckets, 2 of them screenshot folders, leave 4, and with one
                        // of those excluded there are 3 targets. allCount is 5 and, with
                        // screenshots included, againstCount is 4, so the "select" text shows 4.
                        // With nothing excluded both counts are 5, and the "all" text is shown.
                        val message =
                            if (allCount == againstCount) getString(R.string.settings_autoupload_file_folder_all)
                            else getString(R.string.settings_autoupload_file_folder_select, againstCount)
                        binding.txtAutoUploadFolder.text = message
                    }
                }
            }
        )
        mediaLoader.forceLoad()
    }

    private fun onAutoUploadSwitchChanged(activity: SettingAutoUploadActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        activity.onAutoUploadToggled()
    }

    private fun on3g4gSwitchChanged(activity: SettingAutoUploadActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        activity.onMobileUploadChanged()
    }

    private fun onManualTypeSwitchChanged(activity: SettingAutoUploadActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        activity.onManualTypeToggled()
    }

    private fun updateBatteryAndNotificationState() {
        // Type 303 shows the stored start date, formatted by toDateString, in the brand color; any
        // other type shows the default description in the sub color. setAutoUploadEnabled writes
        // 301, so the default text returns after every toggle.
        if (settingsPreferences.getAutoUploadStartDateType() == 303) {
            val autoUploadStartDate = toDateString(settingsPreferences.getAutoUploadStartDate())
            binding.settingAutoUploadStartDateDescription.text =
                getString(R.string.setting_auto_upload_setdate, autoUploadStartDate)
            binding.settingAutoUploadStartDateDescription.setTextColor(
                ContextCompat.getColor(this, R.color.font_brand_color)
            )
        } else {
            binding.settingAutoUploadStartDateDescription.text = getString(R.string.setting_auto_upload_startdate_desc)
            binding.settingAutoUploadStartDateDescription.setTextColor(
                ContextCompat.getColor(this, R.color.font_sub)
            )
        }

        // The battery and notification rows below are only refreshed on devices that need
        // battery settings.
        if (!AppSettingUtils.needBatterySettings()) {
            return
        }

        // This row checks the TRANSFER channel, not the app-wide notification switch that
        // onAutoUploadToggled checks; when the channel is off, its description is shown.
        val notificationChannelEnabled = AppSettingUtils.areNotificationChannelEnabled(
            NotificationChannelType.TRANSFER
        )
        val isIgnoringBatteryOptimizations = AppSettingUtils.isIgnoringBatteryOptimizations()

        if (!notificationChannelEnabled) {
            binding.settingAutoUploadNotiState.setText(R.string.alarmsetting_off)
            binding.settingAutoUploadNotificationDescription.visibility = View.VISIBLE
        } else {
            binding.settingAutoUploadNotiState.setText(R.string.alarmsetting_on)
            binding.settingAutoUploadNotificationDescription.visibility = View.GONE
        }

        // "Limited" and a description appear while battery optimization still applies; "unlimited"
        // appears once the app is exempt.
        if (!isIgnoringBatteryOptimizations) {
            binding.settingAutoUploadBatteryState.setText(R.string.settings_limited)
            binding.settingAutoUploadBatteryDescription.visibility = View.VISIBLE
        } else {
            binding.settingAutoUploadBatteryState.setText(R.string.settings_unlimited)
            binding.settingAutoUploadBatteryDescription.visibility = View.GONE
        }
    }

    /**
     * Every change of the switch resets related options: the excluded-folder list is cleared, the
     * start-date type returns to 301 and the last update time to 0. A later enable therefore
     * starts from these defaults, not from earlier choices.
     */
    private fun setAutoUploadEnabled(isOn: Boolean) {
        settingsPreferences.setAutoUpload(isOn)
        settingsPreferences.setAutoUploadTarget(settingsPreferences.getAutoUploadTarget())
        settingsPreferences.excludeAutoUploadFolders = null
        settingsPreferences.setAutoUploadStartDateType(301)
        settingsPreferences.setAutoUploadLastUpdateTime(0)

        binding.autoUploadOffLayer.visibility = if (isOn) View.GONE else View.VISIBLE
        binding.autoUploadOnLayer.visibility = if (isOn) View.VISIBLE else View.GONE
        if (isOn) {
            // Enabling records the current time as the start date, and afterwards clears the pause
            // flag in TransferPreference; bindAutoUploadSettings in between shows the reset
            // values.
            settingsPreferences.setAutoUploadStartDate(System.currentTimeMillis())
            bindAutoUploadSettings()
            TransferPreference.getInstance(applicationContext).setPauseAutoUpload(false)
        } else {
            // Disabling also turns mobile-network upload off and sets the start date to 0, then
            // removes the uploading and confirmation notifications.
            settingsPreferences.setAutoUploadOnMobile(false)
            settingsPreferences.setAutoUploadStartDate(0)
            bindAutoUploadSettings()
            cancelUploadNotifications()
        }
        // After any change here, the auto-upload guide and the update prompts are marked as not to
        // be shown.
        val firstRunPreferences = AppFirstRunPreferences.getInstance(this)
        firstRunPreferences.setShowAutoUploadGuide(false)
        firstRunPreferences.setShowUpdateAutoUploadGuide(false)
        firstRunPreferences.setShowUpdateAutoUploadOption(false)
    }

    private fun applyMobileUploadSetting() {
        // Turning mobile upload on shows the network-use alert, but the value is saved at once in
        // either case; the code does not wait for the alert.
        if (binding.settingCheckboxAutoUpload3g4gArrow.isChecked) {
            showUseNetworkAlert()
        }
        settingsPreferences.setAutoUploadOnMobile(binding.settingCheckboxAutoUpload3g4gArrow.isChecked)
        SettingsUtils.setTransferStatus(applicationContext)
    }

    private fun getAutoUploadTargetLabel(): String {
        // Target 101 maps to the photo label and 102 to the video-only label; any other value
        // falls back to the general file-type label.
        return when (settingsPreferences.getAutoUploadTarget()) {
            101 -> resources.getString(R.string.settings_auto_upload_target_photo)
            102 -> resources.getString(R.string.video_file_only)
            else -> resources.getString(R.string.settings_autoupload_file_type)
        }
    }

    private fun showStartDateDialog() {
        val context = applicationContext
        // The dialog opens with the stored type and date, so it starts on the current choice.
        val dialog = SettingStartDateDialog.newInstance(
            context,
            settingsPreferences.getAutoUploadStartDateType(),
            settingsPreferences.getAutoUploadStartDate()
        )
        dialog.show(supportFragmentManager, "SettingsStartDateDialog")
    }

    private fun showUseNetworkAlert() {
        showDialog(DialogType.UseNetworkAlert)
    }

    private fun openTargetFileSetting() {
        startActivity(Intent(this, SettingAutoUploadTargetActivity::class.java))
        Nds.event("ViewSettingAutoUpload", "nor", "target_file")
    }

    private fun openTargetFolderSetting() {
        startActivity(Intent(this, SettingAutoUploadTargetFolderActivity::class.java))
        Nds.event("ViewSettingAutoUpload", "nor", "target_folder")
    }

    private fun onAutoUploadToggled() {
        // Reads the switch's current state instead of a listener argument, so callers such as
        // onActivityResult only need to set isChecked.
        val enableAutoUpload = binding.settingAutoUploadCheckbox.isChecked
        when {
            // Checks run in order: battery exemption, only on devices that need battery settings,
            // and then notifications. A failed check clears the switch. That fires the listener
            // again with the switch off and runs the else branch, which stores auto upload as off
            // and stops uploads before the dialog is shown.
            enableAutoUpload &&
                AppSettingUtils.needBatterySettings() &&
                !this.isIgnoringBatteryOptimizations() -> {
                binding.settingAutoUploadCheckbox.isChecked = false
                AppSettingUtils.showBatterySettingDialog(this)
            }
            enableAutoUpload &&
                !AppSettingUtils.areNotificationsEnabled() -> {
                binding.settingAutoUploadCheckbox.isChecked = false
                AppSettingUtils.showNotificationSettingDialog(this)
            }
            else -> {
                // Both the stored flag and the running work follow the switch: on starts
                // AutoUploadTrigger, off stops it and cancels AutoUploadManager.
                setAutoUploadEnabled(enableAutoUpload)
                if (enableAutoUpload) {
                    runAutoUploadTrigger()
                } else {
                    stopAutoUpload()
                }
            }
        }
    }

    private fun onMobileUploadChanged() {
        applyMobileUploadSetting()
    }

    private fun onManualTypeToggled() {
        // Manual maps to type 902 and automatic to 901. Turning manual off first calls
        // updateAllAutoUploadStateReadyWithScope on TransferRepository, then stores 901.
        if (binding.settingCheckboxAutoUploadTypeManual.isChecked) {
            SettingsPreferences.getInstance(this).setAutoUploadType(902)
        } else {
            TransferRepository(this).updateAllAutoUploadStateReadyWithScope()
            SettingsPreferences.getInstance(this).setAutoUploadType(901)
        }
    }

    private fun cancelUploadNotifications() {
        NotificationUtils.cancelNotification(this, NotificationType.AUTO_UPLOADING)
        NotificationUtils.cancelNotification(this, NotificationType.AUTO_UPLOAD_CONFIRM)
    }

    private fun runAutoUploadTrigger() {
        AutoUploadTrigger.run(applicationContext)
    }

    private fun stopAutoUpload() {
        // Stops the trigger first, then cancels all AutoUploadManager work.
        AutoUploadTrigger.stop(this)
        AutoUploadManager.cancelAll()
    }

    companion object {
        /**
         * Only setupActionBar reads the action-bar extras, and createIntent does not set them, so
         * callers that want the close button must add EXTRA_ACTION_BAR_TYPE themselves.
         */
        const val EXTRA_ACTION_BAR_TYPE = "action_bar_type"
        const val EXTRA_ACTION_BAR_TYPE_CLOSE = "action_bar_type_close"
        const val EXTRA_SET_AUTO_UPLOAD = "set_auto_upload"

        /**
         * setAutoUpload defaults to false; passing true makes a fresh launch turn auto upload on
         * through handleAutoUploadIntentExtra.
         */
        fun createIntent(context: Context, setAutoUpload: Boolean = false): Intent {
            return Intent(context, SettingAutoUploadActivity::class.java)
                .putExtra(EXTRA_SET_AUTO_UPLOAD, setAutoUpload)
        }
    }
}
