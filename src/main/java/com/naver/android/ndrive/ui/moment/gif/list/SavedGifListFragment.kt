/*
 * Shows the saved GIF items of the MOMENT_SAVE_GIF fetcher in a grid with pull-to-refresh, four
 * sort orders, an empty or error view, and an edit mode for acting on several selected items. Data
 * flows from the activity-scoped GifViewModel's fetcher into MyPhotoRecyclerViewAdapter. Load
 * results, errors, dialogs and progress come back as LiveData events observed against the view
 * lifecycle; these drive the empty view and publish the title and counts through the change*
 * LiveData fields. Mode requests go out through changeListMode, and onModeChange clears checks and
 * shows or hides the edit menu, whose actions read the fetcher's checked items. Copy and move run
 * through a folder picker and FileTaskViewModel, whose overwrite prompts return via onDialogClick
 * and onDialogCancel; hiding runs through HiddenPhotoViewModel flows.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FragmentAnimationGifListBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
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
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.my.MyPhotoRecyclerViewAdapter
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.mapToList
import com.naver.android.ndrive.utils.setAlphaEnabled
import com.naver.android.ndrive.utils.toList
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.nhn.android.ndrive.R

/**
 *  모먼트 > GIF 리스트
 */

class SavedGifListFragment : PhotoBaseFragment() {

    /**
     * Assigned in onCreateView. Every view-dependent lazy member below reads it, so none of them
     * may be touched before the layout is inflated.
     */
    lateinit var binding: FragmentAnimationGifListBinding

    /**
     * Mode requests for observers outside this fragment. In this class it is only written: by
     * setListMode, by the progress-hidden event and by FileTaskViewModel's refresh event.
     */
    val changeListMode = MutableLiveData<ListMode>()
    /**
     * Action bar title, card/count pair and total count. updateActionBar is the only method that
     * writes these three fields.
     */
    val changeTitle = MutableLiveData<String>()
    val changeCheckCount = MutableLiveData<Pair<Int, Boolean>>()
    val changeTotalCount = MutableLiveData<Int>()

    /**
     * Scoped to the host activity under a fixed key, so anything else in the same activity that
     * requests GifViewModel with that key gets this same instance. The cast throws if the fragment
     * is not attached to an AppCompatActivity on first access.
     */
    val viewModel by lazy {
        ViewModelProvider(activity as AppCompatActivity).get("2131363340", GifViewModel::class.java)
    }

    /**
     * Both are scoped to this fragment, unlike viewModel, so their state does not outlive it.
     */
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Created on first access with the fragment's current context. initRecyclerView is the first
     * place that attaches it to the list.
     */
    val adapter: MyPhotoRecyclerViewAdapter by lazy {
        MyPhotoRecyclerViewAdapter(context, false)
    }
    /**
     * Built from binding.recyclerView, so it must not be reached before onCreateView inflates the
     * layout. It is registered in initRecyclerView and armed by onLongClick2.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.recyclerView, SavedGifListFragmentDragSelectReceiver(this))
    }
    /**
     * Wraps the edit-mode bar from the binding. Menus are registered in setupEditMenu, and
     * updateShareMenuState changes their enabled state.
     */
    private val editMenuController: EditMenuController by lazy {
        EditMenuController(binding.photoEditModeLayout)
    }

    /**
     * Source of the red-dot flag that updateShareMenuState shows on the share menu.
     */
    private val newFeaturePrefs: NewFeaturePreferencesRepository by lazy {
        NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    }

    /**
     * Last overwrite dialog opened by the showOverWrightDlg observer. onDialogClick reads its
     * isAllChecked; if no dialog has been recorded, null is passed on.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Label shown on the sort filter for the current sort option. Three combinations have their
     * own strings; SHOOTING_DATE descending and any other combination fall through to the
     * taken-descending label. For example, UPLOAD_DATE with ASC gives sort_order_by_upload_asc.
     */
    private val sortLabel: String
        get() {
            val sortOption = viewModel.getSortOption(ItemFetchManager.ItemType.MOMENT_SAVE_GIF)
            val sortType = sortOption.sortType
            return when {
                sortType == FileSortType.SHOOTING_DATE && sortOption.orderType == SortOrderType.ASC -> getString(R.string.sort_order_by_taken_asc)
                sortType == FileSortType.UPLOAD_DATE && sortOption.orderType == SortOrderType.DESC -> getString(R.string.sort_order_by_upload_desc)
                sortType == FileSortType.UPLOAD_DATE && sortOption.orderType == SortOrderType.ASC -> getString(R.string.sort_order_by_upload_asc)
                else -> getString(R.string.sort_order_by_taken_desc)
            }
        }

