/*
 * Hosts the auto upload settings screen: it shows the stored preferences as switches and labels,
 * and writes user changes back to SettingsPreferences. Turning the main switch on goes through
 * onAutoUploadCheckedChanged, which first requires battery optimisation to be ignored (where
 * needed) and notifications to be enabled, and then calls applyAutoUploadState before starting or
 * stopping the transfer. refreshSwitchStates runs on each resume and after each state change, so
 * the switches, the target label and the status texts follow the preferences. A FolderCountLoader
 * is run on each refresh, and its listener fills in the included-folder summary.
 */
package com.naver.android.ndrive.ui.setting

import viewbinding.SettingAutoUploadBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.loader.content.Loader
import battery.BatteryOptimizationUtils
import com.naver.android.ndrive.R
import com.naver.android.ndrive.constants.WebUrlType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.nds.NdsLogType
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.prefs.SettingsPreferences as AppPrefs
import com.naver.android.ndrive.prefs.GuidePrefs
import com.naver.android.ndrive.prefs.TransferPreference
import com.naver.android.ndrive.push.NotificationChannelType
import com.naver.android.ndrive.push.PushNotificationType
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.autouploadrecommend.AutoUploadRecommendManager
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.transfer.manager.AutoUploadManagerInfo
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ToolbarActionBar
import com.naver.android.ndrive.ui.common.AppSettingUtils as NotificationBatteryUtils
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.photo.PhotoListType
import com.naver.android.ndrive.ui.setting.adapter.SettingStartDateDialog
import com.naver.android.ndrive.ui.setting.adapter.CheckableUtil as SettingSwitchUtils
import com.naver.android.ndrive.utils.DeviceNetworkUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.ServerUrls
import media.MediaBucket
import loader.FolderCountLoader

class SettingAutoUploadActivity : BaseActivity() {
    companion object {
        /**
         * Handled in onActivityResult; the battery branch there reads the live battery state
         * instead of resultCode.
         */
        const val REQUEST_CODE_SHOW_BATTERY_SYSTEM_DIALOG = 1189
        const val EXTRA_ACTION_BAR_TYPE_CLOSE = "action_bar_type_close"
        const val EXTRA_ACTION_BAR_TYPE = "action_bar_type"
        const val EXTRA_SET_AUTO_UPLOAD = "set_auto_upload"
        /**
         * isAutoUpload defaults to false, so a plain call opens the screen without changing any
         * setting.
         */
        fun createIntent(context: Context, isAutoUpload: Boolean = false) =
            Intent(context, SettingAutoUploadActivity::class.java)
                .putExtra(EXTRA_SET_AUTO_UPLOAD, isAutoUpload)
    }

    /**
     * Assigned in onCreate before anything else reads it; the loader listener also writes to it
     * from outside the activity.
     */
    lateinit var binding: SettingAutoUploadBinding

    /**
     * Lazy because findViewById only finds the toolbar after setContentViewWithToolbar has run in
     * onCreate.
     */
    private val actionbarController: ToolbarActionBar by lazy {
        ToolbarActionBar(this, findViewById(R.id.toolbar))
    }
    private val settingsPreferences: AppPrefs by lazy {
        AppPrefs.getInstance(this)
    }

