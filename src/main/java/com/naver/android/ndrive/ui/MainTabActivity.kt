/*
 * Runs the main screen: a bottom navigation with one item per MainTabType plus a "more" item that
 * toggles the drawer menu, over one fragment container that holds the chosen tab's fragment.
 * onCreate and onNewIntent pick the tab (saved state, the intent's tab extra, an own-folder
 * shortcut, or the first-screen setting). They also open any screen the intent names on top and
 * ask the popup view model for its popups. collectPopups turns each popup flow into a dialog or
 * banner while the screen is started. Back presses, dialog callbacks and badge updates go to the
 * fragment in the container first.
 */
package com.naver.android.ndrive.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.core.databinding.ActivityMainTabBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.unsnotice.NoticeDetailResponse
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.CloudBannerPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment
import com.naver.android.ndrive.ui.folder.frags.my.MyFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.share.ShareRootFolderFragment
import com.naver.android.ndrive.ui.moment.main.list.MomentListFragment
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerFragment
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 메인 탭 화면: 사진, 스토리, 파일, 공유 파일 탭과 전체 메뉴(드로어).
 * 각 탭은 그 화면의 프래그먼트를 보여주고, 시작할 때 팝업·배너를 조건에 따라 하나씩 띄운다.
 */
@AndroidEntryPoint
class MainTabActivity : Hilt_MainTabActivity(), MainTabInterface {

    /**
     * Inflated on first use, which is setContentView in onCreate, so every view reached later
     * through it belongs to the content that is shown.
     */
    private val binding: ActivityMainTabBinding by lazy { ActivityMainTabBinding.inflate(layoutInflater) }

    /**
     * Created on first access; onCreate sets restartState on it before the first showTab, which
     * reads that flag.
     */
    private val mainTabViewModel: MainTabViewModel by ViewModelLazy(
        MainTabViewModel::class,
        MainTabStoreLookup(this),
        MainTabFactoryLookup(this),
        MainTabCreationExtrasLookup(null, this),
    )

    private val mainPopupViewModel: MainPopupViewModel by ViewModelLazy(
        MainPopupViewModel::class,
        MainTabStoreLookupFallback(this),
        MainTabFactoryLookupFallback(this),
        MainTabCreationExtrasLookupFallback(null, this),
    )

    /** 강제 업데이트 공지; 값이 있으면 닫을 수 없는 업데이트 팝업을 띄운다. */
    private val forceUpdateResponse: MutableState<NoticeDetailResponse?> = mutableStateOf(null)

    /**
     * Null until the first showTab; onSaveInstanceState saves it only when set, so a recreated
     * screen gets back the tab the user last had.
     */
    private var currentTab: MainTabType? = null

