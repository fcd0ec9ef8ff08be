package com.naver.android.ndrive.ui.folder.frags

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.folder.BaseFolderItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.CheckTaskLimitActionHelper
import com.naver.android.ndrive.helper.UnhideFolderActionHelper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.SortFilePopupWindow
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.video.VideoPlayerActivity
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
class FolderFragment : NDriveBaseFragment() {

    var folderFragmentListener: FolderFragmentListener? = null

    private fun openLinkOrFolderWithStats(stat: PropStat, folderFragment: FolderFragment) {
        if (stat.isFolder) {
            folderFragment.openLinkSharedFolder(stat)
        } else {
            folderFragment.goToLinkRootFile(stat)
        }
    }

    private fun setForPhotoViewer(position: Int) {
        // Set the viewer's position on the shared fetcher before starting the activity, because
        // the viewer reads its items from that fetcher.
        fetcher2.photoPosition = position
        // The vault start root and folders without a resource key open from "root"
        val resourceKey = if (folderInfo!!.isVaultFolder && folderInfo!!.isStartRoot) {
            "root"
        } else {
            // An empty resource key also falls back to "root", so the viewer never receives an
            // empty key.
            if (folderInfo!!.resourceKey.length != 0) folderInfo!!.resourceKey else "root"
        }
        PhotoViewerActivity.startActivity(
            this,
            folderInfo!!.type,
            resourceKey,
            folderInfo!!.folderPath,
            folderInfo!!.folderShareInfo.shareNo,
            folderInfo!!.folderShareInfo.ownerId,
            folderInfo!!.folderShareInfo.ownerIdx,
            folderInfo!!.folderShareInfo.ownerIdc.toInt(),
            folderInfo!!.folderShareInfo.ownership,
            if (StringUtils.equals(folderInfo!!.folderPath, "/")) folderInfo!!.folderShareInfo.shareName else null
        )
    }

    private fun openFolder(stat: PropStat) {
        // Opening a folder is refused until the share agreement has been accepted; the agreement
        // screen is shown instead.
        if (!UserPreferences.getInstance(context).isShareAgree) {
            startShareAgreementActivity()
            return
        }
        val shouldBlock: Boolean = FileChecker.shouldBlockTask(requireContext(), folderInfo!!.type, fetcher2)
        // A blocked task shows a notice and stops, so no sub-folder check is sent.
        if (shouldBlock) {
            TaskBlockedDialogOpener.showTaskNotice(activity as BaseActivity, ndsScreen)
            return
        }
        // Linked items ("Y") get a second callback that opens the link share screen; other items
        // only get the link-root callback.
        if ("Y" == stat.fileLink) {
            fileTaskViewModel.requestCheckSubFolder(
                stat.resourceKey,
                { goToLinkRootFile(stat) },
                { startLinkShareActivity(stat, true) }
            )
        } else {
            fileTaskViewModel.requestCheckSubFolder(stat.resourceKey) { goToLinkRootFile(stat) }
        }
    }

    private fun addEditMenus() {
        editMenuController.addMenu(EditMenuType.SHARE) { v: View? ->
            Nds.event(ndsScreen, ndsCategory, "share")
            // A locked vault stops sharing after the event is logged.
            if (checkVaultLocked()) return@addMenu
            val checkedItems = fetcher2.checkedItems
            // Nothing happens with no checked items; only the first checked item decides whether
            // this is a shared root folder.
            if (checkedItems.size() != 0) {
                val stat = checkedItems.valueAt(0) as PropStat
                val sharedRootFolder = stat.isSharedRootFolder(context)
                if (sharedRootFolder) {
                    doShare()
                } else {
                    // Outside a shared root, sharing is checked against the download task limit,
                    // using the link limit at a shared link root and the member limit elsewhere.
                    checkTaskLimit(
                        if (folderInfo!!.isSharedLinkRoot) CheckTaskLimitActionHelper.Type.LINK_DOWNLOAD else CheckTaskLimitActionHelper.Type.MEMBER_DOWNLOAD
                    ) { shareCheckedItems() }
                }
            }
        }
        editMenuController.addMenu(EditMenuType.PHOTO_UNHIDE) { v: View? ->
            Nds.event(ndsScreen, ndsCategory, "show")
            val checkedItems = fetcher2.checkedItems
            showUnhideFolderDialog(checkedItems)
        }
        editMenuController.addMenu(EditMenuType.COPY) { v: View -> onCopyClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.MOVE) { v: View -> onMoveClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.MANAGE) { v: View -> onOrganizeClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.PLAY_MUSIC) { v: View -> onPlayMusicClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.DOWNLOAD) { v: View -> onDownloadClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.DELETE) { v: View -> onDeleteSelectionClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.REMOVE_LINK) { v: View -> onRemoveSharedLinkClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.SHARE_INVITE_EXIT) { v: View -> onExitClick(this@FolderFragment, v) }
        editMenuController.addMenu(EditMenuType.PLAY_VIDEO) {
            VideoPlayerActivity.startActivity(
                context,
                fetcher2.checkedItems,
                fileTaskViewModel.viewModelScope
            )
        }
    }

    private fun openAlbum(fragment: FolderFragment, album: Album?) {
        fragment.runAfterExitingEditMode {
            val activity = fragment.activity
            if (activity != null) {
                Nds.event("Shared", fragment.ndsCategory, "share_album_tap")
                // The album must not be null here; the activity check skips the start once the
                // fragment is detached.
                UserAlbumActivity.startActivity(activity, album!!, true)
            }
        }
    }

