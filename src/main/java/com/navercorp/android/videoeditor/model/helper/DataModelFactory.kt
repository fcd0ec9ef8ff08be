/*
 * Builds editor Compositions from media items. For each item it makes an image or clip segment
 * based on the MIME prefix and gives it a start time that grows from the segments before it. Each
 * segment is routed to the video or text track by type. Once the segments are placed, the
 * composition's ratio is taken from the first video segment's frame or image size. Everything is
 * reached through the companion, because the constructor is private.
 */
package com.navercorp.android.videoeditor.model.helper

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import androidx.exifinterface.media.ExifInterface
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.VideoItem
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.model.type.ResolutionType
import com.navercorp.android.videosdklib.tools.MediaFormatHelper

class DataModelFactory private constructor() {
    companion object {
        fun createTestComposition(
        ): Composition {
            // Uses fixed 720 resolution and 16:9 ratio, and adds no segments.
            return Composition(ResolutionType.RESOLUTION_720, RatioType.RATIO_16_9)
        }

        private fun addSegmentToTrack(composition: Composition, segment: Segment) {
            // This when has no else branch, so a segment of any other type is dropped without
            // notice.
            when (segment) {
                is ClipSegment -> composition.videoTrack.addSegment(segment)
                is ImageSegment -> composition.videoTrack.addSegment(segment)
                is CoverSegment -> composition.videoTrack.addSegment(segment)
                is TextSegment -> composition.textTrack.addSegment(segment)
            }
        }

        fun getRatioType(
            segment: Segment
        ): RatioType {
            // 16:9 remains the result when the segment is neither a clip nor an image, or when no
            // size can be read.
            var ratioType = RatioType.RATIO_16_9
            when (segment) {
                is ClipSegment -> {
                    /**
                     * ClipSegment 의 동영상 비율 조회
                     */
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        // Failures while opening the source or grabbing a frame are caught, and
                        // the default ratio stays.
                        mediaMetadataRetriever.setDataSource(segment.media.path)
                        val bitmap = mediaMetadataRetriever.frameAtTime
                        if (bitmap != null) {
                            // The ratio is height over width, so a 1920x1080 frame gives 0.5625.
                            ratioType = RatioType.getRatioTypeFromAbsoluteRatio(
                                bitmap.height.toFloat() / bitmap.width.toFloat()
                            )
                        }
                    } catch (e: Exception) {
                        // ignore
                    }

                    // Runs after the catch as well, so the retriever is released even when reading
                    // fails.
                    mediaMetadataRetriever.release()
                }
                is ImageSegment -> {
                    /**
                     *  ImageSegment 의 이미지 비율 조회
                     */
                    var imageRotation = ExifInterface.ORIENTATION_NORMAL
                    try {
                        // Any failure reading EXIF leaves the orientation as normal, and the image
                        // is measured unrotated.
                        val imageFilePath = segment.image.path ?: ""
                        val exif = ExifInterface(imageFilePath)
                        imageRotation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL,
                        )
                    } catch (e: Exception) {
                        // ignore
                    }

                    val options = BitmapFactory.Options().apply {
                        // Only the bounds are decoded into options.outWidth and outHeight, so the
                        // let block reads the size from options and not from the returned bitmap.
                        inJustDecodeBounds = true
                    }

                    BitmapFactory.decodeFile(segment.image.path, options).let {
                        val resolutionAspectRatio = when (imageRotation) {
                            // Images rotated a quarter turn are measured with the sides swapped. A
                            // stored 4000x3000 image tagged 90 degrees gives 4000/3000, about
                            // 1.333, the upright height over width.
                            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 -> {
                                options.outWidth.toFloat() / options.outHeight.toFloat()
                            }

                            else -> {
                                // Unrotated or other orientations use stored height over width, so
                                // 4000x3000 gives 0.75.
                                options.outHeight.toFloat() / options.outWidth.toFloat()
                            }
                        }

                        ratioType = RatioType.getRatioTypeFromAbsoluteRatio(
                            resolutionAspectRatio
                        )
                    }
                }
            }

            return ratioType
        }

        /**
         * The prefix match ignores case, so "IMAGE/png" makes an image segment. Other MIME types
         * return null.
         */
        fun createSegment(path: String, mimeType: String, startTime: Long): VideoSegment? {
            return when {
                mimeType.startsWith("image/", true) -> {
                    ImageSegment.create {
                        this.path = path
                        this.startTime = startTime
                    }
                }
                mimeType.startsWith("video/", true) -> {
                    // Only videos get a duration from the file here. Image segments are given just
                    // a path and a start time.
                    val videoDuration = MediaFormatHelper.getVideoDuration(path)
                    ClipSegment.create {
                        this.path = path
                        this.duration = videoDuration
                        this.startTime = startTime
                    }
                }
                else -> null
            }
        }

        fun createComposition(mediaData: List<VideoItem>): Composition {
            // Running start time handed to each new segment, growing as segments are added.
            var startTime = 0L

            return Composition(ResolutionType.RESOLUTION_720, RatioType.RATIO_16_9).also { composition ->
                composition.videoTrack.segmentList.clear()

                mediaData.forEach { data ->
                    val mediaPath = data.path
                    // Throws if an item has no MIME type.
                    val mimeType = data.mimeType!!
                    val segment = createSegment(mediaPath, mimeType, startTime)
                    segment?.let {
                        addSegmentToTrack(composition, it)
                    }
                    // Adds the end of the new segment's time range. A skipped item adds 0, so the
                    // next segment gets the same start time.
                    startTime += segment?.timeRange?.end ?: 0L
                }

                // The ratio comes from the first video segment only. With no video segments, the
                // composition stays at 16:9.
                val firstSegment = composition.videoTrack.segmentList.firstOrNull()
                firstSegment?.let {
                    composition.ratio = getRatioType(it)
                }
            }
        }
    }
}