    override fun isRootActivity(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must be set before showTab below: on a recreated screen it lets showTab reuse the
        // fragment the fragment manager brought back, even for an intent-driven call.
        mainTabViewModel.restartState = savedInstanceState != null
        // Stays hidden until showTopBanner is called for one of the banners.
        binding.topBanner.root.visibility = View.GONE

        // The menu must exist before showTab, which checks the tab's menu item by its ordinal; the
        // collectors start here but only run once the screen is started.
        initNavigation()
        initComposeView()
        collectPopups()

        // A restored tab is shown with fromIntent false, so its restored fragment is kept; a first
        // launch passes true and the tab is built from the intent.
        val restoredTab = savedInstanceState?.getSerializable(KEY_CURRENT_TAB) as? MainTabType
        showTab(restoredTab ?: getStartTab(intent), restoredTab == null)
        // Only on first creation, so a rotation neither reopens the added screen, repeats the
        // popups nor asks for permissions again.
        if (savedInstanceState == null) {
            startAddNextActivity(intent)
            mainPopupViewModel.showPopups()
            NDrivePermissionCheckUtil.checkRequiredPermission(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one, so createTabFragment and getStartTab read the new
        // extras.
        setIntent(intent)
        // Cleared so that showTab builds the tab fresh from this intent instead of reusing the
        // existing fragment.
        mainTabViewModel.restartState = false
        showTab(getStartTab(intent), true)
        startAddNextActivity(intent)
        mainPopupViewModel.showPopups(isMove = true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, besides whenever the storage popup flow emits.
        popupMainNotice(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the result of the required-permission request is handed on; other request codes are
        // left to the base class.
        if (requestCode == NDrivePermissionCheckUtil.REQUEST_CODE_MUST_REQUIRED_PERMISSION) {
            NDrivePermissionCheckUtil.checkRequiredRequestPermissionsResult(this, arrayOf(*permissions), grantResults)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no tab shown yet nothing is saved, and onCreate then falls back to getStartTab.
        currentTab?.let { outState.putSerializable(KEY_CURRENT_TAB, it) }
    }

    override fun onDialogClick(dialogType: DialogType?, buttonType: Int) {
        // After the activity's own handling, the click is passed to the container's fragment only
        // when it is an NDriveBaseFragment.
        super.onDialogClick(dialogType, buttonType)
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? NDriveBaseFragment)?.onDialogClick(dialogType, buttonType)
    }

    override fun onDialogCancel(dialogType: DialogType?) {
        super.onDialogCancel(dialogType)
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? NDriveBaseFragment)?.onDialogCancel(dialogType)
    }

    override fun onBackPressed() {
        // The fragment in the container gets the back press first; only when it declines does the
        // back stack or the default handling get it.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is NDriveBaseFragment && fragment.onBackPressed()) {
            // A collection that the file tab's root lists as its folder (documents, videos) closes back to the root, with the tab's own name.
            if (fragment is MyFolderRootFragment && fragment.childFragmentManager.backStackEntryCount == 0) mainTabViewModel.setFileTabName(null)
            return
        }
        // A collection that the file tab opened over its root closes back to the root (with the tab's own name).
        if (supportFragmentManager.popBackStackImmediate()) {
            mainTabViewModel.setFileTabName(null)
            return
        }
        // Nothing left to close inside the tabs: the default back handling runs.
        super.onBackPressed()
    }

    private fun initNavigation() {
        // Tab item IDs are their ordinals, so findItem(type.ordinal) and values()[itemId] map both
        // ways between item and tab.
        val menu = binding.mainNavigationView.menu
        MainTabType.values().forEachIndexed { index, type ->
            menu.add(Menu.NONE, type.ordinal, index, getTabTitle(type))
        }
        // Ordered after the tabs so the "more" item comes last; its ID 100 lies outside the tab
        // ordinals 0 to 3.
        menu.add(Menu.NONE, MENU_ID_DRAWER, MainTabType.values().size, R.string.more)
        binding.mainNavigationView.setOnItemSelectedListener { item ->
            if (item.itemId == MENU_ID_DRAWER) {
                toggleDrawerMenu()
                // Returning false keeps the currently selected tab item checked, since the drawer
                // is not a tab.
                false
            } else {
                // fromIntent false: tapping the tab already shown does nothing, and switching back
                // to a tab keeps its fragment.
                showTab(MainTabType.values()[item.itemId], false)
                true
            }
        }
        // The file tab shows the name of the collection opened in it, or its own name at the root.
        mainTabViewModel.fileTabName.observe(this) { name ->
            menu.findItem(MainTabType.FILE.ordinal)?.title = name ?: getString(getTabTitle(MainTabType.FILE))
        }
    }

    /**
     * The when has no else, so it covers exactly the four tabs; a new MainTabType would need its
     * title here.
     */
    private fun getTabTitle(type: MainTabType): Int = when (type) {
        MainTabType.PHOTO -> R.string.tab_photo
        MainTabType.MOMENT -> R.string.tab_stories
        MainTabType.FILE -> R.string.tab_file
        MainTabType.SHARE_FILE -> R.string.tab_sharefile
    }

    /**
     * Shows the fragment of the tab; the same tab is rebuilt only when the intent asks for it
     * (a new landing), so switching back to a tab keeps its place.
     */
    private fun showTab(type: MainTabType, fromIntent: Boolean) {
        val existing = supportFragmentManager.findFragmentByTag(type.name)
        // Example: on the file tab, tapping the file tab again returns here; an intent for the
        // file tab goes on and rebuilds it.
        if (type == currentTab && existing != null && !fromIntent) return
        currentTab = type

        // An existing fragment is reused for a tab switch or a recreated screen; an intent on a
        // live screen gets a new one. Example: restartState false, intent for PHOTO while PHOTO
        // exists, so a new PhotoViewPagerFragment replaces it.
        val fragment = if (existing != null && (!fromIntent || mainTabViewModel.restartState)) existing else createTabFragment(type)
        // Committed allowing state loss so a switch made after the state was saved, such as from
        // onNewIntent, does not throw.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, type.name)
            .commitAllowingStateLoss()
        setUserVisibleFragmentTag(type.name)
        // Checks the item also when the switch came from an intent rather than a tap.
        binding.mainNavigationView.menu.findItem(type.ordinal)?.isChecked = true
        saveLastScreen(type.screenType)

        // The auto-select upload popup is offered on the photo tab only while auto upload is off
        // and at least one new device media item is counted.
        if (type == MainTabType.PHOTO && shouldShowAutoSelectUpload()) {
            popupAutoSelectUpload(this)
        }
    }

    private fun createTabFragment(type: MainTabType): Fragment = when (type) {
        // Defaults when the intent has no such extras: the PHOTO page, -1 for no daily header, no
        // album, not the starred album.
        MainTabType.PHOTO -> PhotoViewPagerFragment.newInstance(
            (intent.getSerializableExtra(PhotoConstants.EXTRA_KEY_PHOTO_TAB_ITEM_TYPE) as? PhotoViewPagerItemType) ?: PhotoViewPagerItemType.PHOTO,
            intent.getLongExtra(PhotoConstants.EXTRA_KEY_PHOTO_DAILY_HEADER_ID, -1L),
            intent.getParcelableExtra<Album>(EXTRA_ALBUM),
            intent.getBooleanExtra(PhotoConstants.EXTRA_KEY_START_STARRED_ALBUM, false),
        )
        MainTabType.MOMENT -> MomentListFragment()
        // A folder shortcut opens its folder on the file tab, once: its extras are then taken off the intent.
        MainTabType.FILE -> MyFolderRootFragment().apply {
            // The shortcut's resource key and its path extra become the fragment's arguments under
            // the keys it reads.
            arguments = bundleOf("extraResourceKey" to intent.getStringExtra("extraResourceKey"), "extraRootPathKey" to intent.getStringExtra("path"))
            intent.removeExtra("extraResourceKey")
            intent.removeExtra("path")
        }
        MainTabType.SHARE_FILE -> ShareRootFolderFragment()
    }

    /**
     * Order: an explicit tab in the intent, then an own-folder shortcut, then the first-screen
     * setting. Example: a shortcut with share_no 5 skips the file tab and falls to the setting.
     */
    private fun getStartTab(intent: Intent): MainTabType {
        (intent.getSerializableExtra(PhotoConstants.EXTRA_KEY_MAIN_TAB_TYPE) as? MainTabType)?.let { return it }
        // A shortcut to a folder of the user's own (no share number) opens on the file tab.
        if (intent.getBooleanExtra("extraIsResourceKeyShortcut", false) && intent.getLongExtra("share_no", 0L) == 0L) return MainTabType.FILE
        return getFirstScreenTab(this)
    }

    /**
     * A screen named by "add_next_activity" (a link or a push) opens on top of the tabs with the
     * same extras.
     */
    private fun startAddNextActivity(intent: Intent) {
        // No such extra means nothing is opened.
        val className = intent.getStringExtra(InternalNavActivity.EXTRA_ADD_NEXT_ACTIVITY) ?: return
        // Removed before the copy, so neither a later pass over this intent nor the opened screen
        // sees it again.
        intent.removeExtra(InternalNavActivity.EXTRA_ADD_NEXT_ACTIVITY)
        // The copy carries every other extra; flags are cleared so the main tab's own flags, such
        // as CLEAR_TOP and SINGLE_TOP from createIntent, are not applied to the opened screen.
        startActivity(Intent(intent).setClassName(this, className).setFlags(0))
    }

    private fun shouldShowAutoSelectUpload(): Boolean =
        !SettingsPreferences.getInstance(this).autoUpload && BadgePreferences.getInstance(this).newDeviceMediaCount > 0

    private fun initComposeView() {
        binding.mainComposeView.setContent {
            // Nothing is drawn while no force update notice is set.
            val response = forceUpdateResponse.value ?: return@setContent
            // onDismissRequest is empty, so back and outside taps leave the dialog up; its button
            // opens the store and the dialog stays.
            AlertDialog(
                onDismissRequest = {},
                title = { Text(response.title) },
                text = { Text(response.appPopupContent) },
                confirmButton = {
                    TextButton(onClick = { openStore() }) { Text(stringResource(R.string.dialog_button_ok)) }
                },
            )
        }
    }

    private fun openStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(SettingsConstants.NDRIVE_MARKET_URL)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failed start, such as no app that can open the store link, is swallowed and the screen
        // stays as it is.
        runCatching { startActivity(intent) }
    }

    /**
     * Each flow of the popup view model emits at most once per check; the popups are shown while
     * the screen is started.
     */
    private fun collectPopups() {
        lifecycleScope.launch {
            // The collectors are cancelled when the screen stops and launched again when it
            // starts, so no popup is shown while the screen is not visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow has its own coroutine so one collector never holds up the others; this
                // one writes into the state the force update dialog reads.
                launch { mainPopupViewModel.forceUpdatePopup.collect(ForceUpdateResponseCollector(forceUpdateResponse)) }
                launch { mainPopupViewModel.storagePopup.collect { popupMainNotice(this@MainTabActivity) } }
                launch { mainPopupViewModel.bottomBanner.collect { popupBannerBottomSheet(this@MainTabActivity) } }
                launch { mainPopupViewModel.batteryLimitPopup.collect { popupBatterySettingGuide(this@MainTabActivity) } }
                launch { mainPopupViewModel.adsPushPopup.collect { popupAllowPushAds(this@MainTabActivity) } }
                launch { mainPopupViewModel.uploadSizePopup.collect { popupUploadSizeGuide(this@MainTabActivity) } }
                launch { mainPopupViewModel.noticeTopBanner.collect { popupNoticeTopBanner(this@MainTabActivity, it) } }
                launch { mainPopupViewModel.transferTroubleShootingBanner.collect { popupTransferTips(this@MainTabActivity) } }
                launch { mainPopupViewModel.autoUploadTroubleShootingBanner.collect { popupAutoUploadTroubleshooting(this@MainTabActivity) } }
            }
        }
    }

