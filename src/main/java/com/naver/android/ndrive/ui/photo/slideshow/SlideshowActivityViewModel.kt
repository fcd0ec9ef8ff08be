package com.naver.android.ndrive.ui.photo.slideshow

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.api.getBgmInfo
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.model.bgm.BgmInfo
import com.naver.android.ndrive.model.bgm.PlayUrl
import com.naver.android.ndrive.model.bgm.Playtime
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity.SlideshowType
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowFragmentViewModel.PlayInterval
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowFragmentViewModel.TitleData
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the whole slideshow screen, shared by the activity and its page fragments: the parent
 * slides (pages) the pager swipes through, the background music, the menu and popup visibility,
 * the play interval and the colors behind each photo. The activity's intent extras arrive through
 * the saved state handle.
 */
class SlideshowActivityViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        /**
         * The menu hides itself this long after it was last shown or touched.
         */
        private const val MENU_HIDE_DELAY_MILLIS = 3000L

        /**
         * Service type sent with every music playtime report.
         */
        private const val BGM_SVC_TYPE = "ndrive"

        private const val MAX_SUGGEST_COUNT = 10
    }

    private val repository = PhotoCommonRepository()

    val type: SlideshowType? = savedStateHandle["type"]

    private val slideKey: Long = savedStateHandle["slideKey"] ?: -1L

    /**
     * The list whose groups are the pager's pages: flashbacks for moments, the timeline's date
     * groups for the photo list and the summary. Null for a single page.
     */
    val fetcher: SlideshowParent? = when (type) {
        SlideshowType.MOMENTS -> ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.MOMENT_FLASH_BACK)
        SlideshowType.SUMMARY -> ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.PHOTO_SUMMARY_TYPE)
        SlideshowType.EXIF -> {
            val sortType: FileSortType? = savedStateHandle["sortType"]
            ItemFetchManager.getInstance().getFetcher(
                if (sortType == null || sortType == FileSortType.SHOOTING_DATE) ItemFetchManager.ItemType.PHOTO_ALL_TYPE_SHOOTING_DATE
                else ItemFetchManager.ItemType.PHOTO_ALL_TYPE_ULOAD_DATE
            )
        }
        else -> null
    } as? SlideshowParent

    /**
     * Tells the activity to refresh the pager once the parent list has loaded more groups.
     */
    val notifyPageCountChanged = MutableLiveData<Unit>()

    private val parentCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(newCount: Int) {
            notifyPageCountChanged.postValue(Unit)
        }

        override fun onFetchComplete() {
            notifyPageCountChanged.postValue(Unit)
        }

        override fun onFetchError(errorCode: Int, errorMessage: String?) {
            Timber.w("slideshow parent fetch error. code : %s, message : %s", errorCode, errorMessage)
        }

        override fun onFetchAllComplete() {
            notifyPageCountChanged.postValue(Unit)
        }
    }

    init {
        (fetcher as? BaseItemFetcher<*>)?.addCallback(parentCallback)
    }

    override fun onCleared() {
        (fetcher as? BaseItemFetcher<*>)?.removeCallback(parentCallback)
        suggestCallbackRemovals.forEach { it() }
        suggestCallbackRemovals.clear()
        super.onCleared()
    }

    // region pages

    /**
     * Key (album id, date key or header id) of the page the pager shows.
     */
    val currentPageKey = MutableLiveData<Long>()

    /**
     * Date of the slide on screen, as the page fragment formats it; seasonal music follows it.
     */
    val currentSlideDate = MutableLiveData<String>()

    /**
     * Page the slideshow moves to; one past the last page means the slideshow has ended.
     */
    val memoriesPagePosition = MutableLiveData<Int?>()

    var reachedLastPage = false

    private val parentViewPagerScrolling = MutableLiveData(false)

    /**
     * Set by the activity while the user drags the pager, so the page fragments pause meanwhile.
     */
    var viewPagerScroll: Boolean
        get() = parentViewPagerScrolling.value == true
        set(value) {
            if (parentViewPagerScrolling.value != value) {
                parentViewPagerScrolling.value = value
            }
        }

    fun isParentViewPagerScrolling(): LiveData<Boolean> = parentViewPagerScrolling

    fun getSlideKey(position: Int, timeline: Timeline?): Long? = fetcher?.getParentKey(position, timeline)

    /**
     * Page of the given key, 0 when the parent list doesn't hold it (yet).
     */
    fun getPositionOf(key: Long, timeline: Timeline?): Int {
        return fetcher?.getParentSlideIndex(key, timeline)?.coerceAtLeast(0) ?: 0
    }

    fun setMemoriesPagePosition(position: Int) {
        memoriesPagePosition.value = position
    }

    fun goToNextParentSlide() {
        memoriesPagePosition.value = (memoriesPagePosition.value ?: 0) + 1
    }

    fun goToPreviousParentSlide() {
        val position = memoriesPagePosition.value ?: 0
        if (position > 0) {
            memoriesPagePosition.value = position - 1
        }
    }

    /**
     * Set by the last page to play the slideshow again from the page on screen.
     */
    val restart = MutableLiveData<Unit>()

    // endregion

    // region menu, popup, title, interval, colors

    val showMenuView = MutableLiveData(false)

    private val menuShown = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Emits once the menu has been left alone for MENU_HIDE_DELAY_MILLIS after it was shown.
     */
    @OptIn(FlowPreview::class)
    val menuHideDelayRestFlow: Flow<Unit> = menuShown.debounce(MENU_HIDE_DELAY_MILLIS)

    fun setShowMenuView(show: Boolean) {
        if (showMenuView.value != show) {
            showMenuView.value = show
        }
        if (show) {
            menuShown.tryEmit(Unit)
        }
    }

    private val popupShowing = MutableStateFlow(false)

    /**
     * True while a popup (a tooltip or a sheet) dims the slideshow.
     */
    val showPopup: StateFlow<Boolean> = popupShowing

    fun showPopup(show: Boolean) {
        popupShowing.value = show
    }

    /**
     * Pause (false) and resume (true) of the slides, which the music follows.
     */
    val slideshowPlayPause = MutableLiveData<Boolean>()

    /**
     * Emits the key of a page whose title is to be shown again.
     */
    val showTitle = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    var lastTitle: TitleData? = null
        private set

    fun setLastTitle(title: TitleData) {
        lastTitle = title
    }

    var lastBgColor: Int? = null
        private set

    fun setLastBgColor(color: Int) {
        lastBgColor = color
    }

    /**
     * Milliseconds each photo stays on screen.
     */
    val interval = MutableLiveData(PlayInterval.SLOW.milliseconds)

    fun setInterval(milliseconds: Long) {
        interval.value = milliseconds
    }

    /**
     * Main color of each photo by file index, filled as the colors arrive.
     */
    val colorMap = MutableLiveData<MutableMap<Long, Int>>(mutableMapOf())

    private val requestedColors = mutableSetOf<Long>()

    fun getPhotoItemColor(fileIdx: Long): Int {
        return colorMap.value?.get(fileIdx) ?: Color.parseColor("#222222")
    }

    /**
     * Asks the server once per file for its main color; a file index below 0 is no file.
     */
    fun requestFileColor(fileIdx: Long) {
        if (fileIdx < 0 || colorMap.value?.containsKey(fileIdx) == true || !requestedColors.add(fileIdx)) {
            return
        }
        viewModelScope.launch {
            when (val result = repository.getColor(fileIdx)) {
                is ResultWrapper.Success -> {
                    val color = result.result?.resultValue?.color ?: return@launch
                    try {
                        val parsed = Color.parseColor(if (color.startsWith("#")) color else "#$color")
                        colorMap.value = (colorMap.value ?: mutableMapOf()).apply { put(fileIdx, parsed) }
                    } catch (e: IllegalArgumentException) {
                        Timber.w("unknown color %s of %s", color, fileIdx)
                    }
                }
                else -> requestedColors.remove(fileIdx)
            }
        }
    }

    // endregion

    // region background music

    var playWhenReady = true
    var currentWindowIndex = 0
    var currentPosition = 0L

    /**
     * playWhenReady kept while another player activity (a video) is in front; restored once.
     */
    var playWhenReadyBeforeExoPlayerActivity: Boolean? = null

    fun setPlayWhenReadyBeforeExoPlayerActivity() {
        playWhenReadyBeforeExoPlayerActivity = playWhenReady
    }

    var bgmStoppedByUser = false

    var bgmInfoList: List<BgmInfo>? = null
        private set

    /**
     * Index in bgmInfoList and the track to play.
     */
    val currentBgmInfo = MutableLiveData<Pair<Int, BgmInfo>?>()

    val bgmVisibility = MutableLiveData<Boolean>()

    val playUrl = MutableLiveData<PlayUrl>()

    val startTimeReported = MutableLiveData(false)

    val intervalTimeReported = MutableLiveData(false)

    /**
     * Loads the music for the given slide date (the default music without one). A reloaded list
     * continues after the track that played last when it still holds it.
     */
    fun requestMusicList(date: String? = null) {
        viewModelScope.launch {
            val list = try {
                getBgmInfo(date, repository).resultValue.orEmpty()
            } catch (e: Exception) {
                Timber.w(e, "music list failed")
                emptyList()
            }
            bgmInfoList = list
            bgmVisibility.value = list.isNotEmpty()
            if (list.isEmpty()) {
                return@launch
            }
            val lastIndex = currentBgmInfo.value?.second?.let { last -> list.indexOfFirst { it.id == last.id } } ?: -1
            val index = if (lastIndex >= 0) (lastIndex + 1) % list.size else 0
            currentBgmInfo.value = Pair(index, list[index])
        }
    }

    fun setNextBgmInfo() {
        val list = bgmInfoList
        if (list.isNullOrEmpty()) {
            return
        }
        val index = ((currentBgmInfo.value?.first ?: -1) + 1) % list.size
        currentBgmInfo.value = Pair(index, list[index])
    }

    fun requestPlayUrl(info: BgmInfo) {
        viewModelScope.launch {
            when (val result = repository.getBgmPlayUrl(info.provider, info.id)) {
                is ResultWrapper.Success -> result.result?.resultValue?.let { url ->
                    url.provider = info.provider
                    startTimeReported.value = false
                    intervalTimeReported.value = false
                    playUrl.value = url
                }
                else -> Timber.w("play url failed for %s", info.id)
            }
        }
    }

    fun reportBgmStartTime() {
        playUrl.value?.let {
            startTimeReported.value = true
            sendPlaytime(0, it)
        }
    }

    fun reportBgmEndTime() {
        playUrl.value?.let { sendPlaytime(it.duration.toInt(), it) }
    }

    /**
     * A report that reaches the track's playtime interval also counts as its interval report.
     */
    fun reportBgmPlaytime(seconds: Int, url: PlayUrl) {
        if (url.playtimeInterval > 0 && seconds * 1000L >= url.playtimeInterval) {
            intervalTimeReported.value = true
        }
        sendPlaytime(seconds, url)
    }

    private fun sendPlaytime(seconds: Int, url: PlayUrl) {
        viewModelScope.launch {
            repository.reportBgmPlaytime(Playtime(seconds, url.provider ?: "", url.id, BGM_SVC_TYPE, url.playtimeParam))
        }
    }

    // endregion

    // region suggestions at the end

    val suggestFlashbacks = MutableLiveData<List<Flashback>>()

    val suggestEventAlbums = MutableLiveData<List<Album>>()

    private val suggestCallbackRemovals = mutableListOf<() -> Unit>()

    /**
     * Picks what the last page suggests next: other flashbacks and trips from the moment lists,
     * leaving out the page that just played. A list not loaded yet is fetched and picked once
     * it arrives.
     */
    fun prefetchSuggestions(activity: BaseActivity) {
        val currentKey = currentPageKey.value ?: slideKey
        suggestFrom(ItemFetchManager.ItemType.MOMENT_FLASH_BACK) { items ->
            suggestFlashbacks.value = items.filterIsInstance<Flashback>()
                .filter { it.dateKey?.toLongOrNull() != currentKey }
                .take(MAX_SUGGEST_COUNT)
        }
        suggestFrom(ItemFetchManager.ItemType.MOMENT_TRAVEL) { items ->
            suggestEventAlbums.value = items.filterIsInstance<Album>()
                .filter { it.albumId != currentKey }
                .take(MAX_SUGGEST_COUNT)
        }
    }

    private fun suggestFrom(itemType: ItemFetchManager.ItemType, onItems: (List<Any?>) -> Unit) {
        val fetcher = ItemFetchManager.getInstance().getFetcher(itemType) ?: return
        if (fetcher.itemCount > 0) {
            onItems(fetcher.items)
            return
        }
        val callback = object : BaseItemFetcher.OnFetchCallback {
            override fun onCountChange(newCount: Int) {}

            override fun onFetchComplete() {
                fetcher.removeCallback(this)
                onItems(fetcher.items)
            }

            override fun onFetchError(errorCode: Int, errorMessage: String?) {
                fetcher.removeCallback(this)
            }

            override fun onFetchAllComplete() {}
        }
        suggestCallbackRemovals.add { fetcher.removeCallback(callback) }
        fetcher.addCallback(callback)
        fetcher.fetch(0)
    }

    // endregion
}
