/*
 * Shows the contents of one folder as a list or grid and runs the file actions started from it.
 * The FolderInfo passed in the arguments picks the fetcher, and that single fetcher holds the
 * loaded items, the sort order and the set of checked items. The fetcher reports through
 * fetchCallback, which refreshes ChangeableListAdapter, the empty view and the toolbar. The
 * adapter's list mode (normal, edit or file-add) decides whether a tap opens an item or toggles
 * its check. Checked items feed the edit and more menus, which hand copy, move, download, share,
 * delete and hide work to view models and action helpers. Their results return as LiveData, flows
 * or activity results, and most of these end in changeNormalMode and refresh; onViewCreated wires
 * it all up in a fixed order.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.music.MusicDataInfo
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.recycler.FileListDragSelectReceiver
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchAllCallback
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.core.databinding.FolderRecyclerFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.BaseFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.MusicCollectionItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.data.preferences.getNewFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.CheckTaskLimitActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.helper.LeaveMemberSharedFolderActionHelper
import com.naver.android.ndrive.helper.NaverOffice
import com.naver.android.ndrive.helper.RemoveUrlLinkedActionHelper
import com.naver.android.ndrive.helper.UnhideFolderActionHelper
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse
import com.naver.android.ndrive.prefs.FilterPreferences
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.prefs.ViewPropertyPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.agreement.ShareAgreementActivity
import com.naver.android.ndrive.ui.changeablelist.ChangeableListAdapter
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuCreateHelper
import com.naver.android.ndrive.ui.changeablelist.item.ChangeableViewHolder
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.FilterFilePopupWindow
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.dialog.OnDialogButtonClickListener
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.SortFilePopupWindow
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.fileversion.FileVersionActivity
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.folder.TaskLimitViewModel
import com.naver.android.ndrive.ui.folder.frags.favoite.FavoriteFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.folder.frags.model.FolderShareInfo
import com.naver.android.ndrive.ui.folder.frags.my.FilePropertyViewModel
import com.naver.android.ndrive.ui.folder.frags.my.MyFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.recent.RecentRootFolderFragment
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumListAdapter
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumListViewModel
import com.naver.android.ndrive.ui.folder.frags.share.ShareAlbumMoreActivity
import com.naver.android.ndrive.ui.folder.frags.share.ShareRootFolderFragment
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.folder.link.more.LinkSharedFolderMoreActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoViewModel
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.music.playlist.MusicAddListActivity
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.pick.MakeFolderViewModel
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import com.naver.android.ndrive.ui.shortcut.ShortcutHelper
import com.naver.android.ndrive.ui.shortcut.ShortcutInfo
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.ui.video.VideoPlayerActivity
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlin.Pair
import kotlin.Triple
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * 주요 역할 : 자원들의 목록을 화면에 보여주는 부분을 처리하는 역할
 */
class FolderFragment : NDriveBaseFragment() {

    /**
     * The overwrite dialog that is on screen, kept so onDialogClick can read its isAllChecked
     * choice when the user answers. Until showOverwriteDialog has run it is null, and the view
     * model calls then receive null for that flag.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null
    /**
     * Built on first use. refreshCheckedState reads the photo-book red-dot flag from it to decide
     * the NEW mark on the share menu.
     */
    private val newFeaturePrefs by lazy { createNewFeaturePreferencesRepository() }

    companion object {
        /**
         * Argument key shared by createFragment, which writes the FolderInfo, and the lazy
         * folderInfo, which reads it back.
         */
        const val EXTRA_FOLDER_INFO = "extra_folder_info"
        /**
         * onActivityResult handles this request code by clearing the checks; a result code of 1000
         * sends the user to the root path, and any other code only redraws the list.
         */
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

    /**
     * The latest value from vaultViewModel.vaultStatus. It stays null until the first emission, so
     * isVaultUpgradeRequired reports false until the status is known.
     */
    private var vaultStatus: VaultStatus? = null
    /**
     * Scoped to the activity so the file tab name set in openCollectFolder is seen by the activity
     * and its other fragments.
     */
    private val mainTabViewModel: MainTabViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It runs copy, move, delete, download, rename and share checks, and
     * it keeps the target folder and overwrite candidates between the request and the dialog
     * answers.
     */
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val taskLimitViewModel: TaskLimitViewModel by viewModels()
    private val shareAlbumViewModel: ShareAlbumListViewModel by viewModels()
    private val folderSharedInfoViewModel: FolderSharedInfoViewModel by viewModels()
    private val filePropertyViewModel: FilePropertyViewModel by viewModels()
    private val linkSharedViewModel: LinkSharedViewModel by viewModels()
    /**
     * Built through the factory in getVaultViewModelFactory, not the default one, so the view
     * model can get its constructor arguments.
     */
    private val vaultViewModel: VaultViewModel by viewModels(
        factoryProducer = { getVaultViewModelFactory() }
    )

    private val makeFolderViewModel: MakeFolderViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Inflated once with the fragment's layoutInflater and returned from every onCreateView, so
     * the same views and the decorations and listeners added to them persist for the fragment's
     * lifetime.
     */
    private val binding by lazy { FolderRecyclerFragmentBinding.inflate(layoutInflater) }
    /**
     * Assigned in onAttach from the parent fragment or the host context. It can stay null, so
     * every use goes through a safe call.
     */
    private var folderFragmentListener: FolderFragmentListener? = null
    private var mainTabInterface: MainTabInterface? = null
    /**
     * Registered with addCallback in initItemFetcher and again with setCallback in onResume, and
     * removed in onDetach. Three of its methods return early once the fragment is detached or the
     * activity is finishing; onFetchError does not check this.
     */
    private var fetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(count: Int) {
            Timber.d("onFetchComplete()")
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
            if (fetcher.isVault && folderInfo.resourceKey == "root") {
                // The vault root is opened with a placeholder key; take the real key from the fetcher
                folderInfo.resourceKey = fetcher.resourceKey
            }
            // Lets the parent update anything that depends on the item count, such as a title or a
            // counter, before this fragment redraws.
            folderFragmentListener?.onItemCountChanged()

            // A count of zero ends loading here: progress under the fetcher's tag is hidden, the
            // pull-to-refresh spinner stops and the empty view replaces the list. For a non-zero
            // count only the toolbar state changes, and the rows are redrawn when onFetchComplete
            // arrives.
            if (fetcher.getItemCount() == 0) {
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
            // Reached after a fetch of every page, such as the one checkAllItems requests. The
            // adapter is redrawn so rows fetched in that pass become visible.
            changeableAdapter.notifyDataSetChanged()
            binding.swipeRefreshLayout.isRefreshing = false
            hideProgress(fetcher.type.name)
        }

        override fun onFetchComplete() {
            Timber.d("onFetchComplete()")
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
            changeableAdapter.notifyDataSetChanged()
            // GridLayoutManager extends LinearLayoutManager, so this check holds in both view
            // modes. If the list shrank below the scrolled position the view is pulled back to the
            // last row. Example: the list held 30 rows with row 25 on screen and now holds 10, so
            // 25 > 9 and it scrolls to 9.
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val lastItemPosition: Int = fetcher.itemCount - 1
                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPosition > lastItemPosition) {
                    binding.recyclerView.scrollToPosition(lastItemPosition)
                }
            }
            binding.swipeRefreshLayout.isRefreshing = false
            hideProgress(fetcher.type.name)
            // The parent may show folder details in the action bar that change after a fetch.
            folderFragmentListener?.updateActionBar()
        }

