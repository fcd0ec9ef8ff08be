/*
 * Shows the shared-link list inside a root fragment that hosts FolderFragment children in
 * folder_fragment_container. Once the view exists, handleIntentExtras reads the activity intent
 * and loads the FolderInfo found there as the first child, or finishes the activity when it is
 * absent. If a PropStat came along, it then either opens that item as a link root file in the
 * child or starts LinkSharedFolderActivity for it. Selection, edit-mode and empty-view callbacks
 * from the child come back through the FolderFragmentListener overrides, which toggle the main
 * tab, the floating button and the action bar.
 */
package com.naver.android.ndrive.ui.folder.link.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.LinkMoreFolderRootFragmentBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.utils.ActivityUtils

class LinkSharedMoreRootFolderFragment : BaseFolderRootFragment(), FolderFragmentListener, MainTabItemInterface {

    /**
     * Set in onCreateView; the view getters below throw if they are called before that.
     */
    lateinit var binding: LinkMoreFolderRootFragmentBinding
    /**
     * Filled from the activity intent in handleIntentExtras; stays null when that extra is
     * missing.
     */
    var folderInfo: FolderInfo? = null

    override fun shouldCancelMenu(): Boolean = false

    override fun shouldGnbMenu(): Boolean = false

    override fun getCurrentFragment(): Fragment? = super.getCurrentFragment()

    override fun getCurrentFolderFragment(): FolderFragment? = getCurrentFragment() as? FolderFragment

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun getAppbarLayout(): AppBarLayout {
        return binding.appBarLayout
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LinkMoreFolderRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun goToChildFolder(folderInfo: FolderInfo, backStack: Boolean) {
        // Any alert banner shown for the current folder is cleared before the next folder appears.
        actionbarController.get()?.hideAlertBanner()
        showFolder(folderInfo, backStack)
    }

    override fun onSelectMoveBtn(folderInfo: FolderInfo) {
        super<FolderFragmentListener>.onSelectMoveBtn(folderInfo)
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {

    }

    private fun showFolder(folderInfo: FolderInfo, backStack: Boolean) {
        val childFm = childFragmentManager
        val ft = childFm.beginTransaction()

        // With backStack, the new folder is added over the current one, with both its back-stack
        // entry and its tag named by its resourceKey, so popping returns to the folder beneath.
        // Otherwise it replaces the container content under currentTag and leaves no history.
        if (backStack) {
            ft.addToBackStack(folderInfo.resourceKey)
                .add(
                    R.id.folder_fragment_container,
                    FolderFragment.createFragment(folderInfo),
                    folderInfo.resourceKey
                )
                .commit()
        } else {
            ft.replace(
                R.id.folder_fragment_container,
                FolderFragment.createFragment(folderInfo),
                currentTag
            ).commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleIntentExtras()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            Nds.site(getNdsScreen())
            updateNewBadge()
            saveLastScreen(DrawerScreenType.SHARE_FILE)
        }
        // When an item to open was passed in, the visible folder list is refreshed on every
        // resume, including the first one right after handleIntentExtras.
        val stat: PropStat? = activity?.intent?.extras?.getParcelable(
            LinkSharedFolderMoreActivity.EXTRA_NEXT_ITEM
        )
        stat?.let {
            getCurrentFolderFragment()?.refresh()
        }
    }


    override fun onEditMode() {
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
        getCurrentFolderFragment()?.onEditMode()
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    override fun onCheckedItem(position: Int) {
        updateCheckedItem(position)
        // The main tab is hidden again on each check so it stays hidden while items are being
        // selected.
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun onNormalMode() {
        mainTabInterface?.setVisibleMainTab(true)

        floatingButtonController?.setVisible(true)
        getCurrentFolderFragment()?.onNormalMode()
        val actionbarTitle = getActionbarTitle()
        setNormalActionbar(actionbarTitle)
        updateShareIconVisible()
    }

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun updateNewBadge() {
        // Skipped once the fragment is detached or while the activity is finishing; without a
        // main-tab host the badge falls back to NONE.
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            val actionbarController = actionbarController.get() ?: return
            val newBadgeType = mainTabInterface?.isNewBadge() ?: NewBadgeType.NONE
            actionbarController.setNewBadge(newBadgeType)
        }
    }

    override fun getActionbarTitle(): String = getString(R.string.share_url)

    override fun getNdsScreen(): String = "SharedLinkList"

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Nds.site(getNdsScreen())
            updateNewBadge()
            saveLastScreen(DrawerScreenType.SHARE_FILE)
        }
    }

    override fun updateActionBar() {
        // Nothing is rebuilt while a nested root fragment is current, while the list mode is not
        // NORMAL, or while this fragment is hidden.
        if (getCurrentFragment() is BaseFolderRootFragment) return
        if (actionbarController.listMode != ListMode.NORMAL || isHidden) return
        initActionBar()
        updateShareIconVisible()
    }

    override fun refreshPropertyView(response: GetFileResponse, onRefresh: () -> Unit) {
        super<FolderFragmentListener>.refreshPropertyView(response, onRefresh)
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    private fun handleIntentExtras() {
        folderInfo = activity?.intent?.extras?.getParcelable(LinkSharedFolderMoreActivity.EXTRA_FOLDER_INFO)
        // Without a folder the activity is finished and the let below does nothing, so no child
        // fragment is created.
        if (null == folderInfo) {
            activity?.finish()
        }
        folderInfo?.let {
            val childFm = childFragmentManager
            // commitNow completes before returning, so the FolderFragment is already in place when
            // goToLinkRootFile is called below.
            childFm.beginTransaction().replace(
                R.id.folder_fragment_container,
                FolderFragment.createFragment(it),
                currentTag
            ).commitNow()
        }

        val stat: PropStat? = activity?.intent?.extras?.getParcelable(
            LinkSharedFolderMoreActivity.EXTRA_NEXT_ITEM
        )
        val scheme = activity?.intent?.extras?.getBoolean(
            LinkSharedFolderMoreActivity.EXTRA_IS_SCHEME, false
        ) ?: false
        // For example, a PropStat with linkRootFile true opens in the current FolderFragment. One
        // with it false starts LinkSharedFolderActivity with its resourceKey and urlSharedKey,
        // noCheck and noParent set to false, and the same scheme flag.
        stat?.let {
            if (it.linkRootFile) {
                getCurrentFolderFragment()?.goToLinkRootFile(it, scheme)
            } else {
                LinkSharedFolderActivity.startActivity(
                    activity,
                    it.resourceKey,
                    it.urlSharedKey,
                    false,
                    false,
                    scheme
                )
            }
        }
    }
}
