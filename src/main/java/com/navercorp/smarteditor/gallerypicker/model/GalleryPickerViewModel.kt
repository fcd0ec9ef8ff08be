/*
 * Holds the state of a gallery picker screen: it loads buckets and a paged media list from a
 * GalleryRepository, tracks which items are selected and in what order, and exposes all of it
 * through LiveData. Each media item the loader produces passes through a pre-select callback that
 * re-applies earlier selections and starts a background format check. Selection goes through
 * toggleItem, which first checks the file (size, dimensions, byte limits) and then assigns
 * sequential selection numbers that unselect renumbers. Every Rx subscription is added to one
 * CompositeDisposable, which is cleared together with the repository in onCleared.
 */
package com.navercorp.smarteditor.gallerypicker.model

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.ui.SEToast
import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.galleryloader.GalleryListLoader
import com.navercorp.smarteditor.gallerypicker.galleryloader.repository.GalleryRepository
import com.navercorp.smarteditor.gallerypicker.galleryloader.repository.model.PagedResult
import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import com.navercorp.smarteditor.gallerypicker.ui.utils.XmpUtil
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.File

/** 갤러리 피커 화면 ViewModel.
 *
 * @property sortRule 이미지, 동영상 목록 정렬 기준
 * @property galleryPickerConfigs 갤러리 피커 관련 설정
 * @property attachableCount 첨부 가능 갯수 (1 이면 단일 선택, 2 이상이면 복수 선택)
 * @property imageSizeWidth 첨부될 이미지 사이즈
 * @property preSelectedPaths 이전에 선택한 항목 목록
 * @property customHeaderItems 우선 노출 시킬 사용자 정의 항목
 * */
