/*
 * Holds the video editor's working state: the composition, which segment and transition are
 * selected, the bottom-menu level, and text and cover info, all published to the UI as LiveData
 * and one-shot events. Loading starts in initDataModelByPathList or initDataModelByUriList.
 * Sources are validated concurrently on IO coroutines, then setupDataModelFromItems builds the
 * composition and sends any items that need transcoding to TranscodingJob on uiScope. Edits go
 * through segmentModifyManager transactions (beginTransaction, then operations, then commit), and
 * most user edits then record a HistoryHelper entry. The listener registered in initHistoryHelper
 * rebuilds both tracks from a history item. Nearly every member reads the lateinit dataModel, so
 * it must be set before they are used.
 */
package com.navercorp.android.videoeditor

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.common.VideoEditorToast
import com.navercorp.android.videoeditor.history.HistoryDataListener
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.history.HistoryItem
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.EMPTY_TRANSITION
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.SegmentLiveData
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.TextTrack
import com.navercorp.android.videoeditor.model.Transition
import com.navercorp.android.videoeditor.model.VideoItem
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.VideoTrack
import com.navercorp.android.videoeditor.model.helper.DataModelFactory
import com.navercorp.android.videoeditor.model.helper.SegmentModifyManager
import com.navercorp.android.videoeditor.model.helper.SegmentType
import com.navercorp.android.videoeditor.model.helper.TextHandleData
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.model.type.ResolutionType
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.timeline.TimelineControlType
import com.navercorp.android.videoeditor.utils.LiveData2
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.ObservableLiveData
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.zipMediatorLiveData
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.io.File
import java.net.URLConnection
import java.util.Random

/**
 * Bottom-menu navigation is a two-level stack kept only as the current BottomMenu value:
 * navigateBackBottomMenu maps each sub-menu to its parent, and the UI follows through the add,
 * remove, cancel and confirm events.
 */
class VideoEditorViewModel : ViewModel() {
    var timelineTestMode = false

    var isEncoding: Boolean = false
    /**
     * Reads through dataModel, so it throws UninitializedPropertyAccessException if read before a
     * composition has been set.
     */
    val outputSize: ResolutionType
        get() = dataModel.outputSize
    val ratio: RatioType
        get() = dataModel.ratio

    /**
     * Set by the initDataModel methods, initDataModelForTest and restoreState; the history
     * listener mutates it in place rather than replacing it. isDataModelInitialized guards callers
     * that can run earlier.
     */
    lateinit var dataModel: Composition

    /**
     * Supplies the reference screen size for adjustTextPositionOnRatio; while it is null, a ratio
     * change only triggers refreshTextLayerPosition.
     */
    var originTextSegment: TextSegment? = null

    /**
     * Parent of every coroutine in uiScope, including the IO validation tasks and transcoding;
     * onCleared cancels it, which cancels all of them.
     */
    private val viewModelJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    /**
     * Receives this ViewModel so transactions can read and update the tracks and the selection
     * held here.
     */
    val segmentModifyManager = SegmentModifyManager(this)
    /**
     * EMPTY_SEGMENT is the "nothing selected" sentinel; the has* checks compare against it by
     * identity.
     */
    private val _selectedSegment = SegmentLiveData(EMPTY_SEGMENT)
    val selectedSegment: LiveData2<Segment> = _selectedSegment

    /**
     * EMPTY_TRANSITION plays the same sentinel role for transitions; resetSelectedTransition only
     * emits when the value differs from it.
     */
    private val _selectedTransition = MutableLiveData2<Transition>(EMPTY_TRANSITION)
    val selectedTransition: LiveData2<Transition> = _selectedTransition

    /**
     * Playhead position, in the same unit as segment playbackStartTime and timeRange durations;
     * saveState stores it and restoreState reads it back.
     */
    val currentFrame = MutableLiveData2(0L)
    /**
     * Current bottom-menu level; NONE means no menu is open. addBottomMenu always overwrites it,
     * and navigateBackBottomMenu moves it one level up.
     */
    private val _selectedBottomMenu = MutableLiveData2(BottomMenu.NONE)
    val selectedBottomMenu: LiveData2<BottomMenu> = _selectedBottomMenu

    val isSettingVisible = MutableLiveData2(false)
    val isTextEditorVisible = MutableLiveData2(false)
    val isTextEditColorVisible = MutableLiveData2(false)

    // Player에서 사용되는 이미지
    var currentPlayerImage: Bitmap? = null

    // Player 기준 현재이미지 위치
    var currentPlayerImagePosition = IntArray(2)

    /**
     * Text segment that covers currentFrame, or null when none does; maintained by
     * updateCurrentText.
     */
    val currentTextSegment = MutableLiveData<TextSegment>()

