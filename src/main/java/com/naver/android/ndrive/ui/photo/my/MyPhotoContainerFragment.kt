/*
 * Runs the "my photo" screen as one page of a parent photo pager. A ViewPager2 that the user
 * cannot swipe holds the year, month, daily-summary and photo/video child fragments. A developer
 * option reduces this to the photo/video fragment alone. Almost every action reaches the visible
 * child through currentFragment and works on the checked items of that child's item fetcher.
 * setListMode moves the screen between normal and edit mode and rebuilds the actionbar, main tab,
 * bottom edit menu and sort button. Results of file tasks come back through ViewModel observers,
 * folder-picker activity results and dialog callbacks.
 */
package com.naver.android.ndrive.ui.photo.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FragmentMyPhotoContainerBinding
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherKt
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteImageActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogHelper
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
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.search.MigrationViewModel
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import kotlin.math.max

class MyPhotoContainerFragment : NDriveBaseFragment(), PhotoViewPagerItem {
    /**
     * Inflated in onCreateView; currentFragment checks isInitialized so that callers arriving
     * before inflation get null instead of an exception.
     */
    private lateinit var binding: FragmentMyPhotoContainerBinding
    /**
     * Set only when the parent fragment implements the interface; while it is null, every
     * delegation to it below does nothing.
     */
    private var photoViewPagerInterface: PhotoViewPagerInterface? = null
    private var mainTabInterface: MainTabInterface? = null
    /**
     * Copied from the parent pager interface. Its listMode is what every normal/edit check in this
     * class reads.
     */
    var actionbarController: OverlapActionbarController? = null
    private val mainTabViewModel: MainTabViewModel by activityViewModels()
    private val photoUiStateViewModel: PhotoUiStateViewModel by activityViewModels()
    val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val migrationViewModel: MigrationViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()
    /**
     * Built on the first sort click, because building it needs layoutInflater and string resources
     * from an attached fragment.
     */
    private val sortPopupWindow: SelectedListPopupWindow by lazy { createSortPopup() }
    /**
     * Lazy because it wraps a view from binding, which exists only after onCreateView.
     */
    private val editMenuController: EditMenuController by lazy {
        EditMenuController(binding.photoEditModeLayout)
    }
    /**
     * Holds the dialog returned by the last showIfNeeded call. The dialog callbacks read its
     * isAllChecked, which becomes null when no dialog was created.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null
    private val newFeaturePreferences: NewFeaturePreferencesRepository by lazy {
        NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    }

    override val itemType: PhotoViewPagerItemType
        get() = PhotoViewPagerItemType.PHOTO

    /**
     * Null before the view is inflated or while the fragment is not added. Otherwise it is the
     * adapter's fragment at the pager's current page, so it changes as soon as setCurrentItem
     * runs.
     */
    val currentFragment: MyPhotoContainerInterface?
        get() = if (!::binding.isInitialized || !isAdded) {
            null
        } else {
            getFragmentAt(binding.fragmentPager.currentItem)
        }

    /**
     * Needs the adapter set by initViewPager. The page is cast to MyPhotoContainerInterface
     * without a check.
     */
    private fun getFragmentAt(position: Int): MyPhotoContainerInterface =
        binding.fragmentPager.adapter?.let { (it as MyPhotoContainerViewPagerAdapter).getFragment(position) } as MyPhotoContainerInterface

    /**
     * Tapping the tab that is already selected scrolls the visible child to the top and keeps the
     * page. Otherwise the outgoing child's scroll position is saved first, the page is switched,
     * and the filter is applied to the newly current child only if that child already has an item
     * fetcher.
     */
    fun setPhotoFilter(fileFilter: PhotoConstants.FileFilter, textView: TextView?) {
        if (textView != null && textView.isSelected) {
            currentFragment?.moveToTop()
            return
        }

        currentFragment?.setScrollPosition()
        setPhotoFilterType(fileFilter)
        if (currentFragment?.itemFetcher != null) {
            currentFragment?.changePhotoFilter(fileFilter)
        }
    }

    /**
     * Falls back to fixed names when no child is available, so analytics events always get a
     * screen.
     */
    val ndsScreen: String
        get() = currentFragment?.ndsScreen ?: "AllPhotoAll"

    private val ndsCategory: String
        get() = currentFragment?.ndsCategory ?: "nor_all"

    fun isParentFragmentHidden(): Boolean {
        return parentFragment?.isHidden ?: false
    }

    /**
     * Uses the root of the parent's FAB controller when the parent is a FabContainer that has one.
     * Otherwise it uses this layout's own container.
     */
    internal val snackbarContainer: CoordinatorLayout
        get() = if (parentFragment is FabContainer) {
            (parentFragment as FabContainer).fabController?.binding?.root ?: binding.snackbarContainer
        } else {
            binding.snackbarContainer
        }

    /**
     * Page order decides what setPhotoFilterType's positions mean: 0 year, 1 month, 2 daily, 3
     * photo/video. With the developer option on there is a single page at position 0.
     */
    private fun createViewPagerAdapter(): MyPhotoContainerViewPagerAdapter {
        val adapter = MyPhotoContainerViewPagerAdapter(this).apply {
            setListFragment(
                if (DeveloperOptions.MY_PHOTO_VIDEO_FRAGMENT_ONLY.isOn) {
                    arrayListOf<Fragment>(createVideoFragment())
                } else {
                    arrayListOf<Fragment>(
                        MySummaryYearFragment(),
                        MySummaryMonthFragment(),
                        createSummaryDailyFragment(),
                        createVideoFragment(),
                    )
                },
            )
        }
        return adapter
    }

    private fun updateActionbarController() {
        actionbarController = photoViewPagerInterface?.actionbarController
    }