    /**
     * Order matters: the binding must be inflated and set before setupActionBar touches the lazy
     * toolbar, and before initViews and handleIntentExtras read the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoUploadRecommendManager.cancel(this)
        binding = SettingAutoUploadBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)

        setupActionBar()
        initViews()
        // Skipped on recreation so a restored screen does not apply the extra again, since that
        // would reset the start date and the excluded folders a second time.
        if (savedInstanceState == null) {
            handleIntentExtras()
        }
    }

    /**
     * resultCode is not checked in either branch; each one re-queries the system state after the
     * user returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SHOW_BATTERY_SYSTEM_DIALOG -> {
                if (NotificationBatteryUtils.isIgnoringBatteryOptimizations()) {
                    binding.settingAutoUploadCheckbox.isChecked = true
                    // Re-runs the enable path now that the battery precondition holds, which also
                    // persists the state and starts the transfer.
                    onAutoUploadCheckedChanged()
                } else {
                    NotificationBatteryUtils.showBatterySettingNoChangeDialog(this)
                }
            }
            // This request code is compared as a bare number; when notifications are now on,
            // checking the box fires the listener registered in initViews.
            1190 -> {
                if (NotificationBatteryUtils.areNotificationsEnabled()) {
                    binding.settingAutoUploadCheckbox.isChecked = true
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so that changes made on the target, folder or system settings
        // screens show up when the user comes back.
        refreshSwitchStates()
        NdsLogger.site(NdsScreen.SETTING_AUTO_UPLOAD)
    }

    override fun onPause() {
        super.onPause()

        // Only when the activity is leaving for good, not on a configuration change or when
        // another screen is pushed on top, are the final settings reported and the transfer status
        // applied.
        if (isFinishing == true) {
            DeviceNetworkUtils.printAutoUploadPrefInNelo(applicationContext)
            DeviceNetworkUtils.requestSetAutoUploadStatus(applicationContext)
            DeviceNetworkUtils.setTransferStatus(applicationContext)
        }
    }

    private fun setupActionBar() {
        actionbarController.setTitle(getString(R.string.auto_upload), null)

        // With the close extra, a close button is added to the menu; any other value or none gives
        // a back button on the left. Both call onBackPressed.
        val actionBarType = intent?.getStringExtra(EXTRA_ACTION_BAR_TYPE)
        if (actionBarType == EXTRA_ACTION_BAR_TYPE_CLOSE) {
            actionbarController.addMenuButton(ActionBarButtonType.CLOSE) { onBackPressed() }
        } else {
            actionbarController.setLeftButton(ActionBarButtonType.BACK) { onBackPressed() }
        }
    }

    private fun refreshSwitchStates() {
        // Passes the same handlers that initViews registers, so the switches react to the user as
        // before after their values are set.
        SettingSwitchUtils.setSwitchCheckWithOutEvent(binding.settingAutoUploadCheckbox, settingsPreferences.autoUpload) { _, _ ->
            onAutoUploadCheckedChanged()
        }
        SettingSwitchUtils.setSwitchCheckWithOutEvent(
            binding.settingCheckboxAutoUpload3g4gArrow,
            settingsPreferences.autoUploadOnMobile
        ) { _, _ ->
            onAutoUpload3g4gCheckedChanged()
        }

        // The manual switch shows as checked only when the stored type equals 902, the value
        // onManualUploadTypeChanged writes when it is checked.
        SettingSwitchUtils.setSwitchCheckWithOutEvent(
            binding.settingCheckboxAutoUploadTypeManual,
            settingsPreferences.autoUploadType == 902
        ) { _, _ ->
            onManualUploadTypeChanged()
        }

        val autoUploadTarget = settingsPreferences.autoUploadTarget
        binding.txtAutoUploadObject.text = getAutoUploadTargetText(autoUploadTarget)

        updateNotificationAndBatteryState()

        // 로딩시 카운트 설정
        val listTask = FolderCountLoader(this)
        listTask.registerListener(0, FolderCountLoadListener(listTask, this))
        listTask.forceLoad()
    }

    private fun handleIntentExtras() {
        // Only a true extra has an effect; it enables the feature by writing preferences without
        // starting the transfer.
        val setAutoUpload = intent.getBooleanExtra(EXTRA_SET_AUTO_UPLOAD, false)
        if (setAutoUpload) {
            applyAutoUploadState(true)
        }
    }

    private fun initViews() {
        // Initial visibility follows the stored flag; applyAutoUploadState flips these two layers
        // later.
        binding.autoUploadOnLayer.visibility = if (settingsPreferences.autoUpload) View.VISIBLE else View.GONE
        binding.autoUploadOffLayer.visibility = if (settingsPreferences.autoUpload) View.GONE else View.VISIBLE

        binding.settingAutoUploadLayout.setOnClickListener {
            binding.settingAutoUploadCheckbox.toggle()
        }
        binding.settingAutoUploadCheckbox.setOnCheckedChangeListener { _, _ ->
            onAutoUploadCheckedChanged()
        }

        binding.autoUploadGuide.setOnClickListener { onAutoUploadTipClicked() }
        binding.autoUploadGuideTip.setOnClickListener { onAutoUploadGuideTipClicked() }

        val folderNameStr: String = getString(R.string.auto_upload)
        // Makes the first characters bold and colours them, as many as the auto_upload string has.
        // The layout text must start with that string and be at least that long, or setSpan
        // throws.
        binding.autoUploadFolder.text = SpannableString(binding.autoUploadFolder.text.toString()).apply {
            this.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@SettingAutoUploadActivity, R.color.text_1)), 0, folderNameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(TextAppearanceSpan(this@SettingAutoUploadActivity, R.style.TextAppearance_Bold), 0, folderNameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.settingAutoUploadFolderLayout.setOnClickListener { openAutoUploadFolderBrowser() }
        binding.settingUploadTargetLayout.setOnClickListener { onUploadTargetClicked() }
        binding.settingUploadTargetFolderLayout.setOnClickListener { onUploadTargetFolderClicked() }

        binding.settingAuto3g4gArrowUploadLayout.setOnClickListener { binding.settingCheckboxAutoUpload3g4gArrow.toggle() }
        binding.settingAutoUploadStartDateLayout.setOnClickListener { onStartDateClicked() }
        binding.settingAutoUploadTypeManualLayout.setOnClickListener { binding.settingCheckboxAutoUploadTypeManual.toggle() }

        binding.settingCheckboxAutoUpload3g4gArrow.setOnCheckedChangeListener { _, _ ->
            onAutoUpload3g4gCheckedChanged()
        }
        binding.settingCheckboxAutoUploadTypeManual.setOnCheckedChangeListener { _, _ ->
            onManualUploadTypeChanged()
        }

        binding.settingAutoUploadNotiSettingLayout.setOnClickListener {
            NotificationBatteryUtils.startNotificationSettings(this)
        }
        binding.settingAutoUploadBatterySettingLayout.setOnClickListener {
            // If the app is still optimised, the system prompt is shown; otherwise the app details
            // screen opens so the user can change it there.
            if (!NotificationBatteryUtils.isIgnoringBatteryOptimizations()) {
                with(NotificationBatteryUtils) { this@SettingAutoUploadActivity.showBatterySystemDialog() }
            } else {
                NotificationBatteryUtils.startAppDetailsSettings(this)
            }
        }
    }

    /**
     * On devices where needBatterySettings is false, it returns at once and both status texts keep
     * their layout values.
     */
    private fun updateNotificationAndBatteryState() {
        if (!NotificationBatteryUtils.needBatterySettings()) {
            return
        }

        val areEnabled = NotificationBatteryUtils.areNotificationChannelEnabled(NotificationChannelType.TRANSFER)
        val isIgnoringBattery = NotificationBatteryUtils.isIgnoringBatteryOptimizations()

        if (!areEnabled) {
            binding.settingAutoUploadNotiState.setText(R.string.auto_upload_setting_item_state_block)
        } else {
            binding.settingAutoUploadNotiState.setText(R.string.auto_upload_setting_item_state_allow)
        }
        if (!isIgnoringBattery) {
            binding.settingAutoUploadBatteryState.setText(R.string.auto_upload_setting_item_state_battery_limited)
        } else {
            binding.settingAutoUploadBatteryState.setText(R.string.auto_upload_setting_item_state_block_green)
        }
    }

