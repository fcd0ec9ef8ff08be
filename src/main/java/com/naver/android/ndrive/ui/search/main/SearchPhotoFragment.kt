/*
 * Drives the photo search main screen: four album preview sections (recommend, theme, face and
 * place) are filled from SearchPhotoViewModel, and a search bar swaps two child fragments in and
 * out of fragment_container. onViewCreated attaches observers first, then sets up the search bar
 * and the lists, and only then asks the view model for data, so the first results reach adapters
 * that are already attached. Each list update goes through updateListItems, which toggles the
 * section, feeds the adapter, requests face covers and recomputes the empty state. Typing is
 * debounced through a main-looper Handler before it reaches the instant search fragment. A
 * RESULT_OK from the search result screen triggers a full refresh.
 */
package com.naver.android.ndrive.ui.search.main

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.FragmentSearchPhotoBinding
import com.naver.android.ndrive.core.databinding.LayoutSearchPhotoPreviewListBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.map.PlaceMapActivity
import com.naver.android.ndrive.ui.photo.album.filter.FilterAlbumInterface
import com.naver.android.ndrive.ui.photo.album.filter.FilterAlbumListActivity
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.search.LocationInfoViewModel
import com.naver.android.ndrive.ui.search.MigrationViewModel
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.naver.android.ndrive.ui.search.main.instantsearch.OnSearchFileByNameListener
import com.naver.android.ndrive.ui.search.main.instantsearch.PhotoSearchInstantSearchFragment
import com.naver.android.ndrive.ui.search.main.list.SearchPhotoAdapter
import com.naver.android.ndrive.ui.search.main.list.SearchPhotoListType
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

/**
 * 사진 모아보기 메인
 */
class SearchPhotoFragment : SearchBaseFragment(), OnSearchFileByNameListener {
    /**
     * Every Nds call here passes screen, and every event call also passes category.
     */
    private val screen = "PhotoSearch"
    private val category = "nor"

    /**
     * Inflated lazily without a parent and kept for the fragment's lifetime, so onCreateView
     * returns the same view hierarchy each time it is called.
     */
    val binding by lazy { inflateBinding(this) }

    val searchPhotoViewModel: SearchPhotoViewModel by viewModels()
    val migrationViewModel: MigrationViewModel by viewModels()
    private val filterCoverViewModel: FilterCoverViewModel by viewModels()
    val locationInfoViewModel: LocationInfoViewModel by viewModels()

    /**
     * Created lazily because requireContext() throws until the fragment is attached.
     */
    private val recommendAlbumAdapter: SearchPhotoAdapter by lazy { createRecommendAdapter(this) }
    private val themeAlbumAdapter: SearchPhotoAdapter by lazy { createThemeAdapter(this) }
    val faceAlbumAdapter: SearchPhotoAdapter by lazy { createFaceAdapter(this) }
    val placeAlbumAdapter: SearchPhotoAdapter by lazy { createPlaceAdapter(this) }

    private val photoKeywordFragment = PhotoSearchKeywordFragment()
    private val photoInstantFragment = PhotoSearchInstantSearchFragment()