    /**
     * Each bottom edit-menu entry logs an analytics event and then starts its action on the
     * current child's checked items.
     */
    private fun initEditMenu() {
        editMenuController.run {
            addMenu(EditMenuType.SHARE) {
                Nds.event(ndsScreen, ndsCategory, "share")
                doShare()
            }
            addMenu(EditMenuType.MANAGE) {
                Nds.event(ndsScreen, ndsCategory, "organize")
                // The organize sheet offers four choices; each choice arrives through clickResult
                // and starts the matching flow.
                OrganizeMenuBottomSheetDialogFragment().run {
                    setVisibleMenuList(
                        listOf(
                            BottomListMenuType.ADD_TO_ALBUM,
                            BottomListMenuType.COPY_TO_FOLDER,
                            BottomListMenuType.MOVE_TO_FOLDER,
                            BottomListMenuType.HIDE_PHOTO,
                        ),
                    )
                    // Observed with this container's view lifecycle, so the observer goes away
                    // when the container's view is destroyed.
                    clickResult.observe(this@MyPhotoContainerFragment.viewLifecycleOwner) {
                        when (it) {
                            BottomListMenuType.ADD_TO_ALBUM -> {
                                Nds.event(ndsScreen, ndsCategory, "album")
                                albumAdd()
                            }
                            BottomListMenuType.COPY_TO_FOLDER -> {
                                Nds.event(ndsScreen, ndsCategory, "copy")
                                // 3072 selects the copy picker in startFolderPicker and the copy
                                // branch in onActivityResult.
                                startFolderPicker(3072)
                            }
                            BottomListMenuType.MOVE_TO_FOLDER -> {
                                Nds.event(ndsScreen, ndsCategory, "move")
                                // 9326 selects the move picker and the move branch in
                                // onActivityResult.
                                startFolderPicker(9326)
                            }
                            BottomListMenuType.HIDE_PHOTO -> {
                                Nds.event(ndsScreen, ndsCategory, "hide")
                                // Nothing happens without a fetcher or a BaseActivity host.
                                // Confirming the hide dialog leads to the HidePhoto branch of
                                // onDialogClick.
                                currentFragment?.itemFetcher?.let { itemFetcher ->
                                    val selectedItemCount = itemFetcher.checkedCount
                                    (this@MyPhotoContainerFragment.activity as? BaseActivity)?.run {
                                        // At most 100 photos can be hidden at once. With 101
                                        // checked, the exceed dialog is shown; with exactly 100,
                                        // the confirm dialog is shown with "100" as its title
                                        // argument.
                                        if (selectedItemCount > 100) {
                                            this@MyPhotoContainerFragment.showDialog(DialogType.HidePhotoExceedMaxCount)
                                        } else {
                                            DialogHelper.showDialogWithTitleArgs(this, DialogType.HidePhoto, selectedItemCount.toString())
                                        }
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
                    showDialog(this@MyPhotoContainerFragment.childFragmentManager)
                }
            }
            addMenu(EditMenuType.PLAY_SELECTION) {
                // Does nothing when the child has no fetcher. Any result from the sheet returns
                // the screen to normal mode.
                currentFragment?.itemFetcher?.let { itemFetcher ->
                    PlaySelectionBottomSheetDialogFragment(ndsScreen).run {
                        setItemFetcher(itemFetcher)
                        clickResult.observe(this@MyPhotoContainerFragment.viewLifecycleOwner) {
                            setListMode(ListMode.NORMAL)
                        }
                        showDialog(this@MyPhotoContainerFragment.childFragmentManager)
                    }
                }
            }
            addMenu(EditMenuType.DOWNLOAD) {
                Nds.event(ndsScreen, ndsCategory, "down")
                checkNetworkAndDownload()
            }
            addMenu(EditMenuType.DELETE) {
                Nds.event(ndsScreen, ndsCategory, "delselection")
                showDeleteConfirmDialog()
            }
        }
    }

    private fun restorePhotoFilter() {
        // newInstance stores -1 by default, and a missing argument or bundle also gives -1, so
        // only a positive id triggers the scroll below.
        val photoDailyHeaderId = arguments?.getLong("photo_daily_header_id", -1L) ?: -1L
        // On a fresh start the photo list (FILTER_ALL) is shown. After a restart, the page index
        // saved by setPhotoFilterType is restored without animation.
        if (!mainTabViewModel.restartState) {
            setPhotoFilterType(PhotoConstants.FileFilter.FILTER_ALL)
        } else {
            binding.fragmentPager.setCurrentItem(mainTabViewModel.photoTypeId, false)
        }
        if (photoDailyHeaderId > 0) {
            scrollToPhotoHeader(photoDailyHeaderId)
        }
    }

    /**
     * Opens the upload sheet when the host activity asked for it. The extra is then removed from
     * the activity's intent, so a later view creation with the same intent does not open the sheet
     * again.
     */
    private fun handleUploadBottomSheetRequest() {
        val intent = activity?.intent
        if (intent != null && intent.getBooleanExtra("open_upload_bottom_sheet", false)) {
            showUploadBottomSheet()
            intent.removeExtra("open_upload_bottom_sheet")
        }
    }

    /**
     * Must run before initView, because updateActionbarController reads photoViewPagerInterface.
     */
    private fun bindParentInterfaces() {
        if (activity is MainTabInterface) {
            mainTabInterface = activity as MainTabInterface
        }
        if (parentFragment is PhotoViewPagerInterface) {
            photoViewPagerInterface = parentFragment as PhotoViewPagerInterface
        }
    }

    /**
     * PhotoViewModel comes from the activity scope, so summaryTarget requests from other screens
     * reach this fragment. If there is no activity, the method returns early and none of the
     * observers are registered.
     */
    private fun observeViewModels() {
        activity?.run {
            val photoViewModel = ViewModelProvider(this)[PhotoViewModel::class.java]
            photoViewModel.summaryTarget.observe(viewLifecycleOwner) { pair ->
                pair?.run {
                    when (first) {
                        Timeline.SUMMARY_DAY -> {
                            // Only the daily target is cleared after use. LiveData delivers its
                            // latest value to new observers, so clearing it keeps the daily jump
                            // from repeating when the view is recreated; month and year targets
                            // are not cleared.
                            moveToSummaryDaily(second.toLong())
                            photoViewModel.summaryTarget.value = null
                        }
                        Timeline.SUMMARY_MONTH -> setPhotoFilterWithTabLayout(PhotoConstants.FileFilter.FILTER_SUMMARY_MONTH)
                        else -> setPhotoFilterWithTabLayout(PhotoConstants.FileFilter.FILTER_SUMMARY_YEAR)
                    }
                }
            }
        } ?: return
        fileTaskViewModel.showShortToast.observe(viewLifecycleOwner, ::showShortToastMessage)

        // Known server errors are shown through the error helper. Only when the result is
        // UnknownError is the raw message shown as a toast, and only if that message exists.
        fileTaskViewModel.showErrorToast.observe(viewLifecycleOwner) { errorToastMessage ->
            val result = showErrorToastIfNotUnknown(errorToastMessage.serverType, errorToastMessage.errorCode)
            if (result == DialogType.UnknownError) {
                errorToastMessage.unknownErrorString?.let { showShortToast(it) }
            }
        }

        fileTaskViewModel.showShortSnackbar.observe(viewLifecycleOwner) {
            showShortSnackbarMessage(it)
        }

        fileTaskViewModel.showMoveResultSnackbar.observe(viewLifecycleOwner) {
            showMoveResultSnackbar(it)
        }

        // Keeps the returned dialog, because onDialogClick needs its all-checked state to decide
        // how far an overwrite or skip applies.
        fileTaskViewModel.showOverWrightDlg.observe(viewLifecycleOwner) {
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                activity,
                fileTaskViewModel.protectedItems,
                fileTaskViewModel.duplicatedItems,
                it,
            )
        }

        // Which over-quota dialog appears depends on whether the user's product is under 2TB.
        fileTaskViewModel.showOverQuotaDlg.observe(viewLifecycleOwner) {
            context?.run {
                if (UserPreferences.getProduct(this).isUnder2TBUser) {
                    PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(this, childFragmentManager, ndsScreen)
                } else {
                    PlusUpgradeDialog.showOverSizeDialogFor10TBUser(this, childFragmentManager, ndsScreen)
                }
            }
        }

        fileTaskViewModel.progressVisible.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDelayed(true)
            } else {
                hideProgress()
            }
        }

        // A finished file task leaves edit mode, which also clears the child's selection through
        // onModeChange.
        fileTaskViewModel.clearCheckedItem.observe(viewLifecycleOwner) { setListMode(ListMode.NORMAL) }
        fileTaskViewModel.refresh.observe(viewLifecycleOwner) { currentFragment?.refresh() }

        // Every emission of the theme migration status reloads the visible child, whatever the
        // value.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            migrationViewModel.themeMigrationStatus.collect {
                currentFragment?.refresh()
            }
        }

        // Each launchIn uses the repeat-on-lifecycle scope, so these collectors are cancelled and
        // restarted as the view lifecycle moves in and out of the active state.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            with(hiddenPhotoViewModel) {
                // A successful hide closes the progress dialog, leaves edit mode and reloads the
                // list. Null values are skipped.
                onHidePhotoSuccess
                    .filterNotNull()
                    .onEach {
                        MessageProgress.hide()
                        setListMode(ListMode.NORMAL)
                        currentFragment?.refresh()
                    }
                    .launchIn(this@launchRepeatOnLifecycle)

                onHidePhotoError
                    .filterNotNull()
                    .onEach { MessageProgress.hide() }
                    .launchIn(this@launchRepeatOnLifecycle)

                // This flow is not filtered for nulls; every emission just closes the progress
                // dialog.
                onSetHiddenPhotoError
                    .onEach { MessageProgress.hide() }
                    .launchIn(this@launchRepeatOnLifecycle)
            }
        }
    }

    private fun showShortToastMessage(message: String) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }

    private fun showShortSnackbarMessage(message: CharSequence) {
        val container = snackbarContainer
        SnackbarUtils.make(container, message).show()
    }

    private fun showMoveResultSnackbar(message: CharSequence) {
        val container = snackbarContainer
        SnackbarUtils.make(container, message)
            .setAction(R.string.viewfolder) {
                startActivity(fileTaskViewModel.makeTargetFolderIntent())
            }
            .show()
    }

    /**
     * Does nothing unless at least one item is checked. The fileIdx of each checked item is
     * collected in the checked-items array's own order.
     */
    private fun albumAdd() {
        currentFragment?.run {
            val selectedItemFetcher = itemFetcher
            if (selectedItemFetcher != null && selectedItemFetcher.checkedCount > 0) {
                val list = ArrayList<Long>().apply {
                    for (i in 0 until selectedItemFetcher.checkedItems.size()) {
                        add(selectedItemFetcher.checkedItems.valueAt(i).fileIdx)
                    }
                }
                activity?.let {
                    AlbumAddImageActivity.startActivityForResult(it as NDriveBaseActivity, 98304, list, 3030)
                }
            }
        }
    }

    /**
     * Switches to the photo list through the parent's tab layout, then checks whatever
     * currentFragment is at that point. A resumed photo/video child scrolls now. Otherwise the
     * header id is stored, and the child uses it when it resumes.
     */
    private fun scrollToPhotoHeader(dailyHeaderId: Long) {
        currentFragment?.setScrollPosition()
        setPhotoFilterWithTabLayout(PhotoConstants.FileFilter.FILTER_ALL)
        currentFragment?.run {
            if (this is MyPhotoVideoFragment) {
                if (isResumed) {
                    scrollToHeaderId(dailyHeaderId)
                } else {
                    targetDailyHeaderId = dailyHeaderId
                }
            }
        }
    }

    /**
     * Used when another screen asks for a specific day through summaryTarget.
     */
    private fun moveToSummaryDaily(dailyHeaderId: Long) {
        currentFragment?.setScrollPosition()
        val fileFilter: PhotoConstants.FileFilter = PhotoConstants.FileFilter.FILTER_SUMMARY_DAILY
        setPhotoFilterWithTabLayout(fileFilter)
        currentFragment?.run {
            if (this is MySummaryDailyFragment) {
                // The target is never below 1, so 0 or -5 both become 1.
                targetDailyHeaderId = max(dailyHeaderId, 1L)
                // The fetcher is synced and the data set refreshed before the filter is applied,
                // and the filter step is skipped if syncing left no fetcher.
                syncItemFetcher()
                currentFragment?.updateDataSet()
                if (itemFetcher != null) {
                    changePhotoFilter(fileFilter)
                }
            }
        }
    }

    private fun initViewPager() {
        val adapter = createViewPagerAdapter()
        binding.fragmentPager.run {
            this.adapter = adapter
            // A limit equal to the page count keeps every page created, so getFragmentAt can
            // return any child and the children keep their state when switching pages.
            this.offscreenPageLimit = adapter.itemCount
            // Pages change only through setCurrentItem, which is driven by the parent tab layout
            // and by setPhotoFilterType.
            this.isUserInputEnabled = false
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateActionbarMenuButtons()
                    updateSortView()
                }
            })
            // Removes itself on first call, so the actionbar and sort refresh runs exactly once
            // after the first layout, when the pages exist.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateActionbarMenuButtons()
                    updateSortView()
                }
            })
        }
    }

    /**
     * Selects everything when the list has items and nothing is checked. Otherwise, including an
     * empty list, everything is unchecked.
     */
    private fun toggleSelectAll() {
        currentFragment?.run {
            val fetcher = itemFetcher
            if (fetcher != null) {
                if (fetcher.itemCount > 0 && !fetcher.hasChecked()) {
                    // More than MAX_CHECK_COUNT items (1,000,000) refuses select-all with a toast.
                    // updateEditTitle dims the check-all text for the same condition.
                    if (fetcher.itemCount > MAX_CHECK_COUNT) {
                        ToastUtils.toast(R.string.alert_select_all_limit, Toast.LENGTH_SHORT)
                        return
                    }
                    // Items not yet loaded must be fetched before checkAll(true) can mark them, so
                    // checking waits for the helper's onSuccess.
                    val selectAllProgress = FetchAllProgressHelper(activity as? BaseActivity, fetcher)
                    selectAllProgress.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
                        override fun onCancel() {
                            // The helper finishes asynchronously, so both callbacks skip UI
                            // updates once the fragment is detached or the activity is finishing.
                            if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
                                updateEditTitle()
                                updateEditModeButtons()
                            }
                        }

                        override fun onSuccess() {
                            if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
                                currentFragment?.checkAll(true)
                                updateEditTitle()
                                updateEditModeButtons()
                            }
                        }
                    })
                    selectAllProgress.performAction()
                } else {
                    currentFragment?.run { checkAll(false) }
                    updateEditTitle()
                    updateEditModeButtons()
                }
            }
        }
    }

    /**
     * True as soon as one checked item has albums. This picks the stronger delete-confirm dialog.
     */
    private fun hasCheckedAlbumItems(): Boolean {
        currentFragment?.run {
            itemFetcher?.run {
                for (i in 0 until checkedItems.size()) {
                    if (checkedItems.valueAt(i).hasAlbums()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Runs only after the delete dialog is confirmed in onDialogClick. Items are deleted one by
     * one through the helper, with a callback for each item and one when all are done.
     */
    private fun doDelete() {
        currentFragment?.run {
            val selectedItemFetcher = itemFetcher ?: return
            showProgressDelayed(true)
            val helper: BaseFileActionHelper<MyPhoto> = DeleteImageActionHelper(activity as? BaseActivity)
            helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<MyPhoto> {
                override fun onError(item: MyPhoto, errorCode: Int, body: String?) {
                    if (!ActivityUtils.isFinishingOrDestroyed(activity)) {
                        if (showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode) == DialogType.UnknownError) {
                            // The toast names the file from the last part of its href and shows
                            // the error code. Only unknown errors get this toast; known errors are
                            // shown by showErrorToastIfNotUnknown.
                            val name: String? = item?.let { FilenameUtils.getName(it.href) } ?: getString(R.string.unknown)
                            showShortToast(getString(R.string.dialog_message_delete_fail, name, errorCode))
                        }
                    }
                }

                override fun onSuccess(item: MyPhoto) {
                    if (ActivityUtils.isFinishingOrDestroyed(activity)) return
                    // Each deleted item is removed from the fetcher at once, before the overall
                    // completion.
                    selectedItemFetcher.removeItem(item)
                }

                // Leaves edit mode, hides progress and shows a success/fail count snackbar. The
                // remaining selection is cleared before the list and the edit UI are refreshed.
                override fun onComplete(successCount: Int, failCount: Int) {
                    if (ActivityUtils.isFinishingOrDestroyed(activity)) return
                    setListMode(ListMode.NORMAL)
                    hideProgress()
                    DeleteSnackbarUtils.show(this@MyPhotoContainerFragment, snackbarContainer, successCount, failCount, false)
                    selectedItemFetcher.clearCheckedItems()
                    currentFragment?.updateDataSet()
                    updateEditTitle()
                    updateEditModeButtons()
                    // The fetcher's completion hook is a suspend call, so it runs in a coroutine
                    // after all the UI updates.
                    lifecycleScope.launch {
                        (selectedItemFetcher as? MyPhotoItemFetcherKt)?.onDeleteCompleted()
                    }
                }
            })
            helper.performActions(selectedItemFetcher.checkedItems)
        }
    }

    private fun doShare() {
        // When the data limit is exceeded, a task-blocked notice is shown and nothing is shared.
        if (SpaceUtils.isDataExceeded(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        currentFragment?.run {
            val selectedItemFetcher = itemFetcher ?: return
            // The progress dialog stays up while putMissingInfo completes missing item details.
            // Only after that are the share arguments built from the checked items.
            lifecycleScope.launch {
                MessageProgress.show(childFragmentManager, R.string.progress_dialog_title_readytoshare)
                (selectedItemFetcher as? MyPhotoItemFetcherKt)?.putMissingInfo()
                MessageProgress.hide()
                ShareBottomSheetDialogFragment().apply {
                    arguments = Bundle().apply {
                        putSparseParcelableArray("argument_items_to_share", ModelConverter.toPropStats(selectedItemFetcher.checkedItems))
                    }
                    itemClickEvent.observe(this@MyPhotoContainerFragment.viewLifecycleOwner, ::sendShareEvent)
                    // Each time the view becomes active, waits for the sheet's refresh event for
                    // as long as the view lifecycle allows.
                    this@MyPhotoContainerFragment.viewLifecycleOwner.launchRepeatOnLifecycle {
                        AwaitRefreshEventAction(this@apply, this@MyPhotoContainerFragment)()
                    }
                    show(this@MyPhotoContainerFragment.childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
                }
            }
        }
    }

    /**
     * The daily child clears its fetcher on creation. It reports check-count changes, list-mode
     * requests and header taps back to this container through LiveData.
     */
    private fun createSummaryDailyFragment(): MySummaryDailyFragment {
        return MySummaryDailyFragment().apply {
            clearItemFetcher()
            changeCheckCount.observe(this@MyPhotoContainerFragment.viewLifecycleOwner) {
                updateEditTitle()
                updateEditModeButtons()
            }
            changeListMode.observe(
                this@MyPhotoContainerFragment.viewLifecycleOwner,
                this@MyPhotoContainerFragment::setListMode,
            )
            // A header tapped in the daily summary opens the photo list scrolled to that header.
            dailyHeaderId.observe(this@MyPhotoContainerFragment.viewLifecycleOwner) {
                scrollToPhotoHeader(it)
            }
        }
    }

    private fun createVideoFragment(): MyPhotoVideoFragment {
        return MyPhotoVideoFragment().apply {
            changeCheckCount.observe(this@MyPhotoContainerFragment.viewLifecycleOwner) {
                updateEditTitle()
                updateEditModeButtons()
            }
            // The actionbar's edit button is hidden whenever the photo/video child is on its year
            // timeline.
            changeTimeline.observe(this@MyPhotoContainerFragment.viewLifecycleOwner) {
                setEditMenuButtonVisible(!it.isYear)
            }
            changeListMode.observe(this@MyPhotoContainerFragment.viewLifecycleOwner, this@MyPhotoContainerFragment::setListMode)
        }
    }

    /**
     * The theme migration request is delayed by 500 ms and posted on the root view. It is skipped
     * when the main tab says the tooltip is not needed.
     */
    private fun showSearchTooltip() {
        if (mainTabViewModel.needShowSearchTooltip()) {
            binding.root.postDelayed({ migrationViewModel.requestThemeMigrationIfNeed() }, 500)
        }
    }

    /**
     * The actionbar is rebuilt first, because the listMode it sets is read by
     * updateActionbarMenuButtons and updateSortView just after.
     */
    internal fun setListMode(listMode: ListMode) {
        when (listMode) {
            ListMode.EDIT -> setEditActionbar()
            else -> setNormalActionbar()
        }
        updateActionbarMenuButtons()
        updateSortView()

        // 1. 일,월,연 탭 레아아웃
        setVisibleViewPagerTabLayout(listMode.isNormalMode)
        // 3. 메뉴
        setMainTabLayoutVisible(listMode.isNormalMode)

        // The child is told last, after the container's chrome already reflects the new mode.
        currentFragment?.onModeChange(listMode)
    }

    /**
     * listMode is set on both the controller and the actionbar it returns. The close button leaves
     * edit mode, and the check button toggles select-all.
     */
    private fun setEditActionbar() {
        actionbarController?.listMode = ListMode.EDIT
        actionbarController?.get()?.run {
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE_EXTRA
            setTitle(getString(R.string.photo_gnb_edit_title))
            setTitleExtra("")
            setHasChecked(false)
            setLeftButton(ActionbarMenuType.CLOSE) {
                Nds.event(ndsScreen, ndsCategory, "close")
                setListMode(ListMode.NORMAL)
            }
            addMenuButton(ActionbarMenuType.CHECK) {
                // The analytics label is decided by whether anything is checked at the moment of
                // the tap, before the toggle runs.
                Nds.event(ndsScreen, ndsCategory, if (hasChecked()) "deselect" else "selall")
                toggleSelectAll()
            }

            listMode = ListMode.EDIT
        }
    }

    private fun setMainTabLayoutVisible(visible: Boolean) {
        mainTabInterface?.setVisibleMainTab(visible)

        // MainTab과 연동된 수정 메뉴 영역 visible / gone
        binding.photoEditModeLayout.root.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun setEditMenuButtonVisible(visible: Boolean) {
        actionbarController?.get()?.visibleMenuButton(ActionbarMenuType.EDIT, visible)
    }

    /**
     * In normal mode the edit button is first hidden and then shown again for the daily child
     * always, and for the photo/video child unless it is on the year timeline. Year and month
     * pages never show it. In edit mode only the photo/video child gets the check-all button.
     */
    internal fun updateActionbarMenuButtons() {
        val actionbarController = actionbarController?.get() ?: return
        currentFragment?.let { fragment ->
            actionbarController.run {
                // The outer controller is qualified because the local val of the same name holds
                // the actionbar itself.
                if (this@MyPhotoContainerFragment.actionbarController?.listMode?.isNormalMode == true) {
                    visibleMenuButton(ActionbarMenuType.EDIT, false)
                    when (fragment) {
                        is MySummaryDailyFragment -> visibleMenuButton(ActionbarMenuType.EDIT, true)
                        is MyPhotoVideoFragment -> visibleMenuButton(ActionbarMenuType.EDIT, !fragment.timeline.isYear)
                        else -> Unit
                    }
                } else {
                    visibleMenuButton(ActionbarMenuType.CHECK, fragment is MyPhotoVideoFragment)
                }
            }
        }
    }

    /**
     * Shows the pager page of the filter (year, month, daily, or the photo list for any other
     * filter) and keeps it in the main tab's saved state, so a restart returns to that page.
     */
    private fun setPhotoFilterType(fileFilter: PhotoConstants.FileFilter) {
        val pageCount = binding.fragmentPager.adapter?.itemCount ?: return
        // Positions follow the page order in createViewPagerAdapter. Clamping covers the
        // single-page developer layout: with one page, pageCount - 1 is 0, so every filter,
        // including SUMMARY_DAILY's 2, goes to page 0. If no adapter is set yet, nothing happens.
        val position = when (fileFilter) {
            PhotoConstants.FileFilter.FILTER_SUMMARY_YEAR -> 0
            PhotoConstants.FileFilter.FILTER_SUMMARY_MONTH -> 1
            PhotoConstants.FileFilter.FILTER_SUMMARY_DAILY -> 2
            else -> 3
        }.coerceAtMost(pageCount - 1)
        binding.fragmentPager.setCurrentItem(position, false)
        mainTabViewModel.photoTypeId = position
    }

    private fun setPhotoFilterWithTabLayout(filterType: PhotoConstants.FileFilter) {
        photoViewPagerInterface?.setPhotoFilterWithTabLayout(filterType)
    }

    private fun setVisibleViewPagerTabLayout(visible: Boolean) {
        photoViewPagerInterface?.setVisibleViewPagerTabLayout(visible)
    }

    /**
     * Rebuilds the normal actionbar with profile (drawer), search and edit buttons. It also
     * refreshes the new badge and the space alert.
     */
    private fun setNormalActionbar() {
        actionbarController?.listMode = ListMode.NORMAL
        actionbarController?.get()?.run {
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE
            setTitle(getString(R.string.photo))
            setTitleExtra("")
            setHasChecked(false)
            setProfileClickListener {
                // The parent's screen name is preferred over this container's for analytics,
                // because the parent knows which tab is visible.
                val updateNdsScreen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
                Nds.event(updateNdsScreen, ndsCategory, "gnb")
                mainTabInterface?.toggleDrawerMenu()
            }
            addMenuButton(ActionbarMenuType.SEARCH) {
                val updateNdsScreen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
                Nds.event(updateNdsScreen, ndsCategory, "search")
                context?.run {
                    UserPreferences.getInstance(this).setShowThemeToolTip(false)
                    this@MyPhotoContainerFragment.startSearchActivity(this)
                }
            }
            addMenuButton(ActionbarMenuType.EDIT) {
                val updateNdsScreen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
                Nds.event(updateNdsScreen, ndsCategory, "edit")
                setListMode(ListMode.EDIT)
            }
            listMode = ListMode.NORMAL
            setNewBadge(mainTabInterface?.isNewBadge() ?: NewBadgeType.NONE)
            showSpaceAlertIfNeeded(photoViewPagerInterface?.ndsScreen ?: ndsScreen)
        }

        // True only when a fetcher exists and has no items. A null fetcher compares null to 0 and
        // gives false. updateSortView shows the sort button only when this value is exactly false.
        photoUiStateViewModel.emptyViewState.value = currentFragment?.itemFetcher?.itemCount == 0

        updateActionbarMenuButtons()
    }

    /**
     * Does nothing in normal mode. With 3 checked items, the title becomes the count form with "3"
     * as extra text and the check state is on. With none checked, it shows the plain edit title.
     */
    internal fun updateEditTitle() {
        actionbarController?.get()?.run {
            if (listMode.isNormalMode) {
                return
            }
            val checkedItemCount = currentFragment?.itemFetcher?.checkedCount ?: 0
            if (checkedItemCount > 0) {
                setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
                setTitleExtra(checkedItemCount.toString(), null)
            } else {
                setTitle(getString(R.string.photo_gnb_edit_title), null)
                setTitleExtra("")
            }
            setHasChecked(checkedItemCount > 0)
            // Matches toggleSelectAll's limit: check-all is dimmed when the list is larger than
            // MAX_CHECK_COUNT and nothing is checked yet.
            setCheckAllTextDimmed((currentFragment?.itemCount ?: 0) > MAX_CHECK_COUNT && !hasChecked())
        }
    }

    /**
     * The checked count is passed as the dialog's text argument. Confirmation comes back to
     * onDialogClick, which calls doDelete.
     */
    private fun showDeleteConfirmDialog() {
        val checkedSize = currentFragment?.itemFetcher?.checkedCount ?: 0
        CommonDialog.newInstance(
            if (hasCheckedAlbumItems()) DialogType.ServerBundlePhotoDeleteConfirm else DialogType.ServerFileDeleteConfirm,
            checkedSize.toString(),
        ).show(childFragmentManager, CommonDialog.TAG)
    }

    /**
     * Every menu is enabled only in edit mode with at least one checked item. Share is then set
     * again asynchronously once the preference is read. With 2001 checked, the other menus stay
     * enabled while share is disabled and shows no red dot.
     */
    internal fun updateEditModeButtons() {
        val checkedItemCount = currentFragment?.itemFetcher?.checkedCount ?: 0
        binding.photoEditModeLayout.run {
            editMenuController.setEnableAllMenu(actionbarController?.listMode?.isEditMode == true && checkedItemCount > 0)
            lifecycleScope.launch {
                val shouldShowDot = newFeaturePreferences.shouldShowPhotoBookRedDot().first()
                // Sharing is limited to 2000 checked items
                val enableShare = actionbarController != null && actionbarController?.listMode?.isEditMode == true && checkedItemCount > 0 && checkedItemCount <= 2000
                editMenuController.setEnableMenu(EditMenuType.SHARE, enableShare)
                // The red dot appears only when the preference asks for it and share is enabled.
                editMenuController.showNewRedDot(EditMenuType.SHARE, shouldShowDot && enableShare)
            }
        }
    }

    /**
     * Four fixed options: taken date and upload date, each newest or oldest first. Each option's
     * key is compared with the fetcher's current sort options to mark the active entry.
     */
    private fun createSortPopup(): SelectedListPopupWindow {
        val popupWindow = SelectedListPopupWindow(layoutInflater)
        popupWindow.addItem(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC), getString(R.string.sort_order_by_taken_desc)) {
            currentFragment?.changeSort(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        }
        popupWindow.addItem(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC), getString(R.string.sort_order_by_taken_asc)) {
            currentFragment?.changeSort(FileSortType.SHOOTING_DATE, SortOrderType.ASC)
        }
        popupWindow.addItem(SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC), getString(R.string.sort_order_by_upload_desc)) {
            currentFragment?.changeSort(FileSortType.UPLOAD_DATE, SortOrderType.DESC)
        }
        popupWindow.addItem(SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC), getString(R.string.sort_order_by_upload_asc)) {
            currentFragment?.changeSort(FileSortType.UPLOAD_DATE, SortOrderType.ASC)
        }
        return popupWindow
    }

    /**
     * Without a fetcher no popup appears. The popup drops down from the parent's sort view.
     */
    private fun onSortButtonClick(v: View) {
        Nds.event(ndsScreen, ndsCategory, "sort")
        currentFragment?.itemFetcher?.let {
            sortPopupWindow.setActiveItem(it.sortOptions)
            sortPopupWindow.showAsDropDown(photoViewPagerInterface?.sortView, 0, 0)
        }
    }

    /**
     * The sort button exists only on the photo/video page, shows only when the list is known to be
     * non-empty, and is disabled in edit mode. Every other page hides it.
     */
    internal fun updateSortView() {
        if (currentFragment is MyPhotoVideoFragment) {
            photoViewPagerInterface?.setSortView(photoUiStateViewModel.emptyViewState.value == false, ::onSortButtonClick)
            photoViewPagerInterface?.sortView?.isEnabled = actionbarController?.listMode?.isEditMode() == false
        } else {
            photoViewPagerInterface?.setSortView(false)
        }
    }

    /**
     * In edit mode, back only leaves edit mode and reports the event as handled. Otherwise it goes
     * to the base class.
     */
    override fun onBackPressed(): Boolean {
        if (actionbarController?.listMode?.isEditMode == true) {
            setListMode(ListMode.NORMAL)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Ignored once the fragment is detached. The helper decides first whether this result ends
     * edit mode. Copy and move results run only on RESULT_OK, and every other request code goes to
     * the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isAdded) {
            return
        }
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            setListMode(ListMode.NORMAL)
        }
        when (requestCode) {
            3072 -> if (resultCode == Activity.RESULT_OK) handleCopyResult(data)
            9326 -> if (resultCode == Activity.RESULT_OK) handleMoveResult(data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A null result intent ends the coroutine without running the copy.
     */
    private fun handleCopyResult(data: Intent?) {
        currentFragment?.itemFetcher?.let {
            lifecycleScope.launch {
                CopySelectedPhotosAction(it, this@MyPhotoContainerFragment, data ?: return@launch)()
            }
        }
    }

    private fun handleMoveResult(data: Intent?) {
        currentFragment?.itemFetcher?.let {
            lifecycleScope.launch {
                MoveSelectedPhotosAction(it, this@MyPhotoContainerFragment, data ?: return@launch)()
            }
        }
    }

    /**
     * Any code other than 3072 opens the move picker. Copy may target any folder. Move is limited
     * to the user's own folders and also receives the current fetcher.
     */
    private fun startFolderPicker(requestCode: Int) {
        val intent = if (requestCode == 3072) {
            FolderPickerActivity.createIntent(context, FolderPickerActivity.FolderType.ALL_FOLDER, FolderPickerActivity.UseType.COPY)
        } else {
            FolderPickerActivity.createIntent(context, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE, currentFragment?.itemFetcher)
        }

        startActivityForResult(intent, requestCode)
    }

    /**
     * For overwrite dialogs, the positive button overwrites the protected or duplicated items and
     * the other button skips them. Both follow the dialog's all-checked state. The last skip
     * argument is false for copy cases and true for move cases.
     */
    override fun onDialogClick(dialogType: DialogType, which: Int) {
        when (dialogType) {
            DialogType.ServerFileDeleteConfirm, DialogType.ServerBundlePhotoDeleteConfirm -> if (which == dialogType.getPositiveBtn()) {
                this.doDelete()
            }
            DialogType.CopyOverwriteProtected -> if (which == dialogType.getPositiveBtn()) {
                activity?.let { fileTaskViewModel.doCopyOverwrite(it as BaseActivity, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked) } ?: Unit
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> if (which == dialogType.getPositiveBtn()) {
                activity?.let {
                    fileTaskViewModel.doCopyOverwrite(
                        it as BaseActivity,
                        fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked,
                    )
                }
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.MoveOverwriteProtected -> if (which == dialogType.getPositiveBtn()) {
                activity?.let { fileTaskViewModel.doMoveOverwrite(it as BaseActivity, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked) } ?: Unit
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
            }
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> if (which == dialogType.getPositiveBtn()) {
                activity?.let { fileTaskViewModel.doMoveOverwrite(it as BaseActivity, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked) }
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
            }
            // Confirmed from the dialog opened by the organize menu. The fileIdx of every checked
            // photo is sent to the hide request. The progress dialog opened here is closed by the
            // hide flows collected in observeViewModels.
            DialogType.HidePhoto ->
                if (which == dialogType.getPositiveBtn()) {
                    currentFragment?.itemFetcher?.checkedItems?.let {
                        val photos = arrayListOf<Long>()
                        (0 until it.size()).forEach { pos ->
                            it.keyAt(pos)
                            photos.add(it.valueAt(pos).fileIdx)
                        }

                        context?.let {
                            MessageProgress.show(childFragmentManager, R.string.dialog_progress_hide)
                        }

                        hiddenPhotoViewModel.hidePhoto(photos)
                    }
                }
            else -> super.onDialogClick(dialogType, which)
        }
    }

    /**
     * Needs both a fetcher and an activity. Progress stays up while missing item info is filled.
     * The completion callback leaves edit mode, closes progress and opens the transfer screen on
     * its download tab, unless the activity is finishing by then.
     */
    private fun startDownload() {
        currentFragment?.itemFetcher?.let {
            val activity = activity ?: return
            lifecycleScope.launch {
                MessageProgress.show(childFragmentManager, R.string.progress_dialog_title_readytodownload)
                (it as? MyPhotoItemFetcherKt)?.putMissingInfo()
                DownloadManager.start(activity, it) {
                    if (ActivityUtils.isFinishingOrDestroyed(activity)) return@start
                    setListMode(ListMode.NORMAL)
                    MessageProgress.hide()
                    startActivity(TransferMainActivity.createIntent(activity, TransferNavItem.DOWNLOAD))
                }
            }
        }
    }

    /**
     * Order matters: a blocked account gets the notice even when online. Without a network, the
     * device status dialog is given startDownload as its continue action.
     */
    private fun checkNetworkAndDownload() {
        when {
            SpaceUtils.isTaskBlockedSecondary(activity) -> TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context) -> startDownload()
            else -> activity?.let { SettingsUtils.showDeviceNetworkStatusDialog(it, false) { startDownload() } }
        }
    }

    /**
     * Parent interfaces are bound before initView, whose first step reads the actionbar controller
     * from the parent pager interface.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMyPhotoContainerBinding.inflate(inflater)
        bindParentInterfaces()
        initView()
        return binding.root
    }

    /**
     * The pager must exist before restorePhotoFilter sets its page. The edit menu is built last,
     * on the already inflated layout.
     */
    private fun initView() {
        updateActionbarController()
        initViewPager()
        restorePhotoFilter()
        initEditMenu()
    }

    /**
     * Only refreshes in normal mode with a visible parent. A missing parent counts as hidden
     * through the true fallback, so nothing is refreshed then. The lab menu is updated in every
     * case.
     */
    override fun onResume() {
        super.onResume()
        if (actionbarController?.listMode?.isNormalMode == true && !(parentFragment?.isHidden ?: true)) {
            setNormalActionbar()
            updateSortView()
            showSearchTooltip()
        }
        editMenuController.updateLabMenu()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered here, once the host activity exists, because the summaryTarget
        // observer needs the activity's ViewModel.
        observeViewModels()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleUploadBottomSheetRequest()
    }

    /**
     * Cancelling an overwrite dialog is treated as skipping, with apply-to-all set to true. The
     * last argument again separates copy (false) from move (true).
     */
    override fun onDialogCancel(dialogType: DialogType?) {
        when (dialogType) {
            DialogType.CopyOverwriteProtected ->
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder ->
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            DialogType.MoveOverwriteProtected ->
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder ->
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            else -> super.onDialogCancel(dialogType)
        }
    }

    /**
     * The visible child hears about hide changes too. Becoming visible may also start the delayed
     * theme migration request.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        currentFragment?.onHiddenChanged(hidden)
        if (!hidden) {
            showSearchTooltip()
        }
    }

    /**
     * Maps the share target to an analytics label. Any type not listed is logged as "app".
     */
    private fun sendShareEvent(shareBottomSheetType: ShareBottomSheetType) {
        Nds.event(ndsScreen, ndsCategory, when (shareBottomSheetType) {
            is ShareBottomSheetType.Blog -> "blog"
            is ShareBottomSheetType.Mail -> "mail"
            is ShareBottomSheetType.Cafe -> "cafe"
            is ShareBottomSheetType.UrlShare -> "shareurl"
            is ShareBottomSheetType.UrlRemove -> "cancelurl"
            is ShareBottomSheetType.ShareAlbum -> "share_album"
            is ShareBottomSheetType.OgqPhotoBook -> "share_OGQphotobook"
            else -> "app"
        },
        )
    }

    override fun startSearchActivity(context: Context?) {
        // Calls PhotoViewPagerItem's implementation explicitly by naming that supertype.
        super<PhotoViewPagerItem>.startSearchActivity(context)
    }

    companion object {
        /**
         * Upper bound used by select-all and by the dimmed check-all text.
         */
        const val MAX_CHECK_COUNT = 1_000_000

        @JvmStatic
        fun newInstance(dailyHeaderId: Long = -1): MyPhotoContainerFragment {
            return MyPhotoContainerFragment().also {
                val photoFragmentArgs = Bundle()
                photoFragmentArgs.putLong("photo_daily_header_id", dailyHeaderId)
                it.arguments = photoFragmentArgs
            }
        }
    }
}
