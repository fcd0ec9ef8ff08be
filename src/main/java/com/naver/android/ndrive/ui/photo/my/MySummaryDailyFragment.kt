/*
 * Shows the user's photos grouped by day in a pull-to-refresh list that supports drag selection.
 * The data comes from a MySummaryDailyItemFetcher kept in the shared ItemFetchManager registry and
 * bound to a MyPhotoCollageAdapter. The fetcher reports progress, results and errors through
 * onFetchCallback, which switches between the content, empty and error views. The parent container
 * drives the fragment through MyPhotoContainerInterface (mode changes, refresh, check-all,
 * scrolling), and the fragment reports back through the changeCheckCount, changeListMode and
 * dailyHeaderId LiveData fields. Every rebind goes through applyItemFetcher, which uses
 * targetDailyHeaderId once and then resets it to 0.
 */
package com.naver.android.ndrive.ui.photo.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.DragSelectTouchListenerWrapper
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PhotoMySummaryFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MySummaryDailyItemFetcher
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import timber.log.Timber

class MySummaryDailyFragment : NDriveBaseFragment(), MyPhotoContainerInterface {
    companion object {
        /**
         * Key under which the fetcher is stored in ItemFetchManager, so the same instance can be
         * found again after the view is recreated or the fragment is resumed.
         */
        private val ITEM_TYPE = ItemFetchManager.ItemType.PHOTO_SUMMARY_TYPE
    }

    lateinit var binding: PhotoMySummaryFragmentBinding

    /**
     * Set only by moveToTop. onFetchComplete reads it after a reload, scrolls to position 0 and
     * clears it, so the jump happens once the new data is in the adapter.
     */
    private var scrollToTopOnFetch = false
    /**
     * A non-zero value makes the next bindItemFetcher create a new fetcher aimed at that date
     * instead of reusing the registered one. applyItemFetcher sets it back to 0 right after, so it
     * takes effect once.
     */
    var targetDailyHeaderId = 0L

    private var summaryItemFetcher: MySummaryDailyItemFetcher? = null

    val photoUiStateViewModel: PhotoUiStateViewModel by activityViewModels()
    /**
     * Updated with .value, so these must be set on the main thread. A check count of -1 means no
     * fetcher is bound.
     */
    val changeCheckCount = MutableLiveData<Int>()
    val changeListMode = MutableLiveData<ListMode>()
    val dailyHeaderId = MutableLiveData<Long>()

    val adapter by lazy { MyPhotoCollageAdapter() }
    /**
     * Created on first access and reads binding.recyclerView at that moment, so the view must
     * already be inflated. setupViews touches it at the end.
     */
    private val dragSelectListener by lazy {
        DragSelectTouchListenerWrapper(
            recyclerView = binding.recyclerView,
            receiver = MySummaryDailyDragSelectReceiver(this)
        )
    }

    /**
     * Each handler returns early once the fragment is detached or its activity is finishing, so no
     * view or binding is touched after teardown.
     */
    private val onFetchCallback: BaseItemFetcher.OnFetchCallback =
        object : BaseItemFetcher.OnFetchCallback {
            override fun onCountChange(count: Int) {
                if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
                hideProgress()
                // The refresh spinner stays on while the count is non-zero and turns off for an
                // empty result.
                binding.refreshLayout.isRefreshing = count != 0
                updateEmptyState(count)
            }

            override fun onFetchAllComplete() {}

            override fun onFetchComplete() {
                if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
                hideProgress()
                binding.refreshLayout.isRefreshing = false

                if (!adapter.listMode.isNormalMode) {
                    updateCheckCount()
                }

                // The adapter rebuilds its rows, and the position it returns is passed to the drag
                // selector as the new drag start, so an ongoing drag selection stays lined up with
                // the refreshed list.
                adapter.resetListItemWithSetScrollIfNeed().also {
                    dragSelectListener.updateStartDragPosition(it)
                }

                if (scrollToTopOnFetch) {
                    binding.recyclerView.scrollToPosition(0)
                    scrollToTopOnFetch = false
                }
            }

