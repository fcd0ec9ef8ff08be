/*
 * Shows the photos that match a list of search filters, keeps the filter chips, a related-filter
 * strip and a person or theme header in sync with them, and runs bulk actions on the checked
 * photos. The flow starts from the intent's FilterItem, which initData places in
 * viewModel.searchFilters. Every later change to that list goes through its observer, which
 * redraws the chips, asks for related keywords, refreshes person info and reloads the photo list.
 * Edit mode is a single LiveData flag: its observer switches the top bar, chips and bottom menu,
 * and leaving it clears the checked items. Menu actions, dialog answers and results from other
 * screens report back through the view models' LiveData and flows, which are observed here.
 */
package com.naver.android.ndrive.ui.search.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.util.forEach
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.common.support.utils.extensions.distinctUntilChanged
import com.naver.android.ndrive.core.databinding.PhotoSearchResultActivityBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.model.photo.CoverFace
import com.naver.android.ndrive.model.photo.GetPersonsResponse
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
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
import com.naver.android.ndrive.ui.photo.album.person.FaceSelectActivity
import com.naver.android.ndrive.ui.photo.album.person.UnmergePersonActivity
import com.naver.android.ndrive.ui.photo.album.person.model.Person
import com.naver.android.ndrive.ui.photo.album.person.model.PersonRequest
import com.naver.android.ndrive.ui.photo.album.person.model.ResultPerson
import com.naver.android.ndrive.ui.photo.album.person.similar.SimilarPopup
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonInfoViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonSimilarViewModel
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.search.main.PhotoSearchHistoryViewModel
import com.naver.android.ndrive.ui.search.result.related.PhotoSearchRelatedFilterBottomSheetDialogFragment
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.transform.CircleTransform
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.StringExtensions
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.mapToList
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PhotoSearchResultActivity : NDriveBaseActivity() {

    /**
     * Lazy, so inflation waits until onCreate calls setContentView; every later view lookup goes
     * through this same inflated tree.
     */
    val binding: PhotoSearchResultActivityBinding by lazy { PhotoSearchResultActivityBinding.inflate(layoutInflater) }

    /**
     * The collector that showShareSheet starts on the share sheet's refreshEvent; it is cancelled
     * before a new sheet is shown, so only one such collector runs at a time.
     */
    private var shareRefreshJob: Job? = null

    /**
     * Screen name passed with every Nds event and to the quota and task-blocked dialogs.
     */
    private val ndsScreen: String
        get() = "PhotoSearch_Result"
    /**
     * Read at each event, so the key follows the mode at click time.
     */
    private val ndsCategory: String
        get() {
            val keys = viewModel.category
            // The first key of the pair is used in normal mode and the second in edit mode; for a
            // theme filter in edit mode this gives "edit_theme".
            return if (viewModel.isNormalMode()) keys.first else keys.second
        }

    /**
     * Holds the filter list, the edit-mode flag, the item fetcher with its checked items and most
     * events observed below; viewModels() keeps it tied to this activity across configuration
     * changes.
     */
    val viewModel: PhotoSearchResultViewModel by viewModels()
    private val personInfoViewModel: PersonInfoViewModel by viewModels()
    private val personSimilarViewModel: PersonSimilarViewModel by viewModels()
    private val filterCoverViewModel: FilterCoverViewModel by viewModels()
    private val fileTaskViewModel: FileTaskViewModel by viewModels()
    private val historyViewModel: PhotoSearchHistoryViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Both adapters are created on first access in the setup*Recycler methods, and creating them
     * also registers their click observers with this activity as owner.
     */
    private val searchFilterAdapter by lazy { createFilterAdapter() }
    private val relatedFilterAdapter by lazy { createRelatedFilterAdapter() }

    /**
     * Wraps the bottom edit layout; its menus are added in setupEditMenu and enabled by the
     * checked-count observer.
     */
    val editMenuController by lazy {
        EditMenuController(binding.editModeLayout)
    }

    // onlyPerson, onlyThem
    private val onlyPersonItem by lazy {
        // Built once, so contains and remove in the filter helpers always look for this same
        // instance; resolveOnlyFilterItem offers it when exactly one person filter is active, and
        // onRelatedFilterClick matches its type string.
        FilterItem(
            type = "onlyPerson",
            description = getString(R.string.people_option_alone)
        )
    }


    /**
     * The counterpart offered when two or more person filters are active;
     * removeUnusedOnlyFilterItems drops it once fewer than two remain.
     */
    private val onlyThemItem by lazy {
        FilterItem(
            type = "onlyThem",
            description = getString(R.string.search_onlythem)
        )
    }

    /**
     * Keeps the last overwrite dialog so onDialogClick can read its isAllChecked choice and apply
     * it to the remaining protected or duplicated items.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    /**
     * Stays null until a non-empty similar-person list arrives, so every use goes through a
     * null-safe call.
     */
    private var similarPopup: SimilarPopup? = null

    /**
     * Gets the face picked in FaceSelectActivity and sends it as the person's new cover; the
     * loading flag set here is cleared by the onPersonInfoList or onFail observer.
     */
    private val changeInfoThumbnailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { intent ->
                viewModel.isLoading.value = true
                // A missing extra becomes an empty face id instead of null.
                val faceId = intent.getStringExtra("EXTRA_KEY_FACE_ID_DATA").orEmpty()
                // Only the face id in the request is set; name and hidden stay null.
                personInfoViewModel.updatePersonInfo(
                    personInfoViewModel.personId,
                    PersonRequest(Person(null, null, faceId))
                )
            }
        }
    }

    /**
     * Checked items are read when the picker returns, not when it opens, so the selection must
     * still be there at that point.
     */
    private val folderPickerCopyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                val propStats = viewModel.fetcher.checkedItems.mapToList { info ->
                    ModelConverter.toPropStat(info)
                }
                fileTaskViewModel.doCopy(this, propStats, false, data)
            }
        }
    }

    /**
     * Same conversion as the copy launcher; the move result comes back through fileTaskViewModel's
     * snackbar and refresh events.
     */
    private val folderPickerMoveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                val propStats = viewModel.fetcher.checkedItems.mapToList { info ->
                    ModelConverter.toPropStat(info)
                }
                fileTaskViewModel.doMove(this, null, propStats, false, data)
            }
        }
    }

    /**
     * After a split the person is reloaded; the true argument differs from the false used by
     * refreshSearchResults.
     */
    private val unmergePersonLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            personInfoViewModel.requestPersonInfo(true)
        }
    }

    companion object {

        const val EXTRA_PHOTO_SEARCH_KEYWORD_FILTER_ITEM = "extra_photo_search_keyword_filter_item"
        const val EXTRA_PHOTO_SEARCH_NEED_UPDATE_HISTORY = "extra_photo_search_need_update_history"

        /**
         * Passed to setResult as a result code, not as a request code, when the last filter chip
         * is removed.
         */
        const val REQUEST_CODE_SHOW_SEARCH_MAIN = 1234

        /**
         * Returns null when filterItem is null, so callers must handle a missing intent; the
         * history flag only takes effect in initData for filters of the "all" type.
         */
        fun createIntent(context: Context?, filterItem: FilterItem?, isNeedUpdateHistory: Boolean = false): Intent? {
            return if (filterItem != null) {
                Intent(context, PhotoSearchResultActivity::class.java).apply {
                    putExtra(EXTRA_PHOTO_SEARCH_KEYWORD_FILTER_ITEM, filterItem)
                    putExtra(EXTRA_PHOTO_SEARCH_NEED_UPDATE_HISTORY, isNeedUpdateHistory)
                }
            } else {
                null
            }
        }

        /**
         * Each shortcut builds a single FilterItem with no children that holds one constraint and
         * a localized label; initData therefore uses it as the only open filter.
         */
        fun createAnimationResultIntent(context: Context) = createIntent(
            context,
            FilterItem(
                mediaType = arrayOf(PhotoConstants.MediaType.ANIMATED_GIF.value),
                description = context.getString(R.string.animation)
            )
        )

        /**
         * Live and motion photos share one chip by putting both media types in one filter.
         */
        fun createLivePhotoMotionResultIntent(context: Context) = createIntent(
            context,
            FilterItem(
                mediaType = arrayOf(PhotoConstants.MediaType.LIVE_PHOTO.value, PhotoConstants.MediaType.MOTION_PHOTO.value),
                description = context.getString(R.string.live_photo)
            )
        )

        fun createScreenshotResultIntent(context: Context) = createIntent(
            context,
            FilterItem(
                description = context.getString(R.string.screen_shot),
                screenshot = true
            )
        )

        fun createVideoResultIntent(context: Context) = createIntent(
            context,
            FilterItem(
                fileType = arrayOf(PhotoConstants.FileType.VIDEO.value),
                description = context.getString(R.string.video)
            )
        )
    }

    /**
     * Filters are set in initData before initObserver registers the searchFilters observer;
     * LiveData still hands the current value to that observer once the activity starts, so the
     * first load runs through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initData()
        initView()
        initObserver()
        // This is the only call that passes true, so the similar-person lookup runs once per
        // creation and not on later filter changes.
        refreshSearchResults(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the lab menu state is refreshed whenever the user comes back to
        // this screen.
        editMenuController.updateLabMenu()

    }

    private fun PhotoSearchResultActivity.isOnlyPersonFilterSelected(): Boolean {
        // True only when there is exactly one filter and it is a person; a null filter list counts
        // as false.
        return viewModel.searchFilters.value?.let { it.size == 1 && it.first().isTypePerson() } ?: false
    }

    private fun initData() {
        // No extra means no filters are seeded, and searchFilters keeps whatever value the view
        // model starts with.
        intent.getParcelableExtra<FilterItem>(EXTRA_PHOTO_SEARCH_KEYWORD_FILTER_ITEM)?.let { item ->
            val openFilters = mutableListOf<FilterItem>()
            // A parent item that has children is replaced by those children; a parent with two
            // children gives two chips.
            if (item.childFilterItems.isEmpty()) {
                openFilters.add(item)
            } else {
                openFilters.addAll(item.childFilterItems)
            }

            // The category keys come from the parent item even when its children become the chips.
            viewModel.category = item.getCategoryKeys()
            viewModel.searchFilters.value = openFilters
            // 인물명에 의한 검색결과인 경우 커버 썸네일을 요청한다.
            requestPersonCovers(openFilters)
            // 썸네일이 없는 테마 필터 정보를 요청한다.
            requestThemeThumbnailFilter(openFilters)

            // History is updated only when the caller asked for it and the item is of the "all"
            // type.
            if (intent?.getBooleanExtra(EXTRA_PHOTO_SEARCH_NEED_UPDATE_HISTORY, false) == true && item.isTypeAll()) {
                historyViewModel.updateSearchHistory(item)
            }
        }
    }

    private fun requestThemeThumbnailFilter(openFilters: List<FilterItem>) {
        // find stops at the first match, so only one theme filter with a null or empty thumbnail
        // is requested per call.
        openFilters.find { it.isTypeTheme() && (it.thumbnailUrl == null || it.thumbnailUrl!!.isEmpty()) }?.let {
            viewModel.requestFilterItem(it)
        }

    }

    private fun FilterItem.getCategoryKeys(): Pair<String, String> {
        // The checks are ordered, so the first matching type wins; each pair is (normal key, edit
        // key) and is read by ndsCategory.
        return when {
            isTypeTheme() -> "nor_theme" to "edit_theme"
            isTypePerson() -> "nor_people" to "edit_people"
            isTypeLocation() -> "nor_location" to "edit_location"
            isTypeExifDate() -> "nor_date" to "edit_date"
            else -> "nor_category" to "edit_category"
        }
    }

    fun requestPersonCovers(items: List<FilterItem>) {
        items.filter {
            it.isTypePerson()
        }.run {
            // Only person filters without a thumbnail are requested; the list may be empty. Covers
            // come back through updateFaceCovers, observed in initObserver.
            filterCoverViewModel.requestFaceCovers(this.filter { it.thumbnailUrl == null })
        }
    }

    private fun initObserver() {
        observeViewModel()
        observePersonInfo()
        observePersonEvents()
        observeFileTaskEvents()
        observeHideViewModel()

        // The list argument is not used; both adapters are fully redrawn from their own items and
        // the header is rebuilt from the first filter.
        filterCoverViewModel.updateFaceCovers.observe(this) { list ->
            searchFilterAdapter.notifyDataSetChanged()
            relatedFilterAdapter.notifyDataSetChanged()
            updateFilterInfoView()
        }
    }

    //<editor-fold desc="UI setup">
    private fun initView() {
        // The result list sits in its own fragment; the steps after this wire the app bar, both
        // chip strips, the edit menu and the buttons around it.
        showSearchResultFragment()
        setupAppBarOffsetListener()
        setupSearchFilterRecycler()
        setupRelatedFilterRecycler()
        setupEditMenu()
        setupTopPaddingListener()
        setupClickListeners()
    }

    private fun createFilterAdapter(): PhotoSearchFilterAdapter {
        return PhotoSearchFilterAdapter().apply {
            // A chip's delete tap goes straight to removeSearchFilter, which may finish the
            // activity if no filter is left.
            onClickDelete.observe(this@PhotoSearchResultActivity) { item ->
                removeSearchFilter(item)
            }
        }
    }

    private fun createRelatedFilterAdapter(): PhotoSearchRelatedFilterAdapter {
        return PhotoSearchRelatedFilterAdapter().apply {
            // The strip's "show all" event opens the full filter sheet, and any other chip tap
            // adds that chip's filter.
            onShowFilterBottomSheet.observe(this@PhotoSearchResultActivity) {
                showAllFilterSheet(it)
            }
            onItemClick.observe(this@PhotoSearchResultActivity) {
                onRelatedFilterClick(it)
            }
        }
    }

    private fun showSearchResultFragment() {
        // replace drops any fragment the manager restored in the container, so a recreated
        // activity always shows a fresh result fragment under this tag.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.search_result_container,
                PhotoSearchResultFragment(),
                PhotoSearchResultActivity::class.java.name
            )
            .commit()
    }

    private fun setupAppBarOffsetListener() {
        // Each app bar offset change is turned into a scroll delta for the related strip in
        // onAppBarOffsetChanged.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
    }

    private fun setupSearchFilterRecycler() {
        binding.searchFilterRecyclerView.apply {
            adapter = searchFilterAdapter
            layoutManager = LinearLayoutManager(this@PhotoSearchResultActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HorizontalSpaceItemDecoration(this@PhotoSearchResultActivity, 0, 6, 0))
            // With no item animator, chip changes such as notifyItemChanged(0) and edit-mode
            // redraws appear at once without animation.
            itemAnimator = null
        }
    }

    private fun setupRelatedFilterRecycler() {
        binding.relatedFilterRecyclerView.apply {
            adapter = relatedFilterAdapter
            layoutManager = LinearLayoutManager(this@PhotoSearchResultActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(HorizontalSpaceItemDecoration(this@PhotoSearchResultActivity, 16, 6, 16))
        }
    }

    private fun setupTopPaddingListener() {
        binding.relatedFilterRecyclerView.apply {
            // Waits for the first layout pass, because the strip's height is 0 before then.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first call, so the padding is set once; a later change in the
                    // strip's height does not update it.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Leaves room for the related filter list above the collapsing app bar content.
                    binding.appBarLayout.getChildAt(0)?.let {
                        // Only the top padding changes: a strip 120 px tall gives the app bar's
                        // first child a top padding of 120 px.
                        it.setPadding(it.paddingLeft, height, it.paddingRight, it.paddingBottom)
                    }
                }
            })
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            // Uses the back dispatcher, while the onBackPressed override here leaves edit mode
            // first; the back button itself is hidden in edit mode.
            backButton.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "back")
                onBackPressedDispatcher.onBackPressed()
            }
            closeButton.setOnClickListener {
                viewModel.editMode.value = false
            }
            editButton.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "edit")
                viewModel.editMode.value = true
            }
            selectAll.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "selall")
                viewModel.checkAll.value = Unit
            }
            unSelectAll.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "deselect")
                viewModel.unCheckAll.value = Unit
            }
            filterInfoThumbnailView.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "people_setmain")
                // withPersonFilter does nothing unless the first filter is a person, and it sets
                // that person's id on both person view models before the thumbnail picker opens.
                withPersonFilter { launchChangeThumbnail(personInfoViewModel.personId) }
            }
            filterInfoName.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "people_rename")
                // The current name, or an empty string, is used to prefill the rename dialog.
                withPersonFilter { showRenamePersonDialog(personInfoViewModel.personId, it.description.orEmpty()) }
            }
            filterInfoStartSlideShow.setOnClickListener {
                // With no chips the click is ignored; otherwise only person and theme chips log
                // their own slideshow event, and the first chip's description is passed to the
                // slideshow.
                when (searchFilterAdapter.items.firstOrNull()) {
                    null -> return@setOnClickListener

                    else -> {
                        when {
                            searchFilterAdapter.items.first().isTypePerson() -> Nds.event(ndsScreen, ndsCategory, "people_slideshow")
                            searchFilterAdapter.items.first().isTypeTheme() -> Nds.event(ndsScreen, ndsCategory, "theme_slideshow")
                        }
                    }
                }
                startSlideshow(searchFilterAdapter.items.first().description)
            }
            filterInfoSetting.setOnClickListener {
                showPersonSettingMenu()
            }
        }
    }

    private fun setupEditMenu() {
        editMenuController.apply {
            // Five menus act on the checked items; the checked-count observer enables or disables
            // all of them.
            addMenu(EditMenuType.SHARE) { onShareMenuClick() }
            addMenu(EditMenuType.MANAGE) { onOrganizeMenuClick() }
            addMenu(EditMenuType.PLAY_SELECTION) { onPlaySelectionClick() }
            addMenu(EditMenuType.DOWNLOAD) { onDownloadMenuClick() }
            addMenu(EditMenuType.DELETE) { onDeleteMenuClick() }
        }
    }

    /**
     * Called each time a non-empty similar list arrives. Tapping the banner makes it INVISIBLE
     * rather than GONE, so showSimilarBanner can bring it back after the popup closes, while the
     * close button makes it GONE, which showSimilarBanner never reverses.
     */
    private fun setupSimilarBanner() {
        binding.similarBanner.visibility = View.VISIBLE
        binding.similarBannerClose.setOnClickListener {
            Nds.event(ndsScreen, ndsCategory, "peoplecheckclose")
            binding.similarBanner.visibility = View.GONE
        }
        binding.similarBanner.setOnClickListener {
            binding.similarBanner.visibility = View.INVISIBLE
            similarPopup?.apply {
                show()
                // The popup shows the current search person next to the candidates, using the
                // first filter's cover and file index.
                viewModel.searchFilters.value?.firstOrNull()?.let {
                    hostPersonCoverThumbnail = it.thumbnailUrl
                    hostPersonFileIdx = it.fileIdx
                }
                drawOriginPerson()
            }
            Nds.event(ndsScreen, ndsCategory, "peoplecheck")
        }
    }

    private fun applyEditMode(isEditMode: Boolean) {
        // Leaving edit mode clears the checked items first, so the count observers see an empty
        // selection.
        if (!isEditMode) {
            viewModel.clearCheckedItem()
        }
        updateTopButtons(isEditMode)
        updateFilterAdapterEditMode(isEditMode)
        // The related strip is hidden during edit mode, and the person header is disabled so its
        // taps cannot start rename or cover changes.
        binding.relatedFilterRecyclerView.visibility = if (!isEditMode) View.VISIBLE else View.GONE
        setFilterInfoEnabled(!isEditMode)
        // A banner the user has closed stays GONE here, since updateSimilarBanner only switches
        // between VISIBLE and INVISIBLE.
        updateSimilarBanner(!isEditMode)
        binding.editModeLayout.root.visibility = if (isEditMode) View.VISIBLE else View.GONE
    }

    private fun updateTopButtons(isEditMode: Boolean) {
        binding.backButton.visibility = if (!isEditMode) View.VISIBLE else View.GONE
        binding.editButton.visibility = if (!isEditMode) View.VISIBLE else View.GONE
        binding.closeButton.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.selectAll.visibility = if (!isEditMode) View.GONE else View.VISIBLE
        // Deselect-all always starts hidden; the checked-count observer shows it once something is
        // checked.
        binding.unSelectAll.visibility = View.GONE
    }

    private fun updateFilterAdapterEditMode(isEditMode: Boolean) {
        searchFilterAdapter.isEditMode = isEditMode
        searchFilterAdapter.notifyDataSetChanged()
    }

    private fun setFilterInfoEnabled(isEnabled: Boolean) {
        binding.filterInfoThumbnailView.isEnabled = isEnabled
        binding.filterInfoSetting.isEnabled = isEnabled
        binding.filterInfoName.isEnabled = isEnabled
        binding.filterInfoStartSlideShow.isEnabled = isEnabled
        // The name is dimmed only in edit mode and only when the first chip is a person with an
        // empty name or there are no filters.
        val colorRes = if (isFilterNameMissing() && !isEnabled) R.color.font_main_33 else R.color.font_main
        binding.filterInfoName.setTextColor(ContextCompat.getColor(this, colorRes))
    }

    private fun isFilterNameMissing(): Boolean {
        // With no filters at all this returns true; a person whose description is null, not empty,
        // returns false.
        val firstFilterItem = viewModel.searchFilters.value?.firstOrNull() ?: return true
        return firstFilterItem.isTypePerson() && firstFilterItem.description?.isEmpty() == true
    }

    /**
     * Switches the banner between VISIBLE and INVISIBLE only, so leaving edit mode restores a
     * banner that edit mode hid.
     */
    private fun updateSimilarBanner(isShown: Boolean) {
        if (isShown) {
            showSimilarBanner()
            return
        }
        hideSimilarBanner()
    }
    //</editor-fold>

    //<editor-fold desc="Observers">
    private fun observeViewModel() {
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) showProgress() else hideProgress()
        }

        viewModel.onFetchCountChange.observe(this) { count ->
            if (count < 0) return@observe

            // A count of 0 shows the empty view and disables the edit button.
            viewModel.showEmptyView.value = count < 1
            binding.editButton.isEnabled = count > 0

            // The count is grouped and then colored inside the sentence: 12345 becomes "12,345",
            // and that substring gets the brand color.
            val formattedCount = DecimalFormat("###,###").format(count)
            binding.photoCount.text = StringExtensions.toHtml(
                HtmlUtil.addFontColorHtmlTag(
                    getString(R.string.totalcount, formattedCount),
                    formattedCount,
                    ContextCompat.getColor(this, R.color.font_brand_color)
                )
            )
        }

        viewModel.showEmptyView.observe(this) { isEmpty ->
            if (isEmpty) viewModel.editMode.value = false

            // The related strip shows only with results and in normal mode.
            binding.relatedFilterRecyclerView.visibility = if (!isEmpty && viewModel.isNormalMode()) View.VISIBLE else View.GONE
            binding.appBarLayout.layoutParams.height = if (!isEmpty) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }

        viewModel.requestError.observe(this) {
            showErrorDialog(
                it.serverType,
                it.errorCode,
                it.errorMessage
            )
        }

        // Every filter change passes through here. Related keywords are requested, the chips are
        // redrawn and scrolled, the header is shown or hidden, person info is refreshed without a
        // new similar lookup, and the related strip is reset before the photo list reloads.
        viewModel.searchFilters.observe(this) { filters ->
            filters?.let { viewModel.requestSummaryRelatedSearchKeyword(it) }
            applySearchFilters(filters!!)
            updateFilterInfoVisibility()
            refreshSearchResults(false)
            resetRelatedFiltersAndRefresh()
        }

        launchRepeatOnLifecycle {
            launch {
                // Both collectors run inside the lifecycle-bound block started by
                // launchRepeatOnLifecycle.
                collectRelatedSummaryFilters(this@PhotoSearchResultActivity)
            }
            launch {
                // Each emission redraws all chips and recomputes the header, for example after a
                // theme thumbnail arrives.
                viewModel.updateFilterInfo.collect {
                    searchFilterAdapter.notifyDataSetChanged()
                    updateFilterInfoVisibility()
                }
            }
        }

        // dy comes from onAppBarOffsetChanged. The new translation is clamped to between minus the
        // strip's height and 0: with height 100, translation -30 and dy 50 it becomes -80; with dy
        // -100 it would be 70, so it is capped at 0.
        viewModel.showRelatedRecyclerView.observe(this) { dy ->
            binding.relatedFilterRecyclerView.translationY =
                max(binding.relatedFilterRecyclerView.translationY - dy, -binding.relatedFilterRecyclerView.height.toFloat())
            binding.relatedFilterRecyclerView.translationY = min(0f, binding.relatedFilterRecyclerView.translationY)
        }

        viewModel.editMode.observe(this) { isEditMode ->
            applyEditMode(isEditMode)
        }

        viewModel.updateUiByCheckedItemCount.observe(this) {
            // The count is read from the fetcher each time; the event's own value is not used.
            val count = viewModel.fetcher.getCheckedCount()
            val isEnabled = count > 0
            // While anything is checked, the filter chips and their fade give way to the selection
            // title and count.
            binding.searchFilterRecyclerView.visibility = if (!isEnabled) View.VISIBLE else View.GONE
            binding.searchFilterEndGradient.visibility = if (!isEnabled) View.VISIBLE else View.GONE

            binding.selectTitle.visibility = if (isEnabled) View.VISIBLE else View.GONE
            binding.selectTitleCount.visibility = if (isEnabled) View.VISIBLE else View.GONE

            binding.selectTitleCount.text = count.toString()
            // In edit mode select-all shows only at 0 checked, and deselect-all only above 0.
            binding.selectAll.visibility = if (count == 0 && viewModel.isEditMode()) View.VISIBLE else View.GONE
            binding.unSelectAll.visibility = if (isEnabled && viewModel.isEditMode()) View.VISIBLE else View.GONE
            editMenuController.setEnableAllMenu(isEnabled)
            // The play-selection menu is set in a coroutine after all menus are enabled or
            // disabled, so its own state is applied last.
            lifecycleScope.launch {
                editMenuController.setEnableMenu(EditMenuType.PLAY_SELECTION, isEnabled && count > 0)
            }
        }

        viewModel.onDeleteComplete.observe(this) {
            // After a delete the screen leaves edit mode, and reassigning the filters reruns the
            // searchFilters observer to reload results and person info.
            DeleteSnackbarUtils.show(this@PhotoSearchResultActivity, binding.root, it.first, it.second, false)
            viewModel.editMode.value = false
            reassignSearchFilters()
        }

        viewModel.onDeleteError.observe(this) {
            // A toast with the file name and error code appears only when the error maps to
            // UnknownError; FilenameUtils.getName strips the path, so "a/b/c.jpg" shows as
            // "c.jpg".
            if (showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, it.first) == DialogType.UnknownError) {
                showShortToast(getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(it.second), it.first))
            }
        }

        viewModel.onExcludeComplete.observe(this) {
            // If excluding emptied the person's results, the screen closes instead of reloading an
            // empty list.
            if (viewModel.fetcher.itemCount == 0) {
                finish()
            } else {
                refreshPhotoList()
            }

            viewModel.editMode.value = false
        }
    }

    private fun observeHideViewModel() {
        // The three flows are collected in parallel as children of this one coroutine, and
        // launchIn(this) ties them to it; they live as long as lifecycleScope.
        lifecycleScope.launch {
            hiddenPhotoViewModel.onHidePhotoSuccess
                .filterNotNull()
                .onEach {
                    hideProgress()
                    // A successful hide returns RESULT_OK and closes the screen, so the caller can
                    // reload.
                    setResult(RESULT_OK)
                    finish()
                }
                .launchIn(this)

            hiddenPhotoViewModel.onHidePhotoError
                .filterNotNull()
                .onEach {
                    hideProgress()
                    MessageProgress.hide()
                }
                .launchIn(this)

            // Unlike the two above, this flow is not filtered for null, so every emission, null
            // included, clears both progress indicators.
            hiddenPhotoViewModel.onSetHiddenPhotoError
                .onEach {
                    hideProgress()
                    MessageProgress.hide()
                }
                .launchIn(this)
        }
    }

    private fun observePersonInfo() {
        // Clears the loading flag set by the rename, cover or hide requests and shows the failure;
        // the value goes through the distinctUntilChanged extension with 500L.
        personInfoViewModel.onFail.distinctUntilChanged(500L).observe(this) {
            viewModel.isLoading.value = false
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it)
        }

        personInfoViewModel.onHidden.observe(this) {
            ToastUtils.toast(R.string.people_toast_hide, Toast.LENGTH_SHORT)
            // Reached after the PersonHide dialog; the person is gone from view, so the screen
            // closes with RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }

        personInfoViewModel.onPersonInfoList.observe(this) {
            viewModel.isLoading.value = false

            // Only the first returned person is used, and only if it matches the first chip; the
            // chip is updated in place, so redrawing position 0 is enough.
            it.firstOrNull()?.let { person ->
                searchFilterAdapter.items.firstOrNull()?.let { filterItem ->
                    if (filterItem.isSamePersonFilter(person)) {
                        filterItem.applyPersonToFilter(person)
                        searchFilterAdapter.notifyItemChanged(0)
                        updateFilterInfoView()
                        // RESULT_OK lets the caller know a person's name or cover may have
                        // changed.
                        setResult(RESULT_OK)
                    }
                }
            }
        }

        personInfoViewModel.onRefreshAll.observe(this) {
            refreshPhotoList()
        }
    }

    private fun observePersonEvents() {
        personInfoViewModel.onFinish.observe(this) {
            finish()
        }
        personInfoViewModel.onFinishHidden.observe(this) {
            ToastUtils.toast(R.string.toast_error_photosearch_hiddenpeople, Toast.LENGTH_SHORT)
            finish()
        }
        personSimilarViewModel.onSimilarPersonList.observe(this) { items ->
            if (similarPopup?.isShowing == true) return@observe

            if (items.isNotEmpty()) {
                // The first candidate's face is drawn in the banner, then the popup and banner are
                // prepared.
                items.first().coverFace?.let {
                    loadSimilarPersonFace(it)
                }

                showSimilarPopup(items)
                setupSimilarBanner()
            }
        }
        personSimilarViewModel.onMergeSuccess.observe(this) {
            hideProgress()
            // After a merge the popup updates itself, and reassigning the filters reloads results
            // and person info.
            similarPopup?.mergePersons()
            reassignSearchFilters()
            showShortToast(R.string.people_toast_merge)
        }
        // "Different" and "next" both move the popup to the next candidate once the server
        // replies.
        personSimilarViewModel.onOtherSuccess.observe(this) {
            hideProgress()
            similarPopup?.drawNextPerson()
        }
        personSimilarViewModel.onNextSuccess.observe(this) {
            hideProgress()
            similarPopup?.drawNextPerson()
        }
        personSimilarViewModel.onFail.observe(this) {
            hideProgress()
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it)
        }
    }

    private fun observeFileTaskEvents() {
        fileTaskViewModel.progressVisible.observe(this) { isLoading ->
            viewModel.isLoading.value = isLoading
        }
        fileTaskViewModel.showShortToast.observe(this) {
            showShortToastMessage(it)
        }
        fileTaskViewModel.showErrorToast.observe(this) {
            // The toast appears only for errors that map to UnknownError and only when a message
            // for that case is present.
            if (showErrorToastIfNotUnknown(it.serverType, it.errorCode) == DialogType.UnknownError && it.unknownErrorString != null) {
                it.unknownErrorString?.let { message -> showShortToast(message) }
            }
        }
        fileTaskViewModel.showShortSnackbar.observe(this) {
            showSnackbarMessage(it)
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(this) {
            showMoveResultSnackbarText(it)
        }
        fileTaskViewModel.showOverWrightDlg.observe(this) { isMove ->
            overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                this@PhotoSearchResultActivity,
                fileTaskViewModel.protectedItems,
                fileTaskViewModel.duplicatedItems,
                isMove
            )
        }
        fileTaskViewModel.showOverQuotaDlg.observe(this) {
            // The upgrade dialog shown depends on the product's isUnder2TBUser flag.
            if (UserPreferences.getProduct(this).isUnder2TBUser) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(
                    this@PhotoSearchResultActivity,
                    supportFragmentManager,
                    ndsScreen
                )
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(
                    this@PhotoSearchResultActivity,
                    supportFragmentManager,
                    ndsScreen
                )
            }
        }
        // Leaving edit mode also clears the checked items through applyEditMode.
        fileTaskViewModel.clearCheckedItem.observe(this) { viewModel.editMode.value = false }
        fileTaskViewModel.refresh.observe(this) {
            refreshPhotoList()
        }
    }
    //</editor-fold>

    //<editor-fold desc="Filter management">
    private fun FilterItem.isSamePersonFilter(person: GetPersonsResponse.Person): Boolean {
        // The chip's string value is compared with the person's index as a string, so value "42"
        // matches personIdx 42.
        return this.isTypePerson() && this.value == person.personIdx.toString()
    }

    private fun FilterItem.applyPersonToFilter(person: GetPersonsResponse.Person): FilterItem {
        // Changes the chip in place: the name is always replaced, with an empty string if null,
        // while the file index and thumbnail change only when the person has a cover face.
        return apply {
            description = person.name.orEmpty()
            person.coverFace?.let {
                fileIdx = it.fileIdx
                thumbnailUrl = PhotoUrls.getFaceCropThumbnail(it).toString()
            }
        }
    }

    fun updateRelatedFilters(relatedItems: List<FilterItem>) {
        // The list is built with the fixed chips inserted at index 0 last, so the final order is
        // the "search filter" chip, then any only-item, then the related items. With related [A,
        // B] and one person filter this gives [search filter, only person, A, B].
        relatedFilterAdapter.items = relatedItems.toMutableList().apply {
            resolveOnlyFilterItem()?.let {
                add(0, it)
            }

            add(
                0,
                FilterItem(
                    description = getString(R.string.searchfilter)
                )
            )
        }
        relatedFilterAdapter.notifyDataSetChanged()
    }

    private fun resetRelatedFiltersAndRefresh() {
        // The strip is reduced to its fixed leading chips until new related keywords arrive.
        updateRelatedFilters(emptyList())
        refreshPhotoList()
    }

    /**
     * Counts the person filters and only-person-type filters; none of them, or an only-item
     * already chosen, gives null. One match offers onlyPersonItem and two or more offer
     * onlyThemItem.
     */
    private fun resolveOnlyFilterItem() = viewModel.searchFilters.value?.filter {
        it.isTypeOnlyPerson() || it.isTypePerson()
    }?.takeIf {
        it.isNotEmpty() && !it.contains(onlyPersonItem) && !it.contains(onlyThemItem)
    }?.let {
        if (it.size == 1) onlyPersonItem
        else onlyThemItem
    }

    private fun applySearchFilters(openFilters: List<FilterItem>) {
        searchFilterAdapter.items = openFilters
        searchFilterAdapter.notifyDataSetChanged()
        // Scrolls to the last chip so the newest filter is visible; max keeps the position at 0
        // for an empty list.
        binding.searchFilterRecyclerView.smoothScrollToPosition(
            max(
                0,
                searchFilterAdapter.itemCount - 1
            )
        )
    }

    private fun reassignSearchFilters() {
        // A copied list is assigned so the searchFilters observer runs again with the same filters
        // and reloads everything.
        viewModel.searchFilters.value = viewModel.searchFilters.value?.toMutableList()
    }

    private fun removeSearchFilter(filterItem: FilterItem?) {
        if (filterItem == null) return

        Nds.event(ndsScreen, ndsCategory, "delfilter")
        // The helpers below change this same list in place, so their removals are part of what is
        // stored.
        val filters = viewModel.searchFilters.value?.toMutableList()?.apply { remove(filterItem) }
        removeUnusedOnlyFilterItems(filters)
        removeSubLocationFilters(filterItem, filters)
        // Removing the last remaining filter closes the screen with REQUEST_CODE_SHOW_SEARCH_MAIN
        // as the result instead of storing an empty list.
        if (!filters.isNullOrEmpty()) {
            viewModel.searchFilters.value = filters
        } else {
            setResult(REQUEST_CODE_SHOW_SEARCH_MAIN)
            finish()
        }
    }

    private fun removeUnusedOnlyFilterItems(filters: List<FilterItem>?) {
        // Only an ArrayList is edited; any other list type leaves the filters unchanged.
        val mutableFilters = filters as? ArrayList<FilterItem> ?: return
        // With no person filter left both only-items are dropped; with exactly one, only
        // onlyThemItem goes, since it needs two or more people.
        when (mutableFilters.toMutableList().count { it.isTypePerson() }) {
            0 -> {
                mutableFilters.remove(onlyPersonItem)
                mutableFilters.remove(onlyThemItem)
            }
            1 -> mutableFilters.remove(onlyThemItem)
        }
    }

    /**
     * Removing a location with a non-empty value also drops every location filter whose value
     * contains it: removing "ab" drops "abc" too.
     */
    private fun removeSubLocationFilters(removedItem: FilterItem, filters: List<FilterItem>?) {
        if (removedItem.isTypeLocation() && removedItem.value.isNotEmpty()) {
            val mutableFilters = filters as? ArrayList<FilterItem> ?: return
            // Loops over a copy while removing from the original list, so the list being changed
            // is never the one being iterated.
            mutableFilters.toMutableList()
                .filter { it.isTypeLocation() && it.value.contains(removedItem.value) }
                .forEach { mutableFilters.remove(it) }
        }
    }

    fun updateFilterInfoVisibility() {
        // The header shows only for exactly one filter that is a theme or a person.
        val isInfoVisible = viewModel.searchFilters.value?.size == 1 &&
                viewModel.searchFilters.value?.firstOrNull()?.isTypeThemeOrPerson() == true

        binding.filterInfoLayout.visibility = if (isInfoVisible) View.VISIBLE else View.GONE

        if (binding.filterInfoLayout.visibility == View.VISIBLE) {
            updateFilterInfoView()
        }
    }

    private fun updateFilterInfoView() {
        viewModel.searchFilters.value?.firstOrNull()?.let { firstFilterItem ->
            binding.filterInfoName.text = when {
                // A non-empty description wins; otherwise a person gets the "add name" prompt and
                // a theme gets the generic theme label.
                firstFilterItem.isDescriptionNotEmpty() -> firstFilterItem.description
                firstFilterItem.isTypePerson() -> getString(R.string.moremenu_change_people_addname)
                firstFilterItem.isTypeTheme() -> getString(R.string.theme)
                else -> firstFilterItem.description
            }
            binding.filterInfoSetting.visibility = if (firstFilterItem.isTypePerson()) View.VISIBLE else View.GONE
            // Only a person's thumbnail reacts to taps, and only a person shows the settings
            // button.
            binding.filterInfoThumbnailView.isClickable = firstFilterItem.isTypePerson()

            loadFilterThumbnail(binding.filterInfoThumbnailView, firstFilterItem.thumbnailUrl)
        }
    }

    private fun loadFilterThumbnail(imageView: ImageView, url: String?) {
        val errorIcon = ContextCompat.getDrawable(imageView.context, R.drawable.filter_loading)

        // A null URL loads the placeholder drawable itself; a real URL fades in over 200 ms, and
        // the same drawable stands in while it loads or if it fails.
        Glide.with(imageView)
            .let {
                url?.let { url ->
                    it.load(url).transition(DrawableTransitionOptions.withCrossFade(200))
                } ?: run {
                    it.load(errorIcon)
                }
            }
            .override(Target.SIZE_ORIGINAL)
            .placeholder(errorIcon)
            .error(errorIcon)
            .into(imageView)
    }

    private fun withPersonFilter(block: (FilterItem) -> Unit) {
        // Does nothing unless the first filter is a person; otherwise both person view models get
        // its value as personId before the block runs.
        viewModel.searchFilters.value?.firstOrNull()?.takeIf { it.isTypePerson() }?.let { filterItem ->
            personInfoViewModel.personId = filterItem.value
            personSimilarViewModel.personId = filterItem.value
            block(filterItem)
        }
    }
    //</editor-fold>

    private fun startSlideshow(description: String?) {
        // The fetcher's type, path and shareNo identify the current result list for the slideshow.
        SlideshowActivity.startActivity(
            this,
            SlideshowActivity.SlideshowType.CURRENT_LIST,
            null,
            null,
            null,
            viewModel.fetcher.type,
            viewModel.fetcher.path,
            viewModel.fetcher.shareNo,
            0,
            description
        )
    }

    private fun showPersonSettingMenu() {
        // Uses the first filter without checking its type; the settings button that opens this is
        // visible only for persons.
        viewModel.searchFilters.value?.firstOrNull()?.let { filterItem ->
            personInfoViewModel.personId = filterItem.value
            PersonSettingMenuBottomSheetDialogFragment().apply {
                // The flag is true only when the current person has more than one face hash; an
                // unloaded person counts as 0.
                setVisibleMenuList((personInfoViewModel.currentPerson?.facehashes?.size ?: 0) > 1)
                clickResult.observe(this@PhotoSearchResultActivity) {
                    when (it) {
                        BottomListMenuType.CHANGE_THUMBNAIL -> {
                            Nds.event(ndsScreen, ndsCategory, "people_setmain")
                            launchChangeThumbnail(personInfoViewModel.personId)
                        }
                        BottomListMenuType.RENAME -> {
                            Nds.event(ndsScreen, ndsCategory, "people_rename")
                            showRenamePersonDialog(personInfoViewModel.personId, filterItem.description.orEmpty())
                        }
                        BottomListMenuType.HIDE_PEOPLE -> {
                            Nds.event(ndsScreen, ndsCategory, "peoplehide")
                            showDialog(DialogType.PersonHide)
                        }
                        BottomListMenuType.DIVIDE_PERSON -> {
                            Nds.event(ndsScreen, ndsCategory, "peopledivide")
                            launchUnmergePerson(personInfoViewModel.personId)
                        }
                        else -> Unit
                    }
                }
            }.showDialog(supportFragmentManager)
        }
    }

    private fun showSimilarPopup(items: List<ResultPerson>) {
        // Each button shows progress and sends one request; the replies come back through the
        // personSimilarViewModel observers in observePersonEvents.
        similarPopup = SimilarPopup(
            this,
            items,
            object : SimilarPopup.OnDlgClickListener {
                override fun onSimilar(personIdx: Long) {
                    showProgress(false)
                    personSimilarViewModel.mergePerson(personIdx)
                    Nds.event(ndsScreen, ndsCategory, "same")
                }

                override fun onOther(personIdx: Long) {
                    showProgress(false)
                    personSimilarViewModel.otherPerson(personIdx)
                    Nds.event(ndsScreen, ndsCategory, "different")
                }

                override fun onNext(personIdx: Long) {
                    showProgress(false)
                    personSimilarViewModel.nextPerson(personIdx)
                    Nds.event(ndsScreen, ndsCategory, "next")
                }

                override fun onDismiss(isRequested: Boolean) {
                    // onDismiss시 현재 인물을 가져와서 Similar Banner의 이미지를 설정
                    similarPopup?.getCurrentPerson()?.let { loadSimilarPersonFace(it.coverFace) }
                        ?: run { binding.similarBanner.visibility = View.GONE }

                    showSimilarBanner()
                    // isRequested triggers a reload of both person info and the photo list.
                    if (isRequested) {
                        personInfoViewModel.requestPersonInfo()
                        refreshPhotoList()
                    }
                }
            }
        )
    }

    private fun showSimilarBanner() {
        // Only an INVISIBLE banner is restored; a GONE one stays hidden.
        if (this@PhotoSearchResultActivity.binding.similarBanner.visibility == View.INVISIBLE) {
            binding.similarBanner.visibility = View.VISIBLE
        }
    }

    private fun hideSimilarBanner() {
        // Only a VISIBLE banner is hidden, so a banner the user closed stays GONE.
        if (this@PhotoSearchResultActivity.binding.similarBanner.visibility == View.VISIBLE) {
            binding.similarBanner.visibility = View.INVISIBLE
        }
    }

    private fun loadSimilarPersonFace(coverFace: CoverFace?) {
        // A null cover face leaves the current image in place; otherwise the face crop is drawn as
        // a circle.
        coverFace?.let {
            Glide.with(this)
                .load(PhotoUrls.getFaceCropThumbnail(it))
                .transform(CircleTransform(Glide.get(this).bitmapPool))
                .into(binding.similarPersonFace)
        }
    }

    //<editor-fold desc="Dialogs and operations">
    private fun showRenamePersonDialog(personId: String, personName: String) {
        AlertHelper.showInputPersonRenameAlert(this, personName) { input ->
            viewModel.isLoading.value = true
            personInfoViewModel.updatePersonInfo(personId, PersonRequest(Person(input, null, null)))
        }
    }

    private fun showDeleteConfirmDialog() {
        // The number of checked items is passed to the confirm dialog as its argument.
        val checkedCount = viewModel.fetcher.getCheckedCount()
        CommonDialog.newInstance(
            DialogType.ServerFileDeleteConfirm,
            checkedCount.toString()
        ).show(supportFragmentManager, CommonDialog.TAG)
    }

    private fun showExcludeFromPersonDialog() {
        DialogHelper.showDialog(this, DialogType.ExcludeFromPerson)
    }

    override fun onDialogClick(dialogType: DialogType?, dialogButtonType: Int) {
        // A null type goes straight to the base handler.
        if (dialogType == null) {
            super.onDialogClick(dialogType, dialogButtonType)
            return
        }
        // Read once, before the dispatch, so every overwrite branch uses the same apply-to-all
        // choice.
        val overwriteChecked = overwriteDialog?.isAllChecked

        when (dialogType) {
            DialogType.ServerFileDeleteConfirm -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    viewModel.delete(this)
                }
            }

            DialogType.PersonHide -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    viewModel.isLoading.value = true
                    personInfoViewModel.updatePersonInfo(
                        personInfoViewModel.personId,
                        PersonRequest(Person(null, true, null))
                    )
                }
            }

            DialogType.CopyOverwriteProtected -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    // Confirm overwrites the protected items; cancel skips them. The last skip
                    // argument is false for copy and true for move.
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.protectedItems, overwriteChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteChecked, false)
                }
            }

            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(this, fileTaskViewModel.duplicatedItems, overwriteChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteChecked, false)
                }
            }

            DialogType.MoveOverwriteProtected -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.protectedItems, overwriteChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, overwriteChecked, true)
                }
            }

            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(this, null, fileTaskViewModel.duplicatedItems, overwriteChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, overwriteChecked, true)
                }
            }

            DialogType.HidePhoto -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    // File indexes of all checked items are collected, and the progress stays up
                    // until a hide success or error event clears it.
                    val selectedFileIdx = ArrayList<Long>()
                    viewModel.fetcher.checkedItems.forEach { _, item ->
                        selectedFileIdx.add(item.fileIdx)
                    }
                    MessageProgress.show(supportFragmentManager, R.string.dialog_progress_hide)
                    hiddenPhotoViewModel.hidePhoto(selectedFileIdx)
                }
            }

            DialogType.ExcludeFromPerson -> {
                if (dialogButtonType == dialogType.positiveBtn) {
                    viewModel.excludeFromPerson(this)
                }
            }

            else -> super.onDialogClick(dialogType, dialogButtonType)
        }
    }
    //</editor-fold>

    override fun onBackPressed() {
        // In edit mode back only leaves edit mode; the screen stays open.
        if (viewModel.isEditMode()) {
            viewModel.editMode.value = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    private fun refreshSearchResults(shouldInitializeSimilarity: Boolean) {
        // The banner is hidden as GONE at each refresh and comes back only if a new non-empty
        // similar list arrives.
        binding.similarBanner.visibility = View.GONE
        withPersonFilter {
            with(personInfoViewModel) {
                requestPersonInfo(false)
                // Similar people are fetched only when the sole filter is a person and the caller
                // asked for it, which only onCreate does.
                if (this@PhotoSearchResultActivity.isOnlyPersonFilterSelected() && shouldInitializeSimilarity) {
                    personSimilarViewModel.getSimilar()
                }
            }
        }
    }

    //<editor-fold desc="Menu operations">
    private fun onPlaySelectionClick() {
        PlaySelectionBottomSheetDialogFragment(ndsScreen, ndsCategory).apply {
            setItemFetcher(viewModel.fetcher)
            // Any result from the play sheet ends edit mode.
            clickResult.observe(this@PhotoSearchResultActivity) {
                viewModel.editMode.value = false
            }
        }.showDialog(supportFragmentManager)
    }

    private fun onShareMenuClick() {
        Nds.event(ndsScreen, ndsCategory, "share")
        showShareSheet()
    }

    private fun showShareSheet() {
        // When the data limit is exceeded, a notice is shown and no share sheet opens.
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen)
            return
        }

        val argument = Bundle().apply {
            // The checked items are converted and sent to the sheet under this key.
            putSparseParcelableArray(
                "argument_items_to_share",
                ModelConverter.toPropStats(viewModel.fetcher.checkedItems))
        }
        ShareBottomSheetDialogFragment().apply {
            arguments = argument
            itemClickEvent.observe(this@PhotoSearchResultActivity) {
                // Each share target only logs its own Nds event; the sharing itself happens in the
                // sheet.
                when (it) {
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
                        Nds.event(ndsScreen, ndsCategory, "cancelurl")
                    }
                    is ShareBottomSheetType.ShareAlbum -> {
                        Nds.event(ndsScreen, ndsCategory, "share_album")
                    }
                    is ShareBottomSheetType.OgqPhotoBook -> {
                        Nds.event(ndsScreen, ndsCategory, "share_OGQphotobook")
                    }
                    is ShareBottomSheetType.External -> {
                        Nds.event(ndsScreen, ndsCategory, "app")
                    }
                    else -> {}
                }
            }
            shareRefreshJob?.cancel()
            // Each refreshEvent from the sheet ends edit mode; the previous collector was
            // cancelled just above.
            shareRefreshJob = this@PhotoSearchResultActivity.launchRepeatOnLifecycle {
                refreshEvent.collect {
                    this@PhotoSearchResultActivity.viewModel.editMode.value = false
                }
            }
        }.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.name)
    }

    private fun onOrganizeMenuClick() {
        Nds.event(ndsScreen, ndsCategory, "organize")
        // The "exclude from person" option is offered only when the fetcher is searching for one
        // person.
        val menu = if (viewModel.fetcher.isSearchOnePerson()) {
            listOf(
                BottomListMenuType.ADD_TO_ALBUM,
                BottomListMenuType.EXCLUDE_FROM_PERSON,
                BottomListMenuType.COPY_TO_FOLDER,
                BottomListMenuType.MOVE_TO_FOLDER,
                BottomListMenuType.HIDE_PHOTO,
            )
        } else {
            listOf(
                BottomListMenuType.ADD_TO_ALBUM,
                BottomListMenuType.COPY_TO_FOLDER,
                BottomListMenuType.MOVE_TO_FOLDER,
                BottomListMenuType.HIDE_PHOTO,
            )
        }
        OrganizeMenuBottomSheetDialogFragment().apply {
            setVisibleMenuList(menu)
            clickResult.observe(this@PhotoSearchResultActivity) {
                when (it) {
                    BottomListMenuType.ADD_TO_ALBUM -> {
                        Nds.event(ndsScreen, ndsCategory, "album")
                        openAlbumAddPicker()
                    }
                    BottomListMenuType.EXCLUDE_FROM_PERSON -> {
                        Nds.event(ndsScreen, ndsCategory, "peopleexcept")
                        showExcludeFromPersonDialog()
                    }
                    BottomListMenuType.COPY_TO_FOLDER -> {
                        Nds.event(ndsScreen, ndsCategory, "copy")
                        val intent = FolderPickerActivity.createIntent(this@PhotoSearchResultActivity, FolderPickerActivity.UseType.COPY)
                        folderPickerCopyLauncher.launch(intent)
                    }
                    BottomListMenuType.MOVE_TO_FOLDER -> {
                        Nds.event(ndsScreen, ndsCategory, "move")
                        val intent = FolderPickerActivity.createIntent(this@PhotoSearchResultActivity, FolderPickerActivity.UseType.MOVE)
                        folderPickerMoveLauncher.launch(intent)
                    }
                    BottomListMenuType.HIDE_PHOTO -> {
                        val checkedCount = viewModel.fetcher.getCheckedCount()
                        // More than 100 checked items gets a limit dialog instead, and nothing is
                        // hidden.
                        if (checkedCount > 100) {
                            showDialog(DialogType.HidePhotoExceedMaxCount)
                            return@observe
                        }
                        // The hide confirm dialog is titled with the checked count.
                        hiddenPhotoViewModel.removeHidePhotoRedDot()
                        showDialogWithTitleArgs(DialogType.HidePhoto, checkedCount.toString())
                    }
                    else -> {}
                }
            }
        }.showDialog(supportFragmentManager)
    }

    fun refreshPhotoList() {
        // Emits a signal on viewModel.refresh; this activity does not observe it, so whatever does
        // handles the reload.
        viewModel.refresh.value = Unit
    }

    private fun openAlbumAddPicker() {
        // Nothing happens with no checked items.
        if (viewModel.fetcher.getCheckedCount() <= 0) return

        val items = ArrayList<Long>().apply {
            with(viewModel.fetcher.checkedItems) {
                for (i in 0 until size()) {
                    keyAt(i)
                    // The resource number of every checked item is passed to the album picker.
                    add(valueAt(i).resourceNo)
                }
            }
        }
        AlbumAddImageActivity.startActivityForResult(
            this,
            98304,
            items,
            3030
        )
    }

    private fun startDownloadWithNetworkCheck(action: () -> Unit) {
        // Stops with a notice when tasks are blocked, before any progress is shown.
        if (SpaceUtils.isTaskBlockedSecondary(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, ndsScreen, null)
            return
        }
        // The progress stays up until navigateToTransfer hides it in the download's completion
        // callback.
        showProgress(true)
        if (SettingsUtils.isNetworkAvailable(NaverNDriveApplication.getContext())) {
            DownloadManager.start(this, viewModel.fetcher) { action.invoke() }
        } else {
            // When offline, the network dialog comes first, and the download starts only from its
            // callback.
            SettingsUtils.showDeviceNetworkStatusDialog(this, false) {
                DownloadManager.start(this, viewModel.fetcher) { action.invoke() }
            }
        }
    }

    private fun onDownloadMenuClick() {
        Nds.event(ndsScreen, ndsCategory, "down")
        startDownloadWithNetworkCheck {
            navigateToTransfer()
        }
    }

    private fun navigateToTransfer() {
        // The callback may arrive after the screen is closing, so nothing is shown or opened then.
        if (ActivityUtils.isFinishingOrDestroyed(this)) return
        hideProgress()
        viewModel.editMode.value = false
        startActivity(TransferMainActivity.createIntent(this, TransferNavItem.DOWNLOAD))
    }

    private fun onDeleteMenuClick() {
        Nds.event(ndsScreen, ndsCategory, "delete")
        showDeleteConfirmDialog()
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The view's tag holds the previous offset, and 0 is assumed on the first call.
        val prevVerticalOffset = (appBarLayout.tag as Int?) ?: 0
        if (prevVerticalOffset != verticalOffset) {
            // The strip moves by the change in offset size: going from 0 to -40 gives diff -40 and
            // posts 40, so the strip slides up by 40.
            val diff = abs(prevVerticalOffset) - abs(verticalOffset)
            viewModel.showRelatedRecyclerView.value = -diff
            appBarLayout.tag = verticalOffset
        }
    }

    private fun launchChangeThumbnail(personId: String) {
        val intent = FaceSelectActivity.createIntent(this, personId)
        changeInfoThumbnailLauncher.launch(intent)
    }

    private fun launchUnmergePerson(personId: String) {
        val intent = UnmergePersonActivity.createIntent(this, personId)
        unmergePersonLauncher.launch(intent)
    }

    private fun showAllFilterSheet(toggle: Boolean) {
        Nds.event(ndsScreen, ndsCategory, "allfilter")
        PhotoSearchRelatedFilterBottomSheetDialogFragment().apply {
            // Filters chosen in the full sheet are added through replaceSearchFilters, so a date
            // filter there replaces an existing one.
            onChangeFilterItems.observe(this@PhotoSearchResultActivity) {
                replaceSearchFilters(it!!)
            }
            setNdsInfo(ndsScreen, ndsCategory)
            setSearchFilterItems(viewModel.searchFilters.value)
        }.showDialog(this@PhotoSearchResultActivity.supportFragmentManager)
    }

    private fun onRelatedFilterClick(filterItem: FilterItem) {
        // A filter that is already active is ignored, with no event and no reload.
        viewModel.searchFilters.value?.let { oldFilters ->
            if (oldFilters.contains(filterItem)) return
        }

        when {
            // The event name follows the chip type, and the two only-items are matched by their
            // type strings before the general type checks.
            filterItem.type == "onlyPerson" -> "filter_alone"
            filterItem.type == "onlyThem" -> "filter_selectedonly"
            filterItem.isTypePerson() -> "filter_people"
            filterItem.isTypeTheme() -> "filter_theme"
            filterItem.isTypeLocation() -> "filter_location"
            else -> "filter_all"
        }.also {
            Nds.event(ndsScreen, ndsCategory, it)
        }

        replaceSearchFilters(listOf(filterItem))
    }

    private fun replaceSearchFilters(addFilterItems: List<FilterItem>) {
        val mutableFilters = viewModel.searchFilters.value?.toMutableList()

        // Date filters replace each other: adding a date removes every current date filter first.
        // [person, date1] plus [date2] gives [person, date2], while other types are appended.
        if (addFilterItems.any { it.isTypeExifDate() }) {
            viewModel.searchFilters.value?.filter { it.isTypeExifDate() }?.run {
                forEach {
                    mutableFilters?.remove(it)
                }
            }
        }

        // Assigning the list reruns the searchFilters observer and its full reload.
        viewModel.searchFilters.value = mutableFilters?.apply { addAll(addFilterItems) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that ActionResultUtils marks for normal mode end edit mode before any other
        // handling.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            viewModel.editMode.value = false
        }

        when {
            // An OK result with request code 9893 reloads the photo list and the person info,
            // without a new similar lookup.
            requestCode == 9893 &&
                    resultCode == RESULT_OK -> {
                refreshPhotoList()
                refreshSearchResults(false)
            }
        }
    }
    //</editor-fold>

    private fun showShortToastMessage(message: String) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }

    private fun showMoveResultSnackbarText(charSequence: CharSequence?) {
        charSequence?.let {
            // The move snackbar's "view folder" action opens the target folder intent from
            // fileTaskViewModel.
            SnackbarUtils.make(binding.root, it)
                .setAction(R.string.viewfolder) { openTargetFolder() }.show()
        }
    }

    private fun openTargetFolder() {
        startActivity(fileTaskViewModel.makeTargetFolderIntent())
    }

    private fun showSnackbarMessage(charSequence: CharSequence?) {
        charSequence?.let {
            // A null message shows no snackbar.
            SnackbarUtils.make(binding.root, it).show()
        }
    }
}
