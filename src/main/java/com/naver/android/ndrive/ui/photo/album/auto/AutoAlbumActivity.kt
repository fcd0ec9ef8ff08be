/*
 * Shows one automatically built photo list: random photos, favorites, hidden photos, a date range
 * or a place, picked by the FilterType passed in the launch intent. onCreate builds
 * AutoAlbumViewModel from that FilterType and a CheckViewModel on the same fetcher, so the
 * fetcher's checked items are the shared state that share, download, delete, hide, unhide, copy,
 * move and add-to-album all read. LiveData and flow observers on four view models drive the
 * actionbar, the edit menu, progress indicators, snackbars and dialogs. The actionbar and menus
 * read autoAlbumViewModel, so the view models must exist before any of them is set up. Folder
 * picker and other results return through onActivityResult, and overwrite conflicts return through
 * onDialogClick and onDialogCancel, all handed on to FileTaskViewModel or AutoAlbumViewModel.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.AlbumDetailActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.playselection.PlaySelectionBottomSheetDialogFragment
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.mapToList
import com.naver.android.ndrive.utils.setAlphaEnabled
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils

/**
 * Hilt entry point, which the `by viewModels()` delegates for FileTaskViewModel and
 * HiddenPhotoViewModel rely on; AutoAlbumViewModel and CheckViewModel are built by hand with
 * factories instead.
 */
