/*
 * Hosts the shared-folder screen: a two-page pager of share root lists, plus a container that
 * stacks opened folders above it. When the view is created, the root fetch history is cleared, and
 * the launching intent decides whether to follow a link, open a child folder or just show the
 * pager; then the intent's path, key and sharing extras are removed. Edit mode and item checking
 * lock the tabs and swiping, and normal mode unlocks them. A back press unwinds edit mode, then
 * the fragment's own handling, then the back stack, then the start folder. refreshShareLayout
 * re-fetches the current folder to show or hide its ownership bar.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FolderViewpagerRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.RxEventBus
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.folder.frags.NextFolderViewModel
import com.naver.android.ndrive.ui.folder.frags.my.FilePropertyViewModel
import com.naver.android.ndrive.ui.folder.frags.share.ShareViewPagerAdapter.ShareRootType
import com.naver.android.ndrive.ui.folder.link.more.LinkSharedFolderMoreActivity
import com.naver.android.ndrive.ui.shortcut.ShortcutHelper
import com.naver.android.ndrive.ui.widget.viewpager.ViewPagerUserInputEvent
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.enableTabs
import com.nhn.android.ndrive.R

/**
 * Implements FolderFragmentListener so the nested FolderFragments can report mode changes, checked
 * items and navigation back to this root.
 */
class ShareRootFolderFragment : BaseFolderRootFragment(), FolderFragmentListener, MainTabItemInterface {

    lateinit var binding: FolderViewpagerRootFragmentBinding
    /**
     * Created lazily on first access; getCurrentFragment reads it even when initViewPager returned
     * early and the pager never received it.
     */
    private val viewPagerAdapter: ShareViewPagerAdapter by lazy {
        ShareViewPagerAdapter(this)
    }
    private val nextFolderViewModel by viewModels<NextFolderViewModel>()
    private val mainTabViewModel by activityViewModels<MainTabViewModel>()
    private val filePropertyViewModel by viewModels<FilePropertyViewModel>()

    /**
     * appendIfMissing adds this separator to the owner description only once, so repeated
     * refreshes don't stack copies.
     */
    private val separator = " · "
    private val space = " "


    companion object {
        private const val EXTRA_IS_RESOURCE_KEY_SHORTCUT = "extraIsResourceKeyShortcut"
        private const val EXTRA_RESOURCE_KEY = "extraResourceKey"
        private const val EXTRA_SHARING = "sharing"
        private const val EXTRA_PATH = "path"
        private const val EXTRA_ON_CLICK_SHORTCUT = "on_click_shortcut"
        private const val EXTRA_FROM_SEARCH_ACTIVITY = "extra_from_search_activity"
    }

    /**
     * Resets the app bar and tab visibility, then loads the current folder's file info so
     * refreshPropertyView can decide whether the ownership bar appears.
     */
    private fun refreshShareLayout() {
        updateShareIconVisible()
        floatingButtonController?.resetAppbarInfo()
        binding.appBarLayout.setExpanded(true, false)

        // Tabs are shown only while the pager page itself is visible (no child folder opened) and
        // the host is MainTabActivity.
        val visible = isRootFragmentShown() && activity is MainTabActivity
        binding.tabLayout.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        val folderInfo = getCurrentFolderFragment()?.currentFolderInfo ?: return

        // An empty key or the literal "root" hides the ownership bar and skips the file request
        // entirely.
        if (folderInfo.resourceKey.isEmpty() || folderInfo.resourceKey == "root") {
            binding.sharedPropertyView.root.visibility = View.GONE
            return
        }

        // The request is asynchronous; the no-op callback means nothing else is chained after the
        // property view updates.
        filePropertyViewModel.getFile(folderInfo.resourceKey, folderInfo.isVaultFolder) { getFileResponse ->
            refreshPropertyView(getFileResponse) {
                // do nothing
            }
        }
    }

    private fun clearSharedFetchHistory() {
        // Clears both root fetchers' history so the two pager lists load fresh each time this view
        // is created.
        ItemFetchManager.getInstance().getFetcher("", ItemFetchManager.ItemType.SHARED_ROOT_FOLDER, "/", 0L)?.clearFetchHistory()
        ItemFetchManager.getInstance().getFetcher("", ItemFetchManager.ItemType.SHARING_ROOT_FOLDER, "/", 0L)?.clearFetchHistory()
    }