    /**
     * Both getters read the live track list on every access, so they reflect edits immediately and
     * throw before dataModel is set.
     */
    val textSegmentList get() = dataModel.textTrack.segmentList
    val videoSegmentList get() = dataModel.videoTrack.segmentList
    /**
     * One-shot event; the Boolean is true for a title cover and false for an ending cover.
     */
    private val _addCover = SingleLiveEvent<Boolean>()
    val addCover: LiveData<Boolean> = _addCover
    /**
     * Cover info shared with the cover menus; updateCoverSegments copies from the first and last
     * cover segments, and createCoverSegment sets its default style.
     */
    val titleCover = ObservableLiveData(CoverInfo("title_cover"))
    val endingCover = ObservableLiveData(CoverInfo("ending_cover"))

    /**
     * Set only when canChangeBottomMenu allows the change, whereas _selectedBottomMenu is updated
     * on every addBottomMenu call.
     */
    private val _addBottomMenu = MutableLiveData<BottomMenu>()
    val addBottomMenu: LiveData<BottomMenu> = _addBottomMenu
    /**
     * Fired once per menu level that is closed, so closing two levels fires it twice.
     */
    private val _removeBottomMenu = SingleLiveEvent<Unit?>()
    val removeCurrentBottomMenu: LiveData<Unit?> = _removeBottomMenu
    private val _cancelBottomMenu = SingleLiveEvent<Unit?>()
    val cancelBottomMenu: LiveData<Unit?> = _cancelBottomMenu
    private val _confirmBottomMenu = SingleLiveEvent<Unit?>()
    val confirmBottomMenu: LiveData<Unit?> = _confirmBottomMenu

    val textClipSlideMode = MutableLiveData2(false)

    private val _loadingDialog = MutableLiveData<Boolean>()
    val loadingDialog: LiveData<Boolean> = _loadingDialog

    private val _addCoverClip = SingleLiveEvent<Pair<String, String>>()
    val addCoverClip: LiveData<Pair<String, String>> = _addCoverClip

    val launchGalleryPicker = SingleLiveEvent<Int>()

    val defaultTransition: Transition =
        Transition(TransitionType.NONE, TransitionDurationType.DURATION_0_0)

    /**
     * Sum of all video segment durations, 0 for an empty track; e.g. durations 3000 and 2000 give
     * 5000.
     */
    val totalFrame: Long
        get() = videoSegmentList.asSequence().map { it.timeRange.duration }.sum()

    private val _videoTrackLiveData = MutableLiveData<VideoTrack>()
    val videoTrackLiveData: LiveData<VideoTrack> = _videoTrackLiveData

    private val _textTrackLiveData = MutableLiveData<TextTrack>()
    val textTrackLiveData: LiveData<TextTrack> = _textTrackLiveData

    /**
     * Trigger sources for dataModelLiveData: Unit means "republish this track" and null means
     * "leave it".
     */
    private val videoDataSource = MutableLiveData<Unit?>()
    private val textDataSource = MutableLiveData<Unit?>()

    /**
     * The combining lambda receives each source with its current value; only a source holding
     * non-null makes its track LiveData re-emit the current track from dataModel.
     */
    val dataModelLiveData = zipMediatorLiveData(videoDataSource, textDataSource) { dataSources ->
        dataSources.forEach { entry ->
            when {
                entry.key == videoDataSource && entry.value != null -> {
                    _videoTrackLiveData.value = dataModel.videoTrack
                }

                entry.key == textDataSource && entry.value != null -> {
                    _textTrackLiveData.value = dataModel.textTrack
                }
            }
        }
    }

    val ratioChanged = SingleLiveEvent<Unit>()
    val textBitmapRequested = SingleLiveEvent<Unit>()
    val coverBitmapRequest = SingleLiveEvent<Unit>()
    val refreshTextLayerPosition = SingleLiveEvent<Unit>()

    var textHandleData = TextHandleData()
    var lastClickedControl = TimelineControlType.NONE

    private val _toastLiveData = SingleLiveEvent<VideoEditorToast.ToastState>()
    val toastEvent: LiveData<VideoEditorToast.ToastState> = _toastLiveData

    /**
     * type is used as the insertion index. The MIME type is chosen only from isVideoType, and if
     * createSegment returns null nothing is added. Without history the segment is simply inserted,
     * with the ratio set when the index is 0. With history the insert and the selection commit
     * together, followed by one history entry.
     */
    internal fun addMediaSegment(path: String, type: Int, isVideoType: Boolean, useHistory: Boolean = false) {
        val mimeType = if (isVideoType) "video/mp4" else "image/gif"
        val segment = DataModelFactory.createSegment(path, mimeType, 0L) ?: return
        initConfigurationIfNeeded(segment, type)
        if (!useHistory) {
            addSegmentAndSetRatio(segment, type)
            return
        }
        segmentModifyManager.beginTransaction()
            .addVideoSegment(segment, type)
            .updateSelectedSegment(segment)
            .commit()
        HistoryHelper.getInstance().addHistory()
    }

    private fun emitCancelBottomMenu() {
        _cancelBottomMenu.call()
    }

