/*
 * Shows the user's photo and video grid from a MyPhotoItemFetcher, which it takes from the shared
 * FetcherManager by filter and sort type and feeds to MyPhotoRecyclerViewAdapter inside a
 * pinch-zoom RecyclerView. After base work is done or on resume, syncItemFetcher calls
 * updateItemFetcher to pick or rebuild the fetcher. When auto upload is on, the upload queue is
 * loaded first, and applyItemFetcher then binds the fetcher to the adapter. Fetch callbacks drive
 * the progress spinner, pull-to-refresh state, empty view and check count, and the MutableLiveData
 * fields publish timeline, filter, mode, check count and scroller state to observers. Transfer
 * broadcasts update upload items in place through two maps keyed by transfer id, one of which
 * keeps statuses that arrive before the list is ready.
 */
package com.naver.android.ndrive.ui.photo.my

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.naver.android.base.BaseActivity
import com.naver.android.base.utils.ActivityUtils
import com.naver.android.ndrive.broadcast.transfer.receiver.TransferReceiver
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType as OrderType
import com.naver.android.ndrive.constants.PhotoFilter
import com.naver.android.ndrive.constants.PhotoTimeline
import com.naver.android.ndrive.constants.FileSortType as SortType
import com.naver.android.ndrive.core.BaseDrawerFragment
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetcherManager
import com.naver.android.ndrive.data.fetcher.FetcherManager.FetcherType
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.photo.PhotoListItem
import com.naver.android.ndrive.data.model.photo.TransferPhotoItem
import com.naver.android.ndrive.helper.upload.AutoUploadChecker
import com.naver.android.ndrive.nds.NdsCategory
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.nds.NdsTracker
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.SortOptionsStore
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.service.TransferService
import com.naver.android.ndrive.ui.common.CommonPopup
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.transfer.AutoUploadListLoader
import com.naver.android.ndrive.ui.transfer.UploadGateActivity
import com.naver.android.ndrive.ui.transfer.UploadListActivity
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.PinchZoomRecyclerView
import com.naver.android.ndrive.utils.NetworkStatus
import com.naver.android.ndrive.utils.NetworkUtils
import com.naver.android.ndrive.utils.NotificationHelper
import com.naver.android.ndrive.utils.TaskBlockChecker
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout
import com.nhn.android.ndrive.R
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * 나의 사진(전체, 동영상, 즐겨찾기) 화면
 */
open class MyPhotoFragment : BaseDrawerFragment(), PhotoFragmentCallback {
    /**
     * Views are looked up on each access through view, so they are null before onCreateView and
     * after the view is destroyed; every use with !! assumes the view exists.
     */
    private val refreshLayout: CustomSwipeRefreshLayout?
        get() = view?.findViewById(R.id.refreshLayout)

    private val zoomRecyclerView: PinchZoomRecyclerView?
        get() = view?.findViewById(R.id.zoomRecyclerView)

    private val fastScrollView: FastScrollerForRecyclerView?
        get() = view?.findViewById(R.id.fastScrollView)


    // 전체, 즐겨찾기, 동영상 Fetcher
    private var currentItemFetcher: MyPhotoItemFetcher? = null

    // 전송 상태 수신
    private var transferBroadcastReceiver: TransferReceiver? = null

    // 프래그먼트 교체 대기중인지
    private var replaceFragmentTask: Runnable? = null

    //스크롤 할 position
    private var scrollToHeaderIdTask: Runnable? = null

    // 현재 탭 보이는 중인지
    private var userVisible = false

    // 모드체크한 갯수
    val changeCheckCount = MutableLiveData<Int>()
    // 변경된 타임라인
    val changeTimeline = MutableLiveData<PhotoTimeline>()
    // 전체, 동영상, 즐겨찾기 filter
    val changeFileFilter = MutableLiveData<PhotoFilter.FileFilter>()

    /**
     * Only setListMode writes this; the adapter's mode itself is changed in onModeChange, not by
     * posting here.
     */
    val changeListMode = MutableLiveData<ListMode>()

    //스크롤러가 있는지
    val changeFastScrollVisible = MutableLiveData<Boolean>()

    /**
     * Created on first use with this fragment as its callback; being a field, it outlives a view
     * recreation and keeps its mode and timeline.
     */
    private val adapter: MyPhotoRecyclerViewAdapter by lazy { MyPhotoRecyclerViewAdapter(this) }

    /**
     * Combines the fetcher's filter with the adapter's mode: e.g. FILTER_VIDEO in EDIT gives
     * EDIT_MV, and FILTER_FAVORITE outside EDIT gives NOR_FAV; any other filter, or no fetcher
     * yet, falls back to the ALL categories chosen by mode alone.
     */
    override fun getNdsCategory(): NdsCategory {
        return currentItemFetcher?.let { fetcher ->
            when {
                fetcher.fileFilter == PhotoFilter.FileFilter.FILTER_VIDEO && adapter.listMode == ListMode.EDIT -> NdsCategory.EDIT_MV
                fetcher.fileFilter == PhotoFilter.FileFilter.FILTER_VIDEO && adapter.listMode != ListMode.EDIT -> NdsCategory.NOR_MV
                fetcher.fileFilter == PhotoFilter.FileFilter.FILTER_FAVORITE && adapter.listMode == ListMode.EDIT -> NdsCategory.EDIT_FAV
                fetcher.fileFilter == PhotoFilter.FileFilter.FILTER_FAVORITE && adapter.listMode != ListMode.EDIT -> NdsCategory.NOR_FAV
                adapter.listMode == ListMode.EDIT -> NdsCategory.EDIT_ALL
                else -> NdsCategory.NOR_ALL
            }
        } ?: run {
            if (adapter.listMode == ListMode.EDIT) NdsCategory.EDIT_ALL else NdsCategory.NOR_ALL
        }
    }

