package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem

/**
 * Base API implementation for ViewModels that handle Buckets.
 *
 * We currently support three kinds of master buckets: [allMasterBucket], [imageMasterBucket] and [videoMasterBucket].
 * For instances if the user only allows image selection at the time of instantiating the gallery picker screen
 * then fetching especially video buckets will not make sense.
 * Similarly for videos.
 *
 * All child implementations should follow two rules:
 * 1. Call [getMasterBuckets] in order to get the list of master bucket item(s) to reflect in the bucket gallery screen.
 *
 * 2. Call [getUpdatedMasterBuckets] with the list of buckets received from [GalleryRepository.loadBuckets] to get the
 * list of master bucket item(s) to be updated in the bucket list. This will include updated image or video count etc.
 */
interface BucketsViewModel {
    /**
     * Master bucket for all media such as Photos & Videos.
     * Applicable when the media type is [MediaType.BOTH].
     */
    val allMasterBucket: BucketItem.Master

    /**
     * Master bucket for all videos.
     * Applicable when the media type is [MediaType.VIDEO] or [MediaType.BOTH].
     */
    val videoMasterBucket: BucketItem.Master

    /**
     * Master bucket for all images.
     */
    val imageMasterBucket: BucketItem.Master

    /**
     * @return The default list of master bucket to represent in the buckets screen according to the media type.
     */
    fun getMasterBuckets(type: MediaType): List<BucketItem.Master> {
        // The master buckets listed match the allowed media type, so buckets for a type the picker
        // cannot select are never offered.
        return when (type) {
            MediaType.IMAGE -> listOf(imageMasterBucket)
            MediaType.VIDEO -> listOf(videoMasterBucket)
            MediaType.BOTH -> listOf(allMasterBucket, imageMasterBucket, videoMasterBucket)
        }
    }

    /**
     * Update the all master buckets with the latest thumbnail and count.
     */
    fun getUpdatedMasterBuckets(type: MediaType, list: List<Bucket>): List<BucketItem.Master> {
        // Counts are summed across every bucket, so an empty list gives zero counts and null
        // thumbnails.
        val imageCount = list.sumOf { it.imageCount }
        val videoCount = list.sumOf { it.videoCount }
        // The thumbnail comes from the first bucket that has one, so its order in the list decides
        // which preview is shown.
        val imageThumbnailUri = list.firstOrNull { it.imageThumbnailUri != null }?.imageThumbnailUri?.toString()
        val videoThumbnailUri = list.firstOrNull { it.videoThumbnailUri != null }?.videoThumbnailUri?.toString()
        // The all-media thumbnail prefers the image URI of the first bucket with any thumbnail and
        // falls back to its video URI. It does not compare image and video dates.
        val mediaBucket = list.firstOrNull { it.imageThumbnailUri != null || it.videoThumbnailUri != null }
        return when (type) {
            MediaType.IMAGE ->
                listOf(
                    imageMasterBucket.copy(thumbnailUri = imageThumbnailUri, count = imageCount),
                )
            MediaType.VIDEO ->
                listOf(
                    videoMasterBucket.copy(thumbnailUri = videoThumbnailUri, count = videoCount),
                )
            // The all-media count is the image and video totals added together, e.g. 40 images and
            // 5 videos give 45.
            MediaType.BOTH ->
                listOf(
                    allMasterBucket.copy(
                        thumbnailUri = mediaBucket?.imageThumbnailUri?.toString() ?: mediaBucket?.videoThumbnailUri?.toString(),
                        count = imageCount + videoCount,
                    ),
                    imageMasterBucket.copy(thumbnailUri = imageThumbnailUri, count = imageCount),
                    videoMasterBucket.copy(thumbnailUri = videoThumbnailUri, count = videoCount),
                )
        }
    }

    /**
     * Implementation of the BucketsViewModel interface.
     */
    class Default : BucketsViewModel {
        /**
         * Defaults start with no thumbnail and zero count until getUpdatedMasterBuckets copies in
         * real values.
         */
        override val allMasterBucket: BucketItem.Master =
            BucketItem.Master(
                R.string.gp_text_gnb_all_media,
                thumbnailUri = null,
                count = 0,
                mediaType = MediaType.BOTH,
            )

        override val videoMasterBucket: BucketItem.Master =
            BucketItem.Master(
                R.string.gp_common_videos,
                thumbnailUri = null,
                count = 0,
                mediaType = MediaType.VIDEO,
            )
        override val imageMasterBucket: BucketItem.Master =
            BucketItem.Master(
                R.string.gp_text_gnb_all_images,
                thumbnailUri = null,
                count = 0,
                mediaType = MediaType.IMAGE,
            )
    }
}
