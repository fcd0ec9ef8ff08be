/*
 * Drives a photo slideshow screen. It reads the slide key, slideshow type and start position from
 * the saved state, and picks an item fetcher for that type, or none. Count, items, titles and
 * removals all go through that fetcher; the SUMMARY type with a MySummaryDailyItemFetcher uses
 * per-slide lists keyed by slideKey instead of the flat photo list. On each page change,
 * updateCurrentItem builds the viewer bundle and refreshes the LiveData flags. It then starts
 * either an album collection load, published on collectionData, or a video URL lookup, published
 * on videoData or videoDataFail. setFetcherCallback and restoreFetcherCallback swap the fetcher's
 * callback for the screen's lifetime and put the earlier one back.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.common.support.ui.video.VideoUrlHelper
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem
import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchCompleteCallback
import com.naver.android.ndrive.constants.DriveURLs
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ExifDateRangeFetcher
import com.naver.android.ndrive.data.fetcher.FlashbackSlideFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.SupportItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MySummaryDailyItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.PhotoFolderInfo
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.viewer.fragment.ViewerFragmentBundleBuilder
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.toDate
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toFormattedDateString
import com.naver.android.ndrive.utils.toList
import com.naver.android.ndrive.utils.toYearMonthString
import com.naver.android.ndrive.utils.toYearString
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * All launch arguments come from savedStateHandle, so the derived values (fetcher, title,
 * progress) survive process recreation as long as the same keys are present.
 */
class SlideshowFragmentViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * Defaults to -1 when absent. The key is used both as the fetcher key and, for date-based
     * types, as a digit string parsed with patterns such as yyyyMMdd.
     */
    val slideKey: Long = savedStateHandle["slideKey"] ?: -1L

    /**
     * A missing type becomes UNKNOWN, which falls to the else branches: no fetcher, and a title
     * taken from the saved title and subtitle.
     */
    val slideType: SlideshowActivity.SlideshowType = savedStateHandle["type"] ?: SlideshowActivity.SlideshowType.UNKNOWN

    /**
     * Also seeds initialProgress at 100 per position, so position 3 starts at 300f when no
     * progress was saved.
     */
    val fetcherPosition: Int = savedStateHandle["fetcherPosition"] ?: 0

    val repository = PhotoCommonRepository()

    private val urlHelper = VideoUrlHelper(application, null)

    /**
     * Starts as true; only the screen writes it, since nothing in this view model changes it.
     */
    val isPlaying = MutableLiveData(true)

    /**
     * These flags are rewritten by updateCurrentItem for every page shown.
     */
    val currentIsVideo = MutableLiveData(false)

    val currentIsLivePhoto = MutableLiveData(false)

    val currentIsCollection = MutableLiveData(false)

    /**
     * The private LiveData fields are read through the non-null getters below, which turn a null
     * value into false or 0.
     */
    private val _currentIsShared = MutableLiveData<Boolean>(false)
    private val _currentIsLocalFile = MutableLiveData<Boolean>(false)
    private val _currentViewWidth = MutableLiveData<Int>(0)
    private val _currentViewHeight = MutableLiveData<Int>(0)

    /**
     * Caches resolved streaming data per file index, so returning to a video emits the stored
     * value instead of calling the URL helper again. Entries are only added here, never removed.
     */
    val videoDataHistory: MutableMap<Long, VideoData> = mutableMapOf()
    /**
     * Built with no replay, so a value emitted while no collector is active is dropped.
     */
    val videoData = MutableSharedFlow<VideoData>()
    val videoDataFail = MutableSharedFlow<Unit>()

    val collectionData = MutableSharedFlow<CollectionData>()

    /**
     * Chosen once from slideType when the view model is created; every other member depends on
     * this instance and on its concrete class.
     */
    private val fetcher: BaseItemFetcher<*>? = when (slideType) {
        SlideshowActivity.SlideshowType.MOMENTS,
        SlideshowActivity.SlideshowType.SINGLE_MOMENT,
            -> SupportItemFetcher(FlashbackSlideFetcher.getInstance(slideKey.toString()), viewModelScope)

        SlideshowActivity.SlideshowType.ALBUM,
        SlideshowActivity.SlideshowType.TOUR,
            -> {
            val sortType: FileSortType = savedStateHandle["sortType"] ?: FileSortType.SHOOTING_DATE
            val orderType: SortOrderType = savedStateHandle["orderType"] ?: SortOrderType.ASC
            // The album fetcher is a shared instance per album key. If its stored sort and order
            // differ from the requested ones (compared ignoring case), they are overwritten and
            // its fetch history is cleared, so pages reload in the new order. Otherwise the
            // already loaded pages are reused.
            AlbumDetailItemFetcher.getInstance(slideKey).apply {
                if (sortType.tag.equals(sort, ignoreCase = true)
                    && orderType.tag.equals(order, ignoreCase = true)
                ) {
                    // 이미 설정 완료?
                } else {
                    // 설정 안 되어 있어서 갱신 필요
                    sort = sortType.tag
                    order = orderType.tag
                    clearFetchHistory()
                }
            }
        }

        SlideshowActivity.SlideshowType.EXIF -> {
            val sortType: FileSortType = savedStateHandle["sortType"] ?: FileSortType.SHOOTING_DATE
            val orderType: SortOrderType = savedStateHandle["orderType"] ?: SortOrderType.ASC
            // The range string puts slideKey at both ends, so the EXIF fetch covers the single
            // period named by that key.
            SupportItemFetcher(
                ExifDateRangeFetcher.getInstance(
                    "[$slideKey-$slideKey]",
                    sortType,
                    orderType,
                ),
                viewModelScope,
            )
        }

        // Returns the shared summary fetcher. Other members use the per-slide API only when it is
        // a MySummaryDailyItemFetcher.
        SlideshowActivity.SlideshowType.SUMMARY ->
            ItemFetchManager.getInstance()
                .getFetcher(ItemFetchManager.ItemType.PHOTO_SUMMARY_TYPE)

        // Reuses the fetcher of the list the viewer was opened from, looked up by resource key,
        // item type, path and share number (0 when absent).
        SlideshowActivity.SlideshowType.CURRENT_LIST -> {
            val resourceKey: String? = savedStateHandle["extraResourceKey"]
            val itemType: ItemFetchManager.ItemType? = savedStateHandle["item_type"]
            val path: String? = savedStateHandle["path"]
            val shareNo: Long = savedStateHandle["share_no"] ?: 0L
            ItemFetchManager.getInstance().getFetcher(resourceKey, itemType, path, shareNo)
        }

        SlideshowActivity.SlideshowType.PERSON -> {
            val path: String? = savedStateHandle["path"]
            ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.PERSON, path)
        }

        else -> null
    }

    /**
     * Converts a photo index to the fetcher's own position. The returns inside let exit the method
     * directly, and -1 results only when there is no fetcher.
     */
    private fun toFetcherItemPosition(photoPosition: Int): Int {
        return fetcher?.let { fetcher ->
            if (slideType == SlideshowActivity.SlideshowType.SUMMARY && fetcher is MySummaryDailyItemFetcher) {
                return fetcher.getSlideItemPosition(slideKey, photoPosition)
            } else {
                return fetcher.getFetcherItemPosition(photoPosition)
            }
        } ?: -1
    }

    /**
     * SUMMARY with the daily fetcher asks whether this slide is loaded. The daily fetcher under
     * any other type, and CURRENT_LIST, count as fetched at once. Any other case needs a fetcher
     * that has at least one fetch in history and is not running.
     */
    val isFetched: Boolean
        get() = fetcher.let {
            if (it is MySummaryDailyItemFetcher) {
                if (slideType == SlideshowActivity.SlideshowType.SUMMARY) {
                    it.isSlideFetched(slideKey)
                } else {
                    true
                }
            } else if (slideType == SlideshowActivity.SlideshowType.CURRENT_LIST) {
                true
            } else {
                it != null && it.fetchHistorySize > 0 && !it.isRunning
            }
        }

    val isPaidUser: Boolean get() = urlHelper.product.isPaidUser

    val currentIsShared: Boolean get() = _currentIsShared.value ?: false

    val currentIsLocalFile: Boolean get() = _currentIsLocalFile.value ?: false

    val currentViewWidth: Int get() = _currentViewWidth.value ?: 0

    val currentViewHeight: Int get() = _currentViewHeight.value ?: 0

    /**
     * Returns -1 without a fetcher. CURRENT_LIST counts the entries now held in photoItems, and
     * SUMMARY counts the slide's own list.
     */
    val itemCount: Int
        get() = fetcher?.let { fetcher ->
            if (slideType == SlideshowActivity.SlideshowType.SUMMARY && fetcher is MySummaryDailyItemFetcher) {
                return fetcher.getSlideCount(slideKey)
            } else if (slideType == SlideshowActivity.SlideshowType.CURRENT_LIST) {
                return fetcher.photoItems.size()
            } else {
                return fetcher.getItemCount()
            }
        } ?: -1

    /**
     * A progress saved by saveProgress wins; otherwise the start is fetcherPosition times 100.
     */
    val initialProgress: Float
        get() = savedStateHandle.get<Float>("slideProgress") ?: (fetcherPosition * 100f)

    val title: TitleData
        get() = when (slideType) {
            // Moments show a flashback title from the key and a duration text that starts six days
            // before the key (see createStartDate).
            SlideshowActivity.SlideshowType.MOMENTS,
            SlideshowActivity.SlideshowType.SINGLE_MOMENT,
                -> TitleData(
                title = DateUtil.getFlashbackTitle(
                    getApplication(),
                    slideKey.toString(),
                ),
                duration = DateUtil.getAlbumDateText(
                    createStartDate(slideKey.toString(), "yyyyMMdd"),
                    slideKey.toString(),
                ),
            )

            SlideshowActivity.SlideshowType.ALBUM -> TitleData(title = savedStateHandle["title"])

            // The saved timeline picks the parse pattern: daily keys use yyyyMMdd, monthly yyyyMM,
            // yearly yyyy. A missing or other timeline gives a null title.
            SlideshowActivity.SlideshowType.EXIF -> {
                val timeline: Timeline? = savedStateHandle["timeline"]
                when {
                    timeline == null -> TitleData(title = null)
                    timeline.isDaily -> TitleData(title = slideKey.toString().toDate("yyyyMMdd").toDateString())
                    timeline.isMonth -> TitleData(title = slideKey.toString().toDate("yyyyMM").toYearMonthString())
                    timeline.isYear -> TitleData(title = slideKey.toString().toDate("yyyy").toYearString())
                    else -> TitleData(title = null)
                }
            }

            SlideshowActivity.SlideshowType.SUMMARY ->
                TitleData(title = slideKey.toString().toDate("yyyyMMdd").toDateString())

            SlideshowActivity.SlideshowType.PERSON ->
                TitleData(title = savedStateHandle["title"])

            else -> TitleData(title = savedStateHandle["title"], duration = savedStateHandle["subtitle"])
        }

    val fetchType: ItemFetchManager.ItemType?
        get() = fetcher?.type

    /**
     * For SUMMARY the slide's own list is returned, falling back to empty; other types copy the
     * fetcher's photoItems into a list.
     */
    val photoItemList: List<ViewerModel>
        get() = if (slideType == SlideshowActivity.SlideshowType.SUMMARY && fetcher is MySummaryDailyItemFetcher) {
            fetcher.getSlideList(slideKey) ?: emptyList()
        } else {
            fetcher?.photoItems?.toList() ?: emptyList()
        }

    var currentPhotoUrl: String? = null
    private var originCallback: BaseItemFetcher.OnFetchCallback? = null

    /**
     * Maps the photo index through toFetcherItemPosition before fetching.
     */
    fun fetchWithPhotoPosition(activity: BaseActivity, photoPosition: Int) {
        fetch(toFetcherItemPosition(photoPosition))
    }

    /**
     * Skipped entirely when the type is swipeable and the fetcher is a SlideshowParent. Otherwise
     * it fetches the page holding the position, plus the previous or next page when the position
     * lies within PREFETCH_DISTANCE of a page edge. With 100 items per request, position 102
     * (remainder 2) also fetches 2, and position 198 (remainder 98, at least 97) also fetches 298.
     */
    fun fetch(position: Int) {
        if (!slideType.swipeable || fetcher !is SlideshowParent) {
            fetcher?.apply {
                fetch(position)
                val modPosition = position % itemsPerRequestCount
                if (modPosition <= PREFETCH_DISTANCE) {
                    fetch(position - itemsPerRequestCount)
                } else if (modPosition >= itemsPerRequestCount - PREFETCH_DISTANCE) {
                    fetch(position + itemsPerRequestCount)
                }
            }
        }
    }

    /**
     * Passes the count straight to the fetcher; does nothing without one.
     */
    fun forceFetchCount(count: Int) {
        fetcher?.apply {
            forceFetchCount(count)
        }
    }

    /**
     * Returns the raw item wrapped in the ViewerModel. The non-summary path checks only that the
     * index is below photoItems.size() and reads by storage order via valueAt.
     */
    fun getPhotoItem(photoPosition: Int): Any? {
        return fetcher?.let { fetcher ->
            if (slideType == SlideshowActivity.SlideshowType.SUMMARY && fetcher is MySummaryDailyItemFetcher) {
                return fetcher.getSlide(slideKey, photoPosition).item
            } else if (fetcher.photoItems.size() > photoPosition) {
                return fetcher.photoItems.valueAt(photoPosition).item
            }
            return null
        }
    }

    /**
     * Returns -1 when there is no fetcher, when the index is outside the loaded photo items, or
     * when no item is found there.
     */
    fun getFileIdx(photoPosition: Int): Long {
        return fetcher?.let { fetcher ->
            if (photoPosition in 0 until fetcher.photoItems.size()) {
                getPhotoItem(photoPosition)?.let {
                    return ViewerModel.getPk(it)
                }
            }
            return -1L
        } ?: -1L
    }

    /**
     * The existing callback is saved before the new one is set, since setting first would save the
     * new callback instead. It is saved only when non-null, so an earlier saved callback stays if
     * the fetcher currently has none. Passing null clears all callbacks.
     */
    fun setFetcherCallback(callback: BaseItemFetcher.OnFetchCallback?) {
        if (fetcher is SlideshowParent) {
            // 슬라이드쇼 전용 fetcher는 callback을 저장하지 않는다.
        } else {
            fetcher?.callback?.let {
                originCallback = it
            }
        }
        if (callback != null) {
            fetcher?.setCallback(callback)
        } else {
            fetcher?.clearCallbacks()
        }
    }

    /**
     * SlideshowParent fetchers are simply cleared. Others get the saved callback back, or are
     * cleared when none was saved.
     */
    fun restoreFetcherCallback() {
        if (fetcher is SlideshowParent) {
            fetcher.clearCallbacks()
        } else {
            if (originCallback != null && fetcher != null) {
                fetcher.setCallback(originCallback!!)
            } else {
                fetcher?.clearCallbacks()
            }
        }
    }

    /**
     * Removes the first item whose primary key matches. SUMMARY rebuilds the slide list without it
     * and assumes that list exists, CURRENT_LIST deletes the matching photoItems entry by key, and
     * other types remove by index from the fetcher's items.
     */
    fun removeItem(fileIdx: Long) {
        fetcher?.let { fetcher ->
            if (slideType == SlideshowActivity.SlideshowType.SUMMARY && fetcher is MySummaryDailyItemFetcher) {
                val currentSlide = fetcher.getSlideList(slideKey)!!
                fetcher.setSlide(slideKey, currentSlide.filter { ViewerModel.getPk(it.item) != fileIdx }.toList())
            } else if (slideType == SlideshowActivity.SlideshowType.CURRENT_LIST) {
                for (i in 0 until fetcher.photoItems.size()) {
                    val key = fetcher.photoItems.keyAt(i)
                    val value = fetcher.photoItems.valueAt(i)
                    if (ViewerModel.getPk(value.item) == fileIdx) {
                        fetcher.photoItems.remove(key)
                        break
                    }
                }
            } else {
                val items = fetcher.items
                items.find { item -> ViewerModel.getPk(item) == fileIdx }?.let { findItem ->
                    fetcher.removeItem(items.indexOf(findItem))
                }
            }
        }
    }

    /**
     * Returns a yyyyMMdd string by keeping the first eight characters of the item's date, or, for
     * PropStat, by parsing the drive date and reformatting it. Unknown item types or missing dates
     * give null.
     */
    fun getCurrentSlideDate(position: Int): String? {
        val item = getPhotoItem(position)
        return when (item) {
            is BasePhotoItem -> item.exifDate?.substring(0, 8)
            is PhotoFolderInfo -> item.photoDate?.substring(0, 8)
            is PropStat -> item.creationDate?.run {
                toFormattedDateString(DateTimeUtils.parseDriveString(this).time, "yyyyMMdd")
            }

            is CloudPhotoSearch.Info -> item.exifDate?.substring(0, 8)
            else -> null
        }
    }

    /**
     * The helper replies through a listener, so each result is emitted from a coroutine on
     * viewModelScope. A success with a null streaming URL emits nothing on either flow.
     */
    private fun requestVideoUrl(fileIdx: Long, item: Any?, bundle: Bundle) {
        val listener = object : VideoUrlHelper.OnResponseListener {
            override fun onSuccess(
                streaming: String?,
                resourceKey: String,
                playType: BaseMediaSourceBuilder.PlayType,
                fileProperty: String?,
            ) {
                viewModelScope.launch {
                    streaming?.run {
                        VideoData(fileIdx, this, resourceKey, playType).let {
                            videoDataHistory[fileIdx] = it
                            videoData.emit(it)
                        }
                    }
                }
            }

            override fun onFail(error: VideoUrlHelper.StreamingUrlError) {
                viewModelScope.launch {
                    videoDataFail.emit(Unit)
                }
            }
        }
        // Local files use the path of the bundle's photo URL; remote ones build a player item from
        // the file index and resource key in the bundle.
        if (bundle.getBoolean("is_local_file")) {
            urlHelper.requestLocalVideoUri(
                Uri.parse(bundle.getString("photo_url")).path,
                listener,
            )
        } else {
            urlHelper.requestResourceKeyAndVideoUri(
                getApplication(),
                VideoPlayerItem.Builder().setItem(getApplication(), item)
                    .setResourceNo(bundle.getLong("file_idx"))
                    .setResourceKey(bundle.getString("resource_key")).build(),
                listener,
            )
        }
    }

    /**
     * Cache hits are emitted directly; misses start a request whose success fills the cache.
     */
    private fun updateVideoData(fileIdx: Long, item: Any?, bundle: Bundle) {
        viewModelScope.launch {
            if (videoDataHistory.containsKey(fileIdx)) {
                videoData.emit(videoDataHistory[fileIdx]!!)
            } else {
                requestVideoUrl(fileIdx, item, bundle)
            }
        }
    }

    /**
     * Reads the viewer scale setting each time and publishes at most the first 10 non-null URLs of
     * the album's items.
     */
    private fun updateCollectionData(albumIdx: Long, items: List<AlbumItem>) {
        viewModelScope.launch {
            val photoViewerScaleType = SettingsPreferences.getInstance(getApplication()).photoViewerScaleType
            collectionData.emit(
                CollectionData(
                    albumIdx,
                    items.mapNotNull { getItemUrl(it, photoViewerScaleType) }.take(10),
                ),
            )
        }
    }

    /**
     * Both branches convert the album item to a PropStat before building the URL.
     */
    private fun getItemUrl(item: AlbumItem, scaleType: Int): Uri? {
        // scale type 501 uses the resized thumbnail, any other the original download
        return if (scaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_SCREEN) {
            ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(item), ThumbnailType.TYPE_RESIZE_1280)
        } else {
            DriveURLs.getDownloadUrl(ModelConverter.toPropStat(item))
        }
    }

    /**
     * Album items already loaded are published at once. Otherwise the fetcher is set to sort "E"
     * in ascending order and page 0 is fetched, with a one-time completion callback that publishes
     * the items.
     */
    private fun loadAlbumCollection(activity: BaseActivity, albumId: Long) {
        val albumFetcher = AlbumDetailItemFetcher.getInstance(albumId)
        if (albumFetcher.getItemCount() > 0) {
            updateCollectionData(albumFetcher.getAlbumId(), albumFetcher.getItems())
        } else {
            albumFetcher.sort = "E"
            albumFetcher.order = SortOrderType.ASC.tag
            albumFetcher.setOneTimeFetchCompleteCallback {
                updateCollectionData(albumFetcher.getAlbumId(), albumFetcher.getItems())
            }
            albumFetcher.fetch(0)
        }
    }

    fun saveProgress(progress: Float) {
        // This stores a Float, and initialProgress reads the same key as Float. The types must agree
        // for a saved value to be used.
        savedStateHandle["slideProgress"] = progress
    }

    /**
     * Builds the viewer bundle for the item at this position and copies its flags into the
     * LiveData fields. A null item leaves every flag false or 0, and the shared flag null, which
     * its getter reads as false.
     */
    fun updateCurrentItem(activity: BaseActivity, photoPosition: Int) {
        val photoItem = getPhotoItem(photoPosition)
        val bundle = photoItem?.run {
            ViewerFragmentBundleBuilder.build(getApplication(), this, true)
        }
        currentPhotoUrl = bundle?.getString("photo_url")
        currentIsVideo.value = bundle?.getBoolean("is_video") ?: false
        currentIsLivePhoto.value = bundle?.getBoolean("has_live_motion") ?: false
        // An album_id of -1, the default for a missing key, means the page is not a collection.
        currentIsCollection.value = ((bundle?.getLong("album_id", -1L) ?: -1L) != -1L)
        _currentIsShared.value = bundle?.getBoolean("is_shared")
        _currentIsLocalFile.value = bundle?.getBoolean("is_local_file") ?: false
        _currentViewWidth.value = bundle?.getInt("view_width") ?: 0
        _currentViewHeight.value = bundle?.getInt("view_height") ?: 0

        val albumId = bundle?.getLong("album_id", -1L) ?: -1L

        Timber.d(
            "updateCurrentItem() called with: photoPosition = $photoPosition\n" +
                "isVideo \t\t: ${bundle?.getBoolean("is_video")}\n" +
                "isLivePhoto \t: ${bundle?.getBoolean("has_live_motion")}\n" +
                "isCollection \t: ${bundle?.getLong("album_id", -1L)}",
        )

        // Album collections take precedence: a page with an album id never starts a video lookup.
        if (albumId != -1L) {
            loadAlbumCollection(activity, albumId)
        } else if (bundle != null && bundle.getBoolean("is_video")) {
            updateVideoData(getFileIdx(photoPosition), photoItem, bundle)
        }
    }

    /**
     * The duration is shown only for moment types and the default branch.
     */
    data class TitleData(val title: String?, val duration: String? = null)

    data class VideoData(
        val fileIdx: Long,
        val url: String,
        val resourceKey: String,
        val playType: BaseMediaSourceBuilder.PlayType,
    )

    data class CollectionData(
        val albumIdx: Long,
        val uriList: List<Uri>,
    )

    /**
     * Each interval keeps the same length in both units, for example 5000 ms and 5 s for SLOW.
     */
    enum class PlayInterval(val milliseconds: Long, val seconds: Int) {
        SLOW(5000, 5),
        FAST(2000, 2),
        VIDEO(6000, 6),
    }

    /**
     * Parses the key with the given pattern, steps back six days through Calendar, and formats it
     * the same way, so day 10 gives day 4 and early days roll into the previous month. It returns
     * an empty string when parsing yields null.
     */
    fun createStartDate(dateKey: String, pattern: String): String {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val date = sdf.parse(dateKey) ?: return ""

        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, -6)
        return sdf.format(calendar.time)
    }

    companion object {
        /**
         * Number of positions from a page edge within which fetch also loads the neighbouring
         * page.
         */
        const val PREFETCH_DISTANCE = 3
    }
}
