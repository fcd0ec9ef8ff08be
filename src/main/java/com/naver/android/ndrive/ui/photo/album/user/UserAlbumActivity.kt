/*
 * Shows one user or shared photo album as a screen: a collapsing header with cover, title and
 * date, a sort and view-mode bar, and a fragment that holds the photo list, plus an edit mode for
 * acting on selected photos. UserAlbumViewModel and its fetcher are the shared state. LiveData
 * observers registered in onCreate turn its edit flag, checked count, item count, sort and view
 * type into actionbar, header and edit-bar updates. Selected items flow from the fetcher into
 * copy, move, share, download, delete, exclude, hide and add-to-album actions. Results come back
 * through FileTaskViewModel, HiddenPhotoViewModel, action-helper callbacks or onActivityResult,
 * and the delete, exclude, hide and task-refresh paths end by refetching the album through
 * reloadAlbumItems.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.core.databinding.UserAlbumActivityBinding
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteAlbumItemActionHelper
import com.naver.android.ndrive.helper.ExcludeAlbumImageActionHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.agreement.ShareAgreementActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener.showTaskNotice
import com.naver.android.ndrive.ui.dialog.playselection.PlaySelectionBottomSheetDialogFragment
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.MyPhotoPickActivity
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModel
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModelFactory
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.share.AlbumLinkSharingActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.mapToList
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The isSharingType flag read from the launching intent switches the screen between its
 * shared-album and private-album variants: analytics screen name, LINK versus SHARE actionbar
 * button, empty view, remove-menu entry and error dialogs.
 */
class UserAlbumActivity : NDriveBaseActivity() {
    companion object {
        /**
         * Intent key for the Album parcelable. initViewModel reads it back, and the activity
         * finishes when it is absent.
         */
        @JvmField
        val EXTRA_KEY_ALBUM = "EXTRA_KEY_ALBUM"

        /**
         * Intent key for the shared-album flag. A missing extra reads as false.
         */
        val EXTRA_IS_SHARING_TYPE = "EXTRA_IS_SHARING_TYPE"

        /**
         * Opens the screen for a non-shared album by delegating with isSharingType = false.
         */
        @JvmStatic
        fun startActivity(activity: Activity, albumInfo: Album) {
            startActivity(activity, albumInfo, false)
        }

        /**
         * Uses plain startActivity, so the caller receives no result from this screen through this
         * entry point.
         */
        fun startActivity(activity: Activity, albumInfo: Album, isSharingType: Boolean) {
            val intent = Intent(activity, UserAlbumActivity::class.java)
            intent.putExtra(EXTRA_KEY_ALBUM, albumInfo)
            intent.putExtra(EXTRA_IS_SHARING_TYPE, isSharingType)
            activity.startActivity(intent)
        }

        /**
         * Request code for MyPhotoPickActivity, started from both the ALBUM_IMG_ADD button and the
         * shared empty view. onActivityResult matches the same value to add the picked files.
         */
        const val ADD_REQUEST_CODE = 1107
    }

    /**
     * Assigned first in onCreate. The lazy editMenuController and every view update depend on it.
     */
    lateinit var binding: UserAlbumActivityBinding
    /**
     * Built in initViewModel from the album extra through UserAlbumViewModelFactory. It owns
     * albumInfo and the fetcher that every list action reads.
     */
    lateinit var userAlbumViewModel: UserAlbumViewModel

    /**
     * Built on the same fetcher as userAlbumViewModel, so checkAll selects items in the list this
     * screen shows.
     */
    private lateinit var checkViewModel: CheckViewModel
    private val addAlbumViewModel: AddAlbumViewModel by viewModels()
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Lazy, so findViewById for the toolbar runs on first use. That first use is
     * setupNormalActionbar, after setContentView in onCreate.
     */
    val actionbarController: ActionbarController by lazy { createActionbarController(this) }
    /**
     * Created once in initSortPopup and anchored to the sort text view. The sort click reuses it
     * with the current sort option.
     */
    private var sortPopup: PopupTooltipSort? = null
    /**
     * Holds the last overwrite dialog so onDialogClick can read its isAllChecked choice. It stays
     * null when showIfNeeded returns null.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Lazy because it wraps binding.photoEditModeLayout, which exists only after onCreate inflates
     * the binding.
     */
    private val editMenuController: EditMenuController by lazy { createEditMenuController(this) }

    /**
     * Kept as a field so the same listener instance is registered on the app bar.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        onAppBarOffsetChanged(this, appBarLayout, offset)
    }
    // 포토북 New 기능 preference
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy { createNewFeaturePrefs(this) }
    /**
     * Set in initViewModel before any observer or actionbar setup reads it.
     */
    private var isSharingType = false
    /**
     * The current red-dot collection. updateShareRedDot cancels it before starting a new one, so
     * only one collector writes the SHARE dot.
     */
    private var shareRedDotJob: Job? = null

    /**
     * The order matters: the binding and content view must exist before the view models are wired,
     * and the view models must exist before the header, actionbar and edit menu read albumInfo and
     * the fetcher. The list fragment is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserAlbumActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        addOffsetChangedListener()
        initSortPopup()
        setupNormalActionbar()
        initAlbumHeader()
        setupSortHeaderListeners()
        setupEditMenu()
        showUserAlbumFragment()
    }

    /**
     * Without an album extra the activity finishes and no view model is built. Otherwise the two
     * view models are created, and all LiveData and flow observers are registered before any of
     * them can fire.
     */
    private fun initViewModel() {
        val album: Album? = intent.getParcelableExtra(EXTRA_KEY_ALBUM)
        isSharingType = intent.getBooleanExtra(EXTRA_IS_SHARING_TYPE, false)
        if (album == null) {
            finish()
            return
        }
        // The factory passes the album into the view model. ViewModelProvider returns the same
        // instance while this activity's ViewModelStore lives.
        userAlbumViewModel = ViewModelProvider(this, UserAlbumViewModelFactory(album)).get(UserAlbumViewModel::class.java)
        checkViewModel = ViewModelProvider(this, CheckViewModelFactory(userAlbumViewModel.fetcher)).get(CheckViewModel::class.java)

        observeCheckAll()
        observeViewModel()
        observeFileTaskEvents()
        observeAddAlbumResult()

        initPhotoHideViewModel()
    }

    /**
     * Keeps the actionbar check button, the title count and the edit-bar enable state in step with
     * the select-all flag.
     */
    private fun observeCheckAll() {
        checkViewModel.checkAll.observe(this) { checked ->
            setCheckedState(checked)
            updateActionbarTitle()
            updateEditModeButtons()
        }
    }

