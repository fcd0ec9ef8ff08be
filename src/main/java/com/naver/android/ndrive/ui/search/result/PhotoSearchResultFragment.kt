/*
 * Shows photo search results as a grid grouped under date headers, where a tap opens the photo
 * viewer and a long press or drag switches to multi-select. The activity-scoped
 * PhotoSearchResultViewModel and its fetcher hold the items, filters and checked state, and a
 * fragment-scoped CheckViewModel built on the same fetcher handles group checking. onCreateView
 * must create the CheckViewModel before onViewCreated sets up the list, the loading state and the
 * LiveData observers. Most check changes end in updateUiByCheckedItemCount, whose observer
 * rebuilds the adapter's header list so the group counts stay current.
 */
package com.naver.android.ndrive.ui.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PhotoSearchResultFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModel
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModelFactory
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceHeaderItemDecoration
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toFormattedDateString
import com.naver.android.ndrive.utils.toYearMonthDayString
import com.nhn.android.ndrive.R

class PhotoSearchResultFragment : NDriveBaseFragment() {

    internal val viewModel: PhotoSearchResultViewModel by activityViewModels()

    /**
     * Inflated once from the fragment's layoutInflater and kept for the fragment's lifetime;
     * onCreateView returns its root.
     */
    private val binding by lazy { createBinding() }

    private fun createBinding() = PhotoSearchResultFragmentBinding.inflate(layoutInflater)

    private val adapter by lazy { createAdapter() }

    private fun createAdapter() = initAdapter()

    private var checkViewModel: CheckViewModel? = null

    /**
     * Created lazily on first use, which is either setupRecyclerView or a long press.
     */
    val dragSelectTouchListener by lazy { createDragSelectTouchListener() }

    private fun createDragSelectTouchListener() = GestureDragSelectTouchListener.create(
        binding.recyclerView,
        object : DragSelectReceiver {
            override fun getItemCount() =
                adapter.itemCount

            // Group headers (view type 1) are never selectable, and nothing is selectable in normal mode
            override fun isIndexSelectable(index: Int): Boolean {
                return adapter.getItemViewType(index) != 1 &&
                    !adapter.listMode.isNormalMode()
            }

            // Adapter indexes include header rows, so each index is mapped to a fetcher position
            // before the checked state is read.
            override fun isSelected(index: Int) =
                viewModel.fetcher.isChecked(adapter.getFetcherPosition(index))

            // Toggles the item through the normal click path instead of applying the requested
            // flag, so the count, header and redraw updates happen the same way as for a tap.
            override fun setSelected(index: Int, selected: Boolean) {
                onItemClickAction(index)
            }
        }
    )

