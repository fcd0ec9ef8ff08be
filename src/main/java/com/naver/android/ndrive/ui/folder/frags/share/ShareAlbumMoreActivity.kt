/*
 * Shows the user's shared albums in a grid and lets them sort, refresh, open, rename, share,
 * download, copy, move, re-cover and delete those albums. Rows come from a
 * ShareAlbumMoreItemFetcher kept in ItemFetchManager and shown through ShareAlbumMoreListAdapter;
 * the adapter's click events, the bottom-sheet menus and the view models' LiveData and Flow
 * outputs all lead back into this activity. Edit mode is the shared state: it switches the action
 * bar, the bottom edit menu, swipe refresh and the sort view, and it decides whether a tap checks
 * a row or opens it. Picker and cover screens return through onActivityResult, which reads the
 * adapter's checked rows, so those rows must be checked before such a screen starts.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.ShareAlbumMoreActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.getNewFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DownloadAlbumActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.album.AlbumSortPopupWindow
import com.naver.android.ndrive.ui.photo.album.SetAlbumCoverActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.setAlphaEnabled
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ShareAlbumMoreActivity : NDriveBaseActivity() {

    companion object {
        /**
         * Starts this screen from a fragment using the fragment's context; it passes no extras, so
         * the screen builds everything from the shared fetcher and stored preferences.
         */
        fun startActivity(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, ShareAlbumMoreActivity::class.java))
        }
    }

    /**
     * Built lazily from the layout inflater; onCreate reads it first in setContentView, so every
     * later view lookup works on this same inflated tree.
     */
    val binding by lazy { inflateBinding(this) }
    /**
     * Created on first use; it needs the recycler view from the binding and is attached in
     * setupRecyclerView and switched on by long presses.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy { createDragSelectListener(this) }

    /**
     * Drives album detail loading, rename, cover change and delete results; its LiveData outputs
     * are wired in observeViewModel and initAdapter.
     */
    val viewModel: ShareAlbumListViewModel by viewModels()
    /**
     * Only its hide-photo result and error flows are collected, in observeViewModel, to leave edit
     * mode, refresh or drop the progress indicator.
     */
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()
    /**
     * Runs the copy and move of album files and raises the overwrite, quota, toast, snackbar and
     * progress events handled in observeViewModel and onDialogClick.
     */
    private val fileTaskViewModel: FileTaskViewModel by viewModels()

    /**
     * Lazily built with a toolbar looked up by id, so it can only be created after setContentView
     * has put the layout in place.
     */
    private val actionbarController: OverlapActionbarController by lazy { createActionbarController(this) }
    private val editMenuController: EditMenuController by lazy { createEditMenuController(this) }
    /**
     * Shared sort store; updateSortLabel, showSortPopup and getItemFetcher read and write the
     * album list order under the fetcher's type.
     */
    private val sortPreferences: SortPreferences by lazy { createSortPreferences(this) }
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy { createNewFeaturePrefs() }

    /**
     * Assigned in initAdapter during setupRecyclerView; any code path reaching it before onCreate
     * finishes that step would throw.
     */
    lateinit var shareAlbumListAdapter: ShareAlbumMoreListAdapter

    /**
     * Holds the last overwrite dialog so onDialogClick can read its "apply to all" check; it stays
     * null until showOverWrightDlg has fired once, and then null is passed on.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Guards the photo-book red-dot collector in showShareDialog so that opening the share dialog
     * many times starts it only once.
     */
    private var isPhotoBookRedDotCollecting = false

    /**
     * Screen name given to every Nds.site and Nds.event call on this screen.
     */
    val ndsScreen: String = "SharedAlbumList"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before setNormalActionbar, because the lazy action bar controller
        // finds the toolbar by id in the content view.
        setContentView(binding.root)

        // The indicator stays up until the fetcher's callbacks set isLoading to false, which the
        // observer in observeViewModel turns into hideProgress.
        showProgress()
        setNormalActionbar()
        // Runs before the adapter exists; getItemFetcher here already installs callbacks that
        // touch the adapter, which is safe only because those callbacks fire after
        // setupRecyclerView has assigned it.
        updateSortLabel()
        setupSwipeRefresh()
        // Must run before observeViewModel, whose observers use shareAlbumListAdapter directly.
        setupRecyclerView()
        observeViewModel()
        setupSortView()
        setupEditMenus()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the screen comes back to the foreground, so changes made on
        // detail, picker or cover screens show up.
        shareAlbumListAdapter.refresh()

        Nds.site(ndsScreen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Checked before the request-code dispatch, so edit mode can be left even for results the
        // branches below ignore.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            setEditMode(false)
        }
        when (requestCode) {
            // album cover picked
            1109 -> if (resultCode == Activity.RESULT_OK && data != null) {
                applyCoverResult(data)
            }

            // copy target folder picked
            3072 -> if (resultCode == Activity.RESULT_OK && data != null) {
                applyCopyAlbumResult(data)
            }

            // move target folder picked
            9326 -> if (resultCode == Activity.RESULT_OK && data != null) {
                applyMoveAlbumResult(data)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // In edit mode, back only leaves edit mode and clears the checks; a second back then
        // finishes the screen.
        if (actionbarController.listMode == ListMode.EDIT) {
            setEditMode(false)
            return
        }
        super.onBackPressed()
    }

    override fun onBaseWorkDone() {
        // empty
    }

    override fun onBaseWorkFailed() {
        // empty
    }

    override fun onDialogClick(dialogType: DialogType?, buttonId: Int) {
        when (dialogType) {
            // Deleting uses the same dialog from the edit menu, the album menu and the share
            // sheet's URL removal; doDelete decides which albums it covers.
            DialogType.DeleteShareAlbum -> if (buttonId == DialogType.DeleteShareAlbum.positiveBtn) {
                Nds.event(ndsScreen, getNdsCategory(), "share_album_cancel")
                doDelete()
            }
            DialogType.CopyOverwriteProtected -> {
                // Positive overwrites the protected items; any other button skips them. The last
                // skip argument is false here for a copy and true in the move branches below.
                if (buttonId == DialogType.CopyOverwriteProtected.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(
                        this,
                        fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked,
                        false
                    )
                }
            }
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder -> {
                // The duplicated-file and duplicated-folder dialogs share one branch, so the
                // positive id is read from whichever type arrived.
                if (buttonId == dialogType?.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(
                        this,
                        fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked,
                        false
                    )
                }
            }
            DialogType.MoveOverwriteProtected -> {
                if (buttonId == DialogType.MoveOverwriteProtected.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(
                        this,
                        null,
                        fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked,
                        true
                    )
                }
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder -> {
                if (buttonId == dialogType?.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(
                        this,
                        null,
                        fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked,
                        true
                    )
                }
            }
            else -> {
                // empty
            }
        }
    }

    /**
     * Chooses targets in two ways: with a fetcher and no checked rows it deletes only
     * viewModel.moreItem, the album last opened from its row or its "more" menu; otherwise it
     * deletes every checked row. If moreItem is null an empty list is sent on.
     */
    private fun doDelete() {
        showProgress()
        val fetcher = shareAlbumListAdapter.fetcher
        // A null fetcher skips the moreItem path and uses the checked list.
        val albums = if (fetcher != null && fetcher.checkedCount == 0) {
            val album = viewModel.moreItem
            if (album != null) {
                listOf(album)
            } else {
                emptyList()
            }
        } else {
            shareAlbumListAdapter.getCheckedList()
        }
        deleteAlbums(albums)
    }

    private fun onSortClick(activity: ShareAlbumMoreActivity, v: View) {
        Nds.event(activity.ndsScreen, activity.getNdsCategory(), "sort")
        activity.showSortPopup()
    }

    private fun onDownloadClick(activity: ShareAlbumMoreActivity, v: View) {
        activity.downloadAlbums(activity.shareAlbumListAdapter.getCheckedList())
    }

    private fun onDeleteAlbumClick(activity: ShareAlbumMoreActivity, v: View) {
        Nds.event(activity.ndsScreen, activity.getNdsCategory(), "share_album_cancel")
        activity.showDialog(DialogType.DeleteShareAlbum)
    }

    /**
     * Error 322 shows its toast and then reopens the rename dialog for the same album; 315 and 367
     * only show the server's error toast; every other code gets the generic rename-failed toast.
     */
    private fun handleRenameError(
        album: GetAShareAlbumResponse.ShareAlbum,
        errorCode: Int
    ) {
        when (errorCode) {
            322 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                showRenameAlbumDialog(album)
            }
            315,
            367 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            }
            else -> showShortToast(getString(R.string.photo_album_error_change_album_name))
        }
    }

    /**
     * In edit mode a tap toggles the row's check and refreshes the title count and menu state; in
     * normal mode it stores the album as moreItem and asks the view model to load it, and the
     * result comes back through startAlbumDetail.
     */
    private fun onItemClick(
        shareAlbumListAdapter: ShareAlbumMoreListAdapter,
        activity: ShareAlbumMoreActivity,
        pair: Pair<Int, GetAShareAlbumResponse.ShareAlbum?>
    ) {
        val position = pair.first
        val item = pair.second

        if (shareAlbumListAdapter.isEditMode) {
            Nds.event(activity.ndsScreen, activity.getNdsCategory(), "select")
            shareAlbumListAdapter.toggleChecked(position)
            activity.updateActionbarTitle()
            activity.updateEditMenuState()
        } else {
            activity.viewModel.moreItem = item
            activity.viewModel.getAlbumAndStartDetailActivity(item?.albumId, item?.shareKey)
        }
    }

    private fun onItemLongClick(
        shareAlbumListAdapter: ShareAlbumMoreListAdapter,
        activity: ShareAlbumMoreActivity,
        pair: Pair<Int, GetAShareAlbumResponse.ShareAlbum?>
    ) {
        // A long press enters edit mode only once, but every long press starts drag selection from
        // the pressed position, so dragging can check further rows.
        if (!shareAlbumListAdapter.isEditMode) {
            Nds.event(activity.ndsScreen, activity.getNdsCategory(), "longpress")
            activity.setEditMode(true)
        }
        activity.dragSelectTouchListener.setIsActive(true, pair.first)
    }

    /**
     * Saves the album as moreItem before showing its menu so that a later delete confirmation
     * knows which album to remove when nothing is checked.
     */
    private fun onMoreClick(activity: ShareAlbumMoreActivity, pair: Pair<Int, GetAShareAlbumResponse.ShareAlbum?>) {
        val position = pair.first
        val item = pair.second

        Nds.event(activity.ndsScreen, activity.getNdsCategory(), "more")
        activity.viewModel.moreItem = item
        item?.let { activity.showAlbumMenu(position, it) }
    }

    private fun onCheckAllClick(activity: ShareAlbumMoreActivity, v: View) {
        // Acts as a toggle: if any row is checked it clears all checks, otherwise it selects every
        // album.
        activity.onCheckAll(!activity.shareAlbumListAdapter.hasChecked())
    }

    /**
     * Clearing is local and synchronous; selecting goes through selectAllAlbums, which updates the
     * title and menus only in its success callback.
     */
    private fun onCheckAll(isCheck: Boolean) {
        Nds.event(ndsScreen, getNdsCategory(), if (isCheck) "selall" else "deselect")
        if (isCheck) {
            selectAllAlbums()
        } else {
            shareAlbumListAdapter.clearChecked()
            updateActionbarTitle()
            updateEditMenuState()
        }
    }

    private fun onEditClick(activity: ShareAlbumMoreActivity, v: View) {
        Nds.event(activity.ndsScreen, activity.getNdsCategory(), "edit")
        activity.setEditMode(true)
    }

    private fun onSearchClick(activity: ShareAlbumMoreActivity, v: View) {
        Nds.event(activity.ndsScreen, activity.getNdsCategory(), "search")
        SearchMainActivity.startActivityForPhoto(activity)
    }

    private fun onBackClick(activity: ShareAlbumMoreActivity, v: View) {
        activity.finish()
    }

    private fun onShareClick(activity: ShareAlbumMoreActivity, v: View) {
        activity.showShareDialog(activity.shareAlbumListAdapter.getCheckedList())
    }

    private fun onOrganizeClick(activity: ShareAlbumMoreActivity, v: View) {
        Nds.event(activity.ndsScreen, activity.getNdsCategory(), "organize")
        activity.showOrganizeMenu()
    }

    private fun onEditCloseClick(activity: ShareAlbumMoreActivity, v: View) {
        activity.setEditMode(false)
    }

    private fun setupSortView() {
        binding.sortView.setOnClickListener { v -> onSortClick(this, v) }
    }

    /**
     * Each edit-menu button acts on the adapter's checked rows.
     */
    private fun setupEditMenus() {
        editMenuController.addMenu(EditMenuType.SHARE) { v -> onShareClick(this, v) }
        editMenuController.addMenu(EditMenuType.MANAGE) { v -> onOrganizeClick(this, v) }
        editMenuController.addMenu(EditMenuType.DOWNLOAD) { v -> onDownloadClick(this, v) }
        editMenuController.addMenu(EditMenuType.DELETE) { v -> onDeleteAlbumClick(this, v) }
    }

    private fun setupRecyclerView() {
        initAdapter()
        binding.shareAlbumRecyclerView.adapter = this.shareAlbumListAdapter
        // Span count follows the album grid rules of ReactiveLayoutUtils rather than a fixed
        // number.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(
            binding.shareAlbumRecyclerView,
            ReactiveGridType.ALBUM
        )
        // The fast scroller needs both the recycler view reference and the recycler's scroll
        // events to track position; its bubble is hidden.
        binding.fastScrollView.let {
            it.recyclerView = binding.shareAlbumRecyclerView
            it.hideBubble()
            binding.shareAlbumRecyclerView.addOnScrollListener(it.scrollListener)
        }

        // Registered once here; long presses later switch it on through setIsActive.
        binding.shareAlbumRecyclerView.addOnItemTouchListener(dragSelectTouchListener)
    }

    private fun setupSwipeRefresh() {
        // A pull simply reloads through the adapter; the spinner is stopped by the isLoading
        // observer once the fetch reports back.
        binding.swipeRefreshLayout.setOnRefreshListener { refreshAlbums(this) }
    }

    private fun refreshAlbums(activity: ShareAlbumMoreActivity) {
        activity.shareAlbumListAdapter.refresh()
    }

    /**
     * The menu's click result is observed with this activity as owner, and the album and position
     * are captured so the handler acts on the row whose menu was opened.
     */
    private fun showAlbumMenu(position: Int, album: GetAShareAlbumResponse.ShareAlbum) {
        val dialogFragment = ShareAlbumBottomSheetDialogFragment()
        dialogFragment.setItem(album)
        dialogFragment.clickResult.observe(this) { menuItem ->
            handleAlbumMenuClick(this, album, position, menuItem)
        }
        dialogFragment.showDialog(supportFragmentManager)
    }

    /**
     * Request code 3072 opens the picker on all folders for copying; any other code opens it on
     * the user's own folders for moving. The same code comes back in onActivityResult.
     */
    private fun startFolderPicker(requestCode: Int) {
        val intent = if (requestCode == 3072) {
            FolderPickerActivity.createIntent(
                this,
                FolderPickerActivity.FolderType.ALL_FOLDER,
                FolderPickerActivity.UseType.COPY
            )
        } else {
            FolderPickerActivity.createIntent(
                this,
                FolderPickerActivity.FolderType.ONLY_MY_FOLDER,
                FolderPickerActivity.UseType.MOVE
            )
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Reads the cover index from the result, falling back to 0 when absent, and applies it to the
     * first checked album, which the cover menu checked before starting the cover screen. A null
     * album id is sent as 0.
     */
    private fun applyCoverResult(data: Intent) {
        val coverIdx = data.getLongExtra("album_cover_idx", 0L)
        val album = shareAlbumListAdapter.getCheckedList().first()
        viewModel.setAlbumCover(album.albumId ?: 0L, coverIdx, album.title)
    }

    /**
     * Converts every checked row to an Album with its own share key and hands the picker's result
     * intent to the copy task, which picks the target folder from it.
     */
    private fun applyCopyAlbumResult(data: Intent) {
        val list = shareAlbumListAdapter.getCheckedList()
        val albums = list.map { toAlbum(it, it.shareKey) }
        fileTaskViewModel.doCopyAlbumFiles(this, albums, false, data)
    }

    private fun applyMoveAlbumResult(data: Intent) {
        val list = shareAlbumListAdapter.getCheckedList()
        val albums = list.map { toAlbum(it, it.shareKey) }
        fileTaskViewModel.doMoveAlbumFiles(this, albums, false, data)
    }

    /**
     * Reads the current sort from the fetcher to preselect the popup. On a change, the new type is
     * converted, set on the fetcher, saved under the fetcher's type, shown in the label and the
     * list reloaded.
     */
    private fun showSortPopup() {
        val itemFetcher = getItemFetcher()
        val sortOption = itemFetcher.convertPhotoSortOptions(getItemFetcher().sortType)
        AlbumSortPopupWindow.showShareAlbum(
            layoutInflater,
            binding.sortView,
            sortOption,
            object : AlbumSortPopupWindow.OnSortChangedListener {
                override fun onSortChanged(sortType: FileSortType, orderType: SortOrderType) {
                    // Each getItemFetcher call resets the fetcher's sort to the stored preference,
                    // so the new order only holds once it is saved; the getItemFetcher call inside
                    // updateSortLabel then reapplies the just-saved value.
                    val newSort = getItemFetcher().convertFetchSortType(
                        SortPreferences.PhotoSortOptions(sortType, orderType)
                    )
                    getItemFetcher().setSortType(newSort)
                    sortPreferences.save(getItemFetcher().type, newSort)
                    updateSortLabel()
                    shareAlbumListAdapter.refresh()
                }
            }
        ) { updateSortLabel() }
    }

    /**
     * Maps the stored sort to a label, defaulting to SharedDesc when nothing is stored; for
     * example a name sort in ascending order shows sort_order_by_name_asc. Any combination not
     * listed below yields an empty string, which falls back to the share-date descending label.
     */
    private fun updateSortLabel() {
        val currentSort = sortPreferences.load(
            getItemFetcher().type,
            FetchConstants.SortType.SharedDesc
        )
        val sortOption = getItemFetcher().convertPhotoSortOptions(currentSort!!)

        val sortLabel = when {
            sortOption.isCreateDate && sortOption.isDescending -> getString(R.string.sort_order_by_share_desc)
            sortOption.isCreateDate && sortOption.isAscending -> getString(R.string.sort_order_by_share_asc)
            sortOption.isByName && sortOption.isAscending -> getString(R.string.sort_order_by_name_asc)
            sortOption.isByName && sortOption.isDescending -> getString(R.string.sort_order_by_name_desc)
            sortOption.isByUpdate && sortOption.isDescending -> getString(R.string.sort_order_by_update_desc)
            sortOption.isByUpdate && sortOption.isAscending -> getString(R.string.sort_order_by_update_asc)
            else -> ""
        }

        if (sortLabel.isEmpty()) {
            binding.sortView.setViewInfo(getString(R.string.sort_order_by_share_desc))
        } else {
            binding.sortView.setViewInfo(sortLabel)
        }
    }

    /**
     * Builds Album objects for the share sheet and connects its share result and item clicks back
     * to this screen before showing it.
     */
    private fun showShareDialog(albums: List<GetAShareAlbumResponse.ShareAlbum>) {
        Nds.event(ndsScreen, getNdsCategory(), "share")

        // a single album keeps its share key
        val shareAlbums = albums.map {
            // Example: sharing one album passes its share key along; sharing three passes null for
            // each, so no single key is attached.
            if (albums.size == 1) {
                toAlbum(it, it.shareKey)
            } else {
                toAlbum(it, null)
            }
        }

        val dialog = ShareBottomSheetDialogFragment.createFragment(
            null,
            ArrayList(shareAlbums)
        )
        // A non-null message means sharing finished, and onShareResult then leaves edit mode and
        // reloads.
        dialog.shareAlbumEvent.observe(this) { msg -> onShareResult(this, msg) }
        dialog.itemClickEvent.observe(this) { type ->
            onShareTypeSelected(this, dialog, type)
        }
        // A collector starts the first time the share dialog opens. It refreshes the edit
        // menu whenever the photo-book red-dot flag changes, for as long as the activity is
        // started.
        if (!isPhotoBookRedDotCollecting) {
            isPhotoBookRedDotCollecting = true
            // The collector restarts with the activity's lifecycle, so the red dot on the share
            // menu follows the stored flag while the screen is visible.
            launchRepeatOnLifecycle {
                newFeaturePrefs.shouldShowPhotoBookRedDot().collect {
                    updateEditMenuState()
                }
            }
        }
        dialog.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun onShareResult(activity: ShareAlbumMoreActivity, msg: String?) {
        if (msg != null) {
            activity.setEditMode(false)
            activity.shareAlbumListAdapter.refresh()
        }
    }

    private fun onShareTypeSelected(
        activity: ShareAlbumMoreActivity,
        dialog: ShareBottomSheetDialogFragment,
        type: ShareBottomSheetType?
    ) {
        // Most share types only log an event for Nds; UrlRemove instead asks to confirm deleting
        // the shared album and closes the sheet first.
        when (type) {
            is ShareBottomSheetType.ShareAlbum ->
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "share_album")
            is ShareBottomSheetType.OgqPhotoBook ->
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "share_OGQphotobook")
            is ShareBottomSheetType.Blog ->
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "blog")
            is ShareBottomSheetType.Mail ->
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "mail")
            is ShareBottomSheetType.Cafe ->
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "cafe")
            is ShareBottomSheetType.UrlRemove -> {
                activity.showDialog(DialogType.DeleteShareAlbum)
                dialog.dismiss()
            }
            else -> {
                // empty
            }
        }
    }

    /**
     * Copies a shared album's fields into an Album, turning null id, count, title and owner into
     * 0, 0, an empty string and 0; the share key is supplied by the caller, not read from the
     * album.
     */
    private fun toAlbum(shareAlbum: GetAShareAlbumResponse.ShareAlbum, shareKey: String?): Album {
        return Album().apply {
            albumId = shareAlbum.albumId ?: 0L
            fileCount = shareAlbum.fileCount ?: 0
            // These two fields go through toString() on the response values rather than being
            // copied as they are.
            createDate = shareAlbum.createDate.toString()
            albumName = shareAlbum.title ?: ""
            coverFileId = shareAlbum.coverFileIdx.toString()
            coverIdx = shareAlbum.coverFileIdx
            ownerIdx = shareAlbum.ownerIdx?.toLong() ?: 0L
            addition = Addition().apply {
                this.shareKey = shareKey
            }
        }
    }

    /**
     * Stops early when secondary tasks are blocked, showing a notice; stops again when there is no
     * network, showing a dialog whose retry runs this whole method again, checks included.
     */
    private fun downloadAlbums(albums: List<GetAShareAlbumResponse.ShareAlbum>) {
        if (SpaceUtils.isTaskBlockedSecondary(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }
        if (!SettingsUtils.isNetworkAvailable(this)) {
            SettingsUtils.showDeviceNetworkStatusDialog(this, false) {
                retryDownloadAlbums(this, albums)
            }
            return
        }
        Nds.event(ndsScreen, getNdsCategory(), "down")

        // Each album keeps its own share key for the download.
        val targetItemList = albums.map { toAlbum(it, it.shareKey) }
        showProgress()

        val action = DownloadAlbumActionHelper(this).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<Album> {
                override fun onSuccess(item: Album) {
                    // empty
                }

                // Called per album, so failing several albums can raise several error dialogs.
                override fun onError(item: Album, ndriveErrCode: Int, errCodeMsg: String?) {
                    this@ShareAlbumMoreActivity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, ndriveErrCode, errCodeMsg)
                }

                // Runs after all albums, whatever the success and fail counts, and always opens
                // the transfer screen's download tab.
                override fun onComplete(successCount: Int, failCount: Int) {
                    this@ShareAlbumMoreActivity.hideProgress()
                    this@ShareAlbumMoreActivity.setEditMode(false)
                    this@ShareAlbumMoreActivity.startActivity(
                        TransferMainActivity.createIntent(this@ShareAlbumMoreActivity.baseContext, TransferNavItem.DOWNLOAD)
                    )
                }
            })
        }
        action.performActions(targetItemList)
    }

    private fun retryDownloadAlbums(activity: ShareAlbumMoreActivity, albums: List<GetAShareAlbumResponse.ShareAlbum>) {
        activity.downloadAlbums(albums)
    }

    private fun openAlbumDetail(activity: ShareAlbumMoreActivity, album: Album?) {
        // Opened with the album that the view model produced from moreItem's id and share key.
        UserAlbumActivity.startActivity(activity, album!!, true)
    }

    /**
     * Albums are handled one by one by the helper with the lifecycle scope; per-album errors show
     * a dialog, and the list is reloaded and edit mode left only once all are done.
     */
    private fun deleteAlbums(albums: List<GetAShareAlbumResponse.ShareAlbum>) {
        val action = DeleteShareAlbumActionHelper(this@ShareAlbumMoreActivity, lifecycleScope)
        action.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<GetAShareAlbumResponse.ShareAlbum> {
            override fun onSuccess(item: GetAShareAlbumResponse.ShareAlbum) {
                // empty
            }

            override fun onError(item: GetAShareAlbumResponse.ShareAlbum, errorCode: Int, errorMessage: String?) {
                this@ShareAlbumMoreActivity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage)
            }

            override fun onComplete(successCount: Int, failCount: Int) {
                this@ShareAlbumMoreActivity.hideProgress()
                this@ShareAlbumMoreActivity.setEditMode(false)
                this@ShareAlbumMoreActivity.shareAlbumListAdapter.refresh()
            }
        })
        action.performActions(albums)
    }

    /**
     * Shows progress, then passes the title to the view model; success or failure arrives through
     * onSuccessRename or onFailRename in observeViewModel.
     */
    private fun renameAlbum(
        activity: ShareAlbumMoreActivity,
        album: GetAShareAlbumResponse.ShareAlbum,
        newTitle: String?
    ) {
        activity.showProgress(true)
        activity.viewModel.rename(album, newTitle!!)
    }

    /**
     * Checks rows only after the helper reports success with the adapter's fetcher; if the user
     * cancels, nothing is checked and the title and menus stay as they were.
     */
    private fun selectAllAlbums() {
        val fetcher = shareAlbumListAdapter.fetcher
        val fetchAllHelper = FetchAllProgressHelper(this, fetcher)
        fetchAllHelper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
            override fun onCancel() {
                // empty
            }

            override fun onSuccess() {
                val adapter = shareAlbumListAdapter
                adapter.fetcher?.let { itemFetcher ->
                    itemFetcher.clearFetchAllCallbacks()
                    itemFetcher.checkAll()
                    adapter.notifyDataSetChanged()
                    this@ShareAlbumMoreActivity.updateActionbarTitle()
                    this@ShareAlbumMoreActivity.updateEditMenuState()
                }
            }
        })
        fetchAllHelper.performAction()
    }

    /**
     * Tags each Nds event as "edit" in edit mode and "nor" otherwise, including when the
     * controller has no list mode yet.
     */
    internal fun getNdsCategory(): String {
        val listMode = actionbarController.listMode
        if (listMode != null && listMode.isEditMode) {
            return "edit"
        }
        return "nor"
    }

    private fun inflateBinding(activity: ShareAlbumMoreActivity): ShareAlbumMoreActivityBinding =
        ShareAlbumMoreActivityBinding.inflate(activity.layoutInflater)

    private fun createEditMenuController(activity: ShareAlbumMoreActivity): EditMenuController =
        EditMenuController(activity.binding.editModeLayout)

    private fun createActionbarController(activity: ShareAlbumMoreActivity): OverlapActionbarController =
        OverlapActionbarController(activity, activity.binding.root, activity.findViewById<Toolbar>(R.id.toolbar))

    private fun createDragSelectListener(activity: ShareAlbumMoreActivity): GestureDragSelectTouchListener =
        GestureDragSelectTouchListener.create(
            activity.binding.shareAlbumRecyclerView,
            ShareAlbumDragSelectReceiver(activity)
        )

    private fun createNewFeaturePrefs(): NewFeaturePreferencesRepository =
        NewFeaturePreferencesRepository(getNewFeaturePreferencesDataStore(NaverNDriveApplication.getContext()))

    /**
     * Reuses the SHARE_ALBUM fetcher kept in ItemFetchManager, or creates one with 20 as its
     * constructor argument. Every call then points the fetcher's callbacks at this activity,
     * registers it with the manager again and resets its sort to the stored preference (SharedDesc
     * by default).
     */
    private fun getItemFetcher(): ShareAlbumMoreItemFetcher {
        val itemFetchManager = ItemFetchManager.getInstance()
        return (if (itemFetchManager.hasFetcher(ItemFetchManager.ItemType.SHARE_ALBUM)) {
            itemFetchManager.getFetcher(ItemFetchManager.ItemType.SHARE_ALBUM) as ShareAlbumMoreItemFetcher
        } else {
            ShareAlbumMoreItemFetcher(20)
        }).also { fetcher ->
            fetcher.setCallback(
                object : BaseItemFetcher.OnFetchCallback {

                    override fun onFetchComplete() {
                        // Every fetch outcome clears isLoading so the progress and swipe spinner
                        // stop; only a completed page also redraws the adapter.
                        viewModel.isLoading.value = false
                        shareAlbumListAdapter.notifyDataSetChanged()
                    }

                    override fun onFetchAllComplete() {
                        viewModel.isLoading.value = false
                    }

                    // Besides stopping the loading state, a fetch error shows the server error
                    // dialog with the given code and message.
                    override fun onFetchError(error: Int, errorMsg: String?) {
                        viewModel.isLoading.value = false
                        showErrorDialog(
                            ErrorDialogHelper.ServerType.NPHOTO,
                            error,
                            errorMsg
                        )
                    }

                    override fun onCountChange(cnt: Int) {
                        // empty
                    }

                }
            )
            itemFetchManager.addFetcher(ItemFetchManager.ItemType.SHARE_ALBUM, fetcher)
            fetcher.setSortType(sortPreferences.load(fetcher.type, FetchConstants.SortType.SharedDesc))
        }
    }

    private fun createSortPreferences(activity: ShareAlbumMoreActivity): SortPreferences =
        SortPreferences.getInstance(activity)

    /**
     * Observers are bound to the local adapter before it is stored in the field; the fetcher is
     * attached last, through getItemFetcher.
     */
    private fun initAdapter() {
        // The detail result is turned into a UserAlbumActivity start, so the row tap in
        // onItemClick only completes when this fires.
        viewModel.startAlbumDetail.observe(this) { openAlbumDetail(this@ShareAlbumMoreActivity, it) }
        val shareAlbumListAdapter = ShareAlbumMoreListAdapter(this)
        shareAlbumListAdapter.onItemClickEvent.observe(this) { onItemClick(shareAlbumListAdapter, this@ShareAlbumMoreActivity, it) }
        shareAlbumListAdapter.onItemLongClickEvent.observe(this) { onItemLongClick(shareAlbumListAdapter, this@ShareAlbumMoreActivity, it) }
        shareAlbumListAdapter.onMoreClickEvent.observe(this) { onMoreClick(this@ShareAlbumMoreActivity, it) }
        this.shareAlbumListAdapter = shareAlbumListAdapter
        this.shareAlbumListAdapter.fetcher = getItemFetcher()
    }

    /**
     * Connects every view model output to the screen; it relies on the adapter already existing,
     * which setupRecyclerView guarantees in onCreate.
     */
    private fun observeViewModel() {
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading == false) {
                this.hideProgress()
                binding.swipeRefreshLayout.isRefreshing = isLoading
            }
        }
        viewModel.onFail.observe(this) { errorCode ->
            this.hideProgress()
            // The error code is forced non-null, so this observer expects a code with every
            // failure.
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode!!)
        }
        viewModel.onFailRename.observe(this) { (album, value) ->
            this.hideProgress()
            handleRenameError(album, value)
        }
        viewModel.onSuccessRename.observe(this) {
            this.hideProgress()
            this.setEditMode(false)
            shareAlbumListAdapter.refresh()
        }
        // After deleting, the list is reloaded, and the screen closes if the adapter reports no
        // items when read right after refresh() is called.
        viewModel.onSuccessDelete.observe(this) {
            this.hideProgress()
            this.showShortToast(this.getString(R.string.send_url_is_deleted))
            this.shareAlbumListAdapter.refresh()
            if (this.shareAlbumListAdapter.itemCount == 0) this.finish()
        }
        viewModel.showShortSnackbar.observe(this) { msg ->
            if (msg != null) {
                this.setEditMode(false)
                this.shareAlbumListAdapter.refresh()
                SnackbarUtils.make(binding.swipeRefreshLayout, msg).show()
            }
        }
        // All three hide-photo flows are collected while the activity is started; the first two
        // ignore null values, the third passes every value to hideProgress.
        launchRepeatOnLifecycle {
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull()
                .onEach {
                    setEditMode(false)
                    shareAlbumListAdapter.refresh()
                }
                .launchIn(this)
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull()
                .onEach { hideProgress() }
                .launchIn(this)
            hiddenPhotoViewModel.onSetHiddenPhotoError
                .onEach { hideProgress() }
                .launchIn(this)
        }

        fileTaskViewModel.showShortToast.observe(this) { textId ->
            this.showToastMessage(textId)
        }
        fileTaskViewModel.showErrorToast.observe(this) { message ->
            this.showErrorToastMessage(this, message)
        }
        fileTaskViewModel.showShortSnackbar.observe(this) { msg ->
            this.showRootSnackbar(this, msg)
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(this) { msg ->
            this.showRootSnackbarWithAction(this, msg)
        }
        // The dialog returned here is kept so that onDialogClick can read its "apply to all"
        // choice when the user answers.
        fileTaskViewModel.showOverWrightDlg.observe(this) { flag ->
            val protectedItems = fileTaskViewModel.protectedItems
            val duplicatedItems = fileTaskViewModel.duplicatedItems
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                this,
                protectedItems,
                duplicatedItems,
                flag!!
            )
        }
        fileTaskViewModel.showOverQuotaDlg.observe(this) {
            // Users flagged as under 2 TB get the under-2TB over-size dialog; everyone else gets
            // the 10TB one.
            if (UserPreferences.getProduct(this).isUnder2TBUser) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(
                    this,
                    this.supportFragmentManager,
                    this.ndsScreen
                )
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(
                    this,
                    this.supportFragmentManager,
                    this.ndsScreen
                )
            }
        }
        fileTaskViewModel.progressVisible.observe(this) { visible ->
            if (visible) {
                showProgress(true)
            } else {
                hideProgress()
            }
        }
        // After a copy or move task asks for a refresh, edit mode is left, which also clears the
        // checked rows used by the task.
        fileTaskViewModel.refresh.observe(this) {
            this.setEditMode(false)
            this.shareAlbumListAdapter.refresh()
        }
    }

    private fun showToastMessage(message: String?) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }

    private fun showRootSnackbar(activity: ShareAlbumMoreActivity, msg: CharSequence?) {
        SnackbarUtils.make(activity.binding.root, msg!!).show()
    }

    private fun showRootSnackbarWithAction(activity: ShareAlbumMoreActivity, msg: CharSequence?) {
        // The action opens the target folder of the last copy or move, as built by the file task
        // view model.
        SnackbarUtils.make(activity.binding.root, msg!!).setAction(R.string.viewfolder) { v ->
            this.openTargetFolder(
                this,
                v
            )
        }.show()
    }

    private fun openTargetFolder(activity: ShareAlbumMoreActivity, v: View?) {
        activity.startActivity(activity.fileTaskViewModel.makeTargetFolderIntent())
    }

    /**
     * The server error toast is shown by the helper; only when it reports UnknownError is the
     * message's own fallback text shown, and only if it is present.
     */
    private fun showErrorToastMessage(activity: ShareAlbumMoreActivity, msg: ErrorToastMessage) {
        if (activity.showErrorToastIfNotUnknown(
                msg.serverType,
                msg.errorCode
            ) === DialogType.UnknownError
        ) {
            val unknownErrorString = msg.unknownErrorString
            if (unknownErrorString != null) {
                activity.showShortToast(unknownErrorString)
            }
        }
    }

    /**
     * Enables every menu when at least one row is checked, then narrows Download to selections
     * with files. The Share red dot reads the stored flag once in a coroutine and shows only with
     * exactly one row checked, so it can appear slightly after the menus update.
     */
    fun updateEditMenuState() {
        val checkedList = shareAlbumListAdapter.getCheckedList()
        val size = checkedList.size
        val hasFile = hasAlbumFiles(checkedList)

        editMenuController.setEnableAllMenu(size > 0)
        editMenuController.setEnableMenu(EditMenuType.DOWNLOAD, hasFile)
        lifecycleScope.launch {
            val isRedDot = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            editMenuController.showNewRedDot(EditMenuType.SHARE, isRedDot && size == 1)
        }
    }

    /**
     * Both entering and leaving edit mode clear all checks, so selections never carry over. In
     * edit mode the sort view is dimmed and pull-to-refresh is off, and the edit bar is shown only
     * in edit mode.
     */
    fun setEditMode(isEditMode: Boolean) {
        shareAlbumListAdapter.isEditMode = isEditMode
        shareAlbumListAdapter.clearChecked()
        binding.sortView.setAlphaEnabled(!isEditMode)
        binding.swipeRefreshLayout.isEnabled = !isEditMode
        if (isEditMode) {
            enterEditActionbar()
        } else {
            setNormalActionbar()
        }
        binding.editModeLayout.root.visibility = if (isEditMode) View.VISIBLE else View.GONE
        updateEditMenuState()
    }

    private fun enterEditActionbar() {
        // The mode is set on the controller, and at the end on the action bar too, because
        // getNdsCategory and onBackPressed read it from the controller.
        actionbarController.listMode = ListMode.EDIT
        actionbarController.get()?.run {
            clearMenuContainer()
            setTitleType(ActionbarTitleType.TITLE_EXTRA)
            setTitle(getString(R.string.photo_gnb_edit_album_title))
            setTitleExtra("")
            setLeftButton(ActionbarMenuType.CLOSE) { onEditCloseClick(this@ShareAlbumMoreActivity, it) }
            addMenuButton(ActionbarMenuType.CHECK) { onCheckAllClick(this@ShareAlbumMoreActivity, it) }
            listMode = ListMode.EDIT
        }
    }

    /**
     * Mirrors enterEditActionbar: the controller and the action bar both get NORMAL, with back,
     * search and edit buttons instead of close and check-all.
     */
    private fun setNormalActionbar() {
        actionbarController.listMode = ListMode.NORMAL
        actionbarController.get()?.run {
            clearMenuContainer()
            setTitle(getString(R.string.share_album))
            setTitleExtra("")
            setLeftButton(ActionbarMenuType.BACK) { onBackClick(this@ShareAlbumMoreActivity, it) }
            addMenuButton(ActionbarMenuType.SEARCH) { onSearchClick(this@ShareAlbumMoreActivity, it) }
            addMenuButton(ActionbarMenuType.EDIT) { onEditClick(this@ShareAlbumMoreActivity, it) }
            listMode = ListMode.NORMAL
        }
    }

    /**
     * Does nothing in normal mode. In edit mode with, for example, three rows checked, it shows
     * the count title with the extra text "3"; with none checked it shows the plain edit title and
     * an empty extra.
     */
    fun updateActionbarTitle() {
        actionbarController.get()?.let {
            if (!it.listMode.isNormalMode) {
                if (shareAlbumListAdapter.hasChecked()) {
                    it.setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
                    it.setTitleExtra("${shareAlbumListAdapter.getCheckedList().size}", null)
                } else {
                    it.setTitle(getString(R.string.photo_gnb_edit_album_title), null)
                    it.setTitleExtra("")
                }
                it.setHasChecked(shareAlbumListAdapter.hasChecked())
            }
        }
    }

    private fun handleAlbumMenuClick(
        activity: ShareAlbumMoreActivity,
        album: GetAShareAlbumResponse.ShareAlbum,
        position: Int,
        menuItem: BottomListMenuType?
    ) {
        when (menuItem) {
            BottomListMenuType.RENAME -> activity.showRenameAlbumDialog(album)
            BottomListMenuType.DOWNLOAD -> activity.downloadAlbums(listOf(album))
            BottomListMenuType.URL_REMOVE -> activity.showDialog(DialogType.DeleteShareAlbum)
            BottomListMenuType.COPY_TO_FOLDER -> {
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "copy")
                // Checking the row here is what lets onActivityResult find the album, since the
                // result handlers read only the checked list, even outside edit mode.
                activity.shareAlbumListAdapter.setChecked(position, true)
                activity.startFolderPicker(3072)
            }

            BottomListMenuType.MOVE_TO_FOLDER -> {
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "move")
                activity.shareAlbumListAdapter.setChecked(position, true)
                activity.startFolderPicker(9326)
            }

            BottomListMenuType.EDIT_COVER -> {
                Nds.event(activity.ndsScreen, activity.getNdsCategory(), "set_albumcover")
                // Checked for the same reason: applyCoverResult takes the first checked album when
                // the cover screen returns.
                activity.shareAlbumListAdapter.setChecked(position, true)
                SetAlbumCoverActivity.startSetAlbumCoverActivityForResult(
                    activity,
                    activity.viewModel.convertToAlbum(album)
                )
            }

            BottomListMenuType.SHARE -> {
                activity.showShareDialog(listOf(album))
            }

            else -> { /* empty */
            }
        }
    }

    private fun showRenameAlbumDialog(album: GetAShareAlbumResponse.ShareAlbum) {
        Nds.event(ndsScreen, getNdsCategory(), "rename")

        AlertHelper.showInputAlbumNameToRenameAlert(this, album.title) { newTitle ->
            renameAlbum(this, album, newTitle)
        }
    }

    /**
     * Copy, move and cover are always listed; cover is disabled unless exactly one album is
     * selected and it holds files. Example: two selected albums, or one with zero files, leave
     * cover disabled.
     */
    private fun showOrganizeMenu() {
        val selectedAlbums = shareAlbumListAdapter.getCheckedList()
        val canEditCover = hasAlbumFiles(selectedAlbums) && selectedAlbums.size == 1

        val dialog = OrganizeMenuBottomSheetDialogFragment().apply {
            setVisibleMenuList(listOf(
                BottomListMenuType.COPY_TO_FOLDER,
                BottomListMenuType.MOVE_TO_FOLDER,
                BottomListMenuType.EDIT_COVER
            ))
            if (!canEditCover) {
                setDisabledMenuList(listOf(BottomListMenuType.EDIT_COVER))
            }
            clickResult.observe(this@ShareAlbumMoreActivity) { menuItem ->
                when (menuItem) {
                    BottomListMenuType.COPY_TO_FOLDER -> {
                        Nds.event(ndsScreen, getNdsCategory(), "copy")
                        startFolderPicker(3072)
                    }
                    BottomListMenuType.MOVE_TO_FOLDER -> {
                        Nds.event(ndsScreen, getNdsCategory(), "move")
                        startFolderPicker(9326)
                    }
                    BottomListMenuType.EDIT_COVER -> {
                        Nds.event(ndsScreen, getNdsCategory(), "set_albumcover")
                        // The organize menu opens from the edit bar, so the checked rows already
                        // hold the selection the cover and picker results will use.
                        val selectedAlbum = shareAlbumListAdapter.getCheckedList().first()
                        SetAlbumCoverActivity.startSetAlbumCoverActivityForResult(
                            this@ShareAlbumMoreActivity,
                            viewModel.convertToAlbum(selectedAlbum)
                        )
                    }
                    else -> {
                        // empty
                    }
                }
            }
        }
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * An empty list gives false. Otherwise it returns true as soon as any album has a file count
     * above 0, treating a null count as 0; for counts 0 and 5 the result is true.
     */
    private fun hasAlbumFiles(albums: List<GetAShareAlbumResponse.ShareAlbum>?): Boolean {
        if (albums != null && albums.isEmpty()) {
            return false
        }
        for (album in albums!!) {
            if ((album.fileCount ?: 0) > 0) {
                return true
            }
        }
        return false
    }

}