    /**
     * Persists the new state and updates the views; starting or stopping the transfer is left to
     * the caller. On both paths, the excluded folders are cleared, the start date type is reset to
     * 301 and the last update time to 0.
     */
    private fun applyAutoUploadState(isAutoUpload: Boolean) {
        settingsPreferences.autoUpload = isAutoUpload

        settingsPreferences.autoUploadTarget = settingsPreferences.autoUploadTarget

        settingsPreferences.setExcludeAutoUploadFolders(null)
        settingsPreferences.setAutoUploadStartDateType(301)
        settingsPreferences.autoUploadLastUpdateTime = 0

        binding.autoUploadOffLayer.visibility = if (isAutoUpload) View.GONE else View.VISIBLE
        binding.autoUploadOnLayer.visibility = if (isAutoUpload) View.VISIBLE else View.GONE

        if (isAutoUpload) {
            // Enabling counts from now: the start date becomes the current time and any paused
            // state is lifted.
            settingsPreferences.setAutoUploadStartDate(System.currentTimeMillis())
            refreshSwitchStates()
            TransferPreference.getInstance(applicationContext).isPauseAutoUpload = false
        } else {
            // Disabling also turns off mobile-data upload and clears the start date before the
            // switches are redrawn.
            settingsPreferences.setAutoUploadOnMobile(false)
            settingsPreferences.setAutoUploadStartDate(0)
            refreshSwitchStates()
            cancelAutoUploadNotifications()
        }

        // All three guide flags are cleared whichever way the switch went.
        val guidePreferences = GuidePrefs.getInstance(this)
        guidePreferences.showAutoUploadGuide = false
        guidePreferences.showUpdateAutoUploadGuide = false
        guidePreferences.showUpdateAutoUploadOption = false
    }

