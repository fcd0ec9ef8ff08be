/*
 * Holds the gallery picker's screen state in one UiState flow and derives from it the paged
 * gallery, the selected ids and the panoramic ids. User actions arrive through onAction and either
 * update that state or launch work in viewModelScope. One-off results, such as closing with media,
 * starting a feature or a failed selection, leave through a buffered channel that the screen reads
 * as events. A change of bucket or cluster reloads the repository's paging data. Selecting runs
 * the validators in order and stops at the first failure. Closing or starting a feature turns the
 * selection back into Media with the panoramic formats applied.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import android.app.Application
import android.view.View
import androidx.compose.runtime.Immutable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.android.smarteditor.commons.compose.SEStableData
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.loader.repository.GalleryRepository
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerConfigurations
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeatureUsableRules
import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerEvent
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.utils.SeparatorManager
import com.navercorp.smarteditor.gallerypicker.ui.utils.TimeSeparatorManager
import com.navercorp.smarteditor.gallerypicker.ui.utils.XmpUtil
import com.navercorp.smarteditor.gallerypicker.ui.utils.ImageUtils.getImageSizeFromUri
import com.navercorp.smarteditor.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaPathValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaSizeFormValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.MoreSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.OnValidationFailResult
import com.navercorp.smarteditor.gallerypicker.ui.validator.SelectableValidationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 갤러리 피커 ViewModel
 *
 * 버킷/클러스터 별 미디어 목록, 선택, 파노라마(VR) 포맷 판별과 피커 기능 시작을 담당한다.
 */