            override fun onFetchError(errorCode: Int, message: String) {
                if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) return
                hideProgress()
                binding.refreshLayout.isRefreshing = false
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
                // Elvis binds tighter than "<", so this reads (itemCount ?: -1) < 0. It is true
                // when no fetcher exists or its count is still negative, i.e. nothing has loaded
                // yet.
                val isEmptyData = summaryItemFetcher?.itemCount ?: -1 < 0
                if (isEmptyData) {
                    showNetworkErrorEmptyView(errorCode)
                }
            }
        }

    /**
     * Only a MyPhotoContainerFragment parent can report being hidden; any other parent counts as
     * visible.
     */
    private val isParentFragmentHidden: Boolean
        get() {
            if (parentFragment is MyPhotoContainerFragment) {
                return (parentFragment as MyPhotoContainerFragment).isParentFragmentHidden()
            }
            return false
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PhotoMySummaryFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.run {
            isEnabled = true
            setOnRefreshListener {
                val itemFetcher = summaryItemFetcher ?: return@setOnRefreshListener
                // A full reload happens only when every page up to the top has been fetched or the
                // list is empty. Otherwise the gesture is dropped and the spinner cleared right
                // away.
                if (itemFetcher.isLoadMoreTopAllFetch || itemFetcher.itemCount == 0) {
                    itemFetcher.clearFetchHistory()
                    itemFetcher.removeAll()
                    applyItemFetcher()
                    adapter.notifyDataSetChanged()
                } else {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }
    }

    override fun setScrollPosition() {
        summaryItemFetcher?.setFirstVisibleViewForRecyclerView(binding.recyclerView)
    }

    private fun restoreScrollPosition() {
        binding.recyclerView.stopScroll()
        summaryItemFetcher?.run {
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
            firstVisiblePosition = Math.max(firstVisiblePosition, 0)
            layoutManager?.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleScrollY)
        }
    }
    /*******************************************************************************
     * States
     */

    private fun updateEmptyState(count: Int) {
        // -1 is treated as not known yet and leaves the current views as they are. 0 shows the
        // empty view; any other count shows the list.
        when (count) {
            -1 -> {}
            0 -> showEmptyView()
            else -> showContent()
        }
    }

    private fun updateCheckCount() {
        changeCheckCount.value = summaryItemFetcher?.checkedCount ?: -1
    }

    private fun postListMode(listMode: ListMode) {
        changeListMode.value = listMode
    }

    private fun showContent() {
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        photoUiStateViewModel.emptyViewState.value = false
    }

    private fun showEmptyView() {
        binding.emptyView.run {
            resetViews()
            setDrawable(R.drawable.no_images)
            setText(R.string.photo_summary_empty_title)
            setDescription(R.string.photo_summary_empty_guide)
            visibility = View.VISIBLE
        }
        binding.recyclerView.visibility = View.GONE
        photoUiStateViewModel.emptyViewState.value = true
    }

    private fun showNetworkErrorEmptyView(errorCode: Int) {
        binding.emptyView.run {
            // The button reuses refresh(), which clears the fetch history and fetches the count
            // again.
            setError(errorCode)
            setOnButtonClickListener { refresh() }
            visibility = View.VISIBLE
        }
    }

    private fun openPhotoViewer(itemFetcher: BaseItemFetcher<*>, position: Int) {
        activity?.let {
            var needOpenPhotoViewer = true

            // Device-only media skips the blocked-task check; any other source shows the task
            // notice instead of opening the viewer when SpaceUtils reports it blocked.
            if (itemFetcher.type != ItemFetchManager.ItemType.DEVICE_MEDIA) {
                if (SpaceUtils.isTaskBlockedSecondary(it)) {
                    needOpenPhotoViewer = false
                    TaskBlockedDialogOpener.showTaskNotice(it, ndsScreen)
                }
            }

            if (needOpenPhotoViewer) {
                // The position is stored on the fetcher before launch because the viewer is given
                // the fetcher itself, not the position.
                itemFetcher.photoPosition = position
                PhotoViewerActivity.startActivity(it, itemFetcher)
            }
        }
    }

    fun onItemClickAction(pos: Int) {
        // pos is an adapter row; the fetcher is addressed through the position the adapter maps it
        // to, both for checking and for opening the viewer.
        val fetcherPosition = adapter.getFetcherPosition(pos)
        when (adapter.listMode) {
            ListMode.EDIT -> {
                // NDS Layer
                Nds.event(adapter.screenName, ndsCategory, "select")

                // In edit mode a tap toggles the check and publishes the new count, and the whole
                // list is redrawn so headers and rows reflect it.
                summaryItemFetcher?.toggleChecked(fetcherPosition)
                updateCheckCount()
                adapter.notifyDataSetChanged()
            }
            else -> {
                // NDS Layer
                Nds.event(adapter.screenName, ndsCategory, "tap")

                openPhotoViewer(summaryItemFetcher as BaseItemFetcher<*>, fetcherPosition)
            }
        }
    }

    private fun onItemLongClickAction(pos: Int) {
        // The edit mode is requested through changeListMode rather than set on the adapter here,
        // and drag selection starts at the pressed row either way.
        if (adapter.listMode.isNormalMode) {
            postListMode(ListMode.EDIT)
        }
        dragSelectListener.setIsActive(true, pos)
    }

    /*******************************************************************************
     * Item Fetcher
     */

    private fun applyItemFetcher() {
        // The order matters: bindItemFetcher reads targetDailyHeaderId before it is reset. Video
        // preview runs only if the fragment is resumed and its container is visible.
        bindItemFetcher(targetDailyHeaderId)
        targetDailyHeaderId = 0
        adapter.isRunningVideo = isResumed && !isParentFragmentHidden
    }

    private fun bindItemFetcher(dailyHeaderId: Long) {
        Timber.d("updateItemFetcher targetDailyHeaderId : %s", dailyHeaderId)

        // Setup fetcher
        ItemFetchManager.getInstance().run {
            // Example: with a fetcher registered and id 0 it is reused with its loaded items. With
            // id 0 but nothing registered, or with any non-zero id, a new fetcher is created,
            // registered under ITEM_TYPE and aimed at that date.
            if (hasFetcher(ITEM_TYPE) && dailyHeaderId == 0L) {
                summaryItemFetcher = getFetcher(ITEM_TYPE) as MySummaryDailyItemFetcher
            } else {
                summaryItemFetcher = MySummaryDailyItemFetcher()
                addFetcher(ITEM_TYPE, summaryItemFetcher)
                summaryItemFetcher?.apply {
                    setTargetDate(dailyHeaderId)
                }
            }
        }
        // Set adapter data context (data, callback, filter, sort)
        adapter.setItemFetcher(
            activity as BaseActivity,
            summaryItemFetcher?.also {
                // The callback is set again on every bind because the fetcher may be a reused
                // registry instance.
                it.setCallback(onFetchCallback)
                // The delayed progress shows only before the first count arrives (count < 0) and
                // not during pull-to-refresh, so two indicators never appear together.
                if (it.itemCount < 0 && !binding.refreshLayout.isRefreshing) {
                    showProgressDelayed(true)
                }
                it.fileFilter = PhotoConstants.FileFilter.FILTER_SUMMARY_DAILY
                // Filter and sort are fixed here on every bind: the daily summary filter, by
                // shooting date, newest first.
                it.setSortOrder(requireContext(), null, FileSortType.SHOOTING_DATE, SortOrderType.DESC)
            }
        )

        // With no fetcher this passes 0, so the empty view is shown.
        updateEmptyState(summaryItemFetcher?.itemCount ?: 0)
    }

    /**
     * Detaches callbacks and clears the items of the registered fetcher but leaves it in
     * ItemFetchManager, so a later bind can reuse it.
     */
    fun clearItemFetcher() {
        ItemFetchManager.getInstance().run {
            if (hasFetcher(ITEM_TYPE)) {
                (getFetcher(ITEM_TYPE) as MySummaryDailyItemFetcher).apply {
                    clearCallbacks()
                    removeAll()
                }
            }
        }
    }

    override fun moveToTop() {
        binding.recyclerView.stopScroll()

        summaryItemFetcher?.let {
            when {
                // When every page up to the top is already loaded, a plain scroll is enough.
                // Otherwise the data is dropped and refetched, and scrollToTopOnFetch moves the
                // list to the top after the fetch completes.
                it.isLoadMoreTopAllFetch -> {
                    binding.recyclerView.scrollToPosition(0)
                }
                else -> {
                    targetDailyHeaderId = 0
                    scrollToTopOnFetch = true
                    it.clearFetchHistory()
                    it.removeAll()
                    applyItemFetcher()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initView() {
        setupRefreshLayout()
        setupViews()
        // Content is shown up front; the first count reported by the fetcher later switches to the
        // empty view if needed.
        showContent()
    }

    private fun setupViews() {
        adapter.run {
            screenName = ndsScreen
            // On a first creation itemFetcher is still null here; the real fetcher is attached
            // later by applyItemFetcher.
            setItemFetcher(activity as? BaseActivity, this@MySummaryDailyFragment.itemFetcher)
            itemClickListener = object : MyPhotoCollageAdapter.ClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickAction(position)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    onItemLongClickAction(position)
                    return true
                }

                override fun onItemHeaderAllViewClick(date: Long) {
                    // Publishes the header's date so an observer can open that day; the same
                    // happens for the last-thumbnail "see all" below.
                    dailyHeaderId.value = date
                    // NDS Layer
                    Nds.event(adapter.screenName, ndsCategory, "group_seeall")
                }

                override fun onItemHeaderCheckClick(position: Int) {
                    // Header check clicks are handled by the adapter; this only republishes the
                    // count and redraws.
                    changeCheckCount.value = itemFetcher?.checkedCount
                    adapter.notifyDataSetChanged()
                }

                override fun onItemLastItemAllViewClick(date: Long) {
                    dailyHeaderId.value = date
                    // NDS Layer
                    Nds.event(adapter.screenName, ndsCategory, "lastthumbnail_seeall")
                }
            }
        }
        binding.fastScrollView.run {
            hideBubble()
            setHasItemHeader(true)
            scrollChangedListener = object : FastScrollerForRecyclerView.FastScrollChangedListener {
                override fun onChanged(position: Int, text: TextView) {}
                override fun onTouchScrollEnd() {
                    // Video preview is restarted once a fast-scroll drag ends, so it matches the
                    // rows now visible.
                    adapter.resetAndPlayVideo()
                }
            }
            recyclerView = binding.recyclerView
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MySummaryDailyFragment.adapter
            addOnScrollListener(binding.fastScrollView.scrollListener)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        ReactiveLayoutUtils.setLayoutMaxWidth(binding.refreshLayout)

        dragSelectListener.resetRecyclerViewAddListener()
    }

    /*******************************************************************************
     * Implementations of NDriveBaseFragment
     */

    override fun getTimeline(): Timeline {
        return Timeline.PHOTO_DAILY
    }

    /*******************************************************************************
     * Implementations of MyPhotoContainerInterface
     */

    override fun updateDataSet() {
        binding.refreshLayout.isRefreshing = false
        adapter.resetListItem()
    }

    override fun getItemCount(): Int
        = adapter.itemCount

    override fun getListMode(): ListMode
        = adapter.listMode

    /**
     * The analytics category follows the current mode, so the same event is reported as "edit_sum"
     * or "nor_sum".
     */
    override fun getNdsCategory(): String
        = if (adapter.listMode == ListMode.EDIT) "edit_sum" else "nor_sum"

    override fun getNdsScreen(): String
        = "AllPhotoDays"

    override fun getSelectedHeaderTitle(): String?
        = null

    override fun getItemFetcher(): MyPhotoItemFetcher?
        = summaryItemFetcher

    override fun onModeChange(listMode: ListMode?) {
        // Any mode switch drops existing checks first and publishes the reset count.
        summaryItemFetcher?.clearCheckedItems()
        updateCheckCount()

        adapter.run {
            this.listMode = listMode ?: ListMode.NORMAL
            notifyDataSetChanged()
        }

        // A null mode shows as NORMAL in the adapter but still disables pull-to-refresh, since
        // null?.isNormalMode falls back to false; EDIT also disables it.
        binding.refreshLayout.isEnabled = listMode?.isNormalMode ?: false
    }

    override fun changeSort(sortType: FileSortType, orderType: SortOrderType) {
        // DONOTHING
    }

    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        // Rebinding waits for login, because the fetcher loads account data.
        if (isLoggedIn) {
            syncItemFetcher()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a logged-in, visible fragment rebinds and rebuilds rows; the screen event is sent
        // whenever the container is visible.
        if (isLoggedIn && !isParentFragmentHidden) {
            syncItemFetcher()
            adapter.resetListItem()
        }

        if (!isParentFragmentHidden) {
            Nds.site(ndsScreen)
        }
    }

    override fun onPause() {
        super.onPause()
        // Turned off before stopping so the adapter does not restart a preview while paused.
        adapter.isRunningVideo = false
        adapter.stopPreViewVideo()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            adapter.stopPreViewVideo()
        } else {
            // Becoming visible rebinds and rebuilds rows without checking login, unlike onResume.
            syncItemFetcher()
            adapter.resetListItem()
        }
    }

    override fun syncItemFetcher() {
        applyItemFetcher()
    }

    override fun changePhotoFilter(fileFilter: PhotoConstants.FileFilter) {
        if (!isAdded) {
            return
        }
        summaryItemFetcher?.run {
            // The history is cleared first so the rebind fetches again. updateItemFetcher only
            // calls applyItemFetcher, which reapplies the fixed daily filter and shooting-date
            // sort, and the saved scroll position is then restored.
            clearFetchHistory()
            updateItemFetcher(fileFilter, sortOptions.sortType, sortOptions.orderType)
        }
        restoreScrollPosition()
    }

    override fun updateItemFetcher(
        fileFilter: PhotoConstants.FileFilter,
        sortType: FileSortType,
        orderType: SortOrderType
    ) {
        applyItemFetcher()
    }

    override fun checkAll(checked: Boolean) {
        adapter.run {
            checkAll(checked)
            notifyDataSetChanged()
        }
    }

    override fun refresh() {
        summaryItemFetcher?.let {
            // Progress shows only if pull-to-refresh is not already showing its own spinner.
            if (!binding.refreshLayout.isRefreshing) {
                showProgressDelayed(true)
            }
            // Checked items are cleared and redrawn before refetching, so no check survives the
            // reload; the new count is published at the end.
            if (it.checkedCount > 0) {
                it.clearCheckedItems()
                adapter.notifyDataSetChanged()
            }
            it.clearFetchHistory()
            // The count is fetched again from scratch with the history cleared; the results come
            // back through the callback set in bindItemFetcher.
            it.forceFetchCount(0)
            updateCheckCount()
        }
    }

    override fun moveScrollToPosition(moveTo: Int) {
        // Any fling in progress is stopped first, otherwise it would carry on past the requested
        // position.
        binding.recyclerView.stopScroll()
        binding.recyclerView.scrollToPosition(moveTo)
    }
}
