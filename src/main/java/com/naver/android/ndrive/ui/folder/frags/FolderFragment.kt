package com.naver.android.ndrive.ui.folder.frags

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.FileListDragSelectReceiver
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.folder.TaskLimitViewModel
import com.naver.android.ndrive.ui.folder.frags.my.FilePropertyViewModel
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumListViewModel
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoViewModel
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.pick.MakeFolderViewModel
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R
import timber.log.Timber

class FolderFragment : NDriveBaseFragment() {

    private var overwriteDialog: OverwriteConfirmDialog? = null
    private val newFeaturePrefs by lazy { createNewFeaturePreferencesRepository() }

    companion object {
        const val EXTRA_FOLDER_INFO = "extra_folder_info"
        const val REQCODE_FOLDER_SHARE_INFO = 1029

        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            return FolderFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(EXTRA_FOLDER_INFO, folderInfo)
                arguments = bundle
            }
        }
    }

    private var vaultStatus: VaultStatus? = null
    private val mainTabViewModel: MainTabViewModel by activityViewModels()
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val taskLimitViewModel: TaskLimitViewModel by viewModels()
    private val shareAlbumViewModel: ShareAlbumListViewModel by viewModels()
    private val folderSharedInfoViewModel: FolderSharedInfoViewModel by viewModels()
    private val filePropertyViewModel: FilePropertyViewModel by viewModels()
    private val linkSharedViewModel: LinkSharedViewModel by viewModels()
    private val vaultViewModel: VaultViewModel by viewModels(
        factoryProducer = { getVaultViewModelFactory() }
    )

    private val makeFolderViewModel: MakeFolderViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    private val binding by lazy { FolderRecyclerFragmentBinding.inflate(layoutInflater) }
    private var folderFragmentListener: FolderFragmentListener? = null
    private var mainTabInterface: MainTabInterface? = null
    private var fetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(count: Int) {
            Timber.d("onFetchComplete()")
            // Fetch callbacks can arrive after the fragment is detached or the activity is
            // finishing; touching the binding or dialogs then would act on a dead screen, so the
            // callback returns early.
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
            if (fetcher.isVault && folderInfo.resourceKey == "root") {
                // The vault root is opened with a placeholder key; take the real key from the fetcher
                folderInfo.resourceKey = fetcher.resourceKey
            }
            folderFragmentListener?.onItemCountChanged()

            // With zero items no later complete callback is relied on to clear the spinner, so
            // progress and the refresh indicator are stopped here before the empty view is shown.
            if (fetcher.itemCount == 0) {
                hideProgress(fetcher.type.name)
                binding.swipeRefreshLayout.isRefreshing = false
                showEmptyView()
            } else {
                updateToolbarState()
            }
        }

        override fun onFetchAllComplete() {
            Timber.d("onFetchAllComplete()")
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
            changeableAdapter.notifyDataSetChanged()
            binding.swipeRefreshLayout.isRefreshing = false
            hideProgress(fetcher.type.name)
        }

        override fun onFetchComplete() {
            Timber.d("onFetchComplete()")
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
            changeableAdapter.notifyDataSetChanged()
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Clamp target is the last loaded index; with 8 items it is 7, so a list showing
                // position 9 after a shrink scrolls back to 7. On an empty list it is -1, and the
                // scroll only runs if the last visible position is 0 or more.
                val lastItemPosition: Int = fetcher.itemCount - 1
                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPosition > lastItemPosition) {
                    binding.recyclerView.scrollToPosition(lastItemPosition)
                }
            }
            binding.swipeRefreshLayout.isRefreshing = false
            hideProgress(fetcher.type.name)
            folderFragmentListener?.updateActionBar()
        }

        // Unlike the other callbacks this one has no attached check, so it also runs while the
        // fragment is detached.
        override fun onFetchError(errorCode: Int, message: String?) {
            Timber.d("onFetchError() errorCode=%s, message=%s", errorCode, message)
            hideProgress(fetcher.type.name)
            showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message)
            // A negative count is read as "nothing loaded yet", so only then does the error
            // replace the list with the network error view; a list that already holds items keeps
            // them and only gets the dialog.
            if (fetcher.itemCount < 0) {
                showNetworkErrorEmptyView(errorCode)
            }
        }
    }

    /**
     * Throws if the fragment was not created through createFragment or the arguments lack the
     * folder info.
     */
    private val folderInfo: FolderInfo by lazy {
        val folderInfo = requireArguments().getParcelable<FolderInfo>(EXTRA_FOLDER_INFO)
            ?: error("folderInfo is nothing")
        folderInfo
    }

    /**
     * Built once, on first access, from the arguments; sort and key settings are copied from
     * folderInfo only at that moment, so later edits to folderInfo do not reach the fetcher except
     * through the vault root sync in onCountChange.
     */
    val fetcher: PropStatBaseItemFetcher<PropStat> by lazy {
        // Checked items are cleared before the fetcher exists, so a newly opened folder starts
        // with no carried-over selection.
        clearCheckedCheckedItemsKeepCounts()
        val fetcherType = folderInfo.fetcherType
        Timber.d("mItemFetcher item type: %s", fetcherType.name)
        val fetcher = when (fetcherType) {
            FetcherType.MY_FOLDER -> FolderItemFetcher().apply { fold.memo = null }
            FetcherType.SHARED -> MySharedFolderItemFetcher().apply { fold.memo = null }
            FetcherType.RECYCLE -> RecycleItemFetcher().apply { fold.memo = null }
            FetcherType.ALBUM -> AlbumFolderFetcher().apply { this.accountIndex = folderInfo.accountIndex }
            FetcherType.VAULT -> VaultFetcher()
            FetcherType.VAULT_ALBUM -> VaultAlbumFetcher().apply { this.accountIndex = folderInfo.accountIndex }
            FetcherType.VAULT_AUTO -> VaultAutoFetcher().apply { this.accountIndex = folderInfo.accountIndex }
            // The vault shared list reuses the shared folder fetcher and only differs by the vault
            // flag, which onCountChange reads to decide on the root key swap.
            FetcherType.VAULT_SHARED -> MySharedFolderItemFetcher().apply {
                isVault = true
                fold.memo = null
            }

            FetcherType.SHARED_MEMBER -> MemberSharedFolderFetcher().apply {
                fold.memo = null
            }

            else -> PropStatBaseItemFetcher()
        }
        fetcher.apply {
            isStarredItem = folderInfo.isStarredItem
            resourceKey = folderInfo.resourceKey
            path = folderInfo.path
            sortParameter = getSortParameter(folderInfo)
        }
    }
    /**
     * The adapter depends on the fetcher, so reading it forces the fetcher to be created first.
     */
    val changeableAdapter: ChangeableListAdapter by lazy {
        val sortParameter = fetcher.sortParameter
        val type = fetcher.type
        // Only the shared list sorted by count gets the adapter built with properties; every other
        // combination uses the plain constructor.
        if (sortParameter.type == SortType.COUNT && type == FetcherType.SHARED) {
            ChangeableListAdapter(properties, context)
        } else {
            ChangeableListAdapter(context)
        }
    }
    private val shareAlbumListAdapter: ShareAlbumListAdapter by lazy {
        ShareAlbumListAdapter(
            requireContext(),
            fetcher.resourceKey
        ).apply {
            onItemClickListener = SharedAlbumItemOnClickListener { sharedAlbum: SharedAlbum ->
                showProgress("sharedAlbum")
                shareAlbumViewModel.startAlbumByShare(sharedAlbum)
            }
            onAlbumClickListener = AlbumItemOnClickListener { photoAlbum: Album ->
                showProgress("photoAlbum")
                shareAlbumViewModel.startAlbumByAlbum(photoAlbum)
            }
        }
    }
    private val linkListAdapter: ListAdapter<LinkModel, LinkViewHolder> by lazy {
        LinkListAdapter(requireContext(), mMultiLineMetaText).apply {
            onMenuItemClickListener = LinkOnMenuItemClickListener { pos, action ->
                handleLinkMenuAction(pos, action)
            }
        }
    }
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy { createDragSelectTouchListener() }
    private val editMenuController by lazy { createEditMenuController(this) }
    /**
     * Launchers are registered in property initializers so registration happens before the
     * fragment is created, as the Activity Result API requires.
     */
    private val shareResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onShareResult(it) }
    private val linkSharedFolderResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onLinkSharedFolderResult(it) }
    private val fileVersionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultRefresh(it) }

    /**
     * When a child folder is already shared, the user must confirm, and confirming always starts
     * sharing in reshare mode regardless of the reshare argument; with no shared child the
     * caller's flag is passed through unchanged.
     */
    private fun confirmReshareIfChildShared(stat: PropStat, reshare: Boolean, childFolderShared: Boolean) {
        if (childFolderShared) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.dialog_message_child_folder_is_already_shared_reshare))
                .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                    startMemberShareActivity(stat, true)
                }
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .show()
        } else {
            startMemberShareActivity(stat, reshare)
        }
    }

    private fun observeShareAlbums() {
        shareAlbumViewModel.apply {
            // The title, the album strip and the file title are shown or hidden together, so an
            // empty album list leaves no stray header.
            shareAlbums.observe(viewLifecycleOwner) { items ->
                shareAlbumListAdapter.setItems(items)
                shareAlbumListAdapter.notifyDataSetChanged()
                binding.shareAlbumList.shareAlbumTitleLayout.isVisible = items.isNotEmpty()
                binding.shareAlbumList.shareAlbumRecyclerView.isVisible = items.isNotEmpty()
                binding.shareAlbumList.folderFileTitle.isVisible = items.isNotEmpty()
            }

            startAlbumDetail.observe(viewLifecycleOwner) {
                openUserAlbumAndRun(it)
            }

            onFail.observe(viewLifecycleOwner) {
                showPhotoError(it)
            }
        }

        // Add space between album items
        val horizontalSpacingDp = 16
        val firstSpacingDp = 12
        val lastSpacingDp = 16
        // Values are in dp: 12 before the first album, 16 between albums and 16 after the last.
        val decoration = HorizontalSpaceItemDecoration(
            context,
            horizontalSpacingDp,
            firstSpacingDp,
            lastSpacingDp,
        )
        binding.shareAlbumList.shareAlbumRecyclerView.adapter = shareAlbumListAdapter
        // Each call adds another decoration, so calling this twice on the same view would double
        // the spacing.
        binding.shareAlbumList.shareAlbumRecyclerView.addItemDecoration(decoration)
    }

    private fun setupRecyclerView() {
        changeableAdapter.setItemFetcher(fetcher)
        // The fast scroller is linked to the list before its scroll listener is added, so the
        // first scroll events already have a list to follow.
        binding.fastScroller.recyclerView = binding.recyclerView
        binding.fastScroller.hideBubble()
        binding.recyclerView.addOnScrollListener(binding.fastScroller.scrollListener)
        // Item animations are turned off, so repeated full data set refreshes redraw rows without
        // running animations.
        binding.recyclerView.itemAnimator = null
        initScrollListener()
        notifyDataSetChanged()
    }

    private fun openStatAfterEditMode(stat: PropStat) {
        // The stat is opened only after edit mode has been exited, so the selection UI is not left
        // active over the opened item.
        runAfterExitingEditMode {
            openStatOrLinkRoot(stat)
        }
    }

    private fun createDragSelectTouchListener(): GestureDragSelectTouchListener {
        val recyclerView: RecyclerView = binding.recyclerView

        val dragSelectReceiver = FileListDragSelectReceiver(object : FileListDragSelectReceiver.DataListener {
            override fun getItemFetcher(): PropStatBaseItemFetcher<*> {
                return fetcher
            }

            // Drag selection is active in any list mode other than normal.
            override fun isSelectMode(): Boolean {
                return !changeableAdapter.listMode.isNormalMode
            }

            // Both the item and its header are refreshed, and the listener gets the new checked
            // count, so header check state and toolbar stay in step with the drag.
            override fun updateUI(clickType: Int) {
                Nds.event(ndsScreen, ndsCategory, "select")
                changeableAdapter.notifyItemAndHeaderChanged(clickType)
                folderFragmentListener?.onCheckedItem(fetcher.checkedCount)

                refreshCheckedState()
            }
        })

        return GestureDragSelectTouchListener.create(recyclerView, dragSelectReceiver)
    }
}