    /**
     * The starting span count comes from the adapter timeline's column count, so the adapter must
     * already have a timeline set.
     */
    private fun createLayoutManager() = AsyncGridLayoutManager(context, adapter.timeline!!.column).let { gridLayoutManager ->
        gridLayoutManager.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        // Header rows (type 1) take the whole row and photo cells (type 2) take
                        // one span.
                        1 -> gridLayoutManager.spanCount
                        2 -> 1
                        else -> -1
                    }
                }
            }
        }
    }

    private fun initAdapter(): PhotoResultAdapter {
        return PhotoResultAdapter(activity as NDriveBaseActivity, true).apply {
            setItemFetcher(viewModel.fetcher)
            timeline = UserPreferences.getInstance(this@PhotoSearchResultFragment.context).myPhotoTimeline
            // createLayoutManager reads the column count of this daily timeline.
            timeline = Timeline.PHOTO_DAILY
            onItemClickListener = object : RecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // A tap on a header goes to group handling and a tap on any other row goes to
                    // item handling.
                    if (getItemViewType(position) == 1) {
                        onGroupHeaderClick(position)
                    } else {
                        onItemClickAction(position)
                    }
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    onItemLongClickAction(position)
                    // Returning true consumes the long press so it is not also handled as a click.
                    return true
                }
            }
            onGroupButtonClickListener = object : OnGroupButtonClickListener {
                override fun onGroupCheckButtonClick() {
                    // Uses postValue, so the header refresh runs on a later main-thread pass
                    // rather than inside the click.
                    viewModel.updateUiByCheckedItemCount.postValue(Unit)
                }

                override fun onGroupUploadButtonClick() {
                }
            }
        }
    }

    private fun observeCheckViewModel() {
        // Does nothing if onCreateView has not yet created the CheckViewModel.
        checkViewModel?.let { checkViewModel ->
            checkViewModel.groupCheckComplete.observe(viewLifecycleOwner, Observer(this::notifyCheckedCountChanged))
            checkViewModel.checkAll.observe(viewLifecycleOwner, Observer(this::onGroupCheckAllChanged))
        }
    }

    private fun notifyCheckedCountChanged(complete: Boolean) {
        viewModel.updateUiByCheckedItemCount.value = Unit
    }

    private fun onGroupCheckAllChanged(checkAll: Boolean) {
        viewModel.updateUiByCheckedItemCount.value = Unit
        // Headers are marked fully checked only when the fetcher reports that every item is
        // checked.
        if (viewModel.fetcher.isAllChecked) {
            adapter.checkAllHeader()
        }
    }

    private fun observeData() {
        observeViewModel()
        observeCheckViewModel()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = createLayoutManager()
            adapter = this@PhotoSearchResultFragment.adapter
            addOnItemTouchListener(dragSelectTouchListener)
            // Removing the existing decorations first keeps spacing decorations from piling up if
            // this setup runs again.
            while (this.itemDecorationCount > 0) {
                this.removeItemDecorationAt(0)
            }
            addItemDecoration(VerticalSpaceHeaderItemDecoration(this@PhotoSearchResultFragment.adapter, 0, 10))

            addOnScrollListener(binding.fastScrollView.scrollListener)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Each vertical scroll delta, up or down, is sent to showRelatedRecyclerView.
                    viewModel.showRelatedRecyclerView.value = dy
                }
            })
        }
        // Sets the grid span count for the PHOTO_DEFAULT grid type after the timeline-based layout
        // manager is attached.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT)
        binding.fastScrollView.apply {
            recyclerView = binding.recyclerView
            setHasItemHeader(true)
            hideBubble()
            scrollChangedListener = object : FastScrollerForRecyclerView.FastScrollChangedListener {
                override fun onChanged(position: Int, textChange: TextView) {
                    // Fills the fast-scroller label with the date for the row at the dragged
                    // position.
                    adapter.loadScrollerDate(position, textChange)
                }

                override fun onTouchScrollEnd() {
                    adapter.resetAndPlayVideo()
                }
            }
        }
    }

    private fun observeLoading() {
        viewModel.isLoading.observe(viewLifecycleOwner, Observer(this::onLoadingChanged))

        binding.refreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // Only an explicit false stops the spinner; true or null leaves it as it is.
        if (isLoading == false) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun onRefreshRequested() {
        refresh()
    }

    private fun observeViewModel() {
        viewModel.refresh.observe(viewLifecycleOwner, Observer(this::onRefreshEvent))
        viewModel.checkAll.observe(viewLifecycleOwner, Observer(this::onCheckAllEvent))
        viewModel.unCheckAll.observe(viewLifecycleOwner, Observer(this::onUncheckAllEvent))
        viewModel.onFetchComplete.observe(viewLifecycleOwner, Observer(this::onFetchComplete))
        viewModel.onFetchError.observe(viewLifecycleOwner, Observer(this::onFetchError))
        viewModel.editMode.observe(viewLifecycleOwner, Observer(this::onEditModeChanged))
        viewModel.updateUiByCheckedItemCount.observe(viewLifecycleOwner, Observer(this::onCheckedCountEvent))
        viewModel.showPhotoView.observe(viewLifecycleOwner, Observer(this::onShowPhotoView))
        viewModel.showEmptyView.observe(viewLifecycleOwner, Observer(this::onEmptyViewChanged))
    }

    private fun onEmptyViewChanged(isVisible: Boolean) {
        binding.emptyView.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The text is set again on every change, even when the view is hidden.
        binding.emptyView.text = getString(R.string.filter_list_empty_text)
    }

    private fun onShowPhotoView(photoPosition: Int?) {
        // Expects a non-null position; onItemClickAction posts the fetcher position here in normal
        // mode.
        this@PhotoSearchResultFragment.openPhotoViewer(photoPosition!!)
    }

    private fun onEditModeChanged(isEditMode: Boolean) {
        setEditMode(isEditMode)
    }

    private fun onFetchError(error: Pair<Int, String?>) {
        showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, error.first)
        // The error toast is always shown; the empty view is turned on only when the fetcher's
        // item count is below zero.
        if (viewModel.fetcher.itemCount < 0) {
            viewModel.showEmptyView.value = true
        }
    }

    private fun onFetchComplete(unit: Unit) {
        adapter.resetHeaderList()
    }

    private fun onUncheckAllEvent(unit: Unit) {
        viewModel.fetcher.uncheckAll()
        viewModel.updateUiByCheckedItemCount.value = Unit
        // Header check marks are cleared only once the fetcher has no checked items left.
        if (viewModel.fetcher.checkedItems.size() == 0) {
            adapter.clearCheckHeader()
        }
    }

    private fun onCheckAllEvent(unit: Unit) {
        // Does nothing when checkViewModel is null.
        checkViewModel?.checkAll(activity as BaseActivity)
    }

    private fun onRefreshEvent(unit: Unit) {
        refresh()
    }

    private fun onCheckedCountEvent(unit: Unit) {
        adapter.resetHeaderList()
    }

    internal fun onGroupHeaderClick(position: Int) {
        val headerData = adapter.getHeaderData(position)
        if (viewModel.isEditMode()) {
            Nds.event(ndsScreen, ndsCategory, "selgroup")
            checkViewModel?.let {
                // Position + 1 is the first photo row under this header. For example, a header at
                // adapter index 5 gives the fetcher position of index 6.
                val fetcherPosition = adapter.getFetcherPosition(position + 1)
                // The last argument is true while the group is not fully selected and false when
                // it is. With totalCount 4 and selectedCount 4 it is false; with selectedCount 2
                // it is true.
                it.toggleGroupBtnChecked(activity as BaseActivity, fetcherPosition, headerData, headerData.totalCount != headerData.selectedCount)
            }
            adapter.resetHeaderList()
        } else {
            // Outside edit mode the header's id is turned into a date, and the header opens the
            // auto album for that date range.
            val fromDate = toFormattedDateString(headerData.headerId, "yyyyMMdd")
            val toFromDate = toYearMonthDayString(headerData.headerId)
            AutoAlbumActivity.startDateRange(activity as BaseActivity, toFromDate, fromDate, fromDate, true)
        }
    }

    private fun openPhotoViewer(position: Int) {
        // If secondary tasks are blocked, a notice is shown instead of the viewer.
        if (!SpaceUtils.isTaskBlockedSecondary(context)) {
            viewModel.apply {
                fetcher.photoPosition = position
                // The position and fetch type are set on the shared fetcher before it is passed to
                // PhotoViewerActivity.
                fetcher.type = ItemFetchManager.ItemType.SEARCH_PHOTO
            }
            PhotoViewerActivity.startActivity(context, viewModel.fetcher, viewModel.fetcher.getPersonId())
        } else {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen, null)
        }
    }

    private val ndsCategory : String
        get() {
            val isNormalMode = viewModel.isNormalMode()
            val currentCategory = viewModel.category
            // Normal mode reports the first category value and edit mode the second.
            return if (isNormalMode) currentCategory.first else currentCategory.second
        }
    private val ndsScreen: String
        get() {
            return "PhotoSearch_Result"
        }
    internal fun onItemClickAction(position: Int) {
        val fetcherPosition = adapter.getFetcherPosition(position)
        if (viewModel.isEditMode()) {
            Nds.event(ndsScreen, ndsCategory, "select")
            // toggleChecked returns the new state, which the adapter then uses to adjust the
            // header's selected count.
            val checked = viewModel.fetcher.toggleChecked(fetcherPosition)
            // Setting editMode again runs setEditMode(true) through the observer, which rebuilds
            // the header list.
            viewModel.editMode.value = true
            viewModel.updateUiByCheckedItemCount.value = Unit
            adapter.updateHeaderSelectCount(checked, position)
            // The Unit payload asks for a partial rebind of this row.
            adapter.notifyItemChanged(position, Unit)
        } else {
            viewModel.showPhotoView.value = fetcherPosition
        }
    }

    private fun refresh() {
        val fetcher = viewModel.fetcher
        // The spinner is turned off later, by onLoadingChanged, when isLoading becomes false.
        binding.refreshLayout.isRefreshing = true
        fetcher.removeAll()
        // The current search filters are applied before the fetch history is cleared and the new
        // fetch is forced, so the reload uses them.
        fetcher.filters = viewModel.searchFilters.value
        if (fetcher.checkedCount > 0) {
            // Any selection is dropped, because the item positions it refers to are removed.
            fetcher.clearCheckedItems()
        }
        fetcher.clearFetchHistory()
        fetcher.forceFetchCount(0)
    }

    private fun setEditMode(isEditMode: Boolean) {
        if (isEditMode) {
            adapter.listMode = ListMode.EDIT
            // Pull-to-refresh is turned off in edit mode, since a refresh clears the checked
            // items.
            binding.refreshLayout.isEnabled = false
        } else {
            adapter.listMode = ListMode.NORMAL
            adapter.clearCheckHeader()
            // Leaving edit mode always clears both the header check marks and the fetcher's
            // checked items.
            viewModel.fetcher.clearCheckedItems()
            binding.refreshLayout.isEnabled = true
        }
        adapter.resetHeaderList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment and built from the shared fetcher, so group checks act on the
        // same items the adapter shows.
        checkViewModel = ViewModelProvider(this, CheckViewModelFactory(viewModel.fetcher))[CheckViewModel::class.java]
        return binding.root
    }

    fun onItemLongClickAction(position: Int) {
        // Setting editMode runs the observer first, so the adapter is in edit mode before drag
        // selection starts at this position.
        if (viewModel.isNormalMode()) {
            viewModel.editMode.value = true
        }
        // Drag selection starts at the pressed adapter position even when the list is already in
        // edit mode.
        dragSelectTouchListener.setIsActive(true, position)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume.
        Nds.site(ndsScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and adapter are set up before the observers are registered, so events that
        // arrive right away find them ready.
        setupRecyclerView()
        observeLoading()
        observeData()
    }
}