    private fun disableTabs() {
        // Paired with enableTabs below; edit mode and item checking call this, normal mode
        // reverses it.
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, false)
    }

    private fun enableTabs() {
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, true)
    }

    /**
     * Three routes: a pending link opens the link screen and shows the pager at once; a pending
     * child folder waits for the async result, and the pager is only built inside its success or
     * failure handler; otherwise the pager is shown directly.
     */
    private fun navigateFromIntent() {
        // Read before clearIntentExtras removes it in onViewCreated, and passed into the later
        // async handlers, which therefore still see the original value.
        val sharing = activity?.intent?.extras?.getBoolean(EXTRA_SHARING, false) ?: false

        if (nextFolderViewModel.hasNextLinks(activity?.intent)) {
            nextFolderViewModel.goToNextLink.observe(viewLifecycleOwner) { info -> onNextLinkStat(info) }
            nextFolderViewModel.goNextLink(activity?.intent)
            initViewPager(sharing)
        } else if (nextFolderViewModel.hasNextChildFolder(activity?.intent)) {
            nextFolderViewModel.goNextFolder(activity?.intent, ItemFetchManager.ItemType.SHARED_FOLDER)
            nextFolderViewModel.goToNextChildFolder.observe(viewLifecycleOwner) { info -> onNextChildFolder(sharing, info) }
            nextFolderViewModel.onFailNextChildFolder.observe(viewLifecycleOwner) { errorData -> onNextFolderError(sharing, errorData) }
        } else {
            initViewPager(sharing)
        }
    }

    private fun onNextLinkStat(propStat: PropStat) {
        // A link whose owner is the current user is refused with a toast; otherwise the link
        // screen opens, with the last flag being the negation of the on-click-shortcut extra.
        if (propStat.isMe(activity)) {
            ToastUtils.toast(R.string.dialog_cannotaccess_sharedfolder, 0)
        } else {
            LinkSharedFolderMoreActivity.startActivity(activity, propStat, !(activity?.intent?.extras?.getBoolean(EXTRA_ON_CLICK_SHORTCUT, false) ?: false))
        }
    }

    private fun onNextChildFolder(sharing: Boolean, folderInfo: FolderInfo) {
        val folderShareInfo = folderInfo.folderShareInfo
        // A shareNo of 0 is treated as not accessible: a toast appears, and outside
        // MainTabActivity the activity closes, while inside it the pager is shown instead.
        if (folderShareInfo.shareNo == 0L) {
            ToastUtils.toast(R.string.dialog_cannotaccess_sharedfolder, 0)
            if (activity !is MainTabActivity) {
                activity?.finish()
            }else {
                initViewPager(sharing)
            }
        }else{
            // commitNow attaches the folder synchronously under currentTag, so getCurrentFragment
            // finds it before initViewPager and the shortcut update run.
            childFragmentManager.beginTransaction()
                .replace(R.id.child_folder_fragment_container, FolderFragment.createFragment(folderInfo), currentTag)
                .commitNow()

            initViewPager(sharing)

            activity?.intent?.extras?.let {
                // The shortcut is refreshed only when the screen was launched from a resource-key
                // shortcut; this extra is not removed by clearIntentExtras.
                if (it.getBoolean(EXTRA_IS_RESOURCE_KEY_SHORTCUT, false)) {
                    context?.let { context ->
                        val shortcutHelper = ShortcutHelper(context)
                        shortcutHelper.updateShortcut(folderInfo)
                    }
                }
            }
        }
    }

    private fun onNextFolderError(sharing: Boolean, errorData: Pair<*, *>) {
        // The first element must be a Number, or the cast throws ClassCastException.
        val serverErrorCode = (errorData.first as Number).toInt()
        // Codes 3101 and 4101 get dedicated messages; every other code goes to the generic server
        // error toast.
        if (serverErrorCode == 3101) {
            showShortToast(getString(R.string.dialog_deletedfolder))
        } else if (serverErrorCode == 4101) {
            showShortToast(getString(R.string.dialog_cannotaccess_sharedfolder))
        } else {
            showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, serverErrorCode)
        }
        // The pager is shown whatever the error, so the user lands on the share root.
        initViewPager(sharing)
    }

    private fun initViewPager(sharing: Boolean) {
        // Outside MainTabActivity the pager gets no adapter or listeners, so only the child folder
        // container is used.
        if(activity !is MainTabActivity)return
        binding.viewPager.adapter = viewPagerAdapter
        with(binding.viewPager) {
            reduceDragSensitivity()
        }
        // Each page change is saved in mainTabViewModel, which is where the restartState branch
        // below reads the page back from.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mainTabViewModel.apply { setShareFileTabId(position) }
            }
        })


        // Bus events toggle swiping: DISABLE_USER_INPUT turns it off, and any other event restores
        // it only when not in edit mode. The subscription is kept in disposables.
        val disposable = RxEventBus.publisher.filter { e ->
            e is ViewPagerUserInputEvent
        }.map { e ->
            e as ViewPagerUserInputEvent
        }.subscribe { event ->
            when (event) {
                ViewPagerUserInputEvent.DISABLE_USER_INPUT -> binding.viewPager.isUserInputEnabled = false
                else -> binding.viewPager.isUserInputEnabled = isNormalMode
            }
        }
        disposables.add(disposable)

        // Tab titles come from configureTab, so the pager's page order must match ShareRootType's
        // ordinal order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> configureTab(tab, position) }.attach()

        // Example: restartState true returns the saved page; otherwise sharing true gives
        // SHARING.ordinal and false gives SHARED_TO_ME.ordinal.
        val index = when {
            mainTabViewModel.restartState -> {
                mainTabViewModel.getShareFileTabId()
            }
            sharing -> {
                ShareRootType.SHARING.ordinal
            }
            else -> {
                ShareRootType.SHARED_TO_ME.ordinal
            }
        }
        // Passing false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(index, false)

        // Registered only after the initial page is set; it logs a site and event for each tab the
        // user selects.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only positions 0 and 1 are logged; any other position is ignored.
                if (tab?.position == 0) {
                    Nds.event("SharedToMe", ndsCategory, "tab_sharedTome")
                    Nds.site("SharedToMe")
                } else if (tab?.position == 1) {
                    Nds.event("Shared", ndsCategory, "tab_shared")
                    Nds.site("Shared")
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Indexes the enum by pager position; a position past the enum's size would throw.
        tab.text = getString(ShareRootType.values()[position].stringId)
        tab.contentDescription = tab.text
    }

    /**
     * True when the base class has no opened child fragment, meaning the pager page is what the
     * user sees.
     */
    private fun isRootFragmentShown(): Boolean {
        return (super.getCurrentFragment() == null)
    }


    /**
     * A missing folder counts as not sharing.
     */
    private fun isSharingFolder(): Boolean {
        val folderInfo = getCurrentFolderFragment()?.currentFolderInfo
        if (folderInfo?.isSharing == true) {
            return true
        }
        return false
    }

    /**
     * Removed so a recreated view doesn't repeat the intent navigation; later visits then pick the
     * initial tab from restartState or the shared-to-me default.
     */
    private fun clearIntentExtras() {
        activity?.intent?.removeExtra(EXTRA_PATH)
        activity?.intent?.removeExtra(EXTRA_RESOURCE_KEY)
        activity?.intent?.removeExtra(EXTRA_SHARING)
    }

    /**
     * Hidden on the pager root and in the user's own sharing folders; otherwise shows the owner
     * and a permission line.
     */
    private fun showOwnership(ownerName: String, ownership: String) {
        if (isRootFragmentShown() || isSharingFolder()) {
            binding.sharedPropertyView.root.visibility = View.GONE
        } else {
            binding.sharedPropertyView.root.visibility = View.VISIBLE
            binding.sharedPropertyView.ownerName.text = ownerName + space
            binding.sharedPropertyView.ownerNameDescription.text = binding.sharedPropertyView.ownerNameDescription.text.toString().appendIfMissing(separator)
            // Only "W" produces the edit wording; every other value, including an empty string,
            // produces the read wording.
            if (ownership == "W") {
                binding.sharedPropertyView.ownershipValue.text = getString(R.string.share_folder_guide_invite_edit) + space + getString(R.string.share_folder_guide_invite_allow)
            } else {
                binding.sharedPropertyView.ownershipValue.text = getString(R.string.share_folder_guide_invite_read) + space + getString(R.string.share_folder_guide_invite_allow)
            }
        }
    }

    /**
     * Returns true only in SharedFolderActivity, when the folder on screen is the start root and
     * the screen was not opened from search.
     */
    override fun shouldCancelMenu(): Boolean {
        val isFromSearchActivity = activity?.intent?.extras?.getBoolean(EXTRA_FROM_SEARCH_ACTIVITY)
            ?: false
        if (activity !is SharedFolderActivity) {
            return false
        }
        val fragment = getCurrentFolderFragment()
        if (fragment != null && fragment.isStartRoot()) {
            return !isFromSearchActivity
        }
        return false
    }

    override fun shouldGnbMenu(): Boolean {
        // The global navigation menu applies only on the pager root inside MainTabActivity.
        return activity is MainTabActivity && super.getCurrentFragment() == null
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getAppbarLayout(): AppBarLayout {
        return binding.appBarLayout
    }

    /**
     * The folder is either the current fragment itself or the first child of the current pager
     * page.
     */
    override fun getCurrentFolderFragment(): FolderFragment? {
        val current = getCurrentFragment()
        if (current is FolderFragment) {
            return current
        }

        // A pager page hosts its folder list as a child fragment; firstOrNull() gives null if that
        // page has no child fragments yet.
        return current?.childFragmentManager?.fragments?.firstOrNull() as? FolderFragment
    }

    override fun getCurrentFragment(): Fragment? {
        // An opened child folder takes precedence; otherwise the pager page at the current index
        // is used.
        return super.getCurrentFragment() ?: viewPagerAdapter.getFragment(binding.viewPager.currentItem)
    }

    override fun getNdsScreen(): String {
        // Before onCreateView runs, binding is uninitialized, so the default screen name is
        // returned instead of touching the pager.
        if(!this::binding.isInitialized)return "SharedToMe"
        else if (binding.viewPager.currentItem == ShareRootType.SHARED_TO_ME.ordinal) {
            return "SharedToMe"
        }
        return "Shared"
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FolderViewpagerRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: history is cleared before navigation starts loading lists, and extras are
     * cleared only after navigateFromIntent has read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        clearSharedFetchHistory()
        navigateFromIntent()
        updateNewBadge()
        clearIntentExtras()

        initFloatingButton(binding.root, binding.appBarLayout)
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    override fun getActionbarTitle(): String {
        val fragment = getCurrentFolderFragment()
        // A null or empty folder title falls back to the generic share title.
        return (fragment?.titleName?.takeIf { it.isNotEmpty() } ?: getString(R.string.share))
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment can still be resumed, so logging, the badge and last-screen saving
        // happen only when it is visible; onHiddenChanged covers becoming visible later.
        if (!isHidden) {
            Nds.site(getNdsScreen())
            updateNewBadge()
            saveLastScreen(DrawerScreenType.SHARE_FILE)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Nds.site(getNdsScreen())
            updateNewBadge()
            saveLastScreen(DrawerScreenType.SHARE_FILE)
        }
    }

    /**
     * With addToStack, the folder is added on top and its resourceKey serves as both back-stack
     * name and tag, so a back press pops it. Without addToStack, the folder replaces the current
     * one under currentTag and adds no back-stack entry.
     */
    private fun showChildFolder(folderInfo: FolderInfo, addToStack: Boolean) {
        val beginTransaction = childFragmentManager.beginTransaction()
        if (addToStack) {
            beginTransaction.addToBackStack(folderInfo.resourceKey)
                .add(R.id.child_folder_fragment_container, FolderFragment.createFragment(folderInfo), folderInfo.resourceKey)
                .commit()
        } else {
            beginTransaction.replace(R.id.child_folder_fragment_container, FolderFragment.createFragment(folderInfo), currentTag)
                .commit()
        }
    }

    /**
     * Ownership is shown only when the file has member-share data and its owner isn't the current
     * user, and the ownership value is also stored on the folder info. If the folder is missing or
     * the fragment is detached, onSuccessAction is not called.
     */
    override fun refreshPropertyView(fileResponse: GetFileResponse, onSuccessAction: () -> Unit) {
        if (isRootFragmentShown() || isSharingFolder()) {
            binding.sharedPropertyView.root.visibility = View.GONE
            onSuccessAction()
            return
        }

        val folderInfo = getCurrentFolderFragment()?.currentFolderInfo ?: return
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            val memberShare = fileResponse.result.memberShare
            if (memberShare != null && !UserPreferences.getInstance(context).isMe(memberShare.ownerId)) {
                folderInfo.folderShareInfo.ownership = memberShare.ownership ?: ""
                showOwnership(fileResponse.result.ownerNameOrOwnerIdWithMasking, memberShare.ownership ?: "")
            }
            folderInfo.getFetcher()
            onSuccessAction()
        }
    }

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    // Action Bar
    override fun onEditMode() {
        // Edit mode locks tabs, swiping, the main tab bar and the floating button; onNormalMode
        // reverses each step and then rebuilds the action bar and share layout.
        getCurrentFolderFragment()?.onEditMode()
        disableTabs()
        binding.viewPager.isUserInputEnabled = false
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
    }

    override fun onNormalMode() {
        getCurrentFolderFragment()?.onNormalMode()
        enableTabs()
        binding.viewPager.isUserInputEnabled = true
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        setNormalActionbar(getActionbarTitle())
        refreshShareLayout()
    }

    override fun goToChildFolder(folderInfo: FolderInfo, addToStack: Boolean) {
        actionbarController.get()?.hideAlertBanner()
        showChildFolder(folderInfo, addToStack)
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {
    }

    override fun onCheckedItem(checkedItemCount: Int) {
        // Checking items applies the same lock as edit mode without forwarding onEditMode to the
        // folder.
        disableTabs()
        updateCheckedItem(checkedItemCount)
        binding.viewPager.isUserInputEnabled = false
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun updateActionBar() {
        // Runs only in normal list mode and while visible, so edit-mode action bars aren't
        // overwritten.
        if (actionbarController.listMode == ListMode.NORMAL && !isHidden) {
            initActionBar()
            refreshShareLayout()
        }
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun onSelectMoveBtn(folderInfo: FolderInfo) {
        super<FolderFragmentListener>.onSelectMoveBtn(folderInfo)
    }

    // Back Key Dispatch
    override fun onBackPressed(): Boolean {
        if (isEditMode) {
            onNormalMode()
            return true
        }

        val currentFragment = getCurrentFragment()
        if (currentFragment is NDriveBaseFragment && currentFragment.onBackPressed()) {
            return true
        }

        if (childFragmentManager.backStackEntryCount > 0) {
            Nds.event(getNdsScreen(), ndsCategory, "parent")
            // The history of the folder being left is cleared before popping, so it reloads on the
            // next visit.
            getCurrentFolderFragment()?.currentFolderInfo?.getFetcher()?.clearFetchHistory()
            childFragmentManager.popBackStackImmediate()
            // The restored folder re-applies view mode and sort, which may have changed while the
            // child was on top.
            getCurrentFolderFragment()?.let { folderFragment ->
                folderFragment.setViewModeListIfChanged()
                folderFragment.setSortIfChanged()
                folderFragment.notifyDataSetChanged()
            }

            initActionBar()
            refreshShareLayout()
            return true
        }

        if (!isRootFragmentShown()) {
            val fragment = getCurrentFolderFragment()
            if (fragment != null) {
                fragment.currentFolderInfo.getFetcher().clearFetchHistory()
                if (fragment.isStartRoot()) {
                    // In SharedFolderActivity, backing out of the start folder closes the activity
                    // and returns false.
                    if (activity is SharedFolderActivity) {
                        activity?.finish()
                        return false // finish
                    } else {
                        Nds.event(getNdsScreen(), ndsCategory, "parent")
                        childFragmentManager.beginTransaction().remove(fragment).commitNow()
                        initActionBar()
                        refreshShareLayout()
                        return true
                    }
                } else if (!fragment.gotoParentFolder()) {
                    Nds.event(getNdsScreen(), ndsCategory, "parent")
                    childFragmentManager.beginTransaction().remove(fragment).commitNow()
                    initActionBar()
                    refreshShareLayout()
                    return true
                }
            }
        }
        initActionBar()
        refreshShareLayout()
        // True while a child folder is still shown, false once the pager root is visible.
        return !isRootFragmentShown()
    }

    override fun updateNewBadge() {
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            // The badge falls back to NONE when no main tab interface is available.
            actionbarController.get()?.setNewBadge(mainTabInterface?.isNewBadge() ?: NewBadgeType.NONE)
        }
    }
}
