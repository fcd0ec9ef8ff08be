package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import com.nhn.android.ndrive.R
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.folder.MusicCollectionItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.CheckTaskLimitActionHelper
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import timber.log.Timber

class FolderFragment : NDriveBaseFragment() {

    private var folderFragmentListener: FolderFragmentListener? = null

    private fun bindFileTaskObservers() {
        fileTaskViewModel.showShortSnackbar.observe(viewLifecycleOwner) { message ->
            showShortSnackbar(message)
        }
        fileTaskViewModel.showDlg.observe(viewLifecycleOwner) { dialog ->
            showDialogFromPair(dialog)
        }
        fileTaskViewModel.showDeleteResultSnackbar.observe(viewLifecycleOwner) { info ->
            showDeleteSnackbar(info)
        }
        fileTaskViewModel.showErrorDlg.observe(viewLifecycleOwner) { message ->
            showErrorMessage(message)
        }
        fileTaskViewModel.showErrorDlg2.observe(viewLifecycleOwner) { dialog ->
            showErrorDialogFromPair(dialog)
        }
        fileTaskViewModel.clearCheckedItem.observe(viewLifecycleOwner) {
            onChangeNormalMode()
        }
        fileTaskViewModel.refresh.observe(viewLifecycleOwner) {
            onRefreshRequested()
        }
        fileTaskViewModel.taskSuccess.observe(viewLifecycleOwner) {
            onTaskSucceeded()
        }
        fileTaskViewModel.showShortToast.observe(viewLifecycleOwner) { message ->
            showShortToast(message)
        }
        fileTaskViewModel.showErrorToast.observe(viewLifecycleOwner) { message ->
            showErrorToast(message)
        }
        fileTaskViewModel.refreshVaultStatus.observe(viewLifecycleOwner) {
            refreshVaultInfo()
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(viewLifecycleOwner) { message ->
            showSnackbarWithViewAction(message)
        }
        fileTaskViewModel.showOverWrightDlg.observe(viewLifecycleOwner) { isMove ->
            showOverwriteDialog(isMove)
        }
        fileTaskViewModel.showOverQuotaDlg.observe(viewLifecycleOwner) { isMove ->
            showPlusUpgradeDialog(isMove)
        }
        fileTaskViewModel.showOverQuotaSharedDlg.observe(viewLifecycleOwner) { isMove ->
            onSharedTaskBlocked(isMove)
        }
        fileTaskViewModel.progressVisible.observe(viewLifecycleOwner) { show ->
            updateProgress(show)
        }
        fileTaskViewModel.startDownloadTransferListActivity.observe(viewLifecycleOwner) {
            onTransferStarted()
        }
    }

    private fun openFolderAt(position: Int) {
        // Without an item at this position nothing is opened; the fetcher's count and the
        // requested position are logged so a stale or out-of-range click can be traced.
        val item = getFetcher2().getItem(position) ?: run {
            Timber.w(
                "openFolder fetcher.itemCount = %s  fetcher.position = %s",
                getFetcher2().itemCount,
                position
            )
            return
        }
        // A shared-link root is checked before the folder-type branches below, so its children
        // always go through the link-sharing path.
        if (folderInfo.isSharedLinkRoot) {
            openLinkSharedFolder(item)
            return
        }
        val info = when {
            folderInfo.isVaultFolder() -> folderInfo.startRootPath.let { startRootPath ->
                FolderInfo(
                    startRootPath,
                    item.resourceKey,
                    ItemFetchManager.ItemType.VAULT_FOLDER,
                    getFetcher2().getHref(position),
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )
            }

            folderInfo.isMyFolder -> folderInfo.startRootPath.let { startRootPath ->
                FolderInfo(
                    startRootPath,
                    item.resourceKey,
                    ItemFetchManager.ItemType.MY_FOLDER,
                    getFetcher2().getHref(position),
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )
            }

            folderInfo.isSharing || folderInfo.isSharingRoot -> folderInfo.startRootPath.let { startRootPath ->
                FolderInfo(
                    startRootPath,
                    item.resourceKey,
                    ItemFetchManager.ItemType.SHARING_FOLDER,
                    getFetcher2().getHref(position),
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )
            }

            // A shared-link child with a nonzero shareNo carries its own share, so its resource
            // key comes from a file lookup and the folder opens asynchronously in the callback;
            // the early return keeps the synchronous navigation below from also running.
            folderInfo.isSharedLinkFolder -> {
                if (item.shareNo != 0L) {
                    filePropertyViewModel.getFile(item.resourceKey, false) {
                        openSharedFolderFromResponse(item, it)
                    }
                    return
                } else {
                    // With no share of its own, the child inherits the parent's share info, and
                    // its href serves as both path and display name.
                    folderInfo.startRootPath.let {
                        FolderInfo(
                            it,
                            item.resourceKey,
                            ItemFetchManager.ItemType.SHARED_LINK_FOLDER,
                            item.href,
                            item.href,
                            folderShareInfo = folderInfo.folderShareInfo
                        )
                    }
                }
            }

            // This branch is reached only when the current folder is none of vault, my, sharing or
            // shared-link, so those folder types take precedence over the item's own shared flag.
            item.isShared(activity) ->
                FolderInfo(
                    folderInfo.startRootPath,
                    getFetcher2().getResourceKey(position),
                    ItemFetchManager.ItemType.SHARED_FOLDER,
                    item.subPath,
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )

            else -> {
                folderInfo.startRootPath.let {
                    FolderInfo(
                        it,
                        item.resourceKey,
                        ItemFetchManager.ItemType.MY_FOLDER,
                        getFetcher2().getHref(position),
                        item.name,
                        folderShareInfo = createFolderShareInfo(item)
                    )
                }
            }
        }

        // The new badge is cleared before navigating, while the position still refers to this
        // list.
        removeNewBadgeIfNeeded(item, info, position)
        folderFragmentListener?.goToChildFolder(info)
    }

    private fun getVaultViewModelFactory() = VaultViewModel.factory

    /**
     * The sort type is saved per item type, so it persists across visits. The fetcher is then
     * cleared so the refresh reloads from the start in the new order, not just appending to rows
     * sorted the old way.
     */
    private fun applySortType(sortType: FetchConstants.SortType) {
        binding.topFolderToolbar.sort.setViewInfo(getString(sortType.stringResId))
        SortPreferences.getInstance(context).save(getItemType(), sortType)
        getFetcher2().sortType = sortType
        showProgressDelayed(
            getFetcher2().type.name,
            true
        )
        getFetcher2().clearAll()
        refresh()
    }

    private fun onCopyClick(view: View) {
        Nds.event(ndsScreen, ndsCategory, "copy")
        // A copy started while another task runs is ignored rather than queued.
        if (isWorkingNow()) {
            return
        }
        // The picker opens only after the task-limit check passes.
        checkTaskLimit(CheckTaskLimitActionHelper.Type.COPY) { startCopyTask() }
    }

    private fun showShortSnackbar(sequence: CharSequence?) {
        // A null message fails here with a NullPointerException rather than showing an empty
        // snackbar.
        SnackbarUtils.make(getCoordinatorLayout(), sequence!!).show()
    }

    private fun openSharedFolderFromResponse(stat: PropStat, response: GetFileResponse) {
        // A missing resource key in the response becomes an empty string, so navigation still
        // proceeds.
        val info = FolderInfo(
            folderInfo.startRootPath,
            response.result.resourceKey ?: "",
            ItemFetchManager.ItemType.SHARED_FOLDER,
            stat.href,
            stat.href,
            folderShareInfo = createFolderShareInfo(stat)
        )
        folderFragmentListener?.goToChildFolder(info)
    }

    private fun getDragSelectTouchListener2() = createDragSelectListener()

    private fun startCopyTask() {
        // The request code tells the picker result apart from the move picker, which uses 9326.
        startFolderPicker(3072)
    }

    private fun showDialogFromPair(dialog: Pair<DialogType, String>) {
        showDialog(dialog.first, dialog.second)
    }

    private fun showPropertyView(getFileResponse: GetFileResponse) {
        folderFragmentListener?.run {
            // The property view's callback reapplies the views only while the fragment is still
            // attached, since the lookup may finish after it is gone.
            refreshPropertyView(getFileResponse) { refreshIfAttached() }
            setupViews()
        }
    }

    private fun createEditMenuController(): EditMenuController {
        return EditMenuController(
            binding.editModeLayout
        )
    }

    private fun onMoveClick(view: View) {
        startFolderPicker(9326)

        Nds.event(ndsScreen, ndsCategory, "move")
    }

    private fun refreshVaultInfo() {
        vaultViewModel.requestInfo()
    }

    private fun refreshIfAttached() {
        // Both checks are needed: the fragment may be detached while the activity lives, or
        // attached to an activity that is finishing.
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            setupViews()
        }
    }