    // region banners

    private fun showTopBanner(title: CharSequence, onClick: () -> Unit) {
        // One banner view serves all banners: each call replaces its title and both click
        // handlers, so the last banner shown wins.
        val banner = binding.topBanner
        banner.title.text = title
        banner.root.visibility = View.VISIBLE
        // The link hides the banner before running its action; the tip button only hides it.
        banner.link.setOnClickListener {
            banner.root.visibility = View.GONE
            onClick()
        }
        banner.tipBtn.setOnClickListener { banner.root.visibility = View.GONE }
    }

    /**
     * The app event banner ("AUE") in a bottom sheet; closing it hides this event for good.
     */
    fun showBannerBottomSheet() {
        val preferences = CloudBannerPreferences.getInstance(this)
        // No stored "AUE" event means no sheet is shown.
        val event = preferences.find("AUE") ?: return
        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(this)
        val text = android.widget.TextView(this).apply {
            text = event.description
            // Dips to pixels: 16 dp at a density of 2.75 gives 44 px.
            val padding = (BANNER_PADDING_DP * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                // The sheet closes before the link opens; an empty or missing link only closes it.
                dialog.dismiss()
                event.linkUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                }
            }
        }
        dialog.setContentView(text)
        // Runs for every way the sheet closes: tap on the text, back or swipe.
        dialog.setOnDismissListener { preferences.closeBanner(event) }
        dialog.show()
    }

    fun showTransferTipsBanner() {
        // Counted before it is shown; UploadTooltipManager stops offering it after three counts.
        UploadTooltipManager.countTransferTroubleshootingBanner()
        showTopBanner(getString(R.string.autoupload_tips)) {
            startActivity(TransferMainActivity.createIntent(this))
        }
    }

    fun showAutoUploadTroubleshootingBanner() {
        // Counted before it is shown, the same as the transfer tips banner.
        UploadTooltipManager.countAutoUploadTroubleshootingBanner()
        showTopBanner(getString(R.string.settings_autoupload_batteryauth_alert)) {
            AppSettingUtils.showBatterySettingDialog(this)
        }
    }

    fun showNoticeTopBanner(response: NoticeDetailResponse) {
        showTopBanner(response.title) {
            // The notice's title and full content open in a plain dialog with only an OK button.
            android.app.AlertDialog.Builder(this)
                .setTitle(response.title)
                .setMessage(response.appPopupContent)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .show()
        }
    }

    fun showAutoSelectUploadBanner() {
        showTopBanner(getString(R.string.banner_select_multiple_photos)) {
            showUploadBottomSheetDialog()
        }
    }

    // endregion

    // region MainTabInterface

    override fun setVisibleMainTab(isForceAction: Boolean) {
        // True shows the bottom navigation, false hides it.
        binding.mainNavigationView.visibility = if (isForceAction) View.VISIBLE else View.GONE
    }

    override fun toggleDrawerMenu() {
        // The menu is looked up under its class name as tag: an open one is closed, otherwise a
        // new one is shown.
        val existing = supportFragmentManager.findFragmentByTag(MenuFragment::class.java.name)
        if (existing is MenuFragment) {
            existing.dismissAllowingStateLoss()
        } else {
            MenuFragment.show(supportFragmentManager)
        }
    }

    override fun isNewBadge(): NewBadgeType = hasNewBadge()

    // endregion

    override fun gnbBadgeUpdate() {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainTabItemInterface)?.updateNewBadge()
    }

    companion object {
        private const val KEY_CURRENT_TAB = "current_tab"
        private const val EXTRA_ALBUM = "album"
        /**
         * Kept above the tab ordinals 0 to 3 so the "more" item never matches a tab.
         */
        private const val MENU_ID_DRAWER = 100
        private const val BANNER_PADDING_DP = 16

        @JvmStatic
        fun createIntent(context: Context, type: MainTabType): Intent =
            Intent(context, MainTabActivity::class.java).apply {
                putExtra(PhotoConstants.EXTRA_KEY_MAIN_TAB_TYPE, type)
                // An existing main screen in the task is brought forward, the screens above it are
                // closed, and it gets onNewIntent rather than a second instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

        /**
         * Puts the tab chosen in the settings as the first screen into the intent.
         */
        @JvmStatic
        fun setFirstScreen(context: Context, intent: Intent) {
            // Resolves the setting now, including the last-screen fallback, into the explicit tab
            // extra that getStartTab reads first.
            intent.putExtra(PhotoConstants.EXTRA_KEY_MAIN_TAB_TYPE, getFirstScreenTab(context))
        }

        /**
         * "Last screen" (the default) reopens the tab that was shown last; with no tab stored it
         * opens the photo tab.
         */
        private fun getFirstScreenTab(context: Context): MainTabType = when (SettingsPreferences.getInstance(context).firstScreen) {
            SettingsConstants.FIRST_SCREEN_MY_PHOTO -> MainTabType.PHOTO
            SettingsConstants.FIRST_SCREEN_MOMENT -> MainTabType.MOMENT
            SettingsConstants.FIRST_SCREEN_FILE -> MainTabType.FILE
            SettingsConstants.FIRST_SCREEN_SHARE_FILE -> MainTabType.SHARE_FILE
            else -> {
                // Example: a stored last screen that matches no tab's screenType id, or none
                // stored, falls to PHOTO.
                val lastScreen = AppPreferences.getInstance(context).lastScreen
                MainTabType.values().firstOrNull { it.screenType.id == lastScreen } ?: MainTabType.PHOTO
            }
        }

        @JvmStatic
        fun setForceUpdateResponse(state: MutableState<NoticeDetailResponse?>, value: NoticeDetailResponse?) {
            // A non-null notice makes the compose view show the force update dialog; null takes it
            // away.
            state.value = value
        }
    }
}