    /**
     * Wires every view-model output to the views. Each branch below reacts to one LiveData and
     * may, in turn, post to changeEdit.
     */
    private fun observeViewModel() {
        // After each fetch completes, the header flipper is refilled with the fetcher's current
        // items.
        userAlbumViewModel.fetcherOnComplete.observe(this) {
            updateHeaderImages()
        }
        // distinctUntilChanged drops repeated counts, so the empty layout and button states are
        // rebuilt only when the count really changes. For example, 0 → 0 does nothing, and 0 → 5
        // hides the empty view.
        userAlbumViewModel.fetcherOnCountChange
            .distinctUntilChanged()
            .observe(this) { count ->
                if (count == 0) {
                    // An empty album shows one of two empty views. Shared albums get a view whose
                    // button opens the photo picker. Private albums get a title the user can tap
                    // to rename, plus the date line.
                    binding.emptyLayout.root.visibility = View.VISIBLE
                    if (isSharingType) {
                        binding.emptyLayout.emptyTitleView.visibility = View.GONE
                        binding.emptyLayout.shareAlbumEmptyView.visibility = View.VISIBLE
                        binding.emptyLayout.shareAlbumEmptyView.setOnButtonClickListener {
                            val title = userAlbumViewModel.albumInfo.albumName
                            MyPhotoPickActivity.startActivityForPick(this, title, ADD_REQUEST_CODE)
                        }
                    } else {
                        binding.emptyLayout.emptyTitleView.visibility = View.VISIBLE
                        binding.emptyLayout.albumTitleEmpty.text = userAlbumViewModel.albumInfo.albumName
                        binding.emptyLayout.dateInfoEmpty.text = getDateInfo(userAlbumViewModel.albumInfo)

                        binding.emptyLayout.albumTitleEmpty.setOnClickListener {
                            Nds.event(ndsScreen, ndsCategory, "rename")
                            doRename()
                        }
                        binding.emptyLayout.emptyView.visibility = View.VISIBLE
                    }

                    // With no items, EDIT is disabled and the SHARE red dot is turned off
                    // directly, without the preference flow.
                    actionbarController.enableMenuButton(ActionbarMenuType.EDIT, false)
                    actionbarController.showNewRedDot(ActionbarMenuType.SHARE, false)
                } else {
                    // A non-empty album re-enables EDIT and restarts the red-dot collection so the
                    // SHARE dot follows the stored preference again.
                    binding.emptyLayout.root.visibility = View.GONE
                    actionbarController.enableMenuButton(ActionbarMenuType.EDIT, true)

                    updateShareRedDot()
                }
            }
        // A new sort order changes which photos lead the list, so the header images are cleared
        // until the next fetch refills them.
        userAlbumViewModel.sortChange.observe(this) { sortOptions ->
            updateSortText(sortOptions)
            binding.albumHeader.clearImages()
        }
        // Entering edit mode locks the sort and view-type controls and swaps in the edit
        // actionbar. Leaving it clears the fetcher's checked items before the normal actionbar
        // returns, so no stale selection survives.
        userAlbumViewModel.changeEdit.observe(this) { edit ->
            if (edit) {
                binding.sortHeaderLayout.sortText.isEnabled = false
                binding.sortHeaderLayout.viewType.isEnabled = false
                binding.photoEditModeLayout.root.visibility = View.VISIBLE

                updateEditModeButtons()
                setupEditActionbar()
            } else {
                binding.sortHeaderLayout.sortText.isEnabled = true
                binding.sortHeaderLayout.viewType.isEnabled = true
                userAlbumViewModel.fetcher.clearCheckedItems()
                binding.photoEditModeLayout.root.visibility = View.GONE
                setupNormalActionbar()
            }
            binding.albumHeader.setEditMode(edit)
        }

        // Fires after each selection change, including the select-all toggle in
        // setupEditActionbar. The edit buttons, the actionbar menu, the check state and the title
        // count are all recomputed from the fetcher.
        userAlbumViewModel.changeCheckItemCount.observe(this) {
            updateEditModeButtons()
            setupEditActionbar()
            setCheckedState(userAlbumViewModel.fetcher.hasChecked())
            updateActionbarTitle()
        }
        // Reads changeViewType.value rather than the emitted argument, and saves the shown mode as
        // the last view type. Anything other than GRID_VIEW is treated and saved as COLLAGE_VIEW.
        userAlbumViewModel.changeViewType.observe(this) {
            if (userAlbumViewModel.changeViewType.value == ViewMode.GRID_VIEW) {
                binding.sortHeaderLayout.viewType.setImageResource(R.drawable.mobile_icon_20_thumbnailview)
                userAlbumViewModel.saveLastViewType(ViewMode.GRID_VIEW)
            } else {
                binding.sortHeaderLayout.viewType.setImageResource(R.drawable.mobile_icon_20_gridview)
                userAlbumViewModel.saveLastViewType(ViewMode.COLLAGE_VIEW)
            }
        }
        // A snackbar from the album view model also ends edit mode, since it reports an action on
        // the selection.
        userAlbumViewModel.showShortSnackbar.observe(this) {
            if (it != null) {
                SnackbarUtils.make(binding.coordinator, it).show()
                userAlbumViewModel.changeEdit.postValue(false)
            }
        }
        // Copies only the count, update date and cover fields into the existing albumInfo. Name
        // and share key stay as they are, and the header's date line is recomputed from the merged
        // object.
        userAlbumViewModel.updateAlbumInfo.observe(this) {
            userAlbumViewModel.albumInfo.fileCount = it.fileCount
            userAlbumViewModel.albumInfo.updateDate = it.updateDate
            userAlbumViewModel.albumInfo.coverFileId = it.coverFileId
            userAlbumViewModel.albumInfo.coverIdx = it.coverIdx
            binding.albumHeader.setDateInfo(getDateInfo(userAlbumViewModel.albumInfo))
        }
    }