    /**
     * Registered during construction, as the Activity Result API requires. A RESULT_OK from the
     * launched screen reloads every list.
     */
    private val refreshResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onRefreshResult(it)
    }

    companion object {
        /**
         * MAX_THEME_ROWS caps the flexbox theme layout. MAX_SEARCH_LENGTH is both the search bar
         * limit and the length at which typed text is trimmed.
         */
        private const val MAX_THEME_ROWS = 3
        private const val MAX_SEARCH_LENGTH = 26

        /**
         * Held in the companion, so the hint position survives fragment recreation and is shared
         * by all instances in the process.
         */
        private var searchHintIndex: Int = 0

        fun getSearchGuideIndex(): Int {
            return searchHintIndex
        }

        fun setSearchGuideIndex(index: Int) {
            searchHintIndex = index
        }
    }

    /**
     * Search hint resources cycled by rotateSearchHint. Index 4 falls to the else branch,
     * placeholder_people.
     */
    private val searchHintIds = Array(5) {
        when (it) {
            0 -> R.string.placeholder_album
            1 -> R.string.placeholder_theme1
            2 -> R.string.placeholder_location
            3 -> R.string.placeholder_theme2
            else -> R.string.placeholder_people
        }
    }

    /**
     * Debounce target for onSearchTextChanged. It forwards whatever the search bar holds when the
     * delay ends, and only while the instant search fragment is added and not hidden.
     */
    private val searchHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (photoInstantFragment.isAdded && !photoInstantFragment.isHidden) {
                photoInstantFragment.onSearchKeywordTextChanged(binding.searchBar.inputText)
            }
        }
    }

    /**
     * Shows the hint at the stored index, then advances the index and wraps it to 0 at the array
     * size. Example: a stored 4 shows placeholder_people and becomes 5, which equals the size of
     * 5, so it resets to 0.
     */
    private fun rotateSearchHint() {
        val hintIndex = getSearchGuideIndex()
        val hint = searchHintIds[hintIndex]
        setSearchGuideIndex(hintIndex + 1)

        if (searchHintIds.size <= getSearchGuideIndex()) {
            setSearchGuideIndex(0)
        }

        binding.searchBar.setHint(getString(hint))
    }

    /**
     * The content stays visible while any adapter has items or while the theme section's empty
     * view is showing. Otherwise the empty view replaces it and the hint goes back to the first
     * entry.
     */
    private fun updateEmptyState() {
        var visible = getTotalItemCount() > 0
        if (!visible) {
            visible = binding.themeListView.listEmptyView.visibility == View.VISIBLE
        }

        binding.contentLayout.isVisible = visible
        binding.emptyView.isVisible = !visible

        if (binding.emptyView.isVisible) {
            setSearchGuideIndex(0)
            binding.searchBar.setHint(getString(searchHintIds[getSearchGuideIndex()]))
        }
    }

    private fun inflateBinding(fragment: Fragment): FragmentSearchPhotoBinding {
        return FragmentSearchPhotoBinding.inflate(LayoutInflater.from(fragment.context))
    }

    private fun createRecommendAdapter(fragment: Fragment): SearchPhotoAdapter {
        return SearchPhotoAdapter(fragment.requireContext(), SearchPhotoListType.RECOMMEND)
    }

    private fun createThemeAdapter(fragment: Fragment): SearchPhotoAdapter {
        return SearchPhotoAdapter(fragment.requireContext(), SearchPhotoListType.THEME)
    }

    private fun createFaceAdapter(fragment: Fragment): SearchPhotoAdapter {
        return SearchPhotoAdapter(fragment.requireContext(), SearchPhotoListType.FACE)
    }

    private fun createPlaceAdapter(fragment: Fragment): SearchPhotoAdapter {
        return SearchPhotoAdapter(fragment.requireContext(), SearchPhotoListType.PLACE)
    }

    /**
     * RECOMMEND, THEME and FACE map to their own sections, and every other type uses the place
     * section.
     */
    private fun getListBinding(type: SearchPhotoListType): LayoutSearchPhotoPreviewListBinding = when (type) {
        SearchPhotoListType.THEME -> binding.themeListView
        SearchPhotoListType.FACE -> binding.faceListView
        SearchPhotoListType.RECOMMEND -> binding.recommendListView
        else -> binding.placeListView
    }

    private fun getTotalItemCount(): Int {
        return recommendAlbumAdapter.itemCount +
            themeAlbumAdapter.itemCount +
            faceAlbumAdapter.itemCount +
            placeAlbumAdapter.itemCount
    }

    /**
     * Reloads only the recommend list. It runs only when no child fragment is visible,
     * changeFocusSearchBox holds false and no pull-to-refresh is running. A null focus value also
     * skips the reload.
     */
    private fun refreshRecommendIfVisible() {
        val fragmentManager = this.childFragmentManager
        if (fragmentManager.fragments.any { !it.isHidden }) {
            return
        }

        if (changeFocusSearchBox.value == false && !binding.refreshLayout.isRefreshing) {
            searchPhotoViewModel.refreshRecommendAlbumList()
        }
    }

    override fun clearFocusAndHideKeyboard() {
        binding.searchBar.clearEditTextFocus()
        binding.searchBar.hideKeyboard()
    }

    /**
     * When the search bar consumes back, the focus flag is cleared and the screen returns to its
     * list state instead of leaving.
     */
    override fun onBackPressed(): Boolean {
        if (binding.searchBar.onBackPressed()) {
            changeFocusSearchBox.value = false
            resetChildFragments()
            return true
        }

        return super.onBackPressed()
    }

    /**
     * The two held fragments are only hidden, so they can be shown again without being re-added,
     * and any other child fragment is removed. All of these changes go in a single transaction.
     */
    private fun resetChildFragments() {
        childFragmentManager.commit {
            for (fragment in childFragmentManager.fragments) {
                when (fragment) {
                    photoKeywordFragment, photoInstantFragment -> hide(fragment)
                    else -> remove(fragment)
                }
            }
        }

        refreshRecommendIfVisible()
    }

    /**
     * Hides with commitNow only when a fragment with this class-name tag is present, which matches
     * the tag used by showChildFragment.
     */
    private fun hideChildFragment(fragment: Fragment) {
        if (fragment.isAdded || !fragment.isHidden) {
            val fragmentManager = this.childFragmentManager
            if (fragmentManager.findFragmentByTag(fragment::class.java.name) != null) {
                childFragmentManager.beginTransaction().hide(fragment).commitNow()
            }
        }

        refreshRecommendIfVisible()
    }

    override fun onClickSearchKeyword(searchKeyword: String) {
        clearFocusAndHideKeyboard()
        startFileSearch(searchKeyword)
    }

    /**
     * Hands the keyword to the file search screen and closes the current activity. Passing 0, 0
     * suppresses the transition animation.
     */
    private fun startFileSearch(searchKeyword: String) {
        activity?.let {
            SearchMainActivity.startActivityForFile(it, searchKeyword)
            it.finish()
            it.overridePendingTransition(0, 0)
        }
    }

    /**
     * Each section starts hidden and is revealed by updateListVisibility once data arrives. Theme
     * uses the flexbox manager, and the other sections get horizontal spacing of the type's
     * dividerValue.
     */
    private fun setupListAdapter(adapter: SearchPhotoAdapter) {
        val listBinding = getListBinding(adapter.listType)

        listBinding.title.setText(adapter.listType.titleId)
        listBinding.recyclerView.adapter = adapter
        listBinding.root.isGone = true

        when (adapter.listType) {
            SearchPhotoListType.THEME -> setupThemeLayoutManager()
            else -> {
                val dividerHorizontalSpaceDp = adapter.listType.dividerValue
                val spacingDecoration =
                    HorizontalSpaceItemDecoration(context, 0, dividerHorizontalSpaceDp, 0)
                listBinding.recyclerView.addItemDecoration(spacingDecoration)
            }
        }

        // Click events are observed on the view lifecycle, so they stop when the view is
        // destroyed.
        adapter.onItemClickEvent.observe(viewLifecycleOwner) { item ->
            onListItemClick(adapter, item)
        }
    }

    private fun onListItemClick(
        adapter: SearchPhotoAdapter,
        item: FilterItem?
    ) {
        if (item == null) return

        // The order of checks decides the analytics label: a recommend type wins over the item's
        // own type, and geoBox or more apply only when none of those match. Navigation then
        // depends on value alone: more opens the album list, geoBox opens the map and anything
        // else opens the result screen.
        val label = when {
            item.recommendType == "T" -> "recommend_theme"
            item.recommendType == "P" -> "recommend_people"
            item.isTypePerson() -> "people"
            item.isTypeLocation() -> "place"
            item.value == "geoBox" -> "photomap"
            item.value == "more" -> "theme_all"
            else -> "theme"
        }
        Nds.event(screen, category, label)

        when (item.value) {
            "more" -> openFilterAlbumList(adapter.listType)
            "geoBox" -> openPlaceMap(item)
            else -> openPhotoSearchResult(item)
        }
    }

    private fun setupSearchBar() {
        // The bar's button acts as back and input is capped at MAX_SEARCH_LENGTH. Focus and text
        // changes decide which child fragment is shown.
        binding.searchBar.setButtonClickListener({ view -> onSearchBarBackClick(view) })
        binding.searchBar.setMaxLength(MAX_SEARCH_LENGTH)

        binding.searchBar.setEditTextOnFocusChangeListener { view, isFocused ->
            onSearchFocusChanged(view, isFocused)
        }

        binding.searchBar.onSearch.observe(viewLifecycleOwner) { searchTerm ->
            onSearchSubmitted(searchTerm)
        }
        binding.searchBar.onTextChanged.observe(viewLifecycleOwner) { searchText ->
            onSearchTextChanged(searchText)
        }
    }

    private fun onSearchBarBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Gaining focus flags the search box as focused and shows the keyword fragment. Losing focus
     * only hides the keyword fragment.
     */
    private fun onSearchFocusChanged(view: View, isFocused: Boolean) {
        if (isFocused) {
            Nds.event(screen, category, "focustextbox")
            changeFocusSearchBox.value = true
            showInstantSearchMode()
        } else {
            hideChildFragment(photoKeywordFragment)
        }
    }

    private fun onSearchSubmitted(searchTerm: String) {
        // Submitting from the search bar has no effect on this screen
    }

    private fun onSearchTextChanged(searchText: String) {
        binding.searchBar.setVisibleEditButton(false)

        // At MAX_SEARCH_LENGTH characters a toast is shown and the last character is dropped, so
        // 26 characters become 25. The method then returns without switching mode or scheduling
        // the debounce.
        if (searchText.length >= MAX_SEARCH_LENGTH) {
            ToastUtils.toast(R.string.toast_searchterm_max, 0)
            binding.searchBar.setInputText(binding.searchBar.inputText.dropLast(1))
            return
        }

        // Empty text shows photoKeywordFragment, and any other text switches to
        // photoInstantFragment.
        if (searchText.isEmpty()) {
            showInstantSearchMode()
        } else {
            showKeywordMode()
        }

        // Any pending message is removed before a new one is posted, so only the last change
        // within 500 ms reaches the instant search fragment.
        searchHandler.run {
            removeMessages(0)
            sendEmptyMessageDelayed(0, 500)
        }
    }

    private fun onRefreshResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    private fun observeViewModel() {
        with(searchPhotoViewModel) {
            recommendAlbumList.observe(viewLifecycleOwner) { list ->
                onRecommendAlbumsChanged(list)
            }
            themeAlbumList.observe(viewLifecycleOwner) { list ->
                onThemeAlbumsChanged(list)
            }
            faceAlbumList.observe(viewLifecycleOwner) { list ->
                onFaceAlbumsChanged(list)
            }
            placeAlbumList.observe(viewLifecycleOwner) { list ->
                onPlaceAlbumsChanged(list)
            }
        }

        // Migration status collection and error and geo collection run in two separate
        // repeat-on-lifecycle blocks tied to the view lifecycle.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch { collectPersonMigrationStatus(this@SearchPhotoFragment) }
            launch { collectThemeMigrationStatus(this@SearchPhotoFragment) }
        }
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch { collectErrorCode(this@SearchPhotoFragment) }
            launch { collectLocationGeoInfo(this@SearchPhotoFragment) }
        }
    }

    private fun onRecommendAlbumsChanged(list: List<FilterItem>) {
        updateListItems(recommendAlbumAdapter, list)

        // The recommend analytics event is sent only for a non-empty list.
        if (list.isNotEmpty()) {
            Nds.event(screen, category, "recommend")
        }
    }

    private fun onThemeAlbumsChanged(list: List<FilterItem>) {
        updateListItems(themeAlbumAdapter, list)
    }

    private fun onFaceAlbumsChanged(list: List<FilterItem>) {
        updateListItems(faceAlbumAdapter, list)
    }

    private fun onPlaceAlbumsChanged(list: List<FilterItem>) {
        updatePlaceList(list)
    }

    /**
     * Shared by pull-to-refresh and the RESULT_OK result. It shows the spinner, advances the hint,
     * reloads all lists and restarts the theme migration timer. updateListItems clears the
     * spinner.
     */
    fun refresh() {
        binding.refreshLayout.isRefreshing = true
        rotateSearchHint()

        with(searchPhotoViewModel) {
            refreshList()
        }
        migrationViewModel.startThemeMigrationProgressTimer()
    }

    /**
     * Clears the spinner on every update, even for a null list. A null list changes nothing else
     * before the empty state is recomputed. An empty list hides its section without calling
     * setItems, so the adapter keeps its earlier items.
     */
    fun updateListItems(adapter: SearchPhotoAdapter, list: List<FilterItem>?) {
        binding.refreshLayout.isRefreshing = false
        if (list != null && updateListVisibility(adapter.listType, list.size)) {
            adapter.setItems(list)
            loadFaceCovers(adapter, list)
        }
        updateEmptyState()
    }

    /**
     * Shows the section only when it has items, and always resets the recycler and its empty view.
     * The more button appears only for sections other than theme and recommend that have more
     * items than maxCount: with a maxCount of n, n+1 items show it and n items do not. The click
     * listener is replaced on every call.
     */
    private fun updateListVisibility(
        type: SearchPhotoListType,
        size: Int
    ): Boolean {
        val listBinding = getListBinding(type)

        listBinding.root.isVisible = size > 0
        listBinding.recyclerView.isVisible = true
        listBinding.listEmptyView.isGone = true
        listBinding.moreButton.isVisible =
            type != SearchPhotoListType.THEME && type != SearchPhotoListType.RECOMMEND && size > type.maxCount
        listBinding.moreButton.setOnClickListener { view ->
            onMoreButtonClick(type, view)
        }
        return size > 0
    }

    /**
     * Any type other than FACE is logged as place_all. The visibility rule already keeps theme and
     * recommend sections from showing this button.
     */
    private fun onMoreButtonClick(type: SearchPhotoListType, view: View) {
        val label = when (type) {
            SearchPhotoListType.FACE -> "people_all"
            else -> "place_all"
        }
        Nds.event(screen, category, label)
        openFilterAlbumList(type)
    }

    /**
     * Only the first maxCount items, the ones the preview can show, are considered. The face
     * section asks for covers for those items themselves, while other sections collect the
     * children of person-type items. Nothing is requested or observed when no item qualifies, and
     * a cover update redraws the whole adapter.
     */
    private fun loadFaceCovers(adapter: SearchPhotoAdapter, list: List<FilterItem>) {
        val coverItems = mutableListOf<FilterItem>()
        val visibleItems = list.subList(0, minOf(list.size, adapter.listType.maxCount))

        when (adapter.listType) {
            SearchPhotoListType.FACE -> coverItems.addAll(visibleItems)
            else -> for (item in visibleItems) {
                if (item.type == "person") {
                    coverItems.addAll(item.childFilterItems)
                }
            }
        }

        if (coverItems.isNotEmpty()) {
            filterCoverViewModel.requestFaceCovers(coverItems)
            filterCoverViewModel.updateFaceCovers.observe(viewLifecycleOwner) {
                onFaceCoversUpdated(adapter, it)
            }
        }
    }

    private fun onFaceCoversUpdated(adapter: SearchPhotoAdapter, list: List<FilterItem>) {
        adapter.notifyDataSetChanged()
    }

    /**
     * When there are at least two items and the item at index 1 lacks a latitude or longitude, geo
     * info is requested for its fileIdx and the list is not applied here. Otherwise the list goes
     * through updateListItems like the other sections.
     */
    private fun updatePlaceList(list: List<FilterItem>?) {
        if (list != null && list.size > 1) {
            val first = list[1]
            if (first.latitude == null || first.longitude == null) {
                locationInfoViewModel.requestLocationGeoInfo(first.fileIdx)
                return
            }
        }
        updateListItems(placeAlbumAdapter, list)
    }

    /**
     * Flexbox rows are centered and capped at MAX_THEME_ROWS by trimming the computed lines. The
     * items left in the kept lines set the adapter's more-item position. Example: lines of 4, 5, 3
     * and 2 items keep the first three, 12 items in all, so the position is 11.
     */
    private fun setupThemeLayoutManager() {
        binding.themeListView.recyclerView.isNestedScrollingEnabled = false
        binding.themeListView.recyclerView.layoutManager = object : FlexboxLayoutManager(requireContext()) {
            override fun getFlexLinesInternal(): MutableList<FlexLine> {
                val lines = super.getFlexLinesInternal()
                if (lines.size > MAX_THEME_ROWS) {
                    lines.subList(MAX_THEME_ROWS, lines.size).clear()
                }

                var count = 0
                for (line in lines) {
                    count += line.itemCount
                }
                themeAlbumAdapter.setMoreItemPosition(count - 1)
                return lines
            }
        }.apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
        }

        // Loading texts for the theme section's empty view, which updateEmptyState counts as
        // visible content.
        binding.themeListView.emptyTitle.setText(R.string.newtheme_loading)
        binding.themeListView.emptyDescription.setText(R.string.newtheme_loading_desc)
    }

    /**
     * Adds the fragment under its class-name tag on first use and shows it on later calls.
     * commitNow applies the change before returning, so visibility checks made right afterwards
     * see it.
     */
    private fun showChildFragment(fragment: Fragment) {
        val fragmentManager = this.childFragmentManager
        if (fragmentManager.findFragmentByTag(fragment::class.java.name) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, fragment::class.java.name)
                .commitNow()
        } else if (fragment.isAdded || !fragment.isHidden) {
            childFragmentManager.beginTransaction().show(fragment).commitNow()
        }
    }

    private fun showKeywordMode() {
        hideChildFragment(photoKeywordFragment)
        showChildFragment(photoInstantFragment)
    }

    private fun showInstantSearchMode() {
        hideChildFragment(photoInstantFragment)
        showChildFragment(photoKeywordFragment)
    }

    /**
     * Launched through refreshResult so that a RESULT_OK coming back reloads the lists. A null
     * intent opens nothing.
     */
    private fun openPhotoSearchResult(filterItem: FilterItem) {
        val screen = PhotoSearchResultActivity.createIntent(activity, filterItem)
        screen?.let { refreshResult.launch(it) }
    }

    /**
     * RECOMMEND and any other unmapped type open nothing.
     */
    private fun openFilterAlbumList(type: SearchPhotoListType) {
        val filterAlbumType = when (type) {
            SearchPhotoListType.THEME -> FilterAlbumInterface.FilterAlbumType.THEME
            SearchPhotoListType.FACE -> FilterAlbumInterface.FilterAlbumType.FACE
            SearchPhotoListType.PLACE -> FilterAlbumInterface.FilterAlbumType.PLACE
            else -> null
        }

        filterAlbumType?.let {
            FilterAlbumListActivity.startActivity(requireContext(), it)
        }
    }

    private fun openPlaceMap(item: FilterItem?) {
        PlaceMapActivity.startActivity(requireContext(), item?.latitude, item?.longitude)
    }

    /**
     * Theme rows wrap by available width, so the more-item position is recalculated after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        themeAlbumAdapter.resetMoreItemPosition(binding.themeListView.recyclerView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Observers are attached before initView requests the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupSearchBar()
        initView()
    }

    /**
     * The spinner is shown up front and cleared by the first list update.
     */
    private fun initView() {
        binding.refreshLayout.isRefreshing = true
        binding.refreshLayout.setOnRefreshListener { onRefreshLayoutRefresh() }
        setupListAdapter(recommendAlbumAdapter)
        setupListAdapter(themeAlbumAdapter)
        setupListAdapter(faceAlbumAdapter)
        setupListAdapter(placeAlbumAdapter)

        rotateSearchHint()

        searchPhotoViewModel.refreshList()
    }

    private fun onRefreshLayoutRefresh() {
        refresh()
    }

    /**
     * Logs the screen view and refreshes recommendations under the usual conditions. It then
     * requests person migration and starts the theme progress timer, which onPause stops before
     * the fragment pauses.
     */
    override fun onResume() {
        super.onResume()

        Nds.site(screen)

        refreshRecommendIfVisible()
        migrationViewModel.requestPersonMigration()
        migrationViewModel.startThemeMigrationProgressTimer()
    }

    override fun onPause() {
        migrationViewModel.stopThemeMigrationProgressTimer()

        super.onPause()
    }
}
