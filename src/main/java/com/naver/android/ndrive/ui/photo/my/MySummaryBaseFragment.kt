/*
 * Shows a paged grid of photo summary tiles grouped by the timeline that a subclass supplies
 * through getTimeline, with a month or year date on the curtain. SummaryViewModel emits PagingData
 * that is submitted into SummaryAdapter. Three coroutines watch the adapter's load states and
 * switch between the loading indicator, the list, the empty view, the network error view and the
 * curtain. Tapping a tile posts a (Timeline, Long) pair into the activity-scoped PhotoViewModel.
 * Whichever summary fragment has a matching timeline takes that pair, shows the curtain and asks
 * its view model for that date. Most container callbacks are deliberate no-ops here.
 */
package com.naver.android.ndrive.ui.photo.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.extensions.withLoadStateHeaderAndFooter
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PhotoSummaryFragmentBinding
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.decoration.GridSpaceItemDecoration
import com.naver.android.ndrive.utils.toYearMonthString
import com.nhn.android.ndrive.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

import timber.log.Timber
import com.naver.android.ndrive.constants.apis.ApiResultCode
import java.io.IOException

abstract class MySummaryBaseFragment : NDriveBaseFragment(), MyPhotoContainerInterface {

    /**
     * Scoped to the activity, so every summary fragment under it and the container share the same
     * summaryTarget LiveData.
     */
    val photoViewModel: PhotoViewModel by activityViewModels()

