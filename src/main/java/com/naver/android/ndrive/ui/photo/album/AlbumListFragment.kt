/*
 * Shows a grid of albums loaded by a MyAlbumItemFetcher, with shortcut tiles above it that open
 * type-specific album screens, and switches between a normal mode and an edit mode for
 * multi-selection. Data flows from the fetcher, which the ItemFetchManager singleton keeps, into
 * MyAlbumListAdapter, whose click events come back here to open, select, rename, share, download,
 * delete, copy, move or re-cover albums. Selection lives in the fetcher's checked state, so
 * actions started from a menu first mark an album checked and later read it back through
 * getCheckedList when a picker or cover activity returns. Mode changes pass through
 * changeListMode, which updates the action bar, edit menu, tabs and pull-to-refresh together. Copy
 * and move conflicts are settled through FileTaskViewModel and the overwrite dialog callbacks.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.common.support.utils.extensions.distinctUntilChanged
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.AlbumListFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.MyAlbumItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteAlbumActionHelper
import com.naver.android.ndrive.helper.DownloadAlbumActionHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.BaseActivity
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
import com.naver.android.ndrive.ui.moment.gif.data.GifListTabType
import com.naver.android.ndrive.ui.moment.gif.list.GifListActivity
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerInterface
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItem
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils

class AlbumListFragment : PhotoBaseFragment(), PhotoViewPagerItem {
    /**
     * Set in onCreateView; every member that touches views assumes it is already inflated.
     */
    private lateinit var binding: AlbumListFragmentBinding

    val viewModel: AlbumListViewModel by viewModels()
    val fileTaskViewModel: FileTaskViewModel by viewModels()
    /**
     * Holds the last overwrite dialog shown for a copy or move conflict, so onDialogClick can read
     * its all-checked state.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Taken from the parent pager in initActionbarController; it stays null when the parent is not
     * a PhotoViewPagerInterface, and every use goes through safe calls.
     */
    private var actionbarController: OverlapActionbarController? = null

    private var mainTabInterface: MainTabInterface? = null
    private var photoViewPagerInterface: PhotoViewPagerInterface? = null

    /**
     * Created in setupAdapterAndFetcher during onViewCreated; getItemCount checks isInitialized
     * because a count may be requested before that.
     */
    lateinit var myAlbumListAdapter: MyAlbumListAdapter

    /**
     * Lazy so it is built only after binding exists; setupAdapterAndFetcher attaches it to the
     * list, and a long press activates it.
     */
    private val dragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.myAlbumListView, object : DragSelectReceiver {
            override fun getItemCount() = myAlbumListAdapter.itemCount
            // Adapter position 0 is never selectable, and no position is selectable unless
            // checkboxes are showing, which onModeChange turns on only in edit mode.
            override fun isIndexSelectable(index: Int) = index > 0 && myAlbumListAdapter.showCheckbox
            override fun isSelected(index: Int) = myAlbumListAdapter.isChecked(index)
            override fun setSelected(index: Int, selected: Boolean) {
                // Adapter positions run one ahead of fetcher indices, so adapter position 5 checks
                // fetcher item 4.
                myAlbumListAdapter.fetcher?.setChecked(index - 1, selected)
                // Passing an empty set adds no further checks; the call only redraws the list and
                // refreshes the action bar and edit menu for the change just made.
                onDragSelectChanged(mutableSetOf())
            }
        })
    }

    /**
     * Built on the edit-mode bar layout; initViews registers its four menus once, and
     * updateEditMenu enables or disables them.
     */
    private val editMenuController by lazy { EditMenuController(binding.photoEditModeLayout) }
    /**
     * Read in updateEditMenu to decide whether the share menu shows a new-feature dot.
     */
    private val newFeaturePrefs by lazy {
        NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    }

    /**
     * Returns 0 until the adapter is created, so a caller that asks before onViewCreated does not
     * touch an uninitialized lateinit.
     */
    override fun getItemCount(): Int
        = if (::myAlbumListAdapter.isInitialized) {
            myAlbumListAdapter.itemCount
        } else {
            0
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs before the request-code dispatch, so a qualifying result leaves edit mode even when
        // the request code is one that the superclass handles.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            changeListMode(ListMode.NORMAL)
        }
        when (requestCode) {
            // Copy, move and cover results are acted on only for RESULT_OK with non-null data; a
            // cancelled picker or cover screen does nothing here.
            REQ_COPY_FOLDER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    copyAlbumFiles(data)
                }

            }
            REQ_MOVE_FOLDER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onMoveAlbumResult(data)
                }
            }
            REQ_SET_ALBUM_COVER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    applyAlbumCover(data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The order matters: the parent interfaces must be resolved before the action bar controller,
     * because the controller is taken from the pager interface.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlbumListFragmentBinding.inflate(layoutInflater)
        ensureMode(binding.root)

        initParentInterfaces()
        initActionbarController()

        setRefreshLayout(binding.root)

        // initViews may start another activity right away, depending on the arguments from
        // newInstance.
        initViews()
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is set; the adapter and fetcher are wired last, after
     * the observers and the refresh and tile listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        initRefreshLayout()
        initTypeAlbumViews()
        setupAdapterAndFetcher()
    }

    override fun onBackPressed(): Boolean {
        // In edit mode a back press only leaves edit mode and is consumed; otherwise the base
        // class decides.
        return if (actionbarController?.listMode?.isEditMode == true) {
            changeListMode(ListMode.NORMAL)
            true
        } else {
            super.onBackPressed()
        }
    }

    private fun initViews() {
        // Set through newInstance; when true, the starred album screen opens as soon as the view
        // is created.
        val showStarredAlbums = arguments?.getBoolean(EXTRA_SHOW_STARRED_ALBUMS, false) == true
        if (showStarredAlbums) {
            openStarredAlbums()
        }

        // An album passed in the arguments opens directly, and openAlbum chooses the tour or user
        // album screen.
        val album = arguments?.getParcelable<Album>(EXTRA_ALBUM)
        if (album != null) {
            openAlbum(album)
        }
        // Each edit menu acts on the adapter's current checked list.
        editMenuController.addMenu(EditMenuType.SHARE) { onShareClick() }
        editMenuController.addMenu(EditMenuType.MANAGE) { onOrganizeClick() }
        editMenuController.addMenu(EditMenuType.DOWNLOAD) { onDownloadClick() }
        editMenuController.addMenu(EditMenuType.DELETE) { onDeleteClick() }
    }

    private fun initTypeAlbumViews() {
        binding.typeAlbumsLayout.apply {
            // Each tile goes through confirmLeaveEditMode, which asks before dropping a selection
            // and otherwise resets to normal mode before opening the screen.
            starredAlbumView.setOnClickListener { confirmLeaveEditMode { openStarredAlbums() } }
            videoAlbumView.setOnClickListener { confirmLeaveEditMode { openVideoAlbums() } }
            animationAlbumView.setOnClickListener { confirmLeaveEditMode { openAnimationAlbums() } }
            liveMotionAlbumView.setOnClickListener { confirmLeaveEditMode { openLiveMotionAlbums() } }
            screenshotAlbumView.setOnClickListener { confirmLeaveEditMode { openScreenshotAlbums() } }
            photoHiddenAlbumView.setOnClickListener { confirmLeaveEditMode { openHiddenAlbums() } }
        }
        binding.typeAlbumsLayout.starredAlbumView.setAccessibilityRole()
        binding.typeAlbumsLayout.videoAlbumView.setAccessibilityRole()
        binding.typeAlbumsLayout.animationAlbumView.setAccessibilityRole()
        binding.typeAlbumsLayout.liveMotionAlbumView.setAccessibilityRole()
        binding.typeAlbumsLayout.screenshotAlbumView.setAccessibilityRole()
        binding.typeAlbumsLayout.photoHiddenAlbumView.setAccessibilityRole()
    }

    override fun onResume() {
        super.onResume()
        val parent = parentFragment
        // Screen logging, the normal action bar and hiding the parent's sort view apply only when
        // the parent fragment is visible, since this page can be resumed while its container is
        // hidden.
        if (parent != null && !parent.isHidden) {
            Nds.site(ndsScreen)
            if (mode.isNormalMode) {
                setNormalActionbar()
            }
            photoViewPagerInterface?.setSortView(false)
        }

        // The reload runs whether or not the parent is visible, whenever needsRefresh reports that
        // one is due.
        if (needsRefresh()) {
            refresh()
        }
    }

    override fun getNdsScreen(): String
        = "Album"

    override fun getTimeline(): Timeline
        = Timeline.PHOTO_DAILY

    override val itemType: PhotoViewPagerItemType
        get() = PhotoViewPagerItemType.ALBUM

    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        // Shows the pull-to-refresh spinner before reloading; the fetch callbacks clear it when
        // loading ends or fails.
        binding.refreshLayout.isRefreshing = true
        refresh()
    }

    private fun initParentInterfaces() {
        // Either interface may be absent; the matching field then stays null and callers use safe
        // calls.
        if (activity is MainTabInterface) {
            mainTabInterface = activity as MainTabInterface
        }
        // PhotoViewPager 상속 받는 경우 실행
        if (parentFragment is PhotoViewPagerInterface) {
            photoViewPagerInterface = parentFragment as PhotoViewPagerInterface
            // Hides the parent's sort view as this page is created; onResume repeats it when the
            // page comes back while visible.
            photoViewPagerInterface?.setSortView(false)
        }
    }

    private fun initActionbarController() {
        actionbarController = photoViewPagerInterface?.actionbarController
    }

    /**
     * 리스너가 있으면 모드 변경을 위임하고, 없으면 직접 처리한다.
     */
    private fun changeListMode(mode: ListMode) {
        // Copied to a local so the null check and the call see the same listener. When a listener
        // exists it receives the mode change, and this fragment's own onModeChange is not called
        // from here.
        val listener = this.listener
        if (listener != null) {
            listener.onModeChange(mode)
            return
        }
        onModeChange(mode)
    }

    /**
     * 액션바 설정
     */
    private fun setNormalActionbar() {
        // The controller's listMode is set before the bar is rebuilt and again after it, so it
        // reads NORMAL throughout the rebuild.
        actionbarController?.listMode = ListMode.NORMAL
        actionbarController?.get()?.apply {
            // Clears buttons left from an earlier mode before search and edit are added.
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE
            setTitle(getString(R.string.photo))
            setTitleExtra("")
            setHasChecked(false)

            setProfileClickListener {
                // Logs under the pager's screen name when a pager exists, otherwise under this
                // fragment's own name.
                val screen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
                Nds.event(screen, ndsCategory, "menuview")
                mainTabInterface?.toggleDrawerMenu()
            }
            addMenuButton(ActionbarMenuType.SEARCH) {
                val screen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
                Nds.event(screen, ndsCategory, "search")
                startSearchActivity(this@AlbumListFragment.context)
            }
            addMenuButton(ActionbarMenuType.EDIT) {
                val screen = photoViewPagerInterface?.ndsScreen ?: ndsScreen
                Nds.event(screen, ndsCategory, "edit")
                changeListMode(ListMode.EDIT)
            }
            // Disables the edit button when the fetcher reports zero albums.
            updateEditMenuButton()

            listMode = ListMode.NORMAL

            // Falls back to no badge when there is no main tab interface.
            val newBadge = mainTabInterface?.isNewBadge ?: NewBadgeType.NONE
            setNewBadge(newBadge)
        }
        actionbarController?.listMode = ListMode.NORMAL
    }

    /**
     * 액션바 편집모드 설정
     */
    private fun setEditActionbar() {
        // Mirrors setNormalActionbar: the controller is set to EDIT before and after the bar is
        // rebuilt with the edit title, a close button and a check-all button.
        actionbarController?.listMode = ListMode.EDIT
        actionbarController?.get()?.apply {
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE_EXTRA
            setTitle(getString(R.string.photo_gnb_edit_album_title))
            setTitleExtra("")
            setHasChecked(false)
            setLeftButton(ActionbarMenuType.CLOSE) {
                Nds.event(ndsScreen, ndsCategory, "close")
                changeListMode(ListMode.NORMAL)
            }
            addMenuButton(ActionbarMenuType.CHECK) {
                // The logged label uses the bar's own hasChecked flag, which updateEditActionbar
                // keeps in step with the adapter.
                Nds.event(ndsScreen, ndsCategory, if (hasChecked()) "deselect" else "selall")
                // Toggles: when any album is checked the button clears them all, otherwise it
                // checks them all.
                onCheckAll(!myAlbumListAdapter.hasChecked())
            }

            listMode = ListMode.EDIT
        }
        actionbarController?.listMode = ListMode.EDIT
    }

    override fun startSearchActivity(context: Context?) {
        // Uses the implementation from PhotoViewPagerInterface's sibling PhotoViewPagerItem, named
        // explicitly through the qualified super call.
        super<PhotoViewPagerItem>.startSearchActivity(context)
    }

    private fun setupAdapterAndFetcher() {
        // Adapter events are observed with the view lifecycle, so they stop reaching this fragment
        // once its view is destroyed.
        myAlbumListAdapter = MyAlbumListAdapter(activity as BaseActivity).apply {
            onItemClickEvent.observe(viewLifecycleOwner) { onAlbumItemClick(it) }
            onItemLongClickEvent.observe(viewLifecycleOwner) { onAlbumLongClick(it) }
            onMoreClickEvent.observe(viewLifecycleOwner) { onAlbumMoreClick(it) }
            onRenameClickEvent.observe(viewLifecycleOwner) { onAlbumRenameClick(it) }
        }
        val fetchManager = ItemFetchManager.getInstance()
        val type = ItemFetchManager.ItemType.MY_ALBUM
        // The fetcher is shared through the ItemFetchManager singleton, so a fetcher left by an
        // earlier instance is reused with its loaded items and checked state; otherwise a new one
        // is created.
        val fetcher = if (fetchManager.hasFetcher(type)) {
            fetchManager.getFetcher(type) as MyAlbumItemFetcher?
        } else {
            MyAlbumItemFetcher(requireContext(), 20)
        }?.apply {
            // The callback is set on every setup, so fetch results reach the views of the current
            // fragment.
            setCallback(object : BaseItemFetcher.OnFetchCallback {
                override fun onFetchComplete() {
                    hideProgress()
                    binding.refreshLayout.isRefreshing = false
                    myAlbumListAdapter.notifyDataSetChanged()
                }

                override fun onFetchError(errorCode: Int, errorMessage: String?) {
                    hideProgress()
                    binding.refreshLayout.isRefreshing = false
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                }

                override fun onFetchAllComplete() {
                    // Only hides progress; the refresh spinner is cleared by onFetchComplete or
                    // onFetchError.
                    hideProgress()
                }

                override fun onCountChange(itemCount: Int) {
                    // A count of zero swaps in the empty view with a create button; any other
                    // count shows the list and the sort view.
                    if (itemCount == 0) { // 빈화면 처리
                        hideProgress()
                        binding.refreshLayout.isRefreshing = false
                        showEmptyView()
                    } else {
                        showAlbumList()
                    }
                }
            })
        }
        // Registers the fetcher under MY_ALBUM, which is how hasFetcher finds it for a later
        // instance.
        fetchManager.addFetcher(type, fetcher)
        myAlbumListAdapter.fetcher = fetcher

        binding.myAlbumListView.adapter = myAlbumListAdapter
        // With no item animator, the frequent notifyDataSetChanged calls redraw checkboxes without
        // change animations.
        binding.myAlbumListView.itemAnimator = null
        binding.myAlbumListView.addOnItemTouchListener(dragSelectTouchListener)
        // The fast scroller is bound to the list and follows it through the list's scroll
        // listener; its bubble is hidden.
        binding.fastScroller.apply {
            recyclerView = binding.myAlbumListView
            hideBubble()
            binding.myAlbumListView.addOnScrollListener(scrollListener)
        }

        // The grid's span count comes from ReactiveLayoutUtils for the ALBUM grid type.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.myAlbumListView, ReactiveGridType.ALBUM)

        // Sets the sort label from saved preferences and wires the sort popup.
        updateSortView()
    }

    private fun initObservers() {
        // Error codes from the view model are collected while the view lifecycle allows; a code
        // with no specific handling shows a toast that includes the code.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            viewModel.errorCode.distinctUntilChanged(500L).collect { errorCode ->
                val dialogType = showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                if (dialogType == DialogType.UnknownError) {
                    showShortToast(getString(R.string.error_occur_code, errorCode))
                }
            }
        }
        // A non-null message id ends edit mode and reloads the list before the snackbar appears.
        viewModel.showShortSnackbar.observe(viewLifecycleOwner) { messageId ->
            messageId?.let {
                changeListMode(ListMode.NORMAL)
                myAlbumListAdapter.refresh()
                SnackbarUtils.make(getSnackbarContainer(), messageId).show()
            }
        }

        // FileTaskViewModel reports the copy and move work started from onActivityResult and from
        // the overwrite dialog callbacks.
        fileTaskViewModel.apply {
            showShortToast.observe(viewLifecycleOwner) { showToastMessage(it) }
            showErrorToast.observe(viewLifecycleOwner) {
                if (showErrorToastIfNotUnknown(it.serverType, it.errorCode) == DialogType.UnknownError) {
                    it.unknownErrorString?.let { string ->
                        showShortToast(string)
                    }
                }
            }
            showShortSnackbar.observe(viewLifecycleOwner) {
                val layout = getSnackbarContainer()
                // Assumes the posted message id is non-null.
                SnackbarUtils.make(layout, it!!).show()
            }
            showMoveResultSnackbar.observe(viewLifecycleOwner) {
                val layout = getSnackbarContainer()
                // The snackbar action opens the target folder through the intent the view model
                // builds.
                SnackbarUtils.make(layout, it!!).setAction(R.string.viewfolder) {
                    startActivity(fileTaskViewModel.makeTargetFolderIntent())
                }.show()
            }
            showOverWrightDlg.observe(viewLifecycleOwner) {
                // Kept so onDialogClick can read the dialog's all-checked state when the user
                // answers.
                overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                    activity,
                    protectedItems,
                    duplicatedItems,
                    it!!
                )
            }
            showOverQuotaDlg.observe(viewLifecycleOwner) {
                context?.apply {
                    // Picks the over-quota dialog variant by the stored product tier.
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
            // Progress is shown with a delay while a task runs and hidden when it stops.
            progressVisible.observe(viewLifecycleOwner) {
                if (it) {
                    showProgressDelayed(true)
                } else {
                    hideProgress()
                }
            }
            // After a task finishes, the list returns to normal mode and reloads.
            refresh.observe(viewLifecycleOwner) {
                changeListMode(ListMode.NORMAL)
                this@AlbumListFragment.refresh()
            }
        }
    }

    private fun getSnackbarContainer(): CoordinatorLayout {
        // Snackbars go into the parent's FAB layout when the parent is a FabContainer with a bound
        // root; otherwise, or when that root is null, into this fragment's own container.
        return if (parentFragment is FabContainer) {
            (parentFragment as FabContainer?)!!.fabController?.binding?.root ?:
            binding.snackbarContainer
        } else {
            binding.snackbarContainer
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener { refresh() }
        // Pull-to-refresh stays enabled only while the app bar is fully expanded (offset 0) and
        // the list is not in edit mode; an offset of even -1 disables it.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.refreshLayout.isEnabled = verticalOffset == 0 && mode != ListMode.EDIT
        })
    }

    private fun refresh() {
        // Reloading goes through the adapter; the fetcher callbacks then update the spinner and
        // the empty state.
        myAlbumListAdapter.refresh()
    }

    private fun createAlbum(name: String) {
        // Progress stays up until the view model calls back with a result.
        showProgressDelayed(true)
        viewModel.doCreateAlbum(name) {
            hideProgress()
            // On success the selection is cleared, the list reloads, and the new album screen
            // opens with the returned value. A network failure passes -100, which matches no case
            // in showCreateAlbumError and so ends in the generic create-error toast.
            when (it) {
                is ResultWrapper.Success -> {
                    onCheckAll(false)
                    myAlbumListAdapter.refresh()
                    activity?.let { activity ->
                        UserAlbumActivity.startActivity(activity, it.result.resultValue)
                    }
                }
                is ResultWrapper.ApiError -> showCreateAlbumError(it.result.resultCode)
                is ResultWrapper.HttpError -> showCreateAlbumError(it.code)
                is ResultWrapper.NetworkError -> showCreateAlbumError(-100)
            }
        }
    }

    private fun openScreenshotAlbums() {
        Nds.event(ndsScreen, ndsCategory, "screenshot")
        // Each type shortcut logs an event and starts its screen; nothing starts when the fragment
        // has no context or activity.
        this@AlbumListFragment.context?.let {
            it.startActivity(PhotoSearchResultActivity.createScreenshotResultIntent(it))
        }
    }

    private fun openVideoAlbums() {
        Nds.event(ndsScreen, ndsCategory, "video")
        this@AlbumListFragment.context?.let {
            it.startActivity(PhotoSearchResultActivity.createVideoResultIntent(it))
        }
    }

    private fun openLiveMotionAlbums() {
        Nds.event(ndsScreen, ndsCategory, "live_photo")
        this@AlbumListFragment.context?.let {
            it.startActivity(PhotoSearchResultActivity.createLivePhotoMotionResultIntent(it))
        }
    }

    private fun openHiddenAlbums() {
        Nds.event(ndsScreen, ndsCategory, "hidden")
        activity?.let {
            AutoAlbumActivity.startHiddenPhoto(it)
        }
    }

    private fun openAnimationAlbums() {
        Nds.event(ndsScreen, ndsCategory, "animation")
        activity?.let {
            GifListActivity.startActivity(it, GifListTabType.SAVED_GIF)
        }
    }

    private fun openStarredAlbums() {
        Nds.event(ndsScreen, ndsCategory, "favorite")
        activity?.let {
            AutoAlbumActivity.startFavorite(it)
        }
    }

    private fun setMainTabVisible(visible: Boolean) {
        // Both tab helpers are no-ops when the matching interface was not found in
        // initParentInterfaces.
        mainTabInterface?.setVisibleMainTab(visible)
    }

    private fun setViewPagerTabVisible(visible: Boolean) {
        photoViewPagerInterface?.setVisibleViewPagerTabLayout(visible)
    }

    /**
     * 편집 모드 전환 시 뷰를 갱신하고, 일반 모드로 돌아오면 선택된 항목을 해제한다.
     */
    override fun onModeChange(mode: ListMode?) {
        // In edit mode sort and pull-to-refresh are disabled, checkboxes and the edit bar appear,
        // and the tabs hide. Leaving edit mode reverses all of this and also clears every check,
        // so no selection survives into normal mode.
        super.onModeChange(mode)
        if (mode == ListMode.EDIT) {
            binding.sortView.isEnabled = false
            binding.refreshLayout.isEnabled = false
            myAlbumListAdapter.showCheckbox = true
            updateEditMenu()
            showEditModeLayout()
            setEditActionbar()
        } else {
            binding.sortView.isEnabled = true
            binding.refreshLayout.isEnabled = true
            myAlbumListAdapter.showCheckbox = false
            myAlbumListAdapter.clearChecked()
            hideEditModeLayout()
            setNormalActionbar()
        }

        // One full redraw covers both branches, showing or hiding checkboxes and dropping cleared
        // checks.
        myAlbumListAdapter.notifyDataSetChanged()
    }

    private fun showEditModeLayout() {
        // Hides both tab bars while the edit bar is visible; hideEditModeLayout restores them.
        setViewPagerTabVisible(false)
        setMainTabVisible(false)
        binding.photoEditModeLayout.root.visibility = View.VISIBLE
    }

    private fun hideEditModeLayout() {
        setViewPagerTabVisible(true)
        setMainTabVisible(true)
        binding.photoEditModeLayout.root.visibility = View.GONE
    }

    /**
     * 편집 모드시 다른페이지로 이동하는 경우 체크 여부 체크하고 다이얼로그 노출
     * @param confirmFunc 다른페이지로 이동처리하는 함수
     */
    private fun confirmLeaveEditMode(confirmFunc: () -> Unit) {
        // Outside edit mode, or with nothing checked, there is nothing to lose, so it resets to
        // normal mode and runs the action at once. With checks, the dialog runs the same two steps
        // only on confirm, and cancel keeps the selection.
        if (mode != ListMode.EDIT || !myAlbumListAdapter.hasChecked()) {
            changeListMode(ListMode.NORMAL)
            confirmFunc.invoke()
            return
        }

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.notice_goto_another_page))
            .setPositiveButton(R.string.description_move) { _, _ ->
                changeListMode(ListMode.NORMAL)
                confirmFunc.invoke()
            }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()
    }

    /**
     * 정렬 옵션이 변경된 경우 콜백
     */
    private fun onSortChanged(options: SortPreferences.PhotoSortOptions?) {
        // Responds to a sort change by reloading through the adapter.
        myAlbumListAdapter.refresh()
    }

    internal fun updateEditMenu() {
        // Does nothing outside edit mode, so callers may invoke it in either mode.
        if (mode != ListMode.EDIT) {
            return
        }

        val checkedCount = myAlbumListAdapter.getCheckedList().size
        // The total file count across the checked albums drives the manage and download menus.
        val fileCount = myAlbumListAdapter.getCheckedList().sumOf { it.fileCount }

        // Example: checking three albums holding 0, 0 and 0 files enables share and delete but
        // disables manage and download; more than 2000 checked albums disables share.
        val availableShare = myAlbumListAdapter.getCheckedList().isNotEmpty() && checkedCount <= 2000
        editMenuController.setEnableMenu(EditMenuType.SHARE, availableShare)
        editMenuController.setEnableMenu(EditMenuType.MANAGE, fileCount > 0)
        editMenuController.setEnableMenu(EditMenuType.DOWNLOAD, fileCount > 0)
        editMenuController.setEnableMenu(EditMenuType.DELETE, myAlbumListAdapter.getCheckedList().isNotEmpty())
        updateEditActionbar()

        // 포토북 레드닷 표시 조회
        lifecycleScope.launch {
            // Reads the preference asynchronously; the dot shows only when share is also enabled.
            val showNewRedDot = newFeaturePrefs.shouldShowPhotoBookRedDot().first()
            editMenuController.showNewRedDot(EditMenuType.SHARE, showNewRedDot && availableShare)
        }

        // When a listener exists it also receives the title, the checked count and the all-checked
        // state.
        listener?.apply {
            onActionBarChangeTitle(
                getString(
                    if (checkedCount > 0) {
                        R.string.photo_gnb_edit_title_with_count
                    } else {
                        R.string.photo_gnb_edit_album_title
                    }
                )
            )
            onActionBarChangeTitleCount(checkedCount)
            onActionBarAllChecked(myAlbumListAdapter.isAllChecked())
        }
    }

    private fun openAlbum(album: Album) {
        Nds.event(ndsScreen, ndsCategory, "tap")
        // Tour albums and all other albums open in different activities; nothing opens without an
        // activity.
        if (album.isTourType) {
            activity?.apply {
                TourAlbumActivity.startActivity(this, album)
            }
        } else {
            activity?.apply {
                UserAlbumActivity.startActivity(this, album)
            }
        }
    }

    private fun showEmptyView() {
        // The sort view and list hide at once, but the empty view is filled and shown 500 ms
        // later, and the app bar stops being draggable.
        updateEditMenuButton()

        binding.sortView.visibility = View.GONE
        binding.myAlbumListView.visibility = View.GONE
        val emptyView = binding.emptyView
        emptyView.postDelayed({
            emptyView.apply {
                resetViews()
                setText(R.string.photo_album_empty_my_desc)
                setButton(R.string.album_create)
                setOnButtonClickListener {
                    Nds.event(ndsScreen, ndsCategory, "newalbum")
                    showCreateAlbumDialog()
                }
                visibility = View.VISIBLE
            }
        }, 500)
        setAppBarDraggable(false)
    }

    /**
     * Shows the error state after the same 500 ms delay; its button retries the load.
     */
    internal fun showNetworkErrorEmptyView(errorCode: Int) {
        val emptyView = binding.emptyView
        emptyView.postDelayed({
            emptyView.setError(errorCode)
            emptyView.setOnButtonClickListener { refresh() }
            emptyView.visibility = View.VISIBLE
        }, 500)
    }

    private fun showAlbumList() {
        // Shows the list and sort view, hides the empty view and lets the app bar be dragged
        // again.
        updateEditMenuButton()

        binding.sortView.visibility = View.VISIBLE
        binding.myAlbumListView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        setAppBarDraggable(true)
    }

    internal fun updateEditActionbar() {
        val controller = actionbarController
        // Does nothing in normal mode; a null controller passes the check but then skips the
        // update through safe calls.
        if (controller?.listMode?.isNormalMode == true) {
            return
        }

        controller?.get()?.apply {
            // With checks, the title uses the count form and the extra text holds the count, such
            // as "3" for three checked albums.
            if (myAlbumListAdapter.hasChecked()) {
                setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
                setTitleExtra(myAlbumListAdapter.getCheckedList().size.toString(), null)
            } else {
                setTitle(getString(R.string.photo_gnb_edit_album_title), null)
                setTitleExtra("")
            }
            setHasChecked(myAlbumListAdapter.hasChecked())
        }
    }

    internal fun updateEditMenuButton() {
        val controller = actionbarController
        controller?.get()?.apply {
            // Disabled only when a fetcher exists and reports 0 items: 0 gives true, negated to
            // false. A null fetcher or null count leaves the button enabled.
            enableMenuButton(ActionbarMenuType.EDIT, !(myAlbumListAdapter.fetcher?.itemCount?.let { it == 0 } ?: false))
        }
    }

    private fun renameAlbum(album: Album) {
        Nds.event(ndsScreen, ndsCategory, "rename")
        // The dialog starts with the current name and hands the entered name to doRenameAlbum.
        AlertHelper.showInputAlbumNameToRenameAlert(requireActivity() as BaseActivity, album.albumName) { newName ->
            doRenameAlbum(album, newName)
        }
    }

    private fun doRenameAlbum(album: Album, newName: String) {
        showProgressDelayed(true)
        viewModel.doRename(album, newName) {
            hideProgress()
            when (it) {
                is ResultWrapper.Success -> {
                    // The local model is updated in place instead of reloading; in edit mode the
                    // selection is also cleared and the menu recalculated.
                    album.albumName = newName
                    if (mode == ListMode.EDIT) {
                        myAlbumListAdapter.clearChecked()
                        updateEditMenu()
                    }
                    myAlbumListAdapter.notifyDataSetChanged()
                }
                is ResultWrapper.ApiError -> showRenameError(album, it.result.resultCode)
                is ResultWrapper.HttpError -> showRenameError(album, it.code)
                is ResultWrapper.NetworkError -> showCreateAlbumError(-100)
            }
        }
    }

    /**
     * The pair holds the adapter position and the album; a null pair is ignored.
     */
    private fun onAlbumItemClick(it: Pair<Int, Album?>?) {
        if (it == null) {
            return
        }
        // An entry whose albumId is -1 opens the create dialog in any mode; this check comes
        // first, so that entry is never toggled or opened as an album.
        if (it.second?.albumId == -1L) {
            Nds.event(ndsScreen, ndsCategory, "newalbum")
            showCreateAlbumDialog()
        } else if (mode == ListMode.EDIT) {
            Nds.event(ndsScreen, ndsCategory, "select")
            // toggleChecked takes the adapter position, unlike the fetcher calls, which subtract
            // one.
            myAlbumListAdapter.toggleChecked(it.first)
            updateEditActionbar()
            updateEditMenu()
        } else {
            it.second?.let { openAlbum(it) }
        }
    }

    private fun onAlbumMenuClick(album: Album, itemPosition: Int, menuType: BottomListMenuType?) {
        // Copy, move and cover mark the album checked at position minus one before launching,
        // because the result handlers read the target album back from getCheckedList.
        when (menuType) {
            BottomListMenuType.SHARE -> {
                Nds.event(ndsScreen, ndsCategory, "share")
                shareAlbums(listOf(album))
            }
            BottomListMenuType.DOWNLOAD -> {
                Nds.event(ndsScreen, ndsCategory, "down")
                downloadAlbums(listOf(album))
            }
            BottomListMenuType.COPY_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "copy")
                myAlbumListAdapter.fetcher?.setChecked(itemPosition - 1, true)
                startFolderPicker(REQ_COPY_FOLDER)
            }
            BottomListMenuType.MOVE_TO_FOLDER -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                myAlbumListAdapter.fetcher?.setChecked(itemPosition - 1, true)
                startFolderPicker(REQ_MOVE_FOLDER)
            }
            BottomListMenuType.EDIT_COVER -> {
                Nds.event(ndsScreen, ndsCategory, "set_albumcover")
                myAlbumListAdapter.fetcher?.setChecked(itemPosition - 1, true)
                SetAlbumCoverActivity.startSetAlbumCoverActivityForResult(this, album)
            }
            BottomListMenuType.RENAME -> renameAlbum(album)
            BottomListMenuType.DELETE -> confirmDeleteAlbums(listOf(album))
            else -> {}
        }
    }

    private fun onAlbumMoreClick(it: Pair<Int, Album?>) {
        // Ignored when the pair carries no album.
        val position = it.first
        it.second?.let { album ->
            Nds.event(ndsScreen, ndsCategory, "more")
            showAlbumMenu(position, album)
        }
    }

    private fun onAlbumLongClick(it: Pair<Int, Album?>) {
        // A long press enters edit mode only from normal mode, then starts drag selection from
        // that position in either case.
        if (mode == ListMode.NORMAL) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            changeListMode(ListMode.EDIT)
        }
        dragSelectTouchListener.setIsActive(true, it.first)
    }

    private fun onAlbumRenameClick(album: Album?) {
        album?.let {
            renameAlbum(it)
        }
    }

    private fun confirmDeleteAlbums(albums: List<Album>) {
        // AlertDialog creates its buttons when it is shown, so the positive button's text color is
        // set in the OnShowListener.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.dialog_album_delete_message)
            .setPositiveButton(R.string.dialog_button_delete) { _, _ -> deleteAlbums(albums) }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(0xFFFF3B30.toInt())
        }
        dialog.show()
    }

    private fun shareAlbums(albums: List<Album>) {
        // When data use is exceeded, a task notice is shown instead of the share sheet.
        if (SpaceUtils.isDataExceeded(context)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        val dialog = ShareBottomSheetDialogFragment.createFragment(null, ArrayList(albums))
        // A completed album share ends edit mode and reloads; the other item clicks only log
        // events.
        dialog.shareAlbumEvent.observe(viewLifecycleOwner) { onShareAlbumComplete() }
        dialog.itemClickEvent.observe(viewLifecycleOwner) {
            when (it) {
                is ShareBottomSheetType.ShareAlbum -> Nds.event(ndsScreen, ndsCategory, "share_album")
                is ShareBottomSheetType.OgqPhotoBook -> Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
                is ShareBottomSheetType.Blog -> Nds.event(ndsScreen, ndsCategory, "blog")
                is ShareBottomSheetType.Mail -> Nds.event(ndsScreen, ndsCategory, "mail")
                is ShareBottomSheetType.Cafe -> Nds.event(ndsScreen, ndsCategory, "cafe")
                is ShareBottomSheetType.UrlShare -> Nds.event(ndsScreen, ndsCategory, "shareurl")
                is ShareBottomSheetType.UrlRemove -> Nds.event(ndsScreen, ndsCategory, "share_album_cancel")
                is ShareBottomSheetType.External -> Nds.event(ndsScreen, ndsCategory, "app")
                else -> {}
            }
        }
        dialog.show(childFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun onShareAlbumComplete() {
        changeListMode(ListMode.NORMAL)
        myAlbumListAdapter.refresh()
    }

    private fun downloadAlbums(albums: List<Album>) {
        // Three gates run in order: the task block, the network check, then the download itself.
        if (SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        if (!SettingsUtils.isNetworkAvailable(requireContext())) {
            // The network dialog's callback re-runs this whole method, so every check runs again
            // on retry.
            SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
                downloadAlbums(albums)
            }
            return
        }
        showProgressDelayed(true)
        val helper = DownloadAlbumActionHelper(requireActivity() as BaseActivity)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<Album> {
            override fun onSuccess(item: Album) {}
            override fun onError(item: Album, errorCode: Int, errorMessage: String?) {
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage)
            }

            override fun onComplete(fileCount: Int, folderCount: Int) {
                // The callback can arrive after the fragment is detached; then nothing more is
                // done.
                if (activity == null) return
                hideProgress()
                changeListMode(ListMode.NORMAL)
                // Leaves edit mode and opens the transfer screen on its download tab.
                context?.let { startActivity(TransferMainActivity.createIntent(it, TransferNavItem.DOWNLOAD)) }
            }
        })
        helper.performActions(albums)
    }

    private fun copyAlbumFiles(data: Intent) {
        // Copies the files of the albums checked at this moment, using the picker result in data.
        fileTaskViewModel.doCopyAlbumFiles(activity as BaseActivity, myAlbumListAdapter.getCheckedList(), false, data)
    }

    private fun startFolderPicker(requestCode: Int) {
        // The move picker receives the fetcher; the copy picker does not.
        val intent = if (requestCode == REQ_COPY_FOLDER)
            FolderPickerActivity.createIntent(context, FolderPickerActivity.UseType.COPY)
        else
            FolderPickerActivity.createIntent(context, FolderPickerActivity.UseType.MOVE, myAlbumListAdapter.fetcher)
        // The request code comes back to onActivityResult, which routes the result to copy or
        // move.
        startActivityForResult(intent, requestCode)
    }

    private fun onMoveAlbumResult(data: Intent) {
        // Moves the files of the albums checked at this moment, using the picker result in data.
        fileTaskViewModel.doMoveAlbumFiles(activity as BaseActivity, myAlbumListAdapter.getCheckedList(), false, data)
    }

    private fun showCreateAlbumDialog() {
        // The callback assumes a non-null name.
        AlertHelper.showInputAlbumNameToCreateAlert(getActivity() as BaseActivity?, null) {
            createAlbum(it!!)
        }
    }

    private fun showAlbumMenu(itemPosition: Int, album: Album) {
        // Menu choices return through clickResult to onAlbumMenuClick with the stored position;
        // this sheet uses the parent fragment manager, while the organize menu uses the child
        // manager.
        val dialogFragment = AlbumMenuBottomSheetDialogFragment().apply {
            setItem(album)
            clickResult.observe(this@AlbumListFragment.viewLifecycleOwner) {
                onAlbumMenuClick(album, itemPosition, it)
            }
        }
        dialogFragment.showDialog(parentFragmentManager)
    }

    private fun showOrganizeMenu() {
        val dialogFragment = OrganizeMenuBottomSheetDialogFragment().apply {
            setVisibleMenuList(listOf(
                BottomListMenuType.COPY_TO_FOLDER,
                BottomListMenuType.MOVE_TO_FOLDER,
                BottomListMenuType.EDIT_COVER
            ))
            // Cover editing needs exactly one checked album, because the cover paths read first()
            // of the checked list.
            if (myAlbumListAdapter.getCheckedList().size != 1) {
                setDisabledMenuList(listOf(BottomListMenuType.EDIT_COVER))
            }
            clickResult.observe(this@AlbumListFragment.viewLifecycleOwner) {
                when (it) {
                    BottomListMenuType.COPY_TO_FOLDER -> {
                        Nds.event(ndsScreen, ndsCategory, "copy")
                        startFolderPicker(REQ_COPY_FOLDER)
                    }
                    BottomListMenuType.MOVE_TO_FOLDER -> {
                        Nds.event(ndsScreen, ndsCategory, "move")
                        startFolderPicker(REQ_MOVE_FOLDER)
                    }
                    BottomListMenuType.EDIT_COVER -> {
                        Nds.event(ndsScreen, ndsCategory, "set_albumcover")
                        // Relies on exactly one album being checked, which the disabled-menu rule
                        // above is set for.
                        val item = myAlbumListAdapter.getCheckedList().first()
                        SetAlbumCoverActivity.startSetAlbumCoverActivityForResult(this@AlbumListFragment, item)
                    }
                    else -> {}
                }
            }
        }
        dialogFragment.showDialog(childFragmentManager)
    }

    /**
     * Installs a new drag callback on each call; draggable is captured, and dragging also requires
     * the list to be scrollable when the drag starts.
     */
    private fun setAppBarDraggable(draggable: Boolean) {
        val params = binding.appBar.layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            (params.behavior as? AppBarLayout.Behavior)?.apply {
                setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return draggable && isListScrollable()
                    }
                })
            }
        }
    }

    // 목록이 앱바를 제외한 영역보다 길어 스크롤할 수 있는지 여부
    internal fun isListScrollable(): Boolean {
        // Example: a 1200 px refresh layout with a 300 px app bar leaves 900 px, so a scroll range
        // of 850 returns false and a range of 950 returns true.
        return binding.myAlbumListView.computeVerticalScrollRange() >
            binding.refreshLayout.height - binding.appBar.height
    }

    override fun onDialogCancel(type: DialogType?) {
        // Cancelling a conflict dialog skips the conflicting items; the third argument is false
        // for copy and true for move, and protected and duplicated types use their matching item
        // lists.
        when (type) {
            DialogType.CopyOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> fileTaskViewModel.skipCopyMoveOverwrite(
                fileTaskViewModel.duplicatedItems,
                true,
                false
            )
            DialogType.MoveOverwriteProtected -> fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> fileTaskViewModel.skipCopyMoveOverwrite(
                fileTaskViewModel.duplicatedItems,
                true,
                true
            )
            else -> super.onDialogCancel(type)
        }
    }

    override fun onDialogClick(type: DialogType?, btnId: Int) {
        // The all-checked state is read once for the skip branches; the overwrite branches read it
        // again from the dialog.
        val checked = overwriteDialog?.isAllChecked
        when (type) {
            // The positive button overwrites the conflicting items; any other button skips them.
            DialogType.CopyOverwriteProtected -> if (btnId == type.positiveBtn) {
                fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, checked, false)
            }
            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> if (btnId == type.positiveBtn) {
                fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, checked, false)
            }
            DialogType.MoveOverwriteProtected -> if (btnId == type.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, checked, true)
            }
            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> if (btnId == type.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, checked, true)
            }
            else -> super.onDialogClick(type, btnId)
        }
    }

    private fun applyAlbumCover(result: Intent) {
        // Reads the chosen cover id, defaulting to 0, and applies it to the first checked album;
        // the checked list must not be empty, or first() throws.
        val coverId = result.getLongExtra("album_cover_idx", 0)
        val album = myAlbumListAdapter.getCheckedList().first()
        viewModel.setAlbumCover(album.albumId, coverId, album.albumName)
    }

    private fun deleteAlbums(albums: List<Album>) {
        Nds.event(ndsScreen, ndsCategory, "delete")
        showProgressDelayed(true)
        val helper = DeleteAlbumActionHelper(requireActivity() as BaseActivity)
        // Each failing album reports its own error, and the helper goes on until onComplete.
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<Album> {
            override fun onSuccess(item: Album) {}
            override fun onError(item: Album, errorCode: Int, errorMessage: String?) {
                val dialogType = showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                if (dialogType == DialogType.UnknownError) {
                    // Only the last path segment of the album name goes into the message.
                    val message = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item.albumName), errorCode)
                    showShortToast(message)
                }
            }

            override fun onComplete(fileCount: Int, folderCount: Int) {
                hideProgress()
                // The completion toast appears only when fileCount is above 0; leaving edit mode
                // and reloading happen regardless.
                if (fileCount > 0) {
                    showShortToast(getString(R.string.dialog_message_delete_complete, fileCount))
                }
                changeListMode(ListMode.NORMAL)
                myAlbumListAdapter.refresh()
            }
        })
        helper.performActions(albums)
    }

    private fun showToastMessage(value: String) {
        ToastUtils.toast(value, Toast.LENGTH_SHORT)
    }

    private fun showRenameError(album: Album, errorCode: Int) {
        // 322 shows the error and then reopens the rename dialog; 315 and 367 only show the error;
        // any other code gets a generic rename message.
        when (errorCode) {
            315, 367 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            }
            322 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                renameAlbum(album)
            }
            else -> showShortToast(getString(R.string.photo_album_error_change_album_name))
        }
    }

    private fun showCreateAlbumError(errorCode: Int) {
        // Example: 410 opens the PhotoAddInvalidError dialog, 322 shows the error then reopens the
        // create dialog, and -100 from a network failure falls into the else branch.
        when (errorCode) {
            315, 367, 369, 411, 412 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            }
            322 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                showCreateAlbumDialog()
            }
            410 -> {
                showDialog(DialogType.PhotoAddInvalidError)
            }
            else -> {
                showShortToast(getString(R.string.photo_album_error_create_album))
            }
        }
    }

    private fun onDragSelectChanged(selectedItemList: MutableSet<Int>) {
        // Positions are adapter positions, each turned into a fetcher index by subtracting one.
        selectedItemList.forEach { position ->
            myAlbumListAdapter.fetcher?.setChecked(position - 1, true)
        }
        myAlbumListAdapter.notifyDataSetChanged()
        updateEditActionbar()
        updateEditMenu()
    }

    override fun onCheckAll(checked: Boolean) {
        // Checking all runs through the adapter with a callback, so progress shows until it
        // returns; clearing is immediate.
        if (checked) {
            showProgressDelayed(true)
            myAlbumListAdapter.checkAll {
                hideProgress()
                updateEditActionbar()
                updateEditMenu()
            }
        } else {
            myAlbumListAdapter.clearChecked()
            updateEditActionbar()
            updateEditMenu()
        }
    }

    private fun onShareClick() {
        Nds.event(ndsScreen, ndsCategory, "share")
        shareAlbums(myAlbumListAdapter.getCheckedList())
    }

    private fun onOrganizeClick() {
        Nds.event(ndsScreen, ndsCategory, "organize")
        showOrganizeMenu()
    }

    private fun onDownloadClick() {
        Nds.event(ndsScreen, ndsCategory, "down")
        downloadAlbums(myAlbumListAdapter.getCheckedList())
    }

    private fun onDeleteClick() {
        confirmDeleteAlbums(myAlbumListAdapter.getCheckedList())
    }

    private fun updateSortView() {
        // Loaded under MY_ALBUM_SORT_KEY. Example: by date created and descending gives the
        // album-create descending label; when no branch matches, the label stays update ascending.
        val options = SortPreferences.getInstance(requireContext()).load("MY_ALBUM_SORT_KEY")
        var sortStringResId = R.string.sort_order_by_update_asc
        if (options.isByStartEndDate && options.isDescending) {
            sortStringResId = R.string.sort_order_by_taken_desc
        } else if (options.isByStartEndDate && !options.isDescending) {
            sortStringResId = R.string.sort_order_by_taken_asc
        } else if (options.isByDateCreated && options.isDescending) {
            sortStringResId = R.string.sort_order_by_album_create_desc
        } else if (options.isByDateCreated && !options.isDescending) {
            sortStringResId = R.string.sort_order_by_album_create_asc
        } else if (options.isByUpdate && options.isDescending) {
            sortStringResId = R.string.sort_order_by_update_desc
        }
        binding.sortView.setViewInfo(getString(sortStringResId))
        binding.sortView.setAccessibilityRole()
        // The popup reports a new order through onSortChanged, and its trailing callback re-runs
        // this method so the label and the captured options follow the saved choice.
        binding.sortView.setOnClickListener {
            Nds.event(ndsScreen, ndsCategory, "sort")
            AlbumSortPopupWindow.showMyAlbum(layoutInflater, it, options, object : AlbumSortPopupWindow.OnSortChangedListener {
                override fun onSortChanged(sortType: FileSortType, orderType: SortOrderType) =
                    this@AlbumListFragment.onSortChanged(SortPreferences.PhotoSortOptions(sortType, orderType))
            }) {
                updateSortView()
            }
        }
    }

    companion object {
        /**
         * Argument keys written by newInstance and read in initViews.
         */
        private const val EXTRA_ALBUM = "album"
        private const val EXTRA_SHOW_STARRED_ALBUMS = "start_starred_album"

        /**
         * Request codes that onActivityResult uses to tell picker and cover results apart.
         */
        private const val REQ_COPY_FOLDER = 3072
        private const val REQ_MOVE_FOLDER = 9326
        private const val REQ_SET_ALBUM_COVER = 1109

        @JvmStatic
        fun newInstance(album: Album? = null, openStarredAlbums: Boolean = false): AlbumListFragment {
            val fragment = AlbumListFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_ALBUM, album)
            bundle.putBoolean(EXTRA_SHOW_STARRED_ALBUMS, openStarredAlbums)
            fragment.arguments = bundle
            return fragment
        }
    }
}
