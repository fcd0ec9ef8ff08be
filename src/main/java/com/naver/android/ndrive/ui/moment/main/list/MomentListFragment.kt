/*
 * Shows the Moments home grid and connects it to two activity-scoped view models:
 * MomentListViewModel supplies the rows, and FileTaskViewModel reports copy and move outcomes.
 * onCreateView registers every observer first, then builds the action bar and the RecyclerView, so
 * the first load result always finds a handler. Load results push three lists into the adapter and
 * then choose between the empty view, the upload guide and the normal list. Overwrite and quota
 * prompts raised by FileTaskViewModel come back through onDialogClick, and picker or detail
 * screens report back through onActivityResult. onResume and onHiddenChanged run the same refresh
 * steps whenever the screen becomes visible.
 */
package com.naver.android.ndrive.ui.moment.main.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchCompleteCallback
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FragmentMomentListBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.model.photo.MigrationResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.MainTabItemInterface
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.NewBadgeType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.moment.main.list.adapter.MomentListAdapter
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.MomentItemViewType
import com.naver.android.ndrive.ui.moment.main.list.data.MomentListViewModel
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.random.RandomPhotoItemFetcher
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailActivity
import com.naver.android.ndrive.ui.search.MigrationViewModel
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.FloatingButtonController
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

/**
 * Moments 메인 화면(홈) 프래그먼트
 */
class MomentListFragment : PhotoBaseFragment(), MainTabItemInterface, FabContainer {
    /**
     * Lazily taken from the application context; syncLastMomentAccessDate reads the stored
     * last-access date from it.
     */
    val userPreferences by lazy { UserPreferences.getInstance(NaverNDriveApplication.context) }
    /**
     * Inflated from the fragment's own layoutInflater with no parent, and held by lazy, so one
     * binding object lives as long as the fragment instance and every later call returns it.
     */
    private val binding by lazy { FragmentMomentListBinding.inflate(layoutInflater) }
    /**
     * activityViewModels scopes this to the host activity, so its lists and events outlive this
     * fragment's view and can be shared with sibling fragments.
     */
    val viewModel by activityViewModels<MomentListViewModel>()
    val fileTaskViewModel by activityViewModels<FileTaskViewModel>()

    private val adapter by lazy { MomentListAdapter() }

    /**
     * Created on first use over binding.root. A click sends an NDS "upload" event before opening
     * the upload sheet. Snackbars use its fabContainer as their anchor view.
     */
    private val floatingButtonController: FloatingButtonController by lazy {
        FloatingButtonController(
            layoutInflater,
            binding.root,
        ).apply {
            setOnClickListener {
                Nds.event(ndsScreen, "nor", "upload")
                showUploadBottomSheet()
            }
        }
    }

    /**
     * Set only when the host activity implements MainTabInterface; while null, the drawer toggle
     * does nothing and the badge falls back to NONE.
     */
    private var mainTabInterface: MainTabInterface? = null
    /**
     * Keeps the most recent overwrite dialog so onDialogClick can read its isAllChecked flag;
     * isAllChecked is passed as null if no dialog was ever shown.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Null until initActionbar runs from initView, so every caller uses a safe call; readable from
     * outside, writable only here.
     */
    var actionbarController: ActionbarController? = null
        private set

    override fun getFabController(): FloatingButtonController = floatingButtonController

    /**
     * Counts viewModel.dataList, not the adapter's rows, so the header scroll rows are not
     * included.
     */
    override fun getItemCount(): Int = viewModel.dataList.size