    private fun isSelectedBottomMenu(menu: BottomMenu) = (menu == _selectedBottomMenu.value)

    /**
     * Inserting at index 0 takes the ratio from the new segment even when the track already has
     * segments; any other index keeps the current ratio.
     */
    internal fun addSegmentAndSetRatio(segment: VideoSegment, index: Int = videoSegmentList.size) {
        if (index == 0) {
            setRatio(DataModelFactory.getRatioType(segment))
        }
        segmentModifyManager.beginTransaction()
            .addVideoSegment(segment, index)
            .commit()
    }

    private fun logSelectionState() {
        val segment = selectedSegment.value
        val bottomMenu = selectedBottomMenu.value
        val transition = selectedTransition.value

        Timber.i(
            "selectedSegment: $segment, " +
                "bottomMenu: $bottomMenu, " +
                "transition: $transition"
        )
    }

    /**
     * Returns -1 when no video segment has the id.
     */
    private fun findIndexFromId(id: Long): Int {
        return videoSegmentList.indexOfFirst { it.id == id }
    }

    /**
     * Matches by identity first, then falls back to the current selection if that is a
     * VideoSegment, and otherwise to EMPTY_SEGMENT. The fallback can return a segment that is not
     * in the list.
     */
    private fun findVideoSegment(segment: Segment): VideoSegment {
        return videoSegmentList.find {
            segment === it
        } ?: _selectedSegment.value as? VideoSegment ?: EMPTY_SEGMENT
    }

    /**
     * Tries a guess from the file name first and opens a MediaMetadataRetriever only when that
     * gives null. Any exception yields null, and the retriever is released in finally only if it
     * was created.
     */
    internal fun getMimeTypeFromPath(path: String): String? {
        var retriever: MediaMetadataRetriever? = null
        return try {
            val type = URLConnection.guessContentTypeFromName(File(path).name)
            type ?: run {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                retriever = mediaMetadataRetriever
                mediaMetadataRetriever.apply {
                    setDataSource(path)
                }.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            }
        } catch (e: Exception) {
            null
        } finally {
            retriever?.release()
        }
    }

    /**
     * size is the number of sources the caller already rejected. Items needing transcoding are
     * removed here, with their original positions kept so TranscodingJob can insert them later.
     * The toast at the end is shown before any transcoding finishes: an empty input list gives the
     * error toast, 0 shows nothing, and e.g. 5 paths with 4 valid shows the invalid-video toast
     * with 1.
     */
    private fun setupDataModelFromItems(context: Context, items: List<VideoItem>, size: Int) {
        val transcodingItems = HashMap<VideoItem, Int>()
        val validItems = items.filterIndexed { index, item ->
            val needTranscoding =
                MediaFormatHelper.needTranscoding(item.path, item.mimeType)

            if (needTranscoding) {
                transcodingItems[item] = index
            }
            !needTranscoding
        }
        dataModel = DataModelFactory.createComposition(validItems)

        _videoTrackLiveData.value = dataModel.videoTrack
        _textTrackLiveData.value = dataModel.textTrack

        // When transcoding is pending, segment alignment and first selection are not done here.
        // The launched coroutine only checks afterwards whether the track is still empty, and
        // shows the error toast if so.
        if (transcodingItems.isNotEmpty()) {
            uiScope.launch {
                doTranscoding(context, transcodingItems)
                if (videoSegmentList.isEmpty()) {
                    showInvalidVideoToast(invalidVideoState)
                }
            }
        } else {
            segmentModifyManager.beginTransaction()
                .alignAllSegments()
                .commit()
            selectSegmentAtIndex()
        }
        showInvalidVideoToast(if (items.isEmpty()) invalidVideoState else size)
    }

    /**
     * Sub-menus go back to their parent menu; top-level menus and any unlisted value go to NONE.
     * Every branch therefore reaches NONE within two calls.
     */
    private fun navigateBackBottomMenu() {
        Timber.d("before ${selectedBottomMenu.value}")
        when (selectedBottomMenu.value) {
            BottomMenu.COVER_MAIN, BottomMenu.CLIP_TRANSITION, BottomMenu.CLIP_SEGMENT, BottomMenu.TEXT_MAIN -> {
                _selectedBottomMenu.value = BottomMenu.NONE
            }

            BottomMenu.COVER_TEXT, BottomMenu.COVER_STYLE, BottomMenu.COVER_BG_COLOR -> {
                _selectedBottomMenu.value = BottomMenu.COVER_MAIN
            }

            BottomMenu.CLIP_FILTER, BottomMenu.CLIP_ADJUST, BottomMenu.CLIP_TRANSFORM,
            BottomMenu.CLIP_SPEED, BottomMenu.CLIP_VOLUME -> {
                _selectedBottomMenu.value = BottomMenu.CLIP_SEGMENT
            }

            BottomMenu.TEXT_FONT, BottomMenu.TEXT_COLOR -> {
                _selectedBottomMenu.value = BottomMenu.TEXT_MAIN
            }

            else -> {
                Timber.d("else ${selectedBottomMenu.value}")
                _selectedBottomMenu.value = BottomMenu.NONE
            }
        }
        Timber.d("after ${selectedBottomMenu.value}")
    }