    /**
     * The factory passes the subclass's getTimeline() and a SavedStateHandle into
     * SummaryViewModel, so getTimeline must already return its value when the view model is first
     * accessed.
     */
    val viewModel by viewModels<SummaryViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return SummaryViewModel(getTimeline(), extras.createSavedStateHandle()) as T
            }
        }
    }

    abstract fun getReactiveType(): ReactiveGridType

    /**
     * Read lazily because getString needs an attached context. It is only used when the timeline
     * is yearly.
     */
    val YEAR_FORMAT: String by lazy {
        getString(R.string.photo_device_date_format_yearly)
    }

    /**
     * Lazy because requireContext and requireActivity throw before attach. A tile click logs an
     * event and posts the pair instead of handling it here, so the summaryTarget observer decides
     * which fragment reacts.
     */
    private val summaryAdapter by lazy {
        SummaryAdapter(requireContext(), Glide.with(requireActivity()), getTimeline(), object : SummaryAdapter.OnItemClickListener {
            override fun onClick(it: Pair<Timeline, Long>?) {
                Nds.event(getNdsScreen(), getNdsCategory(), "move")
                photoViewModel.summaryTarget.postValue(it)
            }
        })
    }

    lateinit var binding: PhotoSummaryFragmentBinding

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhotoSummaryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoViewModel.summaryTarget.observe(viewLifecycleOwner) {
            Timber.d("photoViewModel.summaryTarget called it = $it")
            // Only the fragment whose timeline equals the pair's first element responds. Posting
            // null clears the value, so LiveData does not hand the same target again to an
            // observer that re-registers later, for example after the view is recreated.
            if (it != null && getTimeline() == it.first) {
                photoViewModel.summaryTarget.postValue(null)
                // The curtain stays visible until the refresh load state settles, either in the
                // error branch or in the NotLoading collector in initAdapter.
                binding.curtainText.text = formatTimelineDate(it.second)
                binding.curtain.isVisible = true
                binding.recyclerView.scrollToPosition(0)
                viewModel.showSummary(it.second)
            }
        }
        // Runs after the observer is registered, so the adapter and flows are built once per view.
        initViews()
    }

    @Override
    override fun onResume() {
        super.onResume()
        // The screen is logged only when the container fragment is not hidden.
        if (!isParentFragmentHidden()) {
            Nds.site(getNdsScreen())
        }
    }

    private fun initViews() {
        initRefreshLayout()
        initAdapter()
        initRecyclerView()
        initFastScroller()
        showRecyclerViewContent()
    }

    private fun isParentFragmentHidden(): Boolean {
        // Outside a MyPhotoContainerFragment the parent is treated as visible.
        return if (parentFragment is MyPhotoContainerFragment) {
            (parentFragment as MyPhotoContainerFragment).isParentFragmentHidden()
        } else {
            false
        }
    }

    internal fun showEmptyView() = with(binding) {
        emptyView.resetViews()
        emptyView.setDrawable(R.drawable.no_images)
        emptyView.setText(R.string.photo_summary_empty_title)
        emptyView.setDescription(R.string.photo_summary_empty_guide)
        emptyView.isVisible = true
        recyclerView.isVisible = false
    }

    /**
     * Unlike showEmptyView, this leaves the recycler view's visibility unchanged. The button
     * retries through refresh().
     */
    internal fun showNetworkErrorEmptyView(errorCode: Int) = with(binding) {
        emptyView.setError(errorCode)
        emptyView.setOnButtonClickListener {
            refresh()
        }
        emptyView.isVisible = true
    }

    /**
     * The argument is a millisecond timestamp wrapped in a Date. Yearly timelines use the
     * localized YEAR_FORMAT pattern, and all others use toYearMonthString.
     */
    private fun formatTimelineDate(run: Long): CharSequence {
        return if (getTimeline().isYear()) {
            SimpleDateFormat(YEAR_FORMAT, Locale.getDefault()).format(Date(run))
        } else {
            toYearMonthString(run)
        }
    }

    private fun initRefreshLayout() = with(binding.refreshLayout) {
        isEnabled = true
        setOnRefreshListener {
            refresh()
        }
    }

    internal fun getAdapter() = summaryAdapter

    private fun showLoading() = showProgressDelayed(true)

    private fun dismissLoading() = hideProgress()

    /**
     * An I/O failure means the summary could not reach the server, which the empty view shows as
     * a network error; anything else is unknown.
     */
    private fun checkClientError(error: Throwable): Int =
        if (error is IOException) ApiResultCode.NO_NETWORK_CONNECTIVITY else ApiResultCode.UNKNOWN

    private fun initAdapter() {
        // Reacts only to the refresh state. A refresh Error shows the error view with a code from
        // checkClientError and then clears the loading indicator, curtain and pull spinner. While
        // Loading, a pull-to-refresh keeps the list visible under its own spinner; any other load
        // shows the delayed progress instead.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getAdapter().loadStateFlow.collectLatest { loadStates ->
                Timber.d("adapter.loadStateFlow : $loadStates")
                when (val refreshState = loadStates.refresh) {
                    is LoadState.Error -> {
                        showNetworkErrorEmptyView(checkClientError(refreshState.error))
                        dismissLoading()
                        binding.curtain.isVisible = false
                        binding.refreshLayout.isRefreshing = false
                    }
                    is LoadState.Loading -> {
                        if (binding.refreshLayout.isRefreshing) {
                            showRecyclerViewContent()
                        } else {
                            showLoading()
                        }
                    }
                    is LoadState.NotLoading -> Unit
                }
            }
        }

        // collectLatest cancels a still-suspended submitData when newer PagingData arrives, so
        // only the latest generation is submitted.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.summaryList.collectLatest { pagingData ->
                getAdapter().submitData(pagingData)
            }
        }

        // distinctUntilChangedBy on refresh ignores emissions where only append or prepend
        // changed, so this block runs once each time refresh becomes NotLoading. itemCount is
        // SummaryAdapter's own count, without the load-state rows. For example, 0 items shows the
        // empty view, and 12 items shows the list.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            getAdapter().loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    if (getAdapter().itemCount > 0) {
                        showRecyclerViewContent()
                    } else {
                        showEmptyView()
                    }
                    dismissLoading()
                    // The curtain with the chosen month covers only the jump's load.
                    binding.curtain.isVisible = false
                    binding.refreshLayout.isRefreshing = false
                }
        }
    }

    private fun initRecyclerView() = with(binding) {
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(recyclerView, getReactiveType())
        recyclerView.layoutManager = GridLayoutManager(
            binding.recyclerView.context,
            2
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before the ConcatAdapter is attached, each position gets one span.
                    val concatAdapter = recyclerView.adapter as? ConcatAdapter ?: return 1
                    // Load state rows and the month or year headers take the whole width
                    return if (concatAdapter.getWrappedAdapterAndPosition(position).first is SummaryLoadStateAdapter || concatAdapter.getItemViewType(position) == SummaryAdapter.Type.HEADER.id) spanCount else 1
                }
            }
        }
        // With isolated view types turned off, ConcatAdapter reports each wrapped adapter's own
        // view types. This is why the span lookup can compare getItemViewType with
        // SummaryAdapter.Type.HEADER.id. The same SummaryAdapter drives both the header and the
        // footer load-state adapters.
        recyclerView.adapter = getAdapter().withLoadStateHeaderAndFooter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            SummaryLoadStateAdapter(getAdapter()),
            SummaryLoadStateAdapter(getAdapter())
        )
        // The fast scroller tracks the list through this listener; its recyclerView field is
        // assigned later, in initFastScroller.
        recyclerView.addOnScrollListener(binding.fastScrollView.scrollListener)
        recyclerView.itemAnimator = null

        recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                recyclerView.context,
                5,
                5,
                false,
                false
            )
        )
        // Saved scroll state is restored only after the adapter has items, so it is not applied to
        // an empty list while the first page is still loading.
        getAdapter().stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * The date bubble is hidden. When a touch scroll ends, the adapter is told to reset and play
     * video.
     */
    private fun initFastScroller() = with(binding.fastScrollView) {
        hideBubble()
        setHasItemHeader(true)
        scrollChangedListener = object : FastScrollerForRecyclerView.FastScrollChangedListener {
            override fun onChanged(scrollY: Int, view: TextView) {
            }

            override fun onTouchScrollEnd() {
                getAdapter().resetAndPlayVideo()
            }
        }
        recyclerView = binding.recyclerView
    }

    private fun showRecyclerViewContent() = with(binding) {
        emptyView.isVisible = false
        recyclerView.isVisible = true
    }

    override fun onModeChange(mode: ListMode?) {
    }

    /**
     * Resets the view model's time key before reloading. updateDataSet reloads without resetting
     * it.
     */
    override fun refresh() {
        viewModel.resetTimeKey()
        getAdapter().refresh()
    }

    override fun moveToTop() {
        moveScrollToPosition(0)
    }

    override fun updateDataSet() {
        getAdapter().refresh()
    }

    override fun updateItemFetcher(
        fileFilter: PhotoConstants.FileFilter,
        sortType: FileSortType,
        orderType: SortOrderType
    ) {
        // Do nothing
    }

    override fun syncItemFetcher() {
        // Do nothing
    }

    /**
     * Reports 0 to the container whatever the adapter holds.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun moveScrollToPosition(position: Int) {
        // Halts any ongoing fling before jumping to the position without animation.
        binding.recyclerView.stopScroll()
        binding.recyclerView.scrollToPosition(position)
    }

    override fun setScrollPosition() {
        // Do nothing
    }

    override fun checkAll(isCheckAll: Boolean) {
        // Do nothing
    }

    override fun changeSort(sortType: FileSortType, orderType: SortOrderType) {
        // Do nothing
    }

    /**
     * The summary grid has no MyPhotoItemFetcher, so callers receive null.
     */
    override fun getItemFetcher(): MyPhotoItemFetcher? {
        return null
    }

    override fun getSelectedHeaderTitle(): String? {
        return null
    }

    /**
     * The list always reports NORMAL mode, and onModeChange ignores mode changes.
     */
    override fun getListMode(): ListMode {
        return ListMode.NORMAL
    }

    override fun changePhotoFilter(fileFilter: PhotoConstants.FileFilter) {
        // Do nothing
    }
}
