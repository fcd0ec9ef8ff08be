/*
 * Hosts the recent-files screen, a ViewPager2 with recent-update and recent-open tabs tied to a
 * TabLayout, under a toolbar with a settings menu button and a floating button. onViewCreated
 * wires the pager, tabs, action bar, first-run tooltip and floating button in that order.
 * Switching between edit and normal mode turns tab taps, swiping, the main tab bar and the
 * floating button off or on, and forwards the change to the current folder fragment. Returning
 * from the settings activity refreshes the current tab and arms a one-shot refresh for the next
 * tab selected. Opening a child folder launches a separate activity chosen by its shared flag.
 */
package com.naver.android.ndrive.ui.folder.frags.recent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FolderSubViewpagerRootFragmentBinding
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.RxEventBus
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.folder.frags.recent.RecentViewPagerAdapter.RecentType.RECENT_OPEN
import com.naver.android.ndrive.ui.folder.frags.recent.RecentViewPagerAdapter.RecentType.RECENT_UPDATE
import com.naver.android.ndrive.ui.setting.SettingRecentFileActivity
import com.naver.android.ndrive.ui.widget.viewpager.ViewPagerUserInputEvent
import com.naver.android.ndrive.utils.enableTabs
import com.nhn.android.ndrive.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecentRootFolderFragment : BaseFolderRootFragment(), FolderFragmentListener {
    lateinit var binding: FolderSubViewpagerRootFragmentBinding
    /**
     * Created lazily on first access, which is normally initViewPager, with this fragment as the
     * adapter's host.
     */
    private val viewPagerAdapter: Lazy<RecentViewPagerAdapter> = lazy { createViewPagerAdapter(this) }
    /**
     * Set only when the settings activity returns, and cleared by the first tab selection after
     * that.
     */
    private var pendingRefresh = false

    override fun shouldGnbMenu(): Boolean {
        return false
    }

    override fun shouldCancelMenu(): Boolean {
        return false
    }

    /**
     * Passes the current page index and a flag to the enableTabs extension; it is used while items
     * are checked or edit mode is active.
     */
    private fun disableTabs() {
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, false)
    }

    private fun enableTabs() {
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, true)
    }

    /**
     * Runs on the fragment's lifecycle scope; on any non-Success result the stored preferences
     * stay as they were, and a Success with a null config stores false for both flags.
     */
    private fun loadRecentFileSettings() {
        lifecycleScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.getRecentFileConfig()
            }
            if (result is ResultWrapper.Success) {
                val config = result.result.result
                val prefs = UserPreferences.getInstance(context)
                prefs.setUseRecentUpload(config?.useRecentUpload ?: false)
                prefs.setUseRecentAccess(config?.useRecentAccess ?: false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The request only writes preferences, so it can start before the binding is inflated.
        loadRecentFileSettings()
        binding = FolderSubViewpagerRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Goes to settings only when a folder fragment is showing and reports recent files as off; in
     * every other case, including when no folder fragment is current, it starts the upload flow.
     */
    override fun onClickEmptyViewButton() {
        val folderFragment = getCurrentFolderFragment()
        if (folderFragment != null && folderFragment.isRecentFileOff()) {
            Nds.event(getNdsScreen(), "nor_list", "gotosetting")
            openRecentSettingActivity()
        } else {
            onTaskUploadBtn()
        }
    }

    override fun refreshPropertyView(
        itemResponse: GetFileResponse,
        onSuccess: () -> Unit,
    ) {
        // The qualified super call picks FolderFragmentListener's implementation rather than the
        // base fragment's.
        super<FolderFragmentListener>.refreshPropertyView(itemResponse, onSuccess)
    }

    private fun getViewPagerAdapter(): RecentViewPagerAdapter {
        return viewPagerAdapter.value
    }

    // Shows the tooltip on the setting menu button only the first time.
    private fun showSetRecentHelpDialog() {
        // Posted to the root view so it runs after onViewCreated has finished, which includes
        // initActionBar. The flag is cleared before the controller is checked, so if the
        // controller is null the tooltip is never retried.
        binding.root.post {
            val prefs = UserPreferences.getInstance(context)
            if (prefs.isRecentSettingTooltipFirstShow()) {
                prefs.setRecentSettingTooltipFirstShow(false)
                actionbarController.get()?.showTooltipOnMenuButton(
                    ActionbarMenuType.SETTING,
                    R.string.recent_settings_onoff,
                    R.dimen.text_size_12sp,
                )
            }
        }
    }

    private fun initViewPager() {
        binding.viewPager.adapter = getViewPagerAdapter()
        binding.viewPager.reduceDragSensitivity()
        // The subscription is held in disposables. DISABLE_USER_INPUT always blocks swiping, and
        // any other event re-enables swiping only in normal mode, so edit mode stays locked.
        disposables.add(
            RxEventBus.publisher.filter { it is ViewPagerUserInputEvent }
                .map { it as ViewPagerUserInputEvent }
                .subscribe { userInputEvent ->
                    if (userInputEvent == ViewPagerUserInputEvent.DISABLE_USER_INPUT) {
                        binding.viewPager.isUserInputEnabled = false
                    } else {
                        binding.viewPager.isUserInputEnabled = isNormalMode
                    }
                }
        )
        // Tab titles come from RecentType entries by position, so the enum order must match the
        // adapter's page order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = getString(RecentViewPagerAdapter.RecentType.entries[position].stringId)
            tab.contentDescription = tab.text
        }.attach()
        // With no arguments the first tab is RECENT_UPDATE. If arguments exist but lack the key,
        // Bundle.getInt returns 0.
        val curType = arguments?.getInt(EXTRA_RECENT_TAB) ?: RECENT_UPDATE.ordinal
        // The jump is not animated and happens before the selection listener is added, so the
        // initial tab is neither logged nor refreshed.
        binding.viewPager.setCurrentItem(curType, false)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    RECENT_UPDATE.ordinal -> {
                        Nds.event(
                            "RecentUpdate",
                            ndsCategory,
                            "tab_recentUpdate",
                        )
                        Nds.site("RecentUpdate")
                        // The non-null assertion holds because this branch is reached only when
                        // the position matched.
                        refreshFragmentAt(tab!!.position)
                    }

                    RECENT_OPEN.ordinal -> {
                        Nds.event(
                            "RecentOpen",
                            ndsCategory,
                            "tab_recentOpen",
                        )
                        Nds.site("RecentOpen")
                        refreshFragmentAt(tab!!.position)
                    }
                }

                // Every selection, whichever tab it is, shows the tab bar again and fully expands
                // the app bar.
                binding.tabLayout.visibility = View.VISIBLE
                binding.appBarLayout.setExpanded(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * Does nothing unless a refresh is pending. The flag is cleared before the lookup, so a failed
     * lookup, whose exception is swallowed, is not retried.
     */
    private fun refreshFragmentAt(position: Int) {
        if (!pendingRefresh) return
        try {
            pendingRefresh = false
            val fragment = getViewPagerAdapter().getFragment(position)
            (fragment as? FolderFragment)?.refresh()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Non-shared folders open in MyFolderActivity, which is given the resource key and path as
     * extras.
     */
    private fun openMyFolder(folderInfo: FolderInfo) {
        val i = Intent(activity, MyFolderActivity::class.java)
        i.putExtra("extraResourceKey", folderInfo.resourceKey)
        i.putExtra("path", folderInfo.folderPath)
        startActivity(i)
    }

    private fun openSharedFolder(folderInfo: FolderInfo) {
        SharedFolderActivity.startActivity(activity, folderInfo.resourceKey, folderInfo.folderPath, true)
    }

    /**
     * The addToBackStack argument is ignored because both branches start a new activity instead of
     * pushing a child fragment.
     */
    override fun goToChildFolder(folderInfo: FolderInfo, addToBackStack: Boolean) {
        if (folderInfo.isShared) {
            openSharedFolder(folderInfo)
        } else {
            openMyFolder(folderInfo)
        }
    }

    /**
     * Intentionally a no-op here; other-folder navigation is not handled from the recent screen.
     */
    override fun goToOtherFolder(folderInfo: FolderInfo) {
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    /**
     * Locks the pager to the current tab and hides the main tab bar and floating button so only
     * the edit UI stays visible.
     */
    override fun onEditMode() {
        disableTabs()
        // 하위 폴더
        val folderFragment = getCurrentFolderFragment()
        if (folderFragment != null) {
            folderFragment.onEditMode()
        }
        binding.viewPager.isUserInputEnabled = false
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
    }

    /**
     * Restores everything onEditMode hid. Rebuilding the normal action bar also re-adds the
     * settings menu button through setNormalActionbar.
     */
    override fun onNormalMode() {
        enableTabs()
        // 하위 폴더
        val folderFragment = getCurrentFolderFragment()
        if (folderFragment != null) {
            folderFragment.onNormalMode()
        }
        binding.viewPager.isUserInputEnabled = true
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        setNormalActionbar(getActionbarTitle())
        updateShareIconVisible()
    }

    override fun getCurrentFolderFragment(): FolderFragment? {
        val currentFragment = getCurrentFragment()
        if (currentFragment is FolderFragment) {
            return currentFragment
        }
        return null
    }

    /**
     * With an empty child back stack the visible pager page is returned. Otherwise the top entry's
     * name is used as a fragment tag, so entries must be pushed with the name equal to the tag.
     */
    override fun getCurrentFragment(): Fragment? {
        val backStackCount = childFragmentManager.backStackEntryCount
        if (backStackCount == 0) {
            return getViewPagerAdapter().getFragment(binding.viewPager.currentItem)
        } else {
            val fragmentTag = childFragmentManager.getBackStackEntryAt(backStackCount - 1).name
            return childFragmentManager.findFragmentByTag(fragmentTag)
        }
    }

    /**
     * Any page other than RECENT_OPEN, including an unexpected index, reports as "RecentUpdate".
     */
    override fun getNdsScreen(): String {
        return if (binding.viewPager.currentItem == RECENT_OPEN.ordinal) {
            "RecentOpen"
        } else {
            "RecentUpdate"
        }
    }

    override fun getAppbarLayout(): AppBarLayout {
        return binding.appBarLayout
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * Falls back to the generic "recent" title at the root, for non-folder fragments and for a
     * folder with an empty titleName.
     */
    override fun getActionbarTitle(): String {
        val isRootFragment = childFragmentManager.backStackEntryCount == 0
        if (isRootFragment) {
            return getString(R.string.recent)
        }

        val currentFragment = getCurrentFragment()
        return if (currentFragment is FolderFragment) {
            currentFragment.titleName.ifEmpty {
                getString(R.string.recent)
            }
        } else {
            getString(R.string.recent)
        }
    }

    /**
     * Checking an item locks tabs and swiping like edit mode, but leaves the floating button as it
     * is.
     */
    override fun onCheckedItem(checkedItemCount: Int) {
        disableTabs()
        updateCheckedItem(checkedItemCount)
        binding.viewPager.isUserInputEnabled = false
        mainTabInterface?.setVisibleMainTab(false)
    }

    /**
     * The close or parent event is logged before super handles the back press, because the back
     * stack count it depends on may change during super.
     */
    override fun onBackPressed(): Boolean {
        actionbarController.get()?.dismissTooltip()
        val backStackCount = childFragmentManager.backStackEntryCount
        val isSetTab = backStackCount == 0
        if (isNormalMode) {
            if (isSetTab) {
                Nds.event(getNdsScreen(), ndsCategory, "close")
            } else {
                Nds.event(getNdsScreen(), ndsCategory, "parent")
            }
        }
        val result = super.onBackPressed()
        // Tabs are shown only when no child fragment remains on the back stack after the base
        // handling.
        binding.tabLayout.visibility = if (childFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
        return result
    }

    /**
     * Only the settings request is handled here. The current tab refreshes now, and pendingRefresh
     * makes the next selected tab refresh once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_RECENT_FILE_SETTING -> {
                pendingRefresh = true
                getCurrentFolderFragment()?.refresh()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onRecentSettingClicked(v: View) {
        Nds.event(getNdsScreen(), "nor_list", "setting")
        openRecentSettingActivity()
    }

    private fun openRecentSettingActivity() {
        startActivityForResult(Intent(activity, SettingRecentFileActivity::class.java), REQUEST_CODE_RECENT_FILE_SETTING)
    }

    /**
     * The settings button is added on top of the base action bar every time the normal bar is set.
     */
    override fun setNormalActionbar(title: String) {
        super.setNormalActionbar(title)
        actionbarController.get()?.addMenuButton(ActionbarMenuType.SETTING) { v -> onRecentSettingClicked(v) }
    }

    /**
     * initViewPager must run before anything that reads the current pager item, and the tooltip is
     * posted after initActionBar has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initActionBar()
        showSetRecentHelpDialog()
        initFloatingButton(binding.root, binding.appBarLayout)
    }

    /**
     * Rebuilds the action bar only in normal list mode, so edit-mode action bars are left
     * untouched.
     */
    override fun updateActionBar() {
        if (actionbarController.listMode == ListMode.NORMAL) {
            initActionBar()
            updateShareIconVisible()
        }
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun onCheckAll() {
        val folderFragment = getCurrentFolderFragment()
        folderFragment?.onCheckAll()
    }

    override fun onSelectMoveBtn(targetFolderInfo: FolderInfo) {
        super<FolderFragmentListener>.onSelectMoveBtn(targetFolderInfo)
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    companion object {
        const val EXTRA_RECENT_TAB = "recent_tab"
        /**
         * Used both to start SettingRecentFileActivity and to recognise its result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_RECENT_FILE_SETTING = 2386

        /**
         * curType is the tab index stored under EXTRA_RECENT_TAB and is read back in
         * initViewPager.
         */
        @JvmStatic
        fun createFragment(curType: Int): Fragment {
            val recentLauncherFragment = RecentRootFolderFragment()
            val args = Bundle()
            args.putInt(EXTRA_RECENT_TAB, curType)
            recentLauncherFragment.arguments = args
            return recentLauncherFragment
        }

        private fun createViewPagerAdapter(fragment: RecentRootFolderFragment): RecentViewPagerAdapter {
            return RecentViewPagerAdapter(fragment)
        }
    }
}
