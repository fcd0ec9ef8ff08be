/*
 * Hosts a two-tab pager for a file or folder's sharing: a link-sharing tab and a member-info tab,
 * both built from the same intent extras that createIntent writes. onCreate may open the invite
 * screen at once, then builds the toolbar, pager, tabs and banner, selects the starting tab and
 * observes the view model's cancel and leave events. Those events and some dialog answers clear
 * ItemFetchManager history and set RESULT_SHARE_INFO_CHANGED with an intent aimed at
 * MainTabActivity. Leave-shared and ShareFolderInfoNotExist also finish after 200 ms; a
 * cancel-sharing event sets the result but does not finish. Other dialog answers finish, relaunch
 * a folder screen or call the view model.
 */
package com.naver.android.ndrive.ui.folder.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.findCurrentFragment
import com.naver.android.ndrive.core.databinding.CreateLinkAndManageMemberActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class CreateAndManageShareActivity : NDriveBaseActivity() {

    companion object {
        const val EXTRA_TAB_TYPE = "extra_tab_position"
        const val EXTRA_BLOCK_INVITE = "extra_block_invite"

        // 초대를 바로 보내기 위한 flag
        const val EXTRA_START_INVITE_ACTIVITY = "extra_start_invite_activity"

        const val EXTRA_SHARE_FAIL_BANNER = "extra_share_fail_banner"
        const val EXTRA_SHOW_SAVE_VIEW = "extra_show_save_view"

        /**
         * Custom result code passed to setResult by setResultWithItemType, so callers can tell
         * that sharing state changed.
         */
        const val RESULT_SHARE_INFO_CHANGED = 1000

        /**
         * Unpacks the PropStat into the general overload; isShareFail and showSaveView keep their
         * false defaults.
         */
        fun createIntent(
            context: Context?,
            tabType: CreateAndManageShareViewPagerAdapter.TYPE,
            item: PropStat,
            needToFinishWhenMyFolderFinish: Boolean = false,
            startInviteActivity: Boolean = false
        ): Intent {
            return createIntent(
                context,
                tabType,
                item.resourceKey,
                item.href,
                item.shareNo,
                item.ownerId,
                item.isFolder,
                needToFinishWhenMyFolderFinish,
                startInviteActivity
            )
        }

        fun createIntent(
            context: Context?,
            tabType: CreateAndManageShareViewPagerAdapter.TYPE,
            resourceKey: String? = null,
            path: String? = null,
            shareIndex: Long? = null,
            ownerId: String? = null,
            isFolder: Boolean = false,
            needToFinishWhenMyFolderFinish: Boolean = false,
            startInviteActivity: Boolean = false,
            isShareFail: Boolean = false,
            showSaveView: Boolean = false
        ): Intent {
            // The activity reads back "path", "share_no" and "extraResourceKey", and hands the
            // whole extras bundle to both tab fragments. A null shareIndex later reads back as 0
            // through getLongExtra. tabType is stored as a Serializable enum for selectInitialTab.
            return Intent(context, CreateAndManageShareActivity::class.java).apply {
                putExtra("extraResourceKey", resourceKey)
                putExtra("path", path)
                putExtra("share_no", shareIndex)
                putExtra("owner_id", ownerId)
                putExtra("is_folder", isFolder)
                putExtra(EXTRA_TAB_TYPE, tabType)
                putExtra(EXTRA_BLOCK_INVITE, needToFinishWhenMyFolderFinish)
                putExtra(EXTRA_START_INVITE_ACTIVITY, startInviteActivity)
                putExtra(EXTRA_SHARE_FAIL_BANNER, isShareFail)
                putExtra(EXTRA_SHOW_SAVE_VIEW,showSaveView)

            }
        }
    }

    /**
     * Lazy, so the layout is inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { inflateBinding() }
    private val viewPagerAdapter by lazy { createViewPagerAdapter() }
    private val sharedInfoViewModel: FolderSharedInfoViewModel by viewModels()

    /**
     * After MyFolderActivity returns, with any result code, link data is reloaded only if the link
     * fragment is the current page.
     */
    private val sharingFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshLinkSharingFragment()
    }
    /**
     * RESULT_OK refreshes the member tab if it is showing. RESULT_CANCELED closes this screen too,
     * so backing out of an invite started from onCreate ends the whole flow. Other result codes
     * are ignored.
     */
    private val inviteMemberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            RESULT_OK -> {
                val fragment = binding.viewPager.findCurrentFragment(supportFragmentManager)
                if (fragment is FolderSharingInfoFragment) {
                    fragment.refresh()
                }
            }
            RESULT_CANCELED -> {
                finish()
            }
        }
    }

    private fun inflateBinding(): CreateLinkAndManageMemberActivityBinding {
        return CreateLinkAndManageMemberActivityBinding.inflate(layoutInflater)
    }

    private fun createViewPagerAdapter(): CreateAndManageShareViewPagerAdapter {
        return CreateAndManageShareViewPagerAdapter(this, true)
    }

    /**
     * List order fixes the pager positions. getTabTitleRes treats position 0 as the link tab, and
     * selectInitialTab and setupTabs use TYPE ordinals as these positions.
     */
    private fun getTabFragments(): List<Fragment> {
        return listOf(
            FileFolderLinkSharingFragment.getInstance(intent.extras),
            FolderSharingInfoFragment.getInstance(intent.extras)
        )
    }

    /**
     * The result is set at once, but finish is posted 200 ms later on the root view's handler.
     */
    private fun finishWithResultDelayed(itemType: ItemFetchManager.ItemType) {
        setResultWithItemType(itemType)
        binding.root.postDelayed({ finish() }, 200)
    }

    /**
     * Only the given root type's history is cleared. Both callers pass a root type, so the result
     * intent also carries item_type.
     */
    private fun clearHistoryAndRestart(rootItemType: ItemFetchManager.ItemType) {
        ItemFetchManager.getInstance().clearFetcherHistory(rootItemType)
        finishWithResultDelayed(rootItemType)
    }

    private fun getTabTitleRes(position: Int): Int {
        // Any position other than 0 gets the invite title.
        return if (position == 0) {
            R.string.share_tab_title_link
        } else {
            R.string.share_tab_title_invite
        }
    }

    /**
     * Falls back to LINK when the extra is absent. The !! cannot fail, because selectedType starts
     * non-null and is replaced only when the extra is non-null. The tab indicator and the pager
     * are both moved, and the pager jump is not animated.
     */
    private fun selectInitialTab() {
        var selectedType: CreateAndManageShareViewPagerAdapter.TYPE? = CreateAndManageShareViewPagerAdapter.TYPE.LINK
        val extras = intent?.extras
        if (extras != null && extras.getSerializable(EXTRA_TAB_TYPE) != null) {
            selectedType = extras.getSerializable(EXTRA_TAB_TYPE) as CreateAndManageShareViewPagerAdapter.TYPE?
        }
        binding.tabLayout.setScrollPosition(selectedType!!.ordinal, 0f, true)
        binding.viewPager.setCurrentItem(selectedType.ordinal, false)
    }

    private fun isRootFolderType(itemType: ItemFetchManager.ItemType): Boolean {
        return itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER || itemType == ItemFetchManager.ItemType.SHARING_ROOT_FOLDER
    }

    /**
     * Gates the tracking calls in setupTabs. Tab selections made during onCreate, such as by
     * selectInitialTab, happen before RESUMED and so are not logged.
     */
    private fun isScreenResumed(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    private fun refreshLinkSharingFragment() {
        val fragment = binding.viewPager.findCurrentFragment(supportFragmentManager)
        if (fragment is FileFolderLinkSharingFragment) {
            fragment.initData()
        }
    }

    private fun setupToolbar() {
        val nameOfPath: String?
        if (intent == null) {
            nameOfPath = null
        } else {
            // The trailing slash is removed first, so "/a/b/" gives the name "b" instead of an
            // empty name. A missing path stays null through both commons-lang and commons-io
            // calls.
            val trimPath = StringUtils.removeEnd(intent.getStringExtra("path"), "/")
            nameOfPath = FilenameUtils.getName(trimPath)
        }
        ActionbarController(this, binding.toolbarLayout.toolbar).apply {
            setTitle(nameOfPath, null)
            setLeftButton(ActionbarMenuType.CLOSE) { onCloseClicked() }
        }
    }

    /**
     * The banner shows only when EXTRA_SHARE_FAIL_BANNER is true; tapping it opens the transfer
     * screen on its manual-upload page.
     */
    private fun setupNoShareBanner() = binding.noShareBanner.root.run {
        val enableBanner = intent.getBooleanExtra(EXTRA_SHARE_FAIL_BANNER, false)
        isVisible = enableBanner
        setOnClickListener { onBannerClicked() }
    }

    /**
     * item_type is attached only for the shared or sharing root types. Other types return just the
     * SHARE_FILE page request.
     */
    private fun setResultWithItemType(itemType: ItemFetchManager.ItemType) {
        val resultIntent = Intent(this, MainTabActivity::class.java)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        resultIntent.putExtra("photo_page_type", MainTabType.SHARE_FILE)

        if (isRootFolderType(itemType)) {
            resultIntent.putExtra("item_type", itemType)
        }
        setResult(RESULT_SHARE_INFO_CHANGED, resultIntent)
    }

    private fun setupTabs() {
        // Only onTabSelected has behaviour; unselect and reselect are no-ops.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabPosition = tab?.position
                val linkPosition = CreateAndManageShareViewPagerAdapter.TYPE.LINK.ordinal
                if (tabPosition == linkPosition) {
                    if (isScreenResumed()) {
                        Nds.event("Shared_memberinfo", "nor", "linkshareTab")
                    }
                    return
                }

                val memberPosition = CreateAndManageShareViewPagerAdapter.TYPE.MEMBER.ordinal
                if (tabPosition == memberPosition) {
                    if (isScreenResumed()) {
                        Nds.site("Shared_memberinfo")
                    }
                    // With EXTRA_BLOCK_INVITE set, the member tab cannot stay selected. A
                    // LockedFile dialog is shown and both the tab strip and the pager are moved
                    // back to the link position, this time with a smooth scroll.
                    if (intent?.getBooleanExtra(EXTRA_BLOCK_INVITE, false) == true) {
                        showDialog(DialogType.LockedFile)
                        binding.tabLayout.setScrollPosition(linkPosition, 0f, true)
                        binding.viewPager.setCurrentItem(linkPosition, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Titles come from the position alone, and the same text is reused as the accessibility
        // description.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(getTabTitleRes(position))
            tab.contentDescription = tab.text
        }.attach()
    }

    private fun initObserver() = with(sharedInfoViewModel) {
        // Unlike leaveShared, this clears every fetcher's history and does not finish the
        // activity.
        cancelSharing.observe(this@CreateAndManageShareActivity) {
            ItemFetchManager.getInstance().clearAllFetcherHistory()
            setResultWithItemType(ItemFetchManager.ItemType.SHARING_ROOT_FOLDER)
        }
        // Clears only the shared root history, then sets the result and finishes after the delay.
        leaveShared.observe(this@CreateAndManageShareActivity) {
            clearHistoryAndRestart(ItemFetchManager.ItemType.SHARED_ROOT_FOLDER)
        }
    }

    private fun initView() {
        setupToolbar()
        setupViewPager()
        setupTabs()
        setupNoShareBanner()
    }

    private fun setupViewPager() = binding.viewPager.run {
        (viewPagerAdapter).setFragments(getTabFragments())
        adapter = viewPagerAdapter
    }

    // 바로 초대 화면으로 들어오는 조건인지 판별
    private fun startInviteIfRequested() {
        // Runs before the views exist. A missing share number falls back to 0 and a missing
        // resource key to an empty string before the invite screen is launched.
        if (intent != null && intent.getBooleanExtra(EXTRA_START_INVITE_ACTIVITY, false)) {
            val shareIndex = intent?.getLongExtra("share_no", 0L) ?: 0L
            val resourceKey = intent?.getStringExtra("extraResourceKey") ?: ""
            val intent = FolderSharingInviteMemberActivity.createIntent(this, shareIndex, resourceKey)
            inviteMemberLauncher.launch(intent)
        }
    }

    private fun onBannerClicked() {
        startActivity(TransferMainActivity.createIntent(this, TransferNavItem.MANUAL_UPLOAD))
    }

    private fun onCloseClicked() {
        finish()
    }

    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    /**
     * setContentView triggers the lazy binding. The pager needs its adapter from initView before
     * selectInitialTab can move to a page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        startInviteIfRequested()
        initView()
        selectInitialTab()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first.
        Nds.site("Sharelink_folder")
    }

    /**
     * Dialog answers either close the screen, refresh history or trigger a view-model request.
     * Types not listed go to the base class.
     */
    override fun onDialogClick(item: DialogType?, which: Int) {
        when (item) {
            DialogType.UnknownError,

            // 폴더가 옮겨지거나 삭제되었다면 그냥 화면을 종료
            DialogType.FolderNotExistMovedOrDeleted,
            DialogType.ShareFolderLimit -> {
                finish()
            }

            // 삭제여부를 확인하고나서 확인을 누르면, 폴더 정보를 갱신해준다.
            DialogType.ShareFolderInfoNotExist -> {
                // Only the positive button acts; any other button leaves the dialog dismissed with
                // the screen open.
                if (which == item.positiveBtn) {
                    clearHistoryAndRestart(ItemFetchManager.ItemType.SHARING_ROOT_FOLDER)
                }
            }

            // 확인 누르면 공유 폴더 삭제 처리
            DialogType.UnshareSharingFolderConfirm -> {
                if (which == item.positiveBtn) {
                    // An intent built without a share number stores null, which reads as 0 here,
                    // so the view model's shareNo is used instead.
                    val shareIndex = intent.getLongExtra("share_no", 0L).takeIf { it != 0L }
                        ?: sharedInfoViewModel.shareNo
                    sharedInfoViewModel.cancelSharing(shareIndex)
                }
            }

            // 확인 누르면 공유 폴더에서 나가기
            DialogType.UnshareSharedFolderConfirm -> {
                if (which == item.positiveBtn) {
                    // A null or empty resource key from the intent is replaced by the view model's
                    // value.
                    val resourceKey = intent.getStringExtra("extraResourceKey").takeUnless { it.isNullOrEmpty() }
                        ?: sharedInfoViewModel.resourceKey
                    sharedInfoViewModel.leaveShared(resourceKey)
                }
            }

            DialogType.ShareLinkLimitForPaid -> {
                // The positive button opens the sharing root in MyFolderActivity, and the early
                // return keeps this screen open. Any other button finishes it.
                if (which == item.positiveBtn) {
                    val intent = Intent(this, MyFolderActivity::class.java).apply {
                        putExtra("item_type", ItemFetchManager.ItemType.SHARING_ROOT_FOLDER)
                    }
                    sharingFolderLauncher.launch(intent)
                    return
                }
                finish()
            }
            else -> super.onDialogClick(item, which)
        }
    }

    /**
     * Cancelling UnknownError or ShareFolderLimit closes the screen, matching how their clicks are
     * handled; other types use the base behaviour.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.UnknownError -> {
                finish()
            }
            DialogType.ShareFolderLimit -> {
                finish()
            }
            else -> {
                super.onDialogCancel(type)
            }
        }
    }
}