    /**
     * Terminates because navigateBackBottomMenu reaches NONE within two steps; e.g. from
     * COVER_TEXT it fires two remove events, passing through COVER_MAIN.
     */
    private fun removeAllBottomMenus() {
        while (selectedBottomMenu.value != BottomMenu.NONE) {
            _removeBottomMenu.call()
            navigateBackBottomMenu()
        }
    }

    /**
     * Choosing the already-open COVER_MAIN or CLIP_TRANSITION fires a remove event but keeps the
     * selection; choosing any other open menu returns false. A different top-level menu closes all
     * menus and clears the selected transition. CLIP_TRANSITION closes all menus but keeps the
     * transition. Other sub-menus are stacked on the current one.
     */
    private fun canChangeBottomMenu(menu: BottomMenu): Boolean {
        Timber.d(", prevMenu: ${_selectedBottomMenu.value}, currentMenu: $menu")
        if (isSelectedBottomMenu(menu)) {
            when (menu) {
                BottomMenu.COVER_MAIN -> removeCurrentBottomMenu(false)
                BottomMenu.CLIP_TRANSITION -> removeCurrentBottomMenu(false)
                else -> return false
            }
        } else {
            when (menu) {
                BottomMenu.COVER_MAIN, BottomMenu.NONE, BottomMenu.CLIP_SEGMENT, BottomMenu.TEXT_MAIN -> {
                    removeAllBottomMenus()
                    resetSelectedTransition()
                }

                BottomMenu.CLIP_TRANSITION -> removeAllBottomMenus()
                else -> {}
            }
        }
        return true
    }

    /**
     * A title cover counts only in first position and an ending cover only in last. With a single
     * segment both checks look at the same one. The cover bitmap is requested for any non-empty
     * list, even one without covers.
     */
    private fun updateCoverSegments(segmentList: List<VideoSegment>) {
        if (segmentList.isEmpty()) return

        val firstCover = segmentList.first() as? CoverSegment
        val lastCover = segmentList.last() as? CoverSegment
        if (firstCover != null && firstCover.isTitleCover) {
            titleCover.value.copyFromSegment(firstCover)
        }
        if (lastCover != null && !lastCover.isTitleCover) {
            endingCover.value.copyFromSegment(lastCover)
        }
        coverBitmapRequest.call()
    }

    private fun requestTextBitmapIfNeeded(segmentList: List<TextSegment>) {
        if (segmentList.isNotEmpty()) {
            textBitmapRequested.call()
        }
    }

    /**
     * Mutates the existing defaultTransition object instead of replacing it, so the instance given
     * to the history listener stays current.
     */
    private fun updateDefaultTransition(transition: Transition) {
        defaultTransition.apply {
            type = transition.type
            durationType = transition.durationType
            max = transition.max
            changedByUser = transition.changedByUser
        }
    }

    /**
     * ratio is the value captured before the history item was applied, so the text layer refresh
     * fires only when restoring changed the ratio.
     */
    private fun applyHistoryItem(transition: Transition, ratio: RatioType) {
        resetSelectedTransition()
        updateDefaultTransition(transition)
        updateCoverSegments(dataModel.videoTrack.segmentList)
        if (dataModel.textTrack.segmentList.isNotEmpty()) {
            textBitmapRequested.call()
        }
        if (ratio != dataModel.ratio) {
            refreshTextLayerPosition.call()
        }
    }

    /**
     * The job runs as an async in uiScope, not as a child of coroutineScope, but await still
     * suspends the caller until it ends. Cancelling uiScope also cancels it. The map is copied so
     * TranscodingJob works on its own mutable map.
     */
    suspend fun doTranscoding(
        context: Context,
        transcodingItems: Map<VideoItem, Int>,
        shouldHideToast: Boolean = false,
        transcodingProgress: Int = 0
    ) {
        coroutineScope {
            uiScope.async {
                TranscodingJob(
                    model = this@VideoEditorViewModel,
                    indexByItem = transcodingItems.toMutableMap(),
                    selectedIndex = transcodingProgress,
                    context = context,
                    recordHistory = shouldHideToast
                ).run()
            }.await()
        }
    }

    /**
     * Looks up by id rather than identity, so a copy with the same id is found; returns -1 if
     * absent.
     */
    fun findIndexFromList(segment: Segment): Int {
        return videoSegmentList.indexOfFirst { it.id == segment.id }
    }

    fun findSegmentFromId(id: Long): Segment {
        return videoSegmentList.find { it.id == id } ?: EMPTY_SEGMENT
    }

    fun finishTextClipSlideMode() {
        textClipSlideMode.value = false
    }

