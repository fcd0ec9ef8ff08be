/*
 * Base class for folder-browsing tab fragments: it hosts child fragments, switches a shared action
 * bar between normal and edit mode, and routes back presses, activity results and dialog callbacks
 * to whichever child is visible. The current FolderFragment's folder info decides where uploads,
 * searches and share screens point, so most actions first resolve that fragment and do nothing
 * when it is absent. The state shared across methods is actionbarController.listMode, which drives
 * isEditMode, ndsCategory, app bar dragging and back handling; floatingButtonController; and
 * mainTabInterface. onViewCreated wires the main-tab link, the app bar drag behavior and the
 * upload sheet result listener, and initActionBar and initFloatingButton build the bar and the
 * upload button. Because actionbarController is lazy, getRootView and getToolbar must already
 * return views the first time it is touched.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.naver.android.ndrive.ui.share.info.ShareCommentHistoryActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.UploadBottomSheetDialogFragment
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.ui.widget.FloatingButtonController
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Subclasses supply the root, app bar, toolbar and title views, the current folder fragment, the
 * NDS screen name, the mode handlers and which left button the normal bar shows.
 */
abstract class BaseFolderRootFragment : NDriveBaseFragment(), FabContainer {

    /**
     * Set only in resolveMainTabInterface when the host activity implements MainTabInterface;
     * otherwise it stays null and the profile click in the normal bar skips the drawer toggle.
     */
    var mainTabInterface: MainTabInterface? = null

    /**
     * Tag of the child shown when the back stack is empty; once entries exist, the top entry's
     * name is used as the tag instead.
     */
    val currentTag = "current"

    /**
     * Lazy, so the activity, root view and toolbar are read on first use rather than at
     * construction, when a fragment has no activity yet.
     */
    val actionbarController by lazy { createActionbarController() }

    /**
     * Assigned by initFloatingButton; until then getFabController returns null and
     * updateCheckedItem skips hiding the button.
     */
    var floatingButtonController: FloatingButtonController? = null

    /**
     * Returns null when detached; otherwise finds the visible child by tag, e.g. with 3 back stack
     * entries it uses the name of the entry at index 2.
     */
    protected open fun getCurrentFragment(): Fragment? {
        if (activity == null || !isAdded) {
            return null
        }
        return if (childFragmentManager.backStackEntryCount == 0) {
            childFragmentManager.findFragmentByTag(currentTag)
        } else {
            val entry = childFragmentManager.getBackStackEntryAt(childFragmentManager.backStackEntryCount - 1)
            childFragmentManager.findFragmentByTag(entry.name)
        }
    }

    abstract fun getNdsScreen(): String

    /**
     * Prefers the folder fragment's own category and falls back to "edit" or "nor" by list mode, a
     * null list mode giving "nor".
     */
    open val ndsCategory: String
        get() = getCurrentFolderFragment()?.ndsCategory
            ?: if (actionbarController.listMode?.isEditMode == true) "edit" else "nor"

    abstract fun getRootView(): View

    abstract fun getAppbarLayout(): AppBarLayout

    abstract fun getActionbarTitle(): String

    abstract fun getToolbar(): Toolbar

    abstract fun getCurrentFolderFragment(): FolderFragment?

    override fun getFabController(): FloatingButtonController? = floatingButtonController

    /**
     * Identity comparison against the enum constant, so a null list mode counts as neither edit
     * nor normal.
     */
    protected val isEditMode: Boolean
        get() = actionbarController.listMode === ListMode.EDIT

    protected val isNormalMode: Boolean
        get() = actionbarController.listMode === ListMode.NORMAL

    /**
     * The share title icon starts hidden; updateShareIconVisible shows it again when the folder
     * has a share number.
     */
    open fun initActionBar() {
        setNormalActionbar(getActionbarTitle())
        actionbarController.get()?.setVisibleTitleIcon(false)
    }

