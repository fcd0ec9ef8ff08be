/*
 * Shows the photos that the activity-scoped PlaceDetailViewModel fetcher loads for its geoBox as a
 * grid of headers and photo cells. In edit mode the user can select photos and share, download,
 * delete, hide, copy, move or add them to an album. The fetcher's checked items are the one
 * selection state: item taps, header toggles and CheckViewModel all change it, and each change is
 * pushed to editModeViewModel.onChangeCheckedCount so the edit menu can be re-enabled or disabled.
 * onViewCreated registers the observers before initFetcher starts the first refresh. A finished
 * delete, or a viewer result that asks for it, forces a reload and marks the host activity's
 * result with EXTRA_RESULT_REFRESH.
 */
package com.naver.android.ndrive.ui.photo.album.place

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PlaceDetailFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeletePhotoImageActionHelper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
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
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.HeaderData
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModel
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toFormattedDateString
import com.naver.android.ndrive.utils.toYearMonthDayString
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.apache.commons.io.FilenameUtils

class PlaceDetailFragment : NDriveBaseFragment() {
    /**
     * Assigned in onCreateView. The lazy editMenuController, dragSelectTouchListener and
     * everything that touches the views read it, so none of them may run before the view is
     * inflated, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var binding: PlaceDetailFragmentBinding

    /**
     * Holds the dialog returned by the most recent showOverwriteDialog call. onDialogClick reads
     * its isAllChecked; while no dialog is stored, null is passed on to the file task calls.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    private val editMenuController: EditMenuController by lazy {
        EditMenuController(binding.photoEditModeLayout)
    }

    /**
     * "edit" only when onEditMode holds exactly true. Both false and a not-yet-set null give
     * "nor", so events logged before edit mode is first set count as normal mode.
     */
    val ndsCategory: String
        get() = if (editModeViewModel.onEditMode.value == true) "edit" else "nor"
    val ndsScreen: String
        get() = "Photomap_detail"

    /**
     * Both are scoped to the host activity, so the fetcher, its geoBox and the edit-mode flags
     * outlive a recreated view and are shared with anything else in that activity that uses these
     * view models.
     */
    val placeDetailViewModel: PlaceDetailViewModel by activityViewModels()
    val editModeViewModel: PlaceEditModeViewModel by activityViewModels()
    /**
     * These three are scoped to this fragment. checkViewModel gets its fetcher assigned in
     * observeCheckViewModel rather than owning one.
     */
    private val checkViewModel: CheckViewModel by viewModels()
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Created on first use with the shared fetcher. The host activity must be a BaseActivity, or
     * the cast throws.
     */
    val placeAdapter: PlaceDetailAdapter by lazy {
        PlaceDetailAdapter(activity as BaseActivity, placeDetailViewModel.fetcher)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlaceDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters. observeCheckViewModel must give checkViewModel the fetcher before any
     * check-all or group toggle, and the observers must be in place before initFetcher's forced
     * refresh can post progress or error events. setupRecyclerView runs after the fetcher has its
     * geoBox.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFileTaskEvents()
        observeCheckViewModel()
        observeEditModeViewModel()
        observeHidePhotoEvents()
        setupRefreshLayout()
        initFetcher()
        setupRecyclerView()
        setupEditMenus()
    }

    /**
     * Sets the callback again on every resume as well as in initFetcher. Whatever callback the
     * shared fetcher held while this fragment was paused is replaced, so count and fetch results
     * reach this screen again.
     */
    override fun onResume() {
        super.onResume()
        placeDetailViewModel.fetcher.setCallback(onFetchCallback)
    }

