/*
 * Enforces image and video count limits on media picked in the gallery before the selection is
 * passed on. Each check skips filtering when isReplace is set. Otherwise it runs the selection
 * through ImageCountExceedFilter and, for mixed lists, VideoCountExceedFilter, using the current
 * and maximum counts given at construction. When the kept list is shorter than the selection,
 * onExceed receives a GalleryItemExceedData naming the limit that was hit, plus a continuation;
 * otherwise next runs at once. The Intent-based path also writes the shortened list back into the
 * result Intent under the same extra key.
 */
package com.navercorp.smarteditor.gallerypicker.utils

import android.content.Intent
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.ImageCountExceedFilter
import com.navercorp.android.smarteditor.commons.util.VideoContainer
import com.navercorp.android.smarteditor.commons.util.VideoCountExceedFilter
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.smarteditor.gallerypicker.GalleryAttachFrom
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

/**
 * isReplace bypasses every limit check. onExceed gets the exceed data and an optional
 * continuation. When onExceed is null, a selection that exceeds a limit goes nowhere, because next
 * is then only reachable through the callback.
 */
class GalleryItemExceedChecker(
    private val isReplace: Boolean,
    val currentImageCount: Int,
    val currentVideoCount: Int,
    val maxImageCount: Int,
    val maxVideoCount: Int,
    private val onExceed: ((GalleryItemExceedData<*>, ((List<*>) -> Unit)?) -> Unit)?
) {
    fun checkMediaCountExceed(selectedItems: List<GalleryItem>, next: (List<GalleryItem>) -> Unit) {
        if (isReplace) {
            next(selectedItems)
            return
        }

        // Videos are filtered from the list that already passed the image filter, so each of the
        // two size drops shows which limit trimmed items.
        val imageFiltered = ImageCountExceedFilter.filter(currentImageCount, maxImageCount, selectedItems)
        val filtered = VideoCountExceedFilter.filter(currentVideoCount, maxVideoCount, imageFiltered)

        // Equal sizes mean nothing was dropped, so the original list is forwarded unchanged.
        if (filtered.size == selectedItems.size) {
            next(selectedItems)
        } else {
            // The continuation handed to onExceed forwards only the filtered list, so the callback
            // decides whether to go on with the trimmed selection.
            onExceed?.invoke(
                GalleryItemExceedData(
                    imageExceeded = imageFiltered.size < selectedItems.size,
                    videoExceeded = filtered.size < imageFiltered.size,
                    filteredItems = filtered
                )
            ) { next(filtered) }
        }
    }

    fun checkMediaCountExceedAndUpdateIntent(resultIntent: Intent, next: (List<*>) -> Unit) {
        // The attach source, stored as a serializable extra, chooses the list key and the filter.
        // A missing or unknown source falls back to the general attach list.
        when ((resultIntent.getSerializableExtra("com.navercorp.gallerypicker.attachFrom") as? GalleryAttachFrom)) {
            GalleryAttachFrom.SNS -> filterSnsImageList(resultIntent, next)
            GalleryAttachFrom.NCLOUD_IMAGE -> filterNCloudImageList(resultIntent, next)
            GalleryAttachFrom.NCLOUD_VIDEO -> filterNCloudVideoList(resultIntent, next)
            GalleryAttachFrom.GROUP_IMAGE -> filterGroupImageList(resultIntent, next)
            else -> filterAttachList(resultIntent, next)
        }
    }

    private fun filterNCloudImageList(resultIntent: Intent, next: (List<*>) -> Unit) {
        // If this string list extra is absent, neither next nor onExceed is called.
        resultIntent.getStringArrayListExtra("com.navercorp.gallerypicker.ncloud.image.attachList")?.let { selectedItems ->
            if (isReplace) {
                next(selectedItems)
            } else {
                // Each string is wrapped as a container counting as one image, so the image filter
                // can weigh it.
                selectedItems
                    .map { SimpleImageContainer(it, 1) }
                    .let { ImageCountExceedFilter.filter(currentImageCount, maxImageCount, it) }
                    .let {
                        if (it.size < selectedItems.size) {
                            // The Intent extra is replaced with the unwrapped strings that were
                            // kept. onExceed still receives the wrapped containers, with next
                            // itself as the continuation.
                            resultIntent.putStringArrayListExtra(
                                "com.navercorp.gallerypicker.ncloud.image.attachList",
                                ArrayList(it.map { it.item })
                            )
                            onExceed?.invoke(
                                GalleryItemExceedData(
                                    imageExceeded = true,
                                    videoExceeded = false,
                                    filteredItems = it
                                ),
                                next
                            )
                        } else {
                            next(it)
                        }
                    }
            }
        }
    }

    /**
     * Follows the same flow as the NCloud image list, but for parcelable file results. Each counts
     * as one video and is checked only against the video limit.
     */
    private fun filterNCloudVideoList(resultIntent: Intent, next: (List<*>) -> Unit) {
        resultIntent.getParcelableArrayListExtra<NCloudFileResult>("com.navercorp.gallerypicker.ncloud.video.attachList")
            ?.let { selectedItems ->
                if (isReplace) {
                    next(selectedItems)
                } else {
                    selectedItems
                        .map { SimpleVideoContainer(it, 1) }
                        .let { VideoCountExceedFilter.filter(currentVideoCount, maxVideoCount, it) }
                        .let {
                            if (it.size < selectedItems.size) {
                                resultIntent.putParcelableArrayListExtra(
                                    "com.navercorp.gallerypicker.ncloud.video.attachList",
                                    ArrayList(it.map { it.item })
                                )
                                onExceed?.invoke(
                                    GalleryItemExceedData(
                                        imageExceeded = false,
                                        videoExceeded = true,
                                        filteredItems = it
                                    ),
                                    next
                                )
                            } else {
                                next(it)
                            }
                        }
                }
            }
    }

    private fun filterSnsImageList(resultIntent: Intent, next: (List<*>) -> Unit) {
        // A missing extra becomes an empty list. Its size can never drop, so next is still called,
        // with nothing to attach.
        val selectedItems = resultIntent.getParcelableArrayListExtra<GalleryItem>(
            "com.navercorp.gallerypicker.sns.image.attachList"
        ) ?: emptyList()

        if (isReplace) {
            next(selectedItems)
        } else {
            selectedItems
                .let { ImageCountExceedFilter.filter(currentImageCount, maxImageCount, it) }
                .let {
                    if (it.size < selectedItems.size) {
                        resultIntent.putParcelableArrayListExtra(
                            "com.navercorp.gallerypicker.sns.image.attachList",
                            ArrayList(it)
                        )
                        onExceed?.invoke(
                            GalleryItemExceedData(
                                imageExceeded = true,
                                videoExceeded = false,
                                filteredItems = it
                            ),
                            next
                        )
                    } else {
                        next(it)
                    }
                }
        }
    }

    /**
     * Handles mixed image and video selections. It applies both limits in sequence, as
     * checkMediaCountExceed does, but also writes the trimmed list back to the Intent.
     */
    private fun filterAttachList(resultIntent: Intent, next: (List<*>) -> Unit) {
        val selectedItems =
            resultIntent.getParcelableArrayListExtra<GalleryItem>("com.navercorp.gallerypicker.attachList")
                ?: emptyList()
        if (isReplace) {
            next(selectedItems)
        } else {
            val imageFiltered = ImageCountExceedFilter.filter(
                currentImageCount,
                maxImageCount,
                selectedItems
            )
            val filtered = VideoCountExceedFilter.filter(
                currentVideoCount,
                maxVideoCount,
                imageFiltered
            )
            GalleryItemExceedData(
                imageExceeded = imageFiltered.size < selectedItems.size,
                videoExceeded = filtered.size < imageFiltered.size,
                filteredItems = filtered
            )
                .let {
                    // With neither flag set nothing was dropped, so the filtered list holds every
                    // selected item.
                    if (!it.imageExceeded && !it.videoExceeded) {
                        next(it.filteredItems)
                    } else {
                        // The extra is overwritten before onExceed runs, so the Intent already
                        // holds only the kept items whatever the callback does.
                        resultIntent.putParcelableArrayListExtra(
                            "com.navercorp.gallerypicker.attachList",
                            ArrayList(filtered)
                        )
                        onExceed?.invoke(it, next)
                    }
                }
        }
    }

    /**
     * Group images use a key without the package prefix, and only the image limit applies. An
     * absent extra becomes an empty list.
     */
    private fun filterGroupImageList(resultIntent: Intent, next: (List<*>) -> Unit) {
        val selectedItems =
            resultIntent.getParcelableArrayListExtra<GalleryItem>("gallery.group.image.list")
                ?: emptyList()
        if (isReplace) {
            next(selectedItems)
        } else {
            selectedItems
                .let { ImageCountExceedFilter.filter(currentImageCount, maxImageCount, it) }
                .let {
                    if (it.size < selectedItems.size) {
                        resultIntent.putParcelableArrayListExtra(
                            "gallery.group.image.list",
                            ArrayList(it)
                        )
                        onExceed?.invoke(
                            GalleryItemExceedData(
                                imageExceeded = true, videoExceeded = false,
                                filteredItems = it
                            ),
                            next
                        )
                    } else {
                        next(it)
                    }
                }
        }
    }

    /**
     * Tests whether one more image fits by filtering a list holding a single placeholder that
     * counts as one image.
     */
    fun checkSingleImageAddable(next: () -> Unit) {
        if (isReplace) {
            next()
            return
        }

        ImageCountExceedFilter.filter(
            currentImageCount,
            maxImageCount,
            listOf(SimpleImageContainer(Unit, 1))
        ).let {
            // An empty result means the extra image would exceed the limit. onExceed then gets a
            // null continuation, so next is never called in that case.
            if (it.isEmpty()) {
                onExceed?.invoke(
                    GalleryItemExceedData(
                        imageExceeded = true,
                        videoExceeded = false,
                        filteredItems = it
                    ),
                    null
                )
            } else {
                next()
            }
        }
    }

    /**
     * Video counterpart of checkSingleImageAddable: it tests one placeholder video against the
     * video limit.
     */
    fun checkSingleVideoAddable(next: () -> Unit) {
        if (isReplace) {
            next()
            return
        }

        VideoCountExceedFilter.filter(currentVideoCount, maxVideoCount, listOf(SimpleVideoContainer(Unit, 1)))
            .let {
                if (it.isEmpty()) {
                    onExceed?.invoke(
                        GalleryItemExceedData(
                            imageExceeded = false,
                            videoExceeded = true,
                            filteredItems = it
                        ),
                        null
                    )
                } else {
                    next()
                }
            }
    }

    /**
     * Adapts any value to ImageContainer with a fixed count so the filter can weigh it, and item
     * lets the kept values be unwrapped afterwards.
     */
    class SimpleImageContainer<T>(
        val item: T,
        override val imageCount: Int
    ): ImageContainer

    /**
     * Same adapter for VideoContainer, used for NCloud video results and the single-video test.
     */
    class SimpleVideoContainer<T>(
        val item: T,
        override val videoCount: Int
    ): VideoContainer
}