    /**
     * Fills the header from albumInfo. When the fetcher already holds items the flipper images are
     * set at once; otherwise the fetch history is cleared instead.
     */
    private fun initAlbumHeader() {
        binding.albumHeader.setTitle(userAlbumViewModel.albumInfo.albumName)
        binding.albumHeader.setDateInfo(getDateInfo(userAlbumViewModel.albumInfo))
        binding.albumHeader.setCoverImage(userAlbumViewModel.albumInfo)
        if (userAlbumViewModel.fetcher.items.isNotEmpty()) {
            updateHeaderImages()
        } else {
            userAlbumViewModel.fetcher.clearFetchHistory()
        }

        binding.albumHeader.setOnHeaderClickListener(
            object : AlbumHeaderView.OnHeaderClickListener {
                // Starts the slideshow with the album id, the saved sort option and the name. It
                // also records a RESULT_OK with refresh=true, returned to the caller whenever this
                // activity finishes.
                override fun onSlidShowClick() {
                    Nds.event(ndsScreen, ndsCategory, "sildeshow")
                    SlideshowActivity.startActivity(
                        this@UserAlbumActivity,
                        SlideshowActivity.SlideshowType.ALBUM,
                        userAlbumViewModel.fetcher.albumId,
                        userAlbumViewModel.loadPhotoSortOption(),
                        userAlbumViewModel.albumInfo.albumName
                    )
                    setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                }

                // The shrink preference is written in a coroutine while the browser opens right
                // away. The collector in initAlbumHeader then shrinks the button from the stored
                // value.
                override fun onPhotoBookClick() {
                    Nds.event(ndsScreen, ndsCategory, "OGQphotobook")
                    lifecycleScope.launch {
                        newFeaturePrefs.shrinkPhotoBookButton()
                    }
                    WebBrowserUtil.openNewWebBrowser(
                        this@UserAlbumActivity,
                        DriveUrls.getOgqPhotoBookUrl(
                            this@UserAlbumActivity,
                            album = userAlbumViewModel.albumInfo.albumId.toString()
                        )
                    )
                }

                // When not blocked, the viewer starts at position 0 of the shared fetcher. A
                // blocked account gets the task notice instead.
                override fun onViewerClick() {
                    Nds.event(ndsScreen, ndsCategory, "viewer")
                    if (SpaceUtils.isTaskBlockedSecondary(this@UserAlbumActivity).not()) {
                        userAlbumViewModel.fetcher.setPhotoPosition(0)
                        PhotoViewerActivity.startActivity(
                            this@UserAlbumActivity,
                            userAlbumViewModel.fetcher,
                            userAlbumViewModel.albumInfo.albumName
                        )
                    } else {
                        showTaskNotice(this@UserAlbumActivity, ndsScreen)
                    }
                }

                override fun onTitleClick() {
                    Nds.event(ndsScreen, ndsCategory, "rename")
                    doRename()
                }
            }
        )

        // Collects the preference for the life of lifecycleScope, so each stored change resizes
        // the photobook button.
        lifecycleScope.launch {
            newFeaturePrefs.shouldShrinkPhotoBookButton().collect { shrink ->
                binding.albumHeader.setPhotoBookButtonShrink(shrink)
            }
        }
    }

