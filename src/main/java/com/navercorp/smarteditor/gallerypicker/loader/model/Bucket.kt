/*
 * Models a gallery folder with per-type media counts and thumbnail URIs, and builds the summary
 * "master" buckets that sit alongside the real folders. getMasterBuckets creates empty master
 * entries for the configured media type. updateMasterBuckets then fills in their counts and
 * thumbnails from already-loaded real buckets, changing them in place. It should therefore run
 * only after the real buckets' counts and URIs are set.
 */
package com.navercorp.smarteditor.gallerypicker.loader.model

import android.content.Context
import android.net.Uri

import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations

/**
 * Master buckets built below always get a null id, which sets them apart from real folders.
 */
data class Bucket(
    val id: Long?,
    var name: String? = null,
    var masterBucket: MasterBucket? = null,
    var mediaType: MediaType = MediaType.BOTH,
    var imageThumbnailUri: Uri? = null,
    var videoThumbnailUri: Uri? = null,
    var thumbnailUri: Uri? = null
) {

    companion object {
        fun getMasterBuckets(
            context: Context,
            configurations: GalleryLoaderConfigurations
        ): ArrayList<Bucket> {
            val list = ArrayList<Bucket>()

            // The order of the adds sets the list order: BOTH yields all media, then images, then
            // videos (three entries), while IMAGE or VIDEO yields a single entry.
            when (configurations.mediaType) {
                MediaType.IMAGE -> list.add(
                    Bucket(
                        null,
                        context.getString(MasterBucket.IMAGES.displayName),
                        MasterBucket.IMAGES,
                        MediaType.IMAGE
                    )
                )

                MediaType.VIDEO -> list.add(
                    Bucket(
                        null,
                        context.getString(MasterBucket.VIDEOS.displayName),
                        MasterBucket.VIDEOS,
                        MediaType.VIDEO
                    )
                )

                MediaType.BOTH -> {
                    list.add(
                        Bucket(
                            null,
                            context.getString(MasterBucket.ALL_MEDIA.displayName),
                            MasterBucket.ALL_MEDIA,
                            MediaType.BOTH
                        )
                    )

                    list.add(
                        Bucket(
                            null,
                            context.getString(MasterBucket.IMAGES.displayName),
                            MasterBucket.IMAGES,
                            MediaType.IMAGE
                        )
                    )

                    list.add(
                        Bucket(
                            null,
                            context.getString(MasterBucket.VIDEOS.displayName),
                            MasterBucket.VIDEOS,
                            MediaType.VIDEO
                        )
                    )
                }
            }

            return list
        }

        fun updateMasterBuckets(
            masterBuckets: List<Bucket>,
            buckets: List<Bucket>
        ) {
            // Each master bucket gets totals across every given bucket, so an empty list leaves
            // counts at zero and thumbnails null.
            masterBuckets.forEach {
                when (it.masterBucket) {
                    MasterBucket.IMAGES -> {
                        it.imageCount = buckets.sumOf { it.imageCount }
                        it.imageThumbnailUri =
                            buckets.firstOrNull { it.imageThumbnailUri != null }?.imageThumbnailUri
                        // thumbnailUri copies the type-specific URI, so it stays null when no
                        // bucket has an image thumbnail.
                        it.thumbnailUri = it.imageThumbnailUri
                    }

                    MasterBucket.VIDEOS -> {
                        it.videoCount = buckets.sumOf { it.videoCount }
                        it.videoThumbnailUri =
                            buckets.firstOrNull { it.videoThumbnailUri != null }?.videoThumbnailUri
                        it.thumbnailUri = it.videoThumbnailUri
                    }

                    MasterBucket.ALL_MEDIA -> {
                        it.imageCount = buckets.sumOf { it.imageCount }
                        it.videoCount = buckets.sumOf { it.videoCount }

                        // This picks the first bucket with either URI and prefers that bucket's
                        // image, so for buckets [A with only a video, B with an image] the result
                        // is A's video.
                        buckets.firstOrNull {
                            it.imageThumbnailUri != null || it.videoThumbnailUri != null
                        }.let {
                            if (it?.imageThumbnailUri != null) {
                                it.imageThumbnailUri
                            } else {
                                it?.videoThumbnailUri
                            }
                        }.apply {
                            it.thumbnailUri = this
                        }
                    }

                    null -> pass
                }
            }
        }
    }

    /**
     * Because the counts are declared in the body, they are left out of the data class equals,
     * hashCode, copy and toString.
     */
    var imageCount: Int = 0
    var videoCount: Int = 0

    /**
     * For an ALL_MEDIA master after the update, this equals the combined total of all buckets.
     */
    fun getMediaCount(): Int {
        return imageCount + videoCount
    }

    // Same bucket when id and name match, regardless of counts and thumbnails
    fun isSameWith(bucket: Bucket?): Boolean {
        // With a null argument, this matches only a bucket whose id and name are both null.
        return id == bucket?.id && name == bucket?.name
    }
}
