/*
 * Shows place albums in a grid with sort and domestic/overseas filter controls, hosted either as a
 * page under a PhotoViewPagerInterface parent fragment or by an activity implementing
 * FilterAlbumInterface. Album lists from PlaceAlbumListViewModel.albumList pass through
 * handleAlbumList into updateList, which fills FilterAlbumListAdapter. When the item at index 1
 * has no coordinates, LocationInfoViewModel is asked for geo info, and each locationGeoInfo
 * emission re-renders the view model's current list. The sort choice is kept in SortPreferences
 * under "PLACE_ALBUM_SORT_KEY" and the filter choice in viewModel.filterType, and popup callbacks
 * redraw the matching label. initInterfaces runs in onViewCreated, before onResume reads the host
 * references for the actionbar.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.PlaceAlbumListFragmentBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.map.PlaceMapActivity
import com.naver.android.ndrive.ui.photo.album.AlbumSortPopupWindow
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerInterface
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItem
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.search.LocationInfoViewModel
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class PlaceAlbumListFragment : NDriveBaseFragment(), PhotoViewPagerItem {
    /**
     * Inflated lazily from the fragment's own layoutInflater, so onCreateView returns this same
     * root for the fragment instance's lifetime.
     */
    val binding by lazy { PlaceAlbumListFragmentBinding.inflate(layoutInflater) }
    val viewModel: PlaceAlbumListViewModel by viewModels()
    val locationInfoViewModel: LocationInfoViewModel by viewModels()
    /**
     * Non-null only when the host activity implements FilterAlbumInterface; it then decides the
     * title, the analytics screen name and whether the activity finishes after a search result
     * opens.
     */
    private var filterAlbumInterface: FilterAlbumInterface? = null
    private var photoViewPagerInterface: PhotoViewPagerInterface? = null

    lateinit var adapter: FilterAlbumListAdapter

    override val itemType: PhotoViewPagerItemType
        get() = PhotoViewPagerItemType.PLACE

    /**
     * Shows the progress bar first; the isLoading observer in onViewCreated hides it once the
     * refresh reports false.
     */
    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        showLoading()
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // With no parent fragment, null == false is false, so only a FilterAlbumInterface host
        // gets here. The pager host is tried first, and the elvis branch runs only when
        // photoViewPagerInterface is null, because let returns Unit otherwise.
        if (parentFragment?.isHidden == false || filterAlbumInterface != null) {
            photoViewPagerInterface?.let {
                Nds.site(ndsScreen)
                it.setSortView(false)
                setupActionbar(it.actionbarController)
            } ?: filterAlbumInterface?.let {
                setupActionbar(it.actionbarController)
            }
        }
        // Each resume reloads the albums, in addition to the load started in onBaseWorkDone.
        if (isLoggedIn) {
            showLoading()
            viewModel.refresh()
        }
    }

    private fun setupActionbar(controller: OverlapActionbarController?) {
        controller?.listMode = ListMode.NORMAL
        // Filter-activity hosts show the location title; pager hosts show the photo title.
        val titleResId = if (filterAlbumInterface != null) R.string.location else R.string.photo
        controller?.get()?.run {
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE
            setTitle(getString(titleResId))
            setTitleExtra("")
            listMode = ListMode.NORMAL

            // A MainTabInterface activity gets search and drawer actions, while a
            // FilterAlbumInterface activity gets only a close button that finishes it.
            if (activity is MainTabInterface) {
                val mainTabInterface = activity as MainTabInterface
                addMenuButton(ActionbarMenuType.SEARCH) {
                    Nds.event(ndsScreen, "nor", "search")
                    this@PlaceAlbumListFragment.startSearchActivity(this@PlaceAlbumListFragment.context)
                }
                setProfileClickListener {
                    Nds.event(ndsScreen, "nor", "menuview")
                    mainTabInterface.toggleDrawerMenu()
                }
                setNewBadge(mainTabInterface.isNewBadge())
            } else if (activity is FilterAlbumInterface) {
                setLeftButton(ActionbarMenuType.CLOSE) { activity?.finish() }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initInterfaces()

        // Missing arguments default to showing the map.
        viewModel.showMap = arguments?.getBoolean(KEY_SHOW_MAP) ?: true
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == false) {
                binding.refreshLayout.isRefreshing = isLoading
                binding.loadingProgress.visibility = View.GONE
            }
        }

        // 초기 기본 정렬이 장소 촬영 장소 많은순이 아닐 경우 정렬을 선촬영날짜순으로 설정 함.
        val sortOptions = SortPreferences.getInstance(context).load("PLACE_ALBUM_SORT_KEY")
        // Any stored sort that is not by count is overwritten on each view creation; for example a
        // saved name-ascending sort becomes shooting date descending here.
        if (!sortOptions.isByCount) {
            SortPreferences.getInstance(context)
                .save("PLACE_ALBUM_SORT_KEY", FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        }

        updateSortView()
        binding.sortView.setOnClickListener {
            Nds.event(ndsScreen, "nor", "sort")
            // 장소 정렬 screenName 넘김.
            AlbumSortPopupWindow.showFilterPlace(
                layoutInflater,
                binding.sortView,
                SortPreferences.getInstance(context).load("PLACE_ALBUM_SORT_KEY"),
                PlaceAlbumSortChangedListener(this@PlaceAlbumListFragment),
                { updateSortView() },
                ndsScreen,
            )
        }

        updateTypeView()
        binding.typeView.setOnClickListener {
            Nds.event(ndsScreen, "nor", "filter")
            // 장소 필터
            AlbumSortPopupWindow.showPlaceFilter(
                layoutInflater,
                binding.typeView,
                viewModel.filterType,
                PlaceAlbumTypeChangedListener(this@PlaceAlbumListFragment),
                { updateTypeView() },
            )
        }

        // Pull-to-refresh calls refresh directly without showLoading, relying on the refresh
        // layout's own indicator.
        binding.refreshLayout.setOnRefreshListener(viewModel::refresh)
        // Refresh is enabled only at offset 0, when the app bar is fully expanded, so a downward
        // pull elsewhere scrolls the app bar instead.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.refreshLayout.isEnabled = verticalOffset == 0
        })

        adapter = FilterAlbumListAdapter(requireContext())
        adapter.onItemClickEvent.observe(viewLifecycleOwner) { albumItem ->
            if (albumItem.value == "geoBox") {
                openPlaceMap(albumItem)
                Nds.event(ndsScreen, "nor", "photomap")
            } else {
                // The event label is "tap" inside the pager and "place" inside a filter activity.
                Nds.event(ndsScreen, "nor", if (filterAlbumInterface == null) "tap" else "place")
                openSearchResult(albumItem)
            }
        }

        viewModel.albumList.observe(viewLifecycleOwner) {
            handleAlbumList(it)
        }
        binding.placeAlbumListView.run {
            adapter = this@PlaceAlbumListFragment.adapter
            addItemDecoration(VerticalSpaceItemDecoration(this@PlaceAlbumListFragment.context, 9))
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(this, ReactiveGridType.ALBUM)
        }
        binding.fastScroller.recyclerView = binding.placeAlbumListView
        binding.placeAlbumListView.addOnScrollListener(binding.fastScroller.scrollListener)

        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                // The emitted value is not used; the list is simply redrawn from albumList.value
                // once geo info arrives.
                locationInfoViewModel.locationGeoInfo.collect {
                    updateList(viewModel.albumList.value)
                }
            }
            launch {
                // Only true is handled here, and hiding the spinner is left to the album view
                // model's isLoading observer.
                locationInfoViewModel.isLoading.collect { isLoading ->
                    if (isLoading) showLoading()
                }
            }
        }
    }

    private fun initInterfaces() {
        photoViewPagerInterface = parentFragment as? PhotoViewPagerInterface
        filterAlbumInterface = activity as? FilterAlbumInterface
    }

    private fun handleAlbumList(list: List<FilterItem>) {
        // Lists of zero or one item are shown at once, since there is no index 1 to inspect.
        if (list.size < 2) {
            updateList(list)
            return
        }
        // Without coordinates on the first album, its location has to be fetched before the list is shown.
        val item = list[1]
        // If either coordinate of the item at index 1 is null, the list stays unshown until
        // locationGeoInfo emits; for example latitude 37.5 with a null longitude still triggers
        // the request by fileIdx.
        if (item.latitude == null || item.longitude == null) {
            locationInfoViewModel.requestLocationGeoInfo(item.fileIdx)
        } else {
            updateList(list)
        }
    }

    fun showLoading() {
        binding.loadingProgress.visibility = View.VISIBLE
    }

    private fun openSearchResult(item: FilterItem) {
        // createIntent can return null, in which case nothing is started.
        PhotoSearchResultActivity.createIntent(requireContext(), item)?.let { intent ->
            startActivity(intent)
        }
        // A filter activity host is closed after the search result is launched, so back returns
        // past it.
        filterAlbumInterface?.let {
            activity?.finish()
        }
    }

    private fun openPlaceMap(item: FilterItem?) {
        // Coordinates may be null, either when item is null or when the album lacks them, and are
        // passed on as they are.
        PlaceMapActivity.startActivity(requireActivity(), item?.latitude, item?.longitude)
    }

    internal fun updateList(list: List<FilterItem>?) {
        updateSortView()

        // A null list only refreshes the sort label and leaves the current views untouched.
        if (list != null) {
            if (list.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
                binding.placeAlbumListView.visibility = View.GONE
                // For "locationAll" an empty result hides the whole sort and filter bar; for a
                // narrower filter the bar stays so the filter can be changed, but sort is
                // disabled.
                if (viewModel.filterType == "locationAll") {
                    binding.sortFilterLayout.visibility = View.GONE
                } else {
                    binding.sortFilterLayout.visibility = View.VISIBLE
                    binding.sortView.isEnabled = false
                }
            } else {
                binding.emptyView.visibility = View.GONE
                binding.placeAlbumListView.visibility = View.VISIBLE
                binding.sortFilterLayout.visibility = View.VISIBLE
                binding.sortView.isEnabled = true
                // The adapter's list is replaced wholesale and fully redrawn.
                adapter.items = list
                adapter.notifyDataSetChanged()
            }
        }
    }

    internal fun updateSortView() {
        val sortOptions = SortPreferences.getInstance(requireContext()).load("PLACE_ALBUM_SORT_KEY")
        // Name sorts are split by direction, while a count sort maps to the descending label
        // whatever its direction; every other sort shows the taken-date label.
        val sortResId: Int = if (sortOptions.isByName && sortOptions.isDescending) {
            R.string.sort_order_by_name_desc
        } else if (sortOptions.isByName && sortOptions.isAscending) {
            R.string.sort_order_by_name_asc
        } else if (sortOptions.isByCount) {
            R.string.sort_order_by_count_desc
        } else {
            R.string.sort_order_by_taken_desc
        }
        binding.sortView.setViewInfo(getString(sortResId))
        binding.sortView.setAccessibilityRole()
    }

    internal fun updateTypeView() {
        // Any value other than domestic or overseas, including "locationAll", shows the "all"
        // label.
        when (viewModel.filterType) {
            "locationDomestic" -> binding.typeView.setViewInfo(getString(R.string.geo_domestic), true)
            "locationOverseas" -> binding.typeView.setViewInfo(getString(R.string.geo_oversea), true)
            else -> binding.typeView.setViewInfo(getString(R.string.all), false)
        }
        binding.typeView.setAccessibilityRole()
    }

    private val ndsScreen: String
        get() = filterAlbumInterface?.getNdsScreen() ?: "Location"

    companion object {
        private const val KEY_SHOW_MAP = "keyShowMap"

        @JvmOverloads
        fun newInstance(showMap: Boolean = true): PlaceAlbumListFragment {
            return PlaceAlbumListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHOW_MAP, showMap)
                }
            }
        }
    }
}
