/*
 * Hosts one FolderFragment for the hidden-photo root folder and relays selection and mode changes
 * between it and the main tab, floating button and action bar. On view creation it builds a root
 * FolderInfo, clears that info's fetcher history and swaps the child into the container
 * synchronously. Later calls reach the child through getCurrentFolderFragment. Opening a subfolder
 * starts MyFolderActivity rather than pushing another child fragment. Edit mode hides the main tab
 * and floating button, and normal mode restores them and resets the action bar.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.folders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.HiddenMoreFolderRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragment
import com.naver.android.ndrive.ui.folder.frags.FolderFragmentListener
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R

class HiddenMoreRootFolderFragment : BaseFolderRootFragment(), FolderFragmentListener, MainTabItemInterface {

    lateinit var binding: HiddenMoreFolderRootFragmentBinding

    var folderInfo: FolderInfo? = null

    override fun updateNewBadge() {
        // Skipped when the fragment is detached or its activity is finishing, because the action
        // bar controller and badge source come from the host activity.
        if (isAdded && ActivityUtils.isFinishingOrDestroyed(activity).not()) {
            actionbarController.get()?.let { abController ->
                abController.setNewBadge(mainTabInterface?.isNewBadge() ?: NewBadgeType.NONE)
            }
        }
    }

    override fun getAppbarLayout(): AppBarLayout = binding.appBarLayout

    /**
     * Yields null when the current child is not a FolderFragment, so every delegating call below
     * becomes a no-op.
     */
    override fun getCurrentFolderFragment(): FolderFragment? = getCurrentFragment() as? FolderFragment

    override fun getCurrentFragment(): Fragment? = super.getCurrentFragment()

    override fun onResume() {
        super.onResume()
        // Screen logging and the badge refresh run only while this fragment is not hidden.
        if (!isHidden) {
            Nds.site(ndsScreen)
            updateNewBadge()
        }
        // 다음 항목 정보가 전달되었으면 목록을 새로 고친다.
        activity?.intent?.extras?.getParcelable<PropStat>("extraNextItem")
                ?.let {
                    getCurrentFolderFragment()?.refresh()
                }
    }

    override fun getActionbarTitle(): String = getString(R.string.hiddenphotofolder)

    override fun getNdsScreen(): String = "HiddenFloder"

    override fun getRootView(): View = binding.root

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    private fun initRootFolder() {
        // Root path "/" with empty keys and the hidden-root item type; the fetcher history is
        // cleared before the child is created from this info.
        val info = FolderInfo("/", "", ItemFetchManager.ItemType.HIDDEN_ROOT_FOLDER, "/", "")
        info.getFetcher().clearFetchHistory()
        folderInfo = info
        // commitNow attaches the child synchronously, so getCurrentFolderFragment can find it as
        // soon as onViewCreated returns.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.folder_fragment_container, FolderFragment.createFragment(info), currentTag)
                .commitNow()
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {
        super<FolderFragmentListener>.goToOtherFolder(folderInfo)
    }

    override fun goToChildFolder(childFolder: FolderInfo, needRefresh: Boolean) {
        context?.let { ctx ->
            Intent(ctx, MyFolderActivity::class.java).also { intent ->
                if (childFolder.folderShareInfo.shareNo != 0L) {
                    intent.apply {
                        putExtra("share_no", childFolder.folderShareInfo.shareNo)
                        putExtra("owner_id", childFolder.folderShareInfo.ownerId)
                        putExtra("ownership", childFolder.folderShareInfo.ownership)
                    }
                }
                intent.apply {
                    putExtra("path", childFolder.folderPath)
                    putExtra("extra_is_root_activity", false)
                    putExtra("extraResourceKey", childFolder.resourceKey)
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    ctx.startActivity(this)
                }
            }
        }
    }

    /**
     * 현재 폴더의 모든 항목을 선택한다.
     */
    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    /**
     * The main tab is hidden on every check change, even when the count drops to zero;
     * onNormalMode is what shows it again.
     */
    override fun onCheckedItem(checkedItemCount: Int) {
        updateCheckedItem(checkedItemCount)
        mainTabInterface?.setVisibleMainTab(false)
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
    }

    override fun refreshPropertyView(updatedResponse: GetFileResponse, callback: () -> Unit) {
        super<FolderFragmentListener>.refreshPropertyView(updatedResponse, callback)
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun onNormalMode() {
        mainTabInterface?.setVisibleMainTab(true)
        floatingButtonController?.setVisible(true)
        // The child leaves edit mode before the action bar is reset to the normal title and the
        // share icon is updated.
        getCurrentFolderFragment()?.onNormalMode()
        setNormalActionbar(getActionbarTitle())
        updateShareIconVisible()
    }

    override fun onEditMode() {
        mainTabInterface?.setVisibleMainTab(false)
        floatingButtonController?.setVisible(false)
        getCurrentFolderFragment()?.onEditMode()
    }

    override fun shouldGnbMenu(): Boolean {
        return false
    }

    override fun shouldCancelMenu(): Boolean {
        return false
    }

    override fun onSelectMoveBtn(selectedFolder: FolderInfo) {
        super<FolderFragmentListener>.onSelectMoveBtn(selectedFolder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Once set here, binding serves getRootView, getToolbar and getAppbarLayout; as a lateinit
        // it throws if they run before onCreateView.
        binding = HiddenMoreFolderRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRootFolder()
    }

    override fun updateActionBar() {
        // The action bar is rebuilt only when the current child is not itself a root fragment, the
        // list is in normal mode and this fragment is visible; in edit mode it is left unchanged.
        if (getCurrentFragment() !is BaseFolderRootFragment && actionbarController.listMode == ListMode.NORMAL && !isHidden) {
            initActionBar()
            updateShareIconVisible()
        }
    }
}