class GalleryPickerViewModel(
    application: Application,
    val param: GalleryPickerResultContract.Param,
    private val configs: GalleryPickerConfigurations,
    private val featureUsableRules: GalleryPickerFeatureUsableRules,
    private val selectableRules: MediaSelectableRules,
    private val onValidationFailResult: OnValidationFailResult? = null,
) : AndroidViewModel(application) {

    // Repository
    val repository = GalleryRepository(
        application,
        "gallery_picker",
        "gallery_picker",
        param.galleryLoaderConfigurations
    )

    // Events
    private val eventChannel = Channel<GalleryPickerEvent>(Channel.BUFFERED)
    /**
     * Each event reaches only one collector, and events sent while nothing collects wait in the
     * buffer.
     */
    internal val events: Flow<GalleryPickerEvent> = eventChannel.receiveAsFlow()

    // UI State
    private val _uiState = MutableStateFlow(
        UiState(
            selectedItems = SEImmutableData(listOf()),
            attachableCount = selectableRules.maxSelectableCount,
            cameraOptions = SEImmutableData(param.cameraOptions),
            gifPickerEnabled = param.gifPickerEnabled,
            imageEditorEnabled = featureUsableRules.imageEditorEnabled,
            videoEditorEnabled = featureUsableRules.videoEditorEnabled,
            groupImageEnabled = featureUsableRules.groupImageEnabled,
        )
    )
    /**
     * Exposed read-only; every change goes through _uiState.update inside this class.
     */
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Ids of videos the user marked as VR in the format dialog; they are read back when the
     * selection is closed.
     */
    val vrFormattedVideoIds: MutableSet<Long> = mutableSetOf()

    /**
     * Time separators are inserted only while the time cluster is shown.
     */
    val separatorManager: SeparatorManager?
        get() = if (uiState.value.currentCluster == Cluster.TIME) TimeSeparatorManager else null

    // Gallery paging data: reloads when the bucket or the cluster changes.
    @OptIn(ExperimentalCoroutinesApi::class)
    val gallery: Flow<PagingData<GalleryPickerItem>> = uiState
        .distinctUntilChangedBy { state -> state.currentBucket to state.currentCluster }
        .flatMapLatest { state ->
            val manager = separatorManager
            // A null current bucket is passed as null, as happens whenever a cluster is shown,
            // since choosing a cluster clears the bucket.
            repository.load(state.currentBucket?.let { BucketItem.toBucket(it) })
                .map { pagingData ->
                    val items = pagingData
                        .filter { media -> !isUnsavedCameraImage(media) }
                        .map { media -> toMediaItem(media) }
                    // The manager is read once per reload, so one load uses separators throughout
                    // or not at all.
                    if (manager != null) {
                        items.insertSeparators { before: MediaItem?, after: MediaItem? ->
                            manager.getPotentialSeparator(before, after)
                        }
                    } else {
                        // Without separators each MediaItem is only widened to GalleryPickerItem.
                        items.map { it as GalleryPickerItem }
                    }
                }
        }
        .cachedIn(viewModelScope)

    // Selected item IDs for UI binding
    val selectedItemIds: StateFlow<List<Long>> = uiState
        .distinctUntilChangedBy { it.selectedItems }
        .map { state -> state.selectedItems.data.map { it.id } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    // Panoramic media ids for item bindings
    val panoramicMediaItemIds: StateFlow<Set<Long>> = uiState
        .map { state -> state.panoramicMediaItemIds.data }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    // Previewable media
    val previewAbleMedia: Flow<PagingData<MediaItem>> = gallery
        .map { pagingData ->
            pagingData
                .filter { it is MediaItem }
                .map { it as MediaItem }
        }

    /**
     * Validators run in this order: path, size and form, the selection count, then any the host
     * adds. The first failure decides, so a missing file is reported ahead of a full selection.
     */
    private val mediaSelectableValidators: List<MediaSelectableValidator> by lazy {
        listOf<MediaSelectableValidator>(
            MediaPathValidator.INSTANCE,
            MediaSizeFormValidator.INSTANCE,
            MoreSelectableValidator.INSTANCE,
        ) + (configs.additionalMediaSelectableValidationRules?.validators.orEmpty())
    }

    /**
     * The bucket list starts loading as soon as the model exists.
     */
    init {
        loadBuckets()
    }

    /**
     * The rules carry the count selected at the moment of validation, e.g. 3 when three items are
     * already picked.
     */
    private fun buildSelectionRules(): MediaSelectableRules =
        selectableRules.copy(currentSelectCount = uiState.value.selectedItems.data.size)

    /**
     * Every item mapped from the paging data is also checked for the panorama format.
     */
    private fun toMediaItem(media: Media): MediaItem =
        with(MediaItem) { media.toMediaEntity() }.also { examineVrFormat(it) }

    /**
     * A camera shot that is not written yet is listed with no bytes; it is hidden until saved.
     */
    fun isUnsavedCameraImage(media: Media): Boolean =
        MediaType.isImage(media.mediaType) && media.size <= 0L

    /**
     * Marks equirectangular panorama images as panoramic. The XMP read touches the file, so it
     * runs off the main thread.
     */
    fun examineVrFormat(item: MediaItem) {
        // Only images are checked, and only when the caller's parameters enable VR images.
        if (!item.isImage || !param.isVRImageSupported) return
        // An id already marked panoramic skips the file read, so scrolling back over it does not
        // read it again.
        if (uiState.value.panoramicMediaItemIds.data.contains(item.id)) return
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception while reading the XMP counts as not panoramic.
            if (runCatching { XmpUtil.isEquirectangularPanoramaImage(item.path) }.getOrDefault(false)) {
                updateMediaFormat(item, Format.PANORAMIC)
            }
        }
    }

    fun updateMediaFormat(item: MediaItem, format: Format?) {
        _uiState.update { state ->
            val ids = state.panoramicMediaItemIds.data
            // PANORAMIC adds the id; any other format or null removes it, e.g. the user setting an
            // image back to normal in the format dialog.
            val newIds = if (format == Format.PANORAMIC) ids + item.id else ids - item.id
            // When the set is unchanged, the same state object is returned.
            if (newIds == ids) state else state.copy(panoramicMediaItemIds = SEStableData(newIds))
        }
    }

    /**
     * Compares the path with the paths the caller has already attached; an item without a path
     * never counts as attached.
     */
    fun isMediaAttached(item: MediaItem): Boolean =
        item.path?.let { param.attachRequirements.attachedMediaPaths.contains(it) } ?: false

    fun onItemToggled(item: MediaItem) {
        toggleSelection(item)
    }

    fun unselectAllItems() {
        updateSelectedItems(emptyList())
    }

    /**
     * The bucket and the cluster exclude each other, so choosing a bucket clears the cluster and
     * reloads the gallery.
     */
    fun updateGalleryItems(item: BucketItem, itemView: View? = null) {
        _uiState.update { state -> state.copy(currentBucket = item, currentCluster = null) }
    }

    private fun loadBuckets() = viewModelScope.launch {
        // Any failure while counting or loading buckets is swallowed, and bucketsState then keeps
        // its empty default.
        runCatching {
            val mediaType = param.galleryLoaderConfigurations.mediaType
            val count = repository.loadMediaCount()
            val masters = buildList {
                // The first master counts images plus videos (120 images and 30 videos give 150)
                // and carries the configured media type.
                add(BucketItem.Master(R.string.gp_text_gif_bucket_all, null, count.image + count.video, mediaType))
                // Separate photo and video masters appear only when both kinds are listed.
                if (mediaType == MediaType.BOTH) {
                    add(BucketItem.Master(R.string.gp_text_gif_bucket_photo, null, count.image, MediaType.IMAGE))
                    add(BucketItem.Master(R.string.gp_common_videos, null, count.video, MediaType.VIDEO))
                }
            }
            val folders = repository.loadBuckets().map { BucketItem.toFolderEntity(it) }
            // The whole bucket sheet is replaced at once; external pickers and clusters come from
            // the caller's parameters, not from the repository.
            _uiState.update { state ->
                state.copy(
                    bucketsState = UiState.BucketsState(
                        externalPickers = SEImmutableData(param.externalPickers),
                        clusters = SEImmutableData(param.clusters),
                        masters = SEImmutableData(masters),
                        folders = SEImmutableData(folders),
                    )
                )
            }
        }
    }

    /**
     * True when the item may join the selection; on false the failure has already been reported.
     */
    private fun validateMediaItem(item: MediaItem): Boolean {
        // The image size is filled in before the checks, so size checks never see a zero width or
        // height.
        val validatedItem = withImageSize(item)

        val selectionRules = buildSelectionRules()
        // Non-failing results map to null and let the next validator run; when none fails, the
        // method returns true.
        val failure = mediaSelectableValidators
            .firstNotNullOfOrNull { validator ->
                validator.validate(validatedItem, selectionRules) as? SelectableValidationResult.Fail
            } ?: return true

        // Default failures go to the screen as a SelectionFailed event; any other failure goes to
        // the host's callback and is dropped when there is none.
        when (failure) {
            is DefaultMediaSelectableValidationFailResult -> sendEvent(GalleryPickerEvent.SelectionFailed(failure))
            else -> onValidationFailResult?.onFail(failure)
        }
        return false
    }

    /**
     * The size is read from the uri only for an image with a non-positive width or height; videos
     * and images that already have a size pass through unchanged.
     */
    private fun withImageSize(item: MediaItem): MediaItem =
        if (item.isImage && (item.width <= 0 || item.height <= 0)) {
            val imageSize = getImageSizeFromUri(getApplication(), item.uri)
            item.copy(width = imageSize.x, height = imageSize.y)
        } else item

    /**
     * Matched by id: a selected item is removed without validation, while a new one is appended
     * only if it passes, so the list keeps the order of selection.
     */
    private fun toggleSelection(item: MediaItem) = viewModelScope.launch {
        val selectedList = uiState.value.selectedItems.data
        if (selectedList.any { it.id == item.id }) {
            updateSelectedItems(selectedList.filterNot { it.id == item.id })
        } else if (validateMediaItem(item)) {
            updateSelectedItems(selectedList + item)
        }
    }

    /**
     * Always sets a new wrapper, even when the list is equal to the old one.
     */
    private fun updateSelectedItems(items: List<MediaItem>) {
        _uiState.update { state -> state.copy(selectedItems = SEImmutableData(items)) }
    }

    /**
     * Drops selected items whose file path is no longer valid, e.g. files deleted while the picker
     * was in the background. The state is left alone when all items remain.
     */
    private fun validateSelectedItems() = viewModelScope.launch {
        val selected = uiState.value.selectedItems.data
        val valid = selected.filter { with(MediaItem) { it.isPathValid() } }
        if (valid.size != selected.size) {
            updateSelectedItems(valid)
        }
    }

    /**
     * Converts to Media after filling in the image size, then sets PANORAMIC on a video the user
     * marked VR or on an image whose id is in the panoramic set.
     */
    private fun toMedia(item: MediaItem): Media =
        with(MediaItem) { withImageSize(item).toMedia() }.also { media ->
            if (item.isVideo && vrFormattedVideoIds.contains(item.id)) media.format = Format.PANORAMIC
            if (item.isImage && uiState.value.panoramicMediaItemIds.data.contains(item.id)) media.format = Format.PANORAMIC
        }

    fun onAction(action: GalleryPickerAction) {
        // Choosing a cluster or a bucket clears the other one, which changes the pair that gallery
        // watches and so reloads the list. A Close with null media sends Close(null).
        when (action) {
            is GalleryPickerAction.LoadByCluster ->
                _uiState.update { it.copy(currentCluster = action.cluster, currentBucket = null) }
            is GalleryPickerAction.LoadByBucket ->
                _uiState.update { it.copy(currentBucket = action.bucket, currentCluster = null) }
            is GalleryPickerAction.ValidateSelectedItems -> validateSelectedItems()
            is GalleryPickerAction.ToggleSelection -> toggleSelection(action.media)
            is GalleryPickerAction.Close ->
                sendEvent(GalleryPickerEvent.Close(action.media?.map { toMedia(it) }))
            is GalleryPickerAction.StartGalleryPickerFeature -> startFeature(action.feature)
            is GalleryPickerAction.CloseXCamWarningBanner ->
                _uiState.update { it.copy(xCamWarningClosed = true) }
            is GalleryPickerAction.SavePanoramicMediaFormat -> updateMediaFormat(action.media, action.format)
        }
    }

    /**
     * The event carries the current selection, converted to Media in selection order.
     */
    private fun startFeature(feature: GalleryPickerFeature) {
        sendEvent(
            GalleryPickerEvent.StartGalleryPickerFeature(
                feature = feature,
                selectedItems = uiState.value.selectedItems.data.map { toMedia(it) }
            )
        )
    }

    /**
     * Sent from a coroutine, so callers on the main thread never suspend.
     */
    private fun sendEvent(event: GalleryPickerEvent) = viewModelScope.launch {
        eventChannel.send(event)
    }

    /**
     * 갤러리 피커 화면 상태
     *
     * @property selectedItems 선택된 미디어 항목 (선택 순서)
     * @property attachableCount 선택 가능한 최대 개수
     * @property currentBucket 현재 보여지는 버킷 (null 이면 전체)
     * @property currentCluster 현재 보여지는 클러스터
     * @property panoramicMediaItemIds 파노라마(VR)로 판별된 미디어 id
     */
    @Immutable
    data class UiState(
        val selectedItems: SEImmutableData<List<MediaItem>>,
        val attachableCount: Int,
        val currentBucket: BucketItem? = null,
        val currentCluster: Cluster? = null,
        val bucketsState: BucketsState = BucketsState(),
        val cameraOptions: SEImmutableData<Set<CameraOption>> = SEImmutableData(emptySet()),
        val gifPickerEnabled: Boolean = false,
        val imageEditorEnabled: Boolean = false,
        val videoEditorEnabled: Boolean = false,
        val groupImageEnabled: Boolean = false,
        val xCamWarningClosed: Boolean = false,
        val panoramicMediaItemIds: SEStableData<Set<Long>> = SEStableData(emptySet()),
    ) {
        /**
         * The lists of the bucket sheet; all are empty until loadBuckets finishes.
         */
        @Immutable
        data class BucketsState(
            val externalPickers: SEImmutableData<Set<ExternalPicker>> = SEImmutableData(emptySet()),
            val clusters: SEImmutableData<Set<Cluster>> = SEImmutableData(emptySet()),
            val masters: SEImmutableData<List<BucketItem.Master>> = SEImmutableData(emptyList()),
            val folders: SEImmutableData<List<BucketItem.Folder>> = SEImmutableData(emptyList()),
        )
    }
}