class GalleryPickerViewModel(
    application: Application,
    val galleryMediaType: GalleryMediaType,
    sortRule: String,
    private val galleryPickerConfigs: GalleryPickerConfigs,
    private val attachableCount: Int,
    private val imageSizeWidth: Int,
    private val preSelectedPaths: ArrayList<String>?,
    private val customHeaderItems: List<GalleryViewItem> = emptyList(),
) : AndroidViewModel(application) {
    val bucketList = MutableLiveData<List<GalleryBucket>>()
    val currentBucketChangedEvent = MutableLiveData<GalleryBucket>()
    val galleryItemSelectChangedEvent = MutableLiveData<GalleryViewItem>()
    /**
     * Holds the selected items in selection order; each item's selectedNum is its position plus
     * one, so removing an item from here must go through unselect to keep the numbers contiguous.
     */
    val selectedGalleryList = MutableLiveData<ArrayList<GalleryViewItem>>()

    /**
     * Paths reported through updateVRVideoItemList; isVrVideo looks up video items here.
     */
    private val vrVideoItemPaths = ArrayList<String>()

    /**
     * Each pre-selected path is added once, so a path is toggled only the first time its item
     * appears, not again when the list is reloaded.
     */
    private val appliedPreSelectedPaths = HashSet<String>()

    init {
        // Must run before the later init block calls initialize, because toggleItem and the
        // pre-select callback dereference this value with !!.
        selectedGalleryList.value = ArrayList()
    }

    val previewEvent = MutableLiveData<GalleryViewItem>()

    @StringRes
    internal var mediaCountOverMessage = R.string.gp_popup_message_media_attach_select_count_overflow

    private var compositeDisposable = CompositeDisposable()
    private val galleryRepository = GalleryRepository(getApplication(), compositeDisposable, galleryMediaType, sortRule)

    private val mediaResult = MutableLiveData<PagedResult<GalleryViewItem>>()

    /**
     * switchMap re-subscribes to the data and loading state of whichever PagedResult was posted
     * last, so each loadMediaList call replaces both streams.
     */
    val mediaPagedList = mediaResult.switchMap { it.data }
    val mediaLoadingState = mediaResult.switchMap { it.loadingState }

    var availableImageFileSize = galleryPickerConfigs.availableImageFileSize
    var availableVideoFileSize = galleryPickerConfigs.availableVideoFileSize

    /**
     * Returns true only when the file is non-empty, passes the type-specific checks and is within
     * the byte limit; a null path, an unrecognised mimeType or an oversized file all end at the
     * final return false.
     */
    private fun checkFileValidity(item: GalleryItem): Boolean {
        item.path?.let {
            val file = File(it)
            if (file.length() <= 0) {
                when (item.mimeType) {
                    "image/*" -> SEToast.show(
                        getApplication(),
                        R.string.gp_popup_message_malformed_image
                    )
                    "video/*" -> SEToast.show(
                        getApplication(),
                        R.string.gp_popup_message_malformed_video
                    )
                }
                return false
            }

            if (item.mimeType == "video/*") {
                if (item.width == 0 || item.height == 0) {
                    SEToast.show(
                        getApplication(),
                        R.string.gp_popup_message_malformed_video
                    )
                    return false
                }

                // 허용 용량 이하이면 유효
                val sizeLimit = availableVideoFileSize.takeIf { size -> file.length() > size } ?: return true
                SEToast.getBuilder(
                    getApplication(),
                    getApplication<Application>().getString(
                        R.string.gp_popup_message_video_size_overflow,
                        sizeLimit / (1024 * 1024 * 1024)
                    )
                ).setView(R.layout.gallery_custom_toast).buildAndShow(Toast.LENGTH_SHORT)
            } else if (item.mimeType == "image/*") {
                if (!ensureImageSize(item)) {
                    SEToast.show(
                        getApplication(),
                        R.string.gp_popup_message_malformed_image
                    )
                    return false
                }
                // 허용 용량 이하이면 유효
                val sizeLimit = availableImageFileSize.takeIf { size -> file.length() > size } ?: return true
                SEToast.getBuilder(
                    getApplication(),
                    getApplication<Application>().getString(
                        R.string.gp_popup_message_image_size_overflow,
                        sizeLimit / (1024 * 1024)
                    )
                ).setView(R.layout.gallery_custom_toast).buildAndShow(Toast.LENGTH_SHORT)
            }
        }

        return false
    }

    private fun checkFormatInBackground(galleryItem: GalleryViewItem) {
        // Only items whose generationFormat is 99 are checked; formatCheck overwrites it with 1 or
        // 0, so each item is checked at most once.
        if (galleryItem.generationFormat != 99) return
        val items = Observable.just(galleryItem)
            .subscribeOn(Schedulers.computation())
        // Runs on the computation scheduler because the image check reads the file's XMP data;
        // errors are dropped by IgnoreErrorConsumer, leaving the value at 99.
        compositeDisposable.add(
            items.subscribe(
                {
                    formatCheck(it)
                }, IgnoreErrorConsumer()
            )
        )
    }

    private fun formatCheck(item: GalleryItem) {
        item.generationFormat =
            if (isEquirectangularImage(item) || isVrVideo(item)) {
                1
            } else {
                0
            }
    }

    /**
     * VR support from the configs must be on as well; otherwise every item gets 0.
     */
    private fun isEquirectangularImage(item: GalleryItem) =
        item.mimeType == "image/*" && isSupportVRImage() && XmpUtil.isEquirectangularPanoramaImage(item.path)

    private fun isVrVideo(item: GalleryItem) =
        item.mimeType == "video/*" && isSupportVRImage() && vrVideoItemPaths.contains(item.path)

    /**
     * 갤러리 피커에 등록된 버킷 목록을 읽어 옴
     */
    private fun loadBucketList() {
        galleryRepository.loadBuckets(
            {
                bucketList.value = it
            },
            ErrorLogger()
        )
    }

    init {
        // Must stay after the galleryRepository and mediaResult declarations, since property
        // initializers and init blocks run in source order.
        initialize()
    }

    /**
     * 갤러리 초기 데이터 생성
     *
     */
    private fun initialize() {
        loadBucketList()
        loadMediaList()
    }

    /**
     * 지정된 버킷을 이용하여 미디어 목록을 로드함
     *
     * @param bucket 조회를 원하는 버킷
     */
    fun loadMediaList(bucket: GalleryBucket? = null) {
        // postValue is used, so the new PagedResult reaches mediaResult asynchronously on the main
        // thread.
        mediaResult.postValue(
            galleryRepository.loadMedia(
                bucket,
                GalleryListLoader.PreSelectChecker {
                    // Invoked by the loader for a loaded item: it applies pending pre-selections,
                    // copies the selection number from an already selected item with the same path
                    // onto this item object, and queues the format check.
                    preSelectedPaths?.let { paths ->
                        paths.forEach { p ->
                            if (p == it.path && appliedPreSelectedPaths.add(p)) {
                                toggleItem(it)
                            }
                        }
                    }
                    selectedGalleryList.value?.forEach { galleryItem ->
                        if (galleryItem.path == it.path) {
                            it.selectedNum.set(galleryItem.selectedNum.get())
                        }
                    }
                    checkFormatInBackground(it)
                },
                customHeaderItems,
            ),
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()

        galleryRepository.clear()
    }

    /**
     * 갤러리 항목 선택 (toggle) 처리
     */
    fun toggleItem(item: GalleryViewItem) {
        // An item counts as selected when selectedNum is above zero; unselect sets it to -1.
        if (item.selectedNum.get()!! > 0) {
            unselect(item)
        } else {
            if (!checkFileValidity(item)) return
            // In single-select mode the previous selection is cleared first (over a copy, since
            // unselect removes from the list), so the size check below always passes.
            if (attachableCount == 1) {
                selectedGalleryList.value!!.toList().forEach {
                    unselect(it)
                }
            }

            if (selectedGalleryList.value!!.size < attachableCount) {
                // The new item gets the next number, e.g. with two selected it becomes 3;
                // isShowNum is false in single-select mode.
                item.selectedNum.set(selectedGalleryList.value!!.size + 1)
                item.isShowNum = attachableCount != 1
                selectedGalleryList.value!!.add(item)
                galleryItemSelectChangedEvent.value = item
            } else {
                SEToast.show(
                    getApplication(),
                    getApplication<Application>().getString(mediaCountOverMessage, attachableCount)
                )
            }
        }
    }

    /** 이미 선택된 항목의 선택을 해제 함.
     *
     * @param item 선택 해제할 항목
     */
    private fun unselect(item: GalleryViewItem) {
        // Decrements every number at or above the removed one, including the item itself, e.g.
        // unselecting 2 from 1,2,3 leaves 1 and 2 before the item is set to -1 and removed.
        selectedGalleryList.value!!.forEach {
            if (it.selectedNum.get()!! >= item.selectedNum.get()!!) {
                it.selectedNum.set(it.selectedNum.get()!! - 1)
            }
        }
        item.selectedNum.set(-1)
        selectedGalleryList.value!!.remove(item)

        galleryItemSelectChangedEvent.value = item
    }

    /**
     * With isRemove and a known path the path is removed; in every other case the path is added if
     * not already present. Items with a null path are ignored.
     */
    fun updateVRVideoItemList(item: GalleryItem, isRemove: Boolean = false) {
        item.path?.let { path ->
            if (isRemove && vrVideoItemPaths.contains(path)) {
                vrVideoItemPaths.remove(path)
            } else if (!vrVideoItemPaths.contains(path)) {
                vrVideoItemPaths.add(path)
            }
        }
    }

    /**
     * 선택된 항목의 유효성을 검사하고 유효하지 않은 항목은 선택 목록에서 제거
     */
    fun validateItems() {
        // Checks a snapshot of the selection on the io scheduler, then unselects on the main
        // thread each media item whose file is now missing or empty.
        selectedGalleryList.value?.let { list ->
            compositeDisposable.add(
                Flowable.fromIterable(list.toList())
                    .subscribeOn(Schedulers.io())
                    .filter(MediaItemFilter())
                    .filter(EmptyFileFilter())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        unselect(it)
                    },
            )
        }
    }

    private class EmptyFileFilter : Predicate<GalleryViewItem> {
        override fun test(item: GalleryViewItem): Boolean {
            // A null path counts as an empty file, so such items are unselected.
            return item.path?.let { (File(it).length() <= 0) } ?: true
        }
    }

    private class MediaItemFilter : Predicate<GalleryViewItem> {
        override fun test(item: GalleryViewItem): Boolean {
            // Only GalleryMediaViewItem entries are file-checked; other items, such as custom
            // header items, stay selected.
            return item is GalleryMediaViewItem
        }
    }

    fun isSupportVRImage() = galleryPickerConfigs.isSupportVRImage()

    val hasSelectedItems: Boolean
        get() = !selectedGalleryList.value.isNullOrEmpty()

    /**
     * Used as the error callback for bucket loading; it logs the error with an empty message when
     * the throwable has none.
     */
    private class ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            SELog.e("GalleryPickerViewModel", error.message.orEmpty(), error, true)
        }
    }

    private class IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // IGNORE IT
        }
    }

    /**
     * Reads the dimensions from the file only when the stored width or height is 0 and writes them
     * back onto the item; it returns false when the path is null or the decoded size is still
     * zero.
     */
    private fun ensureImageSize(image: GalleryItem): Boolean {
        if (image.width == 0 || image.height == 0) {
            val imagePath = image.path ?: return false

            val imageSize = SEImageUtil.getImageSizeFromPath(imagePath)
            if (imageSize.x == 0 || imageSize.y == 0) {
                return false
            }
            image.width = imageSize.x
            image.height = imageSize.y
        }

        return true
    }
}
