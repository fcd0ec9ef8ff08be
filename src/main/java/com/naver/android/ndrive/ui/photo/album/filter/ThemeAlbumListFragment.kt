/*
 * Shows the user's theme albums as a sortable, refreshable grid, with an optional swipeable strip
 * of new themes above it, and opens a photo search result when an album is tapped. The fragment
 * sits either inside a parent photo pager (PhotoViewPagerInterface) or in an activity implementing
 * FilterAlbumInterface, and which host is found decides the action bar, the analytics screen name
 * and whether the activity closes after a tap. Lists and loading state come from
 * ThemeAlbumListViewModel LiveData into the two adapters. The sort choice is kept in
 * SortPreferences under one key, which is saved before each refetch and read back for the label. A
 * MigrationViewModel status flow reloads everything once theme migration reports SUCCESS.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.ThemeAlbumListFragmentBinding
import com.naver.android.ndrive.model.photo.MigrationResponse
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.photo.album.AlbumSortPopupWindow
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerInterface
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItem
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.search.MigrationViewModel
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R

import kotlin.random.Random

class ThemeAlbumListFragment : NDriveBaseFragment(), PhotoViewPagerItem {
    /**
     * Inflated on first access and returned unchanged from onCreateView, so every binding call in
     * this class works on that one view hierarchy.
     */
    private val binding by lazy { ThemeAlbumListFragmentBinding.inflate(layoutInflater) }
    /**
     * Null until resolveInterfaces runs; a non-null value switches the title, the click event
     * label, the analytics screen name and whether the activity finishes after opening a result.
     */
    private var filterAlbumInterface: FilterAlbumInterface? = null
    private var photoViewPagerInterface: PhotoViewPagerInterface? = null
    private val viewModel by viewModels<ThemeAlbumListViewModel>()
    private val migrationViewModel by viewModels<MigrationViewModel>()
    /**
     * Created in onViewCreated; reading it before then throws because it is lateinit.
     */
    internal lateinit var adapter: FilterAlbumListAdapter
    private lateinit var newThemeAdapter: NewThemeViewPagerAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        resolveInterfaces()

        viewModel.isLoading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        // Any emitted error code only hides the spinner and ends pull-to-refresh; the code value
        // itself is ignored.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            viewModel.errorCode.collect { hideLoading() }
        }

        val fileSortOption = SortPreferences.getInstance(context).load("THEME_ALBUM_SORT_KEY")
        // 개수순이 아니면 촬영일순으로 초기화
        if (!fileSortOption.isByCount) {
            SortPreferences.getInstance(context).save(
            "THEME_ALBUM_SORT_KEY",
            FileSortType.SHOOTING_DATE,
            SortOrderType.DESC,
        )
        }
        // Runs after the normalisation above, so the label reflects the value just saved.
        updateSortView()
        binding.sortView.setOnClickListener { onSortClick(it) }
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            onAppBarOffsetChanged(offset)
        })

        viewLifecycleOwner.launchRepeatOnLifecycle {
            // loadAlbums decides on the new-theme fetch from the status stored in UserPreferences,
            // not from the value emitted here.
            migrationViewModel.themeMigrationStatus.collect { status ->
                if (status == MigrationResponse.ProcessType.SUCCESS) {
                    // The timer is stopped first so polling ends once success is seen, and only
                    // then does the full reload start.
                    migrationViewModel.stopThemeMigrationProgressTimer()
                    showLoading()
                    loadAlbums()
                }
            }
        }

        newThemeAdapter = NewThemeViewPagerAdapter(this)
        binding.newThemePager.adapter = newThemeAdapter
        // Passes 0.5f to reduceDragSensitivity on the pager.
        binding.newThemePager.reduceDragSensitivity(0.5f)
        binding.newThemePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the title and the page counter in step with each swipe.
                updateNewThemePage(position)
            }
        })

        viewModel.newThemeList.observe(viewLifecycleOwner) { onNewThemeListChanged(it) }

        adapter = FilterAlbumListAdapter(requireContext())
        adapter.onItemClickEvent.observe(viewLifecycleOwner) { onItemClick(it) }

        viewModel.albumList.observe(viewLifecycleOwner) { onAlbumListChanged(it) }
        // With no item animator, the notifyDataSetChanged calls below redraw the list without
        // change animations.
        binding.themeAlbumListView.itemAnimator = null
        binding.themeAlbumListView.adapter = adapter
        binding.themeAlbumListView.addItemDecoration(VerticalSpaceItemDecoration(context, 9))
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.themeAlbumListView, ReactiveGridType.ALBUM)
        // The fast scroller needs both the RecyclerView reference and its scroll listener to
        // follow the list position.
        binding.fastScroller.recyclerView = binding.themeAlbumListView
        binding.themeAlbumListView.addOnScrollListener(binding.fastScroller.scrollListener)

        showLoading()
        loadAlbums()
    }

    private fun resolveInterfaces() {
        photoViewPagerInterface = parentFragment as? PhotoViewPagerInterface
        filterAlbumInterface = activity as? FilterAlbumInterface
    }

    /**
     * The album list is always fetched. New themes are fetched only when the argument is true and
     * the stored migration status is SUCCESS. Missing arguments give null, which is not true, so
     * the new-theme strip is skipped.
     */
    internal fun loadAlbums() {
        val themeMigrationStatus = UserPreferences.getInstance(context).themeMigrationStatus
        if (arguments?.getBoolean(KEY_SHOW_NEW_THEME) == true && themeMigrationStatus == MigrationResponse.ProcessType.SUCCESS) {
            viewModel.fetchNewThemeList()
        }
        viewModel.fetchAlbumList()
    }

    private fun showLoading() {
        binding.loadingProgress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.refreshLayout.isRefreshing = false
        binding.loadingProgress.visibility = View.GONE
    }

    /**
     * Only an explicit false hides the spinner; true or null leaves the views unchanged.
     */
    private fun onLoadingChanged(isLoading: Boolean?) {
        if (isLoading == false) {
            hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // With no parent fragment, isHidden is null, so a standalone screen passes only through
        // the filterAlbumInterface check. A pager host also logs the screen, hides the parent's
        // sort view and starts the migration timer; a filter host sets up the action bar only.
        if (parentFragment?.isHidden == false || filterAlbumInterface != null) {
            photoViewPagerInterface?.let {
                Nds.site(ndsScreen)
                it.setSortView(false)
                setupActionbar(it.actionbarController)
                migrationViewModel.startThemeMigrationProgressTimer()
            } ?: run {
                filterAlbumInterface?.let {
                    setupActionbar(it.actionbarController)
                }
            }
        }
    }

    override fun onPause() {
        // Stops polling before the fragment leaves the resumed state; onResume starts it again for
        // a pager host.
        migrationViewModel.stopThemeMigrationProgressTimer()
        super.onPause()
    }

    private fun openSearchResult(item: FilterItem) {
        // When createIntent returns null, nothing is started, but a filter-hosted activity is
        // still finished below.
        PhotoSearchResultActivity.createIntent(requireContext(), item)?.let {
            startActivity(it)
        }
        if (filterAlbumInterface != null) {
            activity?.finish()
        }
    }

    private fun onSortClick(view: View) {
        Nds.event(ndsScreen, "nor", "sort")
        AlbumSortPopupWindow.showFilterTheme(
            layoutInflater,
            binding.sortView,
            SortPreferences.getInstance(context).load("THEME_ALBUM_SORT_KEY"),
            sortChangeListener(),
            { onSortPopupDismiss() },
            ndsScreen,
        )
    }

    private fun onSortPopupDismiss() {
        updateSortView()
    }

    /**
     * Each change saves the new option, refetches the album list and refreshes the label.
     */
    private fun sortChangeListener(): AlbumSortPopupWindow.OnSortChangedListener {
        return object : AlbumSortPopupWindow.OnSortChangedListener {
            override fun onSortChanged(sortType: FileSortType, orderType: SortOrderType) {
                // The view model reads the stored option on each fetch, so the new order is
                // saved and the list fetched again.
                SortPreferences.getInstance(context).save(SortPreferences.PhotoSortOptions("THEME_ALBUM_SORT_KEY", sortType, orderType))
                viewModel.fetchAlbumList()
                updateSortView()
            }
        }
    }

    private fun onRefresh() {
        loadAlbums()
    }

    internal fun updateSortView() {
        val fileSortOption = SortPreferences.getInstance(requireContext()).load("THEME_ALBUM_SORT_KEY")
        // Name options map by direction, count always uses the descending label, and everything
        // else, including a name option that is neither ascending nor descending, shows the
        // shooting-date label.
        val strResourceId = when {
            fileSortOption.isByName && fileSortOption.isDescending -> R.string.sort_order_by_name_desc
            fileSortOption.isByName && fileSortOption.isAscending -> R.string.sort_order_by_name_asc
            fileSortOption.isByCount -> R.string.sort_order_by_count_desc
            else -> R.string.sort_order_by_taken_desc
        }
        binding.sortView.setViewInfo(getString(strResourceId))
        binding.sortView.setAccessibilityRole()
    }

    /**
     * Falls back to "Theme" when there is no filter host.
     */
    private val ndsScreen: String
        get() = filterAlbumInterface?.ndsScreen ?: "Theme"

    private fun setupActionbar(actionbar: OverlapActionbarController?) {
        // The title is Theme on a standalone filter screen and Photo inside the pager.
        val title = if (filterAlbumInterface != null) {
            R.string.theme
        } else {
            R.string.photo
        }

        actionbar?.listMode = ListMode.NORMAL
        actionbar?.get()?.let { controller ->
            controller.clearMenuContainer()
            controller.setTitleType(ActionbarTitleType.TITLE)
            controller.setTitle(getString(title))
            controller.setTitleExtra("")
            controller.listMode = ListMode.NORMAL

            // The branch depends on the controller's activity type, not on which interface
            // resolveInterfaces found for this fragment.
            if (controller.activity is MainTabInterface) {
                val mainTabInterface = controller.activity as MainTabInterface
                controller.addMenuButton(ActionbarMenuType.SEARCH) {
                    Nds.event(ndsScreen, "nor", "search")
                    startSearchActivity(context)
                }
                controller.setProfileClickListener {
                    Nds.event(ndsScreen, "nor", "menuview")
                    mainTabInterface.toggleDrawerMenu()
                }
                controller.setNewBadge(mainTabInterface.isNewBadge)
            } else if (controller.activity is FilterAlbumInterface) {
                controller.setLeftButton(ActionbarMenuType.CLOSE) { controller.activity?.finish() }
            }
        }
    }

    private fun onAppBarOffsetChanged(offset: Int) {
        // AppbarLayout 이 펼쳐진 상태에서만 pull-to-refresh 아이콘이 동작해야 해서 처리
        binding.refreshLayout.isEnabled = offset == 0
    }

    private fun onNewThemeListChanged(newThemeList: List<FilterItem>) {
        // An empty list hides the strip and leaves the previous adapter items untouched.
        if (newThemeList.isEmpty()) {
            binding.newThemeLayout.visibility = View.GONE
        } else {
            binding.newThemeLayout.visibility = View.VISIBLE
            // Items must be set before updateNewThemePage, which indexes and takes the modulo of
            // this list.
            newThemeAdapter.items = newThemeList
            // Starts far from position zero at a random page. Example: with 3 items and a random
            // value of 2, the position is 2 + 1073741823 = 1073741825; 1073741823 is divisible by
            // 3, so updateNewThemePage maps it to index 2 and shows "3/3".
            val randomPosition = Random.nextInt(newThemeList.size) + Int.MAX_VALUE / 2
            // The text is set directly as well as through the page callback, so it is correct even
            // if setting currentItem does not fire onPageSelected.
            updateNewThemePage(randomPosition)
            binding.newThemePager.currentItem = randomPosition
            newThemeAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateNewThemePage(position: Int) {
        // Maps a pager position onto the item list with modulo. The list must be non-empty because
        // its size is the divisor.
        binding.titleView.text = newThemeAdapter.items[position % newThemeAdapter.items.size].description
        // The counter is one-based, for example index 0 of 4 shows "1/4".
        binding.pageView.text = "${((position % newThemeAdapter.items.size) + 1)}/${newThemeAdapter.items.size}"
    }

    private fun onItemClick(item: FilterItem) {
        // The event label is "theme" on a standalone filter screen and "tap" inside the pager.
        Nds.event(ndsScreen, "nor", if (filterAlbumInterface != null) "theme" else "tap")
        openSearchResult(item)
    }

    private fun onAlbumListChanged(albums: List<FilterItem>) {
        // Refreshed on every list update so the label matches the stored option even when the list
        // is empty.
        updateSortView()
        // With no albums, the sort control is hidden together with the list and only the empty
        // view shows.
        if (albums.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.sortView.visibility = View.GONE
            binding.themeAlbumListView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.sortView.visibility = View.VISIBLE
            binding.themeAlbumListView.visibility = View.VISIBLE
            adapter.items = albums
            adapter.notifyDataSetChanged()
        }
    }

    override fun startSearchActivity(context: Context?) {
        // Uses the PhotoViewPagerItem implementation through a qualified super call.
        super<PhotoViewPagerItem>.startSearchActivity(context)
    }

    override val itemType = PhotoViewPagerItemType.THEME

    companion object {
        private const val KEY_SHOW_NEW_THEME = "keyShowNewTheme"

        /**
         * JvmOverloads gives Java callers a no-argument overload. The default of true asks for the
         * new-theme strip, which still depends on the migration status checked in loadAlbums.
         */
        @JvmOverloads
        fun newInstance(showNewTheme: Boolean = true): ThemeAlbumListFragment {
            return ThemeAlbumListFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_SHOW_NEW_THEME, showNewTheme) }
            }
        }
    }
}
