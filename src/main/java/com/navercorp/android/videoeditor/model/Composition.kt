/*
 * Holds the output resolution, the aspect ratio and the video and text tracks of an edit, and maps
 * them onto the SDK's types through CompositionRetriever. initializeRatioType can set the ratio
 * from a segment by reading image bounds or a video frame. retrieveScreenSize then combines the
 * ratio with the resolution to size the output. copyWithSegmentIds builds a new composition from
 * segments copied with copyWithSameId, and Parcelize handles parceling of the four constructor
 * properties.
 */
package com.navercorp.android.videoeditor.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Parcelable
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.model.type.ResolutionType
import com.navercorp.android.videosdklib.model.CompositionRetriever
import com.navercorp.android.videosdklib.model.OutputResolution
import com.navercorp.android.videosdklib.model.ScreenRatioType
import com.navercorp.android.videosdklib.model.SizeData
import com.navercorp.android.videosdklib.model.track.retriever.Track
import java.io.IOException
import kotlin.math.ceil
import kotlinx.parcelize.Parcelize

@Parcelize
data class Composition(var outputSize: ResolutionType,
                  var ratio: RatioType,
                  val videoTrack: VideoTrack = VideoTrack(),
                  val textTrack: TextTrack = TextTrack()) : CompositionRetriever, Parcelable {

    fun copyWithSegmentIds(): Composition {
        // The copy gets new track objects, so adding to or removing from its lists leaves this
        // composition's tracks untouched. Cover segments in the copy have coverImagePath cleared.
        val videoTrack = VideoTrack()
        this.videoTrack.segmentList.forEach { segment ->
            val newSegment = segment.copyWithSameId()
            if (newSegment is CoverSegment) {
                newSegment.coverImagePath = null
            }
            videoTrack.segmentList.add(newSegment)
        }
        val textTrack = TextTrack().apply {
            this@Composition.textTrack.segmentList.forEach { segment ->
                this.segmentList.add(segment.copyWithSameId())
            }
        }

        return Composition(outputSize, ratio, videoTrack, textTrack)
    }

    @Throws(IOException::class)
    fun initializeRatioType(segment: Segment): Boolean {
        // Stays false only when the segment is not an image, clip or cover segment, and in that
        // case ratio is left unchanged.
        var result = false

        if (segment is ImageSegment) {
            segment.image.path?.let {
                val bitmapOptions = BitmapFactory.Options()
                // Only the dimensions are decoded, so no pixel buffer is allocated for the bitmap.
                bitmapOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(it, bitmapOptions)

                // The ratio is height over width, so a 1080x1920 portrait image passes 1920/1080 ≈
                // 1.78.
                ratio = RatioType.getRatioTypeFromAbsoluteRatio(bitmapOptions.outHeight.toFloat() / bitmapOptions.outWidth.toFloat())
                result = true
            } ?: run {
                // An image segment with a null path falls back to 16:9.
                ratio = RatioType.RATIO_16_9
                result = true
            }
        } else if (segment is ClipSegment) {
            var bitmapFrame: Bitmap?

            val retriever = MediaMetadataRetriever()
            try {
                bitmapFrame = null
                // Set before opening the source, so a failed setDataSource or a null frame leaves
                // the ratio at 16:9.
                ratio = RatioType.RATIO_16_9
                retriever.setDataSource(segment.media.path)
                bitmapFrame = retriever.frameAtTime

                if (bitmapFrame != null) {
                    ratio = RatioType.getRatioTypeFromAbsoluteRatio(bitmapFrame.height.toFloat() / bitmapFrame.width.toFloat())
                }
            } catch (e: Exception) {
                // The exception is printed and swallowed, so the method still returns true for
                // clip segments.
                e.printStackTrace()
            }

            // Reached after success and after a caught exception alike.
            retriever.release()
            result = true
        } else if (segment is CoverSegment) {
            ratio = RatioType.RATIO_16_9
            result = true
        }

        return result
    }

    override fun retrieveOutputResolution(): OutputResolution {
        return when (outputSize) {
            ResolutionType.RESOLUTION_360 -> OutputResolution.RESOLUTION_360P
            ResolutionType.RESOLUTION_480 -> OutputResolution.RESOLUTION_480P
            ResolutionType.RESOLUTION_720 -> OutputResolution.RESOLUTION_720P
            ResolutionType.RESOLUTION_1080 -> OutputResolution.RESOLUTION_1080P
        }
    }

    override fun retrieveScreenRatioType(): ScreenRatioType {
        return when (ratio) {
            RatioType.RATIO_16_9 -> ScreenRatioType.RATIO_16_9
            RatioType.RATIO_4_3 -> ScreenRatioType.RATIO_4_3
            RatioType.RATIO_1_1 -> ScreenRatioType.RATIO_1_1
            RatioType.RATIO_3_4 -> ScreenRatioType.RATIO_3_4
            RatioType.RATIO_9_16 -> ScreenRatioType.RATIO_9_16
        }
    }

    override fun retrieveScreenSize(): SizeData {
        val screenSize = SizeData()
        // Starts from the ratio's own width and height, then scales them so that the shorter side
        // equals the resolution value.
        screenSize.width = RatioType.getWidth(ratio)
        screenSize.height = RatioType.getHeight(ratio)

        val value = ResolutionType.getResolution(outputSize)

        if (screenSize.width > screenSize.height) {
            // If getWidth and getHeight returned 16 and 9 and getResolution returned 720, width
            // becomes ceil(16.0 * 720 / 9) = 1280 and height 720. Converting to Double avoids
            // integer division, and ceil rounds any fraction up.
            screenSize.width = ceil(screenSize.width.toDouble() * value / screenSize.height).toInt()
            screenSize.height = value
        } else {
            // Portrait and square ratios scale height instead and fix width to the resolution
            // value.
            screenSize.height = ceil(screenSize.height.toDouble() * value / screenSize.width).toInt()
            screenSize.width = value
        }
        return screenSize
    }

    override fun retrieveTrackList(): List<Track<*>> {
        // Returns a new list on each call, with the video track first and the text track second.
        return arrayListOf(videoTrack, textTrack)
    }
}
