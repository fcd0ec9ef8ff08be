package com.naver.android.ndrive.ui.photo.album.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.common.support.utils.extensions.distinctUntilChanged
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.FaceAlbumListFragmentBinding
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DownloadFaceAlbumActionHelper
import com.naver.android.ndrive.helper.HidePersonActionHelper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity
import com.naver.android.ndrive.ui.photo.album.AlbumSortPopupWindow
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerInterface
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItem
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.photo.viewer.MoreBottomSheetDialogFragment
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.StringExtensions.toHtml
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import java.text.DecimalFormat
import okhttp3.internal.toLongOrDefault
import timber.log.Timber

class FaceAlbumListFragment : NDriveBaseFragment(), PhotoViewPagerItem {

    private val faceAlbumListViewModel by viewModels<FaceAlbumListViewModel>()
    private val filterCoverViewModel by viewModels<FilterCoverViewModel>()
    private val fileTaskViewModel by viewModels<FileTaskViewModel>()
    internal val adapter: FaceAlbumListAdapter by lazy {
        FaceAlbumListAdapter(requireContext())
    }
    private val editMenuController: EditMenuController by lazy {
        EditMenuController(binding.editModeLayout)
    }
    private val dragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.faceAlbumListView, DragSelectListener(this))
    }
    internal lateinit var binding: FaceAlbumListFragmentBinding
    private var actionbarController: OverlapActionbarController? = null
    private var photoViewPagerInterface: PhotoViewPagerInterface? = null
    private var filterAlbumInterface: FilterAlbumInterface? = null
    private var mainTabInterface: MainTabInterface? = null
    private var overwriteDialog: OverwriteConfirmDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FaceAlbumListFragmentBinding.inflate(inflater, container, false)

        // The parent interfaces must be resolved before the action bar controller, because the
        // controller is read from whichever host was found.
        initParentInterfaces()
        initActionbarController()

        return binding.root
    }

    private fun initActionbarController() {
        // A filter album host takes precedence; otherwise the action bar comes from the parent
        // view pager. It stays null when neither exists, and every use below is null-safe.
        actionbarController = if (filterAlbumInterface != null) {
            filterAlbumInterface?.actionbarController
        } else {
            photoViewPagerInterface?.actionbarController
        }
    }

    private fun initParentInterfaces() {
        // The activity is either a main tab host or a filter album host, never both. This choice
        // decides the title, the close button, the menus and whether edit mode is allowed.
        if (activity is MainTabInterface) {
            mainTabInterface = activity as MainTabInterface
        } else if (activity is FilterAlbumInterface) {
            filterAlbumInterface = activity as FilterAlbumInterface
        }
        // The sort view of the parent pager is hidden because this page shows its own sort
        // control.
        if (parentFragment is PhotoViewPagerInterface) {
            photoViewPagerInterface = parentFragment as PhotoViewPagerInterface
            photoViewPagerInterface?.setSortView(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.sortView.setOnClickListener {
            Nds.event(ndsScreen, "nor", "sort")
            showSortPopup()
        }
        // Filter album screens have no more-menu button. Edit mode is also blocked for them, so
        // setEditMode never shows it again.
        if (filterAlbumInterface != null) {
            binding.setting.visibility = View.GONE
        }
        binding.setting.setOnClickListener {
            Nds.event(ndsScreen, "nor", "people_more")
            showMoreMenu()
        }
        adapter.onItemClickEvent.observe(viewLifecycleOwner) { item ->
            if (adapter.isEditMode) {
                Nds.event(ndsScreen, "edit", "select")
                adapter.toggleChecked(item)
                updateEditUi()
            } else {
                if (filterAlbumInterface != null) {
                    Nds.event(filterAlbumInterface!!.ndsScreen, "nor", "people")
                } else {
                    Nds.event(ndsScreen, "nor", "tap")
                }
                openSearchResult(item)
            }
        }
        adapter.onItemLongClickEvent.observe(viewLifecycleOwner) { pair ->
            if (!adapter.isEditMode) {
                Nds.event(ndsScreen, "edit", "longpress")
                setEditMode(true)
            }
            // Drag-select starts from the long-pressed position, which is the pair's first value.
            dragSelectTouchListener.setIsActive(true, pair.first)
        }
        binding.faceAlbumListView.adapter = adapter
        binding.faceAlbumListView.addOnItemTouchListener(dragSelectTouchListener)
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.faceAlbumListView, ReactiveGridType.ALBUM)
        binding.fastScroller.apply {
            recyclerView = binding.faceAlbumListView
            hideBubble()
        }.also {
            binding.faceAlbumListView.addOnScrollListener(it.scrollListener)
        }

        showLoading()
    }

    override fun startSearchActivity(context: Context?) {
        super<PhotoViewPagerItem>.startSearchActivity(context)
    }

    override fun onResume() {
        super.onResume()

        // Only a visible host gets screen logging and action bar setup; a hidden parent fragment
        // skips both, but a filter album host always qualifies. The list is refreshed on every
        // resume for a logged-in user, whether or not it is visible.
        if (parentFragment != null && !parentFragment!!.isHidden || filterAlbumInterface != null) {
            if (photoViewPagerInterface != null) {
                Nds.site(ndsScreen)
                photoViewPagerInterface!!.setSortView(false)
                if (!adapter.isEditMode) {
                    setupNormalActionbar()
                }
            } else if (filterAlbumInterface != null) {
                setupNormalActionbar()
            }
        }
        if (isLoggedIn) {
            refresh()
        }
    }

    private fun showLoading() {
        binding.loadingProgress.visibility = View.VISIBLE
    }

    internal fun refresh() {
        // Sort choice is stored under the "person" key and defaults to COUNT. The sort view is
        // updated before the reload so its label matches the requested order.
        val savedSort = SortPreferences.getInstance(context).load("person", FileSortType.COUNT.toString())
        updateSortView(savedSort.sortTypeTag)
        faceAlbumListViewModel.refresh(savedSort.sortTypeTag)
    }

    private fun applySavedSort() {
        val savedSort = SortPreferences.getInstance(context).load("person", FileSortType.COUNT.toString())
        updateSortView(savedSort.sortTypeTag)
    }

    /**
     * An unknown tag falls back to the count label, matching the COUNT default used when loading
     * the preference.
     */
    private fun updateSortView(sortTypeTag: String) {
        val sortTitle = when (sortTypeTag) {
            FileSortType.COUNT.tag -> getString(R.string.sort_order_by_count_desc)
            FileSortType.SHOOTING_DATE.tag -> getString(R.string.sort_order_by_taken_desc)
            FileSortType.NAME.tag -> getString(R.string.sort_order_by_name_ascend)
            else -> ""
        }

        if (sortTitle.isEmpty()) {
            binding.sortView.setViewInfo(getString(R.string.sort_order_by_count_desc))
        } else {
            binding.sortView.setViewInfo(sortTitle)
        }
    }

    override val itemType: PhotoViewPagerItemType = PhotoViewPagerItemType.PEOPLE

    override fun onBackPressed(): Boolean {
        if (adapter.isEditMode) {
            setEditMode(false)
            return true
        }

        return super.onBackPressed()
    }

    internal fun setEditMode(enable: Boolean) {
        // Edit mode is not available when hosted by a filter album screen
        if (filterAlbumInterface != null) {
            return
        }

        adapter.isEditMode = enable
        adapter.notifyDataSetChanged()

        // While editing, pull-to-refresh and sort are disabled and the tabs and FAB are hidden, so
        // the list cannot reload or change under the selection.
        binding.refreshLayout.isEnabled = !enable
        binding.editModeLayout.root.visibility = if (enable) View.VISIBLE else View.GONE
        binding.setting.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.sortView.isEnabled = !enable

        setViewPagerTabVisible(!enable)
        setMainTabVisible(!enable)

        if (enable) {
            updateEditUi()
            addEditMenus()
        } else {
            setupNormalActionbar()
            // Selection is cleared only after the normal action bar is restored; checked items are
            // not kept once edit mode ends.
            adapter.clearChecked()
        }
    }

    private fun addEditMenus() {
        editMenuController.apply {
            addMenu(EditMenuType.MANAGE) {
                Nds.event(ndsScreen, "edit", "organize")
                showOrganizeMenu()
            }
            addMenu(EditMenuType.HIDE) {
                Nds.event(ndsScreen, "edit", "peoplehide")
                doHide()
            }
            addMenu(EditMenuType.MERGE) {
                Nds.event(ndsScreen, "edit", "peoplemerge")
                doMerge()
            }
            addMenu(EditMenuType.DOWNLOAD) {
                Nds.event(ndsScreen, "edit", "down")
                doDownload()
            }
        }
    }

    private fun setupNormalActionbar() {
        actionbarController?.listMode = ListMode.NORMAL
        val titleRes = if (filterAlbumInterface != null) R.string.people else R.string.photo

        actionbarController?.get()?.apply {
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE
            setTitle(getString(titleRes))
            setTitleExtra("")

            if (filterAlbumInterface != null) {
                setLeftButton(ActionbarMenuType.CLOSE) {
                    activity?.finish()
                }
            }
            if (mainTabInterface != null) {
                setProfileClickListener {
                    Nds.event(ndsScreen, "nor", "menuview")
                    mainTabInterface?.toggleDrawerMenu()
                }

                addMenuButton(ActionbarMenuType.SEARCH) {
                    Nds.event(ndsScreen, "nor", "search")
                    startSearchActivity(this@FaceAlbumListFragment.context)
                }
                addMenuButton(ActionbarMenuType.EDIT) {
                    Nds.event(ndsScreen, "nor", "edit")
                    setEditMode(true)
                    updateEditUi()
                }
            }
            listMode = ListMode.NORMAL
            val newBadgeType = mainTabInterface?.isNewBadge ?: NewBadgeType.NONE
            setNewBadge(newBadgeType)
        }
    }

    private fun setupEditActionbar() {
        actionbarController?.listMode = ListMode.EDIT
        actionbarController?.get()?.apply {
            clearMenuContainer()

            setLeftButton(ActionbarMenuType.CLOSE) {
                Nds.event(ndsScreen, "nor", "close")
                setEditMode(false)
            }
            listMode = ListMode.EDIT

            updateActionbarTitle()
        }
    }

    private fun setViewPagerTabVisible(visible: Boolean) {
        photoViewPagerInterface?.setVisibleViewPagerTabLayout(visible)
    }

    private fun setMainTabVisible(visible: Boolean) {
        mainTabInterface?.setVisibleMainTab(visible)

        if (parentFragment is FabContainer) {
            (parentFragment as FabContainer).fabController?.setVisible(visible)
        }
    }

    private fun showSortPopup() {
        val savedSort = SortPreferences.getInstance(context).load("person", FileSortType.COUNT.toString())

        AlbumSortPopupWindow.showPersonFilter(
            layoutInflater,
            binding.sortView,
            savedSort.sortTypeTag,
            object : AlbumSortPopupWindow.OnSortChangedListener {
                override fun onSortChanged(sortType: FileSortType, orderType: SortOrderType) {
                    super.onSortChanged(sortType, orderType)
                    SortPreferences.getInstance(context).save("person", sortType, orderType)
                    refresh()
                }
            },
            { applySavedSort() },
        )
    }

    internal fun doDownload() {
        // A blocked account stops the download before the network check or the selection check.
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        val context = requireContext()
        if (!SettingsUtils.isNetworkAvailable(context)) {
            val activity = requireActivity()
            // On a network retry the whole method runs again from the top, including the block
            // check and the checked-items check.
            SettingsUtils.showDeviceNetworkStatusDialog(activity, false, object : SettingsUtils.NetworkStatusCallback {
                override fun onCheckNetworkStatus() {
                    showProgressDelayed(true)
                    doDownload()
                }

                override fun onCancelDialog(alertDialog: AlertDialog?) {
                }
            })
            return
        }
        // The selection is copied so later changes to the adapter's checked set do not change the
        // list being processed.
        val checkedList = adapter.checkedItems.toList()
        if (checkedList.isEmpty()) {
            SnackbarUtils.make(binding.refreshLayout, R.string.no_picture).show()
            Timber.w(Throwable(), "checked list is empty. itemCount=%d", adapter.itemCount)
            return
        }

        showProgressDelayed(true)

        val activity = requireActivity() as BaseActivity
        val actionHelper: BaseFileActionHelper<FilterItem> = DownloadFaceAlbumActionHelper(activity).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<FilterItem> {
                override fun onSuccess(item: FilterItem) {
                }

                override fun onError(item: FilterItem, errorType: Int, errorMsg: String) {
                    val errorDialogType = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, errorType)
                    SnackbarUtils.make(binding.refreshLayout, errorDialogType.message).show()
                }

                override fun onComplete(successItemCount: Int, errorItemCount: Int) {
                    // The callback can arrive after the screen is gone; returning early avoids
                    // touching views or starting an activity on a dead host.
                    if (ActivityUtils.isFinishingOrDestroyed(this@FaceAlbumListFragment.activity)) {
                        return
                    }
                    hideProgress()
                    setEditMode(false)
                    // The transfer screen is opened on completion even when some items failed;
                    // those failures were already reported one by one through onError.
                    startActivity(TransferMainActivity.createIntent(requireContext(), TransferNavItem.DOWNLOAD))
                }
            })
        }
        actionHelper.performActions(checkedList)
    }

    private fun doHide() {
        val checkedList = adapter.checkedItems.toList()
        if (checkedList.isEmpty()) {
            SnackbarUtils.make(binding.refreshLayout, R.string.dialog_message_unknown_error).show()
            Timber.w(Throwable(), "checked list is empty. itemCount=%d", adapter.itemCount)
            return
        }

        val activity = activity as BaseActivity
        val actionHelper: BaseFileActionHelper<FilterItem> = HidePersonActionHelper(
            activity,
            lifecycleScope,
            true
        ).apply {
            setOnActionCallback(HideCallback(checkedList, this@FaceAlbumListFragment))
        }
        actionHelper.performActions(checkedList)
    }

    private fun doMerge() {
        val checkedList = adapter.checkedItems.toList()
        if (checkedList.isEmpty()) {
            SnackbarUtils.make(binding.refreshLayout, R.string.dialog_message_unknown_error).show()
            Timber.w(Throwable(), "checked list is empty. itemCount=%d", adapter.itemCount)
            return
        }

        // The result collector is started before the confirm dialog, so a result is not missed
        // once the merge starts.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            faceAlbumListViewModel.mergeResult.collect(MergeCollector(this@FaceAlbumListFragment))
        }
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.people_alert_merge)
            .setPositiveButton(
                R.string.bottom_file_menu_people_merge,
            ) { _, _ ->
                showLoading()
                // The list captured before the dialog is sent, not the adapter's selection at the
                // time of confirmation.
                faceAlbumListViewModel.mergePerson(checkedList)
            }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    private fun openHiddenFaceAlbums() {
        startActivity(Intent(activity, HiddenFaceAlbumListActivity::class.java))
    }

    internal fun showNetworkErrorEmptyView(@StringRes messageResId: Int) {
        binding.emptyView.apply {
            setError(messageResId)
            setOnButtonClickListener { refresh() }
        }.setVisibility(View.VISIBLE)
    }

    private fun showEmptyView() {
        binding.emptyView.apply {
            resetViews()
            setDrawable(R.drawable.no_images)
            setText(R.string.zeropage_people)
        }.visibility = View.VISIBLE
    }

    internal fun updateEditUi() {
        setupEditActionbar()
        updateEditMenuState()
    }

    private fun updateEditMenuState() {
        if (!adapter.isEditMode) {
            return
        }
        val count = adapter.checkedItems.size
        // Every edit menu needs at least one selected person, and merge needs at least two.
        editMenuController.setEnableAllMenu(count > 0)
        editMenuController.setEnableMenu(EditMenuType.MERGE, count > 1)
    }

    private fun updateActionbarTitle() {
        actionbarController?.get()?.apply {
            titleType = ActionbarTitleType.TITLE_EXTRA

            // With a selection the title shows the count in the extra slot; with none, a select
            // prompt is shown and the extra is cleared.
            val count = adapter.getCheckedCount()
            if (count > 0) {
                setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
                setTitleExtra(count.toString(), null)
            } else {
                setTitle(getString(R.string.people_select_title), null)
                setTitleExtra("")
            }
        }
    }

    private fun showOrganizeMenu() {
        val menu = OrganizeMenuBottomSheetDialogFragment()
        menu.setVisibleMenuList(
            listOf(
                BottomListMenuType.ADD_TO_ALBUM,
                BottomListMenuType.COPY_TO_FOLDER,
                BottomListMenuType.MOVE_TO_FOLDER,
            ),
        )
        menu.clickResult.observe(viewLifecycleOwner) { type: BottomListMenuType? ->
            if (type == null) return@observe
            when (type) {
                BottomListMenuType.ADD_TO_ALBUM -> {
                    Nds.event(ndsScreen, "edit", "album")
                    addCheckedToAlbum()
                }
                BottomListMenuType.COPY_TO_FOLDER -> {
                    Nds.event(ndsScreen, "edit", "copy")
                    startFolderPicker(3072)
                }
                BottomListMenuType.MOVE_TO_FOLDER -> {
                    Nds.event(ndsScreen, "edit", "move")
                    startFolderPicker(9326)
                }
                else -> {}
            }
        }

        // Organize uses the child manager while more-menu uses the parent manager; each observer
        // is tied to this view's lifecycle.
        menu.showDialog(childFragmentManager)
    }

    private fun showMoreMenu() {
        val menu = MoreBottomSheetDialogFragment()
        menu.setVisibleMenuList(listOf(BottomListMenuType.HIDDEN_PEOPLE))
        menu.clickResult.observe(viewLifecycleOwner) { type: BottomListMenuType ->
            if (type == BottomListMenuType.HIDDEN_PEOPLE) {
                Nds.event(ndsScreen, "edit", "showpeoplehide")
                openHiddenFaceAlbums()
            }
        }
        menu.showDialog(parentFragmentManager)
    }

    private fun startFolderPicker(requestCode: Int) {
        // Request code 3072 opens the picker in copy mode; any other code, in practice 9326, opens
        // it in move mode. The same codes pick doCopy or doMove in onActivityResult, so they must
        // stay in sync with it.
        val intent = if (requestCode == 3072) {
            FolderPickerActivity.createIntent(context, FolderPickerActivity.UseType.COPY)
        } else {
            FolderPickerActivity.createIntent(context, FolderPickerActivity.UseType.MOVE)
        }
        startActivityForResult(intent, requestCode)
    }

    private fun addCheckedToAlbum() {
        val checkedList = adapter.checkedItems.toList()
        if (checkedList.isEmpty()) {
            SnackbarUtils.make(binding.refreshLayout, R.string.dialog_message_unknown_error).show()
            Timber.w(Throwable(), "checked list is empty. itemCount=%d", adapter.itemCount)
            return
        }
        val filterItemCount = checkedList.sumOf { it.count }
        // The checked people's photo counts are summed, so three people with 900, 800 and 400
        // photos give 2100, which exceeds the 2000 limit and shows the max-count dialog instead of
        // opening the album picker.
        if (filterItemCount > 2000) {
            val commonDialog = CommonDialog.newInstance(DialogType.AlbumAddImageMaxCount)
            commonDialog.show(childFragmentManager, CommonDialog.TAG)
        } else {
            // Ids that do not parse as a number fall back to 0 and are then dropped. The photo
            // count passed along is still the full sum, so it can include people whose ids were
            // dropped.
            val faceIds = checkedList.map { it.value.toLongOrDefault(0L) }
                .filter { it != 0L }
                .toList()
            AlbumAddImageActivity.startActivityForResultWithPersonIds(
                this,
                536870912,
                faceIds,
                filterItemCount,
                3030,
                getPeopleNames(),
            )
        }
    }

    private fun getPeopleNames(): String {
        if (adapter.getCheckedCount() < 1) {
            return ""
        }

        // Names are ordered by photo count, largest first, and people without a description are
        // left out. For example, A(50), unnamed(40) and B(10) give "A, B".
        return adapter.checkedItems
            .sortedByDescending { it.count }
            .filter(FilterItem::isDescriptionNotEmpty)
            .map(FilterItem::description)
            .joinToString(", ")
    }

    private fun openSearchResult(item: FilterItem) {
        // Nothing is opened when no intent can be built. A filter album host is closed afterwards
        // either way, so picking a person ends that screen.
        PhotoSearchResultActivity.createIntent(requireContext(), item)?.let {
            startActivity(it)
        }
        if (filterAlbumInterface != null) {
            activity?.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each request code matches one launch from this fragment: 3030 for adding to an album,
        // 9326 for move and 3072 for copy. Edit mode ends only on RESULT_OK, so a cancelled picker
        // keeps the selection.
        when (requestCode) {
            3030 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setEditMode(false)
                }
            }
            9326 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The checked items are read here, before setEditMode(false) clears them;
                    // swapping these two calls would send an empty list.
                    doMove(data)
                    setEditMode(false)
                }
            }
            3072 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Same ordering rule as the move branch: copy must read the checked items
                    // before edit mode is left.
                    doCopy(data)
                    setEditMode(false)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun doCopy(intent: Intent) {
        fileTaskViewModel.doCopyFaceAlbumFiles(activity as BaseActivity, adapter.checkedItems.toList(), false, intent)
    }

    private fun doMove(intent: Intent) {
        fileTaskViewModel.doMoveFaceAlbumFiles(activity as BaseActivity, adapter.checkedItems.toList(), false, intent)
    }

    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        // The work-done signal can arrive after the fragment is detached; without a context the
        // reload is skipped.
        if (context == null) {
            return
        }

        showLoading()
        refresh()
    }

    private fun observeViewModels() {
        faceAlbumListViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (!loading) {
                binding.refreshLayout.isRefreshing = loading
                binding.loadingProgress.visibility = View.GONE
            }
        }

        viewLifecycleOwner.launchRepeatOnLifecycle {
            // Identical error codes arriving within 500 ms are collapsed, so a burst of the same
            // failure shows its handling only once.
            faceAlbumListViewModel.errorCode.distinctUntilChanged(500L)
                .collect(ErrorCodeCollector<Int>(this@FaceAlbumListFragment))
        }

        faceAlbumListViewModel.albumList.observe(viewLifecycleOwner) { albumList ->
            val countString = DecimalFormat("#,###").format(albumList.size)
            binding.totalCount.text = HtmlUtil.addFontColorHtmlTag(
                getString(R.string.people_count, countString),
                countString,
                ContextCompat.getColor(requireContext(), R.color.font_brand_color),
            ).toHtml()

            // The edit button is toggled only while this page is the current PEOPLE tab, or when
            // it is hosted by a filter album screen, so an off-screen page never changes another
            // tab's action bar.
            val isPeopleTab = photoViewPagerInterface?.getCurrentItemType() == PhotoViewPagerItemType.PEOPLE || filterAlbumInterface != null

            if (albumList.isEmpty()) {
                if (isPeopleTab) {
                    actionbarController?.get()?.enableMenuButton(ActionbarMenuType.EDIT, false)
                }
                binding.loadingProgress.visibility = View.GONE
                showEmptyView()
                binding.faceAlbumListView.visibility = View.GONE
                binding.sortView.visibility = View.GONE
            } else {
                if (isPeopleTab) {
                    actionbarController?.get()?.enableMenuButton(ActionbarMenuType.EDIT, true)
                }
                binding.emptyView.visibility = View.GONE
                binding.faceAlbumListView.visibility = View.VISIBLE
                binding.sortView.visibility = View.VISIBLE
                applySavedSort()
                adapter.items = albumList
                adapter.notifyDataSetChanged()
                filterCoverViewModel.requestFaceCovers(albumList)
                // A new observer is registered each time a non-empty list arrives; every cover
                // update then redraws the whole list.
                filterCoverViewModel.updateFaceCovers.observe(viewLifecycleOwner) {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        fileTaskViewModel.showShortToast.observe(viewLifecycleOwner) { message: String ->
            ToastUtils.toast(message, Toast.LENGTH_SHORT)
        }
        fileTaskViewModel.showErrorToast.observe(viewLifecycleOwner) { errorToastMessage: ErrorToastMessage ->
            val result = showErrorToastIfNotUnknown(errorToastMessage.serverType, errorToastMessage.errorCode)
            // A server-specific message is shown as a toast when one exists; a snackbar is used
            // only for unknown errors that carry their own text.
            if (result == DialogType.UnknownError) {
                errorToastMessage.unknownErrorString?.let {
                    SnackbarUtils.make(binding.refreshLayout, it).show()
                }
            }
        }
        fileTaskViewModel.showShortSnackbar.observe(viewLifecycleOwner) {
            SnackbarUtils.make(binding.refreshLayout, it).show()
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(viewLifecycleOwner) {
            SnackbarUtils.make(binding.refreshLayout, it)
                .setAction(R.string.viewfolder) { startActivity(fileTaskViewModel.makeTargetFolderIntent()) }
                .show()
        }
        fileTaskViewModel.showOverWrightDlg.observe(viewLifecycleOwner) {
            // The dialog is kept so onDialogClick can read its apply-to-all checkbox.
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                activity,
                fileTaskViewModel.protectedItems,
                fileTaskViewModel.duplicatedItems,
                it,
            )
        }
        fileTaskViewModel.showOverQuotaDlg.observe(viewLifecycleOwner) { needCheck ->
            val context = context
            if (context != null) {
                if (UserPreferences.getProduct(context).isUnder2TBUser) {
                    PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(context, childFragmentManager, ndsScreen)
                } else {
                    PlusUpgradeDialog.showOverSizeDialogFor10TBUser(context, childFragmentManager, ndsScreen)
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
        fileTaskViewModel.refresh.observe(viewLifecycleOwner) {
            refresh()
        }
    }

    override fun onDialogClick(type: DialogType?, buttonType: Int) {
        when (type) {
            // Positive overwrites the protected or duplicated items; any other button skips them.
            // The last flag tells copy (false) from move (true).
            DialogType.CopyOverwriteProtected -> if (buttonType == type.positiveBtn) {
                fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> if (buttonType == type.positiveBtn) {
                fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
            }
            DialogType.MoveOverwriteProtected -> if (buttonType == type.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> if (buttonType == type.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
            }
            else -> super.onDialogClick(type, buttonType)
        }
    }

    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            // Cancelling skips with apply-to-all forced true, so one cancel skips every remaining
            // conflict of that kind.
            DialogType.CopyOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
            -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            DialogType.MoveOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
            -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            else -> super.onDialogCancel(type)
        }
    }

    /**
     * Analytics screen name: the filter host's name when present, otherwise "People".
     */
    internal val ndsScreen: String
        get() = filterAlbumInterface?.ndsScreen ?: "People"

    companion object {
        fun newInstance(): FaceAlbumListFragment = FaceAlbumListFragment()
    }
}