    /**
     * The positive button runs the action. For the overwrite dialogs, any other button skips the
     * listed items instead. In the overwrite branches the last argument to skipCopyMoveOverwrite
     * is false for copy and true for move. The delete confirmations only act on the positive
     * button.
     */
    override fun onDialogClick(dialogType: DialogType, command: Int) {
        when (dialogType) {
            DialogType.ServerFileDeleteConfirm,
            DialogType.ServerBundlePhotoDeleteConfirm,
            -> {
                if (command == dialogType.positiveBtn) {
                    doDelete()
                }
            }
            DialogType.CopyOverwriteProtected -> {
                if (command == dialogType.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> {
                if (command == dialogType.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.MoveOverwriteProtected -> {
                if (command == dialogType.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> {
                if (command == dialogType.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.HidePhoto -> {
                if (command == dialogType.positiveBtn) {
                    // checkedItems may be null, in which case nothing happens and no progress is
                    // shown. Otherwise the resource numbers are gathered in SparseArray index
                    // order, and the progress dialog is shown before the hide request starts.
                    placeDetailViewModel.fetcher.checkedItems?.run {
                        val resourceNoList = mutableListOf<Long>()
                        for (i in 0 until size()) {
                            resourceNoList.add(valueAt(i).resourceNo)
                        }
                        MessageProgress.show(childFragmentManager, R.string.dialog_progress_hide)
                        hiddenPhotoViewModel.hidePhoto(resourceNoList)
                    }
                }
            }
            else -> super.onDialogClick(dialogType, command)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so the observers are dropped when the view is
     * destroyed and added again on the next onViewCreated without duplicates.
     */
    private fun observeFileTaskEvents() {
        fileTaskViewModel.showShortToast.observe(viewLifecycleOwner) { message ->
            showToastMessage(message)
        }
        fileTaskViewModel.showErrorToast.observe(viewLifecycleOwner) { errorMessage ->
            handleErrorToastMessage(errorMessage)
        }
        fileTaskViewModel.showShortSnackbar.observe(viewLifecycleOwner) { message ->
            showShortSnackbarMessage(message)
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(viewLifecycleOwner) { message ->
            showMoveResultSnackbar(message)
        }
        fileTaskViewModel.showOverWrightDlg.observe(viewLifecycleOwner) { replace ->
            showOverwriteDialog(replace)
        }
        fileTaskViewModel.showOverQuotaDlg.observe(viewLifecycleOwner) { isAlbumMove ->
            showOverSizeUpgradeDialog(isAlbumMove)
        }
        // Hiding goes through hideLoading, so a pull-to-refresh spinner started by the user also
        // stops when a file task ends.
        fileTaskViewModel.progressVisible.observe(viewLifecycleOwner) { isShow ->
            if (isShow) {
                showProgressDelayed(true)
            } else {
                hideLoading()
            }
        }
        // After a task clears the selection, the new count is published so that the edit-mode
        // observers and the menu see the empty selection straight away.
        fileTaskViewModel.clearCheckedItem.observe(viewLifecycleOwner) {
            placeDetailViewModel.fetcher.clearCheckedItems()
            editModeViewModel.onChangeCheckedCount.value = placeDetailViewModel.fetcher.checkedCount
            updateEditMenuState()
        }
        // The refresh goes through the activity-scoped view model, so the shared fetcher reloads
        // for the current geoBox.
        fileTaskViewModel.refresh.observe(viewLifecycleOwner) {
            placeDetailViewModel.forceRefresh(activity as BaseActivity)
        }
    }

    private fun showToastMessage(message: String) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }

    /**
     * showErrorToastIfNotUnknown handles known error codes itself. Only when it reports
     * UnknownError is the view model's unknownErrorString shown, as a snackbar, and only if that
     * string is non-null.
     */
    private fun handleErrorToastMessage(errorMessage: ErrorToastMessage) {
        val errorDialogType = showErrorToastIfNotUnknown(errorMessage.serverType, errorMessage.errorCode)

        if (errorDialogType == DialogType.UnknownError) {
            errorMessage.unknownErrorString?.let { message ->
                SnackbarUtils.make(binding.snackbarContainer, message).show()
            }
        }
    }

    private fun showShortSnackbarMessage(message: CharSequence?) {
        message?.let {
            SnackbarUtils.make(binding.snackbarContainer, it).show()
        }
    }

    /**
     * A null message shows nothing. Otherwise the snackbar's action opens the intent that
     * fileTaskViewModel builds for the folder the items were moved to.
     */
    private fun showMoveResultSnackbar(message: CharSequence?) {
        message?.let {
            SnackbarUtils.make(binding.snackbarContainer, it)
                .setAction(R.string.viewfolder) { v ->
                    startActivity(fileTaskViewModel.makeTargetFolderIntent())
                }
                .show()
        }
    }

    /**
     * Runs once per overwrite event from the file task view model and replaces the stored dialog.
     * onDialogClick therefore reads the all-checked state of the latest dialog.
     */
    private fun showOverwriteDialog(replace: Boolean) {
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(activity, fileTaskViewModel.protectedItems, fileTaskViewModel.duplicatedItems, replace)
    }

    /**
     * Registered as a property initializer, during fragment construction, as the Activity Result
     * API requires registration before the fragment is started. The viewer launched from
     * openPhotoViewer reports here.
     */
    private val refreshOnActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Acts only when the returned intent carries "refresh" set to true. A result without data
        // gives null, which is not equal to true, so nothing is done.
        if (it.data?.handleRefreshResult() == true) {
            setRefreshResult()
            placeDetailViewModel.forceRefresh(activity as BaseActivity)
        }
    }

    private val moveFolderActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is not checked. Any returned intent starts the move, and a result
            // with no intent does nothing because data is null.
            it.handleMoveResult()
        }

    private val copyFolderActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.handleCopyResult()
        }

    /**
     * Passes the current checked items and the picker's result intent, which carries the chosen
     * folder, to doMove. The selection must therefore still be intact when the picker returns.
     */
    private fun ActivityResult.handleMoveResult() {
        data?.run {
            fileTaskViewModel.doMove(activity as BaseActivity, placeDetailViewModel.fetcher.checkedItems.toList(), false, this)
        }
    }

    /**
     * Picks the upgrade dialog by the stored product: one variant for under-2TB users, the other
     * for everyone else. With no context attached, nothing is shown.
     */
    private fun showOverSizeUpgradeDialog(isAlbumMove: Boolean) {
        context?.let { context ->
            val isUnder2TBUser = UserPreferences.getProduct(context).isUnder2TBUser()
            if (isUnder2TBUser) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(context, childFragmentManager, ndsScreen)
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(context, childFragmentManager, ndsScreen)
            }
        }
    }

    /**
     * Reads the key "refresh", default false, from a returned intent. setRefreshResult writes a
     * different key, "EXTRA_RESULT_REFRESH", for this activity's own caller.
     */
    private fun Intent.handleRefreshResult(): Boolean {
        return getBooleanExtra("refresh", false)
    }

    /**
     * Marks the host activity's result as RESULT_OK with the refresh flag. The caller receives it
     * whenever the activity finishes, including the finish in onCountChange.
     */
    private fun setRefreshResult() {
        activity?.run {
            val resultData = Intent()
            resultData.putExtra("EXTRA_RESULT_REFRESH", true)
            setResult(Activity.RESULT_OK, resultData)
        }
    }

    private fun ActivityResult.handleCopyResult() {
        data?.run {
            fileTaskViewModel.doCopy(activity as BaseActivity, placeDetailViewModel.fetcher.checkedItems.toList(), false, this)
        }
    }

    /**
     * Installed on the shared fetcher in initFetcher and again in onResume, and declared as a var,
     * so a replacement only takes effect after the next setCallback.
     */
    var onFetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(count: Int) {
            // Fetches can finish after the fragment has been detached or its activity is closing.
            // In that case the callback returns before touching views or resources.
            if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) {
                return
            }

            // When the place has no photos left, for example after deleting the last one, the
            // activity finishes with the refresh result set. The count label below is still set in
            // this call.
            if (count == 0) {
                hideLoading()
                setRefreshResult()
                activity?.finish()
            }

            // The count is put into the string resource as text and parsed as HTML. A count of 12
            // fills the placeholder with "12", and any markup in the resource is rendered.
            binding.totalCount.text = HtmlCompat.fromHtml(getString(R.string.cleanup_unnecessary_photo_title_count, count.toString()), 0)
        }

        override fun onFetchComplete() {
            // Rebinds the whole list, because the fetcher does not report which positions changed.
            placeAdapter.notifyDataSetChanged()
            hideLoading()
        }

        override fun onFetchAllComplete() {
        }

        // Clears both spinners, then shows an error dialog for the NPHOTO server type with the
        // fetcher's code and message.
        override fun onFetchError(errorCode: Int, message: String?) {
            hideLoading()
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, message)
        }
    }

    /**
     * Built lazily against binding.recyclerView with a receiver that holds this fragment. It is
     * first touched in setupRecyclerView, after the view exists, and onItemLongClick turns it on.
     */
    val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.recyclerView, PlaceDetailDragSelectReceiver(this))
    }

    private fun setupRecyclerView() {
        // The fast scroller follows this RecyclerView and is told the list has item headers. Its
        // bubble is hidden.
        binding.fastScrollView.run {
            this.recyclerView = binding.recyclerView
            this.setHasItemHeader(true)
            this.hideBubble()
        }

        placeAdapter.onHeaderDateClick.observe(viewLifecycleOwner) { dateString ->
            openDateRangeAlbum(dateString)
        }

        placeAdapter.onHeaderPlaceClick.observe(viewLifecycleOwner) { headerValue ->
            val type = headerValue.first
            val placeHeader = headerValue.second
            toggleHeaderChecked(placeHeader, type)
        }

        placeAdapter.onItemClick.observe(viewLifecycleOwner) { position ->
            onItemClick(position)
        }

        placeAdapter.onItemLongClick.observe(viewLifecycleOwner) { position ->
            Nds.event(ndsScreen, ndsCategory, "longpress")
            onItemLongClick(position)
        }

        // The scroll listener keeps the fast scroller in step with the list, and the drag-select
        // listener sees touches before the items do.
        binding.recyclerView.addOnScrollListener(binding.fastScrollView.scrollListener)
        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)
        binding.recyclerView.adapter = placeAdapter
        // The layout manager is set before ReactiveLayoutUtils applies the span count for the
        // photo grid type to this RecyclerView.
        binding.recyclerView.layoutManager = createGridLayoutManager()
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT)
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh is only enabled outside edit mode, as observeEditModeViewModel toggles
        // it.
        binding.refreshLayout.setOnRefreshListener {
            placeDetailViewModel.forceRefresh(activity as BaseActivity)
        }
    }

    /**
     * The header's date string is parsed twice with the same arguments. Once it is formatted as
     * "yyyyMMdd" and once with toYearMonthDayString, and the two forms are passed to
     * AutoAlbumActivity.startDateRange in the argument order shown.
     */
    private fun openDateRangeAlbum(date: String) {
        Nds.event(ndsScreen, ndsCategory, "date_detail")
        val startDate = DateTimeUtils.parsePhotoString(date, false).toFormattedDateString("yyyyMMdd")
        val endDate = DateTimeUtils.parsePhotoString(date, false).toYearMonthDayString()
        activity?.run {
            AutoAlbumActivity.startDateRange(this, endDate, startDate, startDate, true, 11000)
        }
    }

    /**
     * A header counts as checked only when all of its photos are selected. With totalCount 5 and
     * selectedCount 5, the group is unchecked; with 3 of 5, it is checked. position + 1 is the
     * first photo after the header, converted to a fetcher position as the group's start.
     */
    private fun toggleHeaderChecked(header: PlaceItemHeader, position: Int) {
        val isChecked = header.totalCount == header.selectedCount
        val headerData = HeaderData().apply {
            totalCount = header.totalCount.toInt()
            selectedCount = header.selectedCount.toInt()
        }
        // The header's counts are updated in the completion block, only after CheckViewModel has
        // changed the fetcher. groupCheckComplete then rebinds the list and publishes the new
        // count.
        checkViewModel.toggleGroupBtnChecked(activity as BaseActivity, placeAdapter.getFetcherPosition(position + 1), headerData, !isChecked) {
            applyHeaderSelection(header, isChecked)
        }
    }

    /**
     * isHeaderDeSelected is the state before the toggle. When the group was fully selected the
     * count drops to 0; otherwise it becomes totalCount, as in 3 of 5 becoming 5 of 5.
     */
    private fun applyHeaderSelection(header: PlaceItemHeader, isHeaderDeSelected: Boolean) {
        if (isHeaderDeSelected) {
            header.selectedCount = 0
        } else {
            header.selectedCount = header.totalCount
        }
    }

    private fun setupEditMenus() {
        editMenuController.run {
            addMenu(EditMenuType.SHARE) {
                Nds.event(ndsScreen, ndsCategory, "share")
                doShare()
            }
            addMenu(EditMenuType.MANAGE) {
                Nds.event(ndsScreen, ndsCategory, "organize")
                // A new bottom sheet is built on each tap of the menu and offers only these four
                // entries.
                OrganizeMenuBottomSheetDialogFragment().run {
                    setVisibleMenuList(
                        listOf(
                            BottomListMenuType.ADD_TO_ALBUM,
                            BottomListMenuType.COPY_TO_FOLDER,
                            BottomListMenuType.MOVE_TO_FOLDER,
                            BottomListMenuType.HIDE_PHOTO,
                        ),
                    )
                    // Observed with the fragment's view lifecycle rather than the sheet's, so
                    // clicks are handled by this fragment's view even though they come from the
                    // sheet.
                    clickResult.observe(this@PlaceDetailFragment.viewLifecycleOwner) {
                        when (it) {
                            BottomListMenuType.ADD_TO_ALBUM -> {
                                Nds.event(ndsScreen, ndsCategory, "album")
                                openAlbumAddScreen()
                            }
                            BottomListMenuType.COPY_TO_FOLDER -> {
                                Nds.event(ndsScreen, ndsCategory, "copy")
                                // openFolderPicker treats 3072 as copy and any other value, such
                                // as 9326 here, as move.
                                openFolderPicker(3072)
                            }
                            BottomListMenuType.MOVE_TO_FOLDER -> {
                                Nds.event(ndsScreen, ndsCategory, "move")
                                openFolderPicker(9326)
                            }
                            BottomListMenuType.HIDE_PHOTO -> {
                                // More than 100 checked photos shows the exceed dialog instead of
                                // the confirmation. The confirmation's positive button is handled
                                // in the HidePhoto branch of onDialogClick. If the activity is not
                                // a BaseActivity, neither dialog appears.
                                val totalCount = placeDetailViewModel.fetcher.checkedCount
                                (this@PlaceDetailFragment.activity as? BaseActivity)?.let { activity ->
                                    if (totalCount > 100) {
                                        this@PlaceDetailFragment.showDialog(DialogType.HidePhotoExceedMaxCount)
                                    } else {
                                        DialogHelper.showDialogWithTitleArgs(activity, DialogType.HidePhoto, totalCount.toString())
                                    }
                                }
                            }
                            else -> {
                                // no-op
                            }
                        }
                    }
                    showDialog(this@PlaceDetailFragment.childFragmentManager)
                }
            }
            addMenu(EditMenuType.DOWNLOAD) {
                Nds.event(ndsScreen, ndsCategory, "down")
                startDownloadAfterNetworkCheck()
            }
            addMenu(EditMenuType.DELETE) {
                Nds.event(ndsScreen, ndsCategory, "delselection")
                showDeleteConfirmDialog()
            }
        }
    }

    /**
     * The task-blocked check comes first and ends the flow. Without a network, the device network
     * status dialog is shown, and its callback starts the download.
     */
    private fun startDownloadAfterNetworkCheck() {
        if (SpaceUtils.isTaskBlockedSecondary(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        if (SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context)) {
            startDownload()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
                startDownload()
            }
        }
    }

    /**
     * The dialog shows the checked count as its argument. The positive button reaches doDelete
     * through onDialogClick.
     */
    private fun showDeleteConfirmDialog() {
        val checkedCount = placeDetailViewModel.fetcher.checkedCount
        val dialog = CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, checkedCount.toString())
        dialog.show(childFragmentManager, CommonDialog.TAG)
    }

    private fun observeEditModeViewModel() {
        // Leaving edit mode unchecks everything. Pull-to-refresh is disabled while editing. The
        // adapter gets the new list mode and a full rebind so every cell redraws its check state.
        editModeViewModel.onEditMode.observe(viewLifecycleOwner) { isEditMode ->
            if (!isEditMode) {
                placeDetailViewModel.fetcher.uncheckAll()
            }
            binding.refreshLayout.isEnabled = !isEditMode
            binding.photoEditModeLayout.root.visibility = if (isEditMode) View.VISIBLE else View.GONE
            updateEditMenuState()
            placeAdapter.listMode = if (isEditMode) ListMode.EDIT else ListMode.NORMAL
            placeAdapter.notifyDataSetChanged()
        }
        // Checking all goes through CheckViewModel, which reports back through its checkAll
        // LiveData. Unchecking all is done here on the fetcher, and the zero count is published
        // directly.
        editModeViewModel.onCheckAll.observe(viewLifecycleOwner) { isCheckAll ->
            if (isCheckAll) {
                checkViewModel.checkAll(activity as BaseActivity)
            } else {
                placeDetailViewModel.fetcher.uncheckAll()
                placeAdapter.notifyDataSetChanged()
                editModeViewModel.onChangeCheckedCount.value = placeDetailViewModel.fetcher.checkedCount
            }
        }
        // Any published count re-evaluates the menus. updateEditMenuState reads the count from the
        // fetcher, not from the emitted value.
        editModeViewModel.onChangeCheckedCount.observe(viewLifecycleOwner) { checkedCount ->
            updateEditMenuState()
        }
    }

    private fun observeCheckViewModel() {
        // CheckViewModel works on the same shared fetcher. This must be assigned before any
        // check-all or group toggle, which is why onViewCreated calls this before the list is set
        // up.
        checkViewModel.fetcher = placeDetailViewModel.fetcher
        checkViewModel.checkAll.observe(viewLifecycleOwner) {
            placeAdapter.notifyDataSetChanged()
            editModeViewModel.onChangeCheckedCount.value = placeDetailViewModel.fetcher.checkedCount
        }
        checkViewModel.groupCheckComplete.observe(viewLifecycleOwner) {
            placeAdapter.notifyDataSetChanged()
            editModeViewModel.onChangeCheckedCount.value = placeDetailViewModel.fetcher.checkedCount
        }
        checkViewModel.showProgress.observe(viewLifecycleOwner) { isShow ->
            if (isShow) {
                showProgressDelayed(true)
            } else {
                hideLoading()
            }
        }
    }

    private fun observeHidePhotoEvents() {
        // Collection starts and stops with the view lifecycle. Success and hide errors skip null
        // values, while every value from onSetHiddenPhotoError is passed on. Each event gets a new
        // handler object built with this fragment and is invoked with the value.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            with(hiddenPhotoViewModel) {
                onHidePhotoSuccess.filterNotNull().onEach {
                    PlaceDetailHideSuccessHandler(this@PlaceDetailFragment)(it)
                }.launchIn(this@launchRepeatOnLifecycle)

                onHidePhotoError.filterNotNull().onEach {
                    PlaceDetailHideErrorHandler(this@PlaceDetailFragment)(it)
                }.launchIn(this@launchRepeatOnLifecycle)

                onSetHiddenPhotoError.onEach {
                    PlaceDetailHideMessageHandler(this@PlaceDetailFragment)(it)
                }.launchIn(this@launchRepeatOnLifecycle)
            }
        }
    }

    /**
     * The geoBox is copied from the view model onto the fetcher before the forced refresh, so the
     * first load is limited to this place. The delayed progress stays up until a fetch callback
     * calls hideLoading.
     */
    private fun initFetcher() {
        placeDetailViewModel.fetcher.setCallback(onFetchCallback)
        placeDetailViewModel.fetcher.geoBox = placeDetailViewModel.geoBox
        showProgressDelayed(true)
        placeDetailViewModel.forceRefresh(activity as BaseActivity)
    }

    private fun createGridLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, Timeline.PHOTO_DAILY.column).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // view type 1 is a header spanning the full row, 2 is a single photo cell
                    return when (placeAdapter.getItemViewType(position)) {
                        1 -> this@apply.spanCount
                        2 -> 1
                        else -> -1
                    }
                }
            }
        }
    }

    /**
     * Every menu is enabled only when at least one photo is checked. Share also requires at most
     * 2000: with 2500 checked, all menus except share are enabled.
     */
    private fun updateEditMenuState() {
        val checkedCount = placeDetailViewModel.fetcher.checkedCount
        val hasSelection = checkedCount > 0

        editMenuController.run {
            setEnableAllMenu(hasSelection)
            setEnableMenu(EditMenuType.SHARE, hasSelection && checkedCount <= 2000)
        }
    }

    /**
     * A new DeletePhotoImageActionHelper is made per delete and performs the action on the
     * fetcher's checked items. Progress is shown first and hidden from onError or onComplete.
     */
    private fun doDelete() {
        showProgressDelayed(true)

        val activity = activity as BaseActivity
        val actionHelper: BaseFileActionHelper<PropStat> = DeletePhotoImageActionHelper(activity)
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onSuccess(item: PropStat) {
            }

            // Runs for each failed item. Known errors are reported by showErrorToastIfNotUnknown.
            // Unknown ones show a toast with the file name taken from href, so ".../photos/a.jpg"
            // gives "a.jpg", together with the error code.
            override fun onError(item: PropStat, errorCode: Int, errorMessage: String?) {
                hideProgress()
                when (showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode)) {
                    DialogType.UnknownError -> showShortToast(
                        getString(
                            R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(item.href),
                            errorCode,
                        ),
                    )
                    else -> { }
                }
            }

            // After the last item, the refresh result is set and the success and error counts are
            // shown in a snackbar. The selection is then cleared and published before the forced
            // reload, so the menu is disabled while the list reloads.
            override fun onComplete(successCount: Int, errorCount: Int) {
                setRefreshResult()
                hideProgress()
                DeleteSnackbarUtils.show(this@PlaceDetailFragment, binding.root, successCount, errorCount)

                placeDetailViewModel.fetcher.clearCheckedItems()
                editModeViewModel.onChangeCheckedCount.value = placeDetailViewModel.fetcher.checkedCount
                updateEditMenuState()
                placeDetailViewModel.forceRefresh(this@PlaceDetailFragment.activity as BaseActivity)
            }
        })
        actionHelper.performActions(placeDetailViewModel.fetcher.checkedItems)
    }

    private fun doShare() {
        // Sharing is blocked when the data limit is exceeded. Otherwise the checked items are
        // converted to PropStats and passed to the share sheet as a sparse parcelable array.
        if (SpaceUtils.isDataExceeded(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        val argumentsBundle = Bundle().apply {
            putSparseParcelableArray("argument_items_to_share",
                ModelConverter.toPropStats(placeDetailViewModel.fetcher.checkedItems))
        }

        ShareBottomSheetDialogFragment().apply {
            arguments = argumentsBundle
            // The sheet carries out the share itself. This observer only logs which target was
            // chosen.
            itemClickEvent.observe(this@PlaceDetailFragment.viewLifecycleOwner) {
                when (it) {
                    is ShareBottomSheetType.Blog -> Nds.event(ndsScreen, ndsCategory, "blog")
                    is ShareBottomSheetType.Mail -> Nds.event(ndsScreen, ndsCategory, "mail")
                    is ShareBottomSheetType.Cafe -> Nds.event(ndsScreen, ndsCategory, "cafe")
                    is ShareBottomSheetType.UrlShare -> Nds.event(ndsScreen, ndsCategory, "shareurl")
                    is ShareBottomSheetType.UrlRemove -> Nds.event(ndsScreen, ndsCategory, "cancelurl")
                    is ShareBottomSheetType.ShareAlbum -> Nds.event(ndsScreen, ndsCategory, "share_album")
                    is ShareBottomSheetType.OgqPhotoBook -> Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
                    is ShareBottomSheetType.External -> Nds.event(ndsScreen, ndsCategory, "app")
                    else -> { }
                }
            }
        }.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)

    }

    /**
     * Clears both the pull-to-refresh spinner and the progress dialog, because either one may be
     * showing.
     */
    private fun hideLoading() {
        binding.refreshLayout.isRefreshing = false
        hideProgress()
    }

    /**
     * position is an adapter position that includes headers; getFetcherPosition maps it to the
     * photo's index in the fetcher. In edit mode the photo's check state is toggled, the item is
     * rebound with a Unit payload, and the new count is published. Otherwise the viewer opens.
     */
    fun onItemClick(position: Int) {
        val fetcherPosition = placeAdapter.getFetcherPosition(position)

        if (placeAdapter.listMode == ListMode.EDIT) {
            Nds.event(ndsScreen, ndsCategory, "select")
            placeAdapter.fetcher.toggleChecked(fetcherPosition)
            // The header's date is updated from the same pair of positions so that its selection
            // reflects the toggled photo.
            placeAdapter.updateHeaderDate(position, fetcherPosition)
            placeAdapter.notifyItemChanged(position, Unit)
            editModeViewModel.onChangeCheckedCount.value = placeDetailViewModel.fetcher.checkedCount
            updateEditMenuState()
        } else {
            Nds.event(ndsScreen, ndsCategory, "tap")
            openPhotoViewer(fetcherPosition)
        }
    }

    private fun onItemLongClick(position: Int) {
        // A long press enters edit mode if needed, which lets the onEditMode observer switch the
        // adapter, and then starts drag selection from the pressed position.
        if (editModeViewModel.onEditMode.value != true) {
            editModeViewModel.onEditMode.value = true
        }
        dragSelectTouchListener.setIsActive(true, position)
    }

    /**
     * The start photo is set on the shared fetcher before launch. The intent passes the fetcher's
     * type, owner and share fields, with geoBox under "path". The viewer is launched through
     * refreshOnActivityResultLauncher, so its "refresh" result reloads this list.
     */
    private fun openPhotoViewer(position: Int) {
        if (SpaceUtils.isTaskBlockedSecondary(requireContext())) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        val fetcher = placeDetailViewModel.fetcher
        fetcher.setPhotoPosition(position)
        val intent = Intent(context, PhotoViewerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("item_type", fetcher.getType())
            putExtra("extraResourceKey", fetcher.getResourceKey())
            putExtra("path", fetcher.geoBox)
            putExtra("share_no", fetcher.getShareNo())
            putExtra("owner_id", fetcher.getOwnerId())
            putExtra("owner_idx", fetcher.getOwnerIdx())
            putExtra("owner_idc", fetcher.getOwnerIdc())
            putExtra("ownership", fetcher.getOwnership())
            putExtra("share_name", fetcher.getShareName())
        }
        refreshOnActivityResultLauncher.launch(intent)
    }

    /**
     * DownloadManager takes the whole fetcher. The callback hides the progress, opens the download
     * tab of the transfer screen and leaves edit mode, which also unchecks all photos.
     */
    private fun startDownload() {
        showProgressDelayed(true)
        val context = requireContext()
        DownloadManager.start(context, placeDetailViewModel.fetcher) {
            onDownloadStarted()
        }
    }

    private fun onDownloadStarted() {
        hideProgress()
        startActivity(TransferMainActivity.createIntent(requireContext(), TransferNavItem.DOWNLOAD))
        editModeViewModel.onEditMode.value = false
    }

    /**
     * The checked photos' resource numbers are passed to the album picker together with the
     * request values 98304 and 3030.
     */
    private fun openAlbumAddScreen() {
        AlbumAddImageActivity.startActivityForResult(
            activity as NDriveBaseActivity,
            98304,
            placeDetailViewModel.fetcher.checkedItems.collectResourceNos(),
            3030
        )
    }

    /**
     * Collects the resourceNo of every value in index order, which for a SparseArray is ascending
     * key order. An empty array gives an empty list.
     */
    private fun SparseArray<PropStat>.collectResourceNos(): ArrayList<Long> {
        val resourceNos = ArrayList<Long>()
        for (i in 0 until size()) {
            keyAt(i)
            resourceNos.add(valueAt(i).resourceNo)
        }
        return resourceNos
    }

    /**
     * The copy picker lists all folders, while the move picker is limited to the user's own
     * folders. Each picker reports back through its own launcher, not through requestCode.
     */
    private fun openFolderPicker(requestCode: Int) {
        if (requestCode == 3072) {
            val intent = FolderPickerActivity.createIntent(context, FolderPickerActivity.FolderType.ALL_FOLDER, FolderPickerActivity.UseType.COPY)
            copyFolderActivityLauncher.launch(intent)
        } else {
            val intent = FolderPickerActivity.createIntent(context, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE)
            moveFolderActivityLauncher.launch(intent)
        }
    }
}