    private fun runAutoUploadTransfer() {
        AutoUploadManager.run(applicationContext)
    }

    private fun stopAutoUploadTransfer() {
        // Stops the manager and then cancels everything tracked in AutoUploadManagerInfo.
        AutoUploadManager.stop(this)
        AutoUploadManagerInfo.cancelAll()
    }

    private fun cancelAutoUploadNotifications() {
        NotificationUtils.cancelNotification(this, PushNotificationType.AUTO_UPLOADING)
        NotificationUtils.cancelNotification(this, PushNotificationType.AUTO_UPLOAD_CONFIRM)
    }

    /**
     * 101 and 102 have their own labels; any other value, including unset ones, shows the default
     * label.
     */
    private fun getAutoUploadTargetText(targetId: Int) = when (targetId) {
        101 -> getString(R.string.images_folder_camera)
        102 -> getString(R.string.images_folder_camera_no_moving)
        else -> getString(R.string.auto_upload_target_default)
    }

    /**
     * Turning on needs two checks in order: battery optimisation must be ignored (only where
     * battery settings apply), then notifications must be enabled. A failed check unchecks the
     * box, shows the matching dialog and returns before anything is saved. Turning off goes
     * straight to saving and stopping.
     */
    private fun onAutoUploadCheckedChanged() {
        if (binding.settingAutoUploadCheckbox.isChecked) {
            if (NotificationBatteryUtils.needBatterySettings() && !BatteryOptimizationUtils.isIgnoringBatteryOptimizations(this)) {
                binding.settingAutoUploadCheckbox.isChecked = false
                NotificationBatteryUtils.showBatterySettingDialog(this)
                return
            }

            if (!NotificationBatteryUtils.areNotificationsEnabled()) {
                binding.settingAutoUploadCheckbox.isChecked = false
                NotificationBatteryUtils.showNotificationSettingDialog(this)
                return
            }
        }

        // The box's current state, not the stored preference, decides what is written.
        applyAutoUploadState(binding.settingAutoUploadCheckbox.isChecked)

        if (binding.settingAutoUploadCheckbox.isChecked) {
            runAutoUploadTransfer()
        } else {
            stopAutoUploadTransfer()
        }
    }

    private fun onAutoUpload3g4gCheckedChanged() {
        // The alert is only shown; the preference below is saved whatever the user does in it.
        if (binding.settingCheckboxAutoUpload3g4gArrow.isChecked) {
            showUseNetworkAlert()
        }

        settingsPreferences.setAutoUploadOnMobile(binding.settingCheckboxAutoUpload3g4gArrow.isChecked)
        // Reapplies the transfer status at once so the mobile-data choice takes effect without
        // leaving the screen.
        DeviceNetworkUtils.setTransferStatus(applicationContext)
    }

    private fun onAutoUploadTipClicked() {
        val autoUploadGuideUrl = ServerUrls.getAutoUploadGuideUrl(WebUrlType.AUTO_UPLOAD.key).toString()
        WebViewSettings.openNewWebBrowser(this, autoUploadGuideUrl)

        NdsLogger.event(NdsScreen.VIEW_SETTING_AUTO_UPLOAD, NdsLogType.NOR, NdsEvent.VIEW_TIPS)
    }

    /**
     * Opens the same URL as onAutoUploadTipClicked; the two differ only in the screen named in the
     * log event.
     */
    private fun onAutoUploadGuideTipClicked() {
        val autoUploadGuideUrl = ServerUrls.getAutoUploadGuideUrl(WebUrlType.AUTO_UPLOAD.key).toString()
        WebViewSettings.openNewWebBrowser(this, autoUploadGuideUrl)

        NdsLogger.event(NdsScreen.SETTING_AUTO_UPLOAD, NdsLogType.NOR, NdsEvent.VIEW_TIPS)
    }