    /**
     * Identity comparison against the sentinel; hasSelectedTextSegment and hasSelectedVideoSegment
     * use equality instead.
     */
    fun hasSelectedSegment(): Boolean {
        return selectedSegment.value !== EMPTY_SEGMENT
    }

    fun hasSelectedTextSegment(): Boolean {
        val segment = selectedSegment.value
        return segment != EMPTY_SEGMENT && segment is TextSegment
    }

    fun hasSelectedTransition(): Boolean {
        return selectedTransition.value !== EMPTY_TRANSITION
    }

    /**
     * Anything selected that is not a TextSegment counts, including image and cover segments.
     */
    fun hasSelectedVideoSegment(): Boolean {
        val segment = selectedSegment.value
        return segment != EMPTY_SEGMENT && segment !is TextSegment
    }

    /**
     * An out-of-range index, e.g. 0 on an empty track, skips selection, but the history check
     * still runs.
     */
    internal fun selectSegmentAtIndex(index: Int = 0) {
        if (index in videoSegmentList.indices) {
            updateSelectedSegment(videoSegmentList[index])
        }
        HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
    }

    /**
     * Acts only while the video track is empty: the ratio comes from the segment when it goes to
     * index 0, and the output size is reset to RESOLUTION_720 in either case.
     */
    fun initConfigurationIfNeeded(segment: Segment, index: Int) {
        if (videoSegmentList.isNotEmpty()) return
        // 가장 처음에 추가되는 Segment에 의해 output resolution 및 비율 결정
        if (index == 0) {
            setRatio(DataModelFactory.getRatioType(segment))
        }
        dataModel.outputSize = ResolutionType.RESOLUTION_720
    }

    /**
     * The difference between the path count and the valid item count becomes the invalid-source
     * count. Any exception, including a validation timeout, leaves an empty composition and the
     * error toast.
     */
    fun initDataModelByPathList(context: Context, pathList: List<String>) {
        try {
            val items: List<VideoItem> = mapToValidVideoItemsByPathList(pathList)
            setupDataModelFromItems(context, items, pathList.size - items.size)
        } catch (e: Exception) {
            dataModel = DataModelFactory.createComposition(emptyList())
            showInvalidVideoToast(invalidVideoState)
        }
    }

    fun initDataModelByUriList(context: Context, uriList: List<Uri>) {
        try {
            val items: List<VideoItem> = mapToValidVideoItemsByUriList(context, uriList)
            setupDataModelFromItems(context, items, uriList.size - items.size)
        } catch (e: Exception) {
            dataModel = DataModelFactory.createComposition(emptyList())
            showInvalidVideoToast(invalidVideoState)
        }
    }

    /**
     * Builds a fixed 16:9, 720 composition with one image segment and one clip segment, disables
     * the player, and always returns 0.
     */
    fun initDataModelForTest(): Int {
        val composition = DataModelFactory.createTestComposition()
        composition.outputSize = ResolutionType.RESOLUTION_720
        composition.ratio = RatioType.RATIO_16_9
        dataModel = composition

        val videoSegment1 = ImageSegment.create { }
        val videoSegment2 = ClipSegment.create { }

        dataModel.videoTrack.addSegment(videoSegment1)
        dataModel.videoTrack.addSegment(videoSegment2)

        PlayerManager.getInstance().disablePlayer()

        updateVideoTrack()
        return 0
    }

    /**
     * DataModel을 초기화한다.
     */
    fun initDataModelWithSamples(context: Context, directory: String? = null) {
        val files = if (directory.isNullOrBlank()) {
            emptyArray()
        } else {
            val regex = Regex("\\w*.(mp4|webm|gif|png|jpg|jpeg|heic|bmp)$", RegexOption.IGNORE_CASE)
            File(directory).listFiles { file ->
                file.exists() && file.isFile && file.canRead() && regex.matches(file.name)
            }
        } ?: emptyArray()

        initDataModelByPathList(
            context, files.map { it.path }.shuffled(Random()).take(2)
        )
    }

