/*
 * Shows the photo summary list in a collage RecyclerView, backed by a MyPhotoSummaryItemFetcher
 * that is shared through FetcherManager. loadItemFetcher reuses or registers that fetcher,
 * attaches onFetchCallback, and forces the summary filter and a shooting-date descending sort.
 * From then on, fetch results drive the refresh spinner, the empty view and the checked count. In
 * normal mode a tap opens the photo viewer; in edit mode a tap, or a drag after a long press,
 * toggles items through the same click path. The fragment publishes the checked count, file
 * filter, list mode and header selection through MutableLiveData, but the adapter's mode changes
 * only when onModeChange is called.
 */
package com.naver.android.ndrive.ui.photo.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.naver.android.base.BaseActivity
import com.naver.android.base.utils.ActivityUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType as SortOrder
import com.naver.android.ndrive.constants.FileSortType as SortType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.NDriveBaseFragment
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetcherManager
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoSummaryItemFetcher
import com.naver.android.ndrive.nds.ActionType
import com.naver.android.ndrive.nds.Category
import com.naver.android.ndrive.nds.EventLogger
import com.naver.android.ndrive.nds.ScreenType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.utils.NotificationHelper
import com.naver.android.ndrive.utils.TaskBlockUtils
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageRecyclerView
import com.nhn.android.ndrive.R

class MySummaryFragment : NDriveBaseFragment(), MyPhotoContainerInterface {
    /**
     * Looked up from the current view on each access, so it is null before onCreateView and after
     * the view is destroyed; callers that use !! assume a live view.
     */
    private val refreshLayout: CustomSwipeRefreshLayout?
        get() = view?.findViewById(R.id.refreshLayout)

    private val recyclerView: CollageRecyclerView?
        get() = view?.findViewById(R.id.recyclerView)


    /**
     * Lazy and held by the fragment, so the same adapter instance outlives view recreation.
     */
    private val adapter by lazy { MyPhotoCollageAdapter() }

    /**
     * Holds the fetcher's checked count; updateCheckCount posts -1 when no fetcher is loaded.
     */
    val changeCheckCount = MutableLiveData<Int>()

    val changeFileFilter = MutableLiveData<PhotoConstants.FileFilter>()

    val changeListMode = MutableLiveData<ListMode>()

    /**
     * Set to the album id of a daily header whose see-all control was clicked.
     */
    val dailyHeaderId = MutableLiveData<Long>()

    /**
     * Lazy because it needs recyclerView, which exists only after the view is created;
     * initRecyclerView is its first use. Dragging routes through onItemClickAction, so in edit
     * mode each item the drag crosses is toggled exactly like a tap.
     */
    private val dragSelectTouchListener: DragSelectTouchListener by lazy {
        DragSelectTouchListener.create(recyclerView!!.context, object : DragSelectReceiver {
            override fun setSelected(index: Int, selected: Boolean) {
                // Acts only when the current state differs from the requested one, so an item
                // already in that state is not toggled back.
                if (this.isSelected(index) != selected && isIndexSelectable(index)) {
                    onItemClickAction(index)
                }
            }

            override fun isSelected(index: Int): Boolean {
                return adapter.isChecked(index)
            }

            override fun isIndexSelectable(index: Int): Boolean = true

            // Drag selection is bounded by realItemCount, not the itemCount that getItemCount
            // reports.
            override fun getItemCount(): Int = adapter.realItemCount
        }, null)
    }