    // region override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist first. initViewModel runs before initView, so the sort option is
        // set before initSortFilter reads sortLabel and before setupAdapterCallbacks starts the
        // first refresh.
        binding = FragmentAnimationGifListBinding.inflate(inflater, container, false)
        initViewModel()
        initView()
        initPhotoHideViewModel()
        return binding.root
    }

    override fun onModeChange(listMode: ListMode?) {
        // Skips the work when the fragment is detached, where binding and the activity-scoped view
        // model may not be usable.
        if (!isAdded) {
            return
        }
        // In edit mode the sort filter is dimmed, pull-to-refresh is turned off and the edit menu
        // bar is shown; normal mode reverses all three.
        if (listMode == ListMode.EDIT) {
            binding.sortFilter.setAlphaEnabled(false)
            binding.refreshLayout.isEnabled = false
            binding.photoEditModeLayout.root.visibility =  View.VISIBLE
        } else {
            binding.sortFilter.setAlphaEnabled(true)
            binding.refreshLayout.isEnabled = true
            binding.photoEditModeLayout.root.visibility =  View.GONE
        }
        // Checks are cleared on every mode switch in either direction, so a new edit session
        // always starts with nothing selected.
        viewModel.checkAll(ItemFetchManager.ItemType.MOMENT_SAVE_GIF, false)
        adapter.listMode = listMode
        adapter.notifyDataSetChanged()
        // Runs after the checks are cleared, so the menu state matches the emptied selection.
        updateShareMenuState()
    }

    override fun onSortButton() {
        with(binding) {
            // Marks the current option in the popup, then opens it shifted left by the filter's
            // own width.
            sortFilter.selectedListPopupWindow.setActiveItem(viewModel.getSortOption(ItemFetchManager.ItemType.MOMENT_SAVE_GIF))
            sortFilter.selectedListPopupWindow.showAsDropDown(sortFilter, -sortFilter.width, 0)
        }
        Nds.event(ndsScreen, ndsCategory, "sort")
    }

    override fun onDialogClick(dialogType: DialogType?, clickEvent: Int) {
        when (dialogType) {
            DialogType.ServerFileDeleteConfirm, DialogType.ServerBundlePhotoDeleteConfirm -> {
                // The delete confirmation opened by onDeleteSelectionClick comes back here; only
                // the positive button deletes.
                if (clickEvent == dialogType.positiveBtn) {
                    viewModel.deleteSavedGif(activity as BaseActivity?)
                }
            }
            DialogType.CopyOverwriteProtected -> {
                // 보호문서 확인 다이얼로그
                if (clickEvent == dialogType.positiveBtn) {
                    // The four overwrite cases differ only in copy versus move and in which set of
                    // items is handled, protected or duplicated. Positive overwrites that set; any
                    // other button skips it. The dialog's all-checked state is passed along, or
                    // null if no dialog was recorded.
                    fileTaskViewModel.apply { doCopyOverwrite(activity as BaseActivity, protectedItems, overwriteDialog?.isAllChecked) }
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, isMove = false)
                }
            }
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> {
                if (clickEvent == dialogType.positiveBtn) {
                    fileTaskViewModel.apply { doCopyOverwrite(activity as BaseActivity, duplicatedItems, overwriteDialog?.isAllChecked) }
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, isMove = false)
                }
            }
            DialogType.MoveOverwriteProtected -> {
                // 보호문서 확인 다이얼로그
                if (clickEvent == dialogType.positiveBtn) {
                    fileTaskViewModel.apply { doMoveOverwrite(activity as BaseActivity, null, protectedItems, overwriteDialog?.isAllChecked) }
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, isMove = true)
                }
            }
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> {
                if (clickEvent == dialogType.positiveBtn) {
                    fileTaskViewModel.apply { doMoveOverwrite(activity as BaseActivity, null, duplicatedItems, overwriteDialog?.isAllChecked) }
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, isMove = true)
                }
            }
            else -> super.onDialogClick(dialogType, clickEvent)
        }
    }

    override fun onDialogCancel(dialogType: DialogType?) {
        when (dialogType) {
            // Cancelling an overwrite prompt skips the same item set with isOther = true and no
            // all-checked value.
            DialogType.CopyOverwriteProtected -> {
                // 보호문서 확인 다이얼로그에서 다른 이름으로... 혹은 건너뛰기 선택
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, isOther = true, isMove = false)
            }
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> {
                // 중복확인 다이얼로그에서 다른 이름으로... 혹은 건너뛰기 선택
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, isOther = true, isMove = false)
            }
            DialogType.MoveOverwriteProtected -> {
                // 보호문서 확인 다이얼로그에서 다른 이름으로... 혹은 건너뛰기 선택
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, isOther = true, isMove = true)
            }
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> {
                // 중복확인 다이얼로그에서 다른 이름으로... 혹은 건너뛰기 선택
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, isOther = true, isMove = true)
            }
            else -> super.onDialogCancel(dialogType)
        }
    }

    override fun getTimeline(): Timeline {
        return Timeline.PHOTO_DAILY
    }

    override fun getNdsScreen(): String {
        return "Animation"
    }

    override fun getItemCount(): Int {
        return adapter.itemCount
    }

    override fun getNdsCategory(): String {
        // Falls back to "nor_uploaded" while detached or while the activity is finishing.
        // Otherwise the category is derived from the adapter mode ("edit" or "nor_uploaded") and
        // also stored on the view model.
        return if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) {
            "nor_uploaded"
        } else {
            viewModel.ndsCategory = if (adapter.listMode == ListMode.EDIT) "edit" else "nor_uploaded"
            viewModel.ndsCategory
        }
    }

    override fun onCheckAll(isCheckedAll: Boolean) {
        // The result arrives asynchronously through the fetchAndCheckAllDone observer, which
        // refreshes the list only when the count is above zero.
        Nds.event(ndsScreen, ndsCategory, if (isCheckedAll) "selall" else "deselect")
        viewModel.checkAllAfterFetchAll(activity as BaseActivity?, isCheckedAll)
    }
    // endregion

    // region private function
    private fun updateEmptyView(itemCount: Int) {
        // Called with the item count from a successful load.
        binding.apply {
            // With zero items, the empty view is rebuilt with an upload button and the list, fast
            // scroller and sort filter are hidden.
            if (itemCount == 0) {
                emptyView.resetViews()
                emptyView.setDrawable(R.drawable.no_images)
                emptyView.setText(R.string.no_picture)
                emptyView.setButton(R.string.upload_empty_button)
                emptyView.setOnButtonClickListener { showUploadBottomSheet() }

                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                fastScrollView.visibility = View.GONE
                sortFilter.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                fastScrollView.visibility = View.VISIBLE
                sortFilter.visibility = View.VISIBLE
                // With items, all four views swap back and the adapter's header list is reset.
                adapter.resetHeaderList()
            }
        }
    }

    private fun showNetworkErrorEmptyView(errorCode: Int) {
        // Only called when the adapter has no items, so a failed refresh over an existing list
        // keeps that list on screen.
        val emptyView = binding.emptyView
        // -1: 알 수 없는 오류, 90006: 네트워크 오류, 그 외에는 빈 화면을 숨김
        when (errorCode) {
            -1 -> emptyView.setUnknownError()
            90006 -> emptyView.setNetworkError()
            else -> {
                emptyView.visibility = View.GONE
                return
            }
        }
        // Reached only for the two recognised codes; the retry button reloads without the
        // pull-to-refresh spinner.
        emptyView.setOnButtonClickListener { onRetryClick() }
        emptyView.visibility = View.VISIBLE
    }

    private fun updateShareMenuState() {
        // All edit menus follow whether anything is checked. Share is then set separately, inside
        // a coroutine, after the red-dot flag has been read.
        val selectCount = viewModel.getCheckedCount(ItemFetchManager.ItemType.MOMENT_SAVE_GIF)
        val hasSelection = selectCount > 0
        editMenuController.setEnableAllMenu(hasSelection)
        lifecycleScope.launch {
            // Takes only the current value of the flow, not later changes.
            val hasPhotoBookNewBadge = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            // 공유는 1개 이상 2000개 이하 선택 시에만 가능
            val enable = selectCount in 1..2000
            editMenuController.setEnableMenu(EditMenuType.SHARE, enable)
            // The red dot appears only while share is enabled. For example, 2001 checked items
            // leave the other menus enabled but share disabled and without a dot.
            editMenuController.showNewRedDot(EditMenuType.SHARE, hasPhotoBookNewBadge && enable)
        }
    }

    private fun onPlaySelectionResult(clickResult: BottomListMenuType?) {
        // Every result, including null, returns the list to normal mode.
        setListMode(ListMode.NORMAL)
    }

    private fun setListMode(listMode: ListMode) {
        // Only publishes the request; the adapter mode and edit bar change in onModeChange.
        changeListMode.value = listMode
    }
    // endregion

    //region initView
    private fun initRecyclerView() {
        binding.refreshLayout.apply {
            // A pull reloads from the server and jumps to the top.
            setOnRefreshListener { refreshAndScrollToTop() }
            isEnabled = true
        }

        binding.recyclerView.apply {
            adapter = this@SavedGifListFragment.adapter
            // Uses the adapter's column count and span rules from createLayoutManager.
            layoutManager = createLayoutManager()
            addOnScrollListener(binding.fastScrollView.scrollListener)
            // Drag-select stays idle until onLongClick2 activates it at the pressed position.
            addOnItemTouchListener(dragSelectTouchListener)
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(this, ReactiveGridType.PHOTO_DEFAULT)
        }

        binding.fastScrollView.apply {
            // The fast scroller follows this list through the scroll listener added above.
            recyclerView = binding.recyclerView
            hideBubble()
        }
        setupAdapterCallbacks()
    }

    private fun setupAdapterCallbacks() {
        // Starts the first load with the spinner showing; results arrive through the
        // repositoryLoadData* observers.
        refreshWithProgress()
        adapter.screenName = ndsScreen
        // The adapter reads the same fetcher that the view model uses for checks, counts and
        // actions, so positions and checks agree.
        adapter.setItemFetcher(viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF))
        adapter.onItemClickListener = object : RecyclerItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                onItemClickAction(position)
            }

            override fun onItemLongClick(view: View, position: Int): Boolean {
                // onLongClick2 always returns true, so the long press is consumed.
                return onLongClick2(position)
            }
        }
        adapter.onGroupButtonClickListener = object : OnGroupButtonClickListener {
            // A group check can change many items at once, so the action bar and the whole list
            // are refreshed.
            override fun onGroupCheckButtonClick() {
                updateActionBarState()
                adapter.notifyDataSetChanged()
            }

            override fun onGroupUploadButtonClick() {}
        }
    }

    private fun refreshAndScrollToTop() {
        refresh()
        binding.recyclerView.scrollToPosition(0)
    }

    private fun initSortFilter() {
        binding.sortFilter.apply {
            // Set after initViewModel, so the label reflects the option chosen there.
            setViewInfo(sortLabel)
            // The four entries match the four cases of sortLabel. Each handler logs an event and
            // then calls applySortOption.
            addItem(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC), getString(R.string.sort_order_by_taken_desc)) { onSortCreateDescClick() }
            addItem(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC), getString(R.string.sort_order_by_taken_asc)) { onSortCreateAscClick() }
            addItem(SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC), getString(R.string.sort_order_by_upload_desc)) { onSortUploadDescClick() }
            addItem(SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC), getString(R.string.sort_order_by_upload_asc)) { onSortUploadAscClick() }
            setOnClickListener { onSortFilterClick() }
        }
    }

    private fun initViewModel() {
        viewModel.apply {
            ndsScreen = this@SavedGifListFragment.ndsScreen
            ndsCategory = this@SavedGifListFragment.ndsCategory
            // Sort option for this fetcher type, passed with SORT_KEY and UPLOAD_DATE descending.
            setSortOption(context, ItemFetchManager.ItemType.MOMENT_SAVE_GIF, SORT_KEY, FileSortType.UPLOAD_DATE, SortOrderType.DESC)
            initViewModel(activity as NDriveBaseActivity, viewLifecycleOwner)
            // All observers are bound to viewLifecycleOwner and act only when contentIfNotHandled
            // yields a value.
            repositoryLoadDataSuccess.observe(viewLifecycleOwner) {
                it?.contentIfNotHandled?.also { itemCount ->
                    binding.refreshLayout.isRefreshing = false
                    updateEmptyView(itemCount)
                    updateActionBarState()
                }
            }
            repositoryLoadDataError.observe(viewLifecycleOwner) {
                // Stops the spinner and shows an error toast; the empty view is switched to an
                // error state only when nothing is loaded.
                it?.contentIfNotHandled?.also { (errorCode, _) ->
                    binding.refreshLayout.isRefreshing = false
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                    if (adapter.itemCount <= 0) {
                        showNetworkErrorEmptyView(errorCode)
                    }
                }
            }
            showInfoDialog.observe(viewLifecycleOwner) {
                it?.contentIfNotHandled?.also { dialogType -> showDialog(dialogType) }
            }
            showProgressDialog.observe(viewLifecycleOwner) {
                it?.contentIfNotHandled?.also { isShow ->
                    if (isShow) {
                        showProgressDelayed(true)
                    } else {
                        hideProgress()
                        // Hiding the view model's progress also returns the list to normal mode,
                        // which happens after an action such as delete completes.
                        changeListMode.value = ListMode.NORMAL
                    }
                }
            }
            // Answer to onCheckAll's fetch-and-check; a count of zero leaves the screen as it is.
            fetchAndCheckAllDone.observe(viewLifecycleOwner) {
                it?.contentIfNotHandled?.also { count ->
                    if (count > 0) {
                        updateActionBarState()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            notifyUpdateList.observe(viewLifecycleOwner) {
                if (it?.contentIfNotHandled != null) {
                    updateActionBarState()
                    adapter.notifyDataSetChanged()
                }
            }
            // Result pair from deleteSavedGif, shown as a snackbar over the list.
            deleteResult.observe(viewLifecycleOwner) {
                it?.contentIfNotHandled?.also { result ->
                    DeleteSnackbarUtils.show(this@SavedGifListFragment, binding.recyclerView, result.first, result.second)
                }
            }
        }

        fileTaskViewModel.apply {
            showShortToast.observe(viewLifecycleOwner) { ToastUtils.toast(it, Toast.LENGTH_SHORT) }
            showErrorToast.observe(viewLifecycleOwner) {
                // A snackbar is added only when the helper reports UnknownError and an error text
                // is present.
                if (showErrorToastIfNotUnknown(it.serverType, it.errorCode) == DialogType.UnknownError) {
                    it.unknownErrorString?.also { errorText -> SnackbarUtils.make(binding.recyclerView, errorText).show() }
                }
            }
            showShortSnackbar.observe(viewLifecycleOwner) { SnackbarUtils.make(binding.recyclerView, it!!).show() }
            showMoveResultSnackbar.observe(viewLifecycleOwner) {
                // The snackbar action opens the destination folder of the move.
                SnackbarUtils.make(binding.recyclerView, it!!).setAction(R.string.viewfolder) { startActivity(makeTargetFolderIntent()) }.show()
            }
            // Keeps the dialog so that onDialogClick can read its all-checked state.
            showOverWrightDlg.observe(viewLifecycleOwner) { isMove ->
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(activity, fileTaskViewModel.protectedItems, fileTaskViewModel.duplicatedItems, isMove!!)
            }
            showOverQuotaDlg.observe(viewLifecycleOwner) {
                context?.also { context ->
                    if (UserPreferences.getProduct(context).isUnder2TBUser()) {
                        PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(context, childFragmentManager, this@SavedGifListFragment.ndsScreen)
                    } else {
                        PlusUpgradeDialog.showOverSizeDialogFor10TBUser(context, childFragmentManager, this@SavedGifListFragment.ndsScreen)
                    }
                }
            }
            progressVisible.observe(viewLifecycleOwner) {
                if (it) showProgressDelayed(true) else hideProgress()
            }
            // After a file task asks for a refresh, edit mode is left before the list reloads.
            refresh.observe(viewLifecycleOwner) {
                changeListMode.value = ListMode.NORMAL
                this@SavedGifListFragment.refresh()
            }
        }
    }

    private fun initPhotoHideViewModel() {
        // These collectors run in lifecycleScope, tied to the fragment rather than its view;
        // launchIn(this) makes each one a child of this launch.
        lifecycleScope.launch {
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull().onEach {
                // A message is shown only when the second part of the success value is non-empty.
                hidePhotoSuccessHandler(this@SavedGifListFragment, it.second.isNotEmpty())
            }.launchIn(this)
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull().onEach {
                photoHideError(it)
            }.launchIn(this)
            hiddenPhotoViewModel.onSetHiddenPhotoError.onEach {
                photoHideMessage(it)
            }.launchIn(this)
        }
    }

    private fun initView() {
        // Recycler setup comes first because it attaches the adapter and starts the first load;
        // the edit menu is registered last.
        initRecyclerView()
        initSortFilter()
        setupEditMenu()
    }
    // endregion

    private fun createLayoutManager(): GridLayoutManager {
        // Column count comes from the adapter's timeline. With 4 columns, a type-1 item takes all
        // 4 spans, and four type-2 items fill one row.
        return AsyncGridLayoutManager(context, adapter.timeline.column).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // 뷰 타입 1은 한 줄 전체, 2는 한 칸을 차지
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        1 -> spanCount
                        2 -> 1
                        else -> -1
                    }
                }
            }
        }
    }

    fun onItemClickAction(position: Int) {
        // Adapter positions are translated to fetcher positions; the view model works only with
        // fetcher positions.
        val fetcherPosition = adapter.getFetcherPosition(position)
        if (adapter.listMode == ListMode.EDIT) {
            viewModel.toggleChecked(ItemFetchManager.ItemType.MOMENT_SAVE_GIF, fetcherPosition)
            // The Unit payload asks for a partial rebind of just this cell instead of a full
            // redraw.
            adapter.notifyItemChanged(position, Unit)
            updateActionBarState()
            Nds.event(ndsScreen, ndsCategory, "select")
            return
        }
        // In normal mode a tap opens the viewer at the item's fetcher position.
        viewModel.startPhotoViewerActivity(context, fetcherPosition)
        Nds.event(ndsScreen, ndsCategory, "tap")
    }

    private fun onLongClick2(position: Int): Boolean {
        // Only a long press in normal mode requests edit mode. Drag-select starts from the pressed
        // position in either mode.
        if (adapter.listMode.isNormalMode) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            setListMode(ListMode.EDIT)
        }
        dragSelectTouchListener.setIsActive(true, position)
        return true
    }

    private fun updateActionBar() {
        val checkedCount = viewModel.getCheckedCount(ItemFetchManager.ItemType.MOMENT_SAVE_GIF)
        val isAllChecked = viewModel.isAllChecked(ItemFetchManager.ItemType.MOMENT_SAVE_GIF)
        // Normal mode uses the screen title. Edit mode uses the counted title when at least one
        // item is checked; for example, 3 checked gives the count title and a pair of (3, false)
        // unless every item is checked.
        val title = if (adapter.listMode.isNormalMode) {
            getString(R.string.moment_animation_empty_title)
        } else if (checkedCount > 0) {
            getString(R.string.photo_gnb_edit_title_with_count)
        } else {
            getString(R.string.photo_gnb_edit_title)
        }
        changeTitle.value = title
        changeCheckCount.value = Pair(checkedCount, isAllChecked)
        // The total is taken from the fetcher, not from the adapter's item count.
        changeTotalCount.value = viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).getItemCount()
    }

    private fun updateActionBarState() {
        // Text and counts update first, then menu enablement, which depends on the same checked
        // count.
        updateActionBar()
        updateShareMenuState()
    }

    private fun refresh() {
        // Reloads this fetcher type using SORT_KEY. Completion is reported through the
        // repositoryLoadData* observers.
        viewModel.refreshData(activity as BaseActivity?, ItemFetchManager.ItemType.MOMENT_SAVE_GIF, SORT_KEY)
    }

    private fun refreshWithProgress() {
        // Posting the spinner flag defers it until the layout can show it. The load observers turn
        // it off again on success or error.
        binding.refreshLayout.post { binding.refreshLayout.isRefreshing = true }
        refresh()
    }

    private fun onRetryClick() {
        // Retry from the error view reloads without the spinner.
        refresh()
    }

    // region Sort click
    private fun onSortCreateDescClick() {
        Nds.event(ndsScreen, ndsCategory, "sort_create")
        applySortOption(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
    }

    private fun onSortCreateAscClick() {
        Nds.event(ndsScreen, ndsCategory, "sort_create_asc")
        applySortOption(FileSortType.SHOOTING_DATE, SortOrderType.ASC)
    }

    private fun onSortUploadDescClick() {
        Nds.event(ndsScreen, ndsCategory, "sort_upload")
        applySortOption(FileSortType.UPLOAD_DATE, SortOrderType.DESC)
    }

    private fun onSortUploadAscClick() {
        Nds.event(ndsScreen, ndsCategory, "sort_upload_asc")
        applySortOption(FileSortType.UPLOAD_DATE, SortOrderType.ASC)
    }

    private fun onSortFilterClick() {
        onSortButton()
    }

    private fun applySortOption(sortType: FileSortType, orderType: SortOrderType) {
        // Stores the new option first, then scrolls to the top and reloads with the spinner, so
        // the list restarts in the new order.
        viewModel.setSortOption(context, ItemFetchManager.ItemType.MOMENT_SAVE_GIF, SORT_KEY, sortType, orderType)
        binding.recyclerView.scrollToPosition(0)
        refreshWithProgress()
    }
    // endregion

    //region Organize Photo
    private fun onDeleteSelectionClick() {
        Nds.event(ndsScreen, ndsCategory, "delselection")
        // Opens a confirmation only; the delete itself runs when onDialogClick receives the
        // positive button.
        viewModel.showDeleteSavedGifConfirmDialog(activity as BaseActivity)
    }

    private fun onDownloadClick() {
        Nds.event(ndsScreen, ndsCategory, "down")
        viewModel.checkMobileNetworkAndDoDownload(requireActivity())
    }

    private fun showPlaySelection() {
        // The play-selection sheet receives the same fetcher, so it can see the current checks.
        // Any result returns the list to normal mode.
        PlaySelectionBottomSheetDialogFragment(ndsScreen).apply {
            setItemFetcher(this@SavedGifListFragment.viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF))
            clickResult.observe(this@SavedGifListFragment.viewLifecycleOwner) {
                onPlaySelectionResult(it)
            }
            showDialog(this@SavedGifListFragment.childFragmentManager)
        }
    }

    private fun doShare() {
        // 용량 초과 시 작업 제한 안내
        if (SpaceUtils.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }

        // Checked items are converted into the sparse parcelable array that the share sheet reads
        // from its arguments.
        val checkedItems = ModelConverter.toPropStats(viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).checkedItems)
        val bundle = Bundle()
        val shareItems = checkedItems
        bundle.putSparseParcelableArray("argument_items_to_share", shareItems)
        val listener = ShareBottomSheetDialogFragment().apply {
            arguments = bundle
            // Share-type clicks are only logged in onShareTypeClick.
            itemClickEvent.observe(this@SavedGifListFragment.viewLifecycleOwner) {
                onShareTypeClick(it)
            }
        }
        // doShare is started through the view lifecycle helper before the sheet is shown.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            listener.doShare(this@SavedGifListFragment)
        }
        listener.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun setupEditMenu() {
        // Registers the five edit-bar actions. SHARE is also the menu that updateShareMenuState
        // enables separately.
        editMenuController.apply {
            addMenu(EditMenuType.SHARE) { onShareClick() }
            addMenu(EditMenuType.MANAGE) { onOrganizeClick() }
            addMenu(EditMenuType.PLAY_SELECTION) { showPlaySelection() }
            addMenu(EditMenuType.DOWNLOAD) { onDownloadClick() }
            addMenu(EditMenuType.DELETE) { onDeleteSelectionClick() }
        }
    }

    //NDS 태깅
    private fun onShareClick() {
        Nds.event(ndsScreen, ndsCategory, "share")
        doShare()
    }

    private fun onOrganizeClick() {
        Nds.event(ndsScreen, ndsCategory, "organize")
        OrganizeMenuBottomSheetDialogFragment().apply {
            // Only these four organize entries are made visible. A click on any of them comes back
            // through onOrganizeMenuClick.
            val menuList = listOf(
                    BottomListMenuType.ADD_TO_ALBUM,
                    BottomListMenuType.COPY_TO_FOLDER,
                    BottomListMenuType.MOVE_TO_FOLDER,
                    BottomListMenuType.HIDE_PHOTO
            )
            setVisibleMenuList(menuList)
            clickResult.observe(this@SavedGifListFragment.viewLifecycleOwner) {
                onOrganizeMenuClick(it)
            }
            show(this@SavedGifListFragment.childFragmentManager, "javaClass")
        }
    }

    private fun onOrganizeMenuClick(type: BottomListMenuType?) {
        // A null or unlisted type does nothing.
        when (type) {
            BottomListMenuType.ADD_TO_ALBUM -> {
                Nds.event(ndsScreen, ndsCategory, "album")
                viewModel.addToAlbum(this)
            }

            BottomListMenuType.COPY_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                // Copy and move open a folder picker; the work runs in onActivityResult after a
                // destination is chosen.
                startFolderPicker(COPY_REQUEST_CODE)
            }

            BottomListMenuType.MOVE_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                startFolderPicker(MOVE_REQUEST_CODE)
            }
            BottomListMenuType.HIDE_PHOTO -> {
                hiddenPhotoViewModel.removeHidePhotoRedDot()
                // Every checked item must be a MyPhoto, or the cast throws. Only file indexes are
                // passed on.
                val list = viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).checkedItems.toList()
                        .map { it as MyPhoto }
                        .map { it.fileIdx }
                showHidePhotoConfirm(list)
            }
            else -> {}
        }
    }

    private fun showHidePhotoConfirm(fileIdxList: List<Long>? = null) {
        // A null or empty list returns without any dialog.
        if (fileIdxList.isNullOrEmpty()) return
        // 한 번에 숨길 수 있는 개수(100개) 초과
        if (fileIdxList.size > 100) {
            // For example, 150 selected items open the limit dialog and nothing is hidden, while
            // exactly 100 still reach the confirmation.
            showDialog(DialogType.HidePhotoExceedMaxCount)
        } else {
            HiddenDialogs.showHidePhotoAlertDialog(
                    requireContext(),
                    fileIdxList.size.toString()
            ) {
                // The progress shown here is hidden in hidePhotoSuccessHandler.
                MessageProgress.show(childFragmentManager, R.string.dialog_progress_hide)
                hiddenPhotoViewModel.hidePhoto(fileIdxList)
            }
        }
    }

    private fun onShareTypeClick(type: ShareBottomSheetType?) {
        // Only logs which share type was picked; null and any type not listed are logged as "app".
        Nds.event(
                ndsScreen, ndsCategory,
                when (type) {
                    is ShareBottomSheetType.Blog -> "blog"
                    is ShareBottomSheetType.Mail -> "mail"
                    is ShareBottomSheetType.Cafe -> "cafe"
                    is ShareBottomSheetType.UrlShare -> "shareurl"
                    is ShareBottomSheetType.UrlRemove -> "cancelurl"
                    is ShareBottomSheetType.ShareAlbum -> "share_album"
                    is ShareBottomSheetType.OgqPhotoBook -> "share_OGQphotobook"
                    else -> "app"
                }
        )

    }
    //endregion

    //region Start for Result

    private fun startFolderPicker(requestCode: Int) {
        // Copy may target any folder. Any other request code opens a picker limited to the user's
        // own folders, for a move.
        val intent = if (requestCode == COPY_REQUEST_CODE) {
            FolderPickerActivity.createIntent(activity, FolderPickerActivity.FolderType.ALL_FOLDER, FolderPickerActivity.UseType.COPY)
        } else {
            FolderPickerActivity.createIntent(activity, FolderPickerActivity.FolderType.ONLY_MY_FOLDER, FolderPickerActivity.UseType.MOVE)
        }
        // The request code distinguishes the result in onActivityResult.
        startActivityForResult(intent, requestCode)
    }

    private fun onCopyResult(data: Intent?) {
        val checkedItems = viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).checkedItems
        // Reads the checked items at the moment the result arrives and passes the picker's result
        // intent to the copy task.
        val fromList = checkedItems.mapToList { ModelConverter.toPropStat(it) }
        fileTaskViewModel.doCopy(activity as BaseActivity, fromList, false, data)
    }

    private fun onMoveResult(data: Intent?) {
        val checkedItems = viewModel.getFetcher(ItemFetchManager.ItemType.MOMENT_SAVE_GIF).checkedItems
        val fromList = checkedItems.mapToList { ModelConverter.toPropStat(it) }
        // Same as the copy path, but runs a move.
        fileTaskViewModel.doMove(activity as BaseActivity, null, fromList, false, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Whether to return to normal mode is decided from the request and result codes before
        // dispatching.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            setListMode(ListMode.NORMAL)
        }

        when (requestCode) {
            // A result other than RESULT_OK for either picker is ignored; other request codes go
            // to the superclass.
            MOVE_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) onMoveResult(data)
            COPY_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) onCopyResult(data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
    // endregion

    // region HIDE PHOTO
    // 숨김 이미지로 이동 Observer
    private fun hidePhotoSuccessHandler(context: SavedGifListFragment, isShowMessage: Boolean?) {
        // If the fragment is not resumed, it returns without hiding the progress or showing a
        // message.
        if (context.lifecycle.currentState != Lifecycle.State.RESUMED) return
        MessageProgress.hide()
        // The snackbar and the reload happen only when isShowMessage is true.
        if (isShowMessage != true) return
        SnackbarUtils.make(binding.recyclerView, getString(R.string.hide_photo_success)).show()
        context.refresh()
    }

    // endregion

    companion object {
        /**
         * Used both when setting the sort option and when refreshing, so both calls refer to the
         * same sort settings.
         */
        private const val SORT_KEY = "nor_uploaded"
        /**
         * Request codes that tell the copy and move folder-picker results apart.
         */
        private const val COPY_REQUEST_CODE = 3072
        private const val MOVE_REQUEST_CODE = 9326
    }
}