    /**
     * The HistoryDataListener getters read the ViewModel's fields at call time, so they can be
     * registered before dataModel is set, as long as it is set before history is recorded.
     */
    fun initHistoryHelper() {
        HistoryHelper.getInstance().apply {
            init(object : HistoryDataListener {
                override fun getDataModel(): Composition = this@VideoEditorViewModel.dataModel
                override fun getDefaultTransition(): Transition = this@VideoEditorViewModel.defaultTransition
                override fun getSelectedSegmentId(): Long = this@VideoEditorViewModel.selectedSegment.value.id
            })

            addListener(object : HistoryHelper.SimpleHistoryChangedListener() {
                // Restores a history item into the existing dataModel in a single forced
                // transaction. Pending menu edits are cancelled first, and the selected id and
                // ratio are captured beforehand for later comparison.
                override fun updateDataModel(historyItem: HistoryItem) {
                    emitCancelBottomMenu()

                    val dataModel = this@VideoEditorViewModel.dataModel
                    val selectedSegmentId = this@VideoEditorViewModel.selectedSegment.value.id
                    val ratio = dataModel.ratio

                    segmentModifyManager.beginTransaction()
                        .forceUpdate()
                        .apply {
                            dataModel.outputSize = historyItem.composition.outputSize
                            dataModel.ratio = historyItem.composition.ratio

                            // Video segments are re-added before text. Copies keep their ids so
                            // the old selection can be matched by id, and transitions are restored
                            // as stored rather than realigned.
                            dataModel.videoTrack.segmentList.clear()

                            // 비디오 먼저 넣는다.
                            historyItem.composition.videoTrack.segmentList.forEach { segment ->
                                val copiedSegment = segment.copyWithSameId()
                                addVideoSegment(copiedSegment, alignTransitions = false)
                                if (segment.id == selectedSegmentId) {
                                    updateSelectedSegment(copiedSegment)
                                }
                            }

                            // 텍스트 넣는다
                            dataModel.textTrack.segmentList.clear()
                            historyItem.composition.textTrack.segmentList.forEach { textSegment ->
                                val copiedSegment = textSegment.copyWithSameId()
                                addTextSegment(copiedSegment)
                                if (textSegment.id == selectedSegmentId) {
                                    updateSelectedSegment(copiedSegment)
                                }
                            }

                            // If no restored segment matched the old selected id, the selection is
                            // explicitly set to EMPTY_SEGMENT.
                            if (!hasSelectedSegment()) {
                                updateSelectedSegment(EMPTY_SEGMENT)
                            }
                        }.commit()

                    applyHistoryItem(historyItem.defaultTransition, ratio)
                }
            })
        }
    }

    fun isDataModelInitialized(): Boolean {
        return ::dataModel.isInitialized
    }

    fun isModified(): Boolean {
        // A single recorded state counts as unmodified; any further entry marks the project as
        // edited.
        return HistoryHelper.getInstance().getHistoryCount() > 1
    }

    /**
     * 파일 관련 정보를 이용하여 유효한 [VideoItem] 리스트를 반환
     */
    @Throws(TimeoutCancellationException::class)
    fun mapToValidVideoItemsByPathList(pathList: List<String>): List<VideoItem> {
        val videoItemList = pathList.map { path ->
            uiScope.async(Dispatchers.IO) {
                val mimeType = getMimeTypeFromPath(path)
                if (path.isBlank() || mimeType.isNullOrBlank() ||
                    !MediaFormatHelper.doFileValidationCheck(path, 500L)
                ) {
                    return@async null
                }
                VideoItem(path, mimeType)
            }
        }

        return runBlocking { videoItemList.mapNotNull { it.await() } }
    }

    @Throws(TimeoutCancellationException::class)
    fun mapToValidVideoItemsByUriList(context: Context, uriList: List<Uri>): List<VideoItem> {
        val videoItemList = uriList.map { uri ->
            uiScope.async(Dispatchers.IO) {
                val path = uri.path
                val mimeType = context.contentResolver.getType(uri)
                    ?: path?.let { this@VideoEditorViewModel.getMimeTypeFromPath(it) }
                if (path.isNullOrBlank() || mimeType.isNullOrBlank()) {
                    return@async null
                }
                VideoItem(path, mimeType)
            }
        }

        return runBlocking { videoItemList.mapNotNull { it.await() } }
    }

    override fun onCleared() {
        viewModelJob.cancel()
    }

    fun refreshPlayerDataModel() {
        PlayerManager.getInstance().updatePlayerData()
    }

    /**
     * With navigateBack false the UI removes the menu view but the selected menu value stays,
     * which is how canChangeBottomMenu toggles an open menu.
     */
    fun removeCurrentBottomMenu(navigateBack: Boolean = true) {
        _removeBottomMenu.call()

        if (navigateBack) {
            navigateBackBottomMenu()
        }

        logSelectionState()
    }

    /**
     * Neither this method nor addSegment records history; the callers decide that.
     */
    fun removeSegment(segment: VideoSegment) {
        segmentModifyManager.beginTransaction()
            .removeSegment(segment)
            .commit()
    }

    /**
     * Unknown ids are ignored.
     */
    fun removeSegmentFromId(id: Long) {
        val index = findIndexFromId(id)
        if (index < 0) return
        removeSegment(videoSegmentList[index])
    }

    /**
     * The removal and the selection clear commit as one transaction, followed by a single history
     * entry.
     */
    fun removeSelectedSegment() {
        val selectedSegment = findVideoSegment(selectedSegment.value)
        if (selectedSegment == EMPTY_SEGMENT) return

        segmentModifyManager.beginTransaction()
            .removeSegment(selectedSegment)
            .updateSelectedSegment(EMPTY_SEGMENT)
            .commit()

        HistoryHelper.getInstance().addHistory()
    }