    /**
     * Presents the results of copy and move tasks run through FileTaskViewModel: toasts,
     * snackbars, the overwrite dialog, the quota dialog, progress, selection reset and refresh.
     */
    private fun observeFileTaskEvents() {
        fileTaskViewModel.showShortToast.observe(this) {
            ToastUtils.toast(it, 0)
        }
        fileTaskViewModel.showErrorToast.observe(this) {
            // A known error code is handled by showErrorToastIfNotUnknown. Only when it reports
            // UnknownError does the server's own message, if any, appear as a toast.
            if (showErrorToastIfNotUnknown(it.serverType, it.errorCode) == DialogType.UnknownError) {
                it.unknownErrorString?.let { msg -> showShortToast(msg) }
            }
        }
        fileTaskViewModel.showShortSnackbar.observe(this) {
            if (it != null) {
                SnackbarUtils.make(binding.coordinator, it).show()
            }
        }
        // After a move, the snackbar action opens the target folder with the intent built by the
        // view model.
        fileTaskViewModel.showMoveResultSnackbar.observe(this) {
            if (it != null) {
                SnackbarUtils.make(binding.coordinator, it)
                    .setAction(R.string.viewfolder) {
                        startActivity(fileTaskViewModel.makeTargetFolderIntent())
                    }.show()
            }
        }
        // The returned dialog is kept so the overwrite choices in onDialogClick can read its
        // isAllChecked flag.
        fileTaskViewModel.showOverWrightDlg.observe(this) {
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                this,
                fileTaskViewModel.protectedItems,
                fileTaskViewModel.duplicatedItems,
                it
            )
        }
        // The upgrade dialog differs by product tier: under-2TB users get one variant and all
        // others get the 10TB variant.
        fileTaskViewModel.showOverQuotaDlg.observe(this) {
            if (UserPreferences.getProduct(this).isUnder2TBUser) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(this, supportFragmentManager, ndsScreen)
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(this, supportFragmentManager, ndsScreen)
            }
        }
        fileTaskViewModel.progressVisible.observe(this) {
            if (it) showProgress(true) else hideProgress()
        }
        // Clears the selection and posts changeEdit=false. The changeEdit observer then restores
        // the normal actionbar.
        fileTaskViewModel.clearCheckedItem.observe(this) {
            userAlbumViewModel.fetcher.clearCheckedItems()
            userAlbumViewModel.changeEdit.postValue(false)
        }
        // The same three steps as doRefresh: clear the header images, reload the album info, then
        // refetch the list.
        fileTaskViewModel.refresh.observe(this) {
            binding.albumHeader.clearImages()
            userAlbumViewModel.updateAlbumInfo()
            reloadAlbumItems()
        }
    }

    /**
     * All three collectors run in one coroutine and stop with the activity lifecycle scope.
     * Success and both error streams close the hide progress message and end in the same full
     * refresh, so the list shows the server state whether hiding worked or not.
     */
    private fun initPhotoHideViewModel() {
        lifecycleScope.launch {
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull()
                .onEach {
                    MessageProgress.hide()
                    doRefresh()
                }.launchIn(this)

            hiddenPhotoViewModel.onHidePhotoError.filterNotNull()
                .onEach { errorReason ->
                    MessageProgress.hide()
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorReason)
                    doRefresh()
                }.launchIn(this)

            // This error stream shows a dialog through PhotoErrorCodes instead of a toast. It
            // still ends in the same refresh as the other two streams.
            hiddenPhotoViewModel.onSetHiddenPhotoError
                .onEach { errorReason ->
                    MessageProgress.hide()
                    PhotoErrorCodes.showErrorDialog(this@UserAlbumActivity, errorReason)
                    doRefresh()
                }.launchIn(this)
        }
    }

    /**
     * Header images are cleared first so the flipper doesn't show removed photos while info and
     * items reload.
     */
    private fun doRefresh() {
        binding.albumHeader.clearImages()
        userAlbumViewModel.updateAlbumInfo()
        reloadAlbumItems()
    }

    /**
     * clearAll drops the loaded items, and forceFetchCount(0) starts fetching again from position
     * 0. The count and complete observers then rebuild the empty view and header.
     */
    fun reloadAlbumItems() {
        userAlbumViewModel.fetcher.clearAll()
        userAlbumViewModel.fetcher.forceFetchCount(0)
    }

    /**
     * Rebuilds the actionbar for selection: CLOSE leaves edit mode, and CHECK toggles select-all.
     * listMode is set to EDIT so updateActionbarTitle takes its edit branch.
     */
    private fun setupEditActionbar() {
        actionbarController.apply {
            clearMenuContainer()
            setTitleType(ActionbarTitleType.TITLE)
            setLeftButton(ActionbarMenuType.CLOSE) {
                Nds.event(ndsScreen, ndsCategory, "close")
                userAlbumViewModel.changeEdit.postValue(false)
            }

            addMenuButton(ActionbarMenuType.CHECK) {
                // Inside apply, hasChecked() is the actionbar's flag. It chooses "deselect" when
                // something is checked and "selall" otherwise.
                Nds.event(ndsScreen, ndsCategory, if (hasChecked()) "deselect" else "selall")
                if (userAlbumViewModel.fetcher.hasChecked()) {
                    userAlbumViewModel.fetcher.uncheckAll()
                    setHasChecked(false)
                } else {
                    this@UserAlbumActivity.checkViewModel.checkAll(this@UserAlbumActivity)
                    setHasChecked(true)
                }
                // Writing the new count triggers the changeCheckItemCount observer, which rebuilds
                // the edit actionbar and the buttons. The checkAll value is then synced to whether
                // anything ended up checked.
                userAlbumViewModel.changeCheckItemCount.value = userAlbumViewModel.fetcher.checkedCount
                this@UserAlbumActivity.checkViewModel.checkAll.value = userAlbumViewModel.fetcher.hasChecked()
            }
            listMode = ListMode.EDIT
        }
        updateActionbarTitle()
    }

    /**
     * In normal mode the title is the album name. In edit mode, a count above zero switches to
     * TITLE_EXTRA with the count as extra text; for example, 3 checked shows the count title with
     * "3", and 0 shows the plain edit title.
     */
    private fun updateActionbarTitle() {
        if (actionbarController.listMode.isNormalMode) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            actionbarController.setTitle(userAlbumViewModel.albumInfo.albumName, null)
            return
        }
        val title: String
        if (userAlbumViewModel.fetcher.checkedCount > 0) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)
            title = getString(R.string.photo_gnb_edit_title_with_count)
        } else {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            title = getString(R.string.photo_gnb_edit_title)
        }
        actionbarController.setTitle(title, null)
        actionbarController.setTitleExtra(userAlbumViewModel.fetcher.checkedCount.toString(), null)
    }

    /**
     * Rebuilds the normal actionbar: BACK finishes, ALBUM_IMG_ADD opens the picker, LINK or SHARE
     * depends on isSharingType, and EDIT posts changeEdit=true. The status bar is also reset to
     * the default actionbar colour.
     */
    private fun setupNormalActionbar() {
        actionbarController.apply {
            clearMenuContainer()
            setTitleType(ActionbarTitleType.TITLE_EXTRA)

            // Only the analytics label differs by album type; both cases finish the activity.
            setLeftButton(ActionbarMenuType.BACK) {
                if (isSharingType) {
                    Nds.event(ndsScreen, ndsCategory, "back")
                } else {
                    Nds.event(ndsScreen, ndsCategory, "close")
                }
                finish()
            }
            addMenuButton(ActionbarMenuType.ALBUM_IMG_ADD) {
                Nds.event(ndsScreen, ndsCategory, "add")
                val title = userAlbumViewModel.albumInfo.albumName
                MyPhotoPickActivity.startActivityForPick(this@UserAlbumActivity, title, ADD_REQUEST_CODE)
            }
            if (isSharingType) {
                addMenuButton(ActionbarMenuType.LINK) {
                    Nds.event(ndsScreen, ndsCategory, "link")
                    shareAlbumLink()
                }
            } else {
                addMenuButton(ActionbarMenuType.SHARE) {
                    Nds.event(ndsScreen, ndsCategory, "share")
                    doShare()
                }
            }

            addMenuButton(ActionbarMenuType.EDIT) {
                Nds.event(ndsScreen, ndsCategory, "edit")
                userAlbumViewModel.changeEdit.postValue(true)
            }

            // Must be set before updateActionbarTitle below, which branches on listMode.
            listMode = ListMode.NORMAL

            setTitle(userAlbumViewModel.albumInfo.albumName, null)
            this@UserAlbumActivity.setStatusBarColor(
                this@UserAlbumActivity.resources.getColor(R.color.actionbar_background_default, null)
            )
        }
        updateActionbarTitle()
        // The SHARE button was recreated by clearMenuContainer, so its red dot is collected again.
        updateShareRedDot()
    }

    /**
     * Success carries a pair whose second value is the added count. It is read as a Number before
     * toInt, so any numeric type works.
     */
    private fun observeAddAlbumResult() {
        addAlbumViewModel.onFail.observe(this) {
            showAddPhotoError(it)
        }
        addAlbumViewModel.onSuccess.observe(this) {
            showAddCompleteDialog((it.second as Number).toInt())
            // Only the album info is refreshed here. The list itself reloads when the user
            // confirms the completion dialog.
            userAlbumViewModel.updateAlbumInfo()
        }
    }

    /**
     * 앨범 공유 링크 화면 열기
     */
    private fun shareAlbumLink() {
        // An account over its data limit gets the task notice and no link screen.
        if (SpaceUtils.isDataExceeded(this)) {
            showTaskNotice(this, ndsScreen)
            return
        }
        // The link screen opens only when the album already has a share key. A null addition or
        // key means nothing happens.
        val shareKey = userAlbumViewModel.albumInfo.addition?.shareKey
        if (shareKey != null) {
            // 이미 생성된 링크가 있다.
            openLinkSharing(this, shareKey)
        }
    }

    /**
     * Without a share agreement, the agreement screen is opened with no result expected. Otherwise
     * the link screen is started with request code 2384, which onActivityResult checks for the
     * "removed" flag.
     */
    private fun openLinkSharing(activity: NDriveBaseActivity, linkShareKey: String) {
        if (UserPreferences.getInstance(activity).isShareAgree().not()) {
            val intent = Intent(activity, ShareAgreementActivity::class.java)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, AlbumLinkSharingActivity::class.java)
            intent.putExtra("extra_share_key", linkShareKey)
            activity.startActivityForResult(intent, 2384)
        }
    }

    private fun createActionbarController(container: UserAlbumActivity): ActionbarController {
        return ActionbarController(container, container.findViewById(R.id.toolbar))
    }

    /**
     * The view-type button flips between GRID_VIEW and COLLAGE_VIEW by setting changeViewType,
     * whose observer swaps the icon and saves the choice.
     */
    private fun setupSortHeaderListeners() {
        binding.sortHeaderLayout.viewType.setOnClickListener {
            // The event label names the mode being switched to, read before the value changes.
            Nds.event(ndsScreen, ndsCategory, if (userAlbumViewModel.changeViewType.value != ViewMode.GRID_VIEW) "viewmode_grid" else "viewmode_collage")
            if (userAlbumViewModel.changeViewType.value != ViewMode.GRID_VIEW) {
                userAlbumViewModel.changeViewType.value = ViewMode.GRID_VIEW
            } else {
                userAlbumViewModel.changeViewType.value = ViewMode.COLLAGE_VIEW
            }
        }

        // The popup opens with the current saved sort option so it can mark the active choice.
        binding.sortHeaderLayout.sortText.setOnClickListener {
            Nds.event(ndsScreen, ndsCategory, "sort")
            sortPopup?.showTooltip(userAlbumViewModel.loadPhotoSortOption())
        }
    }

    /**
     * The analytics screen name, chosen by album type.
     */
    val ndsScreen: String
        get() {
            return if (isSharingType) {
                "SharedAlbumDetail"
            } else {
                "AlbumDetail"
            }
        }

    /**
     * The analytics category combines view mode and edit state. For example, collage in edit mode
     * gives "edit_collage", and grid (or any non-collage value) outside edit gives "nor_grid".
     */
    val ndsCategory: String
        get() {
            if (userAlbumViewModel.changeViewType.value == ViewMode.COLLAGE_VIEW) {
                return if (userAlbumViewModel.changeEdit.value == true) {
                    "edit_collage"
                } else {
                    "nor_collage"
                }
            }
            return if (userAlbumViewModel.changeEdit.value == true) {
                "edit_grid"
            } else {
                "nor_grid"
            }
        }

    /**
     * Each of the four popup choices logs its own event and stores a sort field and direction
     * through setSortOption. The sortChange observer then updates the label and the header.
     */
    private fun initSortPopup() {
        val inflater = layoutInflater
        sortPopup = PopupTooltipSort(
            inflater,
            binding.sortHeaderLayout.sortText,
            object : PopupTooltipSort.PopupWindowItemClickListener {
                override fun onTakenDesc() {
                    Nds.event(ndsScreen, ndsCategory, "sort_camera")
                    userAlbumViewModel.setSortOption(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
                }

                override fun onTakenAsc() {
                    Nds.event(ndsScreen, ndsCategory, "sort_camera_asc")
                    userAlbumViewModel.setSortOption(FileSortType.SHOOTING_DATE, SortOrderType.ASC)
                }

                override fun onUploadDesc() {
                    Nds.event(ndsScreen, ndsCategory, "sort_upload")
                    userAlbumViewModel.setSortOption(FileSortType.UPLOAD_DATE, SortOrderType.DESC)
                }

                override fun onUploadAsc() {
                    Nds.event(ndsScreen, ndsCategory, "sort_upload_asc")
                    userAlbumViewModel.setSortOption(FileSortType.UPLOAD_DATE, SortOrderType.ASC)
                }
            }
        )
    }

    /**
     * Maps the stored options to a label: shooting date ascending or descending, upload date
     * descending or ascending. Any other combination falls back to the shooting-date descending
     * label.
     */
    private fun updateSortText(options: SortPreferences.PhotoSortOptions) {
        val sortTextId: Int
        if (options.isByShootingDate && options.isAscending) {
            sortTextId = R.string.sort_order_by_taken_asc
        } else if (options.isByShootingDate && options.isDescending) {
            sortTextId = R.string.sort_order_by_taken_desc
        } else if (options.isByUploadDate && options.isDescending) {
            sortTextId = R.string.sort_order_by_upload_desc
        } else if (options.isByUploadDate && options.isAscending) {
            sortTextId = R.string.sort_order_by_upload_asc
        } else {
            // if something was wrong
            sortTextId = R.string.sort_order_by_taken_desc
        }
        val sortText = getString(sortTextId)
        binding.sortHeaderLayout.sortText.setViewInfo(sortText)
    }

    /**
     * Registers the edit-bar actions. Each handler logs with the current ndsCategory and works on
     * the fetcher's checked items at the time it is tapped.
     */
    private fun setupEditMenu() {
        editMenuController.addMenu(EditMenuType.SHARE) {
            Nds.event(ndsScreen, ndsCategory, "share")
            doShare()
        }

        // A new bottom sheet is built on each tap. Its click result is observed with this activity
        // as owner, and the remove entry depends on whether the album is shared.
        editMenuController.addMenu(EditMenuType.MANAGE) {
            Nds.event(ndsScreen, ndsCategory, "organize")
            val sheetFragment = OrganizeMenuBottomSheetDialogFragment()
            sheetFragment.setVisibleMenuList(
                listOf(
                    BottomListMenuType.ADD_TO_ALBUM,
                    if (isSharingType) BottomListMenuType.REMOVE_FROM_SHARE_ALBUM else BottomListMenuType.REMOVE_FROM_ALBUM,
                    BottomListMenuType.COPY_TO_FOLDER,
                    BottomListMenuType.MOVE_TO_FOLDER,
                    BottomListMenuType.SET_COVER,
                    BottomListMenuType.HIDE_PHOTO,
                )
            )
            // SET_COVER is disabled unless exactly one photo is checked, because
            // setCoverFromCheckedItem uses the first checked item.
            if (userAlbumViewModel.fetcher.checkedCount != 1) {
                sheetFragment.setDisabledMenuList(listOf(BottomListMenuType.SET_COVER))
            }
            sheetFragment.clickResult.observe(this) {
                when (it) {
                    BottomListMenuType.ADD_TO_ALBUM -> {
                        Nds.event(ndsScreen, ndsCategory, "album")
                        launchAddImageActivity()
                    }
                    BottomListMenuType.REMOVE_FROM_ALBUM -> {
                        Nds.event(ndsScreen, ndsCategory, "exclude")
                        showExcludeConfirm()
                    }
                    BottomListMenuType.REMOVE_FROM_SHARE_ALBUM -> {
                        Nds.event(ndsScreen, ndsCategory, "exclude")
                        showExcludeConfirm()
                    }
                    BottomListMenuType.COPY_TO_FOLDER -> {
                        Nds.event(ndsScreen, ndsCategory, "copy")
                        launchFolderPicker(3072)
                    }
                    BottomListMenuType.MOVE_TO_FOLDER -> {
                        Nds.event(ndsScreen, ndsCategory, "move")
                        launchFolderPicker(9326)
                    }
                    BottomListMenuType.SET_COVER -> {
                        Nds.event(ndsScreen, ndsCategory, "set_albumcover")
                        setCoverFromCheckedItem()
                    }
                    // Hiding is capped at 100 items: 100 shows the confirm dialog with the count,
                    // while 101 shows the exceed dialog. The hide red dot is cleared before
                    // confirming.
                    BottomListMenuType.HIDE_PHOTO -> {
                        Nds.event(ndsScreen, ndsCategory, "hide")
                        val hiddenItemCount = userAlbumViewModel.fetcher.checkedCount
                        if (hiddenItemCount > 100) {
                            showDialog(DialogType.HidePhotoExceedMaxCount)
                        } else {
                            hiddenPhotoViewModel.removeHidePhotoRedDot()
                            showDialogWithTitleArgs(DialogType.HidePhoto, hiddenItemCount.toString())
                        }
                    }
                    else -> {}
                }
            }
            sheetFragment.showDialog(supportFragmentManager)
        }

        // Any result from the play-selection sheet ends edit mode. The sheet reads the selection
        // from the fetcher it is given.
        editMenuController.addMenu(EditMenuType.PLAY_SELECTION) {
            val sheetFragment = PlaySelectionBottomSheetDialogFragment(ndsScreen)
                .apply {
                    setItemFetcher(userAlbumViewModel.fetcher)
                }
            sheetFragment.clickResult.observe(this) {
                userAlbumViewModel.changeEdit.postValue(false)
            }
            sheetFragment.showDialog(supportFragmentManager)
        }
        // Download goes through the block and network checks in checkMobileNetwork before
        // startDownload.
        editMenuController.addMenu(EditMenuType.DOWNLOAD) {
            Nds.event(ndsScreen, ndsCategory, "down")
            checkMobileNetwork()
        }
        editMenuController.addMenu(EditMenuType.DELETE) {
            Nds.event(ndsScreen, ndsCategory, "delselection")
            showDeleteConfirm()
        }
    }

    private fun createEditMenuController(container: UserAlbumActivity): EditMenuController {
        return EditMenuController(container.binding.photoEditModeLayout)
    }

    /**
     * replace() attaches the list fragment into user_album_container, where it shows the shared
     * fetcher's items.
     */
    private fun showUserAlbumFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.user_album_container, UserAlbumFragment())
            .commit()
    }

    /**
     * A date string is parsed with DateTimeUtils and formatted into either the "updated" or the
     * "created" template, depending on album.isUpdated.
     */
    private fun getDateInfo(album: Album): String {
        return if (album.isUpdated) {
            getString(
                R.string.album_update_date,
                DateTimeUtils.parsePhotoString(album.updateDate).toDateString()
            )
        } else {
            getString(
                R.string.album_create_date,
                DateTimeUtils.parsePhotoString(album.createDate).toDateString()
            )
        }
    }

    /**
     * In edit mode the title stays fully opaque. Otherwise alpha grows with collapse: for example,
     * offset -150 with a scroll range of 300 gives 150 × 255 / 300 = 127.5, truncated to 127.
     */
    private fun onAppBarOffsetChanged(container: UserAlbumActivity, appBarLayout: AppBarLayout, offset: Int) {
        if (container.userAlbumViewModel.changeEdit.value == true) {
            container.actionbarController.setTitleAlpha(255)
        } else {
            val alpha = abs(offset).toFloat() * 255 / appBarLayout.totalScrollRange
            container.actionbarController.setTitleAlpha(alpha.toInt())
        }
    }

    private fun addOffsetChangedListener() {
        binding.appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Gives the header the fetcher's loaded items and starts the image flipper.
     */
    private fun updateHeaderImages() {
        binding.albumHeader.setAlbumList(userAlbumViewModel.fetcher.items)
        binding.albumHeader.startFlipping()
    }

    /**
     * Every edit-bar menu is enabled when anything is checked. SHARE is then narrowed to 1–2000
     * checked items, so 2001 disables it, and its red dot shows only when the stored preference's
     * first value is true and SHARE is enabled.
     */
    private fun updateEditModeButtons() {
        val totalCount = userAlbumViewModel.fetcher.checkedCount
        editMenuController.setEnableAllMenu(totalCount > 0)
        lifecycleScope.launch {
            val hasClickPhotoBook = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            val isPhotoBookEnable = totalCount > 0 && totalCount <= 2000
            editMenuController.setEnableMenu(EditMenuType.SHARE, isPhotoBookEnable)
            editMenuController.showNewRedDot(EditMenuType.SHARE, hasClickPhotoBook && isPhotoBookEnable)
        }
    }

    /**
     * Takes the fileIdx of the first checked item; the menu allows this only with exactly one
     * checked. It is sent with the album id and name to setAlbumCover.
     */
    private fun setCoverFromCheckedItem() {
        val idx = userAlbumViewModel.fetcher.checkedItems.toList().first().fileIdx
        userAlbumViewModel.setAlbumCover(userAlbumViewModel.albumInfo.albumId, idx, userAlbumViewModel.albumInfo.albumName)
    }

    /**
     * Blocked when the data limit is exceeded. Otherwise the share sheet receives the checked
     * items, converted to PropStats, along with the album.
     */
    private fun doShare() {
        if (SpaceUtils.isDataExceeded(this)) {
            showTaskNotice(this@UserAlbumActivity, ndsScreen)
            return
        }

        val shareAlbumBottomSheet = ShareBottomSheetDialogFragment.createFragment(
            ModelConverter.toPropStats(userAlbumViewModel.fetcher.checkedItems),
            userAlbumViewModel.albumInfo
        )

        // Creating a shared album link replaces albumInfo.addition with a new Addition that holds
        // only the new share key. shareAlbumLink reads this key later.
        shareAlbumBottomSheet.shareAlbumEvent.observe(this) {
            userAlbumViewModel.albumInfo.addition = Addition().apply { shareKey = it }
        }

        // Logs which share target was chosen. For URL removal, the label depends on whether items
        // were checked ("cancelurl") or the whole album link was removed.
        shareAlbumBottomSheet.itemClickEvent.observe(this) {
            when (it) {
                is ShareBottomSheetType.ShareAlbum -> {
                    Nds.event(ndsScreen, ndsCategory, "share_album")
                }
                is ShareBottomSheetType.OgqPhotoBook -> {
                    Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
                }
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
                    if (userAlbumViewModel.fetcher.checkedItems.size() > 0) {
                        Nds.event(ndsScreen, ndsCategory, "cancelurl")
                    } else {
                        Nds.event(ndsScreen, ndsCategory, "share_album_cancel")
                    }
                }
                is ShareBottomSheetType.External -> {
                    Nds.event(ndsScreen, ndsCategory, "app")
                }
                else -> {}
            }
        }

        shareAlbumBottomSheet.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun createNewFeaturePrefs(container: UserAlbumActivity): NewFeaturePreferencesRepository {
        return NewFeaturePreferencesRepository(container.newFeaturePreferencesDataStore)
    }

    /**
     * Cancels any earlier collection so repeated calls from onResume, setupNormalActionbar and the
     * count observer don't stack collectors on the SHARE dot.
     */
    private fun updateShareRedDot() {
        shareRedDotJob?.cancel()
        shareRedDotJob = lifecycleScope.launch {
            newFeaturePrefs.shouldShowPhotoBookRedDot().collect { showRedDot ->
                actionbarController.showNewRedDot(ActionbarMenuType.SHARE, showRedDot)
            }
        }
    }

    /**
     * A blocked account gets the task notice. With no network, the device network dialog is shown
     * with startDownload as its callback.
     */
    private fun checkMobileNetwork() {
        if (SpaceUtils.isTaskBlockedSecondary(this)) {
            showTaskNotice(this@UserAlbumActivity, ndsScreen)
            return
        }

        if (SettingsUtils.isNetworkAvailable(applicationContext)) {
            startDownload()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(
                this,
                false,
                { startDownload() },
            )
        }
    }

    /**
     * Progress is shown until DownloadManager calls back. If the activity is finishing by then,
     * the callback stops early; otherwise it leaves edit mode and opens the transfer screen on its
     * download tab.
     */
    fun startDownload() {
        showProgress(true)
        DownloadManager.start(
            this,
            userAlbumViewModel.fetcher
        ) {
            if (isFinishing) return@start
            hideProgress()
            userAlbumViewModel.changeEdit.postValue(false)
            startActivity(TransferMainActivity.createIntent(this, TransferNavItem.DOWNLOAD))
        }
    }

    /**
     * Opens the name input prefilled with the current name. The entered name goes to renameAlbum,
     * which shows progress until onRenameResult runs.
     */
    private fun doRename() {
        AlertHelper.showInputAlbumNameToRenameAlert(
            this,
            userAlbumViewModel.albumInfo.albumName
        ) { albumName ->
            renameAlbum(this, albumName)
        }
    }

    private fun renameAlbum(container: UserAlbumActivity, albumName: String?) {
        container.showProgress(true)
        container.userAlbumViewModel.doRename(
            container.userAlbumViewModel.albumInfo,
            albumName
        ) { responseResult ->
            container.onRenameResult(container, albumName, responseResult)
        }
    }

    /**
     * Error codes 315, 367, 369, 411 and 412 go to the NPHOTO error toast. 409 shows the
     * already-added dialog, and 410 shows an invalid-photo dialog chosen by album type. Any other
     * code shows the generic invalid-photos toast.
     */
    private fun showAddPhotoError(errorCode: Int) {
        when (errorCode) {
            315, 367, 369, 411, 412 -> showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)

            409 -> showDialog(DialogType.PhotoAlreadyAddedError)

            410 -> if (isSharingType) {
                showDialog(DialogType.PhotoAddShareInvalidError)
            } else {
                showDialog(DialogType.PhotoAddInvalidError)
            }

            else -> showShortToast(getString(R.string.photo_album_error_invalid_photos))
        }
    }

    /**
     * Request code 3072 opens the picker for copying into any folder. Any other code opens it for
     * moving into the user's own folders. The code is passed through so onActivityResult can tell
     * the two apart.
     */
    private fun launchFolderPicker(reqCodeCopy: Int) {
        val intent =
            if (reqCodeCopy == 3072) {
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
        startActivityForResult(intent, reqCodeCopy)
    }

    /**
     * The message is filled with the album name and the added count. Pressing OK clears the header
     * images and refetches the list.
     */
    private fun showAddCompleteDialog(totalCount: Int) {
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.photo_album_choose_album))
            .setMessage(String.format(resources.getString(R.string.photo_album_add_complete), userAlbumViewModel.albumInfo.albumName, totalCount))
            .setPositiveButton(getString(R.string.dialog_button_ok), { _, _ ->
                binding.albumHeader.clearImages()
                reloadAlbumItems()
            })
            .show(supportFragmentManager)
    }

    /**
     * A property whose getter returns a new lambda on each read, so each confirmed exclude builds
     * a fresh helper for the current album id. performActions is handed the checked items before
     * the selection is cleared.
     */
    private val excludeSelectedImages: () -> Unit
        get() = {
            val albumId = userAlbumViewModel.albumInfo.albumId
            showProgress(true)
            ExcludeAlbumImageActionHelper(this, albumId)
                .apply {
                    setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<AlbumItem> {
                        override fun onSuccess(item: AlbumItem) {
                        }

                        override fun onError(item: AlbumItem, errorCode: Int, errorMessage: String) {
                        }

                        // The per-item callbacks are empty, so only the final counts matter.
                        // Completion ends progress, leaves edit mode and refreshes the album info
                        // and items.
                        override fun onComplete(successCount: Int, errorCount: Int) {
                            hideProgress()
                            binding.albumHeader.clearImages()
                            userAlbumViewModel.fetcher.clearCheckedItems()
                            userAlbumViewModel.changeEdit.postValue(false)
                            userAlbumViewModel.updateAlbumInfo()
                            reloadAlbumItems()
                        }
                    })
                    performActions(userAlbumViewModel.fetcher.checkedItems)
                }
            userAlbumViewModel.fetcher.clearCheckedItems()
        }

    /**
     * Works like excludeSelectedImages but deletes the checked items. Completion also shows a
     * snackbar with the success and error counts.
     */
    private val deleteSelectedItems: () -> Unit
        get() = {
            showProgress(true)
            DeleteAlbumItemActionHelper(this)
                .apply {
                    setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<AlbumItem> {
                        override fun onSuccess(item: AlbumItem) {
                        }

                        override fun onError(item: AlbumItem, errorCode: Int, errorMessage: String) {
                        }

                        override fun onComplete(successCount: Int, errorCount: Int) {
                            hideProgress()
                            DeleteSnackbarUtils.show(this@UserAlbumActivity, binding.root, successCount, errorCount)
                            userAlbumViewModel.updateAlbumInfo()
                            binding.albumHeader.clearImages()
                            userAlbumViewModel.fetcher.clearCheckedItems()
                            userAlbumViewModel.changeEdit.postValue(false)
                            reloadAlbumItems()
                        }
                    })

                    performActions(userAlbumViewModel.fetcher.checkedItems)
                }
            userAlbumViewModel.fetcher.clearCheckedItems()
        }

    /**
     * The dialog shows the checked count. A positive answer runs deleteSelectedItems through
     * onDialogClick.
     */
    private fun showDeleteConfirm() {
        CommonDialog.newInstance(
            DialogType.ServerFileDeleteConfirm,
            userAlbumViewModel.fetcher.checkedCount.toString()
        ).show(supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * A positive answer runs excludeSelectedImages through onDialogClick.
     */
    private fun showExcludeConfirm() {
        CommonDialog.newInstance(DialogType.ExcludeImageConfirm)
            .show(supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * Collects the fileIdx of each checked item by walking the SparseArray through valueAt. It
     * then starts the album picker with the list and the two fixed values it passes.
     */
    private fun launchAddImageActivity() {
        val result: ArrayList<Long> = arrayListOf()
        val selected: SparseArray<AlbumItem> = userAlbumViewModel.fetcher.checkedItems
        for (i in 0 until selected.size()) {
            result.add(selected.valueAt(i).fileIdx)
        }
        AlbumAddImageActivity.startActivityForResult(
            this,
            98304,
            result,
            3030
        )
    }

    /**
     * On success the new name is stored in albumInfo and shown in the header and the empty-view
     * title. The actionbar title changes only outside edit mode. API errors use the result code
     * from the BaseNPhotoResult body, and HTTP errors use the status code.
     */
    private fun onRenameResult(
        activity: UserAlbumActivity,
        albumName: String?,
        response: ResultWrapper<*>
    ) {
        activity.hideProgress()
        when (response) {
            is ResultWrapper.Success -> {
                activity.userAlbumViewModel.albumInfo.albumName = albumName
                activity.binding.albumHeader.setTitle(albumName!!)
                if (!activity.actionbarController.listMode.isEditMode) {
                    activity.actionbarController.setTitle(albumName) // 편집 모드가 아닐 때만 변경
                }
                activity.binding.emptyLayout.albumTitleEmpty.text = albumName
            }
            is ResultWrapper.ApiError<*> -> {
                val resultCode = (response.result as BaseNPhotoResult).resultCode
                activity.showRenameError(resultCode)
            }
            is ResultWrapper.HttpError -> activity.showRenameError(response.code)
            else -> {}
        }
    }

    /**
     * Codes 315 and 367 show the NPHOTO error toast. Code 322 shows that toast and then reopens
     * the rename input. Any other code shows the generic rename-failed toast.
     */
    private fun showRenameError(errorCode: Int) {
        when (errorCode) {
            315, 367 -> showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            322 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                doRename()
            }
            else -> showShortToast(getString(R.string.photo_album_error_change_album_name))
        }
    }

    /**
     * In edit mode, Back only posts changeEdit=false to leave edit mode. Otherwise it falls
     * through to the normal back behaviour.
     */
    override fun onBackPressed() {
        if (userAlbumViewModel.changeEdit.value == true) {
            userAlbumViewModel.changeEdit.postValue(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Routes the positive or negative answer of each confirm dialog. Types not handled here go to
     * the base activity.
     */
    override fun onDialogClick(type: DialogType, which: Int) {
        when (type) {
            DialogType.ServerFileDeleteConfirm -> {
                if (which == type.positiveBtn) {
                    deleteSelectedItems()
                }
            }

            DialogType.ExcludeImageConfirm -> {
                if (which == type.positiveBtn) {
                    excludeSelectedImages()
                }
            }

            // For copy conflicts, positive overwrites and any other button skips. Both use the
            // overwrite dialog's isAllChecked, and false marks the operation as a copy.
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder
            -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.CopyOverwriteProtected -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
                }
            }

            // Move conflicts mirror the copy branch, with true marking the operation as a move.
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder
            -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
                }
            }

            DialogType.MoveOverwriteProtected -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
                }
            }

            // Collects the fileIdx of every checked item and shows the hide progress message
            // before calling hidePhoto. The flows in initPhotoHideViewModel close the message and
            // refresh.
            DialogType.HidePhoto -> {
                if (which == type.positiveBtn) {
                    // 사진 숨기기 진행
                    val params = arrayListOf<Long>()
                    val selected: SparseArray<AlbumItem> = userAlbumViewModel.fetcher.checkedItems
                    for (i in 0 until selected.size()) {
                        params.add(selected.valueAt(i).fileIdx)
                    }

                    MessageProgress.show(supportFragmentManager, R.string.dialog_progress_hide)
                    hiddenPhotoViewModel.hidePhoto(params)
                }
            }
            else -> super.onDialogClick(type, which)
        }
    }

    /**
     * Cancelling an overwrite dialog skips the conflicting items with the all-items flag set to
     * true. False marks a copy and true marks a move.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder
            -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            }
            DialogType.CopyOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder
            -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            }
            DialogType.MoveOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            }
            else -> super.onDialogCancel(type)
        }
    }

    /**
     * Passes the flag straight to the actionbar's checked state.
     */
    private fun setCheckedState(action: Boolean) {
        if (action) {
            actionbarController.setHasChecked(true)
        } else {
            actionbarController.setHasChecked(false)
        }
    }

    /**
     * Any result that ActionResultUtils marks for normal mode ends edit mode first. The request
     * code then chooses the follow-up.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            userAlbumViewModel.changeEdit.postValue(false)
        }

        when (requestCode) {
            ADD_REQUEST_CODE -> {
                // Files are added only when the picker returned "file_extra_list" and the result
                // wasn't cancelled. The album id, its current file count and the picked ids go to
                // requestAddToAlbum.
                if (data != null && data.hasExtra("file_extra_list") && resultCode != Activity.RESULT_CANCELED) {
                    val param = data.getSerializableExtra("file_extra_list") as ArrayList<Long>
                    addAlbumViewModel.requestAddToAlbum(
                        userAlbumViewModel.albumInfo.albumId.toString(),
                        userAlbumViewModel.albumInfo.fileCount,
                        param
                    )
                }
            }

            // 3072 and 9326 are the copy and move codes from launchFolderPicker, and need
            // RESULT_OK with data.
            3072 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleCopyResult(data)
                }
            }

            9326 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleMoveResult(data)
                }
            }

            // These results refresh only when they carry refresh=true in a RESULT_OK intent.
            4829, 9893 -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra(
                        "refresh",
                        false
                    )
                ) {
                    binding.albumHeader.clearImages()
                    userAlbumViewModel.updateAlbumInfo()
                    reloadAlbumItems()
                }
            }

            // Codes 2384 and 2385 check for a removed share link. When it was removed, the local
            // share key is cleared; a shared album also reports refresh to its caller and closes.
            2384, 2385 -> {
                if (data != null && data.getBooleanExtra("removed", false)) {
                    // 앨범에 공유링크가 없어졌다
                    userAlbumViewModel.albumInfo.addition?.shareKey = null
                    if (isSharingType) {
                        setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                        finish()
                    }
                }
            }

            // This result always marks a refresh for the caller and refetches the list, whatever
            // the result code.
            112020 -> {
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                reloadAlbumItems()
            }
        }
    }

    /**
     * The checked items are converted to PropStats and copied to the folder chosen in the returned
     * intent.
     */
    private fun handleCopyResult(intent: Intent) {
        fileTaskViewModel.doCopy(this, userAlbumViewModel.fetcher.checkedItems.mapToList {
            ModelConverter.toPropStat(it)
        }, false, intent)
    }

    /**
     * Same as handleCopyResult, but moves the items; the null argument is passed as the call's
     * second parameter.
     */
    private fun handleMoveResult(intent: Intent) {
        fileTaskViewModel.doMove(
            this, null, userAlbumViewModel.fetcher.checkedItems.mapToList {
            ModelConverter.toPropStat(it)
        }, false, intent)
    }

    /**
     * Each resume logs the screen, restarts the SHARE red-dot collection and updates the lab menu
     * in the edit bar.
     */
    override fun onResume() {
        super.onResume()
        Nds.site(ndsScreen)
        updateShareRedDot()
        editMenuController.updateLabMenu()
    }

    /**
     * These base-activity hooks are left empty.
     */
    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}
}