    /**
     * Each callback first returns if the fragment is detached or the activity is destroyed. It
     * returns again when the view is gone, because loadingUI dereferences refreshLayout.
     */
    private val onFetchCallback: BaseItemFetcher.FetchCallback = object : BaseItemFetcher.FetchCallback {
        override fun onCountChange(count: Int) {
            if (!isAdded || ActivityUtils.isDestroyed(activity)) {
                return
            }
            hideProgress()
            if (refreshLayout == null) {
                return
            }
            // A nonzero count keeps the spinner running until onFetchComplete; a zero count stops
            // it, and updateEmptyState then shows the empty view.
            loadingUI(count != 0)
            updateEmptyState()
        }

        override fun onFetchAllComplete() {
        }

        override fun onFetchComplete() {
            if (!isAdded || ActivityUtils.isDestroyed(activity)) {
                return
            }
            hideProgress()
            if (refreshLayout == null) {
                return
            }
            loadingUI(false)
            // The checked count is only republished outside normal mode.
            if (!adapter.listMode.isNormalMode) {
                updateCheckCount()
            }
            adapter.resetListItem()
        }

        override fun onFetchError(http: Int, errorMessage: String) {
            if (!isAdded || ActivityUtils.isDestroyed(activity)) {
                return
            }
            hideProgress()
            if (refreshLayout == null) {
                return
            }
            loadingUI(false)
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, http, errorMessage)
        }
    }

    // Pending task, run on the next onResume
    private var replaceFragmentTask: Runnable? = null

    /**
     * Stays null until loadItemFetcher runs, so most uses are null-guarded.
     */
    private var itemFetcher: MyPhotoSummaryItemFetcher? = null

    override fun getItemCount(): Int = adapter.itemCount

    override fun getItemFetcher(): MyPhotoItemFetcher? = itemFetcher

    override fun getListMode(): ListMode = adapter.listMode

    override fun getNdsCategory(): Category =
        if (adapter.listMode == ListMode.EDIT) Category.EDIT_SUM else Category.NOR_SUM

    override fun getTimeline(): Timeline = Timeline.PHOTO_DAILY

    /**
     * Clears fetch history and then reloads. updateItemFetcher ignores its arguments, so the
     * fetcher still ends up with FILTER_SUMMARY and shooting-date descending order whatever filter
     * is passed.
     */
    override fun changePhotoFilter(fileFilter: PhotoConstants.FileFilter) {
        itemFetcher?.let {
            it.clearFetchHistory()
            updateItemFetcher(fileFilter, it.isOrderedByShootingDate, it.isOrderedAscending)
        }
        invalidateScrollPosition()
    }

    override fun checkAll(checked: Boolean) {
        adapter.checkAll(checked)
        adapter.notifyDataSetChanged()
    }

    /**
     * Detaches the callback so the shared fetcher stops reaching this fragment, then empties it;
     * the itemFetcher field is left as it is.
     */
    fun clearItemFetcher() {
        val manager = FetcherManager.getInstance()
        if (manager.hasFetcher(summaryType)) {
            (manager.getFetcher(summaryType) as MyPhotoSummaryItemFetcher).also {
                it.setCallback(null)
                it.removeAll()
            }
        }
    }

    override fun moveScrollToPosition(position: Int) {
        recyclerView!!.stopScroll()
        recyclerView!!.scrollToPosition(position)
    }

    /**
     * Syncs only once the base work reports itself done; onResume handles later resumes.
     */
    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        if (isBaseWorkDone()) {
            syncItemFetcher()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.photo_my_summary_fragment, container, false)
    }

    /**
     * Checked items are cleared on every mode change. A null mode resets the adapter to NORMAL but
     * also leaves pull-to-refresh disabled.
     */
    override fun onModeChange(mode: ListMode?) {
        itemFetcher?.clearCheckedItems()
        adapter.also {
            it.listMode = mode ?: ListMode.NORMAL
            it.notifyDataSetChanged()
        }
        refreshLayout!!.isEnabled = mode?.isNormalMode ?: false
    }

    /**
     * A task queued by replaceFragment runs once and takes the place of this resume's fetcher sync
     * and list reset.
     */
    override fun onResume() {
        super.onResume()
        if (replaceFragmentTask != null) {
            replaceFragmentTask?.run()
            replaceFragmentTask = null
        } else if (isBaseWorkDone()) {
            syncItemFetcher()
            adapter.resetListItem()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Drops checked items and fetch history, then forces a fresh count fetch from position 0.
     * Unlike pull-to-refresh, it does not remove the loaded items first.
     */
    override fun refresh() {
        val fetcher = itemFetcher ?: return

        if (!refreshLayout!!.isRefreshing) {
            loadingUI(true)
        }
        if (fetcher.checkedCount > 0) {
            fetcher.clearCheckedItems()
            adapter.notifyDataSetChanged()
        }
        fetcher.clearFetchHistory()
        fetcher.forceFetchCount(activity as BaseActivity?, 0)
        updateCheckCount()
    }

    override fun replaceFragment(task: Runnable) {
        replaceFragmentTask = task
    }

    override fun setScrollPosition() {
        itemFetcher?.setFirstVisibleViewForRecyclerView(recyclerView)
    }

    override fun smoothScrollTop() {
        recyclerView!!.stopScroll()
        // Jumps to at most position 10 before animating, so the smooth scroll never spans more
        // than ten rows. From position 250 it jumps to 10, then animates to 0; from position 4 it
        // only animates.
        val min = Math.min((recyclerView!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(), 10)
        recyclerView!!.scrollToPosition(min)
        recyclerView!!.smoothScrollToPosition(0)
    }

    override fun syncItemFetcher() {
        loadItemFetcher()
        NotificationHelper.cancelNotification(context, NotificationHelper.Type.TOGETHER_VIEW)
    }

    override fun updateDataSet() {
        loadingUI(false)
        adapter.resetListItem()
    }

    /**
     * All three arguments are unused; the reload always applies the summary filter and sort.
     */
    override fun updateItemFetcher(fileFilter: PhotoConstants.FileFilter, shootingDate: Boolean, ascending: Boolean) {
        loadItemFetcher()
    }

    private fun loadingUI(show: Boolean) {
        refreshLayout!!.isRefreshing = show
    }

    private fun onItemClickAction(viewPosition: Int) {
        // The adapter maps a view position to a fetcher index; every fetcher call below uses the
        // mapped index.
        val fetcherPosition = adapter.getFetcherPosition(viewPosition)

        when (adapter.listMode) {
            ListMode.EDIT -> {
                EventLogger.event(adapter.screenName, getNdsCategory(), ActionType.SELECT)
                itemFetcher?.toggleChecked(fetcherPosition)
                adapter.notifyDataSetChanged()
                updateCheckCount()
            }

            else -> {
                startPhotoViewerActivity(itemFetcher as BaseItemFetcher<*>, fetcherPosition)
            }
        }
    }

    /**
     * Long press only posts EDIT through changeListMode. Drag selection starts at this position
     * even before onModeChange switches the adapter.
     */
    private fun onItemLongClickAction(position: Int) {
        if (adapter.listMode.isNormalMode) {
            setListMode(ListMode.EDIT)
        }
        dragSelectTouchListener.setIsActive(true, position)
    }

    private fun updateCheckCount() {
        changeCheckCount.value = itemFetcher?.checkedCount ?: -1
    }

    private fun hideEmptyView() {
        summaryEmptyText.visibility = View.GONE
        summaryEmptyGuideText.visibility = View.GONE
        recyclerView!!.visibility = View.VISIBLE
    }

    /**
     * Inside with(recyclerView), a bare adapter means RecyclerView.adapter, hence the qualified
     * fragment adapter. The fetcher passed here may still be null; loadItemFetcher sets it again
     * later.
     */
    private fun initRecyclerView() = with(recyclerView!!) {
        this@MySummaryFragment.adapter.also {
            it.screenName = ScreenType.ALL_PHOTO.screenName
            it.itemFetcher = getItemFetcher()
            it.setItemClickListener(ItemClickListener(it, this@MySummaryFragment))
            this.adapter = it
            layoutManager = LinearLayoutManager(context)
        }
        addOnItemTouchListener(dragSelectTouchListener)
    }

    private fun initRefreshLayout() = with(refreshLayout!!) {
        setColorSchemeResources(R.color.refresh_layout_color)
        isEnabled = true
        // Pull-to-refresh empties the fetcher and reloads it through loadItemFetcher, which shows
        // the spinner again because the item count is now empty.
        setOnRefreshListener {
            itemFetcher?.also {
                it.clearFetchHistory()
                it.removeAll()
                loadItemFetcher()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun initView() {
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * Restores the fetcher's saved first visible position and pixel offset, clamping a negative
     * position to 0 first.
     */
    private fun invalidateScrollPosition() {
        recyclerView?.stopScroll()
        itemFetcher?.also {
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
            it.firstVisiblePosition = Math.max(it.firstVisiblePosition, 0)
            layoutManager?.scrollToPositionWithOffset(it.firstVisiblePosition, it.firstVisibleScrollY)
        }
    }

    /**
     * Reuses the fetcher registered under summaryType, or creates and registers one, so one
     * instance is shared across the fragment's lifetimes. Each call reattaches the callback and
     * reapplies the filter and sort.
     */
    private fun loadItemFetcher() {
        val manager = FetcherManager.getInstance()
        itemFetcher = if (manager.hasFetcher(summaryType)) {
            manager.getFetcher(summaryType) as MyPhotoSummaryItemFetcher
        } else {
            MyPhotoSummaryItemFetcher().also {
                manager.addFetcher(summaryType, it)
            }
        }
        val baseActivity = activity as BaseActivity
        itemFetcher?.also {
            it.setCallback(onFetchCallback)
            // Shows the spinner only when nothing is loaded yet and no refresh is already showing.
            if (it.itemCount <= 0 && !refreshLayout!!.isRefreshing) {
                loadingUI(true)
            }
            it.fileFilter = PhotoConstants.FileFilter.FILTER_SUMMARY
            it.setSortOrder(context, null, SortType.SHOOTING_DATE, SortOrder.DESC)
        }
        adapter.setItemFetcher(baseActivity, itemFetcher)

        updateEmptyState()

        changeFileFilter.value = PhotoConstants.FileFilter.FILTER_SUMMARY
    }

    /**
     * An item count of -1 leaves both views untouched. A count of 0, or a missing fetcher, shows
     * the empty view, and any other count shows the list.
     */
    private fun updateEmptyState() {
        itemFetcher?.also {
            if (it.itemCount != -1) {
                if (it.itemCount == 0) {
                    showEmptyView()
                } else {
                    hideEmptyView()
                }
            }
        } ?: showEmptyView()
    }

    private fun showEmptyView() {
        summaryEmptyText.visibility = View.VISIBLE
        summaryEmptyGuideText.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
    }

    override fun changeSort(shootingDate: Boolean, ascending: Boolean) {
    }

    override fun getSelectedHeaderTitle(): String? = null

    /**
     * Does nothing when detached. Blocked tasks get a notice instead of the viewer, except for
     * DEVICE_MEDIA fetchers.
     */
    private fun startPhotoViewerActivity(fetcher: BaseItemFetcher<*>, position: Int) {
        (activity ?: return).let {
            if (fetcher.type != FetcherManager.FetcherType.DEVICE_MEDIA && TaskBlockUtils.isTaskBlockedSecondary(it)) {
                TaskBlockedDialog.showTaskNotice(it, null)
                return@let
            }

            fetcher.setPhotoPosition(position)
            PhotoViewerActivity.startActivity(it, fetcher)
        }
    }

    /**
     * Only publishes the requested mode; the adapter's mode changes in onModeChange.
     */
    private fun setListMode(listMode: ListMode) {
        changeListMode.value = listMode
    }

    /**
     * The adapter is kept so onItemHeaderCheckClick can read the checked count from its fetcher.
     */
    private class ItemClickListener(
        private var adapter: MyPhotoCollageAdapter,
        private val fragment: MySummaryFragment
    ) : MyPhotoCollageAdapter.ItemClickListener {
        override fun onItemClick(view: View, viewPosition: Int) {
            fragment.onItemClickAction(viewPosition)
        }

        override fun onItemHeaderAllViewClick(albumId: Long) {
            fragment.dailyHeaderId.value = albumId
            EventLogger.event(fragment.adapter.screenName, fragment.getNdsCategory(), ActionType.GROUP_SEE_ALL)
        }

        override fun onItemHeaderCheckClick(adapterPosition: Int) {
            fragment.adapter.notifyDataSetChanged()
            // Posts the count directly, so with no fetcher it posts null rather than the -1 that
            // updateCheckCount uses.
            fragment.changeCheckCount.value = adapter.itemFetcher?.checkedCount
        }

        override fun onItemLongClick(view: View, viewPosition: Int): Boolean {
            fragment.onItemLongClickAction(viewPosition)
            return true
        }
    }

    companion object {
        /**
         * FetcherManager key under which the summary fetcher is stored and shared.
         */
        private val summaryType: FetcherManager.FetcherType = FetcherManager.FetcherType.PHOTO_SUMMARY_TYPE
    }
}