        override fun onFetchError(errorCode: Int, message: String?) {
            Timber.d("onFetchError() errorCode=%s, message=%s", errorCode, message)
            // Progress under the fetcher's tag is hidden on any failure so the screen does not
            // stay dimmed.
            hideProgress(fetcher.type.name)
            showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, message)
            // The network-error empty view, with its retry button, replaces the list only when
            // fetcher.itemCount is negative; with a count of zero or more the list or empty view
            // already shown stays.
            if (fetcher.itemCount < 0) {
                showNetworkErrorEmptyView(errorCode)
            }
        }
    }

    /**
     * Read once from the arguments and then shared by all code here. The instance is mutable: the
     * vault branch of fetchCallback replaces its resourceKey after the first count. A missing
     * argument throws IllegalStateException from error().
     */
    private val folderInfo: FolderInfo by lazy {
        requireArguments().getParcelable<FolderInfo>(EXTRA_FOLDER_INFO)
            ?: error("folderInfo is nothing")
    }

    /**
     * The single source of items, sort type, paging history and checked items for this screen. The
     * adapter, drag selection, menus and every action read the same instance.
     */
    val fetcher: PropStatBaseItemFetcher<PropStat> by lazy { folderInfo.getFetcher() }
    /**
     * Created on first access. createChangeableAdapter captures the current activity, so the first
     * access has to come after onAttach.
     */
    val changeableAdapter: ChangeableListAdapter by lazy { createChangeableAdapter() }
    /**
     * Its creation observes click events with viewLifecycleOwner, so it may only be touched after
     * the view exists, as it is in observeShareAlbums.
     */
    private val shareAlbumListAdapter: ShareAlbumListAdapter by lazy { createShareAlbumAdapter() }
    /**
     * Like the album adapter, it observes with viewLifecycleOwner at creation, so it is first
     * touched in initLinkList during onViewCreated.
     */
    private val linkListAdapter: LinkListAdapter by lazy { createLinkListAdapter() }
    /**
     * Built lazily around binding.recyclerView. applyViewMode switches its drag gesture on or off
     * for each layout.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy { createDragSelectTouchListener() }
    /**
     * Wraps the edit bar in binding.editModeLayout. addEditMenus gives it handlers, and
     * refreshCheckedState sets which of its menus are enabled.
     */
    private val editMenuController by lazy { createEditMenuController() }
    /**
     * All three launchers are registered while the fragment is constructed, as the Activity Result
     * API requires, and each reloads the folder when the launched screen returns RESULT_OK.
     */
    private val shareResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultRefresh(it) }
    private val linkSharedFolderResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultRefresh(it) }
    private val fileVersionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResultRefresh(it) }

    /**
     * The fetcher's item type, used as the key under which SortPreferences stores and loads the
     * sort order for this kind of list.
     */
    private val itemType: ItemFetchManager.ItemType
        get() = fetcher.type

    /**
     * 현재 folder의 공유 앨범 리스트 관리를 위한 viewModel을 필요 시점에 생성
     */
    private val shareAlbumViewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ShareAlbumListViewModel::class.java]
    }

    private val shareAlbumListAdapterDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ShareAlbumListAdapter()
    }

    // endregion
    private val listViewMode: ViewMode
        get() {
            // Read from preferences on every access, so a mode saved by toggleViewMode is seen at
            // once. Vault folders and other folders keep separate list/grid choices.
            val isVaultFolder = folderInfo.isVaultFolder
            val lastViewMode = ViewPropertyPreferences.getLastViewMode(context)
            return if (isVaultFolder) lastViewMode.vaultListViewMode else lastViewMode.fileListViewMode
        }

    // endregion

    // region VAULT
    private val isVaultUpgradeRequired: Boolean
        get() {
            // True only inside a vault folder whose last known status is REQUIRE_PAY or
            // REQUIRE_UPGRADE. checkVaultLocked and startFolderPicker use this to block actions or
            // to narrow the move target.
            if (folderInfo.isVaultFolder) {
                if (vaultStatus == VaultStatus.REQUIRE_PAY || vaultStatus == VaultStatus.REQUIRE_UPGRADE) {
                    return true
                }
            }

            return false
        }

    /**
     * Screen key for every Nds.event call here, taken from the FolderInfo.
     */
    val ndsScreen: String
        get() = folderInfo.screenKey

    /**
     * One of four category labels, from the view mode (list or thumbnail) and whether the adapter
     * is in edit mode. Example: grid view in edit mode gives "edit_thumb".
     */
    val ndsCategory: String
        get() =
            if (listViewMode == ViewMode.LIST_VIEW) {
                if (changeableAdapter.listMode.isEditMode) "edit_list" else "nor_list"
            } else {
                if (changeableAdapter.listMode.isEditMode) "edit_thumb" else "nor_thumb"
            }

    val currentFolderInfo: FolderInfo
        get() = folderInfo

    val titleName: String
        get() {
            // The title is the last path segment after the trailing slash is dropped. Example:
            // "/docs/2020/" gives "2020", while "/" gives an empty name, which falls through to
            // the share name or the stored title.
            val name = FilenameUtils.getName(StringUtils.removeEnd(folderInfo.folderPath, "/"))
            // Checked before the computed name is returned, so the vault root always shows the
            // locked-folder label instead of ".vault".
            if (folderInfo.folderPath == "/.vault/") {
                return getString(R.string.locked_folder_menu)
            }
            if (!name.isNullOrEmpty()) {
                return name
            }
            if (folderInfo.isShared) {
                return FilenameUtils.getName(
                    FilenameUtils.getName(StringUtils.removeEnd(folderInfo.folderShareInfo.shareName, "/"))
                )
            }
            return folderInfo.titleName
        }

    /**
     * Asked for before member sharing is opened. If a child folder is already shared, the user
     * must confirm, and confirming opens the share screen with edit mode forced on whatever
     * reshare was passed; otherwise reshare is passed through unchanged.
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
            // The album section's title, list and the files title under it are shown together and
            // only while at least one shared album exists.
            shareAlbums.observe(viewLifecycleOwner) { items ->
                shareAlbumListAdapter.items = items
                shareAlbumListAdapter.notifyDataSetChanged()
                binding.shareAlbumList.shareAlbumTitleLayout.isVisible = items.isNotEmpty()
                binding.shareAlbumList.shareAlbumRecyclerView.isVisible = items.isNotEmpty()
                binding.shareAlbumList.folderFileTitle.isVisible = items.isNotEmpty()
            }

            // The view model finishes the album lookup started by openShareAlbum and sends the
            // album here to be opened.
            startAlbumDetail.observe(viewLifecycleOwner) {
                openAlbum(this@FolderFragment, it)
            }

            onFail.observe(viewLifecycleOwner) {
                onFetchPhoto(this@FolderFragment, it)
            }
        }

        // Add space between album items
        val horizontalSpacingDp = 16
        val firstSpacingDp = 12
        val lastSpacingDp = 16
        val decoration = HorizontalSpaceItemDecoration(
            context,
            horizontalSpacingDp,
            firstSpacingDp,
            lastSpacingDp,
        )
        // Each call adds another decoration to the album list, so this setup is meant to run once,
        // from initShareAlbumList.
        binding.shareAlbumList.shareAlbumRecyclerView.adapter = shareAlbumListAdapter
        binding.shareAlbumList.shareAlbumRecyclerView.addItemDecoration(decoration)
    }

    private fun setupRecyclerView() {
        // The adapter must have the fetcher before applyViewMode attaches it to the RecyclerView,
        // or its first bind would have no data source.
        changeableAdapter.setItemFetcher(fetcher)
        applyViewMode()
        binding.fastScroller.recyclerView = binding.recyclerView
        binding.fastScroller.hideBubble()
        binding.recyclerView.addOnScrollListener(binding.fastScroller.scrollListener)
        // With no item animator, the frequent notifyDataSetChanged and notifyItemChanged calls
        // redraw rows at once instead of cross-fading them.
        binding.recyclerView.itemAnimator = null
        initScrollListener()
        // Posts the first empty-view check once the list has been laid out.
        notifyDataSetChanged()
    }

    /**
     * The fetcher keeps the first visible row from this listener. changeFilter clears it with
     * resetFirstVisibleView so a new filter starts at the top.
     */
    private fun initScrollListener() {
        // The first visible row is kept on the fetcher once scrolling stops.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) fetcher.setFirstVisibleViewForRecyclerView(recyclerView)
            }
        })
    }

    /**
     * Used for taps in the shared-link strip: any open edit mode is left first, with confirmation
     * if items are checked, and then the folder or file is opened.
     */
    private fun openStatAfterEditMode(stat: PropStat) {
        runAfterExitingEditMode {
            openLinkOrFolderWithStats(stat, this)
        }
    }

    private fun createDragSelectTouchListener(): GestureDragSelectTouchListener {
        val recyclerView: RecyclerView = binding.recyclerView

        // The receiver reads the fetcher and the selection state through getters on each drag
        // event, so it follows mode changes without being rebuilt. Each selection change logs the
        // event, redraws the row and header, reports the new checked count and updates the edit
        // menus.
        val dragSelectReceiver = FileListDragSelectReceiver(object : FileListDragSelectReceiver.DataListener {
            override val itemFetcher: PropStatBaseItemFetcher<*> get() {
                return fetcher
            }

            override val isSelectMode: Boolean get() {
                return !changeableAdapter.listMode.isNormalMode
            }

            override fun updateUI(clickType: Int) {
                Nds.event(ndsScreen, ndsCategory, "select")
                changeableAdapter.notifyItemAndHeaderChanged(clickType)
                folderFragmentListener?.onCheckedItem(fetcher.checkedCount)

                refreshCheckedState()
            }
        })

        return GestureDragSelectTouchListener.create(recyclerView, dragSelectReceiver)
    }

    /**
     * Folders open in the link-shared folder screen; files go through the link lookup and password
     * flow of goToLinkRootFile.
     */
    private fun openLinkOrFolderWithStats(stat: PropStat, folderFragment: FolderFragment) {
        if (stat.isFolder) {
            folderFragment.openLinkSharedFolder(stat)
        } else {
            folderFragment.goToLinkRootFile(stat)
        }
    }

    private fun setForPhotoViewer(position: Int) {
        // The photo viewer is handed this folder's fetcher through the stored position instead of
        // a copied list, so swiping in the viewer walks the same items.
        fetcher.photoPosition = position
        // The vault start root and folders without a resource key open from "root"
        val resourceKey = if (folderInfo!!.isVaultFolder && folderInfo!!.isStartRoot) {
            "root"
        } else {
            if (folderInfo!!.resourceKey.length != 0) folderInfo!!.resourceKey else "root"
        }
        // The share name is passed only when the current path is "/", that is at the top of a
        // shared folder; any deeper path passes null.
        PhotoViewerActivity.startActivity(
            context,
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
        // Link sharing needs the share agreement first; without it the agreement screen opens and
        // nothing else happens.
        if (!UserPreferences.getInstance(context).isShareAgree()) {
            startShareAgreementActivity()
            return
        }
        // The folder type and fetcher decide whether task limits forbid this action, in which case
        // a notice is shown instead.
        val shouldBlock: Boolean = FileChecker.shouldBlockTask(requireContext(), folderInfo!!.type, fetcher)
        if (shouldBlock) {
            TaskBlockedDialogOpener.showTaskNotice(activity as BaseActivity, ndsScreen)
            return
        }
        // A folder whose fileLink flag is "Y" gives the sub-folder check two continuations, the
        // link file flow and the link share screen with contacts; the view model decides which one
        // runs. Any other folder gets only the link file flow.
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
        // Every edit bar button is bound here once, keyed by EditMenuType. Whether each button is
        // enabled is decided separately by refreshCheckedState.
        editMenuController.addMenu(EditMenuType.SHARE) { v: View? ->
            Nds.event(ndsScreen, ndsCategory, "share")
            if (checkVaultLocked()) return@addMenu
            val checkedItems = fetcher.checkedItems
            if (checkedItems.size() != 0) {
                // SparseArray keeps keys in ascending order, so valueAt(0) is the checked item
                // with the lowest list position, and that one item decides the share path for the
                // whole selection.
                val stat = checkedItems.valueAt(0) as PropStat
                val sharedRootFolder = stat.isSharedRootFolder(context)
                if (sharedRootFolder) {
                    doShare()
                } else {
                    // Items that are not shared root folders go through the task limit check
                    // first. The limit type depends on whether this is a shared-link root, and
                    // doShare runs only if no checked item is refused.
                    checkTaskLimitIfNeeded(
                        if (folderInfo!!.isSharedLinkRoot) CheckTaskLimitActionHelper.Type.LINK_DOWNLOAD else CheckTaskLimitActionHelper.Type.MEMBER_DOWNLOAD
                    ) { doShare() }
                }
            }
        }
        editMenuController.addMenu(EditMenuType.PHOTO_UNHIDE) { v: View? ->
            Nds.event(ndsScreen, ndsCategory, "show")
            val checkedItems = fetcher.checkedItems
            showUnhideFolderDialog(checkedItems)
        }
        editMenuController.addMenu(EditMenuType.COPY) { v: View -> onCopyClick(v) }
        editMenuController.addMenu(EditMenuType.MOVE) { v: View -> onMoveClick(v) }
        editMenuController.addMenu(EditMenuType.MANAGE) { v: View -> onOrganizeClick(v) }
        editMenuController.addMenu(EditMenuType.PLAY_MUSIC) { v: View -> onPlayMusicClick(v) }
        editMenuController.addMenu(EditMenuType.DOWNLOAD) { v: View -> onDownloadClick() }
        editMenuController.addMenu(EditMenuType.DELETE) { v: View -> onDeleteClick() }
        editMenuController.addMenu(EditMenuType.REMOVE_LINK) { v: View -> onRemoveSharedLinkClick() }
        editMenuController.addMenu(EditMenuType.SHARE_INVITE_EXIT) { v: View -> onExitClick() }
        editMenuController.addMenu(EditMenuType.PLAY_VIDEO) {
            // The player gets the checked items and the file task view model's scope, so work it
            // starts there is tied to that view model and not to this view.
            VideoPlayerActivity.startActivity(
                context,
                fetcher.checkedItems,
                fileTaskViewModel.viewModelScope
            )
        }
    }

    private fun openAlbum(fragment: FolderFragment, album: Album?) {
        // The album opens only after edit mode is left, with confirmation if items are checked,
        // and only while the fragment still has an activity. The album must not be null here.
        fragment.runAfterExitingEditMode {
            val activity = fragment.activity
            if (activity != null) {
                Nds.event("Shared", fragment.ndsCategory, "share_album_tap")
                UserAlbumActivity.startActivity(activity, album!!, true)
            }
        }
    }

    private fun showSortTypeDialog() {
        val oldSortType = fetcher.sortType
        // The popup is offered only when the fetcher already has a sort type to mark as selected.
        if (oldSortType != null) {
            val sortFilePopupWindow =
                SortFilePopupWindow(activity as AppCompatActivity, folderInfo!!.type)
            sortFilePopupWindow.showAsDropDown(
                binding.topFolderToolbar.sort,
                oldSortType,
                ndsScreen,
                ndsCategory
            )
            // A new choice is applied right away through applySortType, which saves it, clears the
            // list and reloads.
            sortFilePopupWindow.selectedSortType.observe(
                viewLifecycleOwner
            ) { sortType -> this.applySortType(sortType!!) }
            // On close the label is set back from fetcher.sortType, so a popup dismissed without a
            // choice shows the unchanged order.
            sortFilePopupWindow.dismissPopup.observe(viewLifecycleOwner) {
                binding.topFolderToolbar.sort.setViewInfo(
                    getString(
                        fetcher.sortType.stringResId
                    )
                )
            }
            Nds.event(ndsScreen, ndsCategory, "sort")
        }
    }

    /**
     * Opens one file on its own by building a one-item fetcher of type SINGLE_PHOTO with path
     * "single". It is registered with ItemFetchManager under its key, type, path and share number
     * so the viewer can find it without this folder's list.
     */
    private fun openSinglePhotoViewer(stat: PropStat) {
        val photoFetcher: BaseFolderItemFetcher = BaseFolderItemFetcher()
        photoFetcher.photoPosition = 0
        photoFetcher.path = "single"
        photoFetcher.type = ItemFetchManager.ItemType.SINGLE_PHOTO
        photoFetcher.ownership = stat.ownership
        photoFetcher.blockedDownload = stat.blockedDownload
        photoFetcher.addFetchedItem(0, stat)
        ItemFetchManager.getInstance().addFetcher(
            photoFetcher.resourceKey,
            photoFetcher.type,
            photoFetcher.path,
            photoFetcher.shareNo,
            photoFetcher
        )
        PhotoViewerActivity.startActivity(context, photoFetcher)
    }

    /**
     * The checks are cleared in the fetcher first; then the rows, the edit menus and the
     * listener's count are updated to match.
     */
    private fun clearCheckedItemState() {
        fetcher.uncheckAll()
        changeableAdapter.notifyDataSetChanged()
        refreshCheckedState()
        if (folderFragmentListener != null) {
            folderFragmentListener!!.onCheckedItem(fetcher.checkedCount)
        }
    }

    /**
     * Album load failures become NPHOTO error toasts. Any code other than 315 is passed through as
     * is and must not be null.
     */
    private fun onFetchPhoto(fragment: FolderFragment, resultCode: Int?) {
        // Server code 315 is reported with the message of code 971
        if (resultCode == 315) {
            fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, 971)
        } else {
            fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode!!)
        }
    }

    private fun unhideFolder(selectedItem: SparseArray<PropStat>) {
        // Unhides the given folders through the action helper, cast from the context. On
        // completion its first count goes into the async unhide dialog and the screen returns to
        // normal mode.
        val actionHelper: BaseFileActionHelper<PropStat> =
            UnhideFolderActionHelper(requireContext() as BaseActivity, lifecycleScope)
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
            override fun onComplete(position: Int, code: Int) {
                showDialog(DialogType.UnHideFolderAsync, position.toString())
                if (folderFragmentListener != null) {
                    folderFragmentListener!!.changeNormalMode()
                }
            }
        })
        actionHelper.performActions(selectedItem)
    }

    private fun initTaskLimitObserver() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            // Each flow gets its own child coroutine because collect suspends for as long as the
            // flow is active, so one collector cannot start the next.
            launch { taskLimitViewModel.showProgress.collect { if (it) showProgressDelayed(false) else hideProgress() } }
            launch { taskLimitViewModel.onOverQuota.collect { TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen) } }
            launch { taskLimitViewModel.onSharedOverQuota.collect { TaskBlockedDialogOpener.showSharedTaskNotice(activity) } }
            launch { taskLimitViewModel.onQuotaApiFail.collect { showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first, it.second) } }
            launch { taskLimitViewModel.onQuotaResponseFail.collect { showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first, it.second) } }
        }
    }

    /**
     * Runs once fetchAll has loaded every page for an audio tap. The "FetchAllMusic" tag matches
     * the progress shown in openFile, and playback starts at the tapped position.
     */
    private fun onFetchAllMusicDone(fragment: FolderFragment, position: Int) {
        fragment.hideProgress("FetchAllMusic")
        fragment.playMusic(position)
    }

    /**
     * Brings the edit bar in line with the current checks. The red dot on SHARE is computed
     * asynchronously and appears only when the preference says the feature is new and every
     * checked item is an image.
     */
    private fun refreshCheckedState() {
        // 공유 버튼 NEW
        lifecycleScope.launch {
            val isNew: Boolean = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            val isAllImageChecked =
                FileChecker.isAllImageChecked(fetcher.checkedItems)
            val result = isNew && isAllImageChecked
            editMenuController.showNewRedDot(EditMenuType.SHARE, result)
        }

        // The updater sets each menu's state from the folder and selection. With no checked item
        // everything is then disabled, overriding what the updater set.
        EditBottomMenuUiUpdater.update(editMenuController, folderInfo!!)
        if (fetcher.checkedCount <= 0) editMenuController.setEnableAllMenu(false)
    }

    /**
     * Items with a link share key get a fresh copy of their share info from the server before the
     * home-screen shortcut is made; other items use the fetcher's values at once.
     */
    private fun createDesktopShortcut(position: Int) {
        val stat = fetcher.getItem(position)
        val urlSharedKey = stat?.urlSharedKey

        if (stat != null && urlSharedKey != null && urlSharedKey.isNotEmpty()) {
            createShortcutForItem(position)
        } else {
            createShortcut(position)
        }

        Nds.site("AllFileAddHomeScreen")
    }

    private fun bindFileTaskObservers() {
        // All file task events are observed with viewLifecycleOwner, so they stop with the view
        // and are registered again for each new view.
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
            onErrorMessage(message)
        }
        fileTaskViewModel.showErrorDlg2.observe(viewLifecycleOwner) { dialog ->
            showErrorDialog(dialog.first, dialog.second)
        }
        // After a task, clearing the checks is done by leaving edit mode through the parent, which
        // calls back into onNormalMode.
        fileTaskViewModel.clearCheckedItem.observe(viewLifecycleOwner) {
            folderFragmentListener?.changeNormalMode()
        }
        fileTaskViewModel.refresh.observe(viewLifecycleOwner) {
            refresh()
        }
        fileTaskViewModel.taskSuccess.observe(viewLifecycleOwner) {
            onFileTaskFinished()
        }
        fileTaskViewModel.showShortToast.observe(viewLifecycleOwner) { message ->
            showShortToast(message)
        }
        fileTaskViewModel.showErrorToast.observe(viewLifecycleOwner) { message ->
            showErrorToast(message.serverType, message.errorCode)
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
            showOverSizeDialog()
        }
        fileTaskViewModel.showOverQuotaSharedDlg.observe(viewLifecycleOwner) { isMove ->
            showSharedTaskNotice()
        }
        fileTaskViewModel.progressVisible.observe(viewLifecycleOwner) { show ->
            onProgressChanged(show)
        }
        fileTaskViewModel.startDownloadTransferListActivity.observe(viewLifecycleOwner) {
            onDownloadStarted()
        }
    }

    /**
     * Opens the folder at a list position. If the fetcher has no item there, the tap is logged and
     * ignored.
     */
    private fun openFolderAt(position: Int) {
        val item = fetcher.getItem(position) ?: run {
            Timber.w(
                "openFolder fetcher.itemCount = %s  fetcher.position = %s",
                fetcher.itemCount,
                position
            )
            return
        }
        // Inside a shared-link root a sub-folder opens in its own activity instead of as a child
        // fragment.
        if (folderInfo.isSharedLinkRoot) {
            openLinkSharedFolder(item)
            return
        }
        // The first matching folder kind sets the child's item type, and the child keeps this
        // screen's start root path. Example: a tap inside a sharing folder gives a SHARING_FOLDER
        // child with share details from createFolderShareInfo.
        val info = when {
            folderInfo.isVaultFolder -> folderInfo.startRootPath.let { startRootPath ->
                FolderInfo(
                    startRootPath,
                    item.resourceKey,
                    ItemFetchManager.ItemType.VAULT_FOLDER,
                    fetcher.getHref(position),
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )
            }

            folderInfo.isMyFolder -> folderInfo.startRootPath.let { startRootPath ->
                FolderInfo(
                    startRootPath,
                    item.resourceKey,
                    ItemFetchManager.ItemType.MY_FOLDER,
                    fetcher.getHref(position),
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )
            }

            folderInfo.isSharing || folderInfo.isSharingRoot -> folderInfo.startRootPath.let { startRootPath ->
                FolderInfo(
                    startRootPath,
                    item.resourceKey,
                    ItemFetchManager.ItemType.SHARING_FOLDER,
                    fetcher.getHref(position),
                    item.name,
                    folderShareInfo = createFolderShareInfo(item)
                )
            }

            folderInfo.isSharedLinkFolder -> {
                // A link folder entry that also has a member share number needs the server's
                // resource key first; navigation then happens in the callback and this call
                // returns without a FolderInfo.
                if (item.shareNo != 0L) {
                    filePropertyViewModel.getFile(item.resourceKey, false) {
                        openSharedFolderFromResponse(item, it)
                    }
                    return
                } else {
                    // Without a share number the link folder child reuses the current share
                    // details and uses the item's href as both path and name.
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

            // Shared folders are opened with the fetcher's resource key and the item's sub path,
            // not its href.
            item.isShared(activity) ->
                FolderInfo(
                    folderInfo.startRootPath,
                    fetcher.getResourceKey(position),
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
                        fetcher.getHref(position),
                        item.name,
                        folderShareInfo = createFolderShareInfo(item)
                    )
                }
            }
        }

        // The NEW badge is cleared before the parent switches to the child folder.
        removeNewBadgeIfNeeded(item, info, position)
        folderFragmentListener?.goToChildFolder(info)
    }

    private fun getVaultViewModelFactory() = VaultViewModel.factory

    /**
     * Applies a sort chosen in the popup or picked up on resume. It updates the label, saves the
     * choice for this item type, sets it on the fetcher, shows dimmed progress under the fetcher's
     * tag and clears the loaded items so refresh fetches again in the new order.
     */
    private fun applySortType(sortType: FetchConstants.SortType) {
        binding.topFolderToolbar.sort.setViewInfo(getString(sortType.stringResId))
        SortPreferences.getInstance(context).save(itemType, sortType)
        fetcher.sortType = sortType
        showProgressDelayed(
            fetcher.type.name,
            true
        )
        fetcher.clearAll()
        refresh()
    }

    private fun onCopyClick(view: View) {
        Nds.event(ndsScreen, ndsCategory, "copy")
        // Copy stops here when task blocking applies to the user's own checked files; a notice has
        // already been shown.
        if (isLoadingInProgress()) {
            return
        }
        // The picker opens only after the task limit check passes, or at once where
        // shouldSkipTaskLimitCheck lets it skip.
        checkTaskLimitIfNeeded(CheckTaskLimitActionHelper.Type.COPY) { startCopyTask() }
    }

    private fun showShortSnackbar(sequence: CharSequence?) {
        // Shows the message in the coordinator chosen by getCoordinatorLayout, so it sits above a
        // parent's FAB when there is one. The message must not be null.
        SnackbarUtils.make(getCoordinatorLayout(), sequence!!).show()
    }

    /**
     * Opens a member-shared folder found under a link folder as a SHARED_FOLDER child, with the
     * resource key taken from the server response; a missing key becomes an empty string.
     */
    private fun openSharedFolderFromResponse(stat: PropStat, response: GetFileResponse) {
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

    private fun getDragSelectTouchListener2() = createDragSelectTouchListener()

    private fun startCopyTask() {
        // 3072 is the request code that onActivityResult turns into a copy of the checked items.
        startFolderPicker(3072)
    }

    /**
     * Shows the dialog with its argument when the pair has one, and without it otherwise.
     */
    private fun showDialogFromPair(dialog: Pair<DialogType, String?>) {
        dialog.second?.let { showDialog(dialog.first, it) } ?: showDialog(dialog.first)
    }

    private fun showPropertyView(getFileResponse: GetFileResponse) {
        // The parent rebuilds its folder property view from the response. Its callback calls
        // refreshIfAttached, and setupViews then resets this list at once.
        folderFragmentListener?.run {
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
        // 9326 is the request code onActivityResult turns into a move of the checked items.
        startFolderPicker(9326)

        Nds.event(ndsScreen, ndsCategory, "move")
    }

    private fun refreshVaultInfo() {
        // The new status comes back through observeVaultStatus and updates vaultStatus.
        vaultViewModel.requestInfo()
    }

    private fun refreshIfAttached() {
        // Guards the callback from showPropertyView, which can arrive after the fragment has left
        // its activity.
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            setupViews()
        }
    }

    private fun getFolderFetcher() = folderInfo.getFetcher()

    private fun onOrganizeClick(view: View) {
        // Copy, move and hide/unhide choices come from showOrganizeMenu and are handled in
        // handleOrganizeMenuClick.
        showOrganizeMenu()

        Nds.event(ndsScreen, ndsCategory, "organize")
    }

    private fun showSnackbarWithViewAction(message: CharSequence?) {
        // The "view folder" action opens the destination that the file task view model recorded
        // for the last move.
        SnackbarUtils.make(
            getCoordinatorLayout(),
            message!!
        ).setAction(R.string.viewfolder) { view ->
            openTargetFolder()
        }.show()
    }

    private fun resetFetchState() {
        // Clears the fetcher's paging history and checks, then asks for the count again, which
        // loads from the first page and reports back through fetchCallback.
        fetcher.clearFetchHistory()
        fetcher.clearCheckedItems()
        fetcher.forceFetchCount(0)
    }

    private fun onActivityResultRefresh(result: ActivityResult) {
        // Other result codes, such as a cancel, leave the list as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    private fun onPlayMusicClick(view: View) {
        // Music from the user's own space is not played while task blocking is in force.
        if (SpaceUtils.isTaskBlockedSecondary(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        // Playing is only available from a music collection.
        val fetcher = folderInfo.getFetcher() as? MusicCollectionItemFetcher ?: return
        // One checked track opens as a single file; several start the player in selection order.
        // Either way the screen then leaves edit mode.
        if (fetcher.orderCheckList().size == 1) {
            openSingleFile(fetcher.orderCheckList()[0])
        } else {
            startMusicPlayer(fetcher.orderCheckList().iterator())
        }
        folderFragmentListener?.changeNormalMode()
        Nds.event(ndsScreen, ndsCategory, "play")
    }

    private fun openTargetFolder() {
        // Link folders open in the link-shared folder screen with empty strings for missing keys;
        // other targets use an intent from the view model. The target is cleared afterwards so a
        // later snackbar cannot reopen it.
        if (fileTaskViewModel.isLinkFolder) {
            val intent = LinkSharedFolderActivity.createIntent(
                activity,
                fileTaskViewModel.targetResourceKey ?: "",
                fileTaskViewModel.targetShareKey ?: "",
                true,
                true
            )
            linkSharedFolderResultLauncher.launch(intent)
        } else {
            activity?.startActivity(fileTaskViewModel.makeTargetFolderIntent())
        }
        fileTaskViewModel.clearTargetInfo()
    }

    private fun uncheckOverQuotaItems() {
        // Keys are collected first and removed in a second pass, because removing from the
        // SparseArray while walking it by index would shift later entries and skip some. Example:
        // checked keys 2, 5 and 7 with 5 and 7 over quota leave only key 2 checked.
        val list = ArrayList<Int>()
        val checkedItems = fetcher.checkedItems
        val size = checkedItems.size()
        for (i in 0 until size) {
            val key = checkedItems.keyAt(i)
            if (checkedItems.valueAt(i).isOverQuota) {
                list.add(key)
            }
        }
        for (key in list) {
            fetcher.checkedItems.remove(key)
            // Each unchecked row is redrawn so its checkbox clears before the action goes on with
            // what is left.
            changeableAdapter.notifyItemChanged(key)
        }
    }

    private fun onDownloadClick() {
        Nds.event(ndsScreen, ndsCategory, "down")
        // A vault that needs payment or an upgrade shows its alert and blocks the download.
        if (checkVaultLocked()) {
            return
        }
        // The limit type follows the folder: link download inside a shared-link root, member
        // download elsewhere. startDownload runs only once the check passes or is skipped.
        checkTaskLimitIfNeeded(
            if (folderInfo.isSharedLinkRoot) CheckTaskLimitActionHelper.Type.LINK_DOWNLOAD
            else CheckTaskLimitActionHelper.Type.MEMBER_DOWNLOAD
        ) { startDownload() }
    }

    private fun showOverwriteDialog(value: Boolean?) {
        // The flag says whether the conflict comes from a move (true) or a copy, and must not be
        // null. showIfNeeded may return null, leaving nothing for onDialogClick to read.
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
            activity,
            fileTaskViewModel.protectedItems,
            fileTaskViewModel.duplicatedItems,
            value!!
        )
    }

    private fun removeNewBadgeIfNeeded(stat: PropStat, info: FolderInfo, position: Int) {
        // Items whose isNew value is not a NEW badge are left alone.
        if (!DriveConstants.NewBadge.hasNewBadge(stat.isNew)) {
            return
        }
        // In the sharing root the read state is kept on the server: the child's key is marked read
        // and the badge is cleared only when that call succeeds. Everywhere else the badge is
        // cleared locally only.
        if (folderInfo.isSharingRoot) {
            ApiShareApis.client.setRead(info.resourceKey, true)
                .enqueue(removeNewBadgeCallback(stat, position))
            return
        }
        stat.isNew = "N"
        changeableAdapter.notifyItemAndHeaderChanged(position)
    }

    // Clears the badge locally once the server has marked the item as read.
    private fun <T> removeNewBadgeCallback(stat: PropStat, position: Int): Callback<T> = object : Callback<T> {
        // Only a successful response clears the badge, so a failed call leaves the item marked
        // NEW.
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                stat.isNew = "N"
                changeableAdapter.notifyItemAndHeaderChanged(position)
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {}
    }

    private fun fetchCount() {
        // Nothing is requested while the fragment has no activity, so a fetch cannot start after
        // detach.
        if (activity != null) {
            fetcher.forceFetchCount(0)
        }
    }

    private fun showOverSizeDialog() {
        val context = context ?: return
        // The over-size dialog is chosen by the user's product tier.
        if (UserPreferences.getProduct(context).isUnder2TBUser) {
            PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(context, childFragmentManager, ndsScreen)
        } else {
            PlusUpgradeDialog.showOverSizeDialogFor10TBUser(context, childFragmentManager, ndsScreen)
        }
    }

    private fun refreshLinkSharedFolders() {
        val root = binding.folderLinkList.root
        // The request goes out only while the link section is shown and this fragment is visible,
        // so hidden screens make no calls.
        if (root.visibility == View.VISIBLE && isVisible) {
            linkSharedViewModel.getLinkShareFolders()
        }
    }

    private fun onDeleteClick() {
        // Only picks the confirm dialog; the delete itself runs from onDialogClick or from the
        // vault dialog's callback.
        deleteSelectedItems()
        Nds.event(ndsScreen, ndsCategory, "delselection")
    }

    private fun showSharedTaskNotice() {
        TaskBlockedDialogOpener.showSharedTaskNotice(activity)
    }

    private fun refreshShareAlbums() {
        val root = binding.shareAlbumList.root
        // Like the link list, albums are requested only while their section and this fragment are
        // visible.
        if (root.visibility == View.VISIBLE && isVisible) {
            shareAlbumViewModel.requestShareAlbums()
        }
    }

    private fun onRemoveSharedLinkClick() {
        // Only the confirmation is shown here; the removal runs in onDialogClick when the positive
        // button is pressed.
        showDialog(DialogType.RemoveSharedLinkFolderConfirm)
        Nds.event(ndsScreen, ndsCategory, "remove")
    }

    private fun onProgressChanged(show: Boolean) {
        // Progress from the file task view model is always shown dimmed.
        if (show) {
            showProgressDelayed(true)
        } else {
            hideProgress()
        }
    }

    private fun changeFilter(type: FilterType) {
        // The filter is saved per fetcher type, and the saved scroll position is cleared so the
        // filtered list opens at the top before reloading.
        FilterPreferences.setFilter(type, fetcher.type)
        fetcher.resetFirstVisibleView()
        refresh()
    }

    private fun onExitClick() {
        // The event is logged under a fixed screen key, not ndsScreen.
        exitSharedDetail()
        Nds.event("SharedToMeDetailList", ndsCategory, "exit")
    }

    private fun onDownloadStarted() {
        // The transfer screen opens on its download tab and edit mode ends, which clears the
        // checks.
        hideProgress()
        context?.let {
            startActivity(TransferMainActivity.createIntent(it, TransferNavItem.DOWNLOAD))
        }
        folderFragmentListener?.changeNormalMode()
    }

    private fun updateFilterView(type: FilterType) {
        val filter = binding.topFolderToolbar.filter
        // The filter label is highlighted for every filter except All.
        filter.setViewInfo(getString(type.stringId), type != FilterType.All)
    }

    private fun initFilePropertyViewModel() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            // Any property lookup failure hides the progress that refresh or a shortcut lookup
            // started.
            filePropertyViewModel.onFail.collect {
                hideProgress()
            }
        }
    }

    private fun showDeleteSnackbar(triple: Triple<Int, Int, Boolean>) {
        // Passes the three values from the view model to the snackbar helper as they are.
        DeleteSnackbarUtils.show(this, getCoordinatorLayout(), triple.first, triple.second, triple.third)
    }

    private fun playMusic(position: Int) {
        // Starts the player over every loaded item; onFetchAllMusicDone calls this after fetchAll
        // so the list is complete.
        startMusicPlayer(fetcher.items.iterator(), position)
    }

    private fun checkAllItems() {
        val activity = activity as BaseActivity
        // Every page is fetched behind a progress dialog first, so checkAll also covers items not
        // yet scrolled into view. A cancel leaves the selection unchanged.
        val helper = FetchAllProgressHelper(activity, fetcher)
        helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
            override fun onCancel() {}

            override fun onSuccess() {
                // The fetch-all callbacks are removed before checking so a later fetch-all does
                // not run this selection again.
                fetcher.clearFetchAllCallbacks()
                fetcher.checkAll()
                refreshCheckedState()
                changeableAdapter.notifyDataSetChanged()
                folderFragmentListener?.onCheckedItem(fetcher.checkedCount)
            }
        })
        helper.performAction()
    }

    private fun initLinkList() {
        val root = binding.folderLinkList.root
        // The shared-link strip is shown only in the shared root inside MainTabActivity.
        root.visibility = if (folderInfo.isSharedRoot && activity is MainTabActivity) View.VISIBLE else View.GONE
        val decoration = HorizontalSpaceItemDecoration(context, 15, 8, 15)
        binding.folderLinkList.folderLinkRecyclerView.adapter = linkListAdapter
        binding.folderLinkList.folderLinkRecyclerView.addItemDecoration(decoration)
        binding.folderLinkList.moreView.setOnClickListener {
            // "More" leaves edit mode first, with confirmation if items are checked, and then
            // opens the full list of link-shared folders.
            runAfterExitingEditMode {
                Nds.event(ndsScreen, ndsCategory, "shared_link_more")
                LinkSharedFolderMoreActivity.startActivity(activity)
            }
        }
    }

    private fun onErrorMessage(message: ErrorDialogMessage) {
        showErrorDialog(message.serverType, message.errorCode, message.errorMessage)
    }

    // Plays every playable audio item, starting at the one matching the given position.
    private fun startMusicPlayer(iterator: Iterator<PropStat>, position: Int = 0) {
        // With no items nothing starts, and progress that was shown stays until something else
        // hides it.
        if (!iterator.hasNext()) {
            return
        }
        val list = ArrayList<MusicData>()
        // The shared play queue is emptied before the new list is added, so tracks from an earlier
        // session do not remain.
        MusicPlayItemManager.clear()
        var playPosition = 0
        while (iterator.hasNext()) {
            val stat = iterator.next()
            // Items that cannot be played are skipped, so queue indexes can differ from list
            // positions.
            if (!isAudioPlayable(stat)) {
                continue
            }
            val data = MusicDataInfo.convertMusicData(stat)
            if (data != null) {
                list.add(data)
            }
            // The tapped item's queue index becomes the start. Example: list [a.mp3, notes.txt,
            // b.mp3] with position 2 gives queue [a, b] and playPosition 1; with no match playback
            // starts at 0.
            if (stat == fetcher.getItem(position)) {
                playPosition = list.size - 1
            }
        }
        MusicPlayItemManager.addItems(list)
        MusicPlayItemManager.playPosition = playPosition
        MusicPlayerActivity.startActivityForResult(this)
        hideProgress()
    }

    private fun download() {
        // Download stops here when task blocking applies to the user's own checked files.
        if (isLoadingInProgress()) {
            return
        }
        // With a network the download starts at once; otherwise the device network dialog is shown
        // and the download starts from its callback.
        if (SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context)) {
            downloadItems(fetcher)
            return
        }
        SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
            downloadItems(fetcher)
        }
    }

    private fun onServerError(pair: Pair<ErrorDialogHelper.ServerType, String>) {
        showErrorDialog(pair.first, pair.second)
    }

    private fun onFileTaskFinished() {
        // Finishing a file task returns the screen to normal mode, which clears the checks.
        folderFragmentListener?.changeNormalMode()
    }

    /**
     * viewMode 변경
     */
    private fun applyViewMode(): ViewMode {
        // Folders that offer no list/grid button are always shown as a list. The first visible
        // position is read before the layout manager is replaced and scrolled back to afterwards.
        val viewMode = if (folderInfo.needListTypeBtn()) listViewMode else ViewMode.LIST_VIEW
        val firstPosition = binding.recyclerView.layoutManager?.let {
            if (it is LinearLayoutManager) {
                it.findFirstVisibleItemPosition()
            } else {
                0
            }
        } ?: 0
        when (viewMode) {
            ViewMode.LIST_VIEW -> {
                binding.topFolderToolbar.changeList.setImageResource(R.drawable.mobile_icon_20_gridview)
                binding.topFolderToolbar.changeList.contentDescription =
                    getString(R.string.description_grid_view)
                // List mode keeps the drag listener attached with its gesture off. It is removed
                // before being added so repeated calls do not stack listeners.
                binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
                // Drag-to-select is turned off in list mode and on in grid mode. The listener is
                // removed before it is added, so it is registered only once.
                dragSelectTouchListener.useDragGesture = false
                binding.recyclerView.removeOnItemTouchListener(dragSelectTouchListener)
                binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)
                // All existing decorations are removed before the mode's own spacing is added, so
                // switching modes does not pile up gaps.
                while (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(
                    VerticalSpaceItemDecoration(
                        binding.recyclerView.context,
                        0,
                        0,
                        20,
                    )
                )
            }

            else -> {
                binding.topFolderToolbar.changeList.setImageResource(R.drawable.mobile_icon_20_listview)
                binding.topFolderToolbar.changeList.contentDescription =
                    getString(R.string.description_list_view)
                // The three columns are only a starting value; setRecyclerViewGridSpanCount below
                // sets the count for the FILE grid type.
                binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 3)

                dragSelectTouchListener.useDragGesture = true
                binding.recyclerView.removeOnItemTouchListener(dragSelectTouchListener)
                binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)

                // RecyclerView spanCount 를 FILE 그리드 타입에 맞게 설정함.
                ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.FILE)

                while (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(
                    VerticalSpaceItemDecoration(
                        binding.recyclerView.context,
                        0,
                        7,
                        12,
                    )
                )
            }
        }

        changeableAdapter.viewMode = viewMode!!
        // Setting the adapter again after the layout manager change forces every row to bind in
        // the new layout before the scroll is restored.
        binding.recyclerView.adapter = changeableAdapter
        binding.recyclerView.scrollToPosition(firstPosition)

        return viewMode
    }

    /**
     * 외부 공유링크 root 에서 다운로드하기를 사용할때는 바로 다운로드 진행
     */
    private fun startDownload() {
        // Outside shared-link and shared roots, over-quota charges have to be checked first.
        // Search lists check locally: if all checked items are over quota only a notice appears,
        // if some are a dialog asks and its positive answer unchecks those and downloads the rest.
        // Example: 3 checked, 1 over quota gives the dialog.
        if (folderInfo.isSharedLinkRoot.not() && folderInfo.isSharedRoot.not()) {
            if (folderInfo.isSearchType) {
                val overQuotaCount = countOverQuotaItems()
                if (overQuotaCount == fetcher.checkedCount) {
                    // 선택된 파일 모두 외부 과금
                    TaskBlockedDialogOpener.showSharedTaskNotice(activity)
                } else if (overQuotaCount > 0) {
                    // 외부 과금 여부 확인 필요
                    showDialog(DialogType.DownloadOverQuotaTask)
                } else {
                    download()
                }

            } else {
                // Other folders ask the server about the current folder and download only in the
                // success callback.
                taskLimitViewModel.checkSharedOverQuota(fetcher.resourceKey, fetcher.isShared(activity)) {
                    // 내부 과금 여부 확인 필요
                    download()
                }
            }

            return
        }

        // Shared-link and shared roots download without the over-quota check.
        download()
    }

    private fun observeLinkSharedViewModel() {
        linkSharedViewModel.onRequestError.observe(viewLifecycleOwner) {
            showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
        }

        linkSharedViewModel.folderLinks.observe(viewLifecycleOwner) {
            // The invite title hides only when there are no links and no list items.
            binding.folderLinkList.folderLinkTitle.isGone = it.isEmpty()
            binding.folderLinkList.folderLinkRecyclerView.isGone = it.isEmpty()
            binding.folderLinkList.inviteTitle.isGone = it.isEmpty() && changeableAdapter.itemCount <= 0

            linkListAdapter.items = ModelConverter.toPropStats(it)
            linkListAdapter.notifyDataSetChanged()
        }

        linkSharedViewModel.deleteLink.observe(viewLifecycleOwner) {
            // The deleted link's item is updated in place, with its link flag off and URL sharing
            // removed from its share info, so its row is right before the refresh reloads.
            it?.apply {
                setFileLink(false)
                sharedInfo = ItemProperties.SharedInfo.removeUrlShareFrom(sharedInfo)
            }

            SnackbarUtils.make(
                getCoordinatorLayout(),
                resources.getString(R.string.send_url_is_deleted)
            ).show()
            folderFragmentListener?.changeNormalMode()
            refresh()
        }

        linkSharedViewModel.onSharedOverQuota.observe(viewLifecycleOwner) {
            TaskBlockedDialogOpener.showSharedTaskNotice(activity)
        }

        // Registering link access reloads the folder so access data on the rows is current.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            linkSharedViewModel.onRegisterSuccess.collect {
                refresh()
            }
        }
    }

    private fun startShare() {
        if (folderInfo.isSharedLinkRoot || folderInfo.isSharedRoot) {
            doShare()
        } else {
            if (folderInfo.isSearchType) {
                val overQuotaCount = countOverQuotaItems()
                if (overQuotaCount == fetcher.checkedCount) {
                    // 선택된 파일 모두 외부 과금
                    TaskBlockedDialogOpener.showSharedTaskNotice(activity)
                } else if (overQuotaCount > 0) {
                    // 외부 과금 여부 확인 필요
                    showDialog(DialogType.ShareOverQuotaTask)
                } else {
                    doShare()
                }

            } else {
                taskLimitViewModel.checkSharedOverQuota(fetcher.resourceKey, fetcher.isShared(activity)) {
                    // 내부 과금 여부 확인 필요
                    doShare()
                }
            }
        }
    }

    /**
     * 작업제한 안내작업을 체크하지 않아야 하는 폴더 혹은 복사인가?
     * true 일 경우, 해당 작업은 작업제한 안내작업 제외한다.
     */
    private fun shouldSkipTaskLimitCheck(type: CheckTaskLimitActionHelper.Type): Boolean {
        // Returns true when the task limit check can be skipped. Copy is checked only in a
        // shared-link root; other actions are checked in a shared-link root or a shared root.
        if (type == CheckTaskLimitActionHelper.Type.COPY) {
            return folderInfo.isSharedLinkRoot.not()
        } else {
            return folderInfo.isSharedLinkRoot.not() && folderInfo.isSharedRoot.not()
        }
    }

    /**
     * 작업제한 확인이 필요 없으면 바로 실행하고, 아니면 선택된 항목들로 작업제한을 확인한다.
     */
    private fun checkTaskLimitIfNeeded(type: CheckTaskLimitActionHelper.Type, action: () -> Unit) {
        if (shouldSkipTaskLimitCheck(type)) {
            action()
            return
        }

        // The helper checks the currently checked items against the given limit type and needs a
        // BaseActivity host.
        val helper = CheckTaskLimitActionHelper(activity as BaseActivity, lifecycleScope, type).apply {
            setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
                override fun onComplete(success: Int, failure: Int) {
                    // Allowed only when no checked item was refused.
                    if (failure == 0) action()
                }
            })
        }
        helper.performActions(fetcher.checkedItems)
    }

    private fun deleteSelectedItems() {
        when {
            // Vault deletions use their own dialog, whose callback deletes at once. Hidden-photo
            // and ordinary deletions go through CommonDialog, and onDialogClick calls doDelete for
            // those dialog types on the positive button.
            folderInfo.isVaultFolder -> {
                VaultDialogHelper.showDeleteDialog(childFragmentManager, fetcher.checkedCount.toString()) {
                    doDelete()
                }
            }

            folderInfo.isHiddenFolder -> {
                CommonDialog.newInstanceWithTitleArgs(
                    DialogType.DeleteHiddenPhoto,
                    fetcher.checkedCount.toString()
                ).show(childFragmentManager, CommonDialog.TAG)
            }

            else -> {
                // 삭제 확인 대화상자 표시
                showDialog(
                    when {
                        // Checked in order and the first match wins: any shared item, then one
                        // open office-document file, then one uploading item, then the plain
                        // confirmation. All show the checked count.
                        fetcher.isSharedItemChecked(context) -> DialogType.ServerSharedFileDeleteConfirm
                        isSingleNfrmChecked() && NaverOffice.isRunning() -> DialogType.ServerNfrmDeleteConfirm /* NFRM 작업중인 파일 삭제 대화상자 표시 */
                        isSingleItemUploading() -> DialogType.ServerUploadingDeleteConfirm /* 업로드 중인 파일 삭제 대화상자 표시 */
                        else -> DialogType.ServerFileDeleteConfirm
                    },
                    fetcher.checkedCount.toString()
                )
            }
        }
    }

    private fun initTopLayout() {
        // Each toolbar control is shown only when the folder kind asks for it.
        binding.topFolderToolbar.folderAdd.visibility = if (folderInfo.needMakeFolder()) View.VISIBLE else View.GONE
        binding.topFolderToolbar.sort.visibility = if (folderInfo.needSortBtn()) View.VISIBLE else View.GONE
        binding.topFolderToolbar.filter.visibility = if (folderInfo.needFilterBtn()) View.VISIBLE else View.GONE

        if (folderInfo.needFilterBtn()) {
            updateFilterView(FilterPreferences.getFilter(fetcher.type))
        }
        // The sort label is always set from the saved order, even when the sort button is hidden.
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
            // Without the list-type button the control is made INVISIBLE, so it keeps its space in
            // the toolbar.
            binding.topFolderToolbar.changeList.visibility =
                if (folderInfo.needListTypeBtn()) View.VISIBLE else View.INVISIBLE
        }

        binding.topFolderToolbar.folderAdd.setOnClickListener {
            if (checkVaultLocked()) return@setOnClickListener

            // New folders are checked against the shared over-quota state of the current folder
            // before the name dialog opens.
            taskLimitViewModel.checkSharedOverQuota(fetcher.resourceKey, fetcher.isShared(activity)) {
                showCreateFolderDialog()
            }
        }

        binding.topFolderToolbar.changeList.setOnClickListener {
            toggleViewMode()
        }
        binding.topFolderToolbar.sort.setAccessibilityRole()
        binding.topFolderToolbar.sort.setOnClickListener {
            showSortTypeDialog()
        }
        binding.topFolderToolbar.filter.setOnClickListener {
            showFilterPopup()
        }

        // Recent-item lists get an extra 10 dp top margin on the top layout.
        if (folderInfo.isRecent) { // 최근항목
            val params = binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, Utils.dpToPx(context, 10f), 0, 0)
            binding.topLayout.layoutParams = params
        }
    }

    private fun resetCheckedState() {
        // Checks are cleared in every mode, but the listener and edit menus are told only outside
        // normal mode, where a selection can be on screen.
        fetcher.clearCheckedItems()
        if (!isNormalMode()) {
            folderFragmentListener?.onCheckedItem(fetcher.checkedCount)
            refreshCheckedState()
        }
    }

    private fun countOverQuotaItems(): Int {
        // Counts checked items flagged over quota; startDownload and startShare compare it with
        // the checked count.
        val overQuotaItems = fetcher.checkedItems.toList()
            .filter { it.isOverQuota }
        return overQuotaItems.size
    }

    private fun handleUploadIntent() {
        val intent = activity?.intent
        if (intent?.getBooleanExtra("open_upload_bottom_sheet", false) == true) {
            folderFragmentListener?.showTaskUploadBtn()
            // The flag is removed once handled so a later view of the same activity intent does
            // not open the upload sheet again.
            intent.removeExtra("open_upload_bottom_sheet")
        }
    }

    /**
     * 보관함 롤업 상태인지 확인
     *
     * @return 롤업 상태인 경우 true, 아닌 경우 false
     */
    private fun checkVaultLocked(): Boolean {
        val isVaultUpgradeRequired = this.isVaultUpgradeRequired
        // Shows the vault status alert as a side effect when blocked, so callers only need to
        // return.
        if (isVaultUpgradeRequired) {
            VaultDialogHelper.showVaultStatusAlertDialog(context, childFragmentManager, vaultStatus, ndsScreen)
        }
        return isVaultUpgradeRequired
    }

    private fun createFileMenuSheet(position: Int): FileMenuBottomSheetDialogFragment? {
        // Returns null when there is no item at the position or when the helper gives no menus, so
        // callers use a safe call before showing.
        val item = fetcher.getItem(position) as? PropStat ?: return null
        val fileMenuSheet = FileMenuBottomSheetDialogFragment()
        fileMenuSheet.setVisibleMenuList(
            FileMenuCreateHelper(activity as Activity, fetcher, position).getMenuList(),
        )
        if (fileMenuSheet.isMenuEmpty()) {
            return null
        }

        // The link property view is shown only for files in a shared-link root.
        fileMenuSheet.needLinkPropertyView =
            folderInfo.type == ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER && item.isFile
        fileMenuSheet.setItem(item)
        fileMenuSheet.clickResult.observe(this) { type ->
            // 링크 루트 파일은 링크 삭제 외의 메뉴 전에 비밀번호 확인
            if (item.linkRootFile && type != BottomListMenuType.URL_SHARED_REMOVE) {
                linkSharedViewModel.checkPasswd(item.urlSharedKey, item.resourceKey, { sharKey, linkProperty ->
                    showLinkPasswordDialog(sharKey, true) { inputPasswd ->
                        linkSharedViewModel.decreaseAccessCount(linkProperty?.resourceKey.orEmpty(), inputPasswd) {
                            onFileMenuItemClick(type, position, fileMenuSheet)
                        }
                    }
                }, { _, linkProperty ->
                    linkSharedViewModel.decreaseAccessCount(linkProperty?.resourceKey.orEmpty(), null) {
                        onFileMenuItemClick(type, position, fileMenuSheet)
                    }
                })
            } else {
                onFileMenuItemClick(type, position, fileMenuSheet)
            }
        }
        // A canceled sheet unchecks the item the menu was opened for. Any status makes the list
        // touchable again.
        fileMenuSheet.showStatus.observe(this) { status ->
            if (status == BaseListBottomSheetDialogFragment.ShowStatus.CANCEL) {
                fetcher.setChecked(position, false)
                refreshCheckedState()
            }
            fetcher.isTouchable = true
        }
        return fileMenuSheet
    }

    private fun resolveParentKey(parent: String): String? {
        // A fetcher with no parent key gives an empty key. Otherwise the vault root path and "/"
        // in MY_FOLDER map to "root", and every other case returns the fetcher's parent key.
        if (fetcher.parentKey == null) {
            return ""
        }
        return when {
            // parentPath 가 .vault인 경우 root 리소스 키
            "/.vault/" == parent && fetcher.isVault -> "root"
            // parentPath 가 / 인 경우 root 리소스 키
            "/" == parent && fetcher.type == ItemFetchManager.ItemType.MY_FOLDER -> "root"
            else -> fetcher.parentKey
        }
    }

    private fun bindMainTabInterface() {
        // The host activity becomes the tab interface only when it implements it; otherwise the
        // value set through setMainTabInterface stays.
        if (activity is MainTabInterface) mainTabInterface = activity as MainTabInterface
    }

    private fun showEditMode() {
        // Edit menu states are refreshed as the bar appears so it does not show stale enabling.
        binding.editModeLayout.root.apply {
            visibility = View.VISIBLE
            refreshCheckedState()
        }
    }

    private fun createLinkListAdapter(): LinkListAdapter {
        return LinkListAdapter().apply {
            // Link strip taps are logged and opened after edit mode ends. The tapped item must not
            // be null.
            onItemClick.observe(viewLifecycleOwner) {
                Nds.event(ndsScreen, ndsCategory, "shared_link_tap")
                openStatAfterEditMode(it!!)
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
        // What the empty view's main button does (upload, settings or similar) is left to the
        // parent.
        folderFragmentListener?.onClickEmptyViewButton()
    }

    private fun showHideFolderDialog(name: String) {
        // An empty folder key is ignored; otherwise the folder is hidden by key after the user
        // confirms.
        if (name.isEmpty()) return
        HiddenDialogs.showHideFolderAlertDialog(requireContext()) {
            hideSelectedFolder(this, name)
        }
    }

    private fun observeViewModels() {
        // Folder creation shows undimmed progress. On success edit mode ends and the list reloads;
        // on failure the error code picks the reaction.
        makeFolderViewModel.showProgress.observe(viewLifecycleOwner) {
            if (it) showProgressDelayed(false) else hideProgress()
        }
        makeFolderViewModel.onSuccess.observe(viewLifecycleOwner) { (first, second) ->
            exitSelectionMode(this, first to second)
        }
        makeFolderViewModel.onError.observe(viewLifecycleOwner) {
            showCreateFolderError(this, it)
        }
    }

    private fun observeVaultStatus() {
        // Only stores the status; checkVaultLocked and startFolderPicker read it when needed.
        vaultViewModel.vaultStatus.observe(viewLifecycleOwner) {
            vaultStatus = it
        }
    }

    private fun checkMusicAdd() {
        // When the screen was opened to add music, it starts in file-add mode.
        if (folderInfo.isMusicAdd) {
            enterFileAddMode()
        }
    }

    private fun createShortcutInfo(position: Int, sharedInfo: String? = null): ShortcutInfo {
        // Collects the item's keys, path, share and owner details from the fetcher by position.
        // Passed share info takes priority over the fetcher's, and a missing link key becomes an
        // empty string.
        return ShortcutInfo(
            resourceKey = fetcher.getResourceKey(position),
            fetchPath = fetcher.getHref(position),
            shareInfo = sharedInfo ?: fetcher.getSharedInfo(position),
            shareNo = fetcher.getShareNo(position),
            ownerId = fetcher.getOwnerId(position),
            ownerIdx = fetcher.getOwnerIdx(position),
            ownerIdc = fetcher.getOwnerIdc(position),
            subPath = fetcher.getSubPath(position),
            shareName = fetcher.shareName,
            ownership = fetcher.getOwnership(position),
            shareKey = (fetcher.getItem(position) as? PropStat)?.urlSharedKey.orEmpty(),
        )
    }

    /**
     * ShareFolder에서 사용할 공유사용자 관련 정보에 대한 값 객체 생성
     */
    private fun createFolderShareInfo(item: PropStat): FolderShareInfo {
        // Member-shared roots and link-shared items use the item's own name; anything else uses
        // the shared folder name stored on the item. Missing strings become empty strings.
        val folderName =
            if (item.isSharedRootFolder(context) || item.isLinkShared) item.name else item.sharedFolderName

        val ownerId = item.ownerId.orEmpty()
        val ownership = item.ownership.orEmpty()
        val name = folderName.orEmpty()
        val ownerIdx = item.ownerIdx
        val ownerIdc = item.ownerIdc
        // The owner label from the current folder is reused when present, so children keep the
        // name already shown; otherwise the item's masked owner name or id is used.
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
            shareName = name,
            ownerIdx = ownerIdx,
            ownerIdc = ownerIdc.toLong(),
            owner = ownerNick,
            shareNo = shareNo,
            shareInfo = shareInfo,
            urlSharedKey = urlSharedKey,
            urlRootResourceKey = urlRootResourceKey,
        )
    }

    private fun handleMoveFilesClick() {
        // The parent gets the current folder as the target for moving files in from the user's own
        // files.
        Nds.event(ndsScreen, ndsCategory, "zero_movefiles")
        folderFragmentListener?.onSelectMoveBtn(folderInfo)
    }

    /**
     * Snackbar를 띄울 CoordinatorLayout. 부모가 FabContainer이면 FAB 레이아웃을, 아니면 snackbarContainer를 사용한다.
     */
    internal fun getCoordinatorLayout(): CoordinatorLayout {
        return when (parentFragment) {
            is FabContainer -> (parentFragment as FabContainer).fabController?.binding?.root ?: binding.snackbarContainer
            else -> binding.snackbarContainer
        }
    }

    private fun exitSelectionMode(folderFragment: FolderFragment, param: Pair<*, *>) {
        // Leaves edit mode and reloads after a folder is created; the pair from the view model is
        // not used.
        folderFragment.folderFragmentListener?.changeNormalMode()
        folderFragment.refresh()
    }

    private fun isLoadingInProgress(): Boolean {
        // True, with a notice shown, only when the checked items include the user's own files and
        // task blocking applies; callers stop in that case.
        if (FileChecker.containMyFile(requireContext(), fetcher.checkedItems)) {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(activity as BaseActivity, ndsScreen)
                return true
            }
        }
        return false
    }

    private fun hideSelectedFolder(folderFragment: FolderFragment, key: String) {
        // Hides the folder by key; hiddenPhotoViewModel's success flow later calls refresh.
        folderFragment.hiddenPhotoViewModel.hideFolder(key)
    }

    private fun uncheckOnSheetCancel(folderFragment: FolderFragment, position: Int, showStatus: BaseListBottomSheetDialogFragment.ShowStatus) {
        if (showStatus === BaseListBottomSheetDialogFragment.ShowStatus.CANCEL) {
            folderFragment.fetcher.setChecked(position, false)
        }
    }

    private fun handleMenuClick(folderFragment: FolderFragment, type: BottomListMenuType, position: Int, sheet: FileMenuBottomSheetDialogFragment, id: Long) {
        folderFragment.onFileMenuItemClick(type, position, sheet)
    }

    private fun toSharingSortType(type: SortType): SortType {
        // Sort types are stored per folder type, so a value saved in the other share root is
        // mapped. Example: SharedDesc loaded in the sharing root becomes SharingDesc, and
        // SharingAsc in the shared root becomes SharedAsc; other types pass through.
        if (folderInfo.isSharingRoot) {
            when (type) {
                SortType.SharedAsc -> return SortType.SharingAsc
                SortType.SharedDesc -> return SortType.SharingDesc
                else -> Unit
            }
        } else if (folderInfo.isSharedRoot) {
            when (type) {
                SortType.SharingAsc -> return SortType.SharedAsc
                SortType.SharingDesc -> return SortType.SharedDesc
                else -> Unit
            }
        }
        return type
    }

    private fun showCreateFolderError(folderFragment: FolderFragment, param: Triple<*, *, *>) {
        // The first value is the server error code and the third is the folder name the user
        // typed, which the duplicate and invalid-character cases put back into the retry dialog.
        val errorCode = (param.first as Number).toInt()
        when (errorCode) {
            6,
            8,
            1008,
            3202,
            3211 -> {
                folderFragment.showShortToast(folderFragment.getString(R.string.dialog_folder_make_error_duplicated_message))
                AlertHelper.showInputFolderNameToCreateAlert(folderFragment.activity as BaseActivity, param.third as String) {
                    folderFragment.retryCreateFolderDuplicated(it)
                }
            }
            10,
            1010,
            3302 -> {
                folderFragment.showDialog(DialogType.FolderMakeErrorMaxSizeOver)
            }
            16,
            1016 -> {
                folderFragment.showShortToast(folderFragment.getString(R.string.dialog_message_invalid_character))
                AlertHelper.showInputFolderNameToCreateAlert(folderFragment.activity as BaseActivity, param.third as String) {
                    folderFragment.retryCreateFolderInvalidChar(it)
                }
            }
            1042 -> {
                folderFragment.showDialog(DialogType.TotalPathLengthLimit)
            }
            1059 -> {
                folderFragment.showDialog(DialogType.LockedFile)
            }
            998,
            2003 -> {
                folderFragment.showDialog(DialogType.ReadOnlyServiceError)
            }
            6060 -> {
                folderFragment.showDialog(DialogType.MigrationProgress)
            }
            6005 -> {
                folderFragment.showDialog(DialogType.VaultInvalidCookie)
            }
            else -> {
                // Codes not listed above show a snackbar that includes the code.
                SnackbarUtils.make(folderFragment.getCoordinatorLayout(), folderFragment.getString(R.string.dialog_message_unknown_error_code, errorCode)).show()
            }
        }
    }

    private fun isSingleNfrmChecked(): Boolean {
        val checkedItems = fetcher.checkedItems
        // True for exactly one checked item whose extension is "nfrm" in any letter case.
        return checkedItems.size() == 1 && "nfrm".equals(checkedItems.valueAt(0).extension, ignoreCase = true)
    }

    /**
     * 1장의 사진을 숨기기 전에 확인 다이얼로그를 띄운다.
     */
    private fun confirmHidePhoto(id: Long?) {
        // A null id is ignored; otherwise the one-photo confirmation is shown with a count of "1".
        id ?: return
        HiddenDialogs.showHidePhotoAlertDialog(requireContext(), "1") { hidePhotoById(id) }
    }

    private fun hidePhotoById(id: Long) {
        hiddenPhotoViewModel.hidePhoto(id)
    }

    private fun isSingleItemUploading(): Boolean {
        val checkedItems = fetcher.checkedItems
        // True only when exactly one item is checked and it is still uploading.
        return checkedItems.size() == 1 && checkedItems.valueAt(0).isUploading
    }

    private fun createShortcutForItem(position: Int) {
        // Shows undimmed progress while the file's current share info is fetched, then builds and
        // saves the shortcut with it.
        showProgressDelayed(false)

        filePropertyViewModel.getFile(fetcher.getResourceKey(position), false) {
            hideProgress()
            val propStat = ModelConverter.toPropStat(it.result)
            val info = createShortcutInfo(position, propStat.sharedInfo)
            ShortcutHelper(NaverNDriveApplication.getContext()).createAndUpdateShortcut(info)
        }
    }

    private fun retryCreateFolderDuplicated(name: String) {
        // Both retries create the folder in the current folder with the name typed in the retry
        // dialog.
        makeFolderViewModel.makeFolder(fetcher.resourceKey, name)
    }

    private fun retryCreateFolderInvalidChar(name: String) {
        makeFolderViewModel.makeFolder(fetcher.resourceKey, name)
    }

    private fun loadSortType(): SortType {
        // The first matching folder kind sets the default. Recent-update and recent-open lists
        // always use a fixed order that is never loaded from preferences, and the share roots map
        // the loaded value with toSharingSortType.
        return if (folderInfo.isSharedLinkRoot) {
            SortPreferences.getInstance(context).load(itemType, SortType.SharedAccessDesc)
        } else if (folderInfo.isShareRoot) {
            toSharingSortType(SortPreferences.getInstance(context).load(folderInfo.type, SortType.SharingDesc))
        } else if (folderInfo.isMusicFolder) {
            SortPreferences.getInstance(context).load(itemType, SortType.MusicNameAsc)
        } else if (folderInfo.isRecentUpdate) {
            SortType.CreateDesc
        } else if (folderInfo.isRecentOpen) {
            SortType.AccessDesc
        } else if (folderInfo.isHiddenFolder) {
            SortPreferences.getInstance(context).load(itemType, SortType.HiddenDteDesc)
        } else {
            SortPreferences.getInstance(context).load(itemType, SortType.NameAsc)
        }
    }

    private fun createFileMenu(position: Int): FileMenuBottomSheetDialogFragment? {
        // Builds the share menu for one item, returning null when no menu applies. Clicks and
        // cancels go to the member-menu handlers.
        val sheet = FileMenuBottomSheetDialogFragment()
        val visibleMenuList = FileMenuCreateHelper(activity as BaseActivity, fetcher, position).getShareMenuList()
        sheet.setVisibleMenuList(visibleMenuList)
        if (sheet.isMenuEmpty()) {
            return null
        }
        sheet.setItem(fetcher.getItem(position) as PropStat)
        sheet.clickResult.observe(viewLifecycleOwner) { handleMemberMenuClick(this, position, it) }
        sheet.showStatus.observe(viewLifecycleOwner) { handleMemberMenuShowStatus(this, position, it) }
        return sheet
    }

    private fun showLinkPasswordDialog(linkKey: String, isPublicLink: Boolean, doNext: (param: String) -> Unit) {
        // The description changes for public links; a cancel is ignored and leaves the dialog to
        // close.
        val title = getString(R.string.settings_passcode_input)
        val description = getString(if (isPublicLink) R.string.shared_link_password_description else R.string.shared_link_password_popup_description)
        val dialog = LinkPasswordDialog.createDialog(title, description)
        dialog.onOkClickListener = OnDialogButtonClickListener { input, _ -> checkLinkPassword(linkKey, doNext, dialog, input) }
        dialog.onCancelClickListner = OnDialogButtonClickListener { output, isChecked -> ignoreResult(output, isChecked) }
        dialog.show(childFragmentManager, null)
    }

    private fun checkLinkPassword(linkKey: String, doNext: (param: String) -> Unit, dialog: LinkPasswordDialog, input: String) {
        // On a correct password the input goes to doNext and the dialog closes; on a wrong one the
        // failure count is shown in the dialog.
        linkSharedViewModel.checkTryCountAndPassword(linkKey, input, {
            submitPassword(doNext, input, dialog)
        }, {
            showPasswordError(dialog, it)
        })
    }

    private fun initMyRootCollectionBox() {
        // The collection shortcuts show only at the user's root inside MainTabActivity. Each
        // button leaves edit mode first and then opens its collection.
        val isVisible = folderInfo.isMyFolderRoot && activity is MainTabActivity
        binding.topCollectionBox.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.topCollectionBox.favorite.setOnClickListener {
            onFavoriteClick(this, it)
        }
        binding.topCollectionBox.document.setOnClickListener {
            onDocumentClick(this, it)
        }
        binding.topCollectionBox.video.setOnClickListener {
            onVideoClick(this, it)
        }
        binding.topCollectionBox.recent.setOnClickListener {
            onRecentClick(this, it)
        }
        binding.topCollectionBox.music.setOnClickListener {
            onMusicClick(this, it)
        }
        binding.topCollectionBox.photoFolder.setOnClickListener {
            onPhotoFolderClick(this, it)
        }
        binding.topCollectionBox.favorite.setAccessibilityRole()
        binding.topCollectionBox.document.setAccessibilityRole()
        binding.topCollectionBox.video.setAccessibilityRole()
        binding.topCollectionBox.recent.setAccessibilityRole()
        binding.topCollectionBox.music.setAccessibilityRole()
        binding.topCollectionBox.photoFolder.setAccessibilityRole()
    }

    /**
     * An empty or null id counts as the current user.
     */
    private fun isCurrentUser(keyUserId: String?) = keyUserId.isNullOrEmpty() || keyUserId == UserPreferences.getInstance(context).userId

    private fun isAudioPlayable(item: PropStat?): Boolean =
        item != null &&
            item.extension.let { FileType.from(it).isAudio() } &&
            when {
                // 크피 체크 (공유)
                item.isShared(context) -> !item.hasCopyright()
                // 수신함/내파일 용량 제한
                else -> !SpaceUtils.isTaskBlockedSecondary(context)
            } &&
            (item.linkRootFile || !ItemProperties.UploadStatus.isEncrypted(item.fileUploadStatus) && !ItemProperties.UploadStatus.isEncrypting(item.fileUploadStatus))

    // region MORE
    /* 더보기 메뉴 */
    /**
     * 링크공유 멤버공유 메뉴 선택 결과 처리
     */
    private fun handleMemberMenuClick(fragment: FolderFragment, position: Int, type: BottomListMenuType?) {
        // A missing item ends the call. Adding or managing members both go through
        // handleShareAction with single mode on.
        val item = fragment.fetcher.getItem(position) as PropStat? ?: return
        when (type) {
            BottomListMenuType.SHARE_ADD -> {
                fragment.handleShareAction(position, true)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "invitemember")
            }

            BottomListMenuType.SHARED_INFO -> {
                fragment.handleShareAction(position, true)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "managemember")
            }

            BottomListMenuType.SHARED_CANCEL -> {
                // The share number is stored before the confirmation, because doCancelSharing
                // reads it when the positive answer arrives.
                fragment.folderSharedInfoViewModel.shareNo = item.shareNo
                fragment.showDialog(DialogType.UnshareSharingFolderConfirm, item.name)
            }

            BottomListMenuType.URL_SHARE -> {
                fragment.openFolder(item)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "shareurl")
            }

            BottomListMenuType.URL_REMOVE -> {
                // The deletion uses the view model's own resource key with this item; the result
                // arrives through deleteLink and refreshes the list.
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
        // Only in normal mode is the check released on cancel, since there the check existed only
        // for the menu; in edit mode the user's selection stays.
        if (showStatus == BaseListBottomSheetDialogFragment.ShowStatus.CANCEL
            && fragment.changeableAdapter.listMode == ListMode.NORMAL
        ) {
            fragment.fetcher.setChecked(position, false)
            fragment.changeableAdapter.notifyItemAndHeaderChanged(position)
        }
    }

    private fun handleOrganizeMenuClick(fragment: FolderFragment, type: BottomListMenuType?) {
        when (type) {
            BottomListMenuType.COPY -> {
                // Copy needs an open vault and a passed task limit check before the copy picker
                // opens.
                if (fragment.checkVaultLocked()) return

                fragment.checkTaskLimitIfNeeded(CheckTaskLimitActionHelper.Type.COPY) { enterCopyMode(fragment) }

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "copy")
            }

            BottomListMenuType.MOVE -> {
                fragment.startFolderPicker(9326)

                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "move")
            }

            BottomListMenuType.HIDE_PHOTO -> {
                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "hide")

                val checkedItems : SparseArray<PropStat> = fragment.fetcher.checkedItems

                // Only the checked item with the lowest position is used. A folder hides by
                // resource key, a file by resource number.
                if (checkedItems.size() > 0) {
                    val propStat = checkedItems.valueAt(0)
                    propStat?.run {
                        if (this.isFolder) {
                            val resourceKey: String = this.resourceKey
                            fragment.showHideFolderDialog(resourceKey)
                        } else {
                            fragment.confirmHidePhoto(this.resourceNo)
                        }
                    }
                }
            }

            BottomListMenuType.UNHIDE_PHOTO -> {
                Nds.event(fragment.ndsScreen, fragment.ndsCategory, "show")

                val checkedItems : SparseArray<PropStat> = fragment.fetcher.checkedItems
                // Unhiding a folder passes the whole checked set; a file is unhidden by its
                // resource number.
                if (checkedItems.size() > 0) {
                    val propStat = checkedItems.valueAt(0)
                    propStat?.run {
                        if (propStat.isFolder) {
                            fragment.showUnhideFolderDialog(fragment.fetcher.checkedItems)
                        } else {
                            fragment.showUnhidePhotoAlertDialog(this.resourceNo)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    // region ShortCut
    /* 단축키 생성하기 */
    private fun createShortcut(position: Int) {
        // Builds the shortcut from the fetcher's values without a server call.
        val shortcutInfo = createShortcutInfo(position)
        // 단축키 생성하기
        val shortcutHelper = ShortcutHelper(NaverNDriveApplication.getContext())
        shortcutHelper.createAndUpdateShortcut(shortcutInfo)
    }

    // endregion
    // region LinkFolder

    /* 링크 폴더 열기 */
    private fun openLinkSharedFolder(stat: PropStat) {
        // The activity result is watched by linkSharedFolderResultLauncher, which reloads on
        // RESULT_OK.
        val startIntent = LinkSharedFolderActivity.createIntent(activity, stat.resourceKey, stat.urlSharedKey)
        linkSharedFolderResultLauncher.launch(startIntent)
    }

    // endregion
    private fun onPasswordSubmitted(
        isFile: Boolean,
        fragment: FolderFragment,
        stat: PropStat,
        result: SharedLinkPropertyResponse.Result?,
        inputPasswd: String,
    ) {
        // For files the link access is recorded first; the access count is then lowered with the
        // entered password before the file opens.
        if (isFile) {
            fragment.linkSharedViewModel.registerLinkAccess(stat.resourceKey ?: "", stat.urlSharedKey, stat.href, result?.shortUrl.orEmpty())
        }
        fragment.linkSharedViewModel.decreaseAccessCount(stat.resourceKey, inputPasswd) {
            openSingleFileFromCallback(fragment, stat, it)
        }
    }

    private fun submitPassword(
        callback: (String) -> Unit,
        inputText: String,
        dialog: LinkPasswordDialog,
    ) {
        // The callback runs before the dialog is dismissed, so it still gets the typed text.
        callback(inputText.toString())
        dialog.dismiss()
    }

    private fun showPasswordError(dialog: LinkPasswordDialog, failedCount : Int) {
        // Ten failures show the blocked message; below that the count is shown out of ten.
        // Example: 3 failures show the wrong-password message followed by "(3/10)".
        if (failedCount == 10) {
            dialog.setErrorMessage(dialog.getString(R.string.error_link_password_blocked))
        } else {
            dialog.setErrorMessage(
                dialog.getString(R.string.error_password_wrong) + " (" + failedCount + "/" + 10 + ")")
        }
    }

    private fun ignoreResult(output: String, isChecked: Boolean?) {
        // do nothing
    }

    private fun createNewFeaturePreferencesRepository(): NewFeaturePreferencesRepository {
        // Backed by the app-wide context so the repository does not hold this fragment.
        return NewFeaturePreferencesRepository(getNewFeaturePreferencesDataStore(NaverNDriveApplication.getContext()))
    }

    // region onClick
    private fun onFavoriteClick(fragment: FolderFragment, view: View) {
        // Each collection shortcut goes through goToCollectType, which leaves edit mode first.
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
        // The tab reads as the collection's entry in the file tab's collection box (top_folder_collection).
        val name = when (type) {
            FolderCollectType.FAVORITE -> R.string.favorite
            FolderCollectType.DOCUMENT -> R.string.document_files
            FolderCollectType.VIDEO -> R.string.video
            FolderCollectType.RECENT -> R.string.recent
            FolderCollectType.MUSIC -> R.string.music
            FolderCollectType.PHOTO_FOLDER -> R.string.photo_folder
        }
        // The tab name is set before navigating so the new folder appears with its collection
        // name.
        fragment.mainTabViewModel.setFileTabName(fragment.getString(name))
        fragment.folderFragmentListener?.goToOtherFolder(type.folderInfo)
    }

    private fun goToCollectType(type: FolderCollectType) {
        // The collection opens only after edit mode ends, with confirmation if items are checked.
        runAfterExitingEditMode { openCollectFolder(this, type) }
    }

    private fun showOrganizeMenu() {
        val menuBottomSheetDialogFragment = OrganizeMenuBottomSheetDialogFragment()
        val menuList: MutableList<BottomListMenuType> = ArrayList()

        // Copy is offered unless the current folder blocks downloads.
        if (!folderInfo.folderShareInfo.blockedDownload) {
            menuList.add(BottomListMenuType.COPY)
        }
        // Move needs a writable folder, no read-only checked item, no checked member-shared root
        // folder, and must not be inside a shared root or a shared-link root.
        if (fetcher.canWrite()) {
            if (!FileChecker.isReadOnlyChecked(fetcher.checkedItems)) {
                if (!FileChecker.isMemberSharedRootFolderChecked(
                        NaverNDriveApplication.getContext(),
                        fetcher.checkedItems
                    ) && !folderInfo.isSharedRoot && !folderInfo.isSharedLinkRoot
                ) {
                    menuList.add(BottomListMenuType.MOVE)
                }
            }
        }

        // region - photo hide & unhide
        if (!fetcher.isVault && !fetcher.isShared(requireContext()) && !fetcher.isUrlShared) {
            if (fetcher.checkedItems.size() == 1) {
                if (FileChecker.isPhotoHideChecked(requireContext(), fetcher.checkedItems)) {
                    val checkedStat = fetcher.checkedItems.valueAt(0)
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
        menuBottomSheetDialogFragment.clickResult.observe(viewLifecycleOwner) { type -> handleOrganizeMenuClick(this, type) }
        menuBottomSheetDialogFragment.showDialog(childFragmentManager)
    }

    // endregion

    private fun getLinkListAdapter(fragment: FolderFragment): LinkListAdapter {
        return fragment.createLinkListAdapter()
    }

    /* view mode 토글 */
    private fun toggleViewMode() {
        // The new mode is the opposite of the adapter's current one and is written into the stored
        // view mode for vault or other folders; applyViewMode then reads it back through
        // listViewMode.
        val lastViewMode = ViewPropertyPreferences.getLastViewMode(context)
        val newViewMode =
            if (changeableAdapter.viewMode == ViewMode.GRID_VIEW) ViewMode.LIST_VIEW else ViewMode.GRID_VIEW

        if (folderInfo.isVaultFolder) {
            lastViewMode.vaultListViewMode = newViewMode
        } else {
            lastViewMode.fileListViewMode = newViewMode
        }

        applyViewMode()

        if (newViewMode == ViewMode.LIST_VIEW) {
            Nds.event(ndsScreen, ndsCategory, "viewmode_list")
        } else {
            Nds.event(ndsScreen, ndsCategory, "viewmode_thumbnail")
        }
    }

    /* 빈 화면 갱신 */
    private fun updateEmptyView(fragment: FolderFragment) {
        // With no rows the fetch state is reset, which reloads from the first page, and
        // fetchCallback shows the empty view if the count is still zero. Otherwise the empty view
        // is hidden and the rows redrawn.
        if(fragment.changeableAdapter.itemCount == 0) {
            fragment.resetFetchState()
            return
        }

        fragment.binding.emptyView.visibility = View.GONE
        fragment.changeableAdapter.notifyDataSetChanged()
    }

    /* 팝업 제어하기 */
    private fun showUnshareSnackbar(fragment: FolderFragment, unit: Unit) {
        // After an unshare the confirmation snackbar appears and the list reloads.
        SnackbarUtils.make(
            fragment.getCoordinatorLayout(),
            fragment.resources.getString(R.string.folder_invite_unshare)
        ).show()
        fragment.refresh()
    }

    private fun doCancelSharing() {
        // Uses the share number stored by the SHARED_CANCEL menu, so that menu has to run first.
        folderSharedInfoViewModel.cancelSharing(folderSharedInfoViewModel.shareNo)
    }

    private fun observeCancelSharing() {
        // The observer and the error collector are attached once for the view lifecycle.
        folderSharedInfoViewModel.cancelSharing.observe(viewLifecycleOwner) { unit -> showUnshareSnackbar(this, unit) }

        // Sharing errors are collected while the view lifecycle is active and shown as error
        // dialogs.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            folderSharedInfoViewModel.showErrorDlg.collect { showErrorDialog(it.serverType, it.errorCode, it.errorMessage) }
        }
    }

    private fun onLinkPropertyLoaded(
        stat: PropStat,
        fragment: FolderFragment,
        isFile: Boolean,
        result: SharedLinkPropertyResponse.Result?,
        fileResponse: GetFileResponse?,
    ) {
        // Without a file response the stat is left unchanged and nothing opens.
        if (fileResponse == null) {
            Timber.w("fileResponse == null. fileResponse=%s", fileResponse)
            return
        }
        // The download block comes from the link properties and is false when they are missing.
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

        // When isFile is set, the link access is recorded and the file opened. In every case the
        // access count is then lowered without a password and openSingleFileAction opens the file
        // from that callback.
        if (isFile) {
            fragment.linkSharedViewModel.registerLinkAccess(
                stat.resourceKey ?: "",
                stat.urlSharedKey,
                stat.href,
                result?.shortUrl.orEmpty()
            )
            fragment.openSingleFile(stat)
        }
        fragment.linkSharedViewModel.decreaseAccessCount(stat.resourceKey, null) {
            openSingleFileAction(fragment, stat, it)
        }

    }

    private fun openSingleFileFromCallback(
            fragment: FolderFragment,
            stat: PropStat,
            addedTime: Long
    ) {
        // The time from the access-count callback is not used.
        fragment.openSingleFile(stat)
    }

    private fun downloadItems(fetcher: PropStatBaseItemFetcher<PropStat>) {
        // The view model reads the checked items from the fetcher and reports progress, errors and
        // the transfer screen through its LiveData.
        fileTaskViewModel
                .doDownload(requireContext(), fetcher)
    }

    private fun initPhotoHideViewModel() {
        // Collected in lifecycleScope, so these flows stay live while the fragment exists, not
        // only while its view does. Each collector is its own child of the outer coroutine. Null
        // values are dropped where filterNotNull is applied.
        lifecycleScope.launch {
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
                    .onEach { if (it) showProgressDelayed(false) else hideProgress() }
                    .launchIn(this)
        }
    }

    private fun showCreateFolderDialog() {
        // The typed name goes to createFolderWithName in the current folder; results return
        // through observeViewModels.
        AlertHelper.showInputFolderNameToCreateAlert(activity as BaseActivity, { folderName ->
            createFolderWithName(
                    folderName
            )
        })
        Nds.event(ndsScreen, ndsCategory, "newfolder")
    }

    private fun showUnhideFolderDialog(array: SparseArray<PropStat>) {
        viewLifecycleOwner.lifecycleScope.launch {
            fun dismissUnHideDialog(fragment: FolderFragment) {
                fragment.hiddenPhotoViewModel.removeUnHideDialog()
            }

            fun applyUnhideSelection(fragment: FolderFragment, array: SparseArray<PropStat>) {
                fragment.unhideFolder(array)
            }

            // When the view model says the notice is due, the dialog's first callback calls
            // removeUnHideDialog and its second unhides the folders; otherwise they are unhidden
            // at once.
            if (hiddenPhotoViewModel.shouldShowUnhideDlg()) {
                HiddenDialogs.showUnhideFolderAlertDialog(
                        requireContext(),
                        { dismissUnHideDialog(this@FolderFragment) },
                        { applyUnhideSelection(this@FolderFragment, array) })
            } else {
                unhideFolder(array)
            }
        }
    }

    private fun enterFileAddMode() {
        // File-add mode clears checks and disables filter and pull-to-refresh but leaves sort
        // enabled, unlike edit mode, and hides the edit bar.
        fetcher.uncheckAll()
        binding.topFolderToolbar.filter.isEnabled = false
        binding.topFolderToolbar.sort.isEnabled = true
        binding.swipeRefreshLayout.isEnabled = false
        changeableAdapter.listMode = ListMode.FILE_ADD
        changeableAdapter.notifyDataSetChanged()
        hideEditModeLayout()
    }

    private fun enterCopyMode(fragment: FolderFragment) {
        // 3072 is the request code of the copy folder picker
        fragment.startFolderPicker(3072)
    }

    private fun launchIntentFromMenu(fragment: FolderFragment, intent: Intent, view: View?) {
        // The result intent from the move screen is launched again so the user lands in the
        // destination folder.
        fragment.startActivity(intent)
    }

    private fun retryRefresh(fragment: FolderFragment, view: View) {
        // Retry from the network error view reloads the folder.
        fragment.refresh()
    }

    private fun showEmptyView() {
        val emptyView = binding.emptyView
        // Views are reset before each setup so buttons and texts from an earlier case do not
        // remain.
        emptyView.resetViews()
        binding.emptyView.visibility = View.VISIBLE

        // The first matching folder kind sets the picture, text and buttons. Only vault folders
        // get a second button, which moves files in from the user's own files.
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
        } else if (isRecentFileOff()) {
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
        emptyView.setOnButtonClickListener { handleEmptyViewButtonClick() }
        emptyView.setOnButton2ClickListener { handleMoveFilesClick() }

        // The invite title stays visible while links or rows exist, even though the file list is
        // empty.
        binding.folderLinkList.inviteTitle.visibility =
                if (binding.folderLinkList.folderLinkTitle.visibility == View.VISIBLE || changeableAdapter.itemCount > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        val topFolderToolBar = binding.topFolderToolbar
        // Toolbar controls are disabled while empty, and the whole toolbar is hidden for video,
        // document, share root and music lists.
        topFolderToolBar.changeList.isEnabled = false
        topFolderToolBar.sort.isEnabled = false
        topFolderToolBar.filter.isEnabled = false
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
        // The view shows the code, and its button retries with refresh.
        emptyView.setError(errorCode)
        emptyView.setOnButtonClickListener { view -> retryRefresh(this, view) }

        emptyView.visibility = View.VISIBLE
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
    }

    private fun startEncryptDialog(position: Int) {
        // Files already encrypted open the decrypt dialog; others open the encrypt dialog.
        EncryptActivity.startActivity(
                this,
                if (fetcher.isEncrypted(position)) {
                    EncryptActivity.DialogMode.DECRYPT
                } else {
                    EncryptActivity.DialogMode.ENCRYPT
                },
                fetcher.getHref(position),
                fetcher.getResourceKey(position)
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
        // All checks are cleared first so an action started from one row's menu works on that item
        // only, which is then checked again where the action reads checkedItems. A missing item
        // ends the call.
        fetcher.clearCheckedItems()
        val item = fetcher.getItem(position) ?: return
        when (type) {
            BottomListMenuType.SHARE -> {
                Nds.event(ndsScreen, ndsCategory, "share")
                if (checkVaultLocked()) {
                    return
                }
                // Shared folders and any other folder get the share menu sheet instead of the
                // direct share sheet; only files reach doShare.
                if (item.isShared(activity) && item.isFolder) {
                    createFileMenu(position)?.showDialog(childFragmentManager)
                    return
                }
                if (fetcher.isFolder(position)) {
                    createFileMenu(position)?.showDialog(childFragmentManager)
                    return
                }
                fetcher.setChecked(position, true)
                doShare()
            }
            BottomListMenuType.DOWNLOAD -> {
                Nds.event(ndsScreen, ndsCategory, "down")
                if (checkVaultLocked()) {
                    return
                }
                // Downloads are checked for shared over-quota with the item's own key and shared
                // state.
                taskLimitViewModel.checkSharedOverQuota(item.getResourceKey(), item.isShared(activity)) {
                    onDownloadSelected(position, menu)
                }
            }
            BottomListMenuType.RENAME -> {
                Nds.event(ndsScreen, ndsCategory, "rename")
                if (checkVaultLocked()) {
                    return
                }
                val activity = activity
                if (activity != null) {
                    fileTaskViewModel.doRename(activity, position, fetcher)
                }
            }
            BottomListMenuType.DELETE -> {
                Nds.event(ndsScreen, ndsCategory, "delete")
                fetcher.setChecked(position, true)
                deleteSelectedItems()
            }
            BottomListMenuType.ADD_FAVORITE, BottomListMenuType.REMOVE_FAVORITE -> {
                // The event records the state the toggle moves to: a protected item is being
                // unprotected.
                if (fetcher.isProtected(position)) {
                    Nds.event(ndsScreen, ndsCategory, "favorite_off")
                } else {
                    Nds.event(ndsScreen, ndsCategory, "favorite_on")
                }
                fileTaskViewModel.doProtect(activity as BaseActivity, position, fetcher)
            }
            BottomListMenuType.OPEN -> {
                Nds.event(ndsScreen, ndsCategory, "view_otherapps")
                // The file is opened in another app only after the quota check calls back; the
                // shared flag comes from fetcher here, not from the item.
                taskLimitViewModel.checkOverQuota(item.getResourceKey(), fetcher.isShared(activity)) {
                    // openWithOtherApp downloads the file first and then hands it to another app.
                    openWithOtherApp(position)
                }
            }
            BottomListMenuType.COPY -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                if (checkVaultLocked()) {
                    return
                }
                fetcher.setChecked(position, true)
                // The copy picker result arrives in onActivityResult with the item checked, and
                // 3072 copies it.
                startFolderPicker(3072)
            }
            BottomListMenuType.MOVE -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                fetcher.setChecked(position, true)
                startFolderPicker(9326)
            }
            BottomListMenuType.LOCK, BottomListMenuType.UNLOCK -> {
                Nds.event(ndsScreen, ndsCategory, "encrypt")
                startEncryptDialog(position)
            }
            BottomListMenuType.ADD_TO_HOME -> {
                Nds.event(ndsScreen, ndsCategory, "shortcut")
                createDesktopShortcut(position)
            }
            BottomListMenuType.URL_SHARED_REMOVE -> {
                Nds.event(ndsScreen, ndsCategory, "remove")
                fetcher.setChecked(position, true)
                // Only the confirmation is shown here; the removal uses the item checked above
                // when confirmed.
                showDialog(DialogType.RemoveSharedLinkFolderConfirm)
            }
            BottomListMenuType.SHARE_INVITE_EXIT -> {
                Nds.event("SharedToMeDetailList", ndsCategory, "exit")
                fetcher.setChecked(position, true)
                exitSharedDetail()
            }
            BottomListMenuType.HIDE_PHOTO -> {
                Nds.event(ndsScreen, ndsCategory, "hide")
                // Using hide also clears the red dot on that menu.
                hiddenPhotoViewModel.removeHidePhotoRedDot()
                if (item.isFolder) {
                    showHideFolderDialog(item.resourceKey)
                    return
                }
                confirmHidePhoto(item.resourceNo)
            }
            BottomListMenuType.UNHIDE_PHOTO -> {
                Nds.event(ndsScreen, ndsCategory, "show")
                if (item.isFolder) {
                    // A single folder is wrapped in a one-entry array so it can share the path
                    // used for multi-folder unhide.
                    val array = SparseArray<PropStat>()
                    array.put(0, item)
                    showUnhideFolderDialog(array)
                    return
                }
                showUnhidePhotoAlertDialog(item.resourceNo)
            }
            BottomListMenuType.FILE_VERSION -> {
                Nds.event("AllFile", ndsCategory, "version")
                // The version screen knows whether the file is in the vault; a RESULT_OK return
                // reloads the list.
                fileVersionLauncher.launch(
                        FileVersionActivity.newIntent(requireContext(), item.resourceKey, fetcher.isVault)
                )
            }
            else -> {
            }
        }
    }

    // 편집 모드라면 편집 모드를 끝낸 뒤 실행한다. 선택된 항목이 있으면 먼저 확인을 받는다.
    private fun confirmExitEditMode(onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.unselect_all)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    private fun runAfterExitingEditMode(function: () -> Unit) {
        // Three cases: in edit mode with checks the user must confirm first and the action runs
        // only after OK; in edit mode without checks it is left silently; in any other mode the
        // action runs at once.
        if (isEditMode() && fetcher.checkedCount > 0) {
            confirmExitEditMode {
                folderFragmentListener?.changeNormalMode()
                function()
            }
            return
        }
        if (isEditMode()) {
            folderFragmentListener?.changeNormalMode()
        }
        function()
    }

    // 다운로드 메뉴 선택 시 빈 폴더면 안내하고, 아니면 다운로드를 시작한다.
    private fun onDownloadSelected(position: Int, dialog: FileMenuBottomSheetDialogFragment) {
        fetcher.setChecked(position, true)
        // An empty folder only shows a toast; the item stays checked.
        if (fetcher.isFolder(position) && dialog.isFolderEmpty()) {
            ToastUtils.toast(R.string.download_nofile, 1)
        } else {
            startDownload()
        }
    }

    private fun showUnhidePhotoAlertDialog(fileId: Long? = null) {
        // A null id is ignored. Otherwise, inside the view lifecycle, the photo is unhidden at
        // once when no notice is due, or after the dialog's confirm callback.
        if (fileId == null) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            if (!hiddenPhotoViewModel.shouldShowUnhideDlg()) {
                hiddenPhotoViewModel.unhidePhoto(fileId)
                return@launch
            }
            HiddenDialogs.showUnhidePhotoAlertDialog(
                requireContext(),
                { hiddenPhotoViewModel.removeUnHideDialog() },
                { hiddenPhotoViewModel.unhidePhoto(fileId) },
            )
        }
    }

    private fun createFolderWithName(folderName: String) {
        // Creates the folder under the fetcher's current resource key.
        makeFolderViewModel.makeFolder(fetcher.resourceKey, folderName)
    }

    /**
     * 공유앨범 리스트 초기화
     */
    private fun initShareAlbumList() {
        // The album strip is shown only in the sharing root inside MainTabActivity.
        binding.shareAlbumList.root.visibility = if (folderInfo.isSharingRoot && activity is MainTabActivity) View.VISIBLE else View.GONE

        observeShareAlbums()

        binding.shareAlbumList.moreView.setOnClickListener {
            runAfterExitingEditMode { openShareAlbumMore() }
        }
        binding.shareAlbumList.moreView.setAccessibilityRole()
    }

    // 선택한 파일을 내려받아 다른 앱으로 연다.
    private fun openWithOtherApp(position: Int) {
        FileOpenHelper.downloadFileAndStartActionViewActivity(activity as NDriveBaseActivity, fetcher.getItem(position) as PropStat)
    }

    private fun setupViews() {
        // Order matters: checks are cleared, then fetch state is reset so the list reloads, then
        // the visible album and link sections are requested again.
        resetCheckedState()
        resetFetchState()
        refreshShareAlbums()
        refreshLinkSharedFolders()
    }

    // 하위 폴더 정보를 만들어 해당 폴더로 이동한다.
    private fun openChildFolder(resourceKey: String?, href: String?, response: GetFileResponse) {
        val info: FolderInfo
        // A real key builds the folder from the response. Link folders keep the current share
        // info; others take owner and share number from the member share, or blanks and 0 when
        // absent. The name is the last href segment, for example "/a/b/" gives "b".
        if (!resourceKey.isNullOrEmpty() && resourceKey != "root") {
            if (folderInfo.isSharedLinkFolder) {
                val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(href!!, "/")))
                info = FolderInfo(folderInfo.startRootPath, resourceKey, folderInfo.type, href, name, folderInfo.folderShareInfo)
            } else {
                val result = response.result
                val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(href!!, "/")))
                val folderShareInfo = FolderShareInfo(
                    result.memberShare?.ownerId ?: "",
                    result.memberShare?.ownership ?: "",
                    folderInfo.folderShareInfo.shareName,
                    0L,
                    0L,
                    result.memberShare?.ownerName ?: "",
                    result.memberShare?.shareNo ?: 0L,
                )
                info = FolderInfo(folderInfo.startRootPath, resourceKey, folderInfo.type, href, name, folderShareInfo)
            }
        } else {
            // An empty or "root" key keeps share info only when the fetcher is member- or
            // link-shared; otherwise it starts with empty share info. The parent navigates with
            // false as its second argument.
            val folderShareInfo = if (!fetcher.isShared(activity) && !fetcher.isUrlShared) {
                FolderShareInfo()
            } else {
                folderInfo.folderShareInfo
            }
            val name = FilenameUtils.getName(FilenameUtils.getName(StringUtils.removeEnd(href!!, "/")))
            info = FolderInfo(folderInfo.startRootPath, resourceKey!!, folderInfo.type, href, name, folderShareInfo)
        }
        folderFragmentListener?.goToChildFolder(info, false)
    }

    /**
     * 공유 해지
     */
    private fun exitSharedDetail() {
        val stats: List<PropStat> = fetcher.getCheckedItems().toList()
        val SIZE: Int = stats.size
        // More than one checked folder asks with the count and exactly one asks with its name.
        // With none nothing is shown. The leave itself runs in onDialogClick.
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
        // Maps the chosen share target to its event label.
        when (type) {
            is ShareBottomSheetType.Blog -> {
                Nds.event(ndsScreen, ndsCategory, "blog")
            }
            is ShareBottomSheetType.Mail -> {
                Nds.event(ndsScreen, ndsCategory, "mail")
            }
            is ShareBottomSheetType.Cafe -> {
                Nds.event(ndsScreen, ndsCategory, "cafe")
            }
            is ShareBottomSheetType.UrlShare -> {
                Nds.event(ndsScreen, ndsCategory, "shareurl")
            }
            is ShareBottomSheetType.UrlRemove -> {
                Nds.event(ndsScreen, ndsCategory, "cancelurl")
            }
            is ShareBottomSheetType.ShareAlbum -> {
                Nds.event(ndsScreen, ndsCategory, "share_album")
            }
            is ShareBottomSheetType.OgqPhotoBook -> {
                Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
            }
            is ShareBottomSheetType.External -> {
                Nds.event(ndsScreen, ndsCategory, "app")
            }
        }
    }

    private fun hideEditModeLayout() {
        // GONE so the list can use the space the edit bar took.
        binding.editModeLayout.root.visibility = View.GONE
    }

    /**
     * 전체 공유 앨범 페이지로 이동
     */
    private fun openShareAlbumMore() {
        Nds.event("Shared", ndsCategory, "share_album_more")
        // Opened from the album strip's "more" button after edit mode ends.
        ShareAlbumMoreActivity.startActivity(this)
    }

    private fun showFilterPopup() {
        val type: ItemFetchManager.ItemType = fetcher.getType()
        // The saved filter is marked in the popup and the label is refreshed to it before any new
        // choice.
        val prevFilter: FilterType = FilterPreferences.getFilter(type)
        val filterFilePopupWindow = FilterFilePopupWindow(activity as AppCompatActivity, folderInfo.type)
        filterFilePopupWindow.showAsDropDown(binding.topFolderToolbar.filter, prevFilter, ndsScreen, ndsCategory)
        updateFilterView(prevFilter)
        // Observers are added on each open and bound to the view lifecycle, so they end with the
        // view.
        filterFilePopupWindow.favoriteFilterType.observe(viewLifecycleOwner) { favoriteFilterType -> onFilterSelected(this, favoriteFilterType) }
        filterFilePopupWindow.dismissPopup.observe(viewLifecycleOwner) {
            dismissFilterPopup(this, Unit)
        }
        Nds.event(ndsScreen, ndsCategory, "filter")
    }

    /**
     * 폴더 / 파일 선택(file picker) 시작
     *
     * @param requestCode
     */
    private fun startFolderPicker(requestCode: Int) {
        // 9326 is move; any other code opens the copy picker. A vault that needs an upgrade limits
        // the move target to the user's own folders. The NDS tag is set on every picker intent.
        val intent: Intent = if (requestCode == 9326) {
            if (isVaultUpgradeRequired) {
                FolderPickerActivity.createIntent(activity, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE)
            } else {
                FolderPickerActivity.createIntentForMove(activity, fetcher, folderInfo.needDefaultSortType(), folderInfo.folderShareInfo.urlRootResourceKey)
            }
        } else {
            FolderPickerActivity.createIntentForCopy(activity, fetcher, folderInfo.needDefaultSortType())
        }
        intent.putExtra("nds_tag", "AllFileCopyMoveLocation")
        startActivityForResult(intent, requestCode)
    }

    // 공유 설정 화면 또는 공유 정보 화면을 연다
    private fun handleShareAction(pos: Int, isSingle: Boolean) {
        // Member sharing needs the share agreement and no task block. Share root folders open
        // either their shared info or the member share screen, depending on whether they are
        // shared.
        if (!UserPreferences.getInstance(context).isShareAgree()) {
            startShareAgreementActivity()
            return
        }

        if (FileChecker.shouldBlockTask(requireContext(), folderInfo.type, fetcher)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        if (fetcher.isShareRootFolder(pos)) {
            (fetcher.getItem(pos) as PropStat?)?.let { stat ->
                val sharedInfoIntent = if (fetcher.isShared(context, pos)) {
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
                shareResultLauncher.launch(sharedInfoIntent)
            }
        } else {
            // Items shared themselves and items inside a shared folder let the view model show the
            // parent-share dialog. Other items check their sub-folders before the reshare
            // confirmation.
            if (fetcher.isShared(context, pos)) {
                (fetcher.getItem(pos) as PropStat?)?.let { stat ->
                    fileTaskViewModel.setParentInfoAndShowDlg(stat.href, stat.shareNo, stat.ownerId)
                }
            } else if (fetcher.isShared(context)) {
                fileTaskViewModel.setParentInfoAndShowDlg(fetcher.path, fetcher.shareName, fetcher.shareNo, fetcher.ownerId)
            } else {
                (fetcher.getItem(pos) as PropStat?)?.let { stat ->
                    if (stat.isShareSubFolder) {
                        fileTaskViewModel.setParentInfoAndShowDlg(stat.href, stat.shareNo, stat.ownerId)
                    } else {
                        fileTaskViewModel.requestCheckSubFolder(stat.resourceKey) { hasChildShare ->
                            confirmReshareIfChildShared(stat, isSingle, hasChildShare)
                        }
                    }
                }
            }
        }
    }

    private fun createShareAlbumAdapter(): ShareAlbumListAdapter {
        return ShareAlbumListAdapter().apply {
            // A tapped album is looked up by id and share key; the view model then sends it to
            // startAlbumDetail.
            onItemClickEvent.observe(viewLifecycleOwner) { album -> openShareAlbum(this@FolderFragment, album) }
        }
    }

    private fun createChangeableAdapter(): ChangeableListAdapter {
        val activity = activity

        // The activity is cast with as?, so the adapter gets null when the host is not a
        // BaseActivity.
        return ChangeableListAdapter(activity as? BaseActivity, object : ChangeableViewHolder.ItemClickHandler() {
            override fun onHeaderClick(position: Int) {
                // The header checkbox changes the selection; redraw, count and edit menus are all
                // updated from the fetcher.
                changeableAdapter.notifyDataSetChanged()
                folderFragmentListener?.onCheckedItem(fetcher.checkedCount)
                refreshCheckedState()
            }

            override fun onItemClick(position: Int) {
                // In normal mode a tap opens: files in a link root go through the link flow, other
                // files only after the shared over-quota check, and folders through openFolderAt.
                // Other modes toggle the check instead.
                if (changeableAdapter.listMode == ListMode.NORMAL) {
                    if (!fetcher.isFolder(position)) {
                        if (folderInfo.isSharedLinkRoot) {
                            goToLinkRootFile(fetcher.getItem(position) ?: return)
                        } else {
                            val item = fetcher.getItem(position) ?: return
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
                    fetcher.toggleChecked(position)
                    changeableAdapter.notifyItemAndHeaderChanged(position)
                    folderFragmentListener?.onCheckedItem(fetcher.checkedCount)

                    refreshCheckedState()
                }
            }

            override fun onItemLongClick(position: Int): Boolean {
                // In normal mode a long press starts edit mode. In every mode drag selection is
                // armed at the pressed row, and returning true consumes the press so no tap
                // follows.
                if (changeableAdapter.listMode == ListMode.NORMAL) {
                    Nds.event(ndsScreen, ndsCategory, "longpress")
                    onEditMode()
                }

                dragSelectTouchListener.setIsActive(true, position)

                return true
            }

            override fun onInviteAcceptClick(position: Int) {
                val prefs: UserPreferences = UserPreferences.getInstance(context)
                // Accepting an invite needs the share agreement; an item without an owner id is
                // skipped. The event is logged in every case.
                if (!prefs.isShareAgree()) {
                    startShareAgreementActivity()
                } else {
                    fetcher.getOwnerId(position)?.let {
                        fileTaskViewModel.requestAcceptShareFolder(it, fetcher.getShareNo(position))
                    }
                }
                Nds.event(ndsScreen, ndsCategory, "acceptshare")

            }

            override fun onInviteDeclineClick(position: Int) {
                // Declining an item without an owner id does nothing and logs nothing.
                fetcher.getOwnerId(position)?.let {
                    fileTaskViewModel.requestRejectShareFolder(it, fetcher.getShareNo(position))
                    Nds.event(ndsScreen, ndsCategory, "declineshare")
                }
            }

            override fun onMoreMenuClick(position: Int) {
                // No sheet appears when createFileMenuSheet has no menus for the row.
                createFileMenuSheet(position)?.showDialog(childFragmentManager)
                Nds.event(ndsScreen, ndsCategory, "more")
            }
        })
    }

    fun initItemFetcher() {

        // Adds the callback and applies the saved sort. An empty fetcher loads; a loaded one
        // reloads only when the sort changed. Example: cached rows in NameAsc with the saved sort
        // now CreateDesc are cleared and loaded again.
        fetcher.addCallback(fetchCallback)
        val sortType = loadSortType()
        val previousSortType = fetcher.sortType
        fetcher.setSortType(sortType)

        if (fetcher.itemCount <= 0) {
            loadItems(fetcher.type.name, true)
        } else {
            if (previousSortType != sortType) {
                fetcher.removeAll()
                loadItems(fetcher.type.name, true)
            }
        }
    }

    /**
     * Shows the progress under the given tag and fetches the item count, which loads the first
     * page; the fetch callbacks hide the progress under the same tag.
     */
    private fun loadItems(tag: String, dimmed: Boolean) {
        showProgressDelayed(tag, dimmed)
        fetchCount()
    }

    fun notifyDataSetChanged() {
        // Posted so the empty-view check runs after the current layout pass, when the adapter
        // count is up to date.
        binding.recyclerView.post { updateEmptyView(this) }
    }

    fun doDelete() {
        // Deletes the checked items in the fetcher; results come back through the file task
        // observers.
        fileTaskViewModel.doDelete(activity as BaseActivity, fetcher, folderInfo.type)
    }

    fun doShare() {
        val sparseArray = fetcher.checkedItems
        // With any folder checked, only a single folder gets the member share menu, and a mix with
        // folders does nothing. Files go to the share sheet with their checked items and vault
        // flag.
        if (FileChecker.isFolderChecked(fetcher.checkedItems)) {
            if (fetcher.checkedCount == 1) {
                createFileMenu(sparseArray.keyAt(0))?.showDialog(childFragmentManager)
                Nds.event(ndsScreen, ndsCategory, "share")
            }
            return
        }
        val bundle = Bundle()
        bundle.putSparseParcelableArray("argument_items_to_share", sparseArray)
        bundle.putBoolean("is_vault", fetcher.isVault)
        // Inside a shared folder the sheet also gets the share number and owner.
        if (fetcher.isShared(context)) {
            bundle.putLong("share_no", fetcher.shareNo)
            bundle.putString("owner_id", fetcher.ownerId)
        }
        val dialog = ShareBottomSheetDialogFragment().apply {
            arguments = bundle
        }
        dialog.itemClickEvent.observe(viewLifecycleOwner) { item ->
            logShareEvent(item)
        }
        // A new collector starts on each share, bound to the view lifecycle, and reloads on each
        // refresh event.
        viewLifecycleOwner.launchRepeatOnLifecycle { dialog.refreshEvent.collect { refresh() } }
        dialog.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun startLinkShareActivity(prop: PropStat, useContact: Boolean) {
        // Opens the link tab of the share screen; useContact lets the user pick recipients from
        // contacts.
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
        // Share root folders pass their share number and owner, so an existing share is edited;
        // other folders pass nulls, so a new one is made.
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
        // Called when the count is non-zero: the empty view hides and the toolbar returns enabled.
        // In MusicAddListActivity sort is disabled while any item is checked; elsewhere filter and
        // sort follow normal mode.
        binding.emptyView.isVisible = false
        binding.folderLinkList.inviteTitle.visibility =
            if (binding.folderLinkList.folderLinkTitle.isVisible || changeableAdapter.itemCount > 0) View.VISIBLE else {
                View.GONE
            }
        binding.topFolderToolbar.root.visibility = View.VISIBLE
        binding.topFolderToolbar.changeList.isEnabled = true
        binding.topFolderToolbar.filter.isEnabled = isNormalMode()

        if (activity is MusicAddListActivity) {
            binding.topFolderToolbar.sort.isEnabled = !fetcher.hasChecked()
        } else {
            binding.topFolderToolbar.sort.isEnabled = isNormalMode()
        }
    }

    private fun onFilterSelected(fragment: FolderFragment, filterType: FilterType) {
        // The label changes first, then the choice is saved and the list reloads.
        fragment.updateFilterView(filterType)
        fragment.changeFilter(filterType)
    }

    private fun dismissFilterPopup(fragment: FolderFragment, s: Unit) {
        // Closes the filter button's list popup once the filter popup reports its dismissal.
        fragment.binding.topFolderToolbar.filter.selectedListPopupWindow.dismiss()
    }

    private fun openShareAlbum(fragment: FolderFragment, shareAlbum: GetAShareAlbumResponse.ShareAlbum?) {
        // Missing albums pass null id and key to the view model.
        fragment.shareAlbumViewModel
            .getAlbumAndStartDetailActivity(shareAlbum?.albumId, shareAlbum?.shareKey)
    }

    fun goToLinkRootFile(item: PropStat, isEditMode: Boolean = false) {
        // The second argument reaches onLinkPropertyLoaded as its isFile flag, so the default
        // false skips recording link access. A missing link key becomes an empty string.
        linkSharedViewModel.getFileAndLinkProperty(item.resourceKey, item.urlSharedKey ?: "") { result, response ->
            onLinkPropertyLoaded(item, this, isEditMode, result, response)
        }
    }

    fun goToRootPath() {
        var intent: Intent? = null
        // The parent fragment type picks the tab and extras for the restart at the root path. An
        // unknown parent builds no intent and nothing happens.
        val fragment = parentFragment
        if (fragment is ShareRootFolderFragment) {
            intent = MainTabActivity.createIntent(requireContext(), MainTabType.SHARE_FILE)
            intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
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
                FolderInfo("/", "", ItemFetchManager.ItemType.RECENT_UPDATE, "", resources.getString(R.string.recent))
            )
        }
        intent?.let {
            // Root restarts skip the banner and the transition animation.
            it.putExtra("extraShowBanner", false) // rootPath로 가야할 때 baner 제거
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(it)
        }
    }

    fun gotoParentFolder(): Boolean {
        // Strips the last path segment. Example: "/a/b/" gives "/a/". At the start root it returns
        // false so the caller can handle back itself; otherwise it fetches the parent and opens it
        // as a child.
        val parentPath = RegExUtils.removePattern(folderInfo.folderPath, "[^/]+/$")
        if (isStartRoot()) {
            return false
        }
        Nds.event(ndsScreen, ndsCategory, "parent")
        val parentKey = resolveParentKey(parentPath)
        filePropertyViewModel.getFile(parentKey!!, folderInfo.isVaultFolder) { response ->
            openChildFolder(parentKey, parentPath, response)
        }
        return true
    }

    fun isEditMode(): Boolean = changeableAdapter.listMode == ListMode.EDIT

    fun isNormalMode(): Boolean = changeableAdapter.listMode == ListMode.NORMAL

    fun isRecentFileOff(): Boolean {
        val prefs = UserPreferences.getInstance(activity)
        // True when the list is of recent uploads and upload tracking is off, or of recent opens
        // and access tracking is off.
        return folderInfo.isRecentUpdate && !prefs.useRecentUpload ||
            folderInfo.isRecentOpen && !prefs.useRecentAccess
    }

    fun isStartRoot(): Boolean = currentFolderInfo.isStartRoot

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Some results move the screen back to normal mode before they are handled.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            folderFragmentListener?.changeNormalMode()
        }
        when (requestCode) {
            // These request codes share handling: the list reloads when asked to, and a move
            // result shows a snackbar whose action opens the destination.
            401, 7572, 9890, 9893 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra("refresh", false)) {
                        refresh()
                    }
                    if ("com.naver.android.ndrive.showMoveResult" == data?.action) {
                        val numberOfFile = 1
                        val view: CoordinatorLayout = getCoordinatorLayout()
                        val text = getString(R.string.dialog_message_move_complete, numberOfFile)
                        SnackbarUtils.make(view, text)
                            .setAction(R.string.viewfolder) { v: View -> launchIntentFromMenu(this, data, v) }
                            .show()
                    }
                }
            }
            // The copy picker returns the target in data; the checked items, still in the fetcher,
            // are copied there.
            3072 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val baseActivity = activity as BaseActivity
                    fileTaskViewModel.doCopy(baseActivity, fetcher.checkedItems.toList(), false, data)
                }
            }
            // Move works the same way, but the view model also gets the fetcher so it can update
            // the list.
            9326 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val baseActivity = activity as BaseActivity
                    fileTaskViewModel.doMove(baseActivity, fetcher, fetcher.checkedItems.toList(), false, data)
                }
            }
            1029 -> {
                resetCheckedState()
                if (resultCode == 1000) {
                    goToRootPath()
                } else {
                    changeableAdapter.notifyDataSetChanged()
                }
            }
            // These request codes always reload the folder, whatever the result.
            2384, 2385 -> refresh()
            4532 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refresh()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFolderFragment = parentFragment
        // A parent fragment that implements the listener wins over the activity.
        if (parentFolderFragment != null && parentFolderFragment is FolderFragmentListener) {
            folderFragmentListener = parentFolderFragment
        } else if (context is FolderFragmentListener) {
            folderFragmentListener = context
        }
    }

    fun onCheckAll() {
        // Acts as a toggle: any check clears them all, and no check loads every page and checks
        // all.
        if (fetcher.hasChecked()) {
            clearCheckedItemState()
        } else {
            checkAllItems()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the binding inflated once, so the same view comes back every time.
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Stops fetch results from reaching this fragment after it has left its activity.
        fetcher.removeCallback(fetchCallback)
    }

    override fun onDialogCancel(type: DialogType?) {
        // Canceling an overwrite dialog skips every conflicting item of that kind, as if "apply to
        // all" were chosen. The last flag tells move from copy.
        when (type) {
            DialogType.CopyOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            }
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
                -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            }
            DialogType.MoveOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
                -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            }
            else -> super.onDialogCancel(type)
        }
    }

    override fun onDialogClick(type: DialogType, buttonId: Int) {
        when (type) {
            // Each delete confirmation deletes the checked items only on the positive button.
            DialogType.ServerFileDeleteConfirm,
            DialogType.ServerSharedFileDeleteConfirm,
            DialogType.ServerNfrmDeleteConfirm,
            DialogType.ServerUploadingDeleteConfirm,
            DialogType.DeleteHiddenPhoto,
                -> if (buttonId == type.positiveBtn) doDelete()

            // For overwrite dialogs, positive overwrites and negative skips. Both pass the
            // dialog's "apply to all" choice and the protected or duplicated set from the view
            // model.
            DialogType.CopyOverwriteProtected -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity,
                        fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
                -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity,
                        fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.MoveOverwriteProtected -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, fetcher,
                        fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
                -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, fetcher,
                        fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked,true)
                }
            }
            DialogType.FolderMakeErrorDuplicatedName,
            DialogType.FolderMakeErrorNotAllowedName,
            DialogType.FolderMakeErrorMaxSizeOver,
                -> {
                if (buttonId == type.positiveBtn) {
                    AlertHelper.showInputFolderNameToCreateAlert(activity as BaseActivity,
                        { folderName: String -> createFolderWithName(folderName) })
                }
            }
            DialogType.ParentFolderIsAlreadySharedReshare -> {
                if (buttonId == type.positiveBtn) {
                    // The name is wrapped in slashes. The owner is the current user in sharing
                    // folders, then the view model's target owner, then the folder's owner.
                    val sharedFolderName = String.format("/%s/", fileTaskViewModel.targetShareName)
                    val sharedFolderOwnerUserId: String? = if (folderInfo.isSharing || folderInfo.isSharingRoot) {
                        UserPreferences.getInstance(activity).userId
                    } else if (fileTaskViewModel.targetOwnerId != null && fileTaskViewModel.targetOwnerId!!.isNotEmpty()) {
                        fileTaskViewModel.targetOwnerId
                    } else {
                        folderInfo.folderShareInfo.ownerId
                    }
                    val intent =
                        if (folderInfo.isShared || folderInfo.isSharedRoot || !isCurrentUser(sharedFolderOwnerUserId)) {
                            FolderSharedInfoActivity.createIntent(context,
                                folderInfo.resourceKey,
                                sharedFolderName,
                                fileTaskViewModel.targetShareNo,
                                sharedFolderOwnerUserId)
                        } else {
                            CreateAndManageShareActivity.createIntent(context,
                                CreateAndManageShareViewPagerAdapter.TYPE.MEMBER,
                                folderInfo.resourceKey,
                                sharedFolderName,
                                fileTaskViewModel.targetShareNo,
                                sharedFolderOwnerUserId)
                        }
                    shareResultLauncher.launch(intent)
                    Nds.event(ndsScreen, ndsCategory, "folderinfo")
                }
            }
            DialogType.FileNotExist -> {
                // A missing file clears every fetcher's history and restarts at the root path,
                // since cached lists may point at it.
                ItemFetchManager.getInstance().clearAllFetcherHistory()
                goToRootPath()
            }
            DialogType.ShareFolderInfoNotExist -> {
                // In a share root the list only reloads; deeper, history is cleared and the app
                // restarts at the root path.
                if (folderInfo.isShareRoot) {
                    resetFetchState()
                } else {
                    ItemFetchManager.getInstance().clearAllFetcherHistory()
                    goToRootPath()
                }
            }
            DialogType.UnshareSharingFolderConfirm -> {
                if (buttonId == type.positiveBtn) {
                    doCancelSharing()
                }
            }

            DialogType.RemoveSharedLinkFolderConfirm -> {
                if (buttonId == type.positiveBtn) {
                    // Link removal runs over every checked item. At the end the result snackbar
                    // shows success over total, edit mode ends and the list reloads. Each failure
                    // shows a toast with the file name and code.
                    val removeHelper: BaseFileActionHelper<PropStat> = RemoveUrlLinkedActionHelper(activity as BaseActivity, lifecycleScope)
                    removeHelper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
                        override fun onComplete(totalSuccessCount: Int, totalOperationCount: Int) {
                            DeleteSnackbarUtils.show(this@FolderFragment,
                                getCoordinatorLayout(), totalSuccessCount, totalOperationCount, true)
                            folderFragmentListener?.changeNormalMode()
                            refresh()
                        }

                        override fun onError(item: PropStat, errorCode: Int, message: String?) {
                            showShortToast(getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item?.href), errorCode))
                        }
                    })
                    removeHelper.performActions(fetcher.checkedItems)
                }
            }
            DialogType.UnshareMultiSharedFolderConfirm,
            DialogType.UnshareSharedFolderConfirm,
                -> {
                if (buttonId == type.positiveBtn) {
                    // Each folder left is taken out of the fetcher and the recent folder-pick list
                    // at once. The snackbar message then depends on the two totals the helper
                    // reports.
                    val leaveHelper: BaseFileActionHelper<PropStat> = LeaveMemberSharedFolderActionHelper(activity as BaseActivity, lifecycleScope)
                    leaveHelper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
                        override fun onSuccess(item: PropStat) {
                            fetcher.removeItem(item)
                            changeableAdapter.notifyDataSetChanged()
                            FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(resourcekey = item?.resourceKey ?: ""))
                        }

                        override fun onComplete(totalSuccessCount: Int, totalOperationCount: Int) {
                            folderFragmentListener?.changeNormalMode()
                            refresh()
                            val message = if (totalOperationCount > 0) {
                                if (totalSuccessCount > 0) {
                                    resources.getString(R.string.shared_invite_exit_message3, totalOperationCount + totalSuccessCount, totalSuccessCount)
                                } else {
                                    resources.getString(R.string.shared_invite_exit_message1, totalOperationCount)
                                }
                            } else {
                                resources.getString(R.string.shared_invite_exit_message2, totalSuccessCount)
                            }
                            SnackbarUtils.make(getCoordinatorLayout(), message).show()
                        }
                    })
                    leaveHelper.performActions(fetcher.checkedItems)
                }
            }
            DialogType.LinkSharedFolderNotExistFolder -> {
                folderFragmentListener?.changeNormalMode()
                refresh()
            }
            DialogType.ShareOverQuotaTask -> {
                // The positive answer unchecks over-quota items and shares the rest; the download
                // branch below does the same before downloading.
                if (buttonId == type.positiveBtn) {
                    uncheckOverQuotaItems()
                    doShare()
                }
            }
            DialogType.DownloadOverQuotaTask -> {
                if (buttonId == type.positiveBtn) {
                    uncheckOverQuotaItems()
                    download()
                }
            }
            else -> super.onDialogClick(type, buttonId)
        }
    }

    fun onEditMode() {
        // Entering edit mode starts with no checks. Filter, sort and pull-to-refresh are disabled
        // and the edit bar appears.
        fetcher.uncheckAll()
        binding.topFolderToolbar.filter.isEnabled = false
        binding.topFolderToolbar.sort.isEnabled = false
        binding.swipeRefreshLayout.isEnabled = false
        changeableAdapter.listMode = ListMode.EDIT
        changeableAdapter.notifyDataSetChanged()
        showEditMode()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the fragment is shown again, the empty view is checked against the current
            // count.
            notifyDataSetChanged()
        }
    }

    fun onNormalMode() {
        // Leaving edit or file-add mode re-enables controls, clears checks, redraws in normal mode
        // and hides the edit bar.
        binding.topFolderToolbar.filter.isEnabled = true
        binding.topFolderToolbar.sort.isEnabled = true
        fetcher.clearCheckedItems()
        binding.swipeRefreshLayout.isEnabled = true
        changeableAdapter.listMode = ListMode.NORMAL
        changeableAdapter.notifyDataSetChanged()
        hideEditModeLayout()
    }

    override fun onResume() {
        super.onResume()
        // The callback is set again on resume so fetch results reach this instance after returning
        // from another screen.
        fetcher.setCallback(fetchCallback)

        folderFragmentListener?.updateActionBar()
        // Picks up view mode and sort changes made on other screens while this one was paused,
        // then refreshes the visible album and link sections.
        setViewModeListIfChanged()
        setSortIfChanged()
        editMenuController.updateLabMenu()
        refreshShareAlbums()
        refreshLinkSharedFolders()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the fetcher gets its callback and sort before setupRecyclerView gives it
        // to the adapter, and the lists, observers and menus are set up on the new view before
        // setupViews reloads.
        bindMainTabInterface()
        initMyRootCollectionBox()
        initItemFetcher()
        initTopLayout()
        setupSwipeRefresh()
        setupRecyclerView()
        initLinkList()
        observeLinkSharedViewModel()
        observeCancelSharing()
        bindFileTaskObservers()
        initTaskLimitObserver()
        initFilePropertyViewModel()
        setupViews()
        observeVaultStatus()
        observeViewModels()
        initPhotoHideViewModel()
        addEditMenus()
        checkMusicAdd()
        initShareAlbumList()

        handleUploadIntent()
    }

    fun openFile(position: Int) {
        // Opens a tapped file by kind. A missing item, a locked vault, an upload or a virus stops
        // it; encrypting files are fetched again; encrypted files open the encrypt dialog.
        val item = fetcher.getItem(position) ?: return
        val context = context

        if (folderInfo.isSharedLinkRoot) {
            goToLinkRootFile(item)
            return
        }

        if (checkVaultLocked() || fetcher.isUploading(position) || fetcher.hasVirus(position)) {
            return
        } else if (fetcher.isEncrypting(position)) {
            ToastUtils.toast(R.string.toast_message_encrypting_decrypting, 0)
            fetcher.clearFetchHistory()
            fetcher.fetch(position)
            return
        } else if (fetcher.isEncrypted(position)) {
            val dialogMode = if (fetcher.isShared(context, position)) EncryptActivity.DialogMode.SHARED else
                EncryptActivity.DialogMode.SIMPLE

            EncryptActivity.startActivity(this, dialogMode, fetcher.getHref(position), fetcher.getResourceKey(position))
            return
        }

        // Outside shared files the user's own files are blocked while task blocking is in force.
        if (!fetcher.isShared(context, position)) {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
                return
            }
        }

        // Live-motion items and videos open in the photo viewer with this folder's fetcher.
        if (item.hasLiveMotion()) {
            setForPhotoViewer(position)
            return
        }

        val extension = fetcher.getExtension(position)
        when (FileType.from(extension)) {
            FileType.VIDEO -> {
                setForPhotoViewer(position)
                return
            }

            FileType.AUDIO -> {
                if(!fetcher.isShared(context, position)) {
                    if (SpaceUtils.isTaskBlockedSecondary(context)) {
                        TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
                        return
                    }
                }
                val musicItem = fetcher.getItem(position)

                // Playable audio loads every page first so the queue is complete;
                // onFetchAllMusicDone plays once that finishes.
                if (isAudioPlayable(musicItem)) {
                    fetcher.setOneTimeFetchAllCallback { onFetchAllMusicDone(this@FolderFragment, position) }
                    showProgressDelayed("FetchAllMusic", true)
                    fetcher.fetchAll()
                }
                return
            }

            FileType.IMAGE -> {
                if (!FileTypeUtils.isNPhotoSupportedImage(extension)) {
                    // 포토뷰어에서 지원하지 않는 이미지는 파일로 연다.
                    FileOpenHelper.open(activity as NDriveBaseActivity, this, fetcher.getItem(position))
                    return
                }
                setForPhotoViewer(position)
                return
            }

            else -> Unit
        }

        // Shared APK files are not opened; all other files go to FileOpenHelper.
        if (fetcher.isShared(context, position) && FileTypeUtils.isApk(extension)) {
            return
        }

        FileOpenHelper.open(activity as NDriveBaseActivity, this, fetcher.getItem(position))
    }

    fun openSingleFile(item: PropStat) {
        // Like openFile but for one item with no list behind it, so viewers get a one-item fetcher
        // and the player a one-track queue. APKs are not opened.
        if (item.hasLiveMotion()) {
            openSinglePhotoViewer(item)
            return
        }

        when (FileType.from(item.extension)) {
            FileType.VIDEO -> {
                openSinglePhotoViewer(item)
                return
            }

            FileType.AUDIO -> {
                if (isAudioPlayable(item)) {
                    val musicCollection = mutableListOf<PropStat>()
                    musicCollection.add(item)
                    startMusicPlayer(musicCollection.iterator())
                    folderFragmentListener?.changeNormalMode()
                }
                return
            }

            FileType.IMAGE -> {
                if (!FileTypeUtils.isNPhotoSupportedImage(item.extension)) {
                    // 포토뷰어에서 지원하지 않는 이미지는 파일로 연다.
                    FileOpenHelper.open(this.activity as NDriveBaseActivity, this, item)
                    return
                }
                openSinglePhotoViewer(item)
                return
            }

            else -> Unit
        }

        if (FileTypeUtils.isApk(item.extension)) {
            return
        }

        FileOpenHelper.open(activity as NDriveBaseActivity, this, item)
    }

    fun refresh() {
        val resourceKey = folderInfo.resourceKey
        // An empty key, the root, or any vault folder reloads right away; other folders fetch
        // their properties first, and showPropertyView then reloads.
        if (resourceKey.isEmpty() || resourceKey == "root" || folderInfo.isVaultFolder) {
            setupViews()
        } else {
            filePropertyViewModel.getFile(resourceKey, folderInfo.isVaultFolder) { response->
                showPropertyView(response)
            }
        }
    }

    fun setMainTabInterface(mainTabInterface: MainTabInterface?) {
        this.mainTabInterface = mainTabInterface
    }

    fun setParentInfoAndShowDlg() {
        // Shows the parent-share dialog for the current folder from the fetcher's path, share
        // name, number and owner.
        fileTaskViewModel.setParentInfoAndShowDlg(fetcher.path, fetcher.shareName, fetcher.shareNo, fetcher.ownerId)
    }

    fun setSortIfChanged() {
        // Applies the saved sort only when it differs from the fetcher's, which avoids clearing
        // and reloading on every resume.
        val sort = loadSortType()

        if (sort != fetcher.sortType) {
            applySortType(sort)
        }
    }

    fun setSortViewEnable(enable: Boolean) {
        binding.topFolderToolbar.sort.isEnabled = enable
    }

    fun setViewModeListIfChanged() {
        // Applies the saved view mode only when it differs from the adapter's.
        val viewMode = listViewMode

        if (changeableAdapter.viewMode != viewMode) {
            applyViewMode()
        }
    }

    fun startShareAgreementActivity() {
        val intent = Intent(activity, ShareAgreementActivity::class.java)
        // Opened with request code 3862.
        startActivityForResult(intent, 3862)
    }
}