@AndroidEntryPoint
class AutoAlbumActivity : Hilt_AutoAlbumActivity() {
    /**
     * Launch helpers and the intent and preference keys the activity reads back in initViewModels,
     * observeAutoAlbumViewModel and setupNormalActionbar.
     */
    companion object {
        const val EXTRA_ACTIONBAR_CLOSE = "EXTRA_ACTIONBAR_CLOSE"
        /**
         * Read back in observeAutoAlbumViewModel with a default of true, so launches that never
         * set it, such as startDateRange, still shuffle.
         */
        const val EXTRA_RANDOM_SHUFFLE_ON_START = "EXTRA_RANDOM_SHUFFLE_ON_START"
        /**
         * Holds the FilterType as a parcelable extra; initViewModels reads it back with
         * getParcelableExtra.
         */
        const val EXTRA_KEY_VIEW_TYPE: String = "EXTRA_KEY_VIEW_TYPE"

        /**
         * Preference key used by every sort option of the Favorite list, both when building the
         * popup and when matching the current option to its label.
         */
        const val KEY_SORT_REFERENCE_ALBUM: String = "album_favorite"
        /**
         * Preference key posted by the hidden-photo sort click handlers.
         */
        const val KEY_SORT_REFERENCE_HIDDEN: String = "album_hidden"

        /**
         * Default request code of startDateRange; onActivityResult reloads the list whenever this
         * code returns.
         */
        const val DATE_RESULT_CODE: Int = 11000

        @JvmStatic
        private fun startActivity(
            context: Context,
            type: FilterType,
            newTask: Boolean = true,
            closeButtonEnabled: Boolean = false,
            shuffleOnStart: Boolean = true
        ) {
            val intent = Intent(context, AutoAlbumActivity::class.java)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            intent.putExtra(EXTRA_KEY_VIEW_TYPE, type)
            intent.putExtra(EXTRA_ACTIONBAR_CLOSE, closeButtonEnabled)
            intent.putExtra(EXTRA_RANDOM_SHUFFLE_ON_START, shuffleOnStart)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startDateRange(
            activity: Activity,
            name: String,
            startDate: String,
            endDate: String,
            closeButtonEnabled: Boolean = false,
            requestCode: Int = DATE_RESULT_CODE
        ) {
            val intent = Intent(activity, AutoAlbumActivity::class.java)
            intent.putExtra(EXTRA_KEY_VIEW_TYPE, FilterType.Date(name, startDate, endDate))
            intent.putExtra(EXTRA_ACTIONBAR_CLOSE, closeButtonEnabled)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startRandomPhoto(
            context: Context,
            shuffleOnStart: Boolean = true
        ) {
            startActivity(context, FilterType.RandomPhoto, true, false, shuffleOnStart)
        }

        @JvmStatic
        fun startFavorite(context: Context) {
            startActivity(context, FilterType.Favorite, true, closeButtonEnabled = false, shuffleOnStart = true)
        }

        @JvmStatic
        fun startHiddenPhoto(context: Context) {
            startActivity(context, FilterType.HiddenPhoto, true, closeButtonEnabled = false, shuffleOnStart = true)
        }

        @JvmStatic
        fun startPlace(
            context: Context,
            item: FilterValue,
            useStack: Boolean = true,
            closeButtonEnabled: Boolean = false
        ) {
            val filterValue = item.value
            val filterName = item.name
            val filterKey = item.filterName
            startActivity(context, FilterType.Place(filterValue, filterName, "geo", filterKey), useStack, closeButtonEnabled, true)
        }
    }

    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()
    /**
     * Assigned only in initViewModels and only when the FilterType extra is present. Any read
     * before that throws UninitializedPropertyAccessException, and almost every method reads it.
     */
    lateinit var autoAlbumViewModel: AutoAlbumViewModel
    /**
     * Built on the same fetcher as autoAlbumViewModel, so the select-all it runs marks the same
     * items that the edit menus later act on.
     */
    private lateinit var checkViewModel: CheckViewModel

    /**
     * Lazy because it looks up R.id.toolbar, so its first use must come after setContentView in
     * onCreate.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController(this) }
    /**
     * Lazy because it reads binding, which is assigned only in onCreate.
     */
    private val editMenuController: EditMenuController by lazy { createEditMenuController(this) }
    /**
     * Null until CheckViewModel first reports groupCheckStart; show, dismiss and progress updates
     * do nothing while it is null. Each new group check replaces it with a fresh dialog.
     */
    var headerCheckProgress: ProgressDialog? = null
    /**
     * Read only for the red dot on the SHARE edit menu in updateEditModeButtons.
     */
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy {
        NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    }

    /**
     * Holds the last overwrite dialog so onDialogClick can pass its isAllChecked flag on. It is
     * null when showIfNeeded returned null, and then null is passed in that slot.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null
    /**
     * Collector started for the share sheet currently shown; doShare cancels the previous one
     * before starting the next.
     */
    private var shareRefreshJob: Job? = null

    lateinit var binding: AlbumDetailActivityBinding

    /**
     * Steps run in a fixed order: binding first, because the lazy controllers need the view tree;
     * view models next, because every observer and setup method reads autoAlbumViewModel; then the
     * menus, the actionbar and the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AlbumDetailActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        this.initViewModels()
        this.observeAutoAlbumViewModel()
        this.initPhotoHideViewModel()
        this.observeCheckViewModel()
        this.observeFileTaskViewModel()

        // setupSortMenu also registers the photoSort observer and the sort label click listener,
        // so the sort bar does nothing until it has run.
        setupSortMenu()
        setupEditMenu()
        setupNormalActionbar()
        // Runs last, after the view models exist, because the fragment comes from filterType.
        showFilterFragment()
    }

    /**
     * Inside `run`, `this` is the FilterType, so AlbumViewModelFactory receives the filter and not
     * the activity. CheckViewModelFactory receives the new view model's fetcher, which ties both
     * view models to one item list. With no extra, neither lateinit field is set.
     */
    private fun initViewModels() {
        val type = intent.getParcelableExtra<FilterType>(EXTRA_KEY_VIEW_TYPE)
        type?.run {
            autoAlbumViewModel = ViewModelProvider(
                this@AutoAlbumActivity,
                AlbumViewModelFactory(this)
            )[AutoAlbumViewModel::class.java]
            val fetcher = autoAlbumViewModel.fetcher
            checkViewModel = ViewModelProvider(
                this@AutoAlbumActivity,
                CheckViewModelFactory(fetcher)
            )[CheckViewModel::class.java]
        }
    }

    /**
     * Wires AutoAlbumViewModel's LiveData to the UI. checkItemCount carries Unit and only signals
     * that the checked set changed, so the handlers re-read counts from the fetcher. checkAll is
     * taken from CheckViewModel and is grouped here with the rest.
     */
    private fun observeAutoAlbumViewModel() {
        autoAlbumViewModel.editMode.observe(
            this
        ) { enabled: Boolean -> onEditModeChanged(enabled) }
        autoAlbumViewModel.checkItemCount.observe(
            this
        ) { count: Unit -> onCheckItemCountChanged(count) }
        checkViewModel.checkAll.observe(this) {
            onCheckAllChanged(it)
        }
        autoAlbumViewModel.progressVisible.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }
        autoAlbumViewModel.deleteOnComplete.observe(this) {
            showDeleteSnackbar(it)
        }
        autoAlbumViewModel.deleteOnError.observe(this) {
            onDeleteError(it)
        }
        autoAlbumViewModel.titleName.observe(this) {
            onTitleNameChanged(it)
        }
        autoAlbumViewModel.fetcherOnCountChange.observe(this) {
            onFetcherCountChanged(it)
        }
        autoAlbumViewModel.showEmptyView.observe(this) {
            onShowEmptyChanged(it)
        }
        autoAlbumViewModel.showPhotoView.observe(this, this::onShowPhotoView)
        // Copied after the observers are registered; the default of true applies when the extra is
        // missing.
        autoAlbumViewModel.shuffleOnStart = intent.getBooleanExtra(EXTRA_RANDOM_SHUFFLE_ON_START, true)
    }

    /**
     * Decides whether the sort bar may be shown; only the Favorite list has one.
     */
    private fun isFavoriteFilter(): Boolean {
        return autoAlbumViewModel.filterType is FilterType.Favorite
    }

    /**
     * Chooses between the bundle-photo and the plain delete confirmation. It returns false at once
     * outside Favorite and for an empty selection, and otherwise stops at the first checked
     * MyPhoto whose hasAlbums() is true. The cast assumes the Favorite fetcher holds MyPhoto
     * items.
     */
    private fun hasAlbumsInChecked(): Boolean {
        if (autoAlbumViewModel.filterType !is FilterType.Favorite) {
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val items = (autoAlbumViewModel.fetcher.checkedItems) as SparseArray<MyPhoto>
        var checkedAlbum = false
        for (i in 0 until items.size()) {
            val entry = items.valueAt(i)
            if (entry.hasAlbums()) {
                checkedAlbum = true
                break
            }
        }
        return checkedAlbum
    }

    /**
     * Screen name passed to every Nds event, to the task notice dialogs and to the plus upgrade
     * dialogs.
     */
    val ndsScreen: String
        get() = autoAlbumViewModel.filterType.ndsScreen

    /**
     * Category for Nds events: "edit" only while editMode is true; false or no value yet counts as
     * "nor".
     */
    val ndsCategory: String
        get() {
            return if (autoAlbumViewModel.editMode.value == true) "edit" else "nor"
        }

    /**
     * Entering edit mode rebuilds the edit menu and the actionbar, shows the edit bar, dims the
     * sort label and refreshes the menu states. Leaving clears the fetcher's checked items first,
     * so the next edit session starts empty and the normal actionbar shows no stale count.
     */
    private fun onEditModeChanged(edit: Boolean) {
        if (edit) {
            setupEditMenu()
            setupEditModeActionbar()
            binding.photoEditModeLayout.root.visibility = View.VISIBLE
            binding.sortText.setAlphaEnabled(false)
            updateEditModeButtons()
        } else {
            this.autoAlbumViewModel.fetcher.clearCheckedItems()
            setupNormalActionbar()
            binding.photoEditModeLayout.root.visibility = View.GONE
            binding.sortText.setAlphaEnabled(true)
        }
    }

    /**
     * listMode must be EDIT before updateEditTitle runs, because that method returns early in
     * normal mode.
     */
    private fun setupEditModeActionbar() {
        this.actionbarController.clearMenuContainer()
        this.actionbarController.setTitleType(ActionbarTitleType.TITLE)
        this.actionbarController.setLeftButton(ActionbarMenuType.CLOSE) { this.onEditCloseClick(it) }
        this.actionbarController.addMenuButton(ActionbarMenuType.CHECK) { this.onCheckAllButtonClick(it) }
        this.actionbarController.listMode = ListMode.EDIT

        setStatusBarColor(resources.getColor(R.color.actionbar_background_default))

        updateEditTitle()
    }

    /**
     * The left button is CLOSE when launched with EXTRA_ACTIONBAR_CLOSE set and BACK otherwise;
     * both run onBackButtonClick. Only RandomPhoto gets the share button, which shares the whole
     * list. EDIT is added every time, and updateEditModeBtnEnable then disables it when the
     * fetcher is empty.
     */
    private fun setupNormalActionbar() {
        this.actionbarController.clearMenuContainer()
        this.actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)
        this.actionbarController.setLeftButton(
            if (intent.getBooleanExtra(
                    EXTRA_ACTIONBAR_CLOSE,
                    false
                )
            ) ActionbarMenuType.CLOSE else ActionbarMenuType.BACK
        ) { this.onBackButtonClick(it) }
        if (autoAlbumViewModel.filterType == FilterType.RandomPhoto) {
            actionbarController.addMenuButton(ActionbarMenuType.SHARE) { this.onShareClick(it) }
        }
        this.actionbarController.addMenuButton(ActionbarMenuType.EDIT) { this.onEditClick(it) }
        this.actionbarController.listMode = ListMode.NORMAL

        setStatusBarColor(resources.getColor(R.color.actionbar_background_default))

        updateActionbarForListMode()
        updateEditModeBtnEnable()
    }

    /**
     * Called once, on first access of the lazy actionbarController.
     */
    private fun createActionbarController(activity: AutoAlbumActivity): ActionbarController {
        val actionbarController =
            ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
        return actionbarController
    }

    /**
     * Called once, on first access of the lazy editMenuController.
     */
    private fun createEditMenuController(activity: AutoAlbumActivity): EditMenuController {
        val photoEditModeLayout = activity.binding.photoEditModeLayout
        return EditMenuController(photoEditModeLayout)
    }

    /**
     * The sort bar shows only for a non-empty Favorite list; other types always keep it hidden.
     */
    private fun onShowEmptyChanged(showEmpty: Boolean) {
        binding.subToolbar.isVisible = !showEmpty && isFavoriteFilter()
    }

    /**
     * The count itself is not used; any change only re-evaluates whether EDIT is enabled.
     */
    private fun onFetcherCountChanged(currentCount: Int) {
        updateEditModeBtnEnable()
    }

    /**
     * Switches to the plain title type and replaces the title with the name the view model
     * publishes.
     */
    private fun onTitleNameChanged(titleName: String?) {
        this.actionbarController.setTitleType(ActionbarTitleType.TITLE)
        this.actionbarController.setTitle(titleName, null)
    }

    /**
     * Unit is only a change signal; the title and the edit menu states are both recomputed from
     * fetcher.checkedCount.
     */
    private fun onCheckItemCountChanged(checkItemCount: Unit) {
        updateActionbarForListMode()
        updateEditModeButtons()
    }

    private fun onShowPhotoView(position: Int) {
        onPhotoTapped(position)
    }

    /**
     * Edit-mode title from the current checked count. For 3 checked items it uses TITLE_EXTRA, the
     * with-count string, extra text "3" and hasChecked true. For 0 it uses plain TITLE, the plain
     * edit string and hasChecked false; the extra text is still set to "0".
     */
    private fun updateEditTitle() {
        if (this.actionbarController.listMode.isNormalMode) return
        val checkCount = this.autoAlbumViewModel.fetcher.checkedCount
        this.actionbarController.setTitleType(if (checkCount > 0) ActionbarTitleType.TITLE_EXTRA else ActionbarTitleType.TITLE)
        this.actionbarController.setTitle(
            getString(if (checkCount > 0) R.string.photo_gnb_edit_title_with_count else R.string.photo_gnb_edit_title),
            null
        )
        this.actionbarController.setTitleExtra(checkCount.toString(), null)
        this.actionbarController.setHasChecked(checkCount > 0)
    }

    /**
     * Normal mode shows the filter's title; edit mode shows the checked count.
     */
    private fun updateActionbarForListMode() {
        if (this.actionbarController.listMode.isNormalMode) {
            updateActionbarTitleOnly()
        } else {
            updateEditTitle()
        }
    }

    /**
     * Overwrites any title set by onTitleNameChanged with filterType.title whenever the list is in
     * normal mode.
     */
    private fun updateActionbarTitleOnly() {
        this.actionbarController.setTitleType(ActionbarTitleType.TITLE)
        this.actionbarController.setTitle(autoAlbumViewModel.filterType.title, null)
    }

    /**
     * Hide and unhide successes close the progress message, leave edit mode and reload the list;
     * errors only close the progress indicators.
     */
    private fun initPhotoHideViewModel() {
        // The collectors run in lifecycleScope and stay active until the activity is destroyed.
        // filterNotNull skips null emissions on the first three flows.
        lifecycleScope.launch {
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull().onEach {
                MessageProgress.hide()
                // Setting editMode to false also clears the checked items through
                // onEditModeChanged, before the refresh reloads the list.
                autoAlbumViewModel.editMode.value = false
                autoAlbumViewModel.refresh.value = Unit
            }.launchIn(this)
            hiddenPhotoViewModel.onUnhidePhotoSuccess.filterNotNull().onEach {
                MessageProgress.hide()
                autoAlbumViewModel.editMode.value = false
                autoAlbumViewModel.refresh.value = Unit
            }.launchIn(this)
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull().onEach {
                hideProgress()
                MessageProgress.hide()
            }.launchIn(this)
            // This flow has no filterNotNull, so every emission closes the indicators.
            hiddenPhotoViewModel.onSetHiddenPhotoError.onEach {
                hideProgress()
                MessageProgress.hide()
            }.launchIn(this)
        }
    }

    /**
     * A group check arrives in order: groupCheckStart creates the dialog with the total,
     * showProgress shows or dismisses it, and changeProgressCount moves its bar.
     */
    private fun observeCheckViewModel() {
        checkViewModel.changeProgressCount.observe(this) { this.updateHeaderCheckProgressValue(it) }
        checkViewModel.showProgress.observe(this) { this.onShowProgressChanged(it) }
        checkViewModel.groupCheckStart.observe(this) { this.onGroupCheckStart(it) }
    }

    /**
     * Results of copy and move tasks: messages, conflict and quota dialogs, progress, leaving edit
     * mode and reloading the list.
     */
    private fun observeFileTaskViewModel() {
        fileTaskViewModel.showShortToast.observe(this) { this.showToastMessage(it) }
        fileTaskViewModel.showErrorToast.observe(this) { this.showErrorToastMessage(it) }
        fileTaskViewModel.showShortSnackbar.observe(this) { this.showShortSnackbarMessage(it) }
        fileTaskViewModel.showMoveResultSnackbar.observe(this) { this.showMoveResultSnackbarMessage(it) }
        fileTaskViewModel.showOverWrightDlg.observe(this, this::showOverwriteDialog)
        fileTaskViewModel.showOverQuotaDlg.observe(this, this::showOverQuotaDialog)
        fileTaskViewModel.progressVisible.observe(this) { this.updateProgressVisibility(it) }
        fileTaskViewModel.clearCheckedItem.observe(this) { this.clearEditMode(it) }
        fileTaskViewModel.refresh.observe(this) { this.refreshData(it) }
    }

    /**
     * isCopy is not used; the dialog depends only on whether the product reports isUnder2TBUser.
     */
    private fun showOverQuotaDialog(isCopy: Boolean) {
        if (UserPreferences.getProduct(this).isUnder2TBUser) {
            PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(
                this,
                supportFragmentManager,
                ndsScreen
            )
        } else {
            PlusUpgradeDialog.showOverSizeDialogFor10TBUser(
                this,
                supportFragmentManager,
                ndsScreen
            )
        }
    }

    /**
     * Keeps the returned dialog so the later button callback can read its isAllChecked.
     */
    private fun showOverwriteDialog(isCopy: Boolean) {
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
            this,
            fileTaskViewModel.protectedItems,
            fileTaskViewModel.duplicatedItems,
            isCopy
        )
    }