    /**
     * Emits only when something is selected, so observers see no redundant EMPTY_SEGMENT updates.
     */
    fun resetSelectedSegment() {
        if (selectedSegment.value !== EMPTY_SEGMENT) {
            updateSelectedSegment(EMPTY_SEGMENT)
        }
    }

    fun resetSelectedTransition() {
        if (selectedTransition.value !== EMPTY_TRANSITION) {
            updateSelectedTransition(EMPTY_TRANSITION)
        }
    }

    /**
     * Without a stored composition, dataModel keeps its current state, possibly uninitialized.
     * getLong returns 0 when the frame key is missing.
     */
    fun restoreState(savedState: Bundle) {
        savedState.getParcelable<Composition>("bundle_composition")?.let {
            dataModel = it
            updateCoverSegments(dataModel.videoTrack.segmentList)
            _videoTrackLiveData.value = dataModel.videoTrack
            _textTrackLiveData.value = dataModel.textTrack
            requestTextBitmapIfNeeded(dataModel.textTrack.segmentList)
        }

        currentFrame.value = savedState.getLong("bundle_current_frame")
    }

    /**
     * Requires dataModel to be initialized.
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable("bundle_composition", dataModel)
        outState.putLong("bundle_current_frame", currentFrame.value)
    }

    fun setLoadingDialog(loading: Boolean) {
        _loadingDialog.value = loading
    }

    fun setOutputSize(resolutionType: ResolutionType) {
        dataModel.outputSize = resolutionType
    }

    fun setRatio(ratioType: RatioType) {
        dataModel.ratio = ratioType

        adjustTextPositionOnRatio()
    }

    /**
     * Re-assigning the same value notifies observers again without changing state.
     */
    fun setSameCurrentText() {
        currentTextSegment.value = currentTextSegment.value
    }

    /**
     * Replaces the list contents in place; no track LiveData is notified.
     */
    fun setTextTrackList(list: List<TextSegment>) {
        dataModel.textTrack.segmentList.apply {
            clear()
            list.forEach { textSegment ->
                add(textSegment)
            }
        }
    }

    fun showToastMessage(@StringRes messageResId: Int, vararg args: Any) {
        _toastLiveData.value = VideoEditorToast.ToastState.Normal(messageResId, *args)
    }

    /**
     * Negative sentinel for showInvalidVideoToast. Counts above 0 show the invalid-video count, a
     * negative value shows the error toast, and 0 shows nothing.
     */
    private val invalidVideoState = -1

    private fun showInvalidVideoToast(invalidVideoSize: Int) {
        when {
            invalidVideoSize > 0 -> {
                _toastLiveData.value = VideoEditorToast.ToastState.Normal(
                    R.string.toast_found_invalid_video, invalidVideoSize
                )
            }

            invalidVideoSize < 0 -> {
                _toastLiveData.value =
                    VideoEditorToast.ToastState.Error(R.string.toast_exit_due_to_invalid_video)
            }
        }
    }

    fun startTextClipSlideMode() {
        textClipSlideMode.value = true
    }

    /**
     * true puts Unit in both sources so both tracks re-emit; false puts null in both so neither
     * does.
     */
    fun updateAllTrack(isNotified: Boolean = true) {
        val value = isNotified.takeIf { it }?.run { Unit }
        videoDataSource.value = value
        textDataSource.value = value
    }

    fun updateCoverClip(path: String, mimeType: String) {
        _addCoverClip.value = path to mimeType
    }

    /**
     * Uses the half-open range [start, start + duration); e.g. start 1000 and duration 2000 match
     * frames 1000 to 2999 but not 3000. The first match wins and is set only if it differs; when
     * nothing matches, null is set every time.
     */
    fun updateCurrentText(currentFrame: Long = this.currentFrame.value) {
        for (segment in dataModel.textTrack.segmentList) {
            if (segment.playbackStartTime <= currentFrame && currentFrame < segment.playbackStartTime + segment.timeRange.duration) {
                if (currentTextSegment.value != segment) {
                    currentTextSegment.value = segment
                }
                return
            }
        }

        currentTextSegment.value = null
    }

    fun updateSelectedSegment(segment: Segment) {
        _selectedSegment.value = segment
    }

    /**
     * Posts to the main thread, so it can be called from a background thread.
     */
    fun updateSelectedSegmentWithPost(segment: Segment) {
        _selectedSegment.postValue(segment)
    }

    fun updateSelectedTransition(transition: Transition) {
        _selectedTransition.value = transition
    }

    fun updateTextTrack() {
        videoDataSource.value = null
        textDataSource.value = Unit
    }

    fun updateVideoTrack() {
        videoDataSource.value = Unit
        textDataSource.value = null
    }

    /**
     * The selection is overwritten even when the change is refused, e.g. re-choosing an open
     * sub-menu.
     */
    fun addBottomMenu(menu: BottomMenu) {
        Timber.d(": $menu")
        val canAddBottomMenu = canChangeBottomMenu(menu)
        Timber.d("$menu, canAddBottomMenu: $canAddBottomMenu")
        if (canAddBottomMenu) {
            _addBottomMenu.value = menu
        }

        _selectedBottomMenu.value = menu
        logSelectionState()
    }

