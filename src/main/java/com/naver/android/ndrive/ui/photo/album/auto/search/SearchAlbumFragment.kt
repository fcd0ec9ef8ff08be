/*
 * Shows an auto-album search result for a place or date filter as a photo grid with date headers,
 * plus a horizontal place list. The filter arrives in the fragment arguments and is stored on
 * searchViewModel in onViewCreated. requestSearchData later picks a request path by filter kind.
 * The shared autoAlbumViewModel.fetcher holds the items and check state, and it is handed to the
 * grid adapter only once the EXIF date request reports completion. Taps, long presses and header
 * taps change edit mode and selection through autoAlbumViewModel and checkViewModel.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.AlbumDetailFragmentBinding
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.data.model.photo.geo.Filter
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.FilterType
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceHeaderItemDecoration
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toFormattedDateString
import com.naver.android.ndrive.utils.toYearMonthDayString
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class SearchAlbumFragment : AutoAlbumBaseFragment() {
    lateinit var binding: AlbumDetailFragmentBinding
    val searchViewModel: SearchAlbumViewModel by viewModels()

    val placeAdapter by lazy {
        SearchAlbumPlaceAdapter().apply {
            onItemClickListener = PlaceFilterClickListener(this@SearchAlbumFragment)
        }
    }

    /**
     * The adapter's timeline also fixes the grid's column count, because createGridLayoutManager
     * reads timeline.column when the recycler is set up.
     */
    val searchItemAdapter by lazy {
        SearchAlbumAdapter(activity as NDriveBaseActivity, true).apply {
            timeline = UserPreferences.getInstance(this@SearchAlbumFragment.context).myPhotoTimeline
            timeline = Timeline.PHOTO_DAILY

            onItemClickListener = SearchItemClickListener(this, this@SearchAlbumFragment)

            onGroupButtonClickListener = SearchGroupButtonClickListener(this@SearchAlbumFragment)
        }
    }

    /**
     * Lazy because it needs binding.recyclerView. Its first use is in setupMainRecycler, after
     * onCreateView has inflated the binding.
     */
    val dragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.recyclerView, SearchAlbumDragSelectReceiver(this))
    }

    /**
     * onActivityCreated runs after onViewCreated, so searchViewModel.filterType has already been
     * read from the arguments when the first request goes out.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requestSearchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AlbumDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the shared fetcher when the view is torn down, so a later view does not start
        // from stale items or checks.
        autoAlbumViewModel.fetcher.removeAll()
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user gets no preview-video playback or header rebuild.
        if (!isLoggedIn()) {
            return
        }

        searchItemAdapter.isRunningVideo = true
        searchItemAdapter.resetHeaderList()
    }

    override fun onPause() {
        super.onPause()
        searchItemAdapter.isRunningVideo = false
        searchItemAdapter.stopPreViewVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readFilterTypeArgument()
        setupMainRecycler()
        setupPlaceRecycler()
        observeViewModel()
        updateTitleName()

        // The adapter gets its data source only here, once the EXIF date request has finished.
        // Until then the grid has no fetcher to draw from.
        searchViewModel.onRequestExifDateComplete.observe(viewLifecycleOwner) {
            searchItemAdapter.setItemFetcher(autoAlbumViewModel.fetcher)
        }

        // Each collector runs in its own child coroutine, so a suspended collect on one stream
        // does not hold back the other.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch { collectGeoList() }
            launch { collectErrorCode() }
        }

        // A finished delete re-runs the whole search request instead of patching the list in
        // place.
        autoAlbumViewModel.deleteOnComplete.observe(viewLifecycleOwner) {
            requestSearchData()
        }

        autoAlbumViewModel.refresh.observe(viewLifecycleOwner) {
            refresh()
        }
    }

    private fun readFilterTypeArgument() {
        val filterType = arguments?.getParcelable<FilterType>(FILTER_TYPE)
        searchViewModel.filterType = filterType
    }

    private fun setupPlaceRecycler() {
        binding.placeRecycler.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = placeAdapter
        }
    }

    private fun setupMainRecycler() {
        binding.fastScrollView.apply {
            recyclerView = binding.recyclerView

            // With no filter type, the fast scroller still assumes item headers.
            setHasItemHeader(searchViewModel.filterType?.hasItemHeader() ?: true)
            hideBubble()
            scrollChangedListener = object : FastScrollerForRecyclerView.FastScrollChangedListener {
                override fun onChanged(position: Int, view: TextView) {
                    searchItemAdapter.loadScrollerDate(position, view)
                }

                override fun onTouchScrollEnd() {
                    searchItemAdapter.resetAndPlayVideo()
                }
            }
        }

        binding.recyclerView.apply {
            layoutManager = createGridLayoutManager()
            adapter = searchItemAdapter
            addOnScrollListener(binding.fastScrollView.scrollListener)
            addOnItemTouchListener(dragSelectTouchListener)

            // Clears any existing decorations so that running this setup again cannot stack
            // spacing. The decoration is then built with itemDecorationCount, which is 0 at that
            // point.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(VerticalSpaceHeaderItemDecoration(searchItemAdapter, itemDecorationCount, 10))

            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(this, ReactiveGridType.PHOTO_DEFAULT)
        }
    }

    private fun observeViewModel() {
        autoAlbumViewModel.progressVisible.observe(viewLifecycleOwner) {
            // The comparison with false skips null, so the pull-to-refresh spinner only stops when
            // progress is explicitly hidden.
            if (it == false) {
                binding.refreshLayout.isRefreshing = false
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }
    }

    private fun updateTitleName() {
        searchViewModel.filterType?.let {
            autoAlbumViewModel.titleName.value = it.title
        }
    }

    override fun initEmptyViews() {
        binding.emptyView.apply {
            setText(getString(R.string.no_picture))
            setButton(getString(R.string.upload_empty_button))
            setOnButtonClickListener {
                showUploadBottomSheet()
            }
        }
    }

    /**
     * Leaving edit mode drops every checked item and puts the filter title back on the shared
     * title.
     */
    override fun setEditMode(editMode: Boolean) {
        if (editMode) {
            searchItemAdapter.listMode = ListMode.EDIT
            binding.refreshLayout.isEnabled = false
        } else {
            searchItemAdapter.listMode = ListMode.NORMAL
            autoAlbumViewModel.fetcher.clearCheckedItems()
            binding.refreshLayout.isEnabled = true
            updateTitleName()
        }

        // The place list is redrawn in full only when its mode really differs, which avoids
        // needless rebinding.
        if (editMode != placeAdapter.listMode.isEditMode) {
            placeAdapter.listMode = if (editMode) ListMode.EDIT else ListMode.NORMAL
            placeAdapter.notifyDataSetChanged()
        }

        searchItemAdapter.resetHeaderList()
    }

    override fun showEmptyView(show: Boolean) {
        if (show) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    /**
     * The error view's button retries through refresh, the same path as pull-to-refresh.
     */
    override fun showNetworkErrorEmptyView(errorCode: Int) {
        binding.emptyView.apply {
            setError(errorCode)
            setOnButtonClickListener {
                refresh()
            }
            visibility = View.VISIBLE
        }
    }

    override fun changeGroupCheckComplete() {
        searchItemAdapter.resetHeaderList()
        // postValue lets the checked-count update be delivered on the main thread even when this
        // callback comes from elsewhere.
        autoAlbumViewModel.checkItemCount.postValue(Unit)
    }

    override fun fetchedComplete() { // fetch 호출 완료
        searchItemAdapter.resetHeaderList()
    }

    override fun changeCheckAllState(isChecked: Boolean) {
        if (isChecked) {
            searchItemAdapter.checkAllHeader()
        } else {
            searchItemAdapter.clearCheckHeader()
        }
    }

    /**
     * Header check flags follow the fetcher. All checked sets every header and none checked clears
     * them. A partial selection leaves the flags alone, and resetHeaderList then rebuilds the
     * header states.
     */
    override fun changeCheckedItemCount() {
        if (autoAlbumViewModel.fetcher.isAllChecked()) {
            searchItemAdapter.checkAllHeader()
        } else if (autoAlbumViewModel.fetcher.getCheckedItems().size() == 0) {
            searchItemAdapter.clearCheckHeader()
        }
        searchItemAdapter.resetHeaderList()
    }

    /**
     * Adapter positions include header rows, so each one is mapped to a fetcher position before it
     * is used. In edit mode the tap toggles the item. editMode is set to true again so its
     * observers fire, and the header and item are redrawn. The Unit payload asks for a partial
     * rebind. Outside edit mode the tap opens the photo viewer.
     */
    fun onItemClickAction(position: Int) {
        val fetcherPosition = searchItemAdapter.getFetcherPosition(position)
        if (autoAlbumViewModel.editMode.value == true) { // 선택모드
            Nds.event(ndsScreen, ndsCategory, "select")
            autoAlbumViewModel.fetcher.toggleChecked(fetcherPosition)
            autoAlbumViewModel.editMode.value = true
            autoAlbumViewModel.checkItemCount.value = Unit
            searchItemAdapter.notifyHeaderItemChanged(position)
            searchItemAdapter.notifyItemChanged(position, Unit)
            return
        }
        autoAlbumViewModel.showPhotoView.value = fetcherPosition
    }

    /**
     * A long press enters edit mode if needed and always starts drag selection from the pressed
     * position.
     */
    fun onItemLongClickAction(position: Int) {
        if (autoAlbumViewModel.editMode.value != true) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            autoAlbumViewModel.editMode.value = true
        }
        dragSelectTouchListener.setIsActive(true, position)
    }

    /**
     * In edit mode the header toggles its whole group. If every item is already selected, for
     * example totalCount 12 and selectedCount 12, false is passed and the group is unchecked.
     * Otherwise the group is checked. position + 1 is the first item under the header. Outside
     * edit mode the header opens a one-day date range, with the same begin and end date.
     */
    fun onHeaderClick(position: Int) {
        val headerData = searchItemAdapter.getHeaderData(position)
        if (autoAlbumViewModel.editMode.value == true) { // 선택모드
            checkViewModel.changeProgressCount.value = headerData.totalCount
            val isAllItemChecked = headerData.totalCount == headerData.selectedCount
            val fetcherPosition = searchItemAdapter.getFetcherPosition(position + 1)
            checkViewModel.toggleGroupBtnChecked(
                activity as BaseActivity,
                fetcherPosition,
                headerData,
                !isAllItemChecked
            )
            searchItemAdapter.resetHeaderList()
        } else {
            Nds.event(ndsScreen, ndsCategory, "date_detail")
            val dateFormatter = "yyyyMMdd"
            val beginDate = toFormattedDateString(headerData.headerId, dateFormatter)
            val time = toYearMonthDayString(headerData.headerId)
            AutoAlbumActivity.startDateRange(
                activity as BaseActivity,
                time,
                beginDate,
                beginDate,
                true
            )
        }
    }

    fun openPlaceFilter(filter: Filter, name: String) {
        // getPlaceFilterType casts the current filter, so this throws ClassCastException unless
        // the fragment was opened with a Place filter. The new filter copies the current filter's
        // extra.
        val filterType = FilterType.Place(filter.value, name, "geo", getPlaceFilterType().extra)
        val fragment = getInstance(filterType)

        // The filtered place view replaces this fragment and goes on the back stack, so Back
        // returns to the current result.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.album_fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The Place path sets the search parameters, requests the EXIF dates and asks for the next geo
     * page, in that order, through the same fetcher. That fetcher must be a
     * SearchFilterCloudItemFetcher or the cast throws. The Date path needs only the EXIF date
     * call. A null filter or any other kind sends no request.
     */
    private fun requestSearchData() {
        showProgressDelayed(false)

        when (val filterType = searchViewModel.filterType) {
            is FilterType.Place -> {
                with(searchViewModel) {
                    setSearchRequestParam(
                        3,
                        filterType.filterKey,
                        filterType.requestKey,
                        autoAlbumViewModel.fetcher as SearchFilterCloudItemFetcher
                    )
                    requestFilterExifDate(
                        activity as BaseActivity,
                        filterType.filterKey,
                        filterType.requestKey,
                        autoAlbumViewModel.fetcher as SearchFilterCloudItemFetcher
                    )
                    requestGeoNextPage(filterType)
                }
            }
            is FilterType.Date -> {
                searchViewModel.setFilterExifDate(
                    activity as BaseActivity,
                    autoAlbumViewModel.fetcher
                )
            }

            else -> {}
        }
    }

    /**
     * Re-requests the data, then shows the progress indicator only if the request came from
     * pull-to-refresh. Any selection is cleared before forceFetchCount(0) makes the fetcher
     * reload.
     */
    fun refresh() {
        requestSearchData()

        val fetcher = autoAlbumViewModel.fetcher

        if (binding.refreshLayout.isRefreshing) {
            showProgressDelayed(true)
        }
        if (fetcher.getCheckedCount() > 0) {
            fetcher.clearCheckedItems()
        }
        fetcher.forceFetchCount(0)
    }

    /**
     * Does nothing for any filter that is not a Place filter.
     */
    private fun requestGeoNextPage(filterType: FilterType?) {
        if (filterType is FilterType.Place) {
            searchViewModel.requestGeoNext(filterType.requestKey)
        }
    }

    private fun getPlaceFilterType(): FilterType.Place {
        return searchViewModel.filterType as FilterType.Place
    }

    /**
     * View type 1 (a header) fills the whole row, so with a span count of 4 it takes 4 spans. Type
     * 2 (a photo) takes one cell. Any other type returns -1.
     */
    private fun createGridLayoutManager(): GridLayoutManager {
        val layoutManager = AsyncGridLayoutManager(context, searchItemAdapter.timeline.column)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (searchItemAdapter.getItemViewType(position)) {
                    1 -> layoutManager.spanCount
                    2 -> 1
                    else -> -1
                }
            }
        }

        return layoutManager
    }

    companion object {
        const val FILTER_TYPE = "ARGURMENT_SEARCH_FILTER_TYPE"

        /**
         * Stores the filter under FILTER_TYPE, the key that readFilterTypeArgument reads back
         * after the fragment is created.
         */
        fun getInstance(filterType: FilterType): SearchAlbumFragment {
            return SearchAlbumFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FILTER_TYPE, filterType)
                }
            }
        }
    }
}
