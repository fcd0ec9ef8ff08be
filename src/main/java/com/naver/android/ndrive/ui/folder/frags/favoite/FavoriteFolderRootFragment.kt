/*
 * Runs the favorites tab. On view creation it puts a single FolderFragment of the protected item
 * type into the child container, then sets the title and floating button. Later title, mode and
 * check calls all go to whichever child fragment is on top. Opening a folder from this list
 * launches a separate activity, chosen by whether the folder is shared, rather than stacking child
 * fragments. The child back-stack count decides the title fallback and which tracking event a back
 * press logs. Edit and normal mode hide and show the main tab and the floating button together.
 */
package com.naver.android.ndrive.ui.folder.frags.favoite

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FavoiteRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.nhn.android.ndrive.R

class FavoriteFolderRootFragment : BaseFolderRootFragment(), FolderFragmentListener {

    lateinit var binding: FavoiteRootFragmentBinding

    private fun openChildFolder(info: FolderInfo) {
        val transaction = childFragmentManager.beginTransaction()
        // The same tag names the back-stack entry and the fragment, so one key finds both.
        val tag = "${info.resourceKey}_favorite"
        transaction.addToBackStack(tag)
                .add(R.id.child_folder_fragment_container, FolderFragment.createFragment(info), tag)
                .commit()

    }

    private fun addProtectedFolder() {
        // If the container already holds a fragment, such as one restored by the fragment manager,
        // nothing is added, so the root list is never duplicated.
        if (childFragmentManager.findFragmentById(R.id.child_folder_fragment_container) != null) return
        // Only the item type is meaningful here; the other fields are left empty, and the type
        // decides which list the child fragment loads.
        val info = FolderInfo("",
                "",
                ItemFetchManager.ItemType.PROTECTED,
                "",
                "")

        val transaction = childFragmentManager.beginTransaction()
        // This root fragment is not added to the back stack, so the count stays zero while it is
        // the only child; isBackStackEmpty depends on that.
        transaction.add(R.id.child_folder_fragment_container, FolderFragment.createFragment(info), currentTag)
                .commit()
    }

    private fun startMyFolderActivity(info: FolderInfo) {
        val intent = Intent(activity, MyFolderActivity::class.java)
        // Only the resource key and path travel to the new activity; the title and shared flag do
        // not.
        intent.putExtra("extraResourceKey", info.resourceKey)
        intent.putExtra("path", info.folderPath)
        startActivity(intent)
    }

    private fun startSharedFolderActivity(info: FolderInfo) {
        SharedFolderActivity.startActivity(activity, info.resourceKey, info.folderPath, true)
    }

    private val isBackStackEmpty: Boolean
        get() = childFragmentManager.backStackEntryCount == 0

    private fun applyFolderTitle(info: FolderInfo) {
        // The app bar is expanded without animation before the title is set, so a collapsed bar
        // from scrolling does not hide the new title.
        binding.appBarLayout.setExpanded(true, false)
        setNormalActionbar(info.titleName)
    }

    private val folderInfo: FolderInfo?
        get() {
            val folderFragment = getCurrentFolderFragment()
            return folderFragment?.currentFolderInfo
        }

    private fun initViews() {
        addProtectedFolder()
        setNormalActionbar(getActionbarTitle())
        initFloatingButton(binding.root, binding.appBarLayout)
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    /**
     * Falls back to the favorite string in three cases: an empty back stack, a top fragment that
     * is not a FolderFragment, or one with an empty titleName. For example, a top FolderFragment
     * titled "Docs" yields "Docs", but an empty title yields the favorite string.
     */
    override fun getActionbarTitle(): String {
        if (isBackStackEmpty) {
            return getString(R.string.favorite)
        }

        val topFragment = getCurrentFragment()
        if (topFragment is FolderFragment) {
            return topFragment.titleName.takeIf { it.isNotEmpty() } ?: getString(R.string.favorite)
        }

        return getString(R.string.favorite)
    }

    override fun getAppbarLayout(): AppBarLayout {
        return binding.appBarLayout
    }

    override fun getCurrentFolderFragment(): FolderFragment? {
        val fragment = getCurrentFragment()
        return if (fragment is FolderFragment) fragment else null
    }

    override fun getNdsScreen(): String {
        return "Favorite"
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    /**
     * Nothing is pushed onto this fragment's own back stack; a shared folder opens
     * SharedFolderActivity, and any other folder opens MyFolderActivity.
     */
    override fun goToChildFolder(folderInfo: FolderInfo, animation: Boolean) {
        if (folderInfo.isShared) {
            startSharedFolderActivity(folderInfo)
        } else {
            startMyFolderActivity(folderInfo)
        }
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {}

    override fun onBackPressed(): Boolean {
        // Tracking is logged only in normal mode: "close" when only the root is shown, "parent"
        // otherwise. The base class then handles the actual back navigation.
        if (isNormalMode) {
            if (isBackStackEmpty) {
                Nds.event(getNdsScreen(), ndsCategory, "close")
            } else {
                Nds.event(getNdsScreen(), ndsCategory, "parent")
            }
        }

        return super.onBackPressed()
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun onCheckedItem(position: Int) {
        // The main tab stays hidden while items are checked, and onNormalMode shows it again.
        updateCheckedItem(position)
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit, so it must be set here before onViewCreated and every getter that
        // reads it.
        binding = FavoiteRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The child enters edit mode first, then the main tab and floating button are hidden;
     * onNormalMode reverses each step.
     */
    override fun onEditMode() {
        getCurrentFolderFragment()?.onEditMode()
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    override fun onNormalMode() {
        getCurrentFolderFragment()?.onNormalMode()
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        // The title is recomputed because edit mode replaced the action bar contents.
        setNormalActionbar(getActionbarTitle())
        updateShareIconVisible()
    }

    override fun onSelectMoveBtn(info: FolderInfo) {
        super<FolderFragmentListener>.onSelectMoveBtn(info)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun refreshPropertyView(response: GetFileResponse, callback: () -> Unit) {
        super<FolderFragmentListener>.refreshPropertyView(response, callback)
    }

    override fun shouldCancelMenu(): Boolean {
        return false
    }

    override fun shouldGnbMenu(): Boolean {
        return false
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun updateActionBar() {
        // The bar is rebuilt only in normal list mode, so an edit-mode action bar is left
        // untouched.
        if (actionbarController.listMode == ListMode.NORMAL) {
            initActionBar()
            updateShareIconVisible()
        }
    }
}