    private fun showSortTypeDialog() {
        val oldSortType = fetcher2.sortType
        // The popup is only shown when the fetcher already has a sort type.
        if (oldSortType != null) {
            val sortFilePopupWindow =
                SortFilePopupWindow(activity as AppCompatActivity, folderInfo!!.type)
            sortFilePopupWindow.showAsDropDown(
                binding.topFolderToolbar.sort,
                oldSortType,
                ndsScreen,
                ndsCategory
            )
            sortFilePopupWindow.selectedSortType.observe(
                viewLifecycleOwner
            ) { sortType -> this.applySortType(sortType!!) }
            // When the popup closes, the toolbar label is reset from the fetcher's current sort
            // type, whether or not a new type was chosen.
            sortFilePopupWindow.dismissPopup.observe(viewLifecycleOwner) {
                binding.topFolderToolbar.sort.setViewInfo(
                    getString(
                        fetcher2.sortType.stringResId
                    )
                )
            }
            Nds.event(ndsScreen, ndsCategory, "sort")
        }
    }

    private fun openSinglePhotoViewer(stat: PropStat) {
        // A separate one-item fetcher is built so the viewer shows this photo alone and not the
        // photos of the current folder.
        val photoFetcher: BaseFolderItemFetcher = BaseFolderItemFetcher()
        photoFetcher.photoPosition = 0
        photoFetcher.path = "single"
        photoFetcher.type = ItemFetchManager.ItemType.SINGLE_PHOTO
        photoFetcher.ownership = stat.ownership
        photoFetcher.blockedDownload = stat.blockedDownload
        // The photo is stored at index 0, matching the photoPosition of 0 set above.
        photoFetcher.addFetchedItem(0, stat)
        // Register the fetcher with the shared manager under its key, type, path and share number
        // so the viewer can find it through photoFetcher.
        ItemFetchManager.getInstance().addFetcher(
            photoFetcher.resourceKey,
            photoFetcher.type,
            photoFetcher.path,
            photoFetcher.shareNo,
            photoFetcher
        )
        PhotoViewerActivity.startActivity(context, photoFetcher)
    }

    private fun clearCheckedItemState() {
        // Clear the checks first, then redraw and refresh the menus, so both see the empty
        // selection; the listener gets the new count, 0 after uncheckAll.
        fetcher2.uncheckAll()
        changeableAdapter.notifyDataSetChanged()
        refreshCheckedState()
        if (folderFragmentListener != null) {
            folderFragmentListener!!.onCheckedItem(fetcher2.checkedCount)
        }
    }

    private fun onFetchPhoto(fragment: FolderFragment, resultCode: Int?) {
        // Server code 315 is reported with the message of code 971
        if (resultCode == 315) {
            fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, 971)
        } else {
            fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode!!)
        }
    }

    private fun unhideFolder(selectedItem: SparseArray<PropStat>) {
        val actionHelper: BaseFileActionHelper<PropStat> =
            UnhideFolderActionHelper(requireContext() as BaseActivity, lifecycleScope)
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
            override fun onComplete(position: Int, code: Int) {
                // The dialog receives the completed position as text; afterwards the listener
                // switches back to normal mode.
                showDialog(DialogType.UnHideFolderAsync, position.toString())
                if (folderFragmentListener != null) {
                    folderFragmentListener!!.changeNormalMode()
                }
            }
        })
        actionHelper.performActions(selectedItem)
    }

    private fun initTaskLimitObserver() {
        // Each observer runs in its own child coroutine, so all five task limits are collected
        // together and restart with the view lifecycle.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch { observeRecentTaskLimit(this@FolderFragment) }
            launch { observeFavoriteTaskLimit(this@FolderFragment) }
            launch { observeMediaCopyMoveTaskLimit(this@FolderFragment) }
            launch { observeCopyMoveTaskLimit(this@FolderFragment) }
            launch { observeDownloadTaskLimit(this@FolderFragment) }
        }
    }

    private fun onFetchAllMusicDone(fragment: FolderFragment, position: Int) {
        // Hide the progress before playback starts at the given position.
        fragment.hideProgress("FetchAllMusic")
        fragment.playMusicAt(position)
    }

    private fun refreshCheckedState() {
        // 공유 버튼 NEW
        lifecycleScope.launch {
            val isNew: Boolean = newFeaturePreferencesRepository.shouldShowPhotoBookRedDot().first()
            val isAllImageChecked =
                FileChecker.isAllImageChecked(fetcher2.checkedItems)
            // The dot is shown only when the feature is new and every checked item is an image.
            val result = isNew && isAllImageChecked
            editMenuController.showNewRedDot(EditMenuType.SHARE, result)
        }

        EditBottomMenuUiUpdater.update(editMenuController, folderInfo!!)
        // With nothing checked, every menu is disabled after the update above, overriding whatever
        // it enabled.
        if (fetcher2.checkedCount <= 0) editMenuController.setEnableAllMenu(false)
    }

    private fun createDesktopShortcut(position: Int) {
        val stat = fetcher2.getItem(position)
        val urlSharedKey = stat?.urlSharedKey

        // Items with a non-empty URL share key get an item shortcut; all others, including a
        // missing item, use the plain shortcut.
        if (stat != null && urlSharedKey != null && urlSharedKey.isNotEmpty()) {
            createShortcutForItem(position)
        } else {
            createShortcut(position)
        }

        // The site event is logged for both shortcut kinds.
        Nds.site("AllFileAddHomeScreen")
    }

    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val fragment = FolderFragment()
            val args = Bundle()
            // The folder info travels in the arguments under "extra_folder_info", so it is rebuilt
            // with the fragment.
            args.putParcelable("extra_folder_info", folderInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
