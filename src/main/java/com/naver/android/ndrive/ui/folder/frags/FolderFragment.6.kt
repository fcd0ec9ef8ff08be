package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.prefs.FilterPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuCreateHelper
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.FolderShareInfo
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumListAdapter
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumListViewModel
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.shortcut.ShortcutInfo
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R

class FolderFragment : NDriveBaseFragment() {

    var folderFragmentListener: FolderFragmentListener? = null

    private var mainTabInterface: MainTabInterface? = null

    private var vaultStatus: VaultStatus? = null

    /**
     * 현재 folder의 공유 앨범 리스트 관리를 위한 viewModel을 필요 시점에 생성
     */
    private val shareAlbumViewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ShareAlbumListViewModel::class.java]
    }
    private val shareAlbumViewModel get() = shareAlbumViewModelDelegate.value

    private val shareAlbumListAdapterDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ShareAlbumListAdapter()
    }
    private val shareAlbumListAdapter get() = shareAlbumListAdapterDelegate.value

    private fun initTopLayout() {
        binding.topFolderToolbar.folderAdd.visibility = if (folderInfo.needMakeFolder()) View.VISIBLE else View.GONE
        binding.topFolderToolbar.sort.visibility = if (folderInfo.needSortBtn()) View.VISIBLE else View.GONE
        binding.topFolderToolbar.filter.visibility = if (folderInfo.needFilterBtn()) View.VISIBLE else View.GONE

        // The saved filter is applied only when the filter button is visible, using the fetcher
        // type as the preference key.
        if (folderInfo.needFilterBtn()) {
            updateFilterView(FilterPreferences.getFilter(fetcher.type))
        }
        binding.topFolderToolbar.sort.setViewInfo(getString(loadSortType().stringResId))

        if (folderInfo.needListTypeBtn()) {
            if (listViewMode == ViewMode.LIST_VIEW) {
                binding.topFolderToolbar.changeList.setImageResource(R.drawable.mobile_icon_20_gridview)
                binding.topFolderToolbar.changeList.contentDescription =
                    getString(R.string.description_grid_view)
            } else {
                binding.topFolderToolbar.changeList.setImageResource(R.drawable.mobile_icon_20_listview)
                binding.topFolderToolbar.changeList.contentDescription =
                    getString(R.string.description_list_view)
            }
        } else {
            // This branch runs only when needListTypeBtn() is false, so the button always becomes
            // INVISIBLE here; INVISIBLE keeps its space in the toolbar, unlike GONE.
            binding.topFolderToolbar.changeList.visibility =
                if (folderInfo.needListTypeBtn()) View.VISIBLE else View.INVISIBLE
        }

        binding.topFolderToolbar.folderAdd.setOnClickListener {
            if (checkVaultLocked()) return@setOnClickListener

            taskLimitViewModel.checkSharedOverQuota(fetcher.resourceKey, fetcher.isShared(activity)) {
                showCreateFolderAlert()
            }
        }

        binding.topFolderToolbar.changeList.setOnClickListener {
            toggleViewMode()
        }
        ViewCompat.setAccessibilityDelegate(binding.topFolderToolbar.sort, AccessibilityRoleDelegate(null))
        binding.topFolderToolbar.sort.setOnClickListener {
            showSortPopup()
        }
        binding.topFolderToolbar.filter.setOnClickListener {
            showFilterPopup()
        }

        // Recent items get a 10dp top margin on the top layout; the other three margins are reset
        // to 0.
        if (folderInfo.isRecent()) { // 최근항목
            val params = binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, Utils.dpToPx(context, 10f), 0, 0)
            binding.topLayout.layoutParams = params
        }
    }

    private fun resetCheckedState() {
        fetcher.clearCheckedItems()
        // Checked items are always cleared, but the listener and checked view are refreshed only
        // outside normal mode.
        if (!isNormalMode) {
            folderFragmentListener?.onCheckedItem(fetcher.checkedCount)
            refreshCheckedState()
        }
    }

    private fun countOverQuotaItems(): Int {
        val overQuotaItems = fetcher.checkedItems.toList()
            .filter { it.isOverQuota }
        return overQuotaItems.size
    }

    private fun handleUploadIntent() {
        val intent = activity?.intent
        if (intent?.getBooleanExtra("open_upload_bottom_sheet", false) == true) {
            folderFragmentListener?.showTaskUploadBtn()
            // The extra is removed after handling so a later recreation or re-check of the same
            // activity intent does not open the upload sheet a second time.
            intent.removeExtra("open_upload_bottom_sheet")
        }
    }

    /**
     * 보관함 롤업 상태인지 확인
     *
     * @return 롤업 상태인 경우 true, 아닌 경우 false
     */
    private fun checkVaultLocked(): Boolean {
        // When an upgrade is required the alert is shown and true is returned; callers stop their
        // action on true, as folderAdd does.
        val isVaultUpgradeRequired = isVaultUpgradeRequired()
        if (isVaultUpgradeRequired) {
            VaultDialogHelper.showVaultStatusAlertDialog(context, childFragmentManager, vaultStatus, getNdsScreen())
        }
        return isVaultUpgradeRequired
    }

    private fun createFileMenuSheet(position: Int): FileMenuBottomSheetDialogFragment? {
        val item = fetcher.getItem(position) as? PropStat ?: return null
        val fileMenuSheet = FileMenuBottomSheetDialogFragment()
        fileMenuSheet.setVisibleMenuList(
            FileMenuCreateHelper(activity as Activity, fetcher, position).getMenuList(),
        )
        // Returns null when the helper yields no menu for this position, so callers must handle a
        // null sheet as well as a non-PropStat item.
        if (fileMenuSheet.isMenuEmpty) {
            return null
        }

        // The link property view is shown only for files at the shared link root folder, not for
        // folders there.
        fileMenuSheet.setNeedLinkPropertyView(
            folderInfo.type == ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER && item.isFile,
        )
        fileMenuSheet.item = item
        fileMenuSheet.clickResult.observe(this) { type ->
            // 링크 루트 파일은 링크 삭제 외의 메뉴 전에 비밀번호 확인
            if (item.linkRootFile && type != BottomListMenuType.URL_SHARED_REMOVE) {
                linkSharedViewModel.checkPasswd(item.urlSharedKey, item.resourceKey, { sharKey, linkProperty ->
                    showLinkPasswordDialog(sharKey, true) { inputPasswd ->
                        linkSharedViewModel.decreaseAccessCount(linkProperty.resourceKey, inputPasswd) {
                            handleFileMenuAction(type, position, fileMenuSheet)
                        }
                    }
                }, { _, linkProperty ->
                    linkSharedViewModel.decreaseAccessCount(linkProperty.resourceKey, null) {
                        handleFileMenuAction(type, position, fileMenuSheet)
                    }
                })
            } else {
                handleFileMenuAction(type, position, fileMenuSheet)
            }
        }
        // Cancelling the sheet unchecks the item that was checked when it opened; touch is
        // re-enabled on every status change, cancel or not.
        fileMenuSheet.showStatus.observe(this) { status ->
            if (status == FileMenuBottomSheetDialogFragment.SHOW_STATUS_CANCEL) {
                fetcher.uncheckItem(position, true)
                refreshCheckedState()
            }
            fetcher.isTouchable = true
        }
        return fileMenuSheet
    }

    private fun resolveParentKey(parent: String): String? {
        // With no parent key an empty string is returned instead of null, which is distinct from
        // "root".
        if (fetcher.parentKey == null) {
            return ""
        }
        // Paths "/.vault/" in a vault fetcher and "/" in MY_FOLDER map to the literal key "root";
        // any other path falls back to the fetcher's parent key.
        return when {
            // parentPath 가 .vault인 경우 root 리소스 키
            "/.vault/" == parent && fetcher.isVault -> "root"
            // parentPath 가 / 인 경우 root 리소스 키
            "/" == parent && fetcher.type == ItemFetchManager.ItemType.MY_FOLDER -> "root"
            else -> fetcher.parentKey
        }
    }

    private fun bindMainTabInterface() {
        if (activity is MainTabInterface) mainTabInterface = activity as MainTabInterface
    }

    private fun showEditMode() {
        binding.editModeLayout.root.apply {
            visibility = View.VISIBLE
            refreshCheckedState()
        }
    }

    private fun createLinkListAdapter(): LinkListAdapter {
        return LinkListAdapter().apply {
            onItemClick.observe(viewLifecycleOwner) {
                Nds.event(getNdsScreen(), getNdsCategory(), "shared_link_tap")
                withPropStat(it!!)
            }
        }
    }

    /**
     * 다른 화면으로 이동시킬 지 결정하는 팝업 생성
     */
    private fun showGotoAnotherPageDialog(onPositive: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.notice_goto_another_page))
            .setPositiveButton(R.string.description_move) { _, _ -> onPositive() }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    private fun handleEmptyViewButtonClick() {
        folderFragmentListener?.onClickEmptyViewButton()
    }

    private fun showHideFolderDialog(name: String) {
        // An empty name shows no dialog.
        if (name.isEmpty()) return
        HiddenDialogs.showHideFolderAlertDialog(requireContext()) {
            hideSelectedFolder(name)
        }
    }

    private fun observeViewModels() {
        makeFolderViewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) showProgressDelayed(false) else hideProgress()
        }
        makeFolderViewModel.onSuccess.observe(viewLifecycleOwner) { (first, second) ->
            exitSelectionMode(first, second)
        }
        makeFolderViewModel.onError.observe(viewLifecycleOwner) {
            showCreateFolderError(it.first, it.second, it.third)
        }
    }

    private fun observeVaultStatus() {
        vaultViewModel.vaultStatus.observe(viewLifecycleOwner) {
            vaultStatus = it
        }
    }

    private fun checkMusicAdd() {
        if (folderInfo.isMusicAdd()) {
            enterFileAddMode()
        }
    }

    private fun createShortcutInfo(position: Int, sharedInfo: String? = null): ShortcutInfo {
        return ShortcutInfo(
            resourceKey = fetcher.getResourceKey(position),
            href = fetcher.getHref(position),
            sharedInfo = sharedInfo ?: fetcher.getSharedInfo(position),
            shareNo = fetcher.getShareNo(position),
            ownerId = fetcher.getOwnerId(position),
            ownerIdx = fetcher.getOwnerIdx(position),
            ownerIdc = fetcher.getOwnerIdc(position),
            subPath = fetcher.getSubPath(position),
            sharedFolderName = fetcher.shareName,
            itemType = fetcher.getOwnership(position),
            linkRootKey = (fetcher.getItem(position) as? PropStat)?.urlSharedKey.orEmpty(),
        )
    }

    /**
     * ShareFolder에서 사용할 공유사용자 관련 정보에 대한 값 객체 생성
     */
    private fun createFolderShareInfo(item: PropStat): FolderShareInfo {
        // Shared root folders and link-shared items use their own name; other items use the name
        // of the shared folder that contains them.
        val folderName =
            if (item.isSharedRootFolder(context) || item.isLinkShared) item.name else item.sharedFolderName

        val ownerId = item.ownerId.orEmpty()
        val ownership = item.ownership.orEmpty()
        val name = folderName.orEmpty()
        val ownerIdx = item.ownerIdx
        val ownerIdc = item.ownerIdc
        // The owner from folderInfo wins when it is non-empty; otherwise the item's owner name, or
        // its masked owner id, is used.
        val ownerNick =
            if (folderInfo.folderShareInfo.owner?.isNotEmpty() == true) folderInfo.folderShareInfo.owner else item.getOwnerNameOrOwnerIdWithMasking()
        val shareNo = item.shareNo
        val shareInfo = item.sharedInfo

        // URL 공유
        val urlRootResourceKey = folderInfo.folderShareInfo.urlRootResourceKey
        val urlSharedKey = item.urlSharedKey

        return FolderShareInfo(
            ownerId = ownerId,
            ownership = ownership,
            name = name,
            ownerIdx = ownerIdx,
            ownerIdc = ownerIdc,
            ownerNick = ownerNick,
            shareNo = shareNo,
            shareInfo = shareInfo,
            sharedUrlLinkKey = urlSharedKey,
            urlRootResourceKey = urlRootResourceKey,
        )
    }

    private fun handleMoveFilesClick() {
        Nds.event(getNdsScreen(), getNdsCategory(), "zero_movefiles")
        folderFragmentListener?.onSelectMoveBtn(folderInfo)
    }

    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            // The fragment reads its FolderInfo back under "extra_folder_info", so the key must
            // match the one used on the reading side.
            val bundle = Bundle()
            bundle.putParcelable("extra_folder_info", folderInfo)

            val fragment: Fragment = FolderFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
