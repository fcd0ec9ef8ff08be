/*
 * Hosts the photo folder screen: it inflates its layout, adds a PhotoFolderFragment child, and
 * switches the action bar between normal and edit modes. Back presses, select-all, search and
 * upload are all routed through whichever child currentPhotoFolderFragment finds at that moment.
 * The list mode kept on actionbarController is the shared state: onCheckedItem enters edit mode,
 * and onBackPressed or the close button leave it. Only after onCreateView has set binding may the
 * layout accessors run.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.PhotoFolderRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.nhn.android.ndrive.R

class PhotoFolderRootFragment : BaseFolderRootFragment(), PhotoFolderFragmentListener {
    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PhotoFolderRootFragmentBinding

    companion object {
        /**
         * Logs "close" and clears the checked flag before asking the activity to go back.
         */
        private fun onCloseButtonClicked(fragment: PhotoFolderRootFragment, actionbarController: ActionbarController, ignored: View) {
            Nds.event(fragment.getNdsScreen(), fragment.ndsCategory, "close")
            actionbarController.setHasChecked(false)
            fragment.activity?.onBackPressed()
        }

        /**
         * The label is chosen before the toggle. With items checked it logs "deselect", otherwise
         * "selall".
         */
        private fun onCheckAllButtonClicked(fragment: PhotoFolderRootFragment, actionbarController: ActionbarController, v: View) {
            val actionValue = if (actionbarController.hasChecked()) "deselect" else "selall"
            Nds.event(fragment.getNdsScreen(), fragment.ndsCategory, actionValue)
            fragment.onCheckAll()
        }
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun getActionbarTitle(): String {
        return getString(R.string.photo_folder)
    }

    override fun getAppbarLayout(): AppBarLayout {
        return binding.appBarLayout
    }

    /**
     * Always null here, because the child is reached through currentPhotoFolderFragment instead.
     */
    override fun getCurrentFolderFragment(): FolderFragment? {
        return null
    }

    override fun getNdsScreen(): String {
        return "PhotoFolder"
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * Edit mode is handled first and always consumes the press. Otherwise the child decides: true
     * logs "parent", false or no child logs "close". The title then falls back to the default when
     * the child is gone or has no titleName.
     */
    override fun onBackPressed(): Boolean {
        if (actionbarController.listMode == ListMode.EDIT) {
            onNormalMode()

            return true
        }

        val fragment = this.currentPhotoFolderFragment
        val fragConsumeBackPress = fragment?.handleBackPressed() ?: false

        if (fragConsumeBackPress) {
            Nds.event(getNdsScreen(), ndsCategory, "parent")
        } else {
            Nds.event(getNdsScreen(), ndsCategory, "close")
        }

        updateTitle(this.currentPhotoFolderFragment?.titleName ?: getActionbarTitle())

        return fragConsumeBackPress
    }

    /**
     * Toggles the selection: with anything checked it passes false to clear it all, otherwise
     * true. It returns silently if either the action bar or the child is missing.
     */
    override fun onCheckAll() {
        val controller = actionbarController.get() ?: return
        val fragment = currentPhotoFolderFragment ?: return
        fragment.onCheckAll(!controller.hasChecked())
    }

    /**
     * Only the first checked item switches the list into edit mode. Later calls just refresh the
     * count shown.
     */
    override fun onCheckedItem(itemCount: Int) {
        if (actionbarController.listMode != ListMode.EDIT) {
            this.setEditActionbar()
            onEditMode()
        }
        val checkCount = getString(R.string.photo_gnb_edit_title)
        updateCheckedItem(itemCount, checkCount)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        binding = PhotoFolderRootFragmentBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    /**
     * Hides the main tab and the floating button so that they cannot be used while items are
     * selected.
     */
    override fun onEditMode() {
        this.currentPhotoFolderFragment?.onModeChange(ListMode.EDIT)
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
    }

    /**
     * Undoes onEditMode and refreshes the title, since edit mode replaced it with the edit title.
     */
    override fun onNormalMode() {
        this.currentPhotoFolderFragment?.onModeChange(ListMode.NORMAL)
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        updateTitle(this.currentPhotoFolderFragment?.titleName ?: getActionbarTitle())
    }

    /**
     * With path "/" it searches with resource key "root". Otherwise it passes parentKey and the
     * path as href. Without a child or fetcher nothing happens.
     */
    override fun onSearchClicked() {
        val photoFolderFragment = this.currentPhotoFolderFragment
        val fetcher = photoFolderFragment?.fetcher
        if (fetcher != null) {
            if ("/" == fetcher.path) {
                SearchMainActivity.startActivityForFile(activity, resourceKey = "root")
            } else {
                SearchMainActivity.startActivityForFile(activity, resourceKey = fetcher.parentKey, href = fetcher.path)
            }
        }
    }

    /**
     * A null or empty parentKey uploads to "/" with share number 0, an empty share name and
     * ownership "W". Otherwise the fetcher's share data and the child's folderPath are used.
     */
    override fun onTaskUploadBtn() {
        val fragment = this.currentPhotoFolderFragment ?: return
        val parentKey = fragment.fetcher.parentKey
        if (parentKey == null || parentKey.isEmpty()) {
            showUploadBottomSheetDialog("", "/", 0, "", UserPreferences.getInstance(context).userId, UserPreferences.getInstance(context).userIdx, UserPreferences.getInstance(context).userIdc.toLong(), "W", ItemFetchManager.ItemType.MY_ONLY_FOLDER)
        } else {
            showUploadBottomSheetDialog(
                fragment.fetcher.parentKey, fragment.folderPath, fragment.fetcher.shareNo,
                fragment.fetcher.shareName, UserPreferences.getInstance(context).userId, UserPreferences.getInstance(context).userIdx,
                UserPreferences.getInstance(context).userIdc.toLong(), fragment.fetcher.ownership, ItemFetchManager.ItemType.MY_ONLY_FOLDER
            )
        }
    }

    /**
     * commit() only schedules the transaction, so the child is not yet in place when the action
     * bar and floating button are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.attachPhotoFolderFragment()
        this.initActionBar()
        this.initFloatingButton(binding.root, binding.appBarLayout)
    }

    /**
     * The EDIT mode is stored both on the controller and on the action bar. The close and check
     * buttons are bound to the companion handlers, which receive this actionbar.
     */
    override fun setEditActionbar() {
        actionbarController.setListMode(ListMode.EDIT)
        val actionbar = actionbarController.get()
        if (actionbar != null) {
            actionbar.clearMenuContainer()
            actionbar.setTitleType(ActionbarTitleType.TITLE)
            actionbar.setTitle(getString(R.string.photo_gnb_edit_title), null)
            actionbar.setLeftButton(ActionbarMenuType.CLOSE) { v -> onCloseButtonClicked(this, actionbar, v) }
            actionbar.addMenuButton(ActionbarMenuType.CHECK) { v -> onCheckAllButtonClicked(this, actionbar, v) }
            actionbar.listMode = ListMode.EDIT
        }
    }

    /**
     * Removes SHARE_COMMENT after the base setup has built the normal menu.
     */
    override fun setNormalActionbar(title: String) {
        super.setNormalActionbar(title)
        val actionbar = actionbarController.get()
        if (actionbar != null) {
            actionbar.removeMenuButton(ActionbarMenuType.SHARE_COMMENT)
        }
    }

    override fun shouldCancelMenu(): Boolean {
        return false
    }

    override fun shouldGnbMenu(): Boolean {
        return false
    }

    /**
     * Also expands the app bar at once, with no animation.
     */
    override fun showAppbarLayout() {
        this.updateAppBarScrollState(true)
    }

    /**
     * The edit button is disabled while the empty view is shown, since there is nothing to select.
     */
    override fun showEmptyView(show: Boolean) {
        actionbarController.get()?.enableMenuButton(ActionbarMenuType.EDIT, !show)
    }

    /**
     * Rebuilds the whole normal action bar on each title change, then hides the title icon.
     */
    override fun updateTitle(title: String) {
        this.setNormalActionbar(title)
        val actionbar = actionbarController.get()
        if (actionbar != null) {
            actionbar.setVisibleTitleIcon(false)
        }
    }

    private fun attachPhotoFolderFragment() {
        // Added under currentTag into folder_fragment_container.
        childFragmentManager.beginTransaction().add(R.id.folder_fragment_container, PhotoFolderFragment.newInstance(), currentTag).commit()
    }

    /**
     * Looked up again on every access. It is null when the current fragment is not a
     * PhotoFolderFragment.
     */
    private val currentPhotoFolderFragment: PhotoFolderFragment?
        get() {
            val fragment = getCurrentFragment()
            return if (fragment is PhotoFolderFragment) fragment else null
        }

    private fun updateAppBarScrollState(enable: Boolean) {
        binding.coordinator.setAllowAppBarScroll(enable)
        binding.appBarLayout.setExpanded(true, false)
    }
}
