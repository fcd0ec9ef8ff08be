package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.FilterPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.FilterFilePopupWindow
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType
import com.naver.android.ndrive.ui.folder.frags.model.FolderShareInfo
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumMoreActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.setAccessibilityRole
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class FolderFragment : NDriveBaseFragment() {

    companion object {

        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            return FolderFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable("extra_folder_info", folderInfo)
                }

                arguments = bundle
            }
        }
    }

    var folderFragmentListener: FolderFragmentListener? = null

    private val shareResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refresh()
            }
        }

    // 편집 모드라면 편집 모드를 끝낸 뒤 실행한다. 선택된 항목이 있으면 먼저 확인을 받는다.
    private fun runAfterExitingEditMode(function: () -> Unit) {
        // Exiting edit mode while items are checked needs confirmation; the action runs only after
        // the user confirms. With nothing checked, the mode is left at once and the action runs
        // immediately.
        if (isEditMode() && getFetcher2().checkedCount > 0) {
            confirmExitEditMode {
                folderFragmentListener?.changeNormalMode()
                function()
            }
            // Returning here keeps the action from running twice, once now and once from the
            // confirm callback.
            return
        }
        if (isEditMode()) {
            folderFragmentListener?.changeNormalMode()
        }
        function()
    }

    // 다운로드 메뉴 선택 시 빈 폴더면 안내하고, 아니면 다운로드를 시작한다.
    private fun onDownloadSelected(position: Int, dialog: FileMenuBottomSheetDialogFragment) {
        // The item is marked checked before downloading, so startDownload acts on this position.
        getFetcher2().setChecked(position, true)
        // An empty folder gives nothing to download. The toast is shown unless
        // shouldSkipNoFileToast says to suppress it, and no download starts.
        if (getFetcher2().isFolder(position) && dialog.isFolderEmpty()) {
            if (!shouldSkipNoFileToast()) {
                ToastUtils.toast(R.string.download_nofile, 1)
            }
        } else {
            startDownload()
        }
    }

    private fun showUnhidePhotoAlertDialog(fileId: Long? = null) {
        // Without a file id there is nothing to unhide, so no dialog is shown.
        if (fileId == null) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // When the dialog is not wanted, the photo is unhidden directly without asking.
            if (!getHiddenPhotoViewModel().shouldShowUnhideDlg()) {
                getHiddenPhotoViewModel().unhidePhoto(fileId)
                return@launch
            }
            HiddenDialogs.showUnhidePhotoAlertDialog(
                requireContext(),
                { getHiddenPhotoViewModel().removeUnHideDialog() },
                { getHiddenPhotoViewModel().unhidePhoto(fileId) },
            )
        }
    }

    private fun createFolderWithName(folderName: String) {
        getMakeFolderViewModel().makeFolder(getFetcher2().resourceKey, folderName)
    }

    /**
     * 공유앨범 리스트 초기화
     */
    private fun initShareAlbumList() {
        // The shared album list is visible only at the sharing root and only when hosted by
        // MainTabActivity.
        binding.shareAlbumList.root.visibility = if (getFolderInfo().isSharingRoot && activity is MainTabActivity) View.VISIBLE else View.GONE

        observeShareAlbums()

        binding.shareAlbumList.moreView.setOnClickListener {
            runAfterExitingEditMode { openShareAlbumMore() }
        }
        binding.shareAlbumList.moreView.setAccessibilityRole()
    }

    // 선택한 파일을 내려받아 다른 앱으로 연다.
    private fun openWithOtherApp(position: Int) {
        FileOpenHelper.downloadFileAndStartActionViewActivity(activity as NDriveBaseActivity, getFetcher2().getItem(position) as PropStat)
    }

    /**
     * Checked and fetch state are cleared before the shared albums and link folders are reloaded.
     */
    private fun setupViews() {
        resetCheckedState()
        resetFetchState()
        refreshShareAlbums()
        refreshLinkFolderList()
    }

    // 하위 폴더 정보를 만들어 해당 폴더로 이동한다.
    private fun openChildFolder(resourceKey: String?, href: String?, response: GetFileResponse) {
        val info: FolderInfo
        // An empty, null or "root" key falls to the else branch. That branch uses resourceKey!!,
        // so a null key throws there, while an empty key or "root" passes through unchanged.
        if (!resourceKey.isNullOrEmpty() && resourceKey != "root") {
            if (getFolderInfo().isSharedLinkFolder) {
                // Trailing "/" is removed first so the name is the last path segment: "/a/b/c/"
                // becomes "/a/b/c", and the name is "c". Applying getName a second time to "c"
                // still gives "c". href must be non-null here or the !! throws.
                val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(href!!, "/")))
                info = FolderInfo(getFolderInfo().startRootPath, resourceKey, getFolderInfo().type, href, name, getFolderInfo().folderShareInfo)
            } else {
                val result = response.result
                val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(href!!, "/")))
                // Owner, ownership, owner name and share number come from the response's
                // memberShare and fall back to "" or 0L when it is absent. Only the share name is
                // kept from the current folder.
                val folderShareInfo = FolderShareInfo(
                    result.memberShare?.ownerId ?: "",
                    result.memberShare?.ownership ?: "",
                    getFolderInfo().folderShareInfo.shareName,
                    0L,
                    0L,
                    result.memberShare?.ownerName ?: "",
                    result.memberShare?.shareNo ?: 0L,
                )
                info = FolderInfo(getFolderInfo().startRootPath, resourceKey, getFolderInfo().type, href, name, folderShareInfo)
            }
        } else {
            // Share info is only carried into the child when the fetcher reports a shared or
            // URL-shared folder; otherwise the child starts with an empty FolderShareInfo.
            val folderShareInfo = if (!getFetcher2().isShared(activity) && !getFetcher2().isUrlShared) {
                FolderShareInfo()
            } else {
                getFolderInfo().folderShareInfo
            }
            val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(href!!, "/")))
            info = FolderInfo(getFolderInfo().startRootPath, resourceKey!!, getFolderInfo().type, href, name, folderShareInfo)
        }
        folderFragmentListener?.goToChildFolder(info, false)
    }

    /**
     * 공유 해지
     */
    private fun exitSharedDetail() {
        val stats: List<PropStat> = getFetcher2().getCheckedItems().toList()
        val SIZE: Int = stats.size
        // More than one checked item uses the multi-item confirm with the count. A single item
        // uses its name, and none shows no dialog.
        if (SIZE > 1) {
            showDialog(DialogType.UnshareMultiSharedFolderConfirm, SIZE.toString())
        } else {
            val stat: PropStat? = stats.firstOrNull()
            if (stat != null) {
                showDialog(DialogType.UnshareSharedFolderConfirm, stat.name)
            }
        }
    }

    private fun logShareEvent(type: ShareBottomSheetType) {
        when (type) {
            is ShareBottomSheetType.Blog -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "blog")
            }
            is ShareBottomSheetType.Mail -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "mail")
            }
            is ShareBottomSheetType.Cafe -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "cafe")
            }
            is ShareBottomSheetType.UrlShare -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "shareurl")
            }
            is ShareBottomSheetType.UrlRemove -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "cancelurl")
            }
            is ShareBottomSheetType.ShareAlbum -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "share_album")
            }
            is ShareBottomSheetType.OgqPhotoBook -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "share_OGQphotobook")
            }
            is ShareBottomSheetType.External -> {
                Nds.event(getNdsScreen(), getNdsCategory(), "app")
            }
        }
    }

    private fun hideEditModeLayout() {
        binding.editModeLayout.root.visibility = View.GONE
    }

    /**
     * 전체 공유 앨범 페이지로 이동
     */
    private fun openShareAlbumMore() {
        Nds.event("Shared", getNdsCategory(), "share_album_more")
        ShareAlbumMoreActivity.startActivity(this)
    }

    private fun showFilterPopup() {
        val type: ItemFetchManager.ItemType = getFetcher2().getType()
        val prevFilter: FilterType = FilterPreferences.getFilter(type)
        val filterFilePopupWindow = FilterFilePopupWindow(activity as AppCompatActivity, getFolderInfo().type)
        filterFilePopupWindow.showAsDropDown(binding.topFolderToolbar.filter, prevFilter, getNdsScreen(), getNdsCategory())
        // The filter view reflects the stored filter while the popup is open.
        updateFilterView(prevFilter)
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        filterFilePopupWindow.favoriteFilterType.observe(viewLifecycleOwner) { favoriteFilterType -> onFilterSelected(favoriteFilterType) }
        filterFilePopupWindow.dismissPopup.observe(viewLifecycleOwner) {
            onFilterPopupDismissed()
        }
        Nds.event(getNdsScreen(), getNdsCategory(), "filter")
    }

    /**
     * 폴더 / 파일 선택(file picker) 시작
     *
     * @param requestCode
     */
    private fun startFolderPicker(requestCode: Int) {
        // A request code of 9326 opens the picker for moving; any other code opens it for copying.
        val intent: Intent = if (requestCode == 9326) {
            // When isVaultUpgradeRequired holds, the move picker is limited to the user's own
            // folders.
            if (isVaultUpgradeRequired()) {
                FolderPickerActivity.createIntent(activity, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE)
            } else {
                FolderPickerActivity.createIntentForMove(activity, getFetcher2(), getFolderInfo().needDefaultSortType(), getFolderInfo().folderShareInfo.urlRootResourceKey)
            }
        } else {
            FolderPickerActivity.createIntentForCopy(activity, getFetcher2(), getFolderInfo().needDefaultSortType())
        }
        // The tag lets the picker attribute its events to this copy/move flow.
        intent.putExtra("nds_tag", "AllFileCopyMoveLocation")
        // The result returns through onActivityResult with the same requestCode, which tells move
        // and copy apart.
        startActivityForResult(intent, requestCode)
    }

    // 공유 설정 화면 또는 공유 정보 화면을 연다
    private fun handleShareAction(pos: Int, isSingle: Boolean) {
        // Sharing is blocked until the user has agreed to the sharing terms; the agreement screen
        // is opened instead.
        if (!UserPreferences.getInstance(context).isShareAgree) {
            startShareAgreementActivity()
            return
        }

        // Blocked tasks show a notice and stop before any share screen opens.
        if (FileChecker.shouldBlockTask(requireContext(), getFolderInfo().type, getFetcher2())) {
            TaskBlockedDialogOpener.showTaskNotice(activity, getNdsScreen())
            return
        }

        // For a share root, an already shared item opens its shared info and an unshared one opens
        // the member share setup.
        if (getFetcher2().isShareRootFolder(pos)) {
            (getFetcher2().getItem(pos) as PropStat?)?.let { stat ->
                val sharedInfoIntent = if (getFetcher2().isShared(context, pos)) {
                    FolderSharedInfoActivity.createIntent(context, stat)
                } else {
                    CreateAndManageShareActivity.createIntent(
                        context,
                        CreateAndManageShareViewPagerAdapter.TYPE.MEMBER,
                        stat,
                        false,
                        isSingle
                    )
                }
                // Launching through shareResultLauncher refreshes the list only when the screen
                // returns RESULT_OK.
                shareResultLauncher.launch(sharedInfoIntent)
            }
        } else {
            // An item that is itself shared uses its own href, share number and owner. If instead
            // the current folder is shared, the fetcher's path and share values are used.
            if (getFetcher2().isShared(context, pos)) {
                (getFetcher2().getItem(pos) as PropStat?)?.let { stat ->
                    getFileTaskViewModel().setParentInfoAndShowDlg(stat.href, stat.shareNo, stat.ownerId)
                }
            } else if (getFetcher2().isShared(context)) {
                getFileTaskViewModel().setParentInfoAndShowDlg(getFetcher2().path, getFetcher2().shareName, getFetcher2().shareNo, getFetcher2().ownerId)
            } else {
                (getFetcher2().getItem(pos) as PropStat?)?.let { stat ->
                    if (stat.isShareSubFolder) {
                        getFileTaskViewModel().setParentInfoAndShowDlg(stat.href, stat.shareNo, stat.ownerId)
                    } else {
                        // Plain items first check for shared subfolders; the answer decides how
                        // confirmReshare proceeds.
                        getFileTaskViewModel().requestCheckSubFolder(stat.resourceKey) { hasChildShare ->
                            confirmReshare(stat, isSingle, hasChildShare)
                        }
                    }
                }
            }
        }
    }
}
