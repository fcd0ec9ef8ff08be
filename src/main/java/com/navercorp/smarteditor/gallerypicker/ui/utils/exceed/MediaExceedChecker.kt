/*
 * Enforces the image and video count limits from MediaAttachRequirements on picked media: plain
 * Media lists, picker result Intents, and single-item checks. Each check lets everything through
 * when isReplace is set. Otherwise it runs the items through ImageCountExceedFilter and then
 * VideoCountExceedFilter, and treats any drop in list size as an overflow. On overflow it reports
 * a MediaExceedData to onExceed, rewrites the Intent result with the kept items where there is
 * one, and calls the callback only if something remains. MyBox items are wrapped in the
 * Simple*Container holders, counting one each, so they fit the filter interfaces.
 */
package com.navercorp.smarteditor.gallerypicker.ui.utils.exceed

import android.content.Intent
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.ImageCountExceedFilter
import com.navercorp.android.smarteditor.commons.util.VideoContainer
import com.navercorp.android.smarteditor.commons.util.VideoCountExceedFilter
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract

class MediaExceedChecker(
    private val requirements: MediaAttachRequirements = MediaAttachRequirements(),
    private val onExceed: ((MediaExceedData<*>) -> Unit)? = null,
) {

    /**
     * Pairs any item with a fixed image count so that it can pass through ImageCountExceedFilter,
     * and the original item can be recovered from item afterwards.
     */
    data class SimpleImageContainer<T>(
        val item: T,
        override val imageCount: Int,
    ) : ImageContainer

    /**
     * Video counterpart of SimpleImageContainer, used with VideoCountExceedFilter.
     */
    data class SimpleVideoContainer<T>(
        val item: T,
        override val videoCount: Int,
    ) : VideoContainer

    private fun handleStorageResult(
        intent: Intent,
        storage: GalleryPickerResultContract.Result.Storage,
        callback: (Boolean) -> Unit,
    ) {
        // In replace mode the limits are skipped entirely. An empty selection reports false, so
        // the caller can tell that nothing was picked.
        if (requirements.isReplace || storage.medias.isEmpty()) {
            callback(storage.medias.isNotEmpty())
            return
        }

        // The image limit runs first and the video filter sees only what survived it, so each size
        // drop can be blamed on one limit.
        val filteredByImage = ImageCountExceedFilter.filter(
            requirements.currentImageCount,
            requirements.maxImageCount,
            storage.medias.toList(),
        )
        val filteredByVideo = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            filteredByImage,
        )

        // Example: 5 medias come in, the image filter keeps 4 and the video filter keeps 3; then
        // both flags are true and 3 items are kept.
        if (filteredByVideo.size < storage.medias.size) {
            val filteredData = MediaExceedData(
                imageExceeded = filteredByImage.size < storage.medias.size,
                videoExceeded = filteredByVideo.size < filteredByImage.size,
                filteredItems = filteredByVideo,
            )
            onExceed?.invoke(filteredData)

            // When nothing survives, this returns without calling the callback at all, so the
            // caller receives neither true nor false.
            if (filteredData.filteredItems.isEmpty()) {
                return
            }

            // Overwrites the result stored in the Intent so that later readers see only the kept
            // medias, not the original selection.
            GalleryPickerResultContract.updateGalleryPickerResult(
                intent,
                GalleryPickerResultContract.Result.Storage(filteredData.filteredItems)
            )
        }

        callback(true)
    }

    private fun handleMyBoxImageResult(
        intent: Intent,
        myBoxImage: GalleryPickerResultContract.Result.MyBoxImage,
        callback: (Boolean) -> Unit,
    ) {
        if (requirements.isReplace || myBoxImage.images.isEmpty()) {
            callback(myBoxImage.images.isNotEmpty())
            return
        }

        // Every MyBox image counts as exactly one image against the limit.
        val imageContainers = myBoxImage.images.map { imageItem ->
            SimpleImageContainer(imageItem, 1)
        }

        val filtered = ImageCountExceedFilter.filter(
            requirements.currentImageCount,
            requirements.maxImageCount,
            imageContainers,
        )

        if (filtered.size < imageContainers.size) {
            // onExceed receives the SimpleImageContainer wrappers here, not the unwrapped images,
            // and imageExceeded is always true on this path.
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = true,
                    filteredItems = filtered,
                )
            )

            val filteredItems = filtered.map { it.item }
            if (filteredItems.isEmpty()) {
                return
            }

            GalleryPickerResultContract.updateGalleryPickerResult(
                intent,
                GalleryPickerResultContract.Result.MyBoxImage(filteredItems)
            )
        }
        callback(true)
    }

    private fun handleMyBoxVideoResult(
        intent: Intent,
        myBoxVideo: GalleryPickerResultContract.Result.MyBoxVideo,
        callback: (Boolean) -> Unit,
    ) {
        if (requirements.isReplace || myBoxVideo.files.isEmpty()) {
            callback(myBoxVideo.files.isNotEmpty())
            return
        }

        // Every MyBox video file counts as exactly one video against the limit.
        val videoContainers = myBoxVideo.files.map { videoItem ->
            SimpleVideoContainer(videoItem, 1)
        }

        val filtered = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            videoContainers,
        )

        if (filtered.size < videoContainers.size) {
            // As with images, the listener gets SimpleVideoContainer wrappers, and videoExceeded
            // is the only flag set.
            onExceed?.invoke(
                MediaExceedData(
                    videoExceeded = true,
                    filteredItems = filtered,
                )
            )

            val filteredItems: List<NCloudFileResult> = filtered.map { it.item }
            if (filteredItems.isEmpty()) {
                return
            }

            GalleryPickerResultContract.updateGalleryPickerResult(
                intent,
                GalleryPickerResultContract.Result.MyBoxVideo(filteredItems)
            )
        }
        callback(true)
    }

    /**
     * Variant without an Intent: the kept medias are handed straight to the callback instead of
     * being written back into a result.
     */
    fun checkMediaCountExceed(medias: List<Media>, callback: (List<Media>) -> Unit) {
        if (requirements.isReplace) {
            callback(medias)
            return
        }

        val filteredByImage = ImageCountExceedFilter.filter(
            requirements.currentImageCount,
            requirements.maxImageCount,
            medias
        )
        val filteredByVideo = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            filteredByImage
        )

        // When neither filter dropped anything, the original list is passed on unchanged and
        // onExceed is not called.
        if (filteredByVideo.size == medias.size) {
            callback(medias)
            return
        }

        val filteredData = MediaExceedData(
            imageExceeded = filteredByImage.size < medias.size,
            videoExceeded = filteredByVideo.size < filteredByImage.size,
            filteredItems = filteredByVideo
        )
        onExceed?.invoke(filteredData)

        // If every item was cut, the callback is skipped rather than given an empty list.
        if (filteredData.filteredItems.isNotEmpty()) {
            callback(filteredData.filteredItems)
        }
    }

    /**
     * Dispatches on the result type to the matching handler. The callback reports whether the
     * caller should go on with the result in the Intent.
     */
    fun checkMediaCountExceedAndUpdateIntent(
        intent: Intent,
        result: GalleryPickerResultContract.Result,
        callback: (Boolean) -> Unit,
    ) {
        if (result is GalleryPickerResultContract.Result.MyBoxImage) {
            handleMyBoxImageResult(intent, result, callback)
            return
        }

        if (result is GalleryPickerResultContract.Result.MyBoxVideo) {
            handleMyBoxVideoResult(intent, result, callback)
            return
        }

        if (result is GalleryPickerResultContract.Result.Storage) {
            handleStorageResult(intent, result, callback)
            return
        }

        // Any other result kind passes without a count check and reports true.
        callback(true)
    }

    fun checkSingleImageAddable(callback: () -> Unit) {
        if (requirements.isReplace) {
            callback()
            return
        }
        // A single placeholder image is checked against the remaining image capacity.
        val imageContainers = listOf(SimpleImageContainer(Unit, 1))
        val filtered = ImageCountExceedFilter.filter(
            requirements.currentImageCount,
            requirements.maxImageCount,
            imageContainers,
        )
        // An empty result means there is no room for even one more image. The listener then
        // receives an empty filteredItems list.
        if (filtered.isEmpty()) {
            onExceed?.invoke(
                MediaExceedData(
                    imageExceeded = true,
                    filteredItems = filtered,
                )
            )
            return
        }
        callback()
    }

    fun checkSingleVideoAddable(callback: () -> Unit) {
        if (requirements.isReplace) {
            callback()
            return
        }
        // A single placeholder video is checked against the remaining video capacity.
        val videoContainers = listOf(SimpleVideoContainer(Unit, 1))
        val filtered = VideoCountExceedFilter.filter(
            requirements.currentVideoCount,
            requirements.maxVideoCount,
            videoContainers,
        )
        // Same as the image case: no room for one more video, so only onExceed fires.
        if (filtered.isEmpty()) {
            onExceed?.invoke(
                MediaExceedData(
                    videoExceeded = true,
                    filteredItems = filtered,
                )
            )
            return
        }
        callback()
    }
}
