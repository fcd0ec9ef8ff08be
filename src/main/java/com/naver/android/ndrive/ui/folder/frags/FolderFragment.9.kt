package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.fileversion.FileVersionActivity
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.JvmStatic

class FolderFragment : NDriveBaseFragment() {

    companion object {

        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("extra_folder_info", folderInfo)

            val fragment = FolderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Registered as a property so registration happens while the fragment is created, which the
     * activity result API requires before it is started.
     */
    private val fileVersionLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    refresh()
                }
            }

    private fun openSingleFileFromCallback(
            fragment: FolderFragment,
            stat: PropStat,
            addedTime: Long
    ) {
        fragment.openSingleFile(stat)
    }

    private fun downloadItems(fetcher: PropStatBaseItemFetcher<PropStat>) {
        fileTaskViewModel
                .doDownload(requireContext(), fetcher)
    }

    private fun initPhotoHideViewModel() {
        // All collectors run inside one coroutine on the fragment's lifecycleScope, so they stop
        // together when that scope ends.
        lifecycleScope.launch {
            // filterNotNull skips null emissions, so only real events trigger a refresh or a
            // toast.
            hiddenPhotoViewModel.onSetHiddenFolderSuccess.filterNotNull()
                    .onEach { refresh() }
                    .launchIn(this)
            hiddenPhotoViewModel.onUnhidePhotoSuccess.filterNotNull()
                    .onEach { refresh() }
                    .launchIn(this)
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull()
                    .onEach { Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show() }
                    .launchIn(this)
            hiddenPhotoViewModel.onSetHiddenFolderError.filterNotNull()
                    .onEach { Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show() }
                    .launchIn(this)
            hiddenPhotoViewModel.onSetHiddenPhotoError
                    .onEach { Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show() }
                    .launchIn(this)
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull()
                    .onEach { refresh() }
                    .launchIn(this)
            hiddenPhotoViewModel.showProgressView
                    .onEach { if (it) showProgress() else hideProgress() }
        }
    }

    private fun showCreateFolderDialog() {
        AlertHelper.showInputFolderNameToCreateAlert(activity as BaseActivity, { folderName ->
            createFolder(
                    this, folderName
            )
        })
        Nds.event(ndsScreen, ndsCategory, "newfolder")
    }

    private fun showUnhideFolderDialog(array: SparseArray<PropStat>) {
        // Uses the view lifecycle scope, so the dialog is not shown once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            fun dismissUnHideDialog(fragment: FolderFragment) {
                fragment.hiddenPhotoViewModel.removeUnHideDialog()
            }

            fun applyUnhideSelection(fragment: FolderFragment, array: SparseArray<PropStat>) {
                fragment.unhideFolders(array)
            }

            // When the view model says the confirmation need not be shown, the folders are
            // unhidden at once with no dialog.
            if (hiddenPhotoViewModel.shouldShowUnhideDlg()) {
                HiddenDialogs.showUnhideFolderAlertDialog(
                        requireContext(),
                        { dismissUnHideDialog(this@FolderFragment) },
                        { applyUnhideSelection(this@FolderFragment, array) })
            } else {
                unhideFolders(array)
            }
        }
    }

    private fun enterFileAddMode() {
        // Any checked items are cleared on entering file-add mode, and filter and pull-to-refresh
        // are turned off while sorting stays on.
        fetcher2.uncheckAll()
        binding.topFolderToolbar.filter.isEnabled = false
        binding.topFolderToolbar.sort.isEnabled = true
        binding.swipeRefreshLayout.isEnabled = false
        changeableAdapter.listMode = ListMode.FILE_ADD
        // The whole list is rebound because the list mode changes how every row is drawn.
        changeableAdapter.notifyDataSetChanged()
        hideEditModeLayout()
    }

    private fun enterCopyMode(fragment: FolderFragment) {
        // 3072 is the request code of the copy folder picker
        fragment.startFolderPicker(3072)
    }

    private fun launchIntentFromMenu(fragment: FolderFragment, intent: Intent, view: View?) {
        fragment.startActivity(intent)
    }

    private fun retryRefresh(fragment: FolderFragment, view: View) {
        fragment.refresh()
    }

    private fun showEmptyView() {
        val emptyView = binding.emptyView
        // The view is reset first because the branches below set only some fields and would
        // otherwise keep values from an earlier state.
        emptyView.resetViews()
        binding.emptyView.visibility = View.VISIBLE

        // The order of checks matters: a folder matching several flags gets the first branch, so
        // the vault case wins over every other.
        if (folderInfo.isVaultFolder) {
            emptyView.setDrawable(R.drawable.no_locked_file)
            emptyView.setText(R.string.zeropage_lockedfolder)
            emptyView.setTextColor(R.color.font_main)
            emptyView.setDescription(R.string.zeropage_lockedfolder_desc)
            emptyView.setButton(R.string.upload_file)
            emptyView.setButton2(R.string.move_frommyfiles)
        } else if (folderInfo.isSharedLinkRoot || folderInfo.isShareRoot) {
            emptyView.setDrawable(R.drawable.no_shared_file)
            emptyView.setText(getString(R.string.zeropage_sharedfiles))
            emptyView.setButton(null)
        } else if (folderInfo.isFavorite) {
            emptyView.setDrawable(R.drawable.no_files)
            emptyView.setText(getString(R.string.zeropage_favorites_files))
            emptyView.setButton(null)
        } else if (isRecentFileOff) {
            emptyView.setDrawable(R.drawable.no_files)
            emptyView.setText(getString(R.string.recent_off))
            emptyView.setButton(R.string.recent_off_settings)
        } else if (folderInfo.isRecentUpdate) {
            emptyView.setDrawable(R.drawable.no_files)
            emptyView.setText(getString(R.string.recent_update_nofile))
            emptyView.setButton(getString(R.string.upload_file))
        } else if (folderInfo.isRecentOpen) {
            emptyView.setDrawable(R.drawable.no_files)
            emptyView.setText(getString(R.string.recent_open_nofile))
            emptyView.setButton(getString(R.string.upload_file))
        } else if (folderInfo.isMusicFolder) {
            emptyView.setDrawable(R.drawable.no_music_file)
            emptyView.setText(getString(R.string.zeropage_musicfiles))
            emptyView.setButton(null)
        } else if (folderInfo.isHiddenFolder) {
            emptyView.setDrawable(R.drawable.no_images)
            emptyView.setText(getString(R.string.hiddenphotoalbum_zeropage))
            emptyView.setButton(null)
        } else {
            emptyView.setDrawable(R.drawable.no_files)
            emptyView.setText(getString(R.string.folder_no_file_title))
            // 접근 권한 없는 폴더경우
            if (DriveConstants.Ownership.isReadOnly(folderInfo.folderShareInfo.ownership)) {
                emptyView.setButton(null)
            } else {
                emptyView.setButton(getString(R.string.upload_file))
            }
        }
        emptyView.setOnButtonClickListener { view -> onEmptyViewButtonClick(this, view) }
        // The second button is set only in the vault branch, yet its listener is always attached.
        emptyView.setOnButton2ClickListener { view -> onMoveFilesClick(this, view) }

        // The invite title stays visible when a folder link title is shown or the adapter still
        // has items.
        binding.folderLinkList.inviteTitle.visibility =
                if (binding.folderLinkList.folderLinkTitle.visibility == View.VISIBLE || changeableAdapter.itemCount > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        val topFolderToolBar = binding.topFolderToolbar
        // List change, sort and filter are all turned off while the list is empty.
        topFolderToolBar.changeList.isEnabled = false
        topFolderToolBar.sort.isEnabled = false
        topFolderToolBar.filter.isEnabled = false
        // The toolbar is hidden for movie, document, share root and music folders even when empty.
        topFolderToolBar.root.visibility = if (folderInfo.isMovie
                || folderInfo.isDoc
                || folderInfo.isShareRoot
                || folderInfo.isMusicFolder
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun showNetworkErrorEmptyView(errorCode: Int) {
        val emptyView = binding.emptyView
        // The button on the error view retries by refreshing the fragment.
        emptyView.setError(errorCode)
        emptyView.setOnButtonClickListener { view -> retryRefresh(this, view) }

        emptyView.visibility = View.VISIBLE
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener { refreshFragment(this) }
    }

    private fun startEncryptDialog(position: Int) {
        EncryptActivity.startActivity(
                this,
                if (fetcher2.isEncrypted(position)) {
                    EncryptActivity.DialogMode.DECRYPT
                } else {
                    EncryptActivity.DialogMode.ENCRYPT
                },
                fetcher2.getHref(position),
                fetcher2.getResourceKey(position)
        )
    }

    private fun openSingleFileAction(fragment: FolderFragment, stat: PropStat, addedTime: Long) {
        fragment.openSingleFile(stat)
    }

    private fun onFileMenuItemClick(
            type: BottomListMenuType?,
            position: Int,
            menu: FileMenuBottomSheetDialogFragment
    ) {
        // Checked items are cleared first, so an action that calls setChecked below works on
        // exactly the one tapped row and never on an earlier selection.
        fetcher2.clearCheckedItems()
        // A position with no item ends the handler before any event is logged or any action
        // starts.
        val item = fetcher2.getItem(position) ?: return
        when (type) {
            BottomListMenuType.SHARE -> {
                Nds.event(ndsScreen, ndsCategory, "share")
                if (checkVaultLocked()) {
                    return
                }
                // A shared folder and a plain folder both open the file menu for the row instead
                // of sharing directly; only a file reaches doShare.
                if (item.isShared(activity) && item.isFolder) {
                    createFileMenu(position)?.showDialog(childFragmentManager)
                    return
                }
                if (fetcher2.isFolder(position)) {
                    createFileMenu(position)?.showDialog(childFragmentManager)
                    return
                }
                // doShare works on checked items, so the row is checked just before the call.
                fetcher2.setChecked(position, true)
                doShare()
            }
            BottomListMenuType.DOWNLOAD -> {
                Nds.event(ndsScreen, ndsCategory, "down")
                if (checkVaultLocked()) {
                    return
                }
                // The download goes ahead only inside this callback, after the shared quota check
                // for the item's resource key has run.
                taskLimitViewModel.checkSharedOverQuota(item.getResourceKey(), item.isShared(activity)) {
                    handleFileMenuSelection(this, position, menu)
                }
            }
            BottomListMenuType.RENAME -> {
                Nds.event(ndsScreen, ndsCategory, "rename")
                if (checkVaultLocked()) {
                    return
                }
                // activity is read once into a local, so the null check and the call see the same
                // value.
                val activity = activity
                if (activity != null) {
                    fileTaskViewModel.doRename(activity, position, fetcher2)
                }
            }
            BottomListMenuType.DELETE -> {
                Nds.event(ndsScreen, ndsCategory, "delete")
                // deleteSelectedItems reads the checked set, which holds only this row after the
                // clear above.
                fetcher2.setChecked(position, true)
                deleteSelectedItems()
            }
            BottomListMenuType.PROTECT, BottomListMenuType.UNPROTECT -> {
                // PROTECT and UNPROTECT share one branch; the logged event follows the item's
                // current protected state, and doProtect is called either way.
                if (fetcher2.isProtected(position)) {
                    Nds.event(ndsScreen, ndsCategory, "favorite_off")
                } else {
                    Nds.event(ndsScreen, ndsCategory, "favorite_on")
                }
                fileTaskViewModel.doProtect(activity as BaseActivity, position, fetcher2)
            }
            BottomListMenuType.OPEN_WITH -> {
                Nds.event(ndsScreen, ndsCategory, "view_otherapps")
                // The file is opened in another app only after the quota check calls back; the
                // shared flag comes from fetcher2 here, not from the item.
                taskLimitViewModel.checkOverQuota(item.getResourceKey(), fetcher2.isShared(activity)) {
                    downloadAndOpenFile(this, position)
                }
            }
            BottomListMenuType.COPY -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                if (checkVaultLocked()) {
                    return
                }
                fetcher2.setChecked(position, true)
                // 3072 is the copy picker request code, the same value enterCopyMode passes, and
                // 9326 below is the move picker, so the picker result can be told apart by code.
                startFolderPicker(3072)
            }
            BottomListMenuType.MOVE -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                fetcher2.setChecked(position, true)
                startFolderPicker(9326)
            }
            BottomListMenuType.ENCRYPT, BottomListMenuType.DECRYPT -> {
                Nds.event(ndsScreen, ndsCategory, "encrypt")
                startEncryptDialog(position)
            }
            BottomListMenuType.ADD_SHORTCUT -> {
                Nds.event(ndsScreen, ndsCategory, "shortcut")
                onItemSelected(position)
            }
            BottomListMenuType.REMOVE_SHARED_LINK -> {
                Nds.event(ndsScreen, ndsCategory, "remove")
                fetcher2.setChecked(position, true)
                showDialog(DialogType.RemoveSharedLinkFolderConfirm)
            }
            BottomListMenuType.EXIT_SHARE -> {
                // This event is logged under its own screen name instead of ndsScreen.
                Nds.event("SharedToMeDetailList", ndsCategory, "exit")
                fetcher2.setChecked(position, true)
                exitSharedDetail()
            }
            BottomListMenuType.HIDE -> {
                Nds.event(ndsScreen, ndsCategory, "hide")
                hiddenPhotoViewModel.removeHidePhotoRedDot()
                // Folders and photos take different hide paths: a folder is identified by resource
                // key, a photo by resource number.
                if (item.isFolder) {
                    showHideFolderDialog(item.resourceKey)
                    return
                }
                confirmHidePhoto(item.resourceNo)
            }
            BottomListMenuType.UNHIDE -> {
                Nds.event(ndsScreen, ndsCategory, "show")
                if (item.isFolder) {
                    // The unhide dialog takes a SparseArray, so a single folder is wrapped at key
                    // 0 to reuse the multi-selection path.
                    val array = SparseArray<PropStat>()
                    array.put(0, item)
                    showUnhideFolderDialog(array)
                    return
                }
                showUnhidePhotoAlert(item.resourceNo)
            }
            BottomListMenuType.VERSION -> {
                Nds.event("AllFile", ndsCategory, "version")
                // The launcher refreshes the list only when the version screen returns RESULT_OK.
                fileVersionLauncher.launch(
                        FileVersionActivity.newIntent(requireContext(), item.resourceKey, fetcher2.isVault)
                )
            }
            else -> {
            }
        }
    }
}
