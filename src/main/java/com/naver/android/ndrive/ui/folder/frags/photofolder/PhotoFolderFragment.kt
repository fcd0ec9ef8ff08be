/*
 * Shows one folder of photo storage as a grid, lets the user walk into subfolders and back, and
 * runs actions (share, organize, download, delete, hide) on checked items. Item data comes from a
 * PhotoFolderItemFetcher cached in ItemFetchManager per folder path. The fragment swaps that
 * fetcher on navigation or sort change and gets load results through onFetchCallback, which drives
 * the progress, refresh spinner, empty view and checked counts. File tasks run in
 * FileTaskViewModel and hide/unhide in HiddenPhotoViewModel, whose results come back as events
 * observed for the view's lifetime. When an injector is present the grid runs in PHOTO_ADD mode
 * and reports selections to it instead of the edit menu.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PhotoFolderRecyclerFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.PhotoFolderItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.PhotoFolderInfo
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileChecker
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class PhotoFolderFragment : PhotoBaseFragment() {
    /**
     * Read from the "path" argument in onCreate and replaced in navigateToFolder. The root is "/",
     * and the parsing in extractFolderName and gotoParentFolder expects other paths to end with
     * "/".
     */
    lateinit var folderPath: String

    /**
     * Replaced whenever the folder or sort changes. The same instance is kept in ItemFetchManager
     * under PHOTO_FOLDER and the path, so it outlives this view together with its items and
     * checked state.
     */
    lateinit var fetcher: PhotoFolderItemFetcher
    lateinit var photoFolderAdapter: PhotoFolderAdapter

    /**
     * Set in onAttach only when the parent fragment implements PhotoFolderFragmentListener. While
     * it is null, resetToNormalMode clears the selection locally and title and empty-view updates
     * are skipped.
     */
    var photoFragmentListener: PhotoFolderFragmentListener? = null

    private lateinit var binding: PhotoFolderRecyclerFragmentBinding

    /**
     * Toolbar title: the photo_folder string at the root, otherwise the last folder name, e.g.
     * "/trip/beach/" gives "beach".
     */
    val titleName: String
        get() = if (StringUtils.equals(folderPath, "/")) {
            getString(R.string.photo_folder)
        } else {
            extractFolderName(folderPath)
        }

    /**
     * Holds the dialog from the last overwrite prompt so onDialogClick can pass its isAllChecked
     * choice on to the copy or move call.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null
    /**
     * Starts at the fetcher defaults, is loaded from SortPreferences in onCreate and is mutated in
     * place by applySortOption. The same object is assigned to each fetcher, so the fetcher and
     * the toolbar label read one shared setting.
     */
    private val sortOptions = SortPreferences.PhotoSortOptions(PhotoFolderItemFetcher.DEFAULT_SORT_TYPE, PhotoFolderItemFetcher.DEFAULT_ORDER_TYPE)

    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()
    /**
     * Lazy because it needs binding.recyclerView, so it must first be touched after onCreateView,
     * as setupTouchListener does.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        createDragSelectTouchListener()
    }
    /**
     * Lazy for the same reason: it wraps binding.photoEditModeLayout, which exists only once the
     * view is inflated.
     */
    private val editMenuController: EditMenuController by lazy {
        createEditMenuController()
    }
    /**
     * Built from the application context rather than the fragment's. It is read in updateEditMenus
     * for the share red dot.
     */
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy {
        createNewFeaturePreferencesRepository()
    }

    /**
     * 부모 폴더로 이동했을 때 처리를 진행한다.
     * @return 부모 폴더 존재 여부
     */
    fun handleBackPressed(): Boolean = gotoParentFolder()

    override fun getNdsScreen(): String = "PhotoFolder"

    override fun getNdsCategory(): String = super.getNdsCategory()

    /**
     * Taken from the current fetcher, so the count changes when navigation swaps the fetcher.
     */
    override fun getItemCount(): Int {
        return fetcher.itemCount
    }

    /**
     * Matches sort type and direction to a label. Shooting-date order uses the
     * sort_order_by_update strings, the same labels setupSortMenu gives those items. Returns 0
     * when the type is none of upload date, shooting date or name.
     */
    @StringRes
    override fun getSortResourceId(): Int = when {
        sortOptions.isByUploadDate && sortOptions.isDescending -> R.string.sort_order_by_upload_desc
        sortOptions.isByUploadDate && sortOptions.isAscending -> R.string.sort_order_by_upload_asc
        sortOptions.isByShootingDate && sortOptions.isDescending -> R.string.sort_order_by_update_desc
        sortOptions.isByShootingDate && sortOptions.isAscending -> R.string.sort_order_by_update_asc
        sortOptions.isByName && sortOptions.isDescending -> R.string.sort_order_by_name_desc
        sortOptions.isByName && sortOptions.isAscending -> R.string.sort_order_by_name_asc
        else -> 0
    }

    override fun getTimeline(): Timeline = Timeline.PHOTO_DAILY

    /**
     * Takes the second-to-last segment because the trailing "/" leaves an empty last segment:
     * "/trip/beach/" splits into "", "trip", "beach", "" and yields "beach". With two segments or
     * fewer, as for "/", the path is returned unchanged.
     */
    private fun extractFolderName(path: String): String {
        // 마지막 부분을 추출
        val segments = path.split("/".toRegex()).toTypedArray()

        return if (segments.size > 2) {
            segments[segments.size - 2]
        } else {
            path
        }
    }

    /**
     * Receives load events from whichever fetcher is current. Every fetcher swap registers it
     * again, and onDestroyView unregisters it because the cached fetcher outlives the view.
     */
    private val onFetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(totalCount: Int) {
            // Count changes from the shared fetcher can arrive when the fragment is no longer
            // added; those are ignored.
            if (!isAdded) {
                return
            }
            // A zero count stops the progress and the pull-to-refresh spinner here. A nonzero
            // count leaves them to onFetchComplete or onFetchError.
            if (totalCount == 0) {
                hideProgress()
                binding.swipeRefreshLayout.isRefreshing = false
            }
            updateCheckedCallbacks()
            updateEmptyState()
        }

        override fun onFetchComplete() {
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
            // Checked counts are pushed to the injector or listener only while this page is the
            // visible one.
            if (userVisibleHint) {
                updateCheckedCallbacks()
            }
            // Rebinds every row, since a fetch may have filled any range of positions.
            photoFolderAdapter.notifyDataSetChanged()
        }

        override fun onFetchAllComplete() {}

        // Always toasts the error. The full error view with its retry button appears only when
        // itemCount is below zero, so items already loaded stay on screen.
        override fun onFetchError(errorCode: Int, errorMessage: String) {
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            if (fetcher.itemCount < 0) {
                showNetworkErrorEmptyView(errorCode)
            }
        }
    }

    /**
     * Called directly when the network is up, or from the network-status dialog's callback in
     * doDownloadCheck.
     */
    fun downloadCheckedItems() {
        fileTaskViewModel.doDownload(requireContext(), fetcher)
    }

    /**
     * Pull-to-refresh runs refresh(), which clears the checked items. For that reason onModeChange
     * turns pull-to-refresh off outside normal mode.
     */
    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        binding.swipeRefreshLayout.isEnabled = true
    }

    /**
     * Builds the grid adapter over the current fetcher and hooks up click, long-press and rename.
     * The fast scroller is tied to the same RecyclerView, and the span count comes from
     * ReactiveLayoutUtils for PHOTO_FILE.
     */
    private fun setupAdapter() {
        photoFolderAdapter = PhotoFolderAdapter(activity as BaseActivity).apply {
            setOnItemClickListener(object : PhotoFolderAdapter.PhotoFolderClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickAction(position)
                }

                // In normal mode a long press first enters edit mode, through the parent listener
                // when one exists. In any mode it then starts drag selection from the pressed
                // position and returns true to report the press as handled.
                override fun onItemLongClick(view: View, position: Int): Boolean {
                    if (listMode.isNormalMode) {
                        Nds.event(ndsScreen, ndsCategory, "longpress")
                        // When the parent supplies listener, it handles the mode change.
                        // Otherwise this fragment switches itself to edit mode.
                        listener.let { it?.onModeChange(ListMode.EDIT) } ?: run { onModeChange(ListMode.EDIT) }
                    }

                    dragSelectTouchListener.setIsActive(true, position)

                    return true
                }

                override fun onRename(view: View, position: Int) {
                    // Rename needs an attached activity; when there is none, the request is
                    // dropped.
                    val activity = this@PhotoFolderFragment.activity ?: return

                    Nds.event(ndsScreen, ndsCategory, "rename")
                    fileTaskViewModel.doRename(activity, position, fetcher)
                }
            })
            setItemFetcher(fetcher)
        }

        binding.recyclerView.run {
            adapter = photoFolderAdapter
            binding.fastScroller.recyclerView = binding.recyclerView
            binding.fastScroller.hideBubble()
            addOnScrollListener(binding.fastScroller.scrollListener)
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(this, ReactiveGridType.PHOTO_FILE)
        }
    }

    /**
     * Each edit-mode button reports its Nds event and runs its action. Delete only opens a confirm
     * dialog showing the checked count; the actual delete runs from onDialogClick on its positive
     * button.
     */
    private fun setupEditMenus() {
        editMenuController.addMenu(EditMenuType.SHARE) {
            Nds.event(ndsScreen, ndsCategory, "share")
            doShare()
        }
        editMenuController.addMenu(EditMenuType.MANAGE) {
            Nds.event(ndsScreen, ndsCategory, "organize")
            showOrganizeMenu()
        }
        editMenuController.addMenu(EditMenuType.DOWNLOAD) {
            Nds.event(ndsScreen, ndsCategory, "down")
            doDownloadCheck()
        }
        editMenuController.addMenu(EditMenuType.DELETE) {
            Nds.event(ndsScreen, ndsCategory, "delselection")
            CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, fetcher.checkedCount.toString()).show(childFragmentManager, CommonDialog.TAG)
        }
    }

    private fun setupTouchListener() {
        binding.recyclerView.apply {
            addOnItemTouchListener(dragSelectTouchListener)
        }
    }

    /**
     * setupAdapter reads the lateinit fetcher, so initItemFetcher must have run before this. The
     * touch listener and edit menus create their lazy helpers from views that are already bound.
     */
    private fun initViews() {
        setupSwipeRefresh()
        setupAdapter()
        setupEditMenus()
        setupTouchListener()
        setupSortMenu()
        hideToolbarButtons()

        fetcher.setCallback(onFetchCallback)

        // 사진 추가 모드 설정
        if (injector != null) {
            // A non-null injector means the grid is picking photos for another screen, so it
            // switches to PHOTO_ADD mode and drops the root padding.
            photoFolderAdapter.listMode = ListMode.PHOTO_ADD
            binding.root.setPadding(0, 0, 0, 0)
        }

        // Only an empty fetcher gets the delayed progress. A cached fetcher that already has items
        // shows them at once.
        if (fetcher.itemCount <= 0) {
            showProgressDelayed(true)
        }
    }

    /**
     * Reuses the cached fetcher for folderPath when ItemFetchManager has one; otherwise it creates
     * and registers a new one. The sort comparison runs before sortOptions is assigned. If the
     * cached fetcher was loaded with different options, its items are removed.
     */
    private fun initItemFetcher() {
        val manager = ItemFetchManager.getInstance()
        if (manager.hasFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath)) {
            fetcher = manager.getFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath) as PhotoFolderItemFetcher
            if (fetcher.sortOptions != sortOptions) {
                fetcher.removeAll()
            }
            fetcher.setCallback(onFetchCallback)
        } else {
            fetcher = PhotoFolderItemFetcher(folderPath)
            manager.addFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath, 0, fetcher)
        }
        fetcher.sortOptions = sortOptions
        fetcher.setCallback(onFetchCallback)
    }

    /**
     * Drag-selection ranges are handed to a PhotoFolderDragSelectReceiver bound to this fragment.
     */
    private fun createDragSelectTouchListener(): GestureDragSelectTouchListener =
        GestureDragSelectTouchListener.create(binding.recyclerView, PhotoFolderDragSelectReceiver(this))

    /**
     * The button label shows the current sort. Each of the six items pairs a PhotoSortOptions key
     * with a label and an action. onSortButton uses the key to mark the active entry, and the
     * action calls applySortOption and reports an Nds event.
     */
    private fun setupSortMenu() {
        val sortFolder = binding.topFolderToolbar.sort
        sortFolder.setViewInfo(getString(this.sortResourceId))
        sortFolder.setOnClickListener {
            Nds.event(ndsScreen, ndsCategory, "sort")
            onSortButton()
        }
        sortFolder.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC),
            getString(R.string.sort_order_by_update_desc)
        ) {
            applySortOption(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
            Nds.event(ndsScreen, ndsCategory, "sort_camera")
        }
        sortFolder.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC),
            getString(R.string.sort_order_by_update_asc)
        ) {
            applySortOption(FileSortType.SHOOTING_DATE, SortOrderType.ASC)
            Nds.event(ndsScreen, ndsCategory, "sort_camera_asc")
        }
        sortFolder.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC),
            getString(R.string.sort_order_by_upload_desc)
        ) {
            applySortOption(FileSortType.UPLOAD_DATE, SortOrderType.DESC)
            Nds.event(ndsScreen, ndsCategory, "sort_upload")
        }
        sortFolder.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC),
            getString(R.string.sort_order_by_upload_asc)
        ) {
            applySortOption(FileSortType.UPLOAD_DATE, SortOrderType.ASC)
            Nds.event(ndsScreen, ndsCategory, "sort_upload_asc")
        }
        sortFolder.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.NAME, SortOrderType.ASC),
            getString(R.string.sort_order_by_name_asc)
        ) {
            applySortOption(FileSortType.NAME, SortOrderType.ASC)
            Nds.event(ndsScreen, ndsCategory, "sort_name_asc")
        }
        sortFolder.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.NAME, SortOrderType.DESC),
            getString(R.string.sort_order_by_name_desc)
        ) {
            applySortOption(FileSortType.NAME, SortOrderType.DESC)
            Nds.event(ndsScreen, ndsCategory, "sort_name")
        }
    }

    /**
     * This screen hides the layout-toggle and new-folder toolbar buttons.
     */
    private fun hideToolbarButtons() {
        binding.topFolderToolbar.apply {
            changeList.visibility = View.GONE
            folderAdd.visibility = View.GONE
        }
    }

    /**
     * Updates the shared sortOptions in place and persists it. It then runs initItemFetcher again
     * so the fetcher for folderPath carries the new order, refreshes the toolbar label, and
     * reloads with refresh().
     */
    private fun applySortOption(sortType: FileSortType, orderType: SortOrderType) {
        sortOptions.sortType = sortType
        sortOptions.orderType = orderType
        SortPreferences.getInstance(context).save(sortOptions)

        fetcher.setCallback(onFetchCallback)
        initItemFetcher()
        binding.topFolderToolbar.sort.setViewInfo(getString(sortResourceId))
        refresh()
    }

    /**
     * A null id does nothing. When shouldShowUnhideDlg is false the photo is unhidden at once.
     * Otherwise the dialog gets two callbacks: one calls removeUnHideDialog and the other unhides
     * the photo.
     */
    private fun showUnhidePhotoAlertDialog(nshototid: Long? = null) {
        nshototid ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            if (!hiddenPhotoViewModel.shouldShowUnhideDlg()) {
                hiddenPhotoViewModel.unhidePhoto(nshototid)
            } else {
                HiddenDialogs.showUnhidePhotoAlertDialog(
                    requireContext(),
                    {
                        hiddenPhotoViewModel.removeUnHideDialog()
                    },
                    {
                        hiddenPhotoViewModel.unhidePhoto(nshototid)
                    }
                )
            }
        }
    }

    private fun showHidePhotoDialog(nshototid: Long? = null) {
        nshototid ?: return
        // Hiding a photo always asks for confirmation first; only the confirm callback calls
        // hidePhoto.
        HiddenDialogs.showHidePhotoAlertDialog(
            requireContext(),
            "1"
        ) {
            hiddenPhotoViewModel.hidePhoto(nshototid)
        }
    }

    /**
     * Same flow as showUnhidePhotoAlertDialog, but for a folder path; a null or empty path does
     * nothing.
     */
    private fun showUnhideFolderAlertDialog(path: String?) {
        if (path.isNullOrEmpty()) return

        viewLifecycleOwner.lifecycleScope.launch {
            if (!hiddenPhotoViewModel.shouldShowUnhideDlg()) {
                hiddenPhotoViewModel.unHideFolder(path)
            } else {
                HiddenDialogs.showUnhideFolderAlertDialog(
                    requireContext(),
                    {
                        hiddenPhotoViewModel.removeUnHideDialog()
                    },
                    {
                        hiddenPhotoViewModel.unHideFolder(path)
                    }
                )
            }
        }
    }

    private fun showHideFolderDialog(path: String) {
        // An empty path does nothing; otherwise hideFolder runs only from the dialog's confirm
        // callback.
        if (path.isEmpty()) return
        HiddenDialogs.showHideFolderAlertDialog(requireContext()) {
            hiddenPhotoViewModel.hideFolder(path)
        }
    }

    /**
     * Exactly zero items shows the no-files view and hides the fast scroller and toolbar. Its
     * upload button forwards to the parent only when the parent is a PhotoFolderRootFragment. Any
     * other count, a negative one included, shows the list. The parent listener is told the result
     * in both cases.
     */
    private fun updateEmptyState() {
        if (fetcher.itemCount == 0) {
            binding.emptyView.run {
                setDrawable(R.drawable.no_files)
                setText(R.string.folder_no_file_title)
                setButton(R.string.upload_file)
                setOnButtonClickListener { (parentFragment as? PhotoFolderRootFragment)?.onTaskUploadBtn() }
                visibility = View.VISIBLE
            }
            binding.fastScroller.visibility = View.GONE
            binding.topFolderToolbar.root.visibility = View.GONE

            photoFragmentListener?.showEmptyView(true)
        } else {
            binding.emptyView.visibility = View.GONE
            binding.fastScroller.visibility = View.VISIBLE
            binding.topFolderToolbar.root.visibility = View.VISIBLE
            photoFragmentListener?.showEmptyView(false)
        }
        fetcher.setCallback(onFetchCallback)
    }

    /**
     * The error view's retry button runs refresh(). Unlike the empty state, this path leaves the
     * toolbar and fast scroller as they are.
     */
    private fun showNetworkErrorEmptyView(errorCode: Int) {
        binding.emptyView.run {
            setError(errorCode)
            setOnButtonClickListener { refresh() }
            visibility = View.VISIBLE
        }
    }

    /**
     * Splits the checked items into photo ids and folder paths and caps the total at 2000 images.
     * A single PhotoFolderInfo folder over 2000 stops at once. Otherwise folder image counts and
     * one per photo are summed, e.g. a 1500-image folder plus 600 photos gives 2100 and shows the
     * max-count dialog. Folders that are not PhotoFolderInfo add their path but nothing to the
     * count.
     */
    private fun addSelectedToAlbum() {
        val checkedItems = fetcher.getCheckedItems()
        val photoIds = ArrayList<Long>()
        val paths = ArrayList<String>()
        var totalCount = 0
        for (i in 0 until checkedItems.size()) {
            val stat = checkedItems.valueAt(i)
            if (stat.isFolder) {
                if (stat is PhotoFolderInfo) {
                    if (stat.imageCount > 2000) {
                        CommonDialog.newInstance(DialogType.AlbumAddImageMaxCount).show(childFragmentManager, CommonDialog.TAG)
                        return
                    }
                    totalCount += stat.imageCount
                }
                // Builds the folder path with a trailing slash, e.g. "/trip/" + "beach" gives
                // "/trip/beach/".
                paths.add(folderPath + stat.name + "/")
            } else {
                photoIds.add(stat.resourceNo)
                totalCount++
            }
        }
        if (totalCount > 2000) {
            CommonDialog.newInstance(DialogType.AlbumAddImageMaxCount).show(childFragmentManager, CommonDialog.TAG)
            return
        }
        AlbumAddImageActivity.startActivityForResult(this, 98304, photoIds, paths, AlbumAddImageActivity.REQUEST_CODE_ADD_ALBUM)
    }

    /**
     * Sharing needs an NDriveBaseActivity. When data usage is exceeded, only the blocked-task
     * notice is shown. Otherwise a share sheet is built over the checked items. A shared-album
     * event sends a PhotoFolderRootFragment parent back to normal mode. Each item click reports
     * the share type and starts collecting the sheet's refreshEvent, which resets this grid to
     * normal mode.
     */
    private fun doShare() {
        if (activity !is NDriveBaseActivity) {
            return
        }
        val baseActivity = activity as NDriveBaseActivity

        when {
            SpaceUtils.isDataExceeded(baseActivity) -> {
                TaskBlockedDialogOpener.showTaskNotice(baseActivity, ndsScreen)
            }

            else -> ShareBottomSheetDialogFragment.createFragment(fetcher.checkedItems)
                .also { shareBottomSheetDialogFragment ->
                    shareBottomSheetDialogFragment.shareAlbumEvent.observe(viewLifecycleOwner) {
                        val parentFragment = shareBottomSheetDialogFragment.parentFragment
                        if (parentFragment is PhotoFolderRootFragment) {
                            parentFragment.onNormalMode()
                        }
                    }

                    shareBottomSheetDialogFragment.itemClickEvent.observe(viewLifecycleOwner) { type ->
                        when (type) {
                            is ShareBottomSheetType.Blog -> Nds.event(ndsScreen, ndsCategory, "blog")
                            is ShareBottomSheetType.Mail -> Nds.event(ndsScreen, ndsCategory, "mail")
                            is ShareBottomSheetType.Cafe -> Nds.event(ndsScreen, ndsCategory, "cafe")
                            is ShareBottomSheetType.UrlShare -> Nds.event(ndsScreen, ndsCategory, "shareurl")
                            is ShareBottomSheetType.UrlRemove -> Nds.event(ndsScreen, ndsCategory, "cancelurl")
                            is ShareBottomSheetType.ShareAlbum -> Nds.event(ndsScreen, ndsCategory, "share_album")
                            is ShareBottomSheetType.OgqPhotoBook -> Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
                            is ShareBottomSheetType.External -> Nds.event(ndsScreen, ndsCategory, "app")
                            else -> {}
                        }
                        // Collection is tied to the share sheet's own view lifecycle, so it runs
                        // only while the sheet is shown.
                        shareBottomSheetDialogFragment.viewLifecycleOwner.launchRepeatOnLifecycle {
                            shareBottomSheetDialogFragment.refreshEvent.collect {
                                resetToNormalMode()
                            }
                        }
                    }
                    shareBottomSheetDialogFragment.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
                }
        }
    }

    /**
     * Switches the grid to another folder's fetcher. A cached PhotoFolderItemFetcher is reused
     * with its checks cleared, and its items are dropped if it was sorted differently. A cached
     * fetcher of another class is removed and replaced, and with no cache a new one is created.
     * folderPath then follows the fetcher's path. Finally the fetch history is cleared, the
     * adapter rebound, and the target folder's saved scroll position restored.
     */
    private fun navigateToFolder(folderPath: String) {
        val manager = ItemFetchManager.getInstance()
        if (manager.hasFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath)) {
            if (manager.getFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath) is PhotoFolderItemFetcher) {
                fetcher = manager.getFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath) as PhotoFolderItemFetcher
                fetcher.clearCheckedItems()
                fetcher.setCallback(onFetchCallback)
                if (fetcher.sortOptions != sortOptions) {
                    fetcher.removeAll()
                }
                fetcher.sortOptions = sortOptions
                this.folderPath = fetcher.path
                fetcher.setCallback(onFetchCallback)
                updateCheckedCallbacks()
            } else {
                val otherFetcher = manager.getFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath)
                otherFetcher?.let { manager.removeFetcher(it.type, folderPath) }
                createFetcher(manager, folderPath)
            }
        } else {
            createFetcher(manager, folderPath)
        }
        fetcher.clearFetchHistory()
        photoFolderAdapter.setItemFetcher(fetcher)

        // Hides an empty view left from the previous folder when the target already has items. An
        // empty target is handled later by onCountChange.
        if (photoFolderAdapter.itemCount > 0) {
            binding.emptyView.visibility = View.GONE
        }
        binding.recyclerView.adapter = photoFolderAdapter

        restoreScrollPosition()
    }

    /**
     * Registers a fresh fetcher for the path with the current sort and callback and points
     * folderPath at it. Progress shows because the new fetcher has no items yet.
     */
    private fun createFetcher(manager: ItemFetchManager, folderPath: String) {
        fetcher = PhotoFolderItemFetcher(folderPath)
        fetcher.apply {
            sortOptions = this@PhotoFolderFragment.sortOptions
            setCallback(onFetchCallback)
            this@PhotoFolderFragment.folderPath = path
            manager.addFetcher(ItemFetchManager.ItemType.PHOTO_FOLDER, folderPath, 0L, fetcher)
        }
        showProgressDelayed(true)
    }

    /**
     * PHOTO_ADD picks photos for the injector; every other mode goes through the normal and edit
     * handling.
     */
    internal fun onItemClickAction(position: Int) {
        if (photoFolderAdapter.listMode == ListMode.PHOTO_ADD) {
            onItemClickInAddPhotoMode(position)
        } else {
            onItemClickInNormalMode(position)
        }
    }

    /**
     * In add mode, folders can still be opened. The first visible row is saved on the current
     * fetcher before leaving, so coming back restores the scroll; folder items must have a
     * non-null href. Files toggle their check, redraw that one row with a payload, and report the
     * all-checked state and counts to the injector.
     */
    private fun onItemClickInAddPhotoMode(position: Int) {
        val stat: PropStat = fetcher.getItem(position) ?: return
        val folder = stat.isFolder

        if (folder) {
            Nds.event(ndsScreen, ndsCategory, "viewfolder")
            fetcher.setFirstVisibleViewForRecyclerView(binding.recyclerView)
            navigateToFolder(stat.href!!)
            return
        }

        Nds.event(ndsScreen, ndsCategory, "select")
        fetcher.toggleChecked(position)
        photoFolderAdapter.notifyItemChanged(position, Unit)
        updateEditMenus()

        injector?.onCheckAll(fetcher.isAllFilesChecked())

        updateCheckedCallbacks()
    }

    private fun onItemClickInNormalMode(position: Int) {
        // In edit mode a tap toggles the check and updates counts, menus and the select-all
        // toggle. Otherwise a folder opens through navigateToFolder and updates the parent's title
        // and app bar, and a file opens the viewer at that position.
        if (photoFolderAdapter.listMode.isEditMode) {
            Nds.event(ndsScreen, ndsCategory, "select")
            fetcher.toggleChecked(position)
            photoFolderAdapter.notifyItemChanged(position, Unit)
            updateCheckedCallbacks()
            updateEditMenus()
            notifyAllCheckedState()
            photoFragmentListener?.onCheckedItem(fetcher.checkedCount)
        } else {
            updateCheckedCallbacks()
            val stat: PropStat = fetcher.getItem(position) ?: return
            if (stat.isFolder) {
                fetcher.setFirstVisibleViewForRecyclerView(binding.recyclerView)
                navigateToFolder(stat.href!!)
                photoFragmentListener?.let {
                    it.updateTitle(stat.name)
                    it.showAppbarLayout()
                }
                Nds.event(ndsScreen, ndsCategory, "viewfolder")
            } else {
                openItemViewer(fetcher, position)
                Nds.event(ndsScreen, ndsCategory, "tap")
            }
        }
    }

    /**
     * Keeps the action bar's select-all toggle matched to whether every file is checked.
     */
    private fun notifyAllCheckedState() {
        val allFilesChecked = fetcher.isAllFilesChecked()
        listener?.onActionBarAllChecked(allFilesChecked)
    }

    /**
     * Reloads the current folder from scratch. Any selection is cleared, the fetch history reset
     * and forceFetchCount(0) called; then menus, counts and the select-all toggle show the empty
     * selection. No progress is shown while the pull-to-refresh spinner is already visible.
     */
    private fun refresh() {
        activity ?: return

        if (!binding.swipeRefreshLayout.isRefreshing) {
            showProgressDelayed(true)
        }
        if (fetcher.checkedCount > 0) {
            fetcher.clearCheckedItems()
            photoFolderAdapter.notifyDataSetChanged()
        }
        fetcher.apply {
            clearFetchHistory()
            forceFetchCount(0)
        }
        updateEditMenus()
        updateCheckedCallbacks()
        notifyAllCheckedState()
    }

    /**
     * Add mode reports checked and photo counts to the injector, and edit mode reports the checked
     * count to the parent listener. Normal mode reports nothing.
     */
    private fun updateCheckedCallbacks() {
        if (photoFolderAdapter.listMode.isAddPhotoMode) {
            injector?.onSelectedCountChanged(fetcher.checkedCount, fetcher.photoItemCount)
        }
        if (photoFolderAdapter.listMode.isEditMode) {
            photoFragmentListener?.onCheckedItem(fetcher.checkedCount)
        }
    }

    /**
     * With nothing checked, every menu is disabled. Otherwise all are enabled, then delete is
     * turned off when the folder is not writable or any checked item is read-only or a folder.
     * Share's red dot and its 2000-item limit are set in a coroutine after the preference read,
     * e.g. 2001 checked items leave share disabled.
     */
    private fun updateEditMenus() {
        if (fetcher.checkedCount <= 0) {
            editMenuController.setEnableAllMenu(false)
        } else {
            editMenuController.setEnableAllMenu(true)
            lifecycleScope.launch {
                newFeaturePrefs.shouldShowPhotoBookRedDot().first().let {
                    editMenuController.showNewRedDot(EditMenuType.SHARE, it)
                }
                editMenuController.setEnableMenu(EditMenuType.SHARE, fetcher.checkedCount <= 2000)
            }
            if (!fetcher.canWrite()) {
                editMenuController.setEnableMenu(EditMenuType.DELETE, false)
            }
            // readonly 항목이 선택된 경우는 삭제 막기
            if (FileChecker.isReadOnlyChecked(fetcher.getCheckedItems())) {
                editMenuController.setEnableMenu(EditMenuType.DELETE, false)
            }
            // 폴더가 선택된 경우는 삭제 막기
            if (FileChecker.isFolderChecked(fetcher.getCheckedItems())) {
                editMenuController.setEnableMenu(EditMenuType.DELETE, false)
            }
        }
    }

    /**
     * Uses the position saved by setFirstVisibleViewForRecyclerView, and scrolls to the top when
     * nothing is saved. The offset scroll needs a LinearLayoutManager, which GridLayoutManager is;
     * other layout managers keep their current position.
     */
    private fun restoreScrollPosition() {
        if (fetcher.firstVisiblePosition >= 0 || fetcher.firstVisibleScrollY > 0) {
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(fetcher.firstVisiblePosition, fetcher.firstVisibleScrollY)
            }
        } else {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * folder path에서 상위폴더로 이동 한다.
     */
    private fun gotoParentFolder(): Boolean = if (!StringUtils.equals("/", folderPath)) {
        // Strips the last "name/" segment, e.g. "/trip/beach/" becomes "/trip/" and "/trip/"
        // becomes "/". At the root nothing moves and false is returned, so the caller handles back
        // itself.
        val newPath = RegExUtils.removePattern(folderPath, "[^/]+/$")
        Timber.d("Move folder %s >>>>> %s", folderPath, newPath)
        navigateToFolder(newPath)
        true
    } else {
        false
    }

    private fun doDownloadCheck() {
        // A blocked account gets the notice and nothing downloads. Without a network, the status
        // dialog is shown and the download runs from its callback.
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        if (SettingsUtils.isNetworkAvailable(activity)) {
            downloadCheckedItems()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false) { downloadCheckedItems() }
        }
    }

    /**
     * With a parent listener, the parent performs the mode change. Without one, only the selection
     * is cleared and the grid redrawn, and the list mode stays as it is.
     */
    internal fun resetToNormalMode() {
        photoFragmentListener?.let {
            it.changeNormalMode()
        } ?: run {
            fetcher.clearCheckedItems()
            photoFragmentListener?.onCheckedItem(fetcher.checkedCount)
            photoFolderAdapter.notifyDataSetChanged()
        }
    }

    private fun createEditMenuController(): EditMenuController = EditMenuController(binding.photoEditModeLayout)

    private fun createNewFeaturePreferencesRepository() =
        NewFeaturePreferencesRepository(NaverNDriveApplication.getContext().newFeaturePreferencesDataStore)

    /**
     * initItemFetcher must run before initViews, because setupAdapter reads the lateinit fetcher.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFileTaskViewModel()
        initPhotoHideViewModel()
        initItemFetcher()
        initViews()
    }

    /**
     * Binds FileTaskViewModel's events to dialogs, toasts, snackbars and progress for as long as
     * the view lives.
     */
    private fun observeFileTaskViewModel() {
        with(fileTaskViewModel) {
            showOverWrightDlg.observe(viewLifecycleOwner) {
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                    activity,
                    protectedItems,
                    duplicatedItems,
                    it
                )
            }
            showOverQuotaDlg.observe(viewLifecycleOwner) {
                context?.run {
                    // The stored product tier chooses which over-quota upgrade dialog appears.
                    if (UserPreferences.getProduct(this).isUnder2TBUser) {
                        PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(
                            this,
                            childFragmentManager,
                            ndsScreen
                        )
                    } else {
                        PlusUpgradeDialog.showOverSizeDialogFor10TBUser(
                            this,
                            childFragmentManager,
                            ndsScreen
                        )
                    }
                }
            }
            showShortToast.observe(viewLifecycleOwner) { ToastUtils.toast(it, 0) }
            // Known errors are toasted by showErrorToastIfNotUnknown. Only when it returns
            // UnknownError is the message's own fallback text toasted, if it has one.
            showErrorToast.observe(viewLifecycleOwner) { message ->
                if (showErrorToastIfNotUnknown(message.serverType, message.errorCode) == DialogType.UnknownError) {
                    message.unknownErrorString?.let { showShortToast(it) }
                }
            }
            showShortSnackbar.observe(viewLifecycleOwner) { SnackbarUtils.make(snackbarContainer, it).show() }
            // Move results come with a view-folder action that opens makeTargetFolderIntent.
            showMoveResultSnackbar.observe(viewLifecycleOwner) {
                SnackbarUtils.make(snackbarContainer, it)
                    .setAction(R.string.viewfolder) { startActivity(makeTargetFolderIntent()) }
                    .show()
            }
            showDeleteResultSnackbar.observe(viewLifecycleOwner) {
                DeleteSnackbarUtils.show(this@PhotoFolderFragment, snackbarContainer, it.first, it.second, it.third)
            }
            // Passes the pair's second element to showDialog when it is present; otherwise the
            // dialog is shown without it.
            showDlg.observe(viewLifecycleOwner) { dlg -> dlg.second?.let { showDialog(dlg.first, it) } ?: showDialog(dlg.first) }
            showErrorDlg.observe(viewLifecycleOwner) { showErrorDialog(it.serverType, it.errorCode, it.errorMessage) }
            showErrorDlg2.observe(viewLifecycleOwner) { showErrorDialog(it.first, it.second) }
            progressVisible.observe(viewLifecycleOwner) {
                if (it) showProgressDelayed(true) else hideProgress()
            }
            // Once downloads are queued, the selection is reset before the download tab of the
            // transfer screen opens.
            startDownloadTransferListActivity.observe(viewLifecycleOwner) {
                resetToNormalMode()
                context?.let { context ->
                    startActivity(TransferMainActivity.createIntent(context, TransferNavItem.DOWNLOAD))
                }
            }
            clearCheckedItem.observe(viewLifecycleOwner) {
                resetToNormalMode()
            }
            refresh.observe(viewLifecycleOwner) {
                refresh()
            }
        }
    }

    /**
     * Collects HiddenPhotoViewModel results in the view lifecycle scope, so collection stops when
     * the view is destroyed. Successes go to the shared hide and unhide handlers; errors report an
     * Nds event and show a toast.
     */
    private fun initPhotoHideViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            hiddenPhotoViewModel.onSetHiddenFolderSuccess.filterNotNull().onEach {
                handleHideFolderResult(it, this@PhotoFolderFragment)
            }.launchIn(this)
            hiddenPhotoViewModel.onUnhidePhotoSuccess.filterNotNull().onEach {
                handleUnHideResult(it, this@PhotoFolderFragment)
            }.launchIn(this)
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull().onEach {
                Nds.event(ndsScreen, ndsCategory, "hide_error")
                showShortToast(getString(R.string.hidden_hide_failed_to_photo))
            }.launchIn(this)
            hiddenPhotoViewModel.onSetHiddenPhotoError.onEach {
                Nds.event(ndsScreen, ndsCategory, "show_error")
                showShortToast(getString(R.string.hidden_photo_unhide_failed))
            }.launchIn(this)
            hiddenPhotoViewModel.onSetHiddenFolderError.filterNotNull().onEach {
                Nds.event(ndsScreen, ndsCategory, "hide_folder_error")
                ToastUtils.toastWithErrorCode(context, R.string.error_set_hidden_folder, it)
            }.launchIn(this)
        }
    }

    /**
     * Copy and move with any folder checked first show a PhotoFolderCopy or PhotoFolderMove
     * dialog; its positive button, handled in onDialogClick, opens the same picker. Hide and
     * unhide act only on the first checked item and pick the folder or photo variant by its type.
     */
    private fun onBottomMenuClick(menuType: BottomListMenuType?) {
        when (menuType) {
            BottomListMenuType.ADD_TO_ALBUM -> {
                Nds.event(ndsScreen, ndsCategory, "album")
                addSelectedToAlbum()
            }

            BottomListMenuType.COPY -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                // 폴더가 선택된 경우는 따로 dialog 호출
                if (FileChecker.isFolderChecked(fetcher.getCheckedItems())) {
                    CommonDialog.newInstance(DialogType.PhotoFolderCopy).show(childFragmentManager, CommonDialog.TAG)
                } else {
                    startFolderPicker(3072)
                }
            }

            BottomListMenuType.MOVE -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                // 폴더가 선택된 경우는 따로 dialog 호출
                if (FileChecker.isFolderChecked(fetcher.getCheckedItems())) {
                    CommonDialog.newInstance(DialogType.PhotoFolderMove).show(childFragmentManager, CommonDialog.TAG)
                } else {
                    startFolderPicker(9326)
                }
            }

            BottomListMenuType.HIDE_PHOTO -> {
                Nds.event(ndsScreen, ndsCategory, "hide")
                // 첫 번째 선택 항목이 폴더면 폴더 숨김으로 처리
                if (fetcher.checkedItems.size() > 0) {
                    val stat = fetcher.checkedItems.valueAt(0) as PropStat
                    if (stat.isFolder) {
                        showHideFolderDialog(stat.resourceKey)
                    } else {
                        showHidePhotoDialog(stat.resourceNo)
                    }
                }
            }

            BottomListMenuType.UNHIDE_PHOTO -> {
                Nds.event(ndsScreen, ndsCategory, "show")
                // 첫 번째 선택 항목이 폴더면 폴더 숨김 해제로 처리
                if (fetcher.checkedItems.size() > 0) {
                    val stat = fetcher.checkedItems.valueAt(0) as PropStat
                    if (stat.isFolder) {
                        showUnhideFolderAlertDialog(stat.resourceKey)
                    } else {
                        showUnhidePhotoAlertDialog(stat.resourceNo)
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * The base menu is add-to-album, copy and move. Hide or unhide is added only when exactly one
     * item is checked and it is a folder, chosen by its hidden flag. Add-to-album is removed when
     * any checked item is hidden. Move is disabled when the folder is not writable or a read-only
     * item is checked.
     */
    private fun showOrganizeMenu() {
        OrganizeMenuBottomSheetDialogFragment().apply {
            val defaultOrganizeMenu = arrayOf(BottomListMenuType.ADD_TO_ALBUM, BottomListMenuType.COPY, BottomListMenuType.MOVE)
            val organizeMenu = defaultOrganizeMenu[0]
            val moveMenu = defaultOrganizeMenu[2]

            val menuList = defaultOrganizeMenu.toMutableList()

            // 1개 선택한 경우에만 폴더숨김으로 체크
            fetcher.checkedItems.takeIf { it.size() == 1 }
                ?.valueAt(0)
                ?.takeIf { it.isFolder }
                ?.let { stat ->
                    val menu = if (stat.isHidden) BottomListMenuType.UNHIDE_PHOTO else BottomListMenuType.HIDE_PHOTO
                    menuList.add(menu)
                }

            // 숨김 항목이 선택된 경우 add to album 메뉴 제거
            if (FileChecker.isHiddenChecked(fetcher.getCheckedItems())) {
                menuList.remove(organizeMenu)
            }

            setVisibleMenuList(menuList)
            // Read only 항목이 선택되었거나 canWrite == false면 move 메뉴 비활성화
            if (!fetcher.canWrite() || FileChecker.isReadOnlyChecked(fetcher.getCheckedItems())) {
                setDisabledMenuList(listOf(moveMenu))
            }

            clickResult.observe(this@PhotoFolderFragment.viewLifecycleOwner) { onBottomMenuClick(it) }
            showDialog(this@PhotoFolderFragment.childFragmentManager)
        }
    }

    /**
     * Request code 9326 opens the picker for moving and any other code for copying.
     * onActivityResult matches 9326 to doMove and 3072 to doCopy on the checked items.
     */
    private fun startFolderPicker(requestCode: Int) {
        val intent = if (requestCode == 9326) {
            FolderPickerActivity.createIntentForMove(
                activity,
                fetcher
            )
        } else {
            FolderPickerActivity.createIntentForCopy(
                activity,
                fetcher
            )
        }
        intent.putExtra("nds_tag", "AllFileCopyMoveLocation")
        startActivityForResult(intent, requestCode)
    }

    /**
     * The screen visit is reported only when the page becomes visible while resumed, but checked
     * counts are pushed on every visibility change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            Nds.site(ndsScreen)
        }
        updateCheckedCallbacks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every view helper uses this binding afterwards, including the lazy drag-select listener
        // and edit menu controller.
        binding = PhotoFolderRecyclerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The fetcher stays cached in ItemFetchManager, so its callback is removed here to keep it
     * from reaching the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fetcher.clearFetchHistory()
        fetcher.setCallback(null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pushes checked counts once when this page is created as the visible one.
        if (userVisibleHint) {
            updateCheckedCallbacks()
        }
    }

    /**
     * Cancelling an overwrite prompt skips the protected or duplicated items, passing true where a
     * click would pass isAllChecked. The last argument is false for copy and true for move.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.CopyOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            }

            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            }

            DialogType.MoveOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            }

            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            }

            else -> {
                // handle in super class
                super.onDialogCancel(type)
            }
        }
    }

    override fun onDialogClick(dialogType: DialogType, which: Int) {
        when (dialogType) {
            // On the delete confirm's positive button, the checked items of the current fetcher
            // are deleted.
            DialogType.ServerFileDeleteConfirm -> {
                if (which == dialogType.positiveBtn) {
                    fileTaskViewModel.doDelete(activity as BaseActivity, fetcher, fetcher.type)
                }
            }

            // Overwrite prompts overwrite on the positive button and skip otherwise; both pass the
            // prompt's isAllChecked.
            DialogType.CopyOverwriteProtected -> if (which == dialogType.positiveBtn) {
                fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> if (which == dialogType.positiveBtn) {
                fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
            }

            DialogType.MoveOverwriteProtected -> if (which == dialogType.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, fetcher, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
            }

            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> if (which == dialogType.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, fetcher, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
            }

            // The two folder-selected notices open the move (9326) or copy (3072) picker on their
            // positive button.
            DialogType.PhotoFolderMove -> {
                if (which == dialogType.positiveBtn) {
                    startFolderPicker(9326)
                }
            }

            DialogType.PhotoFolderCopy -> {
                if (which == dialogType.positiveBtn) {
                    startFolderPicker(3072)
                }
            }

            else -> super.onDialogClick(dialogType, which)
        }
    }

    /**
     * After the base class changes the group check, counts and menus are brought up to date.
     */
    override fun onGroupCheckButtonClick() {
        super.onGroupCheckButtonClick()
        updateCheckedCallbacks()
        updateEditMenus()
    }

    /**
     * Returning to normal mode clears the selection and turns filter, sort and pull-to-refresh
     * back on. Any other mode shows the edit bar and turns them off. Menus are updated last so
     * they match the cleared or current selection.
     */
    override fun onModeChange(mode: ListMode) {
        super.onModeChange(mode)

        photoFolderAdapter.listMode = mode
        photoFolderAdapter.notifyDataSetChanged()

        if (mode.isNormalMode) {
            fetcher.clearCheckedItems()
            updateCheckedCallbacks()
            binding.photoEditModeLayout.root.visibility = View.GONE
            binding.topFolderToolbar.run {
                filter.isEnabled = true
                sort.isEnabled = true
            }

            binding.swipeRefreshLayout.isEnabled = true
        } else {
            binding.photoEditModeLayout.root.visibility = View.VISIBLE
            binding.topFolderToolbar.run {
                filter.isEnabled = false
                sort.isEnabled = false
            }
            binding.swipeRefreshLayout.isEnabled = false
        }
        updateEditMenus()
    }

    /**
     * Select-all first has FetchAllProgressHelper load every item, then checks files with
     * checkAllOnlyFiles; cancelling that load switches the action bar toggle back off. Deselect
     * clears at once. Both paths notify the adapter, injector, parent listener, counts and menus.
     */
    override fun onCheckAll(isChecked: Boolean) {
        if (isChecked) {
            val helper = FetchAllProgressHelper(activity as BaseActivity?, fetcher)
            helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
                override fun onSuccess() {
                    fetcher.checkAllOnlyFiles()
                    photoFolderAdapter.notifyDataSetChanged()
                    injector?.onCheckAll(true)
                    photoFragmentListener?.onCheckedItem(fetcher.checkedCount)
                    updateCheckedCallbacks()
                    updateEditMenus()
                }

                override fun onCancel() {
                    // fetchallprogress 취소시 toggle button 원상복구
                    listener?.onActionBarAllChecked(false)
                }
            })
            helper.performAction()
        } else {
            fetcher.clearCheckedItems()
            photoFolderAdapter.notifyDataSetChanged()
            injector?.onCheckAll(false)
            photoFragmentListener?.onCheckedItem(fetcher.checkedCount)
            updateCheckedCallbacks()
            updateEditMenus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Falls back to "" when the key is missing. Arguments must be present, since
            // folderPath is lateinit and nothing else sets it before onViewCreated.
            folderPath = it.getString("path", "")
        }

        // Saved sort is loaded only without an injector, so add-photo mode keeps the fetcher's
        // default sort.
        if (injector == null) {
            sortOptions.screenKey = KEY_SORT_REFERENCE
            SortPreferences.getInstance(context).load(sortOptions)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result that ActionResultUtils marks for it first resets the grid to normal mode.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            resetToNormalMode()
        }

        when (requestCode) {
            // Picker results copy the checked items, or move them for 9326, when the result is OK
            // and carries data.
            3072 -> if (resultCode == Activity.RESULT_OK && data != null) {
                fileTaskViewModel.doCopy(activity as BaseActivity, fetcher.checkedItems.toList(), false, data)
            }

            9326 -> if (resultCode == Activity.RESULT_OK && data != null) {
                fileTaskViewModel.doMove(activity as BaseActivity, fetcher, fetcher.checkedItems.toList(), false, data)
            }

            // These codes re-sync the fetcher and refresh when an OK result carries refresh=true.
            // If the returned intent has the move-result action, a snackbar offers to reopen that
            // intent.
            3024,
            9893,
            -> {
                initItemFetcher()
                if (resultCode == Activity.RESULT_OK) {
                    data?.takeIf { it.getBooleanExtra("refresh", false) }?.let { refresh() }
                }
                data?.let { intent ->
                    if (intent.action == "com.naver.android.ndrive.showMoveResult") {
                        SnackbarUtils.make(
                            snackbarContainer,
                            getString(
                                R.string.dialog_message_move_complete,
                                1
                            )
                        )
                            .setAction(R.string.viewfolder) { startActivity(intent) }
                            .show()
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent: Fragment? = parentFragment
        if (parent is PhotoFolderFragmentListener) {
            photoFragmentListener = parent
        }
    }

    /**
     * Marks the current sortOptions as the active entry before showing the dropdown under the sort
     * button.
     */
    override fun onSortButton() {
        binding.topFolderToolbar.run {
            sort.selectedListPopupWindow.setActiveItem(sortOptions)
            sort.selectedListPopupWindow.showAsDropDown(sort, 0, 0)
        }
    }

    /**
     * Snackbars go to the parent's FAB container root when the parent is a FabContainer whose
     * controller has a binding; otherwise they go to this fragment's own container.
     */
    internal val snackbarContainer: CoordinatorLayout
        get() = if (parentFragment is FabContainer) {
            (parentFragment as FabContainer).fabController?.binding?.root ?: run {
                binding.snackbarContainer
            }
        } else {
            binding.snackbarContainer
        }

    companion object {
        /**
         * Key under which SortPreferences stores this screen's sort; onCreate sets it on
         * sortOptions.
         */
        private const val KEY_SORT_REFERENCE = "sort_photo_folder"

        /**
         * Root instance at "/" with the is_root flag. It has no injector, so it runs in normal
         * mode with the saved sort.
         */
        @JvmStatic
        fun newInstance(): PhotoFolderFragment {
            return PhotoFolderFragment().apply {
                arguments = Bundle().apply {
                    putString("path", "/")
                    putBoolean("is_root", true)
                }
            }
        }

        /**
         * The arguments must carry "path". A non-null injector turns on PHOTO_ADD mode in
         * initViews and skips the saved sort in onCreate.
         */
        @JvmStatic
        fun newInstance(args: Bundle?, injector: PhotoBaseFragment.PhotoFragmentInjector?): PhotoFolderFragment {
            return PhotoFolderFragment().apply {
                arguments = args
                this.injector = injector
            }
        }
    }
}
