/*
 * Shows the user's photos and videos in a pinch-zoomable grid, backed by a MyPhotoItemFetcher that
 * ItemFetchManager shares and keys by filter and sort. Lifecycle hooks call syncItemFetcher, which
 * either reloads the current fetcher or builds one through updateItemFetcher. The fetcher reports
 * back through onFetchCallback, which drives the refresh spinner, the empty view and the header
 * list. Checked items live in the fetcher, while the adapter holds list mode and timeline, and
 * changes reach observers through the three LiveData fields. In add and edit modes a tap is first
 * checked against the SchemePhotoAttachViewModel limits before the item is toggled; in normal mode
 * a tap opens the photo viewer.
 */
package com.naver.android.ndrive.ui.photo.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.ui.transfer.AutoUploadItemsPutter
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PhotoMyPhotoFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherFactory
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherKt
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.prefs.ViewPropertyPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.scheme.SchemePhotoAttachActivity
import com.naver.android.ndrive.ui.scheme.SchemePhotoAttachViewModel
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.PinchZoomRecyclerView
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hilt-injected fragment; the MyPhotoContainerInterface overrides further down are how outside
 * code changes filter, sort, list mode, checked state and scroll position here.
 */
@AndroidEntryPoint
class MyPhotoVideoFragment :
    Hilt_MyPhotoVideoFragment(),
    MyPhotoContainerInterface {

    /**
     * Created in onViewCreated only when an activity is present, so it can stay null and every use
     * goes through a safe call; its manager is cleared in onDestroyView.
     */
    private var autoUploadItemsPutter: AutoUploadItemsPutter? = null

    /**
     * Assigned in onCreateView; every view access below depends on that having run.
     */
    lateinit var binding: PhotoMyPhotoFragmentBinding

    /**
     * Zero means no pending jump; onResume consumes a non-zero value by calling scrollToHeaderId
     * and then resetting it to 0, and showContent keeps the grid hidden while it is non-zero.
     */
    var targetDailyHeaderId: Long = 0

    /**
     * Null until syncItemFetcher or updateItemFetcher assigns one, and replaced by the shared
     * instance from ItemFetchManager whenever the filter or sort maps to another item type.
     */
    @JvmField
    var itemFetcher: MyPhotoItemFetcher? = null

    /**
     * Used only when ItemFetchManager has no fetcher yet for the resolved item type.
     */
    @Inject
    lateinit var itemFetcherFactory: MyPhotoItemFetcherFactory

    /**
     * Set by scrollToHeaderId and run by onFetchComplete after resetHeaderList, so the header
     * lookup sees fresh headers; the task clears itself, and while it is set showContent leaves
     * the grid hidden.
     */
    private var scrollToHeaderIdTask: Runnable? = null
    /**
     * Holds the fetcher's checkedCount, or -1 when there is no fetcher.
     */
    val changeCheckCount: MutableLiveData<Int> = MutableLiveData()
    /**
     * Published by updateTimeline after the value has been saved to UserPreferences.
     */
    val changeTimeline: MutableLiveData<Timeline> = MutableLiveData()
    /**
     * Published only through updateListMode, which in this file is reached from a long press in
     * normal mode.
     */
    val changeListMode: MutableLiveData<ListMode> = MutableLiveData()

    /**
     * Built on first access, which reads viewLifecycleOwner and therefore must happen while the
     * view exists; here the first use is createLayoutManager inside initRecyclerView, called from
     * onViewCreated.
     */
    val adapter: MyPhotoRecyclerViewAdapter by lazy {
        // The cast fails unless the host activity is an NDriveBaseActivity.
        val nbaActivity = activity as NDriveBaseActivity
        MyPhotoRecyclerViewAdapter(nbaActivity, true, true).apply {
            this.screenName = ndsScreen
            // The starting timeline comes from the saved preference, the same value getTimeline
            // returns.
            timeline = UserPreferences.getInstance(this@MyPhotoVideoFragment.context).myPhotoTimeline
            // Stays false until syncItemFetcher enables it for a resumed fragment whose parent is
            // visible.
            isRunningVideo = false
            // The attach limits are read once, when the adapter is created.
            maxFileSelectCount = schemeViewModel.maxFileCount
            maxFileSize = schemeViewModel.maxFileSize

            onItemClickListener = object : RecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickAction(position)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    return onItemLongClickAction(position)
                }
            }
            onGroupButtonClickListener = object : OnGroupButtonClickListener {
                override fun onGroupCheckButtonClick() {
                    // A group check can change many rows at once, so the whole list is redrawn
                    // before the new count is published.
                    this@apply.notifyDataSetChanged()
                    updateCheckedCount()
                }

                override fun onGroupUploadButtonClick() {
                }
            }
            // Any non-null value shows the max-count dialog with the limit as text; null values
            // are ignored.
            maxFileCountSelected.observe(viewLifecycleOwner) {
                if (it != null) {
                    showDialog(DialogType.SchemeAttachExceedMaxCount, schemeViewModel.maxFileCount.toString())
                }
            }
            // Any non-null value shows a short toast with the size limit in readable form.
            maxFileSizeSelected.observe(viewLifecycleOwner) {
                if (it != null) {
                    ToastUtils.toast(
                        getString(
                            R.string.item_exceed_max_file_size, SpaceUtils.getReadableFileSize(
                                schemeViewModel.maxFileSize.toDouble()
                            )
                        ),
                        Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    /**
     * Installed on whichever fetcher updateItemFetcher selects; each method returns early when the
     * fragment is no longer added or the activity is finishing, so no view is touched after
     * teardown.
     */
    private val onFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(count: Int) {
            if (!this@MyPhotoVideoFragment.isAdded || ActivityUtils.isFinishingOrDestroyed(this@MyPhotoVideoFragment.activity)) {
                return
            }
            this@MyPhotoVideoFragment.hideProgress()
            // Preloaded auto-upload rows are left out of the count: with 5 items of which 5 are
            // preloaded this gives 0, and the spinner turns off unless count is -1; with 2
            // preloaded it gives 3 and the spinner stays on.
            val itemCount = (itemFetcher?.itemCount ?: 0) - (itemFetcher?.preloadedItemCount ?: 0)
            binding.refreshLayout.isRefreshing = (count == -1 || itemCount > 0)
            // The raw count decides the view: -1 changes nothing, 0 shows the empty view, anything
            // else shows the grid.
            updateEmptyState(count)
        }

        override fun onFetchAllComplete() {}

        override fun onFetchComplete() {
            if (!this@MyPhotoVideoFragment.isAdded || ActivityUtils.isFinishingOrDestroyed(this@MyPhotoVideoFragment.activity)) {
                return
            }
            hideProgress()
            binding.refreshLayout.isRefreshing = false
            // Loaded items may have changed, so the checked count is published again in edit and
            // add modes.
            if (!this@MyPhotoVideoFragment.adapter.listMode.isNormalMode) {
                updateCheckedCount()
            }
            // resetHeaderList runs in both branches, and before the pending header jump, so the
            // jump resolves its position against the new headers.
            val runnable = scrollToHeaderIdTask
            if (runnable != null) {
                adapter.resetHeaderList()
                runnable.run()
            } else {
                adapter.resetHeaderList()
            }
        }

        override fun onFetchError(
            statusCode: Int,
            message: String,
        ) {
            if (!this@MyPhotoVideoFragment.isAdded ||
                ActivityUtils.isFinishingOrDestroyed(this@MyPhotoVideoFragment.activity)
            ) {
                return
            }
            hideProgress()
            binding.refreshLayout.isRefreshing = false
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, statusCode)
            // The error empty view appears only when the fetcher reports a negative count or no
            // fetcher exists, because the -1 default also counts as negative.
            if ((itemFetcher?.itemCount ?: -1) < 0) {
                this@MyPhotoVideoFragment.showNetworkErrorEmptyView(statusCode)
            }
        }
    }

    /**
     * Scoped to the activity, so its filter-visibility and empty-state flags, written by
     * showContent and showEmptyView, are seen by other screens of that activity.
     */
    private val photoUiStateViewModel: PhotoUiStateViewModel by lazy {
        ViewModelProvider(requireActivity())[PhotoUiStateViewModel::class.java]
    }

    /**
     * Activity-scoped source of the attach limits used by the adapter and by onItemClickAction.
     */
    private val schemeViewModel: SchemePhotoAttachViewModel by activityViewModels()

    fun updateCheckedCount() {
        changeCheckCount.value = itemFetcher?.checkedCount ?: -1
    }

    private fun updateListMode(mode: ListMode) {
        changeListMode.value = mode
    }

    /**
     * Saves before publishing, so observers that call getTimeline read the new value.
     */
    private fun updateTimeline(timeline: Timeline) {
        UserPreferences.getInstance(context).myPhotoTimeline = timeline
        changeTimeline.value = timeline
    }

    /**
     * The first span count comes from the adapter's timeline column count; applyTimeline later
     * resets it through ReactiveLayoutUtils.
     */
    private fun createLayoutManager(): GridLayoutManager {
        return AsyncGridLayoutManager(context, adapter.timeline.column).let { gridLayoutManager ->
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // view type 1 fills the whole row, view type 2 takes a single cell
                    return when (adapter.getItemViewType(position)) {
                        1 -> gridLayoutManager.spanCount
                        2 -> 1
                        else -> -1
                    }
                }
            }
            gridLayoutManager
        }
    }

    /**
     * Maps filter and sort to the ItemFetchManager key; only shooting date versus any other sort
     * matters, so the order type never changes the key. Any other filter, such as FILTER_IMAGE
     * with SHOOTING_DATE, falls through to PHOTO_ALL_TYPE_SHOOTING_DATE and so shares the fetcher
     * used for FILTER_ALL.
     */
    private fun resolveItemType(filter: PhotoConstants.FileFilter, sortType: FileSortType): ItemType {
        if (filter == PhotoConstants.FileFilter.FILTER_VIDEO && sortType == FileSortType.SHOOTING_DATE) {
            return ItemType.PHOTO_VIDEO_TYPE_SHOOTING_DATE
        } else if (filter == PhotoConstants.FileFilter.FILTER_VIDEO && sortType != FileSortType.SHOOTING_DATE) {
            return ItemType.PHOTO_VIDEO_TYPE_ULOAD_DATE
        } else if (filter == PhotoConstants.FileFilter.FILTER_FAVORITE && sortType == FileSortType.SHOOTING_DATE) {
            return ItemType.PHOTO_FAVORITE_TYPE_SHOOTING_DATE
        } else if (filter == PhotoConstants.FileFilter.FILTER_FAVORITE && sortType != FileSortType.SHOOTING_DATE) {
            return ItemType.PHOTO_FAVORITE_TYPE_ULOAD_DATE
        }

        return if (sortType == FileSortType.SHOOTING_DATE) {
            ItemType.PHOTO_ALL_TYPE_SHOOTING_DATE
        } else {
            ItemType.PHOTO_ALL_TYPE_ULOAD_DATE
        }
    }

    /**
     * Lazy because it needs the bound RecyclerView; it is first created when initRecyclerView
     * attaches it, and onItemLongClickAction later turns it on.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        val zoomRecyclerView = binding.zoomRecyclerView
        GestureDragSelectTouchListener.create(
            zoomRecyclerView,
            DragSelectTouchListenerReceiver(this@MyPhotoVideoFragment)
        )
    }

    /**
     * When a header jump is pending the grid stays hidden, and the jump task sets its visibility
     * after scrolling, which keeps the list from showing the top before jumping.
     */
    private fun showContent() {
        binding.emptyView.visibility = View.GONE
        if (targetDailyHeaderId == 0L && scrollToHeaderIdTask == null) {
            binding.zoomRecyclerView.visibility = View.VISIBLE
        }
        photoUiStateViewModel.photoFilterVisible.value = true
        photoUiStateViewModel.emptyViewState.value = false
    }

    /**
     * Every non-empty diff cursor that differs from the one before triggers a refresh; collection
     * runs in this fragment's lifecycleScope, so it ends when the fragment is destroyed.
     * updateItemFetcher calls this only for a new fetcher or one whose scope it has just replaced.
     */
    fun collectDiffCursor(itemFetcherKt: MyPhotoItemFetcherKt?) {
        itemFetcherKt ?: return
        itemFetcherKt.diffCursorFlow.filterNot { it.isEmpty() }
            .distinctUntilChanged()
            .onEach {
                refresh()
            }
            .launchIn(lifecycleScope)
    }

    private fun setEmptyViewListener() {
        // The empty view's button opens the upload bottom sheet.
        binding.emptyView.setOnButtonClickListener { v: View? -> showUploadBottomSheet() }
    }

    private fun initRecyclerView() {
        // The fast scroller follows the grid, uses item headers, hides its bubble, gets its date
        // label from the adapter, and restarts video previews when a drag ends.
        binding.fastScrollView.recyclerView = binding.zoomRecyclerView
        binding.fastScrollView.setHasItemHeader(true)
        binding.fastScrollView.hideBubble()
        binding.fastScrollView.scrollChangedListener = object :
            FastScrollerForRecyclerView.FastScrollChangedListener {
            override fun onChanged(position: Int, textView: TextView) {
                adapter.loadScrollerDate(position, textView)
            }

            override fun onTouchScrollEnd() {
                adapter.resetAndPlayVideo()
            }
        }
        // Starts in plain mode; refreshAdapterState switches to the info mode once a fetcher is
        // sorted by shooting date with all files.
        updateFastScroller(false)

        binding.zoomRecyclerView.apply {
            // Saving the grid's own view state depends on the remote config key, and the library
            // gives false when that key has no value.
            setSaveEnabled(FirebaseRemoteConfig.getInstance().getBoolean("savePhotoListState"))
            layoutManager = createLayoutManager()
            adapter = this@MyPhotoVideoFragment.adapter
            addOnScrollListener(binding.fastScrollView.scrollListener)
            // Glide preloads up to 12 items ahead of the scroll, with the adapter serving as both
            // model provider and size provider.
            addOnScrollListener(
                RecyclerViewPreloader(
                    Glide.with(context),
                    this.adapter as MyPhotoRecyclerViewAdapter,
                    this.adapter as MyPhotoRecyclerViewAdapter,
                    12
                )
            )
            // Attached here but inactive; a long press turns it on for drag selection.
            addOnItemTouchListener(dragSelectTouchListener)
            // A pinch steps to a coarser timeline and a zoom back to a finer one, through
            // zoomInTimeline and zoomOutTimeline.
            pinchZoomActionListener = object : PinchZoomRecyclerView.OnPinchZoomActionListener {
                override fun onPinch() {
                    zoomInTimeline()
                }

                override fun onZoom() {
                    zoomOutTimeline()
                }
            }
            // restore the saved scroll position once the list has been laid out
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so the saved position is
                    // restored only once.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    restoreScrollPosition()
                }
            })
        }
        // applyTimeline also resets grid spans and publishes the timeline, so the saved value is
        // applied in full rather than only read.
        val timeline = UserPreferences.getInstance(context).myPhotoTimeline
        applyTimeline(timeline)
    }

    /**
     * Pull to refresh is enabled here; onModeChange later turns it on or off with the list mode.
     */
    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            isEnabled = true
            setOnRefreshListener {
                // refresh runs on the lifecycle scope, which is bound to the main thread and
                // cancelled with the fragment.
                lifecycleScope.launch { refresh() }
            }
        }
    }

    /**
     * The listener hands the putter the adapter and the current fetcher, read on each call, so a
     * later fetcher swap is seen by the putter.
     */
    private fun initAutoUploadPutter() {
        val activity = activity
        if (activity != null) {
            autoUploadItemsPutter = AutoUploadItemsPutter(
                activity,
                viewLifecycleOwner,
                object : AutoUploadItemsPutter.OnListener {
                    override fun getAdapter(): MyPhotoRecyclerViewAdapter {
                        return this@MyPhotoVideoFragment.adapter
                    }

                    override fun getItemFetcher(): MyPhotoItemFetcher? {
                        return this@MyPhotoVideoFragment.itemFetcher
                    }

                    override fun completeLoadData() {
                        // After the putter has loaded its items, the adapter is bound to the
                        // fetcher again and the empty state is recomputed.
                        this@MyPhotoVideoFragment.refreshAdapterState()
                        hideProgress()
                    }

                    override fun updateListData() {
                        itemFetcher?.let { fetcher ->
                            this@MyPhotoVideoFragment.adapter.transferStatusInfo?.reset()
                            // Read before removePreloadedItems so it still holds the count from
                            // before the removal, which updateCheckedItems then receives.
                            val preItemCount = fetcher.preloadedItemCount
                            fetcher.removePreloadedItems()
                            fetcher.clearFetchHistory()
                            // Clearing the history and forcing the count to 0 makes the fetcher
                            // load the list again.
                            fetcher.forceFetchCount(0)
                            if (!this@MyPhotoVideoFragment.adapter.listMode.isNormalMode()) {
                                fetcher.updateCheckedItems(0, preItemCount)
                                this@MyPhotoVideoFragment.adapter.needSyncHeaderData = true
                            }
                        }
                    }

                    override fun isDestroyView(): Boolean {
                        // Reports true when the fragment is detached or the activity is finishing.
                        return isDetached || ActivityUtils.isFinishingOrDestroyed(this@MyPhotoVideoFragment.activity)
                    }
                }
            )
        }
    }

    /**
     * Stops any fling first so it cannot override the jump; a negative saved position is clamped,
     * e.g. -1 becomes 0, and the saved view is reset afterwards so a later call does not jump
     * again. The cast holds because GridLayoutManager extends LinearLayoutManager.
     */
    fun restoreScrollPosition() {
        binding.zoomRecyclerView.stopScroll()
        itemFetcher?.let { itemFetcher: MyPhotoItemFetcher ->
            val scrollView = binding.zoomRecyclerView.layoutManager as LinearLayoutManager?
            itemFetcher.firstVisiblePosition = max(itemFetcher.firstVisiblePosition, 0)
            scrollView?.scrollToPositionWithOffset(itemFetcher.firstVisiblePosition, itemFetcher.firstVisibleScrollY)
            itemFetcher.resetFirstVisibleView()
        }
    }

    /**
     * Adapter positions include header and auto-upload rows, so they are mapped to a fetcher
     * position first; the result is false when there is no fetcher or no item there.
     */
    fun isTransferItem(position: Int): Boolean {
        val elementPosition = adapter.getFetcherPosition(position)
        val item = itemFetcher?.getItem(elementPosition) as MyPhoto?
        return item is MyPhotoTransferItem
    }

    /**
     * Only in normal mode: DAILY goes to MONTH and MONTH to YEAR, YEAR stays, and each step sends
     * its own event.
     */
    private fun zoomInTimeline() {
        if (listMode.isNormalMode) {
            val timeline = adapter.timeline
            if (timeline == Timeline.PHOTO_DAILY) {
                applyTimeline(Timeline.PHOTO_MONTH)
                Nds.event(adapter.screenName, ndsCategory, "day_to_month")
            } else if (timeline == Timeline.PHOTO_MONTH) {
                applyTimeline(Timeline.PHOTO_YEAR)
                Nds.event(adapter.screenName, ndsCategory, "month_to_year")
            }
        }
    }

    /**
     * The reverse of zoomInTimeline: YEAR goes to MONTH and MONTH to DAILY, DAILY stays, and only
     * in normal mode.
     */
    private fun zoomOutTimeline() {
        if (listMode.isNormalMode) {
            val timeline = adapter.timeline
            if (timeline == Timeline.PHOTO_MONTH) {
                applyTimeline(Timeline.PHOTO_DAILY)
                Nds.event(adapter.screenName, ndsCategory, "month_to_day")
            } else if (timeline == Timeline.PHOTO_YEAR) {
                applyTimeline(Timeline.PHOTO_MONTH)
                Nds.event(adapter.screenName, ndsCategory, "year_to_month")
            }
        }
    }

    /**
     * Returns false on the year timeline, so the press is not consumed there. In normal mode a
     * transfer item shows a toast and the mode stays normal, while any other item switches to
     * EDIT; in every other case drag selection starts at the pressed position and true is
     * returned.
     */
    fun onItemLongClickAction(position: Int): Boolean {
        if (adapter.timeline.isYear) {
            return false
        }
        if (adapter.listMode.isNormalMode) {
            Nds.event(adapter.screenName, ndsCategory, "longpress")
            if (isTransferItem(position)) {
                ToastUtils.toast(R.string.photo_transfer_file_long_click_error, Toast.LENGTH_SHORT)
            } else {
                updateListMode(ListMode.EDIT)
            }
        }
        dragSelectTouchListener.setIsActive(true, position)
        return true
    }

    /**
     * Any sort other than shooting date is reported as an upload sort, e.g. a non-shooting-date
     * sort with DESC sends "sort_upload".
     */
    private fun sendSortEvent(sortType: FileSortType, orderType: SortOrderType) {
        val code: String
        if (sortType == FileSortType.SHOOTING_DATE && orderType == SortOrderType.DESC) {
            code = "sort_camera"
        } else if (sortType == FileSortType.SHOOTING_DATE && orderType == SortOrderType.ASC) {
            code = "sort_camera_asc"
        } else if (orderType == SortOrderType.DESC) {
            code = "sort_upload"
        } else {
            code = "sort_upload_asc"
        }
        Nds.event(adapter.screenName, ndsCategory, code)
    }

    private fun updateHeaderCheckState(isChecked: Boolean) {
        if (isChecked) {
            adapter.checkAllHeader()
        } else {
            adapter.clearCheckHeader()
        }
    }

    /**
     * -1 leaves the views as they are, which is how a count still being fetched is treated.
     */
    private fun updateEmptyState(itemCount: Int) {
        when (itemCount) {
            -1 -> {}
            0 -> showEmptyView()
            else -> showContent()
        }
    }

    private fun updateFastScroller(hasItemInfo: Boolean) {
        val scrollerType = if (hasItemInfo) {
            FastScrollerForRecyclerView.ScrollerType.DEFAULT_WITH_INFO
        } else {
            FastScrollerForRecyclerView.ScrollerType.DEFAULT
        }
        binding.fastScrollView.setScrollerType(scrollerType)
    }

    /**
     * Binds the adapter to the current fetcher and uses the info scroller only for FILTER_ALL
     * ordered by shooting date; the adapter is attached again if changePhotoFilter, changeSort or
     * updateItemFetcher detached it.
     */
    private fun refreshAdapterState() {
        adapter.setItemFetcher(itemFetcher)
        updateEmptyState(itemFetcher?.itemCount ?: 0)
        if (itemFetcher?.fileFilter == PhotoConstants.FileFilter.FILTER_ALL) {
            updateFastScroller(itemFetcher?.isOrderedByShootingDate ?: false)
        } else {
            updateFastScroller(false)
        }
        if (binding.zoomRecyclerView.adapter == null) {
            binding.zoomRecyclerView.adapter = adapter
        }
    }

    /**
     * Headers are shown only for a shooting-date sort outside favorites: FILTER_VIDEO with
     * SHOOTING_DATE gives true, FILTER_FAVORITE gives false with any sort, and a null sort gives
     * false.
     */
    private fun updateHasHeader(filter: PhotoConstants.FileFilter, sortType: FileSortType? = FileSortType.SHOOTING_DATE) {
        val haveFavorite = (filter == PhotoConstants.FileFilter.FILTER_FAVORITE)
        val shootingDate = (sortType == FileSortType.SHOOTING_DATE)
        adapter.hasHeader = !haveFavorite and shootingDate
    }

    /**
     * initRecyclerView runs last; it creates the layout manager and adapter and applies the saved
     * timeline.
     */
    private fun initView() {
        setEmptyViewListener()
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * Defers to the parent only when it is a MyPhotoContainerFragment; any other parent, or none,
     * counts as visible.
     */
    private fun isParentFragmentHidden(): Boolean {
        val fragment = parentFragment
        return if (fragment is MyPhotoContainerFragment) {
            fragment.isParentFragmentHidden()
        } else {
            false
        }
    }

    /**
     * The blocked-task notice applies to every fetcher type except DEVICE_MEDIA; the photo
     * position is stored on the fetcher before the viewer starts, because the viewer is given the
     * fetcher itself.
     */
    private fun openPhotoViewer(itemFetcher: BaseItemFetcher<*>, position: Int, photoPosition: Int) {
        val activity = activity ?: return
        if (itemFetcher.type !== ItemType.DEVICE_MEDIA && SpaceUtils.isTaskBlockedSecondary(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            return
        }
        itemFetcher.photoPosition = photoPosition
        PhotoViewerActivity.startActivity(activity, itemFetcher)
    }

    /**
     * A changed date forces a full refresh and clears the flag; otherwise updateItemFetcher is run
     * again with the fetcher's own filter and sort, which rewires callback and scope to this
     * fragment.
     */
    private fun reloadItemFetcher() {
        itemFetcher?.let { itemFetcher: MyPhotoItemFetcher ->
            if (itemFetcher.isDateChanged) {
                refresh()
                itemFetcher.isDateChanged = false
                return
            }
            val filter = itemFetcher.fileFilter
            val sortType = itemFetcher.sortOptions.sortType
            val orderType = itemFetcher.sortOptions.orderType
            updateItemFetcher(filter, sortType, orderType)
        }
    }

    /**
     * Each call resets the stored filter name to "FILTER_ALL". Year uses PHOTO_REDUCE_2 spans,
     * month PHOTO_REDUCE_1, anything else the default.
     */
    private fun applyTimeline(timeline: Timeline) {
        ViewPropertyPreferences.getInstance(requireContext()).photoFilterName = "FILTER_ALL"
        if (timeline.isYear) {
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.zoomRecyclerView, ReactiveGridType.PHOTO_REDUCE_2)
        } else if (timeline.isMonth) {
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.zoomRecyclerView, ReactiveGridType.PHOTO_REDUCE_1)
        } else {
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.zoomRecyclerView, ReactiveGridType.PHOTO_DEFAULT)
        }

        adapter.setTimeline(timeline)
        // The timeline is read back from the adapter after setting it, so what is saved and
        // published is the adapter's value.
        val currentTimeline = adapter.timeline
        updateTimeline(currentTimeline)
    }

    fun onItemClickAction(position: Int) {
        // view type 1 is the auto upload row
        if (adapter.getItemViewType(position) == 1) {
            activity?.let {
                startActivity(TransferMainActivity.createIntent(it, TransferNavItem.AUTO_UPLOAD))
            }
            return
        }

        // Adapter positions include header rows, so each fetcher lookup below uses this mapped
        // position.
        val elementPosition = adapter.getFetcherPosition(position)
        // These four modes select items instead of opening them.
        if (adapter.listMode === ListMode.PHOTO_ADD ||
            adapter.listMode === ListMode.PHOTO_VIDEO_ADD ||
            adapter.listMode === ListMode.VIDEO_ADD ||
            adapter.listMode === ListMode.EDIT
        ) {
            // Items with no resource key, or no item at all, are ignored.
            val resourceKey = (itemFetcher?.getItem(elementPosition) as MyPhoto?)?.resourceKey ?: return
            Nds.event(adapter.screenName, ndsCategory, "select")

            // The limit checks apply only while the item is still unchecked, so unchecking is
            // always allowed; they run in order single size, name length, count, total size,
            // extension, and the first failure stops the tap.
            if (itemFetcher?.isChecked(elementPosition) != true &&
                schemeViewModel.exceedMaxFileSize(itemFetcher?.getItem(elementPosition) as MyPhoto?)
            ) {
                ToastUtils.toast(
                    getString(
                        R.string.item_exceed_max_file_size,
                        SpaceUtils.getReadableFileSize(schemeViewModel.maxFileSize.toDouble())
                    ),
                    Toast.LENGTH_SHORT
                )
                return
            }

            if (itemFetcher?.isChecked(elementPosition) != true &&
                schemeViewModel.exceedMaxFileNameLength(itemFetcher?.getItem(elementPosition) as MyPhoto?)
            ) {
                ToastUtils.toast(R.string.notification_fail_not_allowed_name, Toast.LENGTH_SHORT)
                return
            }

            if (itemFetcher?.isChecked(elementPosition) != true && schemeViewModel.exceedMaxFileCount(itemFetcher)) {
                showDialog(DialogType.SchemeAttachExceedMaxCount, schemeViewModel.maxFileCount.toString())
                return
            }

            if (itemFetcher?.isChecked(elementPosition) != true &&
                schemeViewModel.exceedMaxSize(itemFetcher, itemFetcher?.getItem(elementPosition))
            ) {
                showDialog(
                    DialogType.SchemeAttachExceedMaxTotalSize,
                    SpaceUtils.getReadableFileSize(schemeViewModel.maxTotalFileSize.toDouble())
                )
                return
            }

            if (itemFetcher?.isChecked(elementPosition) != true &&
                !schemeViewModel.availableExtension(itemFetcher?.getItem(elementPosition) as MyPhoto?)
            ) {
                ToastUtils.toast(R.string.toast_blogphotoattach, Toast.LENGTH_SHORT)
                return
            }

            // Transfer items are refused whether or not they are checked.
            if (isTransferItem(position)) {
                autoUploadItemsPutter?.showToastForUploadingItem()
                return
            }

            itemFetcher?.toggleChecked(elementPosition)
            // The Unit payload rebinds just this row; the header's check count is then updated and
            // the total published.
            adapter.notifyItemChanged(position, Unit)
            adapter.setHeaderCheckCount(position)
            updateCheckedCount()
            return
        }

        // In normal mode a non-transfer item without a resource key does nothing.
        if (!isTransferItem(position) && (itemFetcher?.getItem(elementPosition) as MyPhoto?)?.resourceKey == null) {
            return
        }
        val code: String
        if (isTransferItem(position)) {
            code = "tap_uploading"
        } else {
            code = "tap"
        }
        Nds.event(adapter.screenName, ndsCategory, code)
        openPhotoViewer(itemFetcher as BaseItemFetcher<*>, position, elementPosition)
    }

    /**
     * Hides the grid and the filter and raises the empty flag in the shared view model.
     */
    private fun showEmptyView() {
        val emptyView = binding.emptyView
        emptyView.setDrawable(R.drawable.no_images)
        emptyView.setText(R.string.no_picture)
        emptyView.setButton(R.string.upload_empty_button)
        emptyView.setOnButtonClickListener { v: View? -> showUploadBottomSheet() }
        emptyView.visibility = View.VISIBLE
        binding.zoomRecyclerView.visibility = View.GONE
        photoUiStateViewModel.photoFilterVisible.value = false
        photoUiStateViewModel.emptyViewState.value = true
    }

    /**
     * Shows the error with a retry button that calls refresh; the grid's visibility is left as it
     * is.
     */
    private fun showNetworkErrorEmptyView(errorCode: Int) {
        val emptyView = binding.emptyView
        emptyView.setError(errorCode)
        emptyView.setOnButtonClickListener { v: View? -> refresh() }
        emptyView.visibility = View.VISIBLE
    }

    override fun getListMode(): ListMode {
        return adapter.listMode
    }

    /**
     * Previews stop and the adapter is detached so the grid does not bind rows while the fetcher
     * changes; it is attached again by refreshAdapterState. Without a fetcher only the scroll
     * restore runs.
     */
    override fun changePhotoFilter(fileFilter: PhotoConstants.FileFilter) {
        if (!isAdded) {
            return
        }
        adapter.stopPreViewVideo()
        binding.zoomRecyclerView.adapter = null
        itemFetcher?.apply {
            clearFetchHistory()
            updateItemFetcher(fileFilter, sortOptions.sortType, sortOptions.orderType)
        }
        restoreScrollPosition()
    }

    /**
     * Does nothing without a fetcher; the list is detached, the fetcher rebuilt for the new sort,
     * reloaded, and the choice logged.
     */
    override fun changeSort(sortType: FileSortType, orderType: SortOrderType) {
        itemFetcher?.let { itemFetcher ->
            binding.zoomRecyclerView.adapter = null
            updateItemFetcher(itemFetcher.fileFilter, sortType, orderType)
            refresh()
            sendSortEvent(sortType, orderType)
        }
    }

    /**
     * Checking all is refused while preloaded upload rows exist, and the return leaves the whole
     * method, skipping the header update and redraw; with no fetcher the header state and redraw
     * still happen.
     */
    override fun checkAll(checked: Boolean) {
        itemFetcher?.let { itemFetcher: MyPhotoItemFetcher ->
            if (checked && itemFetcher.preloadedItemCount > 0) {
                autoUploadItemsPutter?.showToastForUploadingItem()
                return
            }
            if (checked) {
                itemFetcher.checkAll()
            } else {
                itemFetcher.clearCheckedItems()
            }
        }
        updateHeaderCheckState(checked)
        adapter.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemFetcher?.itemCount ?: 0
    }

    override fun getItemFetcher(): MyPhotoItemFetcher? {
        return itemFetcher
    }

    /**
     * Falls back to "AllPhotoAll" when there is no fetcher or the filter is neither video nor
     * favorite.
     */
    override fun getNdsScreen(): String {
        itemFetcher?.let { itemFetcher: MyPhotoItemFetcher ->
            return when (itemFetcher.fileFilter) {
                PhotoConstants.FileFilter.FILTER_VIDEO -> "AllPhotoVideos"
                PhotoConstants.FileFilter.FILTER_FAVORITE -> "AllPhotoFavorite"
                else -> "AllPhotoAll"
            }
        }
        return "AllPhotoAll"
    }

    /**
     * Only EDIT counts as edit, so add modes report the "nor_" names; the filter picks the suffix
     * and anything but video or favorite uses "all".
     */
    override fun getNdsCategory(): String {
        itemFetcher?.let { itemFetcher ->
            when (itemFetcher.fileFilter) {
                PhotoConstants.FileFilter.FILTER_VIDEO -> {
                    return if (adapter.listMode == ListMode.EDIT) {
                        "edit_mv"
                    } else "nor_mv"
                }

                PhotoConstants.FileFilter.FILTER_FAVORITE -> {
                    return if (adapter.listMode == ListMode.EDIT) {
                        "edit_fav"
                    } else "nor_fav"
                }

                else -> {}
            }
        }
        return if (adapter.listMode == ListMode.EDIT) {
            "edit_all"
        } else "nor_all"
    }

    override fun getSelectedHeaderTitle(): String? {
        return adapter.selectedHeaderTitle
    }

    /**
     * Uses the saved preference, or PHOTO_DAILY when there is no context or nothing is saved.
     */
    override fun getTimeline(): Timeline {
        context?.let { context ->
            UserPreferences.getInstance(context).myPhotoTimeline?.let { return it }
        }
        return Timeline.PHOTO_DAILY
    }

    /**
     * An offset of 0 puts the item at the top edge; the fling is stopped first so it cannot carry
     * on past the target.
     */
    override fun moveScrollToPosition(position: Int) {
        binding.zoomRecyclerView.stopScroll()
        (binding.zoomRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    /**
     * With 4 spans on the daily timeline the limit is 60: from first visible item 200 it jumps to
     * 60 and then smooth-scrolls to 0, while from item 10 min keeps 10. The year timeline jumps
     * straight to 0 with no smooth scroll.
     */
    override fun moveToTop() {
        if (isAdded && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            val zoomRecyclerView: RecyclerView = binding.zoomRecyclerView
            zoomRecyclerView.stopScroll()
            val layoutManager = zoomRecyclerView.layoutManager as GridLayoutManager
            // jump close to the top first so the smooth scroll stays short
            val position = if (adapter.timeline.isMonth) {
                layoutManager.spanCount * 30
            } else if (adapter.timeline.isYear) {
                0
            } else {
                layoutManager.spanCount * 15
            }
            zoomRecyclerView.scrollToPosition(min(layoutManager.findFirstVisibleItemPosition(), position))
            if (!adapter.timeline.isYear) {
                zoomRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        // Once the base work is done the fetcher is set up or reloaded.
        syncItemFetcher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = PhotoMyPhotoFragmentBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onDestroyView() {
        // The putter's manager is cleared before the view goes away.
        autoUploadItemsPutter?.clearManager()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops previews; showing again syncs the fetcher so its data is current.
        if (hidden) {
            adapter.stopPreViewVideo()
        } else {
            syncItemFetcher()
        }
    }

    /**
     * Checked items are cleared on every mode change, and a null mode becomes NORMAL. Add modes
     * always get the daily timeline and default spans without saving them, while EDIT and NORMAL
     * keep the current timeline.
     */
    override fun onModeChange(listMode: ListMode?) {
        itemFetcher?.clearCheckedItems()
        updateCheckedCount()
        adapter.listMode = (listMode ?: ListMode.NORMAL)
        adapter.timeline =
            if (adapter.listMode == ListMode.EDIT || adapter.listMode == ListMode.NORMAL) {
                adapter.timeline
            } else {
                // add modes always start from the daily timeline
                ReactiveLayoutUtils.setRecyclerViewGridSpanCount(
                    binding.zoomRecyclerView,
                    ReactiveGridType.PHOTO_DEFAULT
                )
                Timeline.PHOTO_DAILY
            }
        adapter.notifyDataSetChanged()
        // Pull to refresh is enabled only when the given mode is normal.
        binding.refreshLayout.isEnabled = (listMode?.isNormalMode ?: false)
    }

    override fun onPause() {
        super.onPause()
        // Previews stop while paused; syncItemFetcher turns them on again on resume.
        adapter.isRunningVideo = false
        adapter.stopPreViewVideo()
    }

    override fun onResume() {
        super.onResume()
        // A pending header jump comes first, then a reload while the upload sheet is showing, and
        // only otherwise a sync when logged in with a visible parent.
        if (targetDailyHeaderId != 0L) {
            scrollToHeaderId(targetDailyHeaderId)
            targetDailyHeaderId = 0L
        } else if (isUploadBottomSheetShowing) {
            binding.refreshLayout.isRefreshing = true
            refresh()
        } else if (isLoggedIn && !isParentFragmentHidden()) {
            syncItemFetcher()
        }
        if (!isParentFragmentHidden()) {
            // The page view is logged only when the parent is visible.
            Nds.site(ndsScreen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAutoUploadPutter()
        initView()
    }

    /**
     * Kt fetchers also request a photo sync; the delayed progress is shown only if the spinner is
     * not already running. Checks are cleared, then the history is cleared and the count forced to
     * 0 so loading starts again, with results arriving through onFetchCallback.
     */
    override fun refresh() {
        itemFetcher?.let { itemFetcher: BaseItemFetcher<*> ->
            (itemFetcher as? MyPhotoItemFetcherKt)?.requestSyncPhoto()
            if (!binding.refreshLayout.isRefreshing) {
                showProgressDelayed(true)
            }
            if (itemFetcher.checkedCount > 0) {
                itemFetcher.clearCheckedItems()
                adapter.notifyDataSetChanged()
            }
            itemFetcher.clearFetchHistory()
            itemFetcher.forceFetchCount(0)
            updateCheckedCount()
        }
    }

    /**
     * Header ids refer to the daily list, so the timeline is forced to daily with all files sorted
     * by shooting date, newest first; the grid stays hidden under the spinner until
     * onFetchComplete runs the task.
     */
    fun scrollToHeaderId(headerId: Long) {
        itemFetcher?.clearFetchHistory()
        applyTimeline(Timeline.PHOTO_DAILY)
        updateItemFetcher(PhotoConstants.FileFilter.FILTER_ALL, FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        binding.apply {
            zoomRecyclerView.visibility = View.INVISIBLE
            refreshLayout.isRefreshing = true
        }
        scrollToHeaderIdTask = Runnable {
            // Removing the item animator keeps the jump from animating; visibility then follows
            // the item count, and video previews restart after the next layout.
            binding.zoomRecyclerView.itemAnimator = null
            moveScrollToPosition(adapter.getListPositionAtHeaderId(headerId))
            scrollToHeaderIdTask = null
            binding.refreshLayout.isRefreshing = false
            val itemCount = itemCount
            binding.zoomRecyclerView.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
            val zoomRecyclerView = binding.zoomRecyclerView
            zoomRecyclerView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        zoomRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        adapter.resetAndPlayVideo()
                    }
                })
        }
    }

    /**
     * Saves the first visible view into the fetcher for restoreScrollPosition; skipped while the
     * adapter is detached, since there is nothing bound to read.
     */
    override fun setScrollPosition() {
        if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) {
            return
        }
        if (binding.zoomRecyclerView.adapter != null) {
            val itemFetcher = itemFetcher
            itemFetcher?.setFirstVisibleViewForRecyclerView(binding.zoomRecyclerView)
        }
    }

    /**
     * An existing fetcher is reloaded. Otherwise add-all mode is checked before add-photo mode,
     * and normal use loads the saved sort under KEY_SORT_REFERENCE, with the fetcher's defaults
     * when nothing is saved.
     */
    override fun syncItemFetcher() {
        if (itemFetcher != null) {
            reloadItemFetcher()
        } else if (adapter.listMode.isAddAllPhotoVideoMode()) {
            updateItemFetcher(
                PhotoConstants.FileFilter.FILTER_ALL, FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            )
        } else if (adapter.listMode.isAddPhotoMode()) {
            updateItemFetcher(
                PhotoConstants.FileFilter.FILTER_IMAGE, FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            )
        } else {
            val options = SortPreferences.PhotoSortOptions(
                KEY_SORT_REFERENCE,
                MyPhotoItemFetcher.DEFAULT_SORT_TYPE,
                MyPhotoItemFetcher.DEFAULT_ORDER_TYPE
            )
            SortPreferences.getInstance(context).load(options)
            updateItemFetcher(PhotoConstants.FileFilter.FILTER_ALL, options.sortType, options.orderType)
        }
        // Video previews run only while the fragment is resumed and its parent is visible.
        adapter.isRunningVideo = (isResumed && !isParentFragmentHidden())
    }

    override fun updateDataSet() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Picks or creates the fetcher for the filter and sort, rewires it to this fragment, applies
     * mode, filter and sort, then either loads auto-upload rows or binds the adapter directly.
     */
    override fun updateItemFetcher(
        fileFilter: PhotoConstants.FileFilter,
        sortType: FileSortType,
        orderType: SortOrderType,
    ) {
        val itemType = resolveItemType(fileFilter, sortType)

        val itemFetchManager = ItemFetchManager.getInstance()
        if (itemFetchManager.hasFetcher(itemType)) {
            itemFetcher = itemFetchManager.getFetcher(itemType) as MyPhotoItemFetcherKt
            // A fetcher made by an earlier, ended fragment would launch its loads in that
            // fragment's cancelled scope and never reload: it takes this fragment's scope.
            (itemFetcher as MyPhotoItemFetcherKt).let { fetcher ->
                if (fetcher.lifecycleScope !== lifecycleScope) {
                    fetcher.lifecycleScope = lifecycleScope
                    collectDiffCursor(fetcher)
                }
            }
            // Add modes start with nothing checked on a reused fetcher.
            if (adapter.listMode.isAddMode()) {
                itemFetcher?.clearCheckedItems()
            }
            // A changed sort or order detaches the list and empties the fetcher; the same sort
            // only clears the fetch history.
            if (itemFetcher!!.sortOptions.sortType != sortType || itemFetcher!!.sortOptions.orderType != orderType) {
                binding.zoomRecyclerView.adapter = null
                itemFetcher?.removeAll()
            } else {
                itemFetcher?.clearFetchHistory()
            }
        } else {
            // A new fetcher is registered under the key so later calls with the same filter and
            // sort reuse it.
            itemFetcher = itemFetcherFactory.create(lifecycleScope)
            collectDiffCursor(itemFetcher as? MyPhotoItemFetcherKt)
            itemFetchManager.addFetcher(itemType, itemFetcher)
        }
        (itemFetcher as? MyPhotoItemFetcherKt)?.requestSyncPhoto()
        itemFetcher?.let { itemFetcher: MyPhotoItemFetcher ->
            if (itemFetcher is MyPhotoItemFetcherKt) {
                // forceOldWay is true only when hosted by SchemePhotoAttachActivity, and false in
                // any other host.
                if (activity is SchemePhotoAttachActivity) {
                    (itemFetcher as MyPhotoItemFetcherKt).forceOldWay = true
                } else {
                    (itemFetcher as MyPhotoItemFetcherKt).forceOldWay = false
                }
            }
            // The callback is reassigned on every call, so a shared fetcher reports to this
            // fragment.
            itemFetcher.callback = onFetchCallback

            // The progress indicator is shown only for an empty fetcher with no refresh spinner.
            if (itemFetcher.itemCount <= 0 && !binding.refreshLayout.isRefreshing) {
                showProgressDelayed(true)
            }
            // PHOTO_ADD and VIDEO_ADD force the image and video filters; the item type was already
            // chosen from the given filter, and headers below also use the given filter.
            when (adapter.listMode) {
                ListMode.PHOTO_ADD ->
                    itemFetcher.fileFilter = PhotoConstants.FileFilter.FILTER_IMAGE
                ListMode.VIDEO_ADD ->
                    itemFetcher.fileFilter = PhotoConstants.FileFilter.FILTER_VIDEO
                else ->
                    itemFetcher.fileFilter = fileFilter
            }
            itemFetcher.setSortOrder(requireContext(), KEY_SORT_REFERENCE, sortType, orderType)
            updateHasHeader(fileFilter, itemFetcher.sortOptions?.sortType)
        }
        // The transfer status is reset before upload rows are loaded or removed.
        adapter.transferStatusInfo.reset()
        // With FILTER_ALL and auto upload on, the putter loads its rows and its completeLoadData
        // binds the adapter; otherwise preloaded rows are dropped and the adapter is bound here.
        if (fileFilter == PhotoConstants.FileFilter.FILTER_ALL &&
            SettingsPreferences.getInstance(activity).autoUpload
        ) {
            autoUploadItemsPutter?.loadExtraPreloadItems()
        } else {
            itemFetcher?.removePreloadedItems()
            refreshAdapterState()
        }
    }

    companion object {
        /**
         * Shared by the sort load in syncItemFetcher and by setSortOrder in updateItemFetcher.
         */
        private const val KEY_SORT_REFERENCE = "sort_my_photo"
    }
}