    fun addCover(isTitle: Boolean) {
        _addCover.value = isTitle
    }

    /**
     * 커버를 추가하고 포커스를 해제한다.
     */
    fun addCoverSegment(segment: CoverSegment) {
        // 커버를 추가하면서 선택되었던 비디오 세그먼트의 포커스를 해제해야 한다.
        confirmBottomMenu()

        val isTitle = segment.isTitleCover
        segmentModifyManager.beginTransaction()
            .addVideoSegment(segment, if (isTitle) 0 else videoSegmentList.size)
            .updateSelectedSegment(segment)
            .commit()

        HistoryHelper.getInstance().addHistory()
    }

    /**
     * Appends by default; unlike addSegmentAndSetRatio it never changes the ratio.
     */
    fun addSegment(segment: VideoSegment, index: Int = videoSegmentList.size) {
        segmentModifyManager.beginTransaction()
            .addVideoSegment(segment, index)
            .commit()
    }

    /**
     * 비율이 변경된 후 텍스트 위치 조정
     */
    fun adjustTextPositionOnRatio() {
        if (dataModel.textTrack.segmentList.isNotEmpty() && originTextSegment != null) {
            val screenWidth = originTextSegment!!.originScreenWidth
            val screenHeight = originTextSegment!!.originScreenHeight

            dataModel.textTrack.segmentList.forEach { textSegment ->
                textSegment.horizontalCenterRatio = (textSegment.textAttribute.textWidth.div(2)
                    .plus(textSegment.textAttribute.textX)) / screenWidth
                textSegment.verticalCenterRatio = (textSegment.textAttribute.textHeight.div(2)
                    .plus(textSegment.textAttribute.textY)) / screenHeight

                textSegment.textImagePath = null
            }

            ratioChanged.call()
        } else {
            refreshTextLayerPosition.call()
        }
    }

    /**
     * 사용자가 새로운 텍스트를 추가할 수 있는지를 검사한다.
     */
    fun canAddText(): Boolean {

        if (totalFrame - currentFrame.value < 500) {
            return false
        }

        textTrackLiveData.value?.let { textTrack ->
            for (textSegment in textTrack.segmentList) {
                if ((textSegment.playbackStartTime) > currentFrame.value) {
                    return (textSegment.playbackStartTime - currentFrame.value) >= 500
                }
            }
        }

        return true
    }

    fun changeSelectedStateToNone() {
        resetSelectedSegment()
        resetSelectedTransition()
    }

    /**
     * Cancels only the cover sub-menus; other menus are left open.
     */
    fun closeCoverEditBottomMenu() {
        when (selectedBottomMenu.value) {
            BottomMenu.COVER_TEXT, BottomMenu.COVER_STYLE, BottomMenu.COVER_BG_COLOR -> {
                emitCancelBottomMenu()
            }

            else -> {}
        }
    }

    /**
     * 현재 바텀 메뉴 확정 (ex. COVER BG COLOR)
     */
    fun confirmBottomMenu() {
        _confirmBottomMenu.call()
    }

    /**
     * Returns without effect when the selection is not a VideoSegment, e.g. a text segment.
     */
    fun copySelectedSegment() {
        val selectedClip = selectedSegment.value as? VideoSegment ?: return

        segmentModifyManager.beginTransaction()
            .copySegment(selectedClip)
            .commit()

        HistoryHelper.getInstance().addHistory()
    }

    /**
     * The default style is also written into the shared titleCover or endingCover info. Only title
     * covers get the default date sub-text.
     */
    fun createCoverSegment(context: Context, isTitle: Boolean): CoverSegment {
        return CoverSegment.create { this.titleCover = isTitle }
            .apply {
                if (isTitle) {
                    val defaultStyle = CoverStyleType.TITLE_COVER_A
                    titleCover.value.style = defaultStyle
                    coverType = defaultStyle
                    titleText.text = context.getString(titleCover.value.style.defaultStr)
                    dateText.text = CoverInfo.createDefaultSubText(context)
                } else {
                    val defaultStyle = CoverStyleType.ENDING_COVER_A
                    endingCover.value.style = defaultStyle
                    coverType = defaultStyle
                    titleText.text = context.getString(endingCover.value.style.defaultStr)
                }
            }
    }

    /**
     * The selection must be a VideoSegment, since the cast throws otherwise. History is recorded
     * only when the transaction actually changed the video track, so a split that changes nothing
     * leaves no entry.
     */
    fun divideSegment() {
        val transaction = segmentModifyManager.beginTransaction()
            .divideSegment(_selectedSegment.value as VideoSegment, currentFrame.value)
        val isDivided = transaction.isSegmentModified(SegmentType.VIDEO)
        transaction.commit()

        if (isDivided) {
            HistoryHelper.getInstance().addHistory()
        }
    }

}