    /**
     * The getter builds a new AsyncGridLayoutManager each time it is read; setupRecyclerView reads
     * it once. The three horizontal-scroll row types take the full row and every other cell takes
     * one span; for example, with spanCount 4 a FLASH_BACK_SCROLL row uses 4 spans and a photo
     * uses 1.
     */
    private val gridLayoutManager: GridLayoutManager get() = AsyncGridLayoutManager(context, ReactiveGridType.MOMENT.minCount)
        .also { layoutManager ->
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        MomentItemViewType.ANIMATE_SCROLL.ordinal -> layoutManager.spanCount
                        MomentItemViewType.FLASH_BACK_SCROLL.ordinal -> layoutManager.spanCount
                        MomentItemViewType.SUGGEST_SCROLL.ordinal -> layoutManager.spanCount
                        else -> 1
                    }
                }
            }
        }

    override fun getTimeline(): Timeline = Timeline.PHOTO_DAILY

    private val mainTabViewModel: MainTabViewModel by activityViewModels()
    private val migrationViewModel by viewModels<MigrationViewModel>()

    override fun getNdsScreen(): String = "Moment"

    /**
     * The host activity must be an AppCompatActivity, because the cast throws otherwise; the
     * profile view is bound to the view lifecycle.
     */
    private fun initActionbar() {
        actionbarController = ActionbarController(requireActivity() as AppCompatActivity, binding.toolbar).apply {
            setTheme(ActionBarTheme.BIG_TITLE)
            setVisibleProfileView(true, viewLifecycleOwner)
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and is not stacked up again when the view is recreated.
     */
    private fun observeFileTaskViewModel() {
        fileTaskViewModel.showShortToast.observe(
            viewLifecycleOwner,
        ) { message -> showToastMessage(message) }
        fileTaskViewModel.showErrorToast.observe(
            viewLifecycleOwner,
        ) { errorToastMessage -> showErrorToastMessage(errorToastMessage) }
        fileTaskViewModel.showShortSnackbar.observe(
            viewLifecycleOwner,
        ) { message -> showSnackbarMessage(message) }
        fileTaskViewModel.showMoveResultSnackbar.observe(
            viewLifecycleOwner,
        ) { message -> showMoveResultSnackbar(message) }
        fileTaskViewModel.showOverWrightDlg.observe(
            viewLifecycleOwner,
        ) { overwriteProtected -> showOverwriteDialog(overwriteProtected) }
        fileTaskViewModel.showOverQuotaDlg.observe(
            viewLifecycleOwner,
        ) { is10TBPlusUser -> showOverQuotaDialog(is10TBPlusUser) }
        fileTaskViewModel.progressVisible.observe(
            viewLifecycleOwner,
        ) { isVisible -> showProgress(isVisible) }
    }

    private fun showToastMessage(message: String) {
        ToastUtils.toast(message, 0)
    }

    /**
     * Only an UnknownError result goes on to show the message's fallback string, and only if that
     * string is present; for any other returned type nothing more happens here.
     */
    private fun showErrorToastMessage(errorToastMessage: ErrorToastMessage) {
        when (showErrorToastIfNotUnknown(errorToastMessage.serverType, errorToastMessage.errorCode)) {
            DialogType.UnknownError -> {
                errorToastMessage.unknownErrorString?.let { message ->
                    showShortToast(message)
                }
            }

            else -> {
            }
        }
    }

    private fun showSnackbarMessage(message: CharSequence) {
        SnackbarUtils.make(fabController.binding.fabContainer, message)
            .show()
    }

    /**
     * The action bar is created before the list, and the FAB is linked to the app bar last, once
     * binding.appBarLayout belongs to the inflated view.
     */
    private fun initView() {
        initActionbar()
        setupRecyclerView()

        floatingButtonController.addAppbarLayoutScroller(binding.appBarLayout)
    }

    /**
     * The snackbar action opens the folder intent that fileTaskViewModel builds for the copy or
     * move target.
     */
    private fun showMoveResultSnackbar(message: CharSequence) {
        SnackbarUtils.make(fabController.binding.fabContainer, message)
            .setAction(R.string.viewfolder) { startActivity(fileTaskViewModel.makeTargetFolderIntent()) }
            .show()
    }

    /**
     * The result of showIfNeeded is stored so the later button callback in onDialogClick can read
     * its all-checked state.
     */
    private fun showOverwriteDialog(overwriteProtected: Boolean) {
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
            activity,
            fileTaskViewModel.protectedItems,
            fileTaskViewModel.duplicatedItems,
            overwriteProtected,
        )
    }

    /**
     * The dialog variant depends only on the stored product's isUnder2TBUser flag; activity is
     * cast to BaseActivity for both variants.
     */
    private fun showOverQuotaDialog(is10TBPlusUser: Boolean) {
        if (UserPreferences.getProduct(activity).isUnder2TBUser) {
            PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(activity as BaseActivity, childFragmentManager, ndsScreen)
        } else {
            PlusUpgradeDialog.showOverSizeDialogFor10TBUser(activity as BaseActivity, childFragmentManager, ndsScreen)
        }
    }

    /**
     * Showing goes through the delayed progress path, while hiding takes effect right away.
     */
    override fun showProgress(isVisible: Boolean) {
        if (isVisible) {
            showProgressDelayed(true)
        } else {
            hideProgress()
        }
    }

    /**
     * The extra is removed after use so a later onViewCreated with the same activity intent does
     * not open the sheet again; with no activity or intent, nothing happens.
     */
    private fun handleUploadSheetExtra() {
        activity?.intent?.let { intent ->
            if (intent.getBooleanExtra("open_upload_bottom_sheet", false)) {
                showUploadBottomSheet()
                intent.removeExtra("open_upload_bottom_sheet")
            }
        }
    }

    private fun resolveMainTabInterface() {
        if (activity is MainTabInterface) {
            mainTabInterface = activity as MainTabInterface
        }
    }

    /**
     * The refresh spinner starts on and stays on until the load success or error observer turns it
     * off. The fast scroller is wired both ways: the list feeds it scroll events, and it drives
     * the list. The layout-change listener copies the grid's current spanCount into the adapter on
     * every layout pass, so the adapter follows column changes such as a resize.
     */
    private fun setupRecyclerView() {
        binding.refreshLayout.apply {
            setEnabled(true)
            setOnRefreshListener {
                viewModel.refreshData(context)
            }
            isRefreshing = true
        }

        binding.recyclerView.apply {
            itemAnimator = null
            layoutManager = gridLayoutManager
            adapter = this@MomentListFragment.adapter
            addOnScrollListener(binding.fastScrollView.scrollListener)
        }

        binding.fastScrollView.apply {
            recyclerView = binding.recyclerView
            setScrollerType(FastScrollerForRecyclerView.ScrollerType.DEFAULT_WITHOUT_SCROLL_ICON)
            hideBubble()
        }

        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.MOMENT)
        binding.recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            (binding.recyclerView.layoutManager as? GridLayoutManager)?.let { layoutManager ->
                adapter.spanSize = layoutManager.spanCount
            }
        }
    }

    /**
     * Shows the error code in the guide view; its button retries with the same refreshData call
     * used for pull-to-refresh.
     */
    private fun showNetworkErrorEmptyView(code: Int) {
        binding.emptyGuideView.apply {
            setError(code)
            setOnButtonClickListener {
                viewModel.refreshData(context)
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * ndsScreen is given to the view model before initViewModel runs. The success observer does
     * not use contentIfNotHandled, so LiveData re-delivering its last value to a new view
     * re-applies the lists; the other observers consume each event once.
     */
    private fun observeViewModel() {
        viewModel.ndsScreen = ndsScreen
        viewModel.initViewModel(activity as NDriveBaseActivity, viewLifecycleOwner)
        viewModel.repositoryLoadDataSuccess.observe(
            viewLifecycleOwner,
        ) { event ->
            event?.let {
                binding.refreshLayout.isRefreshing = false
                adapter.setDataList(
                    viewModel.dataList,
                    viewModel.flashbackDataList,
                    viewModel.animateDataList,
                )
                updateEmptyState()
            }
        }
        viewModel.repositoryLoadDataError.observe(
            viewLifecycleOwner,
        ) { event ->
            event?.contentIfNotHandled?.let { errorCode ->
                binding.refreshLayout.isRefreshing = false
                // The error toast always appears, but the error empty view replaces the screen
                // only when the adapter has no rows, so content already loaded stays visible; the
                // first element of the pair is the code.
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode.first)
                if (adapter.itemCount <= 0) {
                    showNetworkErrorEmptyView(errorCode.first)
                }
            }
        }
        viewModel.showInfoDialog.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                showDialog(it)
            }
        }
        viewModel.showProgressDialog.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                if (it) {
                    showProgressDelayed(true)
                } else {
                    hideProgress()
                }
            }
        }
        // The snackbar action opens MyFolderActivity with root_path set to "/".
        viewLifecycleOwner.launchRepeatOnLifecycle {
            viewModel.showGifSaveSnackbar.collect {
                SnackbarUtils.make(fabController.binding.fabContainer, getString(R.string.dialog_message_animation_saved))
                    .setAction(R.string.viewfolder) {
                        val intent = Intent(context, MyFolderActivity::class.java).apply {
                            putExtra("root_path", "/")
                        }
                        startActivity(intent)
                    }
                    .show()
            }
        }
        viewModel.startFlashBackView.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                openFlashbackDetail(it)
            }
        }
        // Related albums are requested first. The shared RandomPhotoItemFetcher is then set up
        // with its completion callback registered before shuffle and forceFetchCount(0) start the
        // fetch. The tour album opens right away without waiting for that fetch.
        viewModel.startTourAlbum.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { album ->
                viewModel.requestRelatedAlbums(album.albumId)
                RandomPhotoItemFetcher.instance.run {
                    // 랜덤 사진 조회가 끝나면 리스트상 맨위의 데이터를 사용.
                    setOneTimeFetchCompleteCallback {
                        applyRandomAlbum(this)
                    }
                    isShuffle = true
                    forceFetchCount(0)
                    openTourAlbum(album)
                }
            }
        }
        viewModel.suggestedAlbums.observe(viewLifecycleOwner) { data ->
            applySuggestData(data)
        }
        // After a successful theme migration, a tooltip is shown on the search menu button; if the
        // action bar does not exist yet, this is skipped.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                migrationViewModel.themeMigrationStatus.collect { state ->
                    if (state == MigrationResponse.ProcessType.SUCCESS) {
                        actionbarController?.showTooltipOnMenuButton(
                            ActionbarMenuType.SEARCH,
                            R.string.after_migration_tooltip,
                            R.dimen.text_size_12sp,
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the fetcher's random seed together with its first fetched item to the view model; if
     * that first item is null, nothing is set.
     */
    private fun applyRandomAlbum(fetcher: RandomPhotoItemFetcher) {
        fetcher.items.first()?.let { photo ->
            viewModel.setRandomAlbum(
                fetcher.randomSeed,
                photo,
            )
        }
    }

    /**
     * The NDS "recommend" event is sent only for non-null data, but null is still assigned to the
     * adapter.
     */
    private fun applySuggestData(data: Pair<Long, List<Album>>?) {
        if (data != null) {
            Nds.event("Moment", "nor", "recommend")
        }
        adapter.suggestData = data
    }

    private fun openSearch() {
        SearchMainActivity.startActivityForPhoto(activity)
    }

    /**
     * Observers are registered before initView, and initViewModel receives viewLifecycleOwner, so
     * the view model's work is tied to this view's lifetime.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        observeViewModel()
        observeFileTaskViewModel()
        resolveMainTabInterface()
        initView()

        return binding.root
    }

    /**
     * Runs once the view exists, so the upload sheet opens over a laid-out screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleUploadSheetExtra()
    }

    /**
     * Handles show and hide changes from fragment transactions, where onResume does not run. The
     * hidden flag goes to the view model and the adapter is fully rebound in both directions, and
     * becoming visible repeats the visible branch of onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.setHiddenState(hidden)
        adapter.notifyDataSetChanged()

        if (!hidden) {
            syncLastMomentAccessDate()
            viewModel.updateLastMomentVisibleAndCount(context)
            Nds.site(ndsScreen)
            updateNewBadge()
            saveLastScreen(DrawerScreenType.MOMENT)
            showSearchTooltip()
        }
    }

    /**
     * updateActionBar and resetFetchCallback run on every resume, even while hidden; the visit
     * tracking, badge and tooltip steps run only when the fragment is visible.
     */
    override fun onResume() {
        super.onResume()

        updateActionBar()
        viewModel.resetFetchCallback()

        if (!isHidden) {
            syncLastMomentAccessDate()
            viewModel.updateLastMomentVisibleAndCount(context)
            Nds.site(ndsScreen)
            updateNewBadge()
            saveLastScreen(DrawerScreenType.MOMENT)
            showSearchTooltip()
        }
    }

    /**
     * The adapter is rebound only when the stored date differs from the adapter's copy, which
     * avoids a full rebind on every resume.
     */
    private fun syncLastMomentAccessDate() {
        val lastAccessDate = userPreferences.lastMomentAccessDate
        if (adapter.lastMomentAccessDate != lastAccessDate) {
            adapter.apply {
                this.lastMomentAccessDate = lastAccessDate
                notifyDataSetChanged()
            }
        }
    }

    /**
     * For the tour and flashback screens, only an explicit refresh=true extra resets that one item
     * type, and missing data counts as false. Request codes 3072 and 9326 also require RESULT_OK
     * and non-null data, and pass the returned intent on as the destination.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_MOMENT_TOUR_VIEW -> {
                val needRefresh = data?.getBooleanExtra("refresh", false) ?: false
                if (needRefresh) viewModel.resetData(ItemFetchManager.ItemType.MOMENT_TRAVEL)
            }

            REQUEST_CODE_MOMENT_FLASH_VIEW -> {
                val needRefresh = data?.getBooleanExtra("refresh", false) ?: false
                if (needRefresh) viewModel.resetData(ItemFetchManager.ItemType.MOMENT_FLASH_BACK)
            }

            3072 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    copyMoreItem(data)
                }
            }

            9326 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    moveMoreItem(data)
                }
            }
        }
    }

    /**
     * Copies only the view model's current moreItem as a one-item list; if it is null, nothing
     * happens.
     */
    private fun copyMoreItem(data: Intent) {
        viewModel.moreItem?.let { item ->
            fileTaskViewModel.doCopyAlbumFiles(activity as BaseActivity, listOf(item), false, data)
        }
    }

    private fun moveMoreItem(data: Intent) {
        viewModel.moreItem?.let { item ->
            fileTaskViewModel.doMoveAlbumFiles(activity as BaseActivity, listOf(item), false, data)
        }
    }

    /**
     * For each overwrite dialog type, the positive button overwrites the matching item set, either
     * protected or duplicated, and any other button skips it. Skip calls for move types pass true
     * as the last argument and copy types pass false. A null type or any other type goes to super.
     */
    override fun onDialogClick(type: DialogType?, which: Int) {
        when (type) {
            DialogType.CopyOverwriteProtected -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.CopyOverwriteDuplicatedFile, DialogType.CopyOverwriteDuplicatedFolder -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.MoveOverwriteProtected -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked, true)
                }
            }

            DialogType.MoveOverwriteDuplicatedFile, DialogType.MoveOverwriteDuplicatedFolder -> {
                if (which == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked, true)
                }
            }
            else -> {
                super.onDialogClick(type, which)
            }
        }
    }

    /**
     * Does nothing unless the fragment is added and its activity is not finishing or destroyed. It
     * expands the app bar without animation, jumps to the top and then reloads.
     */
    fun resetScrollPositionIfAttached() {
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            binding.appBarLayout.setExpanded(true, false)
            binding.recyclerView.apply {
                scrollToPosition(0)
                viewModel.refreshData(context)
            }
        }
    }

    /**
     * Uses the badge state from the main tab interface, or NONE without one, and then checks the
     * storage space alert for this screen.
     */
    override fun updateNewBadge() {
        actionbarController?.apply {
            setNewBadge(mainTabInterface?.isNewBadge ?: NewBadgeType.NONE)
            showSpaceAlertIfNeeded(ndsScreen)
        }
    }

    override fun onCheckAll(isChecked: Boolean) {}

    /**
     * Clears the menu container before adding the search button, so calling this on every resume
     * does not add a second button. Pressing search switches off the theme tooltip preference
     * before opening search.
     */
    private fun updateActionBar() {
        actionbarController?.apply {
            clearMenuContainer()
            setTitleType(ActionbarTitleType.TITLE)
            setTitle(
                getString(R.string.tab_stories),
            )
            setTitleExtra("")
            setHasChecked(false)
            setProfileClickListener {
                mainTabInterface?.toggleDrawerMenu()
            }
            addMenuButton(ActionbarMenuType.SEARCH) {
                UserPreferences.getInstance(requireContext()).setShowThemeToolTip(false)
                openSearch()
            }
            listMode = ListMode.NORMAL
        }

        updateNewBadge()
    }

    /**
     * If the main tab view model asks for the tooltip, migration is requested after TOOLTIP_DELAY
     * by posting to the root view; the tooltip itself appears from the themeMigrationStatus
     * collector.
     */
    private fun showSearchTooltip() {
        with(this.mainTabViewModel) {
            if (needShowSearchTooltip()) {
                binding.root.postDelayed({ requestThemeMigration() }, TOOLTIP_DELAY)
            }
        }
    }

    private fun requestThemeMigration() {
        migrationViewModel.requestThemeMigrationIfNeed()
    }

    /**
     * Skipped when the fragment is not attached to an activity; the result comes back with
     * REQUEST_CODE_MOMENT_FLASH_VIEW.
     */
    private fun openFlashbackDetail(item: Flashback) {
        activity?.let {
            FlashbackDetailActivity.startActivityForResult(it, this, item, REQUEST_CODE_MOMENT_FLASH_VIEW)
        }
    }

    private fun openTourAlbum(item: Album) {
        TourAlbumActivity.startActivityForResult(activity as BaseActivity, this, item, REQUEST_CODE_MOMENT_TOUR_VIEW)
    }

    /**
     * The empty-view check comes first. The empty state keeps the list visible under the empty
     * view and locks the app bar expanded. The guide state hides the list and shows an upload
     * prompt. Only the normal state allows the app bar to scroll again.
     */
    private fun updateEmptyState() {
        when {
            viewModel.isShowEmptyView() -> {
                binding.apply {
                    coordinatorLayout.setAllowAppBarScroll(false)
                    appBarLayout.setExpanded(true, false)
                    recyclerView.visibility = View.VISIBLE
                    emptyView.visibility = View.VISIBLE
                    emptyGuideView.visibility = View.GONE
                }
            }
            viewModel.isShowGuideView() -> {
                binding.apply {
                    coordinatorLayout.setAllowAppBarScroll(false)
                    appBarLayout.setExpanded(true, false)
                    recyclerView.visibility = View.GONE
                    emptyView.visibility = View.GONE
                    emptyGuideView.apply {
                        resetViews()
                        setDrawable(R.drawable.no_story)
                        setText(R.string.zeropage_stories)
                        setDescription(R.string.zeropage_stories_desc)
                        setButton(R.string.upload_empty_button)
                        setOnButtonClickListener {
                            showUploadBottomSheet()
                        }
                        visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                binding.apply {
                    coordinatorLayout.setAllowAppBarScroll(true)
                    recyclerView.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                    emptyGuideView.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * onActivityResult matches on these request codes to decide which item type to reset.
         */
        const val REQUEST_CODE_MOMENT_TOUR_VIEW = 3022 // Tour view
        const val REQUEST_CODE_MOMENT_FLASH_VIEW = 3023 // Flash back view

        /**
         * Delay in milliseconds before the theme migration request is posted.
         */
        private const val TOOLTIP_DELAY = 500L
    }
}