    /**
     * parentView must be a ViewGroup or the cast throws; the button scrolls with the app bar and a
     * click logs the event and runs onTaskUploadBtn.
     */
    open fun initFloatingButton(parentView: View, appBarLayout: AppBarLayout) {
        FloatingButtonController(layoutInflater, parentView as ViewGroup).apply {
            addAppbarLayoutScroller(appBarLayout)
            setOnClickListener {
                Nds.event(getNdsScreen(), "nor", "upload")
                onTaskUploadBtn()
            }
            this@BaseFolderRootFragment.floatingButtonController = this
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1029 is the request code used by openShareManage and openSharedInfo; only result 1000
        // moves the folder fragment to its root path, and other results for that code are dropped
        // without reaching the child or super.
        if (requestCode == 1029) {
            if (resultCode == 1000) {
                getCurrentFolderFragment()?.goToRootPath()
            }
        } else {
            getCurrentFragment()?.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handlers run in a fixed order: leave edit mode, let the visible child consume it, pop the
     * child back stack, then go to the parent folder; false is returned only when the parent step
     * also declines.
     */
    override fun onBackPressed(): Boolean {
        if (isEditMode) {
            onNormalMode()
            return true
        }
        val fragment = getCurrentFragment()
        if (fragment is NDriveBaseFragment) {
            if (fragment.onBackPressed()) {
                return true
            }
        }
        if (activity is MainTabActivity) {
            // Inside MainTabActivity the fetcher of the folder being left is removed before
            // navigating away from it.
            getCurrentFolderFragment()?.currentFolderInfo?.removeFetcher()
        }
        if (childFragmentManager.backStackEntryCount > 0) {
            // Popped synchronously so the getCurrentFolderFragment call right after sees the newly
            // exposed fragment, which then re-applies view mode and sort in case they changed
            // while it was hidden.
            childFragmentManager.popBackStackImmediate()
            getCurrentFolderFragment()?.apply {
                setViewModeListIfChanged()
                setSortIfChanged()
                notifyDataSetChanged()
            }
            initActionBar()
            updateShareIconVisible()
            return true
        }
        // A missing folder fragment counts as not handled, yet the action bar and share icon are
        // still rebuilt.
        val ret: Boolean = getCurrentFolderFragment()?.gotoParentFolder() ?: false
        initActionBar()
        updateShareIconVisible()
        return ret
    }

    abstract fun onEditMode()

    abstract fun onNormalMode()

    abstract fun onCheckAll()

    /**
     * Picks the search scope from the current folder's type; with no folder fragment nothing
     * opens.
     */
    open fun onSearchClicked() {
        val currentFolderInfo = getCurrentFolderFragment()?.currentFolderInfo ?: return

        // Roots, recent, shared-link and hidden folders open an unscoped file search.
        if (currentFolderInfo.isMyFolderRoot || currentFolderInfo.isRecent || currentFolderInfo.isSharedLinkRoot ||
            currentFolderInfo.isSharedLinkFolder || currentFolderInfo.isHiddenFolder
        ) {
            SearchMainActivity.startActivityForFile(activity)
        } else if (currentFolderInfo.isSharingRoot) {
            val typeText = getString(R.string.root_folder)
            SearchMainActivity.startActivityForFile(activity, null, null, "rootMyTypeFolder", typeText)
        } else if (currentFolderInfo.isSharedRoot) {
            val typeText = getString(R.string.find_folder_share_root_folder)
            SearchMainActivity.startActivityForFile(activity, null, null, "rootShareTypeFolder", typeText)
        } else if (currentFolderInfo.isMyFolder || currentFolderInfo.isShared || currentFolderInfo.isSharing || currentFolderInfo.isVaultFolder) {
            // Vault is tested before shared, so a vault folder always gets "vaultTypeFolder"; for
            // a shared folder at "/" the label passed is the share name instead of the path.
            SearchMainActivity.startActivityForFile(activity, null, currentFolderInfo.resourceKey,
                when {
                    currentFolderInfo.isVaultFolder -> "vaultTypeFolder"
                    currentFolderInfo.isShared -> "ShareTypeFolder"
                    else -> "myTypeFolder"
                },
                if (currentFolderInfo.isShared && currentFolderInfo.folderPath == "/") {
                    currentFolderInfo.folderShareInfo.shareName
                } else {
                    currentFolderInfo.folderPath
                }
            )
        } else {
            // Any other folder type is scoped by resource key with the path passed as href.
            SearchMainActivity.startActivityForFile(activity, null, currentFolderInfo.resourceKey, href = currentFolderInfo.folderPath)
        }
    }

    /**
     * The cancel is forwarded only when the visible child is an NDriveBaseFragment.
     */
    override fun onDialogCancel(type: DialogType?) {
        super.onDialogCancel(type)
        getCurrentFragment()?.let {
            if (it is NDriveBaseFragment) {
                it.onDialogCancel(type)
            }
        }
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)
        // UploadFailForPrepare is raised by showUploadBottomSheetDialog; its positive button opens
        // the transfer screen, and the click is still forwarded to the child afterwards.
        if (type === DialogType.UploadFailForPrepare && which == type.positiveBtn) {
            startActivity(TransferMainActivity.createIntent(context))
        }
        getCurrentFragment()?.let {
            if (it is NDriveBaseFragment) {
                it.onDialogClick(type, which)
            }
        }
    }

    /**
     * The event is logged at this level before delegating, so nested roots log once per level; if
     * the visible child is itself a BaseFolderRootFragment it handles the upload and this one
     * returns.
     */
    open fun onTaskUploadBtn() {
        Nds.event(getNdsScreen(), ndsCategory, "zero_upload")
        getCurrentFragment().let {
            if (it is BaseFolderRootFragment) {
                it.onTaskUploadBtn()
                return
            }
        }
        getCurrentFolderFragment()?.currentFolderInfo?.let { folderInfo ->
            when (folderInfo.type) {
                // Vault uploads are owned by the signed-in user read from UserPreferences and
                // target VAULT_ONLY_FOLDER.
                ItemFetchManager.ItemType.VAULT_FOLDER -> {
                    showUploadBottomSheetDialog(
                        folderInfo.resourceKey,
                        folderInfo.folderPath,
                        folderInfo.folderShareInfo.shareNo,
                        folderInfo.folderShareInfo.shareName,
                        UserPreferences.getInstance(context).userId,
                        UserPreferences.getInstance(context).userIdx,
                        UserPreferences.getInstance(context).userIdc.toLong(),
                        folderInfo.folderShareInfo.ownership,
                        ItemFetchManager.ItemType.VAULT_ONLY_FOLDER,
                        folderInfo.folderShareInfo.urlSharedKey,
                    )

                }
                // Shared and shared-link folders use the share owner's identity and the matching
                // only-folder type from toOnlyFolderType.
                ItemFetchManager.ItemType.SHARED_FOLDER, ItemFetchManager.ItemType.SHARED_LINK_FOLDER -> {
                    showUploadBottomSheetDialog(
                        folderInfo.resourceKey,
                        folderInfo.folderPath,
                        folderInfo.folderShareInfo.shareNo,
                        folderInfo.folderShareInfo.shareName,
                        folderInfo.folderShareInfo.ownerId,
                        folderInfo.folderShareInfo.ownerIdx,
                        folderInfo.folderShareInfo.ownerIdc,
                        folderInfo.folderShareInfo.ownership,
                        folderInfo.type.toOnlyFolderType(),
                        folderInfo.folderShareInfo.urlSharedKey,
                    )
                }
                else -> {
                    // Every other folder type uploads as the signed-in user into MY_ONLY_FOLDER.
                    showUploadBottomSheetDialog(
                        folderInfo.resourceKey,
                        folderInfo.folderPath,
                        folderInfo.folderShareInfo.shareNo,
                        folderInfo.folderShareInfo.shareName,
                        UserPreferences.getInstance(context).userId,
                        UserPreferences.getInstance(context).userIdx,
                        UserPreferences.getInstance(context).userIdc.toLong(),
                        folderInfo.folderShareInfo.ownership,
                        ItemFetchManager.ItemType.MY_ONLY_FOLDER,
                        folderInfo.folderShareInfo.urlSharedKey,
                    )
                }
            }
        }
    }

    /**
     * Maps a folder type to its only-folder variant; any type other than the two shared ones falls
     * back to MY_ONLY_FOLDER.
     */
    private fun ItemFetchManager.ItemType.toOnlyFolderType(): ItemFetchManager.ItemType =
        when (this) {
            ItemFetchManager.ItemType.SHARED_FOLDER -> ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
            ItemFetchManager.ItemType.SHARED_LINK_FOLDER -> ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER
            else -> ItemFetchManager.ItemType.MY_ONLY_FOLDER
        }

    /**
     * Runs in the view lifecycle scope, so the check and the sheet are abandoned if the view is
     * destroyed first.
     */
    protected fun showUploadBottomSheetDialog(
        resourceKey: String?,
        fetchPath: String?,
        shareNo: Long?,
        shareName: String?,
        ownerId: String?,
        ownerIdx: Long?,
        ownerIdc: Long?,
        ownership: String?,
        itemType: ItemFetchManager.ItemType?,
        urlShareKey: String? = null
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // An upload still being registered blocks opening the sheet
            if (ManualUploadManager.dbInserting.firstOrNull() == true) {
                showDialog(DialogType.UploadFailForPrepare)
                return@launch
            }

            val arguments = Bundle().apply {
                // Empty or null values get defaults: resource key "root", path "/", numeric ids 0.
                putString("extraResourceKey", if (resourceKey.isNullOrEmpty()) "root" else resourceKey)
                putString("fetch_path", if (fetchPath.isNullOrEmpty()) "/" else fetchPath)
                putLong("share_no", shareNo ?: 0L)
                putString("share_name", shareName)
                putString("owner_id", ownerId)
                putLong("owner_idx", ownerIdx ?: 0L)
                // The Long idc is narrowed with toInt, which keeps only the low 32 bits of larger
                // values.
                putInt("owner_idc", ownerIdc?.toInt() ?: 0)
                putString("ownership", ownership)
                putString("share_key", urlShareKey)
                putSerializable("item_type", itemType)
            }
            // The sheet reports its dismissal through the "result_bottom_sheet" listener
            // registered in onViewCreated.
            UploadBottomSheetDialogFragment.show(childFragmentManager, arguments)
        }
    }

    /**
     * Handler for the share title icon: without share agreement it asks for agreement first; if
     * FileChecker blocks the task a notice is shown instead; a shared folder at "/" or an own
     * share root opens the info or manage screen, and any deeper folder asks the folder fragment
     * to resolve its parent and show a dialog.
     */
    private fun showShareInfo() {
        val folderFrg = getCurrentFolderFragment() ?: return
        val folderInfo = folderFrg.currentFolderInfo

        if (!UserPreferences.getInstance(context).isShareAgree()) {
            folderFrg.startShareAgreementActivity()
        } else {
            if (!FileChecker.shouldBlockTask(requireContext(), folderInfo.type, folderInfo.getFetcher())) {
                if (folderInfo.isShared) {
                    if (folderInfo.folderPath == "/") {
                        openSharedInfo(folderInfo)
                        Nds.event(getNdsScreen(), ndsCategory, "folderinfo")
                    } else {
                        folderFrg.setParentInfoAndShowDlg()
                    }
                } else {
                    if (ItemProperties.SharedInfo.isShareRootFolder(folderInfo.folderShareInfo.shareInfo)) {
                        openShareManage(folderInfo)
                        Nds.event(getNdsScreen(), ndsCategory, "folderinfo")
                    } else {
                        folderFrg.setParentInfoAndShowDlg()
                    }
                }
            } else {
                TaskBlockedDialogOpener.showTaskNotice(activity, getNdsScreen())
            }
        }
    }

    /**
     * Started with request code 1029 so the result reaches the branch at the top of
     * onActivityResult.
     */
    private fun openShareManage(info: FolderInfo) {
        val intent = CreateAndManageShareActivity.createIntent(
            context,
            CreateAndManageShareViewPagerAdapter.TYPE.MEMBER, info.resourceKey,
            info.folderPath, info.getFetcher().currentShareNo, info.folderShareInfo.ownerId
        )
        startActivityForResult(intent, 1029)
    }

    private fun openSharedInfo(info: FolderInfo) {
        val intent = FolderSharedInfoActivity.createIntent(
            context, info.resourceKey, info.folderPath, info.folderShareInfo.shareNo, info.folderShareInfo.ownerId
        )
        startActivityForResult(intent, 1029)
    }

    abstract fun shouldCancelMenu(): Boolean

    abstract fun shouldGnbMenu(): Boolean

    /**
     * The listener is bound to the view lifecycle; the folder is refreshed only when the sheet
     * reports result_on_dismiss as true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resolveMainTabInterface()
        setupAppbarDragBehavior()
        // 업로드 방식 선택 bottom sheet 결과
        childFragmentManager.setFragmentResultListener("result_bottom_sheet", viewLifecycleOwner) { _, result ->
            if (result.getBoolean("result_on_dismiss")) {
                getCurrentFolderFragment()?.refresh()
            }
        }
    }

    /**
     * The drag behavior is installed only when the app bar sits in a CoordinatorLayout; dragging
     * is allowed in normal mode or when no mode is set yet, and blocked in edit mode.
     */
    private fun setupAppbarDragBehavior() {
        if (getAppbarLayout().layoutParams is CoordinatorLayout.LayoutParams) {
            val layoutParams: CoordinatorLayout.LayoutParams = getAppbarLayout().layoutParams as CoordinatorLayout.LayoutParams
            val appbarBehavior = AppBarLayout.Behavior()
            appbarBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return actionbarController.listMode?.isNormalMode ?: true
                }
            })
            layoutParams.behavior = appbarBehavior
        }
    }

    private fun resolveMainTabInterface() {
        if (activity is MainTabInterface) {
            mainTabInterface = activity as MainTabInterface
        }
    }

    // ---------------------------------------------------------------------------
    // Actionbar
    // ---------------------------------------------------------------------------

    open fun setEditActionbar() {
        // The mode is written to this controller first so isEditMode is true even if no inner bar
        // exists; the close button goes through the activity's back press, which reaches
        // onBackPressed and leaves edit mode.
        val listMode = ListMode.EDIT
        actionbarController.listMode = listMode
        actionbarController.get()?.let { controller ->
            controller.clearMenuContainer()
            controller.titleType = ActionbarTitleType.TITLE
            controller.setTitle(getString(R.string.folder_gnb_edit_title), null)
            controller.setLeftButton(ActionbarMenuType.CLOSE) {
                Nds.event(getNdsScreen(), ndsCategory, "close")
                activity?.onBackPressed()
            }
            controller.addMenuButton(ActionbarMenuType.CHECK) {
                // The event label reflects the checked state before onCheckAll toggles it.
                Nds.event(getNdsScreen(), ndsCategory, if (controller.hasChecked()) "deselect" else "selall")
                onCheckAll()
            }
            controller.listMode = listMode
        }
    }

    /**
     * Clears and rebuilds every menu button each call, which is what restores SHARE_COMMENT after
     * updateShareIconVisible removed it.
     */
    open fun setNormalActionbar(title: String) {
        val listMode = ListMode.NORMAL
        actionbarController.listMode = listMode
        actionbarController.get()?.let {
            it.clearMenuContainer()
            it.titleType = ActionbarTitleType.TITLE_ICON
            it.setTitle(title, null)
            // The share icon opens showShareInfo; whether it is visible is decided later by
            // updateShareIconVisible.
            it.setTitleIcon(R.drawable.mobile_badge_share_20_b) { showShareInfo() }
            it.setProfileClickListener {
                mainTabInterface?.toggleDrawerMenu()
                Nds.event(getNdsScreen(), ndsCategory, "gnb")
            }
            it.addMenuButton(ActionbarMenuType.SHARE_COMMENT) {
                // Needs both a folder fragment and a resource key; missing either makes the tap a
                // no-op.
                val fragment = getCurrentFolderFragment() ?: return@addMenuButton
                val resourceKey = fragment.currentFolderInfo?.resourceKey ?: return@addMenuButton
                ShareCommentHistoryActivity.startActivity(activity, resourceKey)
            }
            it.addMenuButton(ActionbarMenuType.SEARCH) {
                onSearchClicked()
                Nds.event(getNdsScreen(), ndsCategory, "searchfile")
            }
            it.addMenuButton(ActionbarMenuType.EDIT) {
                Nds.event(getNdsScreen(), ndsCategory, "edit")
                setEditActionbar()
                onEditMode()
            }
            // GNB screens get the big title, a space alert and the profile view; cancel screens
            // close the whole activity; all others get a back button.
            if (shouldGnbMenu()) {
                it.setTheme(ActionBarTheme.BIG_TITLE)
                it.showSpaceAlertIfNeeded(getNdsScreen())
                it.setVisibleProfileView(true, viewLifecycleOwner)
            } else if (shouldCancelMenu()) {
                it.setTheme(ActionBarTheme.SMALL_TITLE)
                it.setVisibleProfileView(false, viewLifecycleOwner)
                setLeftCancelBtn()
            } else {
                it.setTheme(ActionBarTheme.SMALL_TITLE)
                it.setVisibleProfileView(false, viewLifecycleOwner)
                setLeftBackBtn()
            }
            // The edit button is enabled only when the current folder's fetcher holds items.
            updateEditModeBtnEnable()
            it.listMode = listMode
        }
    }

    fun setLeftBackBtn() {
        actionbarController.get()?.setLeftButton(ActionbarMenuType.BACK, View.OnClickListener { activity?.onBackPressed() })
    }

    /**
     * Unlike the back button, this finishes the whole activity instead of stepping back.
     */
    fun setLeftCancelBtn() {
        actionbarController.get()?.setLeftButton(ActionbarMenuType.CLOSE, View.OnClickListener {
            activity?.finish()
            Nds.event(getNdsScreen(), ndsCategory, "close")
        })
    }

    /**
     * A count of zero or less restores the plain title; a positive count switches a normal bar to
     * edit mode and hides the upload button, e.g. count 3 shows the counted title with extra "3".
     */
    fun updateCheckedItem(count: Int, defaultTitle: String = getString(R.string.folder_gnb_edit_title)) {

        if (count <= 0) {
            actionbarController.get()?.titleType = ActionbarTitleType.TITLE
            actionbarController.get()?.setTitle(defaultTitle, null)
        } else {
            if (actionbarController.listMode === ListMode.NORMAL) {
                setEditActionbar()
                floatingButtonController?.setVisible(false)
            }
            actionbarController.get()?.titleType = ActionbarTitleType.TITLE_EXTRA
            actionbarController.get()?.setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
            actionbarController.get()?.setTitleExtra("" + count, null)
        }
        // The checked flag feeds the CHECK button's deselect/select-all label in setEditActionbar.
        actionbarController.get()?.setHasChecked(count > 0)
    }

    fun updateEditModeBtnEnable() {
        val fragment = getCurrentFolderFragment() as? FolderFragment ?: return
        // Item count comes from the current folder's fetcher, so an empty folder disables editing.
        val countItem = fragment.currentFolderInfo.getFetcher().itemCount
        actionbarController.get()?.enableMenuButton(ActionbarMenuType.EDIT, countItem > 0)
    }

    /**
     * With no folder fragment only the comment button is removed; otherwise shareNo above 0 shows
     * the share icon and keeps the comment button, and 0 or less hides the icon and removes the
     * button.
     */
    open fun updateShareIconVisible() {
        val folderFrg = getCurrentFolderFragment() ?: run {
            actionbarController.get()?.removeMenuButton(ActionbarMenuType.SHARE_COMMENT)
            return
        }

        val shareNo = folderFrg.currentFolderInfo.folderShareInfo.shareNo
        if (shareNo > 0) {
            actionbarController.get()?.setVisibleTitleIcon(true)
        } else {
            actionbarController.get()?.setVisibleTitleIcon(false)
            actionbarController.get()?.removeMenuButton(ActionbarMenuType.SHARE_COMMENT)
        }
    }

    /**
     * Casts the activity to AppCompatActivity; a non-null activity of another type makes this
     * throw on first use of actionbarController.
     */
    private fun createActionbarController(): OverlapActionbarController =
        OverlapActionbarController(activity as AppCompatActivity?, getRootView(), getToolbar())
}