    private fun getFolderFetcher() = folderInfo.fetcher

    private fun onOrganizeClick(view: View) {
        showOrganizeMenu()

        Nds.event(ndsScreen, ndsCategory, "organize")
    }

    private fun showSnackbarWithViewAction(message: CharSequence?) {
        SnackbarUtils.make(
            getCoordinatorLayout(),
            message!!
        ).setAction(R.string.viewfolder) { view ->
            openTargetFolder(view)
        }.show()
    }

    /**
     * The fetch count is forced to zero along with the history and selection, so the next load
     * starts from an empty list.
     */
    private fun resetFetchState() {
        getFetcher2().clearFetchHistory()
        getFetcher2().clearCheckedItems()
        getFetcher2().forceFetchCount(0)
    }

    private fun onActivityResultRefresh(it: ActivityResult) {
        // Cancelled or failed results leave the list as it is.
        if (it.resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    private fun onPlayMusicClick(view: View) {
        // When secondary tasks are blocked, playback shows the notice and stops before any fetcher
        // work.
        if (SpaceUtils.isTaskBlockedSecondary(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        // Playing is only available from a music collection.
        val fetcher = folderInfo.fetcher as? MusicCollectionItemFetcher ?: return
        // One checked item opens as a single file; any other count, including none, goes through
        // the multiple-file path with the checked items in their selection order.
        if (fetcher.orderCheckList().size == 1) {
            openSingleFile(fetcher.orderCheckList()[0])
        } else {
            openMultipleFiles(fetcher.orderCheckList().iterator())
        }
        // Selection mode ends after playback starts whether one or many files were opened.
        folderFragmentListener?.changeNormalMode()
        Nds.event(ndsScreen, ndsCategory, "play")
    }
}
