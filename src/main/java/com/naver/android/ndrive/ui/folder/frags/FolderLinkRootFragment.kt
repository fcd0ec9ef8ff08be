/*
 * Hosts the shared-link folder browser, stacking child FolderFragments in one container that
 * starts from a SHARED_LINK_ROOT_FOLDER root fragment. Each navigation either pushes a fragment
 * onto the back stack or replaces the current one. The topmost child sets the action bar title,
 * gets normal and edit mode changes, and answers the menu queries. The host shows or hides the
 * main tab and floating button to match the mode.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FolderLinkFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.nhn.android.ndrive.R

class FolderLinkRootFragment : BaseFolderRootFragment(), FolderFragmentListener {
    /**
     * Inflated lazily on first use; getRootView and onCreateView both return this same root.
     */
    private val binding by lazy { FolderLinkFragmentBinding.inflate(layoutInflater) }

    override fun getRootView(): View = binding.root

    override fun getAppbarLayout(): AppBarLayout = binding.appBarLayout

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getNdsScreen(): String = "none"

    override fun getCurrentFolderFragment(): FolderFragment? {
        return super.getCurrentFragment() as? FolderFragment
    }

    override fun goToChildFolder(folderInfo: FolderInfo, addToBackStack: Boolean) {
        actionbarController.get()?.hideAlertBanner()
        showChildFolder(folderInfo, addToBackStack)
    }

    private fun showChildFolder(info: FolderInfo, addToBackStack: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // Pushing adds the new fragment over the current one, tagged and recorded under
        // resourceKey, so a back press pops it and reveals the parent.
        if (addToBackStack) {
            transaction.addToBackStack(info.resourceKey)
                .add(R.id.child_folder_fragment_container, FolderFragment.createFragment(info), info.resourceKey)
                .commit()
        } else {
            // Without back stack, replace removes what the container holds and records no entry,
            // so back does not return to the previous folder.
            transaction.replace(R.id.child_folder_fragment_container, FolderFragment.createFragment(info), currentTag)
                .commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, but adds the root fragment only when the container holds
        // none yet.
        if (childFragmentManager.findFragmentById(R.id.child_folder_fragment_container) == null) {
            addRootFolderFragment()
        }
    }

    private fun addRootFolderFragment() {
        // The root gets empty path and title strings, and its tag "javaClass" is what onNormalMode
        // looks up when no current FolderFragment is found.
        val info = FolderInfo("", "", ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER, "", "")
        childFragmentManager.beginTransaction()
            .add(R.id.child_folder_fragment_container, FolderFragment.createFragment(info), "javaClass").commit()
    }

    override fun getActionbarTitle(): String {
        // An empty or missing child title falls back to the string resource, e.g. titleName ""
        // shows bottom_file_menu_url_share.
        return getCurrentFolderFragment()?.titleName?.takeIf { it.isNotEmpty() } ?: getString(R.string.bottom_file_menu_url_share)
    }

    /**
     * Forwards normal mode to the child before building the action bar, then hides the title icon
     * and drops the SHARE_COMMENT button.
     */
    override fun onNormalMode() {
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        val folderFragment = getCurrentFolderFragment() ?: childFragmentManager.findFragmentByTag("javaClass")
        if (folderFragment is FolderFragment) {
            folderFragment.onNormalMode()
        }
        setNormalActionbar(getActionbarTitle())
        actionbarController.get()?.setVisibleTitleIcon(false)
        actionbarController.get()?.removeMenuButton(ActionbarMenuType.SHARE_COMMENT)
    }

    override fun onEditMode() {
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
        (getCurrentFragment() as? FolderFragment)?.onEditMode()
        setEditActionbar()
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun updateActionBar() {
        // Rebuilds the normal bar only when the top fragment is not a nested root, the list is in
        // NORMAL mode and this fragment is visible; in edit mode the edit bar is left as is.
        if (getCurrentFragment() !is BaseFolderRootFragment && actionbarController.listMode == ListMode.NORMAL && !isHidden) {
            onNormalMode()
        }
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun onCheckedItem(position: Int) {
        updateCheckedItem(position)
        // Checking an item keeps the main tab hidden while selection is active.
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun shouldGnbMenu(): Boolean {
        // True only when hosted by MainTabActivity and the top child is a FolderFragment at its
        // start root; otherwise false.
        if (activity is MainTabActivity) {
            (getCurrentFragment() as? FolderFragment)?.let {
                return it.isStartRoot()
            }
        }
        return false
    }

    override fun shouldCancelMenu(): Boolean {
        // Same check as shouldGnbMenu, but only when hosted by MyFolderActivity.
        if (activity is MyFolderActivity) {
            (getCurrentFragment() as? FolderFragment)?.let {
                return it.isStartRoot()
            }
        }
        return false
    }


    override fun onClickEmptyViewButton() {
        // The empty view button starts the same upload task as showTaskUploadBtn.
        onTaskUploadBtn()
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun onItemCountChanged() {
        // Item count changes re-evaluate which edit mode buttons are enabled.
        updateEditModeBtnEnable()
    }
}
