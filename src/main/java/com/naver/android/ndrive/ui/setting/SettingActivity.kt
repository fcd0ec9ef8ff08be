/*
 * Builds the settings screen: it inflates the view binding, fills the switches from
 * viewModel.settingsPreferences, wires row clicks that either open sub-screens or flip preferences
 * through SettingActivityViewModel, and observes LiveData and flows from that view model,
 * FamilyStorageViewModel, VaultViewModel and the inherited userInfoViewModel to update texts,
 * progress and error dialogs. onCreate runs initView, the observers and the click bindings in that
 * order, then queues one-shot layout listeners that scroll to a requested section. On first
 * creation only, onCreate also opens a sub-screen named in the intent. onResume re-reads
 * preference-backed rows each time, and the quota request starts from onBaseWorkDone once its
 * observers are registered. Progress shown by a click handler is hidden by whichever observer
 * receives the matching result.
 */
package com.naver.android.ndrive.ui.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingActivityBinding
import com.naver.android.ndrive.data.model.family.FamilyStorageViewModel
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.LaboratoryPreferences
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.agreement.ShareAgreementActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.ui.music.service.MusicPlayController
import com.naver.android.ndrive.ui.notice.NoticeUtil
import com.naver.android.ndrive.ui.setting.autoupload.SettingAutoUploadActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageGuideActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class SettingActivity : NDriveBaseActivity() {

    companion object {
        private const val SCREEN = "Setting"

        /**
         * Passed as the second argument of every Nds.event call in this class, together with
         * SCREEN and a per-row key.
         */
        private const val PROP = "nor"

        /**
         * The value under this key is a fully qualified activity class name;
         * openNextSettingsActivity launches it and scrolls this screen to the related section.
         */
        const val EXTRA_NEXT_SETTINGS_ACTIVITY = "extraNextSettingsActivity"

        /**
         * Exposes the private SCREEN constant to callers outside the companion.
         */
        fun getSCREEN(): String {
            return SCREEN
        }

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, SettingActivity::class.java)
        }

        /**
         * The given key is stored as boolean true, so passing one of the EXTRA_FOCUS_* names below
         * makes scrollToFocusedSection jump to that section; this class reads no other boolean
         * extras.
         */
        @JvmStatic
        fun createIntent(context: Context?, enableExtra: String): Intent {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra(enableExtra, true)
            return intent
        }

        /**
         * These are checked in the order mobile network, display style, laboratory, and only the
         * first one set to true takes effect.
         */
        const val EXTRA_FOCUS_MOBILE_NETWORK = "focus_mobile_network"
        const val EXTRA_FOCUS_DISPLAY_STYLE = "focus_display_style"
        const val EXTRA_FOCUS_LABORATORY = "focus_laboratory"
    }

    private lateinit var binding: SettingActivityBinding

    /**
     * Holds the settings preferences and the LiveData and flows that most rows of this screen read
     * and write.
     */
    internal val viewModel by viewModels<SettingActivityViewModel>()

    private val familyStorageViewModel by viewModels<FamilyStorageViewModel>()

    /**
     * Built through VaultViewModel.factory; its uiModel drives both the plus badge and the vault
     * row click.
     */
    private val vaultViewModel by viewModels<VaultViewModel> { VaultViewModel.factory }

    /**
     * The quota observers are re-registered before the quota request is sent, so its response
     * always reaches a current set of observers.
     */
    override fun onBaseWorkDone() {
        viewModel.requestShareAutoAccept()
        observeQuota()
        userInfoViewModel.requestGetQuota()
    }

    override fun onBaseWorkFailed() {
    }

    /**
     * Views must be inflated before initView and the bind/observe helpers, because all of them
     * dereference binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        observeViewModel()
        bindAllClickListeners()

        // The scroll listener only runs after the first layout pass, when the section views have
        // real top positions.
        scrollToFocusedSection()
        // A restored instance skips this step, so recreating the activity (for example after
        // rotation) does not launch the sub-screen a second time.
        if (savedInstanceState == null) {
            openNextSettingsActivity()
        }
    }

    /**
     * Every row that depends on preferences is re-read each time the screen becomes visible again,
     * so values changed while it was paused appear without recreating the activity.
     */
    override fun onResume() {
        super.onResume()
        refreshSettingsUi()
        Nds.site(SCREEN)
    }

    private fun refreshSettingsUi() {
        updateAutoUploadViews()
        updateUploadCountText()
        updateThemeText()
        updateLaboratoryBadge()
        updateVersionAndNoticeBadge()
    }

    /**
     * Also sets the mobile auto-upload label from autoUpload. If settingsPreferences is null,
     * count is null and autoUpload is not true, so the label reads off and the one-count text is
     * shown.
     */
    private fun updateUploadCountText() {
        val count = viewModel.settingsPreferences?.uploadCount
        binding.txtMobileAutoUpload.text = getString(
            if (viewModel.settingsPreferences?.autoUpload == true) R.string.settings_on else R.string.settings_off
        )
        // 602: best upload count
        val textValue = if (count != null && count == 602) {
            resources.getString(R.string.settings_upload_best_count)
        } else {
            resources.getString(R.string.settings_upload_one_count)
        }
        binding.txtUploadCount.text = textValue
    }

    /**
     * Any stored mode other than MODE_NIGHT_YES or MODE_NIGHT_NO, including follow-system, is
     * shown as the device style.
     */
    private fun updateThemeText() {
        val themeMode = AppThemeUtil.getPreferencesThemeMode(this)
        binding.settingCurrentPhotoTheme.text = when (themeMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> resources.getString(R.string.mode_dark)
            AppCompatDelegate.MODE_NIGHT_NO -> resources.getString(R.string.mode_light)
            else -> resources.getString(R.string.displaystyle_device)
        }
    }

    private fun updateLaboratoryBadge() {
        // A stored true for hide_badge hides the laboratory badge; otherwise the badge stays
        // visible.
        val hideBadge = LaboratoryPreferences.getInstance(this).getValue("hide_badge")
        binding.imgLaboratoryNewalarm.visibility = if (hideBadge) View.GONE else View.VISIBLE
    }

    /**
     * If the package lookup fails, the error is only printed and txtInfoProgram keeps its previous
     * text.
     */
    private fun updateVersionAndNoticeBadge() {
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            binding.txtInfoProgram.text = version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val badgePreferences = BadgePreferences.getInstance(applicationContext)
        // A null BadgePreferences is treated as zero new notices, which hides the badge.
        val newNoticeCount = badgePreferences?.newNoticeCount ?: 0
        binding.imgNoticeNewalarm.visibility = if (newNoticeCount > 0) View.VISIBLE else View.GONE
    }

    private fun updateAutoUploadViews() {
        // With no preferences the method returns early and leaves these views as they were.
        val settingsPreferences = viewModel.settingsPreferences ?: return

        // The mobile auto-upload row is shown only while auto upload is on at all.
        binding.settingMobileAutoUploadAcceptLayout.visibility = if (settingsPreferences.autoUpload) View.VISIBLE else View.GONE
        binding.settingSwitchMobileAutoUploadAccept.isChecked = settingsPreferences.autoUploadOnMobile

        // 3G 사용자 접속안함인 경우는 항상 WIFI only 이다.
        // 801: Wi-Fi only, 802: all networks
        if (settingsPreferences.useMobileNetwork.not() && settingsPreferences.autoPlayVideo == 802) {
            // This writes back to the preferences, not just the label. Example: with
            // useMobileNetwork false and autoPlayVideo 802, the stored value becomes 801 and the
            // row shows the Wi-Fi text.
            settingsPreferences.autoPlayVideo = 801
        }

        binding.txtPlayMovie.text = playMovieText(settingsPreferences.autoPlayVideo)
    }

    /**
     * Any value other than 801 or 802 is shown as not in use.
     */
    private fun playMovieText(autoPlayVideo: Int): String {
        return when (autoPlayVideo) {
            801 -> resources.getString(R.string.settings_auto_play_movie_wifi)
            802 -> resources.getString(R.string.settings_auto_play_movie_all)
            else -> resources.getString(R.string.settings_no_use)
        }
    }

    private fun openNextSettingsActivity() {
        // 인텐트에 지정된 설정 화면을 바로 띄운다.
        val clsName = intent.getStringExtra(EXTRA_NEXT_SETTINGS_ACTIVITY)
        // A missing or empty extra does nothing; otherwise the class is resolved inside this app's
        // package by setClassName.
        if (!clsName.isNullOrEmpty()) {
            // The scroll is queued before the launch so that this screen is already at the related
            // section when the user comes back.
            scrollToNextSettingsSection(clsName)
            val intent = Intent()
            intent.setClassName(this, clsName)
            startActivity(intent)
        }
    }

    /**
     * A class name that matches none of the three activities leaves the scroll position unchanged.
     */
    private fun scrollToNextSettingsSection(targetClassName:String) {
        // root view 완료 후, targetClassName에 맞는 element로 scrollTo해주기
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so later layout passes, such as text updates
                // from observers, do not scroll the view again.
                binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this)
                if(targetClassName.equals(SettingAutoUploadActivity::class.java.getName())
                    || targetClassName.equals(SettingUploadSizeActivity::class.java.getName())) {
                    // Auto-upload and upload-size screens share the transfer settings section.
                    binding.settingScrollView.scrollTo(0, binding.transferSettingsLayout.getTop())
                }
                else if(targetClassName.equals(SettingNotificationActivity::class.java.getName())) {
                    binding.settingScrollView.scrollTo(0, binding.settingNotiSetLayout.getTop())
                }
            }
        })
    }

    // 인텐트 extra에 따라 설정 화면 스크롤 위치 이동
    private fun scrollToFocusedSection() {
        // Each branch returns after scrolling, which gives the extras a fixed priority when more
        // than one is true.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // 이동전화 파트로 스크롤
                if (intent.getBooleanExtra(EXTRA_FOCUS_MOBILE_NETWORK, false)) {
                    binding.settingScrollView.scrollTo(0, binding.settingMobileNetworkLayout.top)
                    return
                }
                // 테마 설정 파트로 스크롤
                if (intent.getBooleanExtra(EXTRA_FOCUS_DISPLAY_STYLE, false)) {
                    binding.settingScrollView.scrollTo(0, binding.settingPhoneThemeLayout.top)
                    return
                }
                // 연구실 파트로 스크롤
                if (intent.getBooleanExtra(EXTRA_FOCUS_LABORATORY, false)) {
                    binding.settingScrollView.scrollTo(0, binding.settingLaboratoryLayout.top)
                }
            }
        })
    }

    // ----- Click action binding helpers -----
    private fun bindAllClickListeners() {
        bindAccountClickListeners()
        bindMobileNetworkClickListeners()
        bindAutoUploadClickListeners()
        bindPasswordVaultClickListeners()
        bindSectionClickListeners()
        bindSettingClickListeners()
        bindMoreMenuClickListeners()
    }

    /**
     * These rows only open their sub-screens; no state changes here.
     */
    private fun bindSectionClickListeners() {
        binding.settingFirstLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingFirstLayoutActivity::class.java))
        }

        binding.settingViewPhotoDocMovSetLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingPhotoMovActivity::class.java))
        }

        binding.settingPhonePhotoSetLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingPhonePhotoActivity::class.java))
        }

        binding.settingPhoneThemeLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingThemeActivity::class.java))
        }
    }

    // 약관 및 버전정보
    private fun bindMoreMenuClickListeners() {
        // Each row opens an external page, a viewer or a sub-screen, and most of them also send an
        // Nds.event key. The smart bot and developer option rows send none.
        binding.settingNewFeatures.setOnClickListener { v ->
            WebBrowserUtil.openNewWebBrowser(this, "https://blog.example/news")
            Nds.event(SCREEN, PROP, "myboxnews")
        }
        binding.settingServiceHelpLayout.setOnClickListener { v ->
            WebBrowserUtil.openNewWebBrowser(this, "https://help.example/support/service")
            Nds.event(SCREEN, PROP, "servicecenter")
        }
        binding.settingSmartBotEntryLayout.setOnClickListener { v ->
            WebBrowserUtil.openNewWebBrowser(this, "https://talk.example/chat")
        }
        binding.settingReportLayout.setOnClickListener { v ->
            WebBrowserUtil.openNewWebBrowser(this, "https://help.example/support/report")
            Nds.event(SCREEN, PROP, "report")
        }
        binding.settingHelpNoticeLayout.setOnClickListener { v ->
            NoticeUtil.showNoticeListViewer(this)
            Nds.event(SCREEN, PROP, "noticeboard")
        }
        binding.settingNoticeAgreementLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingAgreementDetailActivity::class.java))
            Nds.event(SCREEN, PROP, "infoterms")
        }

        binding.settingInfoProgramLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingProgramInfoActivity::class.java))
            Nds.event(SCREEN, PROP, "infoapp")
        }
        binding.settingLaboratoryLayout.setOnClickListener { v ->
            startActivity(Intent(this, LaboratoryActivity::class.java))
            Nds.event(SCREEN, PROP, "mybox_lab")
        }
        binding.settingDeveloperOptionLayout.setOnClickListener { v ->
            startActivity(Intent(this, DeveloperOptionsActivity::class.java))
        }
    }

    // 비밀번호 잠금 · 잠금폴더
    private fun bindPasswordVaultClickListeners() {
        // The passcode lock row opens its screen with no checks.
        binding.settingPasswordLockLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingPasscodeLockActivity::class.java))
        }
        // The event is sent before the uiModel check, so it is recorded even when the click does
        // nothing.
        binding.settingVaultLayout.setOnClickListener { v ->
            Nds.event(SCREEN, PROP, "lockedfolder")

            // Clicks made before vaultViewModel has published a uiModel are ignored.
            val vaultPrefs = vaultViewModel.uiModel.value ?: return@setOnClickListener
            val vaultStatus = vaultViewModel.getAvailableStatus(vaultPrefs.availableStatus)

            // If pay or upgrade is required but the vault is already enabled, the plus sheet is
            // shown with a callback that still opens the vault settings.
            if ((vaultStatus == VaultStatus.REQUIRE_PAY || vaultStatus == VaultStatus.REQUIRE_UPGRADE) && vaultPrefs.enabled) {
                PlusBottomSheetDialogFragment.show(supportFragmentManager, PlusFeature.VAULT) {
                    openVaultSettingsFromDialog(it)
                }
            }
            else if (vaultStatus != VaultStatus.AVAILABLE && vaultPrefs.enabled.not()) {
                // Not available and not enabled shows the sheet with no way through. Example:
                // REQUIRE_PAY with enabled false fails the first test and lands here; AVAILABLE
                // always goes to the else branch.
                PlusBottomSheetDialogFragment.show(supportFragmentManager, PlusFeature.VAULT)
            } else {
                startActivity(Intent(this, SettingVaultActivity::class.java))
            }
        }
    }

    private fun bindSettingClickListeners() {
        // 알림
        binding.settingNotiSetLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingNotificationActivity::class.java))
        }
        // The row, not the switch, takes the click, so the switch is flipped by hand and the new
        // state is stored. With null preferences the switch still flips but nothing is saved.
        binding.settingSyncFavoriteLayout.setOnClickListener { v ->
            val on = !binding.settingSyncFavoriteSwitch.isChecked
            binding.settingSyncFavoriteSwitch.isChecked = on
            viewModel.settingsPreferences?.syncFavorite = on

            Nds.event(SCREEN, PROP, if (on) "uploadfavorites_on" else "uploadfavorites_off")
        }

        // 자동 수락 스위치
        binding.settingInviteShareAutoAcceptLayout.setOnClickListener { v ->
            val on = !binding.settingSwitchInviteShareAutoAccept.isChecked
            // The switch is flipped at once and stays that way until
            // allowAutoAcceptShareInvitation emits a value, which also applies when the agreement
            // screen is opened instead.
            binding.settingSwitchInviteShareAutoAccept.isChecked = on

            if (viewModel.userPreferences.isShareAgree().not()) {
                // 공유 자동수락 동의 되어있지 않은 경우 설정 눌렀을 때 동의 화면으로 이동한다.
                startShareAgreement()
            } else {
                showProgress()
                viewModel.requestSetShareAutoAccept(on)
            }
        }

        // 문서 자동인식
        binding.settingsContentSearchAcceptLayout.setOnClickListener { _ ->
            val on = !binding.settingSwitchContentSearchAccept.isChecked
            // The new state is sent to the server through the view model; showContentSearchToast
            // later shows the start-indexing toast.
            binding.settingSwitchContentSearchAccept.isChecked = on
            viewModel.requestSetUseDocIndex(on)
        }

        binding.settingRecentFileLayout.setOnClickListener { v ->
            Nds.event(SCREEN, PROP, "recentfile")
            startActivity(Intent(this, SettingRecentFileActivity::class.java))
        }
    }

    private fun bindAutoUploadClickListeners() {
        // Uses the clicked view's context to build the intent through
        // SettingAutoUploadActivity.createIntent.
        binding.settingAutoUploadLayout.setOnClickListener { v ->
            // 자동백업 설정/해제 메뉴
            startActivity(SettingAutoUploadActivity.createIntent(v.context))
        }
        binding.settingUploadSizeLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingUploadSizeActivity::class.java))
        }
        binding.settingUploadCountLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingUploadCountActivity::class.java))
        }
    }

    private fun bindMobileNetworkClickListeners() {
        // 이동전화 데이터 사용 스위치 설정
        binding.settingMobileNetworkAcceptLayout.setOnClickListener { v ->
            binding.settingSwitchMobileNetworkAccept.toggle()
            // toggle runs first, so isChecked already holds the new state; the allowMobileNetwork
            // observer then warns, saves and refreshes.
            viewModel.setAllowMobileNetwork(binding.settingSwitchMobileNetworkAccept.isChecked)
        }
        // 이동전화 데이터 자동업로드 스위치 설정
        binding.settingMobileAutoUploadAcceptLayout.setOnClickListener { v ->
            binding.settingSwitchMobileAutoUploadAccept.toggle()
            // Same pattern as above, handled by the allowAutoUpload observer.
            viewModel.setAllowAutoUpload(binding.settingSwitchMobileAutoUploadAccept.isChecked)
        }
        // 동영상 자동 재생 설정
        binding.settingPlayMovieLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingMovieAutoPlayActivity::class.java))
        }
    }

    // ----- 내 정보 -----
    private fun bindAccountClickListeners() {
        // 내정보 및 로그아웃
        binding.settingInfoLoginLayout.setOnClickListener { v ->
            NaverLogin.requestLoginInfoActivity(this)
            // The account row sends its event after the login-info screen is requested.
            Nds.event(SCREEN, PROP, "loginaccount")
        }
        // 구독 정보
        binding.settingAddInfoLayout.setOnClickListener { v ->
            SpaceUtils.showMySubscription(this)
        }
        //캐시데이터 관리
        binding.settingCacheDataManagementLayout.setOnClickListener { v ->
            startActivity(Intent(this, SettingCacheManagementActivity::class.java))
            Nds.event(SCREEN, PROP, "cachemanage")
        }

        // 패밀리 스토리지 공유
        binding.settingFamilyStorageShareLayout.setOnClickListener { _ ->
            showProgress()
            // The progress started here is hidden by whichever of the three familyStorageViewModel
            // observers fires.
            familyStorageViewModel.requestFamilyStorageInfo()
        }
    }

    private fun initView() {
        // The toolbar is looked up by id rather than through binding; the close button finishes
        // the activity after sending the close event.
        val actionBarController = ActionbarController(
            this,
            findViewById<Toolbar>(R.id.toolbar)
        )
        val title: String? = getString(R.string.setting_title_name)
        actionBarController.setTitle(title, null)
        actionBarController.setLeftButton(ActionbarMenuType.CLOSE) { v ->
            Nds.event(SCREEN, PROP, "close")
            this@SettingActivity.finish()
        }

        // usedSpaceTextColor carries a color resource id, which is resolved against the view's
        // context.
        viewModel.usedSpaceTextColor.observe(this) { colorRes ->
            binding.txtUseSpace.setTextColor(ContextCompat.getColor(binding.txtUseSpace.context, colorRes))
        }

        // These switches are seeded once here; a missing preferences object makes each one start
        // unchecked.
        binding.settingSwitchMobileNetworkAccept.isChecked = viewModel.settingsPreferences?.useMobileNetwork ?: false
        binding.settingSwitchMobileAutoUploadAccept.isChecked = viewModel.settingsPreferences?.autoUploadOnMobile ?: false
        binding.settingSyncFavoriteSwitch.isChecked = viewModel.settingsPreferences?.syncFavorite ?: false
        binding.settingSyncFavoriteLayout.visibility = View.VISIBLE

        // The plus badge appears for pay or upgrade status whether or not the vault is enabled,
        // unlike the click logic, which also checks enabled.
        vaultViewModel.uiModel.observe(this) { preferences ->
            val status = vaultViewModel.getAvailableStatus(preferences.availableStatus)
            val visibility =
                if (status == VaultStatus.REQUIRE_PAY || status == VaultStatus.REQUIRE_UPGRADE) View.VISIBLE
                else View.GONE
            binding.plusImage.visibility = visibility
        }

        // 연구실 메뉴 노출 여부
        binding.settingLaboratoryLayout.visibility = if (LaboratoryOptions.isVisibleMenu()) View.VISIBLE else View.GONE

        // The developer options row is always hidden here, even though its click listener is
        // bound.
        binding.settingDeveloperOptionLayout.visibility = View.GONE
    }

    private fun startShareAgreement() {
        // Started for a result with ShareAgreementActivity.REQUEST_CODE, so the outcome returns
        // through onActivityResult under that code.
        startActivityForResult(Intent(this, ShareAgreementActivity::class.java), ShareAgreementActivity.REQUEST_CODE)
    }

    // ----- Observers -----
    private fun observeViewModel() {
        observeSpaceInfo()
        observeAutoUploadFlags()
        observeNetworkResultValue()
        observeFamilyStorage()
    }

    private fun observeSpaceInfo() {
        // All of these are lifecycle-bound LiveData observers, so updates stop while the activity
        // is destroyed.
        viewModel.userId.observe(this) { id -> binding.txtInfoLogin.text = id }
        viewModel.usedSpace.observe(this) { used -> binding.txtUseSpace.text = used }
        viewModel.usedSpaceDescription.observe(this) { desc -> binding.txtUseSpace.contentDescription = desc }
        viewModel.totalSpaceDescription.observe(this) { desc -> binding.txtTotalSpace.contentDescription = desc }
        viewModel.totalSpace.observe(this) { total -> binding.txtTotalSpace.text = total }
        viewModel.allowAutoAcceptShareInvitation.observe(this) { on -> binding.settingSwitchInviteShareAutoAccept.isChecked = on }
        viewModel.allowDocumentTextSearch.observe(this) { on -> binding.settingSwitchContentSearchAccept.isChecked = on }
    }

    private fun observeAutoUploadFlags() {
        // Allowing mobile data shows a warning dialog. Turning it off while not on Wi-Fi stops
        // music playback. Either way the flag is saved, the transfer status is recomputed and the
        // auto-upload views are refreshed, which can also rewrite autoPlayVideo from 802 to 801.
        viewModel.allowMobileNetwork.observe(this) { allow ->
            val wifi = NetworkStateUtils.isWifiConnected(this)
            if (allow) {
                showDialog(DialogType.UseNetworkAlert)
            } else if (!wifi) {
                MusicPlayController.stopMusic()
            }
            viewModel.settingsPreferences?.useMobileNetwork = allow
            SettingsUtils.setTransferStatus(applicationContext)
            updateAutoUploadViews()
        }

        // Same pattern for mobile auto-upload: turning it off away from Wi-Fi cancels all auto
        // uploads. Unlike the observer above, it does not refresh the views.
        viewModel.allowAutoUpload.observe(this) { allow ->
            val wifi = NetworkStateUtils.isWifiConnected(this)
            if (allow) {
                showDialog(DialogType.UseNetworkAlert)
            } else if (!wifi) {
                AutoUploadManager.cancelAll()
            }
            viewModel.settingsPreferences?.autoUploadOnMobile = allow
            SettingsUtils.printAutoUploadPrefInNelo(applicationContext)
            SettingsUtils.setTransferStatus(applicationContext)
        }
    }

    private fun observeNetworkResultValue() {
        // Each flow is collected in its own child coroutine, so a collect that suspends
        // indefinitely does not block the other two.
        launchRepeatOnLifecycle {
            launch { viewModel.showProgress.collect { if (it) showProgress() else hideProgress() } }
            launch {
                // Every code the view model emits is an Int (the server's, an HTTP status or -100).
                viewModel.showErrorDialog.collect {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first as Int, it.second)
                }
            }
            launch {
                viewModel.showContentSearchToast.collect {
                    ToastUtils.toast(R.string.toast_start_textindex)
                }
            }
        }
    }

    private fun observeQuota() {
        // Removing this activity's earlier observers first leaves one observer per LiveData after
        // repeated calls, so a single quota response never triggers duplicate dialogs.
        userInfoViewModel.onQuotaResponseSuccess.removeObservers(this)
        userInfoViewModel.onQuotaApiFail.removeObservers(this)
        userInfoViewModel.onQuotaResponseFail.removeObservers(this)

        userInfoViewModel.onQuotaResponseSuccess.observe(this) {
            hideProgress()
            // After a successful quota response, the view model recomputes the disk-space values
            // shown by the space observers.
            viewModel.setDiskSpaceInfoView()
        }
        userInfoViewModel.onQuotaApiFail.observe(this) {
            hideProgress()
        }
        // A failed response shows an error with the code and message from the pair; an API failure
        // only hides progress.
        userInfoViewModel.onQuotaResponseFail.observe(this) {
            hideProgress()
            showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first, it.second)
        }
    }

    private fun observeFamilyStorage() {
        // Info opens the management screen, a sync signal opens the guide, and an error shows a
        // dialog. A null error only hides the progress.
        familyStorageViewModel.familyStorageInfo.observe(this) {
            hideProgress()
            ShareStorageManagementActivity.startActivity(this@SettingActivity, it)
        }
        familyStorageViewModel.syncSignal.observe(this) {
            hideProgress()
            ShareStorageGuideActivity.startActivity(this)
        }
        familyStorageViewModel.errorSignal.observe(this) {
            hideProgress()
            if (it != null) showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, it.code)
        }
    }

    /**
     * The dialog argument is unused; this opens the same vault settings screen as the direct path.
     */
    private fun openVaultSettingsFromDialog(it: DialogInterface?) {
        startActivity(Intent(this, SettingVaultActivity::class.java))
    }
}