    /**
     * Leaving edit mode also clears the checked items through onEditModeChanged.
     */
    private fun clearEditMode(unit: Unit) {
        autoAlbumViewModel.editMode.value = false
    }

    private fun showToastMessage(message: String) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }

    /**
     * showErrorToastIfNotUnknown shows the known error and returns its DialogType. Only when the
     * type is UnknownError does the message's own unknownErrorString get shown, and nothing is
     * shown when that string is null.
     */
    private fun showErrorToastMessage(message: ErrorToastMessage) {
        val type = this.showErrorToastIfNotUnknown(message.serverType, message.errorCode)
        if (type == DialogType.UnknownError && message.unknownErrorString != null) {
            message.unknownErrorString?.let { showShortToast(it) }
        }
    }

    /**
     * A null message is ignored.
     */
    private fun showShortSnackbarMessage(message: CharSequence?) {
        if (message != null) {
            SnackbarUtils.make(
                binding.snackbarContainer,
                message
            ).show()
        }
    }

    /**
     * The "view folder" action opens the intent built by fileTaskViewModel for the target folder
     * of the finished move.
     */
    private fun showMoveResultSnackbarMessage(message: CharSequence?) {
        if (message != null) {
            val snackbar = SnackbarUtils.make(
                binding.snackbarContainer,
                message
            ).setAction(
                R.string.viewfolder
            ) { this.openTargetFolder(it) }
            snackbar.show()
        }
    }

    private fun openTargetFolder(v: View) {
        startActivity(fileTaskViewModel.makeTargetFolderIntent())
    }

    /**
     * Progress shown for copy and move tasks uses the same showProgress(true) call as delete and
     * download.
     */
    private fun updateProgressVisibility(visible: Boolean) {
        if (visible) {
            showProgress(true)
        } else {
            hideProgress()
        }
    }

    /**
     * Forwards the signal so the list reloads the same way as after a hide, unhide or date result.
     */
    private fun refreshData(unit: Unit) {
        autoAlbumViewModel.refresh.value = unit
    }

    /**
     * Uses replace, so any fragment already in the container, including one restored after
     * recreation, is swapped for a new fragment from filterType.
     */
    private fun showFilterFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.album_fragment_container,
                this.autoAlbumViewModel.filterType.fragment
            )
            .commit()
    }

    /**
     * Called in onCreate and again on every entry into edit mode; clearAll keeps the menus from
     * piling up. The hidden list gets PHOTO_UNHIDE, and other lists get MANAGE and PLAY_SELECTION
     * in its place. SHARE, DOWNLOAD and DELETE are always added.
     */
    private fun setupEditMenu() {
        this.editMenuController.clearAll()
        this.editMenuController.addMenu(
            EditMenuType.SHARE
        ) { this.onShareMenuClick(it) }
        if (autoAlbumViewModel.isHiddenFileType()) {
            this.editMenuController.addMenu(EditMenuType.PHOTO_UNHIDE) { this.onUnhideMenuClick(it) }
        }
        if (!autoAlbumViewModel.isHiddenFileType()) {
            this.editMenuController.addMenu(EditMenuType.MANAGE) { this.onOrganizeClick(it) }
        }
        if (!autoAlbumViewModel.isHiddenFileType()) {
            this.editMenuController.addMenu(
                EditMenuType.PLAY_SELECTION
            ) { this.showPlaySelectionDialog(it) }
        }
        this.editMenuController.addMenu(EditMenuType.DOWNLOAD) { this.onDownloadClick(it) }
        this.editMenuController.addMenu(
            EditMenuType.DELETE
        ) { this.onDeleteSelectionClick(it) }
    }

    /**
     * Goes through onBackPressed, so the edit-mode check there applies to the toolbar button as
     * well.
     */
    private fun onBackButtonClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "close")
        onBackPressed()
    }

    /**
     * Reached only from the RandomPhoto actionbar. Share works on checked items, so every item in
     * the fetcher is checked first, and the random album title is passed as the shared title.
     */
    private fun onShareClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "share")
        autoAlbumViewModel.fetcher.checkAll()
        doShare(if (autoAlbumViewModel.filterType == FilterType.RandomPhoto) getString(R.string.title_random_album) else null)
    }

    private fun onEditClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "edit")
        autoAlbumViewModel.editMode.value = true
    }

    private fun onEditCloseClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "close")
        autoAlbumViewModel.editMode.value = false
    }

    /**
     * The Nds label is taken from the actionbar's state, while the toggle is decided by the
     * fetcher's state. Selecting goes through CheckViewModel.checkAll, which can run as a group
     * check with a progress dialog. postValue then makes the title and menu states refresh from
     * the new count.
     */
    private fun onCheckAllButtonClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, if (actionbarController.hasChecked()) "deselect" else "selall")
        if (autoAlbumViewModel.fetcher.hasChecked()) {
            autoAlbumViewModel.fetcher.uncheckAll()
            this.actionbarController.setHasChecked(false)
        } else {
            checkViewModel.checkAll(this)
            this.actionbarController.setHasChecked(true)
        }
        autoAlbumViewModel.checkItemCount.postValue(Unit)
    }

    /**
     * Mirrors CheckViewModel's select-all result into the actionbar's check button and refreshes
     * the title.
     */
    private fun onCheckAllChanged(value: Boolean) {
        if (value) {
            this.actionbarController.setHasChecked(true)
        } else {
            this.actionbarController.setHasChecked(false)
        }
        updateActionbarForListMode()
    }

    /**
     * first holds a numeric error code and second a path. A known code gets its own message;
     * otherwise the fallback toast names the file's base name and the code. For example
     * "/a/b/c.jpg" and 500 give a toast with "c.jpg" and 500.
     */
    private fun onDeleteError(deleteFailed: Pair<*, *>) {
        this.hideProgress()

        val dialogType = showErrorToastIfNotUnknown(
            ErrorDialogHelper.ServerType.NPHOTO,
            (deleteFailed.first as Number).toInt()
        )
        if (dialogType == DialogType.UnknownError) {
            showShortToast(
                getString(
                    R.string.dialog_message_delete_fail,
                    FilenameUtils.getName(deleteFailed.second as String),
                    deleteFailed.first
                )
            )
        }
    }

    /**
     * first and second are handed on to DeleteSnackbarUtils.show.
     */
    private fun showDeleteSnackbar(deleteInfo: Pair<Int, Int>) {
        DeleteSnackbarUtils.show(
            this, binding.snackbarContainer, deleteInfo.first,
            deleteInfo.second.toInt()
        )
    }

    /**
     * ActionResultUtils decides from the codes alone whether to leave edit mode, before and apart
     * from the per-code handling below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val needFinish = ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)
        if (needFinish) {
            autoAlbumViewModel.editMode.value = false
        }

        when (requestCode) {
            DATE_RESULT_CODE -> {
                autoAlbumViewModel.refresh.value = Unit
            }

            // Reloads the list, and also sets RESULT_OK with refresh true so the activity that
            // launched this one can reload as well.
            112020 -> {
                autoAlbumViewModel.refresh.value = Unit
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }

            9893 -> {
                // Acts only on RESULT_OK with refresh true; the fetch history is cleared before
                // the refresh value is set.
                if (resultCode == Activity.RESULT_OK) {
                    if (data?.getBooleanExtra("refresh", false) == true) {
                        autoAlbumViewModel.fetcher.clearFetchHistory()
                        autoAlbumViewModel.refresh.value = Unit
                    }
                }
            }

            // move to folder
            9326 -> {
                // Same request code that onBottomMenuSelected passes to openFolderPicker for a
                // move. The picker's result intent is handed to doMove unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleMoveResult(data)
                }
            }

            // copy to folder
            3072 -> {
                // Same request code that onBottomMenuSelected passes to openFolderPicker for a
                // copy.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleCopyResult(data)
                }
            }
        }
    }

    /**
     * Converts every checked item to a PropStat and starts the move with the picker's result
     * intent.
     */
    private fun handleMoveResult(data: Intent) {
        val checkedItems = autoAlbumViewModel.fetcher.checkedItems
        val movingItems = checkedItems.mapToList { ModelConverter.toPropStat(it) }
        fileTaskViewModel.doMove(this, null, movingItems, false, data)
    }

    /**
     * Same conversion as the move, handed to doCopy.
     */
    private fun handleCopyResult(data: Intent) {
        val checkedItems = autoAlbumViewModel.fetcher.checkedItems
        val copyingItems = checkedItems.mapToList { ModelConverter.toPropStat(it) }
        fileTaskViewModel.doCopy(this, copyingItems, false, data)
    }

    /**
     * Positive answers to any of the three delete confirmations run doDelete. For overwrite
     * dialogs, positive overwrites and negative skips, and the last argument of
     * skipCopyMoveOverwrite is false for copy and true for move. The dialog's isAllChecked is
     * passed on, or null when no dialog was kept. A confirmed HidePhoto sends the checked items'
     * pks with a progress message. All other types go to the base class.
     */
    override fun onDialogClick(dialogType: DialogType, button: Int) {
        when (dialogType) {
            DialogType.ServerFileDeleteConfirm,
            DialogType.ServerBundlePhotoDeleteConfirm, DialogType.DeleteHiddenPhoto -> if (button == dialogType.positiveBtn) {
                this.doDelete()
            }

            DialogType.CopyOverwriteProtected -> {
                val copyOverwriteProtected = fileTaskViewModel.protectedItems
                if (button == dialogType.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(
                        this,
                        copyOverwriteProtected,
                        overwriteDialog?.isAllChecked?.let { it }
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        copyOverwriteProtected,
                        overwriteDialog?.isAllChecked,
                        false
                    )
                }
            }

            DialogType.CopyOverwriteDuplicatedFolder, DialogType.CopyOverwriteDuplicatedFile -> {
                val copyOverwriteFolder = fileTaskViewModel.duplicatedItems
                if (button == dialogType.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(
                        this,
                        copyOverwriteFolder,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        copyOverwriteFolder,
                        overwriteDialog?.isAllChecked,
                        false
                    )
                }
            }

            DialogType.MoveOverwriteProtected -> {
                val moveOverwriteProtected = fileTaskViewModel.protectedItems
                if (button == dialogType.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(
                        this,
                        null,
                        moveOverwriteProtected,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        moveOverwriteProtected,
                        overwriteDialog?.isAllChecked,
                        true
                    )
                }
            }

            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> {
                val moveOverwriteFolder = fileTaskViewModel.duplicatedItems
                if (button == dialogType.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(
                        this,
                        null,
                        moveOverwriteFolder,
                        overwriteDialog?.isAllChecked
                    )
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(
                        moveOverwriteFolder,
                        overwriteDialog?.isAllChecked,
                        true
                    )
                }
            }

            DialogType.HidePhoto -> {
                if (button == dialogType.positiveBtn) {
                    val checkedItems = autoAlbumViewModel.fetcher.checkedItems
                    val checkedPks = checkedItems.toList().map { item ->
                        ViewerModel.getPk(item)
                    }
                    MessageProgress.show(supportFragmentManager, R.string.dialog_progress_hide)
                    hiddenPhotoViewModel.hidePhoto(checkedPks)
                }
            }

            else -> super.onDialogClick(dialogType, button)
        }
    }

    /**
     * Cancelling an overwrite dialog skips the conflicting items. It passes true in the slot that
     * the button path fills with the dialog's all-checked flag, and the same copy-or-move flag as
     * the button path.
     */
    override fun onDialogCancel(dialogType: DialogType?) {
        when (dialogType) {
            DialogType.CopyOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(
                fileTaskViewModel.protectedItems,
                true,
                false
            )

            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> fileTaskViewModel.skipCopyMoveOverwrite(
                fileTaskViewModel.duplicatedItems,
                true,
                false
            )

            DialogType.MoveOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(
                fileTaskViewModel.protectedItems,
                true,
                true
            )

            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> fileTaskViewModel.skipCopyMoveOverwrite(
                fileTaskViewModel.duplicatedItems,
                true,
                true
            )

            else -> super.onDialogCancel(dialogType)
        }
    }

    /**
     * Intentionally empty: this screen reacts to task results through the view model observers
     * instead.
     */
    override fun onBaseWorkFailed() {
        // do nothing
    }

    override fun onBaseWorkDone() {
        // do nothing
    }

    /**
     * The sheet reads the fetcher for its items, and any click result leaves edit mode, which
     * clears the checked items.
     */
    private fun showPlaySelectionDialog(view: View) {
        val playSelectionDialog = PlaySelectionBottomSheetDialogFragment(ndsScreen)
        playSelectionDialog.setItemFetcher(autoAlbumViewModel.fetcher)
        playSelectionDialog.clickResult.observe(this) {
            autoAlbumViewModel.editMode.value = false
        }
        playSelectionDialog.showDialog(supportFragmentManager)
    }

    /**
     * All edit menus are enabled from one checked item up. SHARE is then narrowed to 1 to 2000
     * checked, inside a coroutine after the red-dot preference is read, so it settles a moment
     * later. For 2500 checked items the other menus stay enabled while SHARE is disabled and has
     * no red dot; for 0, everything is disabled.
     */
    private fun updateEditModeButtons() {
        this.editMenuController.setEnableAllMenu(autoAlbumViewModel.fetcher.checkedCount > 0)
        lifecycleScope.launch {
            val showRedDot = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            val enabled = autoAlbumViewModel.fetcher.checkedCount in 1..2000
            editMenuController.setEnableMenu(EditMenuType.SHARE, enabled)
            editMenuController.showNewRedDot(EditMenuType.SHARE, showRedDot && enabled)
        }
    }

    private fun onDownloadClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "down")
        checkMobileNetworkAndDoDownload()
    }

    private fun onDeleteSelectionClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "delselection")
        showDeleteConfirmDialog()
    }

    /**
     * The count goes in as the dialog's title argument. The hidden list has its own confirmation;
     * otherwise a Favorite selection with album-tagged items gets the bundle confirmation and
     * every other selection the plain one. Deletion itself starts only from onDialogClick.
     */
    private fun showDeleteConfirmDialog() {
        val checkedCount = autoAlbumViewModel.fetcher.checkedCount
        if (autoAlbumViewModel.filterType == FilterType.HiddenPhoto) {
            showDialogWithTitleArgs(DialogType.DeleteHiddenPhoto, checkedCount.toString())
            return
        }
        CommonDialog.newInstance(
            if (hasAlbumsInChecked()) DialogType.ServerBundlePhotoDeleteConfirm else DialogType.ServerFileDeleteConfirm,
            checkedCount.toString()
        ).show(supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * EDIT is disabled while the fetcher has no items, so edit mode cannot start on an empty list.
     */
    fun updateEditModeBtnEnable() {
        this.actionbarController.enableMenuButton(
            ActionbarMenuType.EDIT,
            autoAlbumViewModel.fetcher.getItemCount() != 0
        )
    }

    private fun onShareMenuClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "share")
        doShare()
    }

    private fun onUnhideMenuClick(v: View) {
        unhideCheckedPhotos()
    }

    /**
     * Builds a four-slot menu list. Add-to-album becomes NONE for the hidden list, and hide is
     * offered only for Favorite and RandomPhoto. The chosen entry comes back through clickResult.
     */
    private fun onOrganizeClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "organize")
        val bottomDialog = OrganizeMenuBottomSheetDialogFragment()
        val useOn = if (!autoAlbumViewModel.isHiddenFileType()) BottomListMenuType.ADD_TO_ALBUM else BottomListMenuType.NONE
        val copyOn = BottomListMenuType.COPY_TO_FOLDER
        val moveOn = BottomListMenuType.MOVE_TO_FOLDER
        val hideOn = when (autoAlbumViewModel.filterType) {
            FilterType.Favorite, FilterType.RandomPhoto -> BottomListMenuType.HIDE_PHOTO
            else -> BottomListMenuType.NONE
        }
        bottomDialog.setVisibleMenuList(listOf(useOn, copyOn, moveOn, hideOn))
        bottomDialog.clickResult.observe(this) {
            onBottomMenuSelected(it)
        }
        bottomDialog.showDialog(supportFragmentManager)
    }

    /**
     * Copy and move open the folder picker with the request codes onActivityResult matches. Hiding
     * allows at most 100 checked items: 101 opens the limit dialog and 100 goes on to the
     * confirmation, and the actual hide waits for that confirmation in onDialogClick.
     */
    private fun onBottomMenuSelected(type: BottomListMenuType?) {
        when (type) {
            BottomListMenuType.ADD_TO_ALBUM -> {
                Nds.event(ndsScreen, ndsCategory, "album")
                openAddToAlbum()
            }
            BottomListMenuType.COPY_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                openFolderPicker(3072)
            }

            BottomListMenuType.MOVE_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                openFolderPicker(9326)
            }

            BottomListMenuType.HIDE_PHOTO -> {
                val checkedItems = autoAlbumViewModel.fetcher.checkedItems
                val size = checkedItems.size()
                if (size > 100) {
                    showDialog(DialogType.HidePhotoExceedMaxCount)
                    return
                }
                // Clears the hide feature's red dot as soon as hide is chosen, before the user
                // confirms.
                hiddenPhotoViewModel.removeHidePhotoRedDot()
                showDialogWithTitleArgs(DialogType.HidePhoto, size.toString())
            }

            BottomListMenuType.UNHIDE_PHOTO -> {
                unhideCheckedPhotos()
            }

            else -> {}
        }
    }

    /**
     * Sends each checked item's resourceNo; items that are not PropStat are sent as 0.
     */
    private fun unhideCheckedPhotos() {
        val checkedItems = autoAlbumViewModel.fetcher.checkedItems
        val unhideList = checkedItems.toList().map { item ->
            (item as? PropStat)?.resourceNo ?: 0L
        }
        showUnhidePhotoAlertDialog(unhideList)
    }

    /**
     * The Nds event is logged even when the list turns out empty. Up to 100 items are allowed.
     * When shouldShowUnhideDlg is false, unhiding starts at once. Otherwise the alert gets two
     * callbacks: the first calls removeUnHideDialog and the second shows progress and unhides.
     */
    private fun showUnhidePhotoAlertDialog(unhideList: List<Long>? = null) {
        Nds.event(ndsScreen, ndsCategory, "show")
        if (unhideList.isNullOrEmpty()) return
        if (unhideList.size > 100) {
            showDialog(DialogType.UnHidePhotoExceedMaxCount)
            return
        }

        lifecycleScope.launch {
            if (!hiddenPhotoViewModel.shouldShowUnhideDlg()) {
                MessageProgress.show(supportFragmentManager, R.string.dialog_progress_unhide)
                hiddenPhotoViewModel.unhidePhoto(unhideList)
            } else {
                HiddenDialogs.showUnhidePhotoAlertDialog(
                    this@AutoAlbumActivity,
                    {
                        hiddenPhotoViewModel.removeUnHideDialog()
                    },
                    {
                        MessageProgress.show(supportFragmentManager, R.string.dialog_progress_unhide)
                        hiddenPhotoViewModel.unhidePhoto(unhideList)
                    }
                )
            }
        }
    }

    /**
     * 3072 opens the copy picker and any other code the move picker, which also receives the
     * fetcher. The same code comes back to onActivityResult.
     */
    private fun openFolderPicker(type: Int) {
        val intent = if (type == 3072) {
            FolderPickerActivity.createIntent(
                this,
                FolderPickerActivity.UseType.COPY
            )
        } else {
            FolderPickerActivity.createIntent(
                this,
                FolderPickerActivity.UseType.MOVE,
                autoAlbumViewModel.fetcher
            )
        }
        startActivityForResult(intent, type)
    }

    /**
     * Does nothing with no checked items. It collects fileIdx from BasePhotoItem and resourceNo
     * from CloudPhotoSearch.Info and skips items of any other type.
     */
    private fun openAddToAlbum() {
        if (autoAlbumViewModel.fetcher.checkedCount <= 0) return
        val items = autoAlbumViewModel.fetcher.checkedItems
        val resouces = ArrayList<Long>()
        val size = items.size()
        for (i in 0 until size) {
            val checkedItem = items.valueAt(i)
            if (checkedItem is BasePhotoItem)
                resouces.add(checkedItem.getFileIdx())
            else if (checkedItem is CloudPhotoSearch.Info)
                resouces.add(checkedItem.resourceNo)
        }
        AlbumAddImageActivity.startActivityForResult(
            this,
            98304,
            resouces,
            3030
        )
    }

    /**
     * A secondary task block stops the download with a notice. Otherwise, when isNetworkAvailable
     * reports false, showDeviceNetworkStatusDialog is shown and the download runs from its
     * callback.
     */
    private fun checkMobileNetworkAndDoDownload() {
        if (SpaceUtils.isTaskBlockedSecondary(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }
        if (SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context)) {
            downloadCheckedItems()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(this, false) {
                downloadCheckedItems()
            }
        }
    }

    /**
     * The cast throws ClassCastException if the fetcher is not a PropStatBaseItemFetcher. The
     * progress stays up until DownloadManager calls back.
     */
    fun downloadCheckedItems() {
        showProgress(true)

        DownloadManager.start(
            this,
            autoAlbumViewModel.fetcher as PropStatBaseItemFetcher<*>
        ) {
            startDownloadTransfer()
        }
    }

    /**
     * Hides the progress, opens the transfer screen on its download tab and leaves edit mode,
     * which clears the selection.
     */
    private fun startDownloadTransfer() {
        this.hideProgress()
        startActivity(TransferMainActivity.createIntent(this, TransferNavItem.DOWNLOAD))
        autoAlbumViewModel.editMode.value = false
    }

    /**
     * Favorite gets four options under KEY_SORT_REFERENCE_ALBUM. The hidden list keeps its sort
     * bar gone but still registers six options, keyed by the filter type's class name. Other types
     * add no options. The photoSort observer keeps the label and the active popup item in step
     * with the selected option.
     */
    private fun setupSortMenu() {
        binding.subToolbar.isVisible = isFavoriteFilter()

        // 필터 타입에 따라 옵션아이템 변경
        when (val filterType = autoAlbumViewModel.filterType) {
            is FilterType.Favorite -> binding.sortText.apply {
                // Clears the popup before adding, so no options are left over from an earlier
                // setup.
                selectedListPopupWindow.clearItem()
                addItem(
                    SortPreferences.PhotoSortOptions(
                        KEY_SORT_REFERENCE_ALBUM,
                        FileSortType.SHOOTING_DATE,
                        SortOrderType.DESC),
                    getString(R.string.sort_order_by_taken_desc)
                ) {
                    onSortCameraClick(it)
                }
                addItem(
                    SortPreferences.PhotoSortOptions(
                        KEY_SORT_REFERENCE_ALBUM,
                        FileSortType.SHOOTING_DATE,
                        SortOrderType.ASC
                    ),
                    getString(R.string.sort_order_by_taken_asc)
                ) {
                    onSortCameraAscClick(it)
                }
                addItem(
                    SortPreferences.PhotoSortOptions(
                        KEY_SORT_REFERENCE_ALBUM,
                        FileSortType.UPLOAD_DATE,
                        SortOrderType.DESC),
                    getString(R.string.sort_order_by_upload_desc)
                ) {
                    onSortUploadClick(it)
                }
                addItem(
                    SortPreferences.PhotoSortOptions(
                        KEY_SORT_REFERENCE_ALBUM,
                        FileSortType.UPLOAD_DATE,
                        SortOrderType.ASC
                    ),
                    getString(R.string.sort_order_by_upload_asc)
                ) {
                    onSortUploadAscClick(it)
                }
            }

            is FilterType.HiddenPhoto -> binding.run {
                subToolbar.visibility = View.GONE
                // sortText visibility GONE
                sortText.visibility = View.GONE
                sortText.apply {
                    selectedListPopupWindow.clearItem()
                    addItem(
                        SortPreferences.PhotoSortOptions(
                            autoAlbumViewModel.filterType.javaClass.name,
                            FileSortType.CREATE,
                            SortOrderType.DESC),
                        getString(R.string.sort_order_by_newhidden)
                    ) {
                        onSortHiddenClick(it)
                    }
                    addItem(
                        SortPreferences.PhotoSortOptions(
                            autoAlbumViewModel.filterType.javaClass.name,
                            FileSortType.CREATE,
                            SortOrderType.ASC
                        ) ,
                        getString(R.string.sort_order_by_oldhidden)
                    ) {
                        onSortHiddenAscClick(it)
                    }
                    addItem(
                        SortPreferences.PhotoSortOptions(
                            autoAlbumViewModel.filterType.javaClass.name,
                            FileSortType.SHOOTING_DATE,
                            SortOrderType.DESC),
                        getString(R.string.sort_order_by_taken_desc)
                    ) {
                        onSortCameraHiddenClick(it)
                    }
                    addItem(
                        SortPreferences.PhotoSortOptions(
                            autoAlbumViewModel.filterType.javaClass.name,
                            FileSortType.SHOOTING_DATE,
                            SortOrderType.ASC
                        ),
                        getString(R.string.sort_order_by_taken_asc)
                    ) {
                        onSortCameraAscHiddenClick(it)
                    }
                    addItem(
                        SortPreferences.PhotoSortOptions(
                            autoAlbumViewModel.filterType.javaClass.name,
                            FileSortType.UPLOAD_DATE,
                            SortOrderType.DESC),
                            getString(R.string.sort_order_by_upload_desc)
                    ) {
                        onSortUploadHiddenClick(it)
                    }
                    addItem(
                        SortPreferences.PhotoSortOptions(
                            autoAlbumViewModel.filterType.javaClass.name,
                            FileSortType.UPLOAD_DATE,
                            SortOrderType.ASC
                        ),
                        getString(R.string.sort_order_by_upload_asc)
                    ) {
                        onSortUploadAscHiddenClick(it)
                    }
                }
            }

            else -> {}
        }


        // Fires for the current value and for every option posted by the click handlers below.
        autoAlbumViewModel.photoSort.observe(this) {
            updateSortTextForOptions(it)
        }
        binding.sortText.setOnClickListener {
            onSortTextClick(it)
        }
    }

    /**
     * Each handler logs its own Nds label and posts one option. postValue delivers it on the main
     * thread later, where the photoSort observer updates the label.
     */
    private fun onSortCameraClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_camera")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            )
        )
    }
    private fun onSortCameraAscClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_camera_asc")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.SHOOTING_DATE,
                SortOrderType.ASC
            )
        )
    }
    private fun onSortUploadClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_upload")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.UPLOAD_DATE,
                SortOrderType.DESC
            )
        )
    }
    private fun onSortUploadAscClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_upload_asc")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.UPLOAD_DATE,
                SortOrderType.ASC
            )
        )
    }

    /**
     * The hidden handlers post options keyed by KEY_SORT_REFERENCE_HIDDEN.
     */
    private fun onSortHiddenClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_hidden")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_HIDDEN,
                FileSortType.CREATE,
                SortOrderType.DESC
            )
        )
    }

    private fun onSortHiddenAscClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_hidden_asc")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_HIDDEN,
                FileSortType.CREATE,
                SortOrderType.ASC
            )
        )
    }

    private fun onSortCameraHiddenClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_camera")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_HIDDEN,
                FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            )
        )
    }
    private fun onSortCameraAscHiddenClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_camera_asc")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_HIDDEN,
                FileSortType.SHOOTING_DATE,
                SortOrderType.ASC
            )
        )
    }
    private fun onSortUploadHiddenClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_upload")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_HIDDEN,
                FileSortType.UPLOAD_DATE,
                SortOrderType.DESC
            )
        )
    }
    private fun onSortUploadAscHiddenClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort_upload_asc")
        autoAlbumViewModel.photoSort.postValue(
            SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_HIDDEN,
                FileSortType.UPLOAD_DATE,
                SortOrderType.ASC
            )
        )
    }

    /**
     * Opens the popup under the label, shifted left by half the label's width plus 2dp and down by
     * 2dp. With a 200px wide label and dpToPx returning 6, the offsets are -106 and 6.
     */
    private fun onSortTextClick(v: View) {
        binding.sortText.selectedListPopupWindow.showAsDropDown(
            v,
            -v.width / 2 - Utils.dpToPx(v.context, 2f), Utils.dpToPx(v.context, 2f)
        )
    }

    /**
     * Compares with ==, which uses PhotoSortOptions.equals against a newly built option for each
     * case, and the first match wins. The album-key cases come first; the rest are keyed by the
     * filter type's class name. An unmatched option leaves an empty label, but the popup still
     * marks it active.
     */
    private fun updateSortTextForOptions(options: SortPreferences.PhotoSortOptions) {
        val sortText = when {
            options == SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            ) -> {
                getString(R.string.sort_order_by_taken_desc)
            }

            options == SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.SHOOTING_DATE,
                SortOrderType.ASC
            ) -> {
                getString(R.string.sort_order_by_taken_asc)
            }

            options == SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.UPLOAD_DATE,
                SortOrderType.DESC
            ) -> {
                getString(R.string.sort_order_by_upload_desc)
            }

            options == SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE_ALBUM,
                FileSortType.UPLOAD_DATE,
                SortOrderType.ASC
            ) -> {
                getString(R.string.sort_order_by_upload_asc)
            }

            options == SortPreferences.PhotoSortOptions(
                autoAlbumViewModel.filterType.javaClass.name,
                FileSortType.CREATE,
                SortOrderType.DESC
            ) -> {
                getString(R.string.sort_order_by_newhidden)
            }
            options == SortPreferences.PhotoSortOptions(
                autoAlbumViewModel.filterType.javaClass.name,
                FileSortType.CREATE,
                SortOrderType.ASC
            ) -> {
                getString(R.string.sort_order_by_oldhidden)
            }

            options == SortPreferences.PhotoSortOptions(
                autoAlbumViewModel.filterType.javaClass.name,
                FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            )  -> {
                getString(R.string.sort_order_by_taken_desc)
            }

            options == SortPreferences.PhotoSortOptions(
                autoAlbumViewModel.filterType.javaClass.name,
                FileSortType.SHOOTING_DATE,
                SortOrderType.ASC
            ) -> {
                getString(R.string.sort_order_by_taken_asc)
            }

            options == SortPreferences.PhotoSortOptions(
                autoAlbumViewModel.filterType.javaClass.name,
                FileSortType.UPLOAD_DATE,
                SortOrderType.DESC
            ) -> {
                getString(R.string.sort_order_by_upload_desc)
            }

            options == SortPreferences.PhotoSortOptions(
                autoAlbumViewModel.filterType.javaClass.name,
                FileSortType.UPLOAD_DATE,
                SortOrderType.ASC
            ) -> {
                getString(R.string.sort_order_by_upload_asc)
            }

            else -> ""
        }
        binding.sortText.setViewInfo(sortText)

        binding.sortText.selectedListPopupWindow.setActiveItem(options)
    }

    /**
     * Shows the current group-check dialog, if one has been created.
     */
    private fun showHeaderCheckProgress() {
        if (this.headerCheckProgress != null) this.headerCheckProgress!!.show()
    }

    private fun dismissHeaderCheckProgress() {
        if (this.headerCheckProgress != null) headerCheckProgress!!.dismiss()
    }

    /**
     * Sets the group-check bar to the count CheckViewModel reports.
     */
    private fun updateHeaderCheckProgressValue(index: Int) {
        if (this.headerCheckProgress != null) this.headerCheckProgress!!.progress = index
    }

    private fun onShowProgressChanged(value: Boolean) {
        if (value) {
            this.showHeaderCheckProgress()
        } else {
            this.dismissHeaderCheckProgress()
        }
    }

    private fun onGroupCheckStart(total: Int) {
        this.createHeaderCheckProgress(total)
    }

    /**
     * Builds but does not show the dialog; showProgress shows it later. For a total of 500, a
     * reported count of 250 fills half the bar. The user cannot dismiss it by back or by touching
     * outside; only its cancel button, which also stops the group check, or showProgress false
     * closes it.
     */
    private fun createHeaderCheckProgress(total: Int) {
        val progress = ProgressDialog(this)
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progress.setTitle(getString(R.string.checkheader_progress_dialog_title))
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.dialog_button_cancel)
        ) { di, i ->
            checkViewModel.cancelGroupCheck()
            progress.dismiss()
        }
        progress.max = total
        progress.progress = 0
        this.headerCheckProgress = progress
    }

    /**
     * Logs the screen view on every resume and refreshes the lab menu.
     */
    override fun onResume() {
        super.onResume()
        Nds.site(this.ndsScreen)
        this.editMenuController.updateLabMenu()
    }

    /**
     * The progress is hidden by the deleteOnError handler or the view model's progressVisible;
     * success is reported through deleteOnComplete.
     */
    private fun doDelete() {
        this.showProgress(true)
        autoAlbumViewModel.deleteCheckedItem(this)
    }

    /**
     * While in edit mode, back only leaves edit mode.
     */
    override fun onBackPressed() {
        // 편집모드시에는 편집모드 종료처리
        if (autoAlbumViewModel.editMode.value == true) {
            autoAlbumViewModel.editMode.value = false
            return
        }

        super.onBackPressed()
    }

    /**
     * Exceeded data blocks sharing with a notice. The sheet reads the checked items, converted to
     * PropStats, from its arguments, plus the optional title and the hidden flag. itemClickEvent
     * is observed only for Nds logging.
     */
    private fun doShare(sharedTitle: String? = null) {
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }

        val bundle = Bundle()
        if (sharedTitle != null) {
            bundle.putString("argument_album_title", sharedTitle)
        }
        if (autoAlbumViewModel.filterType == FilterType.HiddenPhoto) {
            bundle.putBoolean("is_hidden", true)
        }

        val sparseArray = autoAlbumViewModel.fetcher.checkedItems
        bundle.putSparseParcelableArray(
            "argument_items_to_share",
            ModelConverter.toPropStats(sparseArray)
        )

        val shareBottomSheetDialog = ShareBottomSheetDialogFragment().apply {
            arguments = bundle
            itemClickEvent.observe(this@AutoAlbumActivity) {
                onShareTypeClick(it)
            }
            // The collector is tied to this activity's lifecycle, not to the dialog's, because the
            // refresh arrives after the sheet is dismissed; the previous share's collector is
            // cancelled first.
            shareRefreshJob?.cancel()
            shareRefreshJob = this@AutoAlbumActivity.launchRepeatOnLifecycle(block = ShareRefreshCollector(this, this@AutoAlbumActivity))
        }
        val fragmentManager = supportFragmentManager
        val tag = ShareBottomSheetDialogFragment::class.java.name
        shareBottomSheetDialog.show(fragmentManager, tag)
    }

    /**
     * Only logs the chosen share target; the sheet carries out the share itself.
     */
    private fun onShareTypeClick(type: ShareBottomSheetType) {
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
    }

    /**
     * Items that are not DEVICE_MEDIA can be blocked by a secondary task block. The tapped
     * position is stored in the fetcher before the fetcher is handed to PhotoViewerActivity.
     */
    private fun onPhotoTapped(position: Int) {
        Nds.event(ndsScreen, ndsCategory, "tap")

        if (autoAlbumViewModel.fetcher.type != ItemFetchManager.ItemType.DEVICE_MEDIA &&
            SpaceUtils.isTaskBlockedSecondary(this)
        ) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }

        autoAlbumViewModel.fetcher.setPhotoPosition(position)
        PhotoViewerActivity.startActivity(this, autoAlbumViewModel.fetcher)
    }
}