    /**
     * Favorite and video filters get their own screens; every other filter, or a missing fetcher
     * or filter, reports ALL_PHOTO_ALL.
     */
    override fun getNdsScreen(): NdsScreen {
        return currentItemFetcher?.fileFilter?.let {
            when (it) {
                PhotoFilter.FileFilter.FILTER_FAVORITE -> NdsScreen.ALL_PHOTO_FAVORITE
                PhotoFilter.FileFilter.FILTER_VIDEO -> NdsScreen.ALL_PHOTO_VIDEOS
                else -> NdsScreen.ALL_PHOTO_ALL
            }
        } ?: NdsScreen.ALL_PHOTO_ALL
    }

    /**
     * Each handler first returns if the fragment is detached or its activity is destroyed, because
     * fetch results can arrive after the screen has gone.
     */
    private val onFetchCallback = object : BaseItemFetcher.FetcherCallback {
        override fun onFetchComplete() {
            if (!isAdded || ActivityUtils.isDestroyed(activity)) {
                return
            }
            hideProgress()
            refreshLayout?.let { layout ->
                layout.isRefreshing = false
                if (!adapter.listMode.isNormalMode) {
                    updateCheckCount()
                }
                // The header list is reset before a pending scroll task runs, because the task
                // looks up a header's list position in that list; the task nulls itself, so it
                // runs on one fetch completion only.
                scrollToHeaderIdTask?.let {
                    adapter.resetHeaderList()
                    it.run()
                } ?: run {
                    adapter.resetHeaderList()
                }
            } ?: Timber.w("onFetchComplete refreshLayout is null")
        }

        override fun onFetchAllComplete() {
        }

        // The refresh spinner stays on while the count is nonzero and stops at zero;
        // updateEmptyView then picks the empty or content view, and leaves both as they are for
        // -1.
        override fun onCountChange(count: Int) {
            if (!isAdded || ActivityUtils.isDestroyed(activity)) {
                return
            }
            hideProgress()
            refreshLayout?.let {
                it.isRefreshing = count != 0
                updateEmptyView(count)
            } ?: Timber.w("onCountChange refreshLayout is null")
        }

        override fun onFetchError(type: Int, message: String) {
            if (!isAdded || ActivityUtils.isDestroyed(activity)) {
                return
            }
            hideProgress()
            refreshLayout?.let {
                it.isRefreshing = false
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, type, message)
            } ?: Timber.w("onFetchComplete refreshLayout is null")
        }
    }

    /**
     * Built lazily on first use, which is in setupRecyclerView, so zoomRecyclerView must already
     * exist then.
     */
    private val dragSelectTouchListener: DragSelectTouchListener by lazy {
        DragSelectTouchListener.create(zoomRecyclerView!!.context,
                object : DragSelectReceiver {
                    // 아이템 전체 갯수
                    override fun getItemCount(): Int {
                        return adapter.itemCount
                    }

                    // 선택할 수 있는 아이템인지
                    override fun isIndexSelectable(position: Int): Boolean {
                        // A row can be drag-selected only if it has an item, is not view type 1
                        // (the row onItemClickAction sends to the upload list) and is not an
                        // uploading item.
                        return adapter.getItem(position) != null && adapter.getItemViewType(position) != 1 && !isUploadingItem(position)
                    }

                    // 현재 아이템 선택되어있는지
                    override fun isSelected(position: Int): Boolean = currentItemFetcher?.isChecked(adapter.getFetcherPosition(position)) ?: false

                    // 아이템 선택 여부 설정
                    override fun setSelected(position: Int, isSelected: Boolean) {
                        // Drag selection goes through onItemClickAction, so it uses the same
                        // toggle, header count and check-count path as a tap; it acts only when
                        // the wanted state differs from the current one.
                        if (isSelected(position) != isSelected && isIndexSelectable(position)) {
                            onItemClickAction(position)
                        }
                    }
                }, null)
    }

    /**
     * 아이템 롱클릭 시 처리 - 편집모드 진입, DragListener 선택상태 변경
     * @param position
     * @return 롱클릭 이벤트를 소비했는지
     */
    fun onItemLongClick(position: Int) = run {
        // Returns true in every path. In normal mode on the year timeline it returns without
        // starting drag selection. Otherwise it asks for EDIT mode (or shows a toast for an
        // uploading item), and drag selection is then activated at this position.
        NdsTracker.event(adapter.screenName, getNdsCategory(), NdsEvent.LONGPRESS)

        if (adapter.listMode.isNormalMode) {
            if (adapter.timeline.isYear) {
                // 연 단위 Timeline 일 경우 롱클릭 불가
                return@run true
            }
            if (isUploadingItem(position)) {
                // 업로드 중인 경우 선택 불가
                ToastUtils.showToast(R.string.photo_transfer_file_long_click_error, Toast.LENGTH_SHORT)
            } else {
                setListMode(ListMode.EDIT)
            }
        }
        dragSelectTouchListener.setIsActive(true, position)
        return@run true
    }

    override fun getSelectedHeaderTitle(): String? {
        return adapter.selectedHeaderTitle
    }

    override fun getListMode(): ListMode {
        return adapter.listMode
    }

    override fun getItemCount(): Int {
        return currentItemFetcher?.itemCount ?: 0
    }

    override fun getItemFetcher() = currentItemFetcher

    /**
     * Reads the stored timeline from preferences, which saveTimeline writes, rather than the
     * adapter's current value.
     */
    override fun getTimeline(): PhotoTimeline = UserPreferences.getInstance(context).myPhotoTimeline

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.photo_my_photo_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTransferReceiver()
        initViews()
    }

    /**
     * The fetcher is synced only after the base work completes; onResume uses the same
     * isBaseWorkDone check before syncing.
     */
    override fun onBaseWorkDone() {
        super.onBaseWorkDone()
        syncItemFetcher()
    }

    /**
     * The guard keeps a recreated view from making a second receiver; onResume registers it and
     * onPause unregisters it. The numeric status codes are passed unchanged to
     * updateTransferStatus.
     */
    private fun initTransferReceiver() {
        if (transferBroadcastReceiver != null) {
            return
        }
        transferBroadcastReceiver = TransferReceiver(activity, object : TransferReceiver.TransferListener {
            // 업로드 중
            override fun onProgress(id: Long, current: Long, total: Long) = updateTransferStatus(id, 6)
            // 업로드 완료
            override fun onSuccess(id: Long, size: Long) = updateTransferStatus(id, 1)
            // 업로드 실패
            override fun onFail(id: Long, errorCode: Int) = updateTransferStatus(id, 5)
            // Transfer-done reloads the list after a delay when all transfers have finished; a
            // status action only refreshes the upload header.
            override fun onChangeStatus(id: Long, action: String?) {
                when (action) {
                    "com.naver.android.ndrive.ACTION_TRANSFER_DONE" -> onTransferDone()
                    "com.naver.android.ndrive.ACTION_TRANSFER_STATUS" -> updateTransferHeaderStatus()
                }
            }
        })
    }

    private fun initViews() {
        setEmptyView()
        setupRefreshLayout()
        setupRecyclerView()
    }


    /**
     * The span count equals the current timeline's column count, and MyPhotoSpanSizeLookup decides
     * the span size of each row.
     */
    private fun createLayoutManager(): GridLayoutManager = AsyncGridLayoutManager(context, adapter.timeline.column).also {
        it.spanSizeLookup = MyPhotoSpanSizeLookup(it, this)
    }

    /**
     * An existing fetcher is rebuilt with its own filter and sort. On first sync, the two add
     * modes force shooting date descending; otherwise the sort saved under KEY_SORT_REFERENCE is
     * loaded, and the defaults are used when nothing was saved.
     */
    override fun syncItemFetcher() {
        currentItemFetcher?.let {
            reloadItemFetcher()
        } ?: run {
            when {
                adapter.listMode.isAddAllPhotoVideoMode -> updateItemFetcher(PhotoFilter.FileFilter.FILTER_SUMMARY_ALL, SortType.SHOOTING_DATE, OrderType.DESC)
                adapter.listMode.isAddTogetherVideoMode -> updateItemFetcher(PhotoFilter.FileFilter.FILTER_VIDEO, SortType.SHOOTING_DATE, OrderType.DESC)
                else -> SortOptionsStore.Options(KEY_SORT_REFERENCE, MyPhotoItemFetcher.DEFAULT_SORT_TYPE, MyPhotoItemFetcher.DEFAULT_ORDER_TYPE).let {
                    // The sort and order type are read back from the same Options object after
                    // load.
                    SortOptionsStore.getInstance(context).load(it)
                    updateItemFetcher(PhotoFilter.FileFilter.FILTER_SUMMARY_ALL, it.sortType, it.orderType)
                }
            }
        }
        // 화면이 보이는 중일 때만 동영상 재생
        adapter.isRunningVideo = userVisible && isResumed
        // Video preview runs only while the tab is visible and resumed, and the together-view
        // notification is cleared on every sync.
        NotificationHelper.cancelNotification(context, NotificationHelper.Type.TOGETHER_VIEW)
    }

    private fun reloadItemFetcher() {
        currentItemFetcher?.let {
            updateItemFetcher(it.fileFilter, it.sortOptions.sortType, it.sortOptions.orderType)
        }
    }

    /**
     * FILTER_ALL is first turned into FILTER_SUMMARY_ALL, so e.g. FILTER_ALL with an upload-date
     * sort uses PHOTO_ALL_TYPE_ULOAD_DATE. A cached fetcher with the same sort keeps its items and
     * only clears fetch history; a different sort empties it. The callback is attached again each
     * time because the fetcher is shared through FetcherManager.
     */
    override fun updateItemFetcher(fileFilter: PhotoFilter.FileFilter, sortType: SortType, orderType: OrderType) {
        val filter = convertFileFilter(fileFilter)
        val fetcherType = getFetcherType(filter, sortType)
        val fetcherManager = FetcherManager.getInstance()
        if (fetcherManager.hasFetcher(fetcherType)) {
            currentItemFetcher = fetcherManager.getFetcher(fetcherType) as MyPhotoItemFetcher
            currentItemFetcher?.let {
                if (adapter.listMode.isAddTogetherMode) {
                    it.clearCheckedItems()
                }
                val sortOptions = it.sortOptions
                if (sortOptions.sortType == sortType && sortOptions.orderType == orderType) {
                    it.clearFetchHistory()
                } else {
                    it.removeAll()
                }
            }
        } else {
            currentItemFetcher = MyPhotoItemFetcher()
            fetcherManager.addFetcher(fetcherType, currentItemFetcher)
        }

        currentItemFetcher?.let {
            it.setCallback(onFetchCallback)
            // The loading progress shows only when there is nothing to display and the
            // pull-to-refresh spinner is not already running.
            if (it.itemCount <= 0 && !refreshLayout!!.isRefreshing) {
                showLoadingProgress(true)
            }
            it.fileFilter = filter
            // Add-together modes pass a null key, so their sort choice is not stored under
            // KEY_SORT_REFERENCE.
            it.setSortOrder(context, if (adapter.listMode.isAddTogetherMode) null else KEY_SORT_REFERENCE, sortType, orderType)
            setItemHeaderView(fileFilter, currentItemFetcher?.sortOptions?.sortType)
        }
        adapter.transferStatusInfo.reset()

        // With auto upload on, on the summary filter outside add-together mode, the upload queue
        // is loaded first and the fetcher is applied when that load completes. Otherwise,
        // preloaded upload items are dropped and the fetcher is applied at once.
        if (!adapter.listMode.isAddTogetherMode && filter == PhotoFilter.FileFilter.FILTER_SUMMARY_ALL
                && SettingsPreferences.getInstance(activity).autoUpload) {
            loadAutoUploadList(Runnable { applyItemFetcher() })
            return
        }
        currentItemFetcher?.removePreloadedItems()
        applyItemFetcher()
    }

    /**
     * Each filter and sort pair has its own cached fetcher type. Any sort other than shooting date
     * maps to the upload-date type, and filters other than video and favorite map to the PHOTO_ALL
     * types.
     */
    private fun getFetcherType(fileFilter: PhotoFilter.FileFilter, sortType: SortType): FetcherType {
        return when {
            fileFilter == PhotoFilter.FileFilter.FILTER_VIDEO && sortType == SortType.SHOOTING_DATE -> FetcherType.PHOTO_VIDEO_TYPE_SHOOTING_DATE
            fileFilter == PhotoFilter.FileFilter.FILTER_VIDEO && sortType != SortType.SHOOTING_DATE -> FetcherType.PHOTO_VIDEO_TYPE_ULOAD_DATE
            fileFilter == PhotoFilter.FileFilter.FILTER_FAVORITE && sortType == SortType.SHOOTING_DATE -> FetcherType.PHOTO_FAVORITE_TYPE_SHOOTING_DATE
            fileFilter == PhotoFilter.FileFilter.FILTER_FAVORITE && sortType != SortType.SHOOTING_DATE -> FetcherType.PHOTO_FAVORITE_TYPE_ULOAD_DATE
            sortType == SortType.SHOOTING_DATE -> FetcherType.PHOTO_ALL_TYPE_SHOOTING_DATE
            else -> FetcherType.PHOTO_ALL_TYPE_ULOAD_DATE
        }
    }

    private fun convertFileFilter(fileFilter: PhotoFilter.FileFilter): PhotoFilter.FileFilter {
        return when (fileFilter) {
            PhotoFilter.FileFilter.FILTER_ALL -> PhotoFilter.FileFilter.FILTER_SUMMARY_ALL
            else -> fileFilter
        }
    }

    /**
     * The caller passes a nullable sortType explicitly, so the default is not used there; a null
     * sort or the favorite filter means no date headers.
     */
    private fun setItemHeaderView(fileFilter: PhotoFilter.FileFilter, sortType: SortType? = SortType.SHOOTING_DATE) {
        val isFavoriteFilter = fileFilter == PhotoFilter.FileFilter.FILTER_FAVORITE
        val isSortByShootingDate = sortType == SortType.SHOOTING_DATE
        adapter.hasHeader = !(isFavoriteFilter) && isSortByShootingDate
    }


    /**
     * Pinching steps from daily to month to year, and the year timeline stays as it is; this works
     * only in normal mode.
     */
    private fun onPinchTimeline() {
        if (!getListMode().isNormalMode) {
            return
        }

        when (adapter.timeline) {
            PhotoTimeline.PHOTO_DAILY -> {
                changeTimelineLayout(PhotoTimeline.PHOTO_MONTH)
                NdsTracker.event(adapter.screenName, getNdsCategory(), NdsEvent.DAY_TO_MONTH)
            }
            PhotoTimeline.PHOTO_MONTH -> {
                changeTimelineLayout(PhotoTimeline.PHOTO_YEAR)
                NdsTracker.event(adapter.screenName, getNdsCategory(), NdsEvent.MONTH_TO_YEAR)
            }
            else -> Unit
        }
    }

    /**
     * Zooming steps back from year to month to daily, and daily stays as it is; this works only in
     * normal mode.
     */
    private fun onZoomTimeline() {
        if (!getListMode().isNormalMode) {
            return
        }

        when (adapter.timeline) {
            PhotoTimeline.PHOTO_YEAR -> {
                changeTimelineLayout(PhotoTimeline.PHOTO_MONTH)
                NdsTracker.event(adapter.screenName, getNdsCategory(), NdsEvent.YEAR_TO_MONTH)
            }
            PhotoTimeline.PHOTO_MONTH -> {
                changeTimelineLayout(PhotoTimeline.PHOTO_DAILY)
                NdsTracker.event(adapter.screenName, getNdsCategory(), NdsEvent.MONTH_TO_DAY)
            }
            else -> Unit
        }
    }

    /**
     * The grid span count is changed before the adapter's timeline, so columns and row layout
     * agree; the value saved is the one the adapter ends up holding.
     */
    private fun changeTimelineLayout(timeline: PhotoTimeline) {
        val layoutManager = zoomRecyclerView!!.layoutManager as GridLayoutManager
        layoutManager.spanCount = timeline.column
        adapter.setTimeline(timeline)

        saveTimeline(adapter.timeline)
    }

    /**
     * The timeline is persisted for getTimeline and published to changeTimeline observers.
     */
    private fun saveTimeline(timeline: PhotoTimeline) {
        UserPreferences.getInstance(context).setMyPhotoTimeline(timeline)
        changeTimeline.value = timeline
    }

    /**
     * The adapter is detached from the RecyclerView here, and applyItemFetcher attaches it again
     * when it finds none; the new filter keeps the current fetcher's sort.
     */
    override fun changePhotoFilter(fileFilter: PhotoFilter.FileFilter) {
        adapter.stopPreViewVideo()
        zoomRecyclerView!!.adapter = null

        // Fetch 작업
        currentItemFetcher?.let {
            it.clearFetchHistory()
            updateItemFetcher(fileFilter, it.sortOptions.sortType, it.sortOptions.orderType)
        }
        restoreScrollPosition()
    }


    /**
     * A negative stored position is clamped to 0 (e.g. -1 becomes 0) and written back to the
     * fetcher before scrolling, with firstVisibleScrollY as the pixel offset.
     */
    fun restoreScrollPosition() {
        zoomRecyclerView?.stopScroll()
        currentItemFetcher?.let { fetcher ->
            val layoutManager = zoomRecyclerView?.layoutManager as LinearLayoutManager?
            fetcher.firstVisiblePosition = max(fetcher.firstVisiblePosition, 0)
            layoutManager?.scrollToPositionWithOffset(fetcher.firstVisiblePosition, fetcher.firstVisibleScrollY)
        }
    }


    /**
     * The current fetcher is emptied, and then updateItemFetcher may switch to another cached
     * fetcher if the sort crosses between shooting date and upload date. refresh then recounts
     * whichever fetcher is current.
     */
    override fun changeSort(sortType: SortType, orderType: OrderType) {
        currentItemFetcher?.let {
            moveScrollToPosition(0)
            it.removeAll()
            updateItemFetcher(it.fileFilter, sortType, orderType)
            refresh()
            sendSortEvent(sortType, orderType)
        }
    }

    /**
     * Shooting-date sorts map to the camera events by order; any other sort maps to the upload
     * events.
     */
    private fun sendSortEvent(sortType: SortType, orderType: OrderType) {
        val orderEvent =
                when {
                    sortType == SortType.SHOOTING_DATE && orderType == OrderType.DESC -> NdsEvent.SORT_CAMERA
                    sortType == SortType.SHOOTING_DATE && orderType == OrderType.ASC -> NdsEvent.SORT_CAMERA_ASC
                    orderType == OrderType.DESC -> NdsEvent.SORT_UPLOAD
                    else -> NdsEvent.SORT_UPLOAD_ASC
                }

        NdsTracker.event(adapter.screenName, getNdsCategory(), orderEvent)
    }


    /**
     * Check-all is refused with a toast while upload items are preloaded, and that early return
     * also skips the header and redraw updates; unchecking always goes through.
     */
    override fun checkAll(isChecked: Boolean) {
        currentItemFetcher?.let {
            if (isChecked && it.preloadedItemCount > 0) {
                showUploadNotYetToast()
                return
            }

            if (isChecked) it.checkAll() else it.clearCheckedItems()
        }
        updateHeaderChecked(isChecked)
        adapter.notifyDataSetChanged()
    }

    private fun updateHeaderChecked(isChecked: Boolean) {
        if (isChecked) adapter.checkAllHeader() else adapter.clearCheckHeader()
    }


    // 아이템 클릭 처리
    fun onItemClickAction(position: Int) {
        // 업로드 상태 헤더 클릭 시 업로드 목록으로 이동
        if (adapter.getItemViewType(position) == 1) {
            val intent = Intent(activity, UploadListActivity::class.java)
            intent.putExtra("upload_list_init_mode", 3)

            startActivity(intent)
            return
        }

        // Adapter positions differ from fetcher positions, so the fetcher index is taken from the
        // adapter before any fetcher lookup.
        val fetcherPosition = adapter.getFetcherPosition(position)
        when (adapter.listMode) {
            ListMode.EDIT, ListMode.SELECT,
            ListMode.ADD_ALL_PHOTOS, ListMode.ADD_TOGETHER -> {
                NdsTracker.event(adapter.screenName, getNdsCategory(), NdsEvent.SELECT)

                if (adapter.listMode.isAddTogetherMode && isCopyrightVideo(fetcherPosition)) {
                    showAddPopup()
                } else if (isUploadingItem(position)) {
                    showUploadNotYetToast()
                } else {
                    // A toggle updates, in order, the fetcher's check state, the row, the header's
                    // check count and the published check count.
                    currentItemFetcher?.toggleChecked(fetcherPosition)
                    adapter.notifyItemChanged(position)
                    adapter.setHeaderCheckCount(position)
                    updateCheckCount()
                }
            }
            else -> {
                // 노멀모드: 탭 이벤트 전송 후 뷰어 실행
                NdsTracker.event(adapter.screenName, getNdsCategory(), if (isUploadingItem(position)) NdsEvent.TAP_UPLOADING else NdsEvent.TAP)

                // Normal-mode taps open the viewer on the current fetcher, so a fetcher must be
                // set by this point.
                openPhotoViewer(currentItemFetcher as BaseItemFetcher<*>, position, fetcherPosition)
            }
        }
    }


    /**
     * The scroll is stopped first so that a running fling does not carry on past the jump; the
     * offset 0 puts the row at the top.
     */
    override fun moveScrollToPosition(position: Int) {
        zoomRecyclerView!!.stopScroll()

        (zoomRecyclerView!!.layoutManager as LinearLayoutManager).let {
            it.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Jumps near the top, then smooth-scrolls the rest. With a daily timeline and 4 columns,
     * maxPosition is 60, so from first visible item 200 it jumps to 60 and smooth-scrolls 60
     * items. The year timeline jumps straight to 0 with no smooth scroll.
     */
    override fun moveToTop() {
        zoomRecyclerView!!.stopScroll()
        (zoomRecyclerView!!.layoutManager as GridLayoutManager).also {
            // 라인 수 * 아이템 갯수
            val maxPosition = when {
                adapter.timeline.isMonth -> it.spanCount * 30
                adapter.timeline.isYear -> 0
                else -> it.spanCount * 15
            }

            // 최상단으로 보내기 위해서 stack 깨기
            zoomRecyclerView!!.scrollToPosition(min(it.findFirstVisibleItemPosition(), maxPosition))
            // 아주 빠른 속도로 최상단으로 보낸다
            if (!adapter.timeline.isYear) {
                zoomRecyclerView!!.smoothScrollToPosition(0)
            }
        }
    }


    override fun updateDataSet() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks are cleared and the list redrawn only when something is checked; fetch history is
     * dropped and the count is refetched, and the published check count follows.
     */
    override fun refresh() {
        currentItemFetcher?.let {
            if (!refreshLayout!!.isRefreshing) {
                showLoadingProgress(true)
            }
            if (it.checkedCount > 0) {
                it.clearCheckedItems()
                adapter.notifyDataSetChanged()
            }
            it.clearFetchHistory()
            it.forceFetchCount(activity as BaseActivity?, 0)
            updateCheckCount()
        }
    }

    /**
     * Switches to the daily timeline and the summary filter sorted by shooting date descending.
     * The scroll task is stored after that call, and onFetchComplete runs it once the header list
     * is rebuilt.
     */
    fun scrollToHeaderId(headerId: Long) {
        currentItemFetcher?.clearFetchHistory()
        changeTimelineLayout(PhotoTimeline.PHOTO_DAILY)
        updateItemFetcher(PhotoFilter.FileFilter.FILTER_SUMMARY_ALL, SortType.SHOOTING_DATE, OrderType.DESC)
        // 목록 로드 완료 후 해당 헤더 위치로 이동
        scrollToHeaderIdTask = Runnable {
            moveScrollToPosition(adapter.getListPositionAtHeaderId(headerId))
            scrollToHeaderIdTask = null
        }
    }

    /**
     * The visibility flag is always stored, but video playback changes only while an activity is
     * attached, and only a visible, resumed tab plays.
     */
    override fun setUserVisibleFromViewPager(userVisible: Boolean) {
        this.userVisible = userVisible
        if (activity != null) {
            adapter.isRunningVideo = userVisible && isResumed
            if (userVisible && isResumed) {
                adapter.resetAndPlayVideo()
            } else {
                adapter.stopPreViewVideo()
            }
        }
    }

    /**
     * A pending replacement task runs instead of a sync and is cleared afterwards, so it runs
     * once. The receiver is registered only while resumed.
     */
    override fun onResume() {
        super.onResume()
        replaceFragmentTask?.let {
            it.run()
        } ?: run {
            if (isBaseWorkDone()) {
                syncItemFetcher()
            }
        }
        replaceFragmentTask = null
        transferBroadcastReceiver?.registerTransferReceiver()
    }

    /**
     * Transfer broadcasts stop and video preview halts whenever the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        transferBroadcastReceiver?.unregisterTransferReceiver()
        adapter.isRunningVideo = false
        adapter.stopPreViewVideo()
    }

    /**
     * Stored only; the task runs on the next onResume.
     */
    override fun replaceFragment(task: Runnable) {
        this.replaceFragmentTask = task
    }

    /**
     * The fast scroller is bound to the list before the list gets its layout manager and adapter.
     * Its date bubble stays hidden until scrolling shows it, and it starts without the info type.
     */
    private fun setupRecyclerView() {
        fastScrollView!!.also { scroller ->
            scroller.recyclerView = zoomRecyclerView
            scroller.setHasItemHeader(true)
            scroller.setScrollerForFloatingActionButton(activity)
            // 처음에는 날짜 말풍선 안보이게
            scroller.hideBubble()
            scroller.scrollChangedListener = object : FastScrollerForRecyclerView.ScrollChangedListener {
                override fun onChanged(position: Int, view: TextView?) {
                    adapter.loadScrollerDate(position, view)
                }

                override fun onBubbleVisibleState(isVisible: Boolean) {
                    if (getListMode().isNormalMode) {
                        // Bubble visibility is published only in normal mode.
                        changeFastScrollVisible.value = isVisible
                    }
                }

                override fun onTouchScrollEnd() {
                    // 스크롤 종료 시 동영상 미리보기 재시작
                    adapter.resetAndPlayVideo()
                }
            }
            setFastScrollerType(false)
        }

        // 아이템 Recycler
        zoomRecyclerView!!.also {
            it.setLayoutManager(createLayoutManager())
            it.adapter = adapter
            it.addOnScrollListener(fastScrollView!!.scrollListener)
            // Glide preloads up to 12 items ahead, and the adapter serves as both the preload
            // model provider and the size provider.
            it.addOnScrollListener(RecyclerViewPreloader(Glide.with(it.context), it.adapter as MyPhotoRecyclerViewAdapter, it.adapter as MyPhotoRecyclerViewAdapter, 12))
            it.addOnItemTouchListener(dragSelectTouchListener)
            it.pinchZoomActionListener = object : PinchZoomRecyclerView.PinchZoomActionListener {
                override fun onPinch() = onPinchTimeline()

                override fun onZoom() = onZoomTimeline()
            }
        }
    }

    /**
     * Pull-to-refresh is handled by MyPhotoRefreshListener, and onModeChange enables it again or
     * turns it off by list mode.
     */
    private fun setupRefreshLayout() {
        refreshLayout!!.also {
            it.setColorSchemeResources(R.color.refresh_layout_color)
            it.isEnabled = true
            it.setOnRefreshListener(MyPhotoRefreshListener(it, this))
        }
    }

    /**
     * A pending auto-upload list load is cancelled before the view goes away.
     */
    override fun onDestroyView() {
        autoUploadListLoader?.cancelLoad()

        super.onDestroyView()
    }

    /**
     * Binds the fetcher, updates the empty view and publishes the filter. The scroller shows info
     * only for the video filter sorted by shooting date. The adapter is attached again if
     * changePhotoFilter removed it.
     */
    private fun applyItemFetcher() {
        adapter.setItemFetcher(currentItemFetcher)

        updateEmptyView(currentItemFetcher?.itemCount ?: 0)
        //필터상태에 따른 비디오 탭
        changeFileFilter.value = currentItemFetcher?.fileFilter
        when (currentItemFetcher?.fileFilter ?: null) {
            PhotoFilter.FileFilter.FILTER_VIDEO -> setFastScrollerType(currentItemFetcher?.isOrderedByShootingDate == true)
            else -> setFastScrollerType(false)
        }

        // Adapter 설정
        with(zoomRecyclerView!!) {
            if (this.adapter == null) {
                this.adapter = this@MyPhotoFragment.adapter
            }
        }
    }

    /**
     * -1 leaves the current view as it is, 0 shows the empty view, and any other count shows the
     * list.
     */
    private fun updateEmptyView(cnt: Int) {
        if (cnt != -1) {
            if (cnt == 0) showEmptyView() else showContentView()
        }
    }

    private fun setFastScrollerType(withInfo: Boolean) {
        fastScrollView!!
                .setScrollerType(if (withInfo) FastScrollerForRecyclerView.ScrollerType.DEFAULT_WITH_INFO else FastScrollerForRecyclerView.ScrollerType.DEFAULT)
    }

    /**
     * Checks are cleared on every mode change, and add-together modes force the daily timeline.
     * Pull-to-refresh works only in normal mode, and a null mode also disables it.
     */
    override fun onModeChange(listMode: ListMode?) {
        currentItemFetcher?.clearCheckedItems()
        adapter.listMode = listMode
        if (adapter.listMode.isAddTogetherMode) {
            adapter.timeline = PhotoTimeline.PHOTO_DAILY
        }
        adapter.notifyDataSetChanged()
        refreshLayout!!.isEnabled = listMode?.isNormalMode ?: false
    }


    private fun setListMode(listMode: ListMode) {
        changeListMode.value = listMode
    }

    private fun setEmptyView() {
        // The title string holds markup, so it is parsed with Html.fromHtml rather than set as
        // plain text.
        emptyText.text = Html.fromHtml(getString(R.string.photo_my_empty_title))
        emptyAddPhotoButton.setOnClickListener { _ -> startActivity(Intent(context, UploadGateActivity::class.java)) }
    }

    private fun showContentView() {
        emptyText.visibility = View.GONE
        emptyGuideText.visibility = View.GONE
        emptyAddPhotoButton.visibility = View.GONE
        zoomRecyclerView!!.visibility = View.VISIBLE
    }

    /**
     * The add-photo button's visibility is set per filter below: it is shown for photos and videos
     * and hidden for favorites.
     */
    private fun showEmptyView() {
        emptyText.visibility = View.VISIBLE
        emptyGuideText.visibility = View.VISIBLE
        zoomRecyclerView!!.visibility = View.GONE

        when (currentItemFetcher?.fileFilter ?: null) {
            PhotoFilter.FileFilter.FILTER_VIDEO -> showVideoEmptyView()
            PhotoFilter.FileFilter.FILTER_FAVORITE -> showFavoriteEmptyView()
            else -> showPhotoEmptyView()
        }
    }

    // 사진 빈 화면
    private fun showPhotoEmptyView() {
        emptyAddPhotoButton.visibility = View.VISIBLE
        emptyText.text = Html.fromHtml(getString(R.string.photo_my_empty_title))
        emptyGuideText.text = getString(R.string.photo_my_empty_desc)
    }

    // 동영상 빈 화면
    private fun showVideoEmptyView() {
        emptyAddPhotoButton.visibility = View.VISIBLE
        emptyText.setText(R.string.photo_video_empty_title)
        emptyGuideText.setText(R.string.photo_my_empty_vedio_guide)
    }

    // 즐겨찾기 빈 화면
    private fun showFavoriteEmptyView() {
        emptyAddPhotoButton.visibility = View.GONE
        emptyText.setText(R.string.photo_favorite_empty_title)
        emptyGuideText.setText(R.string.photo_my_empty_favorite_guide)
    }

    private fun updateCheckCount() {
        // -1 is published when no fetcher exists.
        changeCheckCount.value = currentItemFetcher?.checkedCount ?: -1
    }


    /**
     * The task-block check is skipped for device media fetchers. The viewer reads its start item
     * from the fetcher, so photoPosition is set before it starts.
     */
    private fun openPhotoViewer(fetcher: BaseItemFetcher<*>, /*Item position*/position: Int, /*Fetcher position*/fetcherPosition: Int) {
        activity?.let {
            if (fetcher.type != FetcherType.DEVICE_MEDIA && TaskBlockChecker.isTaskBlockedSecondary(it)) {
                TaskBlockedDialog.showTaskNotice(it, null)
            } else {
                fetcher.photoPosition = fetcherPosition
                PhotoViewerActivity.startActivity(it, fetcher)
            }
        }
    }

    /**
     * An item counts as uploading when the fetcher holds a TransferPhotoItem at that index; a
     * missing item counts as not uploading.
     */
    private fun isUploadingItem(position: Int): Boolean {
        val fetcherPosition = adapter.getFetcherPosition(position)
        return (currentItemFetcher?.getItem(fetcherPosition) as PhotoListItem?) is TransferPhotoItem
    }

    private fun isCopyrightVideo(position: Int): Boolean {
        val item = currentItemFetcher?.getItem(position) as PhotoListItem?
        return item?.let { photoListItem -> photoListItem.isVideo() && photoListItem.copyright } ?: false
    }

    private fun showAddPopup() {
        activity?.let {
            CommonPopup.showPopup(it, LayoutInflater.from(it))
        }
    }

    private fun showUploadNotYetToast() {
        ToastUtils.showToast(R.string.photo_transfer_file_upload_not_yet, Toast.LENGTH_SHORT)
    }

    fun startAutoUpload() {
        // Returns at once for this autoUploadType value, before anything is logged or checked.
        if (SettingsPreferences.getInstance(activity).autoUploadType == 901) {
            return
        }

        val useAutoUpload = SettingsPreferences.getInstance(activity).autoUpload
        val useAutoUploadOnMobile = SettingsPreferences.getInstance(activity).autoUploadOnMobile
        val isWifiConnected = NetworkUtils.isWifiConnected(activity)

        Timber.tag("UserCS").i(String.format("MyPhoto AutoUpload. startUploadTransferItem() " +
                "useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s",
                useAutoUpload,
                useAutoUploadOnMobile,
                isWifiConnected))

        // The settings above are only logged; whether the service starts depends on
        // isAutoUploadAvailable.
        if (!isAutoUploadAvailable()) {
            return
        }


        // The service is started directly with the auto-upload action, marked as user-initiated
        // and not paused.
        activity?.let {
            val intent = Intent(it, TransferService::class.java)
            intent.putExtra("com.naver.android.ndrive.PAUSE", "F")
            intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", true)
            intent.action = "com.naver.android.ndrive.START_AUTO_UPLOAD_DIRECT"

            it.startService(intent)
        }
    }

    /**
     * Both the auto-upload-with-network check and plain network availability must pass, and both
     * use the application context.
     */
    private fun isAutoUploadAvailable(): Boolean {
        val autoUploadAndNetworkAvailable = AutoUploadChecker.isAutoUploadAndNetworkAvailable(NaverNDriveApplication.getContext())
        val networkAvailable = NetworkStatus.isNetworkAvailable(NaverNDriveApplication.getContext())
        return autoUploadAndNetworkAvailable && networkAvailable
    }

    //업로드 큐리스트
    private var autoUploadListLoader: AutoUploadListLoader? = null

    // 전송 항목 상태, fetcher 위치
    private val transferStatusResultMap = HashMap<Long, Int>()
    /**
     * transferStatusResultMap keeps the latest status per transfer id, including statuses that
     * arrive before the list is ready. transferFetcherPositionMap maps each transfer id to the
     * fetcher index of its TransferPhotoItem.
     */
    private val transferFetcherPositionMap = HashMap<Long, Int>()


    /**
     * The loader is created once and reused, with the given action run on completion. Each call
     * cancels any running load before forcing a new one, so only the latest load completes. The
     * scroll position is saved first so it can be restored after the refill.
     */
    private fun loadAutoUploadList(action: Runnable) {
        // 업로드 목록 로드 시작
        showLoadingProgress(false)
        // fetcher 갱신시 리스트 정렬 상태가 바뀌지 않도록 위치 보존
        transferStatusResultMap.clear()
        setScrollPosition()
        if (autoUploadListLoader == null) {
            // 자동 업로드 대기 목록 로더
            AutoUploadListLoader(context, FetcherType.AUTO_UPLOAD_READY_LIST).also {
                it.registerListener(0, MyPhotoLoadCompleteListener(it, this, action))
            }.also {
                autoUploadListLoader = it
            }
        }
        autoUploadListLoader?.cancelLoad()
        autoUploadListLoader?.forceLoad()
    }

    /**
     * Scans fetcher indices 0 to preloadedItemCount − 1 (e.g. 3 preloaded items gives indices 0, 1
     * and 2) and records the index of each transfer item. Any status buffered for an item is
     * applied to it and counted as processed; after the header update the buffer is cleared.
     */
    fun syncTransferStatus() {
        transferFetcherPositionMap.clear()
        currentItemFetcher?.let { fetcher ->

            val count = fetcher.preloadedItemCount
            for (i in 0 until count) {
                val item = fetcher.getItem(i) as PhotoListItem?
                if (item is TransferPhotoItem) {
                    transferFetcherPositionMap[item.transferItem._id] = i
                    // While waiting load completed, temporary result exist -> apply
                    transferStatusResultMap[item.transferItem._id]?.let {
                        item.transferItem.status = it
                        adapter.transferStatusInfo.increaseProcessCount()
                    }
                }
            }
        }

        updateTransferHeaderStatus()
        transferStatusResultMap.clear()
    }

    /**
     * The header total is the number of preloaded upload items in the current fetcher.
     */
    private fun updateTransferHeaderStatus() {
        currentItemFetcher?.let {
            adapter.transferStatusInfo.totalCount = it.preloadedItemCount
            adapter.updateTransferHeaderStatus()
        }
    }

    /**
     * The item changes only when its id is mapped, the item is still a TransferPhotoItem and the
     * status differs. The status is buffered in every case, so syncTransferStatus can apply it
     * after a reload.
     */
    private fun updateTransferStatus(id: Long, status: Int) {
        transferFetcherPositionMap[id]?.let { fetcherPosition ->

            // 대기중 -> 업로드중 -> 완료/실패(성공, 사이즈초과 등)
            currentItemFetcher?.let {
                val item = it.getItem(fetcherPosition) as PhotoListItem?
                if (item != null && item is TransferPhotoItem) {
                    if (item.transferItem.status != status) {
                        item.transferItem.status = status
                        adapter.updateTransferItemStatus(fetcherPosition, status)
                    }
                }
            }
        }
        // 화면 갱신 이전 또는 전체 이미지 위치가 변경되었을때, 상태 보존
        transferStatusResultMap[id] = status
    }

    /**
     * Acts only when at least one transfer was counted and none remain: it shows the error count
     * if there were failures, then reloads the list after the delay set in preferences.
     */
    private fun onTransferDone() {
        updateTransferHeaderStatus()

        val autoReceiveInfo = transferBroadcastReceiver?.uploadAutoReceiveInfo
        if (autoReceiveInfo != null) {
            currentItemFetcher?.let {
                // 모든 전송이 끝나고 에러가 발생한 경우 에러 토스트를 호출한다.
                if (autoReceiveInfo.totalCount > 0 && autoReceiveInfo.remainCount == 0) {
                    if (autoReceiveInfo.errorCount > 0) {
                        ToastUtils.showToast(getString(R.string.photo_transfer_file_count_fail_noti, autoReceiveInfo.errorCount), Toast.LENGTH_SHORT)
                    }
                    // 모든 동기화 완료를 확인하고 목록을 다시 불러온다 (reload in delayed)
                    zoomRecyclerView?.postDelayed(MyPhotoResetRunnable(it, autoReceiveInfo, this), SettingsPreferences.getInstance(context).photoListUpdateDelay)
                }
            }
        }
    }


    /**
     * Stores the list's first visible view in the fetcher, which restoreScrollPosition later
     * reads.
     */
    override fun setScrollPosition() {
        // 현재 리스트 화면 위치를 fetcher 에 저장
        currentItemFetcher?.setFirstVisibleViewForRecyclerView(zoomRecyclerView)
    }

    /**
     * Preference key for this screen's sort; add-together modes pass null instead, so their sort
     * is not saved.
     */
    companion object {
        private const val KEY_SORT_REFERENCE = "sort_my_photo"
    }
}
