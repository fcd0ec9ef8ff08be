package com.naver.android.ndrive.ui.folder.frags

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.changeablelist.ChangeableListAdapter
import com.naver.android.ndrive.ui.changeablelist.item.ChangeableViewHolder
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.folder.frags.favoite.FavoriteFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType
import com.naver.android.ndrive.ui.folder.frags.my.MyFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.recent.RecentRootFolderFragment
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumListAdapter
import com.naver.android.ndrive.ui.folder.frags.share.ShareRootFolderFragment
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.music.playlist.MusicAddListActivity
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils

/**
 * Screen that lists the items of one folder described by folderInfo. fetcher2 supplies the items
 * and check state, and changeableAdapter shows them in NORMAL or EDIT list mode.
 */
class FolderFragment : NDriveBaseFragment() {

    var folderFragmentListener: FolderFragmentListener? = null
    var mainTabInterface: MainTabInterface? = null
        private set

    val ndsScreen: String
        get() = folderInfo.screenKey

    /**
     * Analytics category is built from two things: the view mode (list or thumbnail) and whether
     * the adapter is in edit mode. Any other view mode counts as thumbnail.
     */
    val ndsCategory: String
        get() =
            if (listViewMode == ViewMode.LIST_VIEW) {
                if (changeableAdapter.listMode.isEditMode) "edit_list" else "nor_list"
            } else {
                if (changeableAdapter.listMode.isEditMode) "edit_thumb" else "nor_thumb"
            }

    private var fetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onStart() {
            logger.info("log_uri", "onStart >")
        }

        override fun onError(e: MyboxException) {
            logger.info("log_uri", "onError >" + e.statusCode)
            showFetchResult(e, e.statusCode)
        }

