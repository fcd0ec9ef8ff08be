package com.naver.android.ndrive.ui.folder.frags

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.data.preferences.getNewFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.CheckTaskLimitActionHelper
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse
import com.naver.android.ndrive.prefs.ViewPropertyPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.shortcut.ShortcutHelper
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import timber.log.Timber

@StabilityInferred(parameters = 0)
class FolderFragment() : NDriveBaseFragment() {

    var folderFragmentListener: FolderFragmentListener? = null

    private var vaultStatus : VaultStatus? = null
    /**
     * Registered as a property initializer so the launcher exists before the fragment is started;
     * only result code 4321 from the link-shared folder screen triggers a reload, and any other
     * result leaves the list unchanged.
     */
    private val linkSharedFolderResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 4321) {
            refresh()
        }
    }
    // region MORE
    /* 더보기 메뉴 */
    /**
     * 링크공유 멤버공유 메뉴 선택 결과 처리
     */
    private fun handleMemberMenuClick(fragment: FolderFragment, position: Int, type: BottomListMenuType?) {
        // A null item at this position ends the handler before any menu action runs, so no share,
        // unshare or link action fires for a missing row.
        val item = fragment.fetcher2!!.getItem(position) as PropStat? ?: return
        when (type) {
            BottomListMenuType.INVITE_MEMBER -> {
                fragment.handleShareAction(position, true)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "invitemember")
            }

            BottomListMenuType.MANAGE_MEMBER -> {
                fragment.handleShareAction(position)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "managemember")
            }

            BottomListMenuType.UNSHARE -> {
                // The share number is stored on the view model before the confirm dialog opens, so
                // the later cancel-sharing call reads it from there instead of from the dialog.
                fragment.folderSharedInfoViewModel.setShareNo(item.shareNo)
                fragment.showDialog(DialogType.UnshareSharingFolderConfirm, item.name)
            }

            BottomListMenuType.SHARE_URL -> {
                fragment.checkSubFolderAndOpen(item)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "shareurl")
            }

            BottomListMenuType.REMOVE_LINK -> {
                fragment.linkSharedViewModel.deleteLink(fragment.linkSharedViewModel.resourceKey, item)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "remove")
            }

            else -> {}
        }
    }

    /* 메뉴가 취소되면 일반 모드에서는 선택 해제 */
    private fun handleMemberMenuShowStatus(
        fragment: FolderFragment,
        position: Int,
        showStatus: BaseListBottomSheetDialogFragment.ShowStatus,
    ) {
        // Only a cancelled sheet in normal list mode clears the row's check; in edit mode the
        // selection is kept so the user can keep choosing items.
        if (showStatus == BaseListBottomSheetDialogFragment.ShowStatus.CANCEL
            && fragment.getChangeableAdapter().listMode == ListMode.NORMAL
        ) {
            fragment.fetcher2!!.setChecked(position, false)
            // Header is refreshed together with the item because the header reflects the checked
            // state.
            fragment.getChangeableAdapter().notifyItemAndHeaderChanged(position)
        }
    }

    private fun handleOrganizeMenuClick(fragment: FolderFragment, type: BottomListMenuType?) {
        when (type) {
            BottomListMenuType.COPY -> {
                // A locked vault stops copy before the task-limit check, so no copy mode starts
                // and no copy event is logged.
                if (fragment.checkVaultLocked()) return

                fragment.checkTaskLimit(CheckTaskLimitActionHelper.Type.COPY) { enterCopyMode(fragment) }

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "copy")
            }

            BottomListMenuType.MOVE -> {
                // 9326 is the request code the folder picker result is matched against for a move.
                fragment.startFolderPicker(9326)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "move")
            }

            BottomListMenuType.HIDE_PHOTO -> {
                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "hide")

                val checkedItems : SparseArray<PropStat> = fragment.fetcher2!!.checkedItems

                // Hide acts on the first checked item only; the menu offers hide or unhide only
                // when exactly one item is checked.
                if (checkedItems.size() > 0) {
                    val propStat = checkedItems.valueAt(0)
                    propStat?.run {
                        if (this.isFolder) {
                            val resourceKey: String = this.resourceKey
                            // Folders are hidden by resource key and files by resource number, so
                            // each branch passes a different identifier.
                            fragment.showHideFolderDialog(resourceKey)
                        } else {
                            fragment.confirmHidePhoto(this.resourceNo)
                        }
                    }
                }
            }

            BottomListMenuType.UNHIDE_PHOTO -> {
                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "show")

                val checkedItems : SparseArray<PropStat> = fragment.fetcher2!!.checkedItems
                if (checkedItems.size() > 0) {
                    val propStat = checkedItems.valueAt(0)
                    propStat?.run {
                        if (propStat.isFolder) {
                            // Folder unhide passes the whole checked set, while file unhide passes
                            // only the first item's resource number.
                            fragment.showUnhideFolderDialog(fragment.fetcher2!!.checkedItems)
                        } else {
                            fragment.showUnhidePhotoAlert(this.resourceNo)
                        }
                    }
                }
            }

            else -> {}
        }
    }
    // endregion
    private val listViewMode: ViewMode
        get() {
            // Vault folders and regular folders keep separate last-used view modes, so switching
            // in one does not change the other.
            val isVaultFolder = folderInfo.isVaultFolder
            val lastViewMode = ViewPropertyPreferences.getLastViewMode(context)
            return if (isVaultFolder) lastViewMode.vaultListViewMode else lastViewMode.fileListViewMode
        }
    // region ShortCut
    /* 단축키 생성하기 */
    private fun createShortcut(position: Int) {
        val shortcutInfo = getShortcutInfo(position)
        // 단축키 생성하기
        val shortcutHelper = ShortcutHelper(NaverNDriveApplication.getContext())
        shortcutHelper.createAndUpdateShortcut(shortcutInfo)
    }
    // endregion
    // region LinkFolder

    /* 링크 폴더 열기 */
    private fun openLinkSharedFolder(stat: PropStat) {
        val startIntent = LinkSharedFolderActivity.createIntent(activity, stat.resourceKey, stat.urlSharedKey)
        linkSharedFolderResultLauncher.launch(startIntent)
    }
    // endregion

    // region VAULT
    private val isVaultUpgradeRequired: Boolean
        get() {
            if (folderInfo.isVaultFolder) {
                // An upgrade is required only inside a vault folder and only for the pay or
                // upgrade states; a null status counts as not required.
                if (vaultStatus == VaultStatus.REQUIRE_PAY || vaultStatus == VaultStatus.REQUIRE_UPGRADE) {
                    return true
                }
            }

            return false
        }

    // endregion
    private fun onPasswordSubmitted(
        isFile: Boolean,
        fragment: FolderFragment,
        stat: PropStat,
        result: SharedLinkPropertyResponse.Result?,
        inputPasswd: String,
    ) {
        if (isFile) {
            // File links register access before the access count is decreased, matching the order
            // used when no password is needed.
            fragment.linkSharedViewModel.registerLinkAccess(stat.resourceKey ?: "", stat.urlSharedKey, stat.href, result?.shortUrl.orEmpty())
        }
        // The password entered by the user is sent with the access-count decrease; the file opens
        // from the callback only after it answers.
        fragment.linkSharedViewModel.decreaseAccessCount(stat.resourceKey, inputPasswd) {
            openSingleFileFromCallback(fragment, stat, it)
        }
    }
    private fun submitPassword(
        callback: (String) -> Unit,
        inputText: String,
        dialog: LinkPasswordDialog,
    ) {
        callback(inputText.toString())
        dialog.dismiss()
    }

    private fun showPasswordError(dialog: LinkPasswordDialog, failedCount : Int) {
        // Ten failures shows the blocked message; below that the count is shown out of ten, for
        // example "(3/10)".
        if (failedCount == 10) {
            dialog.errorMessage = dialog.getString(R.string.error_link_password_blocked)
        } else {
            dialog.errorMessage =
                dialog.getString(R.string.error_password_wrong) + " (" + failedCount + "/" + 10 + ")"
        }
    }

    private fun ignoreResult(s: String, b: Boolean?) {
        // do nothing
    }

    private fun createNewFeaturePreferencesRepository(): NewFeaturePreferencesRepository {
        return NewFeaturePreferencesRepository(getNewFeaturePreferencesDataStore(NaverNDriveApplication.getContext()))
    }

    // region onClick
    private fun onFavoriteClick(fragment: FolderFragment, view: View) {
        fragment.goToCollectType(FolderCollectType.FAVORITE)
    }

    private fun onRecentClick(fragment: FolderFragment, view: View) {
        fragment.goToCollectType(FolderCollectType.RECENT)
    }

    private fun onMusicClick(fragment: FolderFragment, view: View) {
        fragment.goToCollectType(FolderCollectType.MUSIC)
    }

    private fun onVideoClick(fragment: FolderFragment, view: View) {
        fragment.goToCollectType(FolderCollectType.VIDEO)
    }

    private fun onDocumentClick(fragment: FolderFragment, view: View) {
        fragment.goToCollectType(FolderCollectType.DOCUMENT)
    }

    private fun onPhotoFolderClick(fragment: FolderFragment, view: View) {
        fragment.goToCollectType(FolderCollectType.PHOTO_FOLDER)
    }
    // endregion

    // region ACTION

    private fun openCollectFolder(fragment: FolderFragment, type: FolderCollectType) {
        fragment.mainTabViewModel.setFileTabName(type.filterName)
        fragment.folderFragmentListener?.goToOtherFolder(type.folderInfo)
    }

    private fun goToCollectType(type: FolderCollectType) {
        runAfterExitingEditMode { openCollectFolder(this, type) }
    }

    private fun showOrganizeMenu() {
        val menuBottomSheetDialogFragment = OrganizeMenuBottomSheetDialogFragment()
        val menuList: MutableList<BottomListMenuType> = ArrayList()

        // Copy is offered only when downloads are not blocked for the folder's share.
        if (!folderInfo.folderShareInfo.blockedDownload) {
            menuList.add(BottomListMenuType.COPY)
        }
        // Move needs write permission, no read-only item selected, no member-shared root selected,
        // and the current folder must not be a shared or link-shared root.
        if (fetcher2!!.canWrite()) {
            if (!FileChecker.isReadOnlyChecked(fetcher2!!.checkedItems)) {
                if (!FileChecker.isMemberSharedRootFolderChecked(
                        NaverNDriveApplication.getContext(),
                        fetcher2!!.checkedItems
                    ) && !folderInfo.isSharedRoot && !folderInfo.isSharedLinkRoot
                ) {
                    menuList.add(BottomListMenuType.MOVE)
                }
            }
        }

        // region - photo hide & unhide
        if (!fetcher2!!.isVault && !fetcher2!!.isShared(requireContext()) && !fetcher2!!.isUrlShared) {
            if (fetcher2!!.checkedItems.size() == 1) {
                if (FileChecker.isPhotoHideChecked(requireContext(), fetcher2!!.checkedItems)) {
                    val checkedStat = fetcher2!!.checkedItems.valueAt(0)
                    if (checkedStat.isFolder) {
                        menuList.add(
                            if (checkedStat.isHidden) {
                                BottomListMenuType.UNHIDE_PHOTO
                            } else {
                                BottomListMenuType.HIDE_PHOTO
                            }
                        )
                    }
                }
            }
        }
        // endregion

        menuBottomSheetDialogFragment.setVisibleMenuList(menuList)
        // Observing with the view lifecycle owner stops menu results from reaching a destroyed
        // view.
        menuBottomSheetDialogFragment.clickResult.observe(viewLifecycleOwner) { type -> handleOrganizeMenuClick(this, type) }
        menuBottomSheetDialogFragment.showDialog(childFragmentManager)
    }
    // endregion

    private fun getLinkListAdapter(frag: FolderFragment): LinkListAdapter {
        return frag.createLinkListAdapter()
    }


    /* view mode 토글 */
    private fun toggleViewMode() {
        val lastViewMode = ViewPropertyPreferences.getLastViewMode(context)
        // Toggling flips between grid and list; any mode other than grid becomes grid.
        val newVireMode =
            if (getChangeableAdapter().viewMode == ViewMode.GRID_VIEW) ViewMode.LIST_VIEW else ViewMode.GRID_VIEW

        if (folderInfo.isVaultFolder) {
            lastViewMode.vaultListViewMode = newVireMode
        } else {
            lastViewMode.fileListViewMode = newVireMode
        }

        // The new mode is written to the preference object before the adapter is switched.
        toggleViewModeAction()

        if (newVireMode == ViewMode.LIST_VIEW) {
            Nds.event(ndsScreen, ndsCategory, "viewmode_list")
        } else {
            Nds.event(ndsScreen, ndsCategory, "viewmode_thumbnail")
        }
    }

    /* 빈 화면 갱신 */
    private fun updateEmptyView(fragment: FolderFragment) {
        // With no items the fetch count is reset and the empty view is left as it is.
        if(fragment.getChangeableAdapter().itemCount == 0) {
            fragment.resetFetchCount()
            return
        }

        fragment.binding.emptyView.visibility = View.GONE
        fragment.getChangeableAdapter().notifyDataSetChanged()
    }


    /* 팝업 제어하기 */
    private fun showUnshareSnackbar(fragment: FolderFragment, unit: Unit) {
        SnackbarUtils.make(
            fragment.coordinatorLayout,
            fragment.resources.getString(R.string.folder_invite_unshare)
        ).show()
        fragment.refresh()
    }

    private fun doCancelSharing() {
        folderSharedInfoViewModel.cancelSharing(folderSharedInfoViewModel.shareNo)
        // The observer is attached after the cancel request, and each call adds another observer
        // on the view lifecycle.
        folderSharedInfoViewModel.cancelSharing.observe(viewLifecycleOwner) { unit -> showUnshareSnackbar(this, unit) }

        viewLifecycleOwner.launchRepeatOnLifecycle {
            folderSharedInfoViewModel.showErrorDlg.collect { dialogType -> showDialog(dialogType) }
        }
    }

    private fun onLinkPropertyLoaded(
        stat: PropStat,
        fragment: FolderFragment,
        isFile: Boolean,
        result: SharedLinkPropertyResponse.Result?,
        fileResponse: GetFileResponse?,
    ) {
        // Without a file response nothing is opened and the link property result is dropped.
        if (fileResponse == null) {
            Timber.w("fileResponse == null. fileResponse=%s", fileResponse)
            return
        }
        // A missing link result is treated as not blocking downloads.
        stat.blockedDownload = result?.blockDownload ?: false


        // 추가 정보
        fileResponse.result.memberShare?.let { memberShare ->
            stat.ownership = memberShare.ownership
            stat.ownerId = memberShare.ownerId.orEmpty()
        } ?: run {
            stat.ownership = result?.ownership
            stat.ownerId = result?.ownerId
            stat.linkShareNo = result?.shareNo ?: 0
        }

        // (비즈) 링크 공유 비밀번호
        if (result?.hasPassword == true) {
            fragment.showLinkPasswordDialog(stat.urlSharedKey, stat.isFile) { inputPassword ->
                onPasswordSubmitted(isFile, fragment, stat, result, inputPassword)
            }
            return
        }

        if (isFile) {
            fragment.linkSharedViewModel.registerLinkAccess(
                stat.resourceKey ?: "",
                stat.urlSharedKey,
                stat.href,
                result?.shortUrl.orEmpty()
            )
            // For files, the single file is opened now and the access-count callback then runs as
            // well.
            fragment.openSingleFile(stat)
        }
        fragment.linkSharedViewModel.decreaseAccessCount(stat.resourceKey, null) {
            openSingleFileAction(fragment, stat, it)
        }

    }

    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val bundle = Bundle().apply {
                // The key "extra_folder_info" must match the one read back when the fragment
                // restores its folder info.
                putParcelable("extra_folder_info", folderInfo)
            }
            val fragment = FolderFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }
}
