/*
 * Runs a picker that lets the user choose photos or videos and start a GIF editor from a camera, a
 * video or several images. All state lives in one UiState held by _uiState, and onAction sends
 * every UI request to a private handler. Those handlers either update that state or send one-shot
 * events through a buffered channel. The gallery, selectedItemIds and previewAbleMedia flows are
 * all derived from uiState, so changing the bucket or the selection reshapes them. Bucket counts
 * load once at construction, but the gallery emits nothing until a LoadByBucket action sets a
 * bucket.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import android.app.Application
import androidx.compose.runtime.Immutable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.loader.repository.GalleryRepository
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerConfigurations
import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerEvent
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.utils.ImageUtils.getImageSizeFromUri
import com.navercorp.smarteditor.gallerypicker.ui.validator.DefaultMediaSelectableValidationFailResult
import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaPathValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.MediaSizeFormValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.MoreSelectableValidator
import com.navercorp.smarteditor.gallerypicker.ui.validator.OnValidationFailResult
import com.navercorp.smarteditor.gallerypicker.ui.validator.SelectableValidationResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * GIF 제작기 ViewModel
 *
 * 이미지/비디오를 선택하여 GIF를 생성하기 위한 미디어 피커 기능 제공
 */
class GifPickerViewModel(
    application: Application,
    private val configs: GalleryPickerConfigurations,
    private val selectableRules: MediaSelectableRules,
    private val param: GalleryPickerResultContract.Param,
    private val onValidationFailResult: OnValidationFailResult? = null,
) : AndroidViewModel(application) {

    // Repository
    private val repository = GalleryRepository(
        application,
        "gif_picker",
        "gif_picker",
        GalleryLoaderConfigurations()
    )

    // Events
    private val eventChannel = Channel<GifPickerEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each event to only one collector, and events sent while no one is
     * collecting wait in the buffer instead of being lost.
     */
    val events: Flow<GifPickerEvent> = eventChannel.receiveAsFlow()

    // UI State
    private val _uiState = MutableStateFlow(
        UiState(
            selectedItems = SEImmutableData(listOf()),
            attachableCount = selectableRules.maxSelectableCount,
        )
    )
    /**
     * This is a read-only view of _uiState; every write in the class goes through _uiState.update.
     */
    val uiState: StateFlow<UiState> = _uiState

    // Gallery paging data
    @OptIn(ExperimentalCoroutinesApi::class)
    val gallery: Flow<PagingData<GifPickerItem>> = uiState
        .distinctUntilChangedBy { state ->
            Triple(
                state.currentBucket?.name,
                state.currentBucket?.mediaType,
                state.selectedItems.data.isNotEmpty()
            )
        }
        .map { state -> state.currentBucket }
        .flatMapLatest { bucket ->
            if (bucket == null) {
                // currentBucket starts as null, so the gallery stays empty until setCurrentBucket
                // runs.
                emptyFlow()
            } else {
                // The paging flow is wrapped in flowOf and flattened by the next flatMapLatest, so
                // a bucket change or a selection going between empty and non-empty cancels the old
                // paging stream and starts a new one. The camera entry heads every page.
                flowOf(
                    GifCameraHeaderFlow(
                        repository.load(BucketItem.toBucket(bucket))
                            .map { pagingData ->
                                pagingData.map { media -> with(MediaItem) { media.toMediaEntity() } as GifPickerItem }
                            }
                    )
                )
            }
        }
        .flatMapLatest { it }
        .cachedIn(viewModelScope)

    // Selected item IDs for UI binding
    val selectedItemIds: StateFlow<List<Long>> = uiState
        .distinctUntilChangedBy { it.selectedItems }
        .map { state ->
            state.selectedItems.data.map { it.id }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    // Previewable media
    val previewAbleMedia: Flow<PagingData<MediaItem>> = gallery
        .map { pagingData ->
            pagingData
                .filter { it is MediaItem }
                .map { it as MediaItem }
        }

    // Validators (lazy initialization)
    private val mediaSelectableValidators: List<MediaSelectableValidator> by lazy {
        // Order matters: the validation code stops at the first Fail, so the path check runs
        // first, then size and form, then the count limit, then any extra rules from configs.
        // Because the list is lazy, configs is first read on the first validation.
        listOf<MediaSelectableValidator>(
            MediaPathValidator.INSTANCE,
            MediaSizeFormValidator.INSTANCE,
            MoreSelectableValidator.INSTANCE,
        ) + (configs.additionalMediaSelectableValidationRules?.validators.orEmpty())
    }

    /**
     * bucketsState stays Loading until this launched load finishes successfully.
     */
    init {
        loadBucketCounts()
    }

    /**
     * Takes a snapshot of the selection size at call time; for example, with 3 items selected the
     * validators see currentSelectCount = 3 together with the original maxSelectableCount.
     */
    private fun buildSelectionRules(): MediaSelectableRules {
        return selectableRules.copy(
            currentSelectCount = uiState.value.selectedItems.data.size
        )
    }

    /**
     * Returns true only when no validator returns a Fail. On failure it reports the reason as a
     * side effect and returns false.
     */
    private fun validateMediaItem(item: MediaItem): Boolean {
        // 이미지 사이즈가 0 인 경우 직접 구함
        val validatedItem = if (item.isImage && (item.width <= 0 || item.height <= 0)) {
            // This is done only for images whose stored width or height is 0 or less; videos and
            // images with known sizes are validated as they are.
            val imageSize = getImageSizeFromUri(getApplication(), item.uri)
            // The copy with the measured size is used only for validation, because toggleSelection
            // adds the original item to the selection.
            item.copy(width = imageSize.x, height = imageSize.y)
        } else item

        val selectionRules = buildSelectionRules()
        // The as? cast turns every non-Fail result into null, so firstNotNullOfOrNull returns the
        // first Fail and skips the validators after it.
        val failure = mediaSelectableValidators
            .firstNotNullOfOrNull { validator ->
                validator.validate(validatedItem, selectionRules) as? SelectableValidationResult.Fail
            }

        return if (failure == null) {
            true
        } else {
            // Default failure types go to the UI as a SelectionFailed event. Any other Fail goes
            // to the optional callback; if that callback is null, the item is still rejected, just
            // without any notice.
            when (failure) {
                is DefaultMediaSelectableValidationFailResult -> {
                    sendEvent(GifPickerEvent.SelectionFailed(failure))
                }

                else -> {
                    onValidationFailResult?.onFail(failure)
                }
            }
            // A false result makes toggleSelection leave the selection unchanged.
            false
        }
    }

    /**
     * Returns true only when the item has a non-null path that appears in the already-attached
     * paths passed in param; a null path gives false.
     */
    fun isMediaAttached(item: MediaItem): Boolean {
        return item.path?.let { param.attachRequirements.attachedMediaPaths.contains(it) } ?: false
    }

    /**
     * Choosing a bucket with the same name and media type as the current one does not reload the
     * gallery, because the gallery flow filters repeats by that key.
     */
    private fun setCurrentBucket(bucket: BucketItem.Master) {
        _uiState.update { state ->
            state.copy(currentBucket = bucket)
        }
    }

    /**
     * runCatching swallows any error from loadMediaCount, so a failed count leaves bucketsState at
     * Loading.
     */
    private fun loadBucketCounts() = viewModelScope.launch {
        runCatching {
            val media = repository.loadMediaCount()
            // Builds three fixed buckets. The "all" count is the sum of the other two: for
            // example, 5 images and 2 videos give 7.
            val buckets = listOf(
                BucketItem.Master(
                    R.string.gp_text_gif_bucket_all,
                    null,
                    media.image + media.video,
                    MediaType.BOTH
                ),
                BucketItem.Master(
                    R.string.gp_text_gif_bucket_photo,
                    null,
                    media.image,
                    MediaType.IMAGE
                ),
                BucketItem.Master(
                    R.string.gp_common_videos,
                    null,
                    media.video,
                    MediaType.VIDEO
                ),
            )

            _uiState.update { state ->
                state.copy(bucketsState = UiState.BucketsState.Success(SEImmutableData(buckets)))
            }
        }
    }

    /**
     * Items are matched by id, so tapping an item that is already selected removes it, and any
     * other tap tries to add it after validation.
     */
    private fun toggleSelection(item: MediaItem) = viewModelScope.launch {
        val selectedList = uiState.value.selectedItems.data

        // If duplicate ids ever occur, filterNot removes every entry with that id at once.
        if (selectedList.any { it.id == item.id }) {
            // 선택 해제
            val newSelection = selectedList.filterNot { it.id == item.id }
            updateSelectedItems(newSelection)
        } else {
            // 선택 추가
            val isValid = validateMediaItem(item)
            if (isValid) {
                // New items are appended, so the list keeps the order of selection, and
                // startImagesGifEditor passes that same order on.
                val newSelection = selectedList + item
                updateSelectedItems(newSelection)
            }
        }
    }

    /**
     * Both flags are recomputed from the size of the list. 0 items enable only the video path, 1
     * item enables neither, and 2 or more enable only the images path.
     */
    private fun updateSelectedItems(items: List<MediaItem>) {
        _uiState.update { state ->
            state.copy(
                selectedItems = SEImmutableData(items),
                gifFromImagesEnabled = items.size >= 2,
                gifFromVideoEnabled = items.isEmpty()
            )
        }
    }

    /**
     * Drops selected items whose path is no longer valid, for example media removed while the
     * picker was open.
     */
    private fun validateSelectedItems() = viewModelScope.launch {
        val validatedSelectedItems = uiState.value.selectedItems.data.filter {
            with(MediaItem) { it.isPathValid() }
        }

        // Filtering can only remove items, so comparing sizes is enough to detect a change, and
        // the state is not rewritten when nothing was dropped.
        if (validatedSelectedItems.size != uiState.value.selectedItems.data.size) {
            updateSelectedItems(validatedSelectedItems)
        }
    }

    /**
     * Actions not listed here fall into the empty else branch and are ignored.
     */
    fun onAction(action: GifPickerAction) {
        when (action) {
            is GifPickerAction.ToggleSelection -> toggleSelection(action.media)
            is GifPickerAction.LoadByBucket -> setCurrentBucket(action.bucket)
            is GifPickerAction.Close -> sendEvent(GifPickerEvent.Close)
            is GifPickerAction.StartCameraGifEditor -> startCameraGifEditor()
            is GifPickerAction.StartVideoGifEditor -> startVideoGifEditor(action.media)
            is GifPickerAction.StartImagesGifEditor -> startImagesGifEditor()
            is GifPickerAction.ValidateSelectedItems -> validateSelectedItems()
            else -> {}
        }
    }

    /**
     * Launching here keeps callers from suspending; if the buffer is full, the send suspends
     * inside the launched coroutine.
     */
    private fun sendEvent(event: GifPickerEvent) = viewModelScope.launch {
        eventChannel.send(event)
    }

    /**
     * The camera path carries no selected media.
     */
    private fun startCameraGifEditor() {
        sendEvent(
            GifPickerEvent.StartGifEditor(
                kind = GifGenerator.FROM_CAMERA,
                selectedItems = emptyList()
            )
        )
    }

    private fun startVideoGifEditor(media: MediaItem) {
        // A video GIF can be started only while nothing is selected; otherwise the user gets a
        // toast that points them to photo selection.
        if (uiState.value.gifFromVideoEnabled) {
            sendEvent(
                GifPickerEvent.StartGifEditor(
                    kind = GifGenerator.FROM_VIDEO,
                    selectedItems = listOf(with(MediaItem) { media.toMedia() })
                )
            )
        } else {
            sendEvent(
                GifPickerEvent.Toast(R.string.gp_popup_message_select_photo)
            )
        }
    }

    //이미지 선택 완료 시
    private fun startImagesGifEditor() {
        // Converts every selected item in selection order; this method does not check
        // gifFromImagesEnabled itself.
        sendEvent(
            GifPickerEvent.StartGifEditor(
                kind = GifGenerator.FROM_IMAGES,
                selectedItems = uiState.value.selectedItems.data.map { with(MediaItem) { it.toMedia() } }
            )
        )
    }

    /**
     * UI Screen 상태값에 활용되는 ui state data class
     *
     * @property selectedItems 선택된 미디어 항목
     * @property attachableCount 선택 가능한 최대 개수
     * @property currentBucket 현재 보여지는 버킷
     * @property bucketsState 버킷 목록 상태
     * @property gifFromImagesEnabled 이미지로 GIF 제작 가능 여부
     * @property gifFromVideoEnabled 비디오로 GIF 제작 가능 여부
     */
    @Immutable
    data class UiState(
        val selectedItems: SEImmutableData<List<MediaItem>>,
        val attachableCount: Int,
        val currentBucket: BucketItem.Master? = null,
        val bucketsState: BucketsState = BucketsState.Loading,
        val gifFromImagesEnabled: Boolean = false,
        val gifFromVideoEnabled: Boolean = true,
    ) {
        /**
         * Loading lasts until loadBucketCounts succeeds, and Success then holds the three master
         * buckets.
         */
        @Immutable
        sealed interface BucketsState {
            data object Loading : BucketsState
            data class Success(val data: SEImmutableData<List<BucketItem.Master>>) : BucketsState
        }
    }
}