        // In normal mode the listener is always told zero checked items, whatever checkedCount the
        // fetcher reports. That keeps a leftover check state from reaching the toolbar outside
        // edit mode.
        override fun onSuccess(isReset: Boolean, itemCount: Int, checkedCount: Int) {
            logger.info("log_uri", "onSuccess > isReset : $isReset")
            changeableAdapter.notifyItemRangeChanged()
            showFetchResult(null, itemCount)
            (fetcher2.getCheckCallback() as? FetchCheckCallback)?.let {
                val treeLimitResult = fetcher2.checkListSizeLimit(it.availableMaxSize, it.sizeLimitResultMaxCount)
                folderFragmentListener?.onItemTreeSizeExceededLimit(fetcher2.getCheckCallback().getCheckType(), treeLimitResult)
            }
            if (isNormalMode()) {
                folderFragmentListener?.onCheckedItem(0)
            } else {
                folderFragmentListener?.onCheckedItem(checkedCount)
            }
            refreshCheckedState()
            folderFragmentListener?.onRefreshCompleted()
            logger.debug("list is refreshed. from base fragment")
        }
    }

    private val shareResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (!isAdded) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult
            // Refresh happens only when the share screen sets NEED_UPDATE. The unread count below
            // is reset even when nothing changed.
            if (data.getBooleanExtra(NsPageConstDefine.NEED_UPDATE, false)) {
                fileTaskViewModel.refreshToCheckUrls(data.getStringExtra(NsPageConstDefine.REQUEST_URL))
                fileTaskViewModel.refreshToCheckFiles(PropStat.fromIntent(data, NsPageConstDefine.NDRIVE_ITEM))

                requireArguments().getParcelableValue<FileMoreTaskInfo>(Deliver.FILE_MORE_TASK)?.let { task ->
                    if (task.path == folderInfo.folderPath && task.isShared == folderInfo.isShared) {
                        logger.debug("shareResultLauncher => resume task : ${task.path}")
                        resumeFileMoreActionHandler()
                    }
                }
            }

            viewModel.setUnReadNo(0L)
        }

    private fun createShareAlbumAdapter(): ShareAlbumListAdapter {
        return ShareAlbumListAdapter().apply {
            onItemClickEvent.observe(viewLifecycleOwner) { album -> openShareAlbum(this@FolderFragment, album) }
        }
    }

    private fun createChangeableAdapter(): ChangeableListAdapter {
        val activity = activity

        // The adapter gets a null activity when the host is not a BaseActivity.
        return ChangeableListAdapter(activity as? BaseActivity, object : ChangeableViewHolder.ItemClickHandler {
            override fun onHeaderClick(position: Int) {
                changeableAdapter.notifyDataSetChanged()
                folderFragmentListener?.onCheckedItem(fetcher2.checkedCount)
                refreshCheckedState()
            }

            override fun onItemClick(position: Int) {
                // In NORMAL mode a tap opens the item. In any other mode a tap toggles its check
                // and updates the header and the checked count.
                if (changeableAdapter.listMode == ListMode.NORMAL) {
                    if (!fetcher2.isFolder(position)) {
                        if (folderInfo.isSharedLinkRoot) {
                            // Files under a shared-link root open through their link properties.
                            // The item is dropped silently if the position no longer resolves to
                            // an item.
                            goToLinkRootFile(fetcher2.getItem(position) ?: return)
                        } else {
                            val item = fetcher2.getItem(position) ?: return
                            // The file opens only from the callback, so it opens only after the
                            // shared quota check calls it back.
                            taskLimitViewModel.checkSharedOverQuota(item.resourceKey, item.isShared(this@FolderFragment.activity)) {
                                openFile(position)
                            }
                        }
                    } else {
                        openFolderAt(position)
                    }
                    Nds.event(ndsScreen, ndsCategory, "tap")
                } else {
                    Nds.event(ndsScreen, ndsCategory, "select")
                    fetcher2.toggleChecked(position)
                    changeableAdapter.notifyItemAndHeaderChanged(position)
                    folderFragmentListener?.onCheckedItem(fetcher2.checkedCount)

                    refreshCheckedState()
                }
            }

            override fun onItemLongClick(position: Int): Boolean {
                if (changeableAdapter.listMode == ListMode.NORMAL) {
                    Nds.event(ndsScreen, ndsCategory, "longpress")
                    onEditMode()
                }

                // Drag selection starts from the pressed position in every mode. In NORMAL mode
                // edit mode is switched on first so the drag can check items.
                dragSelectTouchListener.setIsActive(true, position)

                return true
            }

            override fun onInviteAcceptClick(position: Int) {
                // Accepting an invite requires share agreement. Without it, the user is sent to
                // the agreement screen and no accept request is made, but the event is still
                // logged.
                val prefs: UserPreferences = UserPreferences.getInstance(context)
                if (!prefs.isShareAgree) {
                    startShareAgreementActivity()
                } else {
                    fetcher2.getOwnerId(position)?.let {
                        fileTaskViewModel.requestAcceptShareFolder(it, fetcher2.getShareNo(position))
                    }
                }
                Nds.event(ndsScreen, ndsCategory, "acceptshare")

            }

            override fun onInviteDeclineClick(position: Int) {
                // If the owner id is missing, neither the decline request nor its analytics event
                // is sent.
                fetcher2.getOwnerId(position)?.let {
                    fileTaskViewModel.requestRejectShareFolder(it, fetcher2.getShareNo(position))
                    Nds.event(ndsScreen, ndsCategory, "declineshare")
                }
            }

            override fun onMoreMenuClick(position: Int) {
                createFileMenuSheet(position)?.showDialog(childFragmentManager)
                Nds.event(ndsScreen, ndsCategory, "more")
            }
        })
    }

    /**
     * The callback is registered before any load so the first fetch result is delivered. An empty
     * fetcher always reloads. A non-empty one reloads from scratch only when the stored sort type
     * differs from the one it last used, so cached items stay when the sort is unchanged.
     */
    fun initItemFetcher() {

        fetcher2.addCallback(fetchCallback)
        val sortType = loadSortType()
        fetcher2.setSortType(sortType)

        if (fetcher2.itemCount <= 0) {
            loadItems(fetcher2.type.name, true)
        } else {
            if (fetcher2.sortType != sortType) {
                fetcher2.removeAll()
                loadItems(fetcher2.type.name, true)
            }
        }
    }

    fun notifyDataSetChanged() {
        // Posted to the RecyclerView so the empty view is updated after pending layout work has
        // run.
        binding.recyclerView.post { updateEmptyView(this) }
    }

    fun doDelete() {
        fileTaskViewModel.doDelete(activity as BaseActivity, fetcher2, folderInfo.type)
    }

    fun doShare() {
        val sparseArray = fetcher2.checkedItems
        // Folders cannot go through the share sheet. A single checked folder opens its file menu
        // instead, and any selection containing a folder with more than one item does nothing.
        if (FileChecker.isFolderChecked(fetcher2.checkedItems)) {
            if (fetcher2.checkedCount == 1) {
                createFileMenu(sparseArray.keyAt(0))?.showDialog(childFragmentManager)
                Nds.event(ndsScreen, ndsCategory, "share")
            }
            return
        }
        val bundle = Bundle()
        bundle.putSparseParcelableArray("argument_items_to_share", sparseArray)
        bundle.putBoolean("is_vault", fetcher2.isVault)
        // Share number and owner id are added only for items in a shared folder, so the sheet can
        // tell shared items from the user's own.
        if (fetcher2.isShared(context)) {
            bundle.putLong("share_no", fetcher2.shareNo)
            bundle.putString("owner_id", fetcher2.ownerId)
        }
        val dialog = ShareBottomSheetDialogFragment().apply {
            arguments = bundle
        }
        dialog.itemClickEvent.observe(viewLifecycleOwner) { item ->
            logShareEvent(item)
        }
        // Share actions are collected for as long as the view lifecycle lasts, not only while the
        // dialog is showing.
        viewLifecycleOwner.launchRepeatOnLifecycle { dialog.sharedFlow.collect { event -> handleShareAction(event.index, event.isAcceptable) } }
        dialog.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun startLinkShareActivity(prop: PropStat, useContact: Boolean) {
        shareResultLauncher.launch(
            CreateAndManageShareActivity.createIntent(
                context,
                CreateAndManageShareViewPagerAdapter.TYPE.LINK,
                prop,
                useContact
            )
        )
    }

    private fun startMemberShareActivity(prop: PropStat, isEditMode: Boolean) {
        shareResultLauncher.launch(
            if (ItemProperties.SharedInfo.isShareRootFolder(prop.sharedInfo)) {
                CreateAndManageShareActivity.createIntent(
                    context,
                    CreateAndManageShareViewPagerAdapter.TYPE.MEMBER,
                    prop.resourceKey,
                    prop.href,
                    prop.shareNo,
                    prop.ownerId,
                    false,
                    false,
                    isEditMode,
                    false,
                    false
                )
            } else {
                CreateAndManageShareActivity.createIntent(
                    context,
                    CreateAndManageShareViewPagerAdapter.TYPE.MEMBER,
                    prop.resourceKey,
                    prop.href,
                    null,
                    null,
                    false,
                    false,
                    isEditMode,
                    false,
                    false
                )
            }

        )
    }

    private fun updateToolbarState() {
        binding.emptyView.isVisible = false
        binding.folderLinkList.inviteTitle.visibility =
            if (binding.folderLinkList.folderLinkTitle.isVisible || changeableAdapter.itemCount > 0) View.VISIBLE else {
                View.GONE
            }
        binding.topFolderToolbar.root.visibility = View.VISIBLE
        binding.topFolderToolbar.changeList.isEnabled = true
        binding.topFolderToolbar.filter.isEnabled = isNormalMode()

        // In the music add-list screen, sorting is allowed until something is checked. Everywhere
        // else sorting requires normal mode.
        if (activity is MusicAddListActivity) {
            binding.topFolderToolbar.sort.isEnabled = !fetcher2.hasChecked()
        } else {
            binding.topFolderToolbar.sort.isEnabled = isNormalMode()
        }
    }

    val currentFolderInfo: FolderInfo
        get() = folderInfo

    val titleName: String
        get() {
            // The trailing slash is removed first so getName returns the last segment. For
            // example, "/a/b/" becomes "/a/b", which gives "b". The root "/" gives an empty name.
            val name = FilenameUtils.getName(StringUtils.removeEnd(folderInfo.folderPath, "/"))
            // The vault root path is checked before the name so it always shows the localized
            // locked-folder title.
            if (folderInfo.folderPath == "/.vault/") {
                return getString(R.string.locked_folder_menu)
            }
            if (!name.isNullOrEmpty()) {
                return name
            }
            // An empty name means a root. A shared root takes its title from the last segment of
            // the share name. Otherwise the stored title is used.
            if (folderInfo.isShared) {
                return FilenameUtils.getName(
                    FilenameUtils.getName(StringUtils.removeEnd(folderInfo.folderShareInfo.shareName, "/"))
                )
            }
            return folderInfo.titleName
        }

    private fun onFilterSelected(fragment: FolderFragment, filterType: FilterType) {
        fragment.updateFilterView(filterType)
        fragment.applyFilter(filterType)
    }

    private fun dismissFilterPopup(fragment: FolderFragment, s: Unit) {
        fragment.binding.topFolderToolbar.filter.selectedListPopupWindow.dismiss()
    }

    private fun openShareAlbum(fragment: FolderFragment, shareAlbum: GetAShareAlbumResponse.ShareAlbum?) {
        fragment.shareAlbumListViewModel
            .getAlbumAndStartDetailActivity(shareAlbum?.albumId, shareAlbum?.shareKey)
    }

    fun goToLinkRootFile(item: PropStat, isEditMode: Boolean = false) {
        // A missing urlSharedKey is passed as an empty string.
        linkSharedViewModel.getFileAndLinkProperty(item.resourceKey, item.urlSharedKey ?: "") { result, response ->
            onLinkPropertyLoaded(item, this, isEditMode, result, response)
        }
    }

    fun goToRootPath() {
        // Only the four known root parents produce an intent. With any other parent, nothing is
        // started.
        var intent: Intent? = null
        val fragment = parentFragment
        if (fragment is ShareRootFolderFragment) {
            intent = MainTabActivity.createIntent(requireContext(), MainTabType.SHARE_FILE)
            intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
            // The sharing extra is the opposite of the current folder's shared flag.
            intent.putExtra("sharing", !folderInfo.isShared)
        } else if (fragment is MyFolderRootFragment) {
            intent = MainTabActivity.createIntent(requireContext(), MainTabType.FILE)
        } else if (fragment is FavoriteFolderRootFragment) {
            intent = MainTabActivity.createIntent(requireContext(), MainTabType.FILE)
            intent.putExtra(
                "folder_type",
                FolderInfo("/", "", ItemFetchManager.ItemType.PROTECTED, "", resources.getString(R.string.favorite))
            )
        } else if (fragment is RecentRootFolderFragment) {
            intent = MainTabActivity.createIntent(requireContext(), MainTabType.FILE)
            intent.putExtra(
                "folder_type",
                FolderInfo("/", "", ItemFetchManager.ItemType.RECENT_UPDATE, "", resources.getString(R.string.favorite))
            )
        }
        intent?.let {
            it.putExtra("extraShowBanner", false) // rootPath로 가야할 때 baner 제거
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(it)
        }
    }

    fun gotoParentFolder(): Boolean {
        // Removes the last path segment and its slash. For example, "/a/b/" becomes "/a/". The
        // result is computed before the root check but only used past it.
        val parentPath = RegExUtils.removePattern(folderInfo.folderPath, "[^/]+/$")
        // Returning false at the start root lets the caller handle back itself.
        if (isStartRoot()) {
            return false
        }
        Nds.event(ndsScreen, ndsCategory, "parent")
        val parentKey = resolveParentKey(parentPath)
        // The code assumes resolveParentKey returns a key for any non-root path. A null here
        // throws.
        filePropertyViewModel.getFile(parentKey!!, folderInfo.isVaultFolder) { response ->
            openChildFolder(parentKey, this, parentPath, response)
        }
        return true
    }

    fun isEditMode(): Boolean = changeableAdapter.listMode == ListMode.EDIT

    fun isNormalMode(): Boolean = changeableAdapter.listMode == ListMode.NORMAL

    fun isRecentFileOff(): Boolean {
        val prefs = UserPreferences.getInstance(activity)
        // True when the folder is a recent list whose matching preference is off. Recent uploads
        // follow useRecentUpload and recently opened items follow useRecentAccess.
        return folderInfo.isRecentUpdate && !prefs.useRecentUpload ||
            folderInfo.isRecentOpen && !prefs.useRecentAccess
    }

    fun isStartRoot(): Boolean = currentFolderInfo.isStartRoot

    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("extra_folder_info", folderInfo)
            val fragment: Fragment = FolderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