    private fun onUploadTargetClicked() {
        startActivity(Intent(this, SettingAutoUploadTargetActivity::class.java))
        NdsLogger.event(NdsScreen.VIEW_SETTING_AUTO_UPLOAD, NdsLogType.NOR, NdsEvent.TARGET_FILE)
    }

    private fun onUploadTargetFolderClicked() {
        startActivity(Intent(this, SettingAutoUploadTargetFolderActivity::class.java))
        NdsLogger.event(NdsScreen.VIEW_SETTING_AUTO_UPLOAD, NdsLogType.NOR, NdsEvent.TARGET_FOLDER)
    }

    /**
     * The dialog starts from the stored type and date; the tag identifies it in the fragment
     * manager.
     */
    private fun onStartDateClicked() {
        SettingStartDateDialog.newInstance(
            applicationContext,
            settingsPreferences.autoUploadStartDateType,
            settingsPreferences.autoUploadStartDate
        ).show(supportFragmentManager, "SettingsStartDateDialog")
    }

    /**
     * Unchecking resets all auto upload entries to the ready state through the repository before
     * the type is set to 901; checking only writes 902.
     */
    private fun onManualUploadTypeChanged() {
        if (binding.settingCheckboxAutoUploadTypeManual.isChecked) {
            AppPrefs.getInstance(this).autoUploadType = 902
        } else {
            TransferRepository(this).updateAllAutoUploadStateReadyWithScope()
            AppPrefs.getInstance(this).autoUploadType = 901
        }
    }

    /**
     * Opens the main tab in file-list mode at the default auto upload folder path.
     */
    private fun openAutoUploadFolderBrowser() {
        startActivity(
            MainTabActivity.createIntent(this, PhotoListType.FILE)
                .putExtra("path", getString(R.string.default_auto_upload_folder_path))
        )
    }

    private fun showUseNetworkAlert() {
        showDialog(DialogType.UseNetworkAlert)
    }

    /**
     * Keeps a reference to the activity so it can write the summary text when the count arrives.
     */
    class FolderCountLoadListener(private val countLoader: FolderCountLoader, private val activity: SettingAutoUploadActivity) :
        Loader.OnLoadCompleteListener<List<MediaBucket>> {

        override fun onLoadComplete(loader: Loader<List<MediaBucket>>, currentList: List<MediaBucket>?) {
            // Unregistered first so each loader delivers a single result.
            loader.unregisterListener(this)

            // A null list leaves the summary text as it was.
            currentList ?: return
            val isExcludeAutoUploadScreenShots = AppPrefs.getInstance(countLoader.context).isExcludeAutoUploadScreenShots
            val excludeFolderIdList = DeviceNetworkUtils.getBucketIdListFromString(
                AppPrefs.getInstance(countLoader.context).excludeAutoUploadFolders
            )

            // Screenshot folders are removed before the exclusion filter, so an excluded id that
            // matches a screenshot folder has no effect on the count.
            val nonScreenShotList = currentList.filterNot { DeviceNetworkUtils.isScreenShotFolder(it.bucketData) }
            val nonExcludedFolderList = nonScreenShotList.filterNot { excludeFolderIdList.contains(it.bucketId) }

            // The +1 entry in the total is counted as included unless screenshots are excluded.
            // Example: 5 buckets, one of them screenshots, gives 4 others and a total of 5. With 1
            // of those excluded and screenshots kept, 3 + 1 = 4 ≠ 5, so the "some" text shows 4.
            // With none excluded, 4 + 1 = 5, so the "all" text is shown.
            val newFolderCount = nonScreenShotList.size + 1
            val includeFolderCount = nonExcludedFolderList.size + (if (isExcludeAutoUploadScreenShots) 0 else 1)
            val resultText =
                if (newFolderCount == includeFolderCount) activity.getString(R.string.auto_upload_folder_desc_all)
                else activity.getString(R.string.auto_upload_folder_desc_some, includeFolderCount)

            activity.binding.txtAutoUploadFolder.text = resultText
        }
    }
}
