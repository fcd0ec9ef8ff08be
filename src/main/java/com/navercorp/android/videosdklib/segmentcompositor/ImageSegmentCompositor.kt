/*
 * Presents a still image, or a plain color when the segment has no image path, as a timed video
 * source, along with any cover sticker. applyImageAttribute decides between color and image, and
 * loadImage decodes the image downsampled toward the output size and keeps one bitmap keyed by its
 * path. makeVfxSprite builds each frame from that bitmap or from the color. Playback is simulated:
 * every requestNewImage call moves elapsedTimeUs forward by one 30 fps frame. Rendering is
 * reported ready only after the image is in place and every sticker is ready.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.annotation.ColorInt
import com.navercorp.android.vfx.lib.Utils.BitmapUtil
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.model.SizeData
import com.navercorp.android.videosdklib.model.attribute.CoverType
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.ImageSegmentData
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper
import com.navercorp.android.videosdklib.sticker.ImageSticker
import com.navercorp.android.videosdklib.sticker.Sticker
import com.navercorp.android.videosdklib.tools.vfxSpriteMaker

class ImageSegmentCompositor(
    segmentGroup: List<VideoSegmentDataWrapper>,
    private val size: SizeData
) : SegmentCompositor(
    segmentGroup
), SurfaceCompositor {

    companion object {
        private const val MAX_COLOR_VALUE = 255F
        private const val FRAME_RATE = 30F
        /**
         * 1_000_000 / 30 is 33333.33, which truncates to 33333 µs per frame.
         */
        private const val FRAME_DURATION_US = (1_000_000L / FRAME_RATE).toInt()
    }

    private var stickerList: ArrayList<Sticker>? = null
    override fun getStickers(): ArrayList<Sticker>? = stickerList
    override fun setStickers(value: ArrayList<Sticker>?) { stickerList = value }

    private var playbackTime: Long = playbackStartTimeUs
    override fun getPlaybackTimeUs(): Long = playbackTime
    override fun setPlaybackTimeUs(value: Long) { playbackTime = value }

    @ColorInt
    private var backgroundColor = Color.WHITE

    // Ready only when the image itself and every sticker are ready.
    private var readyToRendering: Boolean = false
    override fun setReadyToRendering(value: Boolean) { readyToRendering = value }
    /**
     * The own flag is checked first; with no stickers, that flag alone decides.
     */
    override fun isReadyToRendering(): Boolean {
            if (!readyToRendering) {
                return false
            }
            val stickers = stickers
            return stickers.isNullOrEmpty() ||
                    stickers.all { it.isReadyToRendering }
        }

    private var renderingDone: Boolean = false
    override fun isRenderingDone(): Boolean = renderingDone
    override fun setRenderingDone(value: Boolean) { renderingDone = value }

    private var orientation: Int = 0
    private var bitmapInfo: Pair<String, Bitmap>? = null

    private var elapsedTimeUs = 0L

    @Suppress("SameParameterValue")
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (height, width) = options.outHeight.let { it to options.outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Picks the largest power of two that still keeps both sides at or above the request.
            // For a 4000x3000 image and a 1000x750 request, halves are 2000 and 1500, so the size
            // goes 1 → 2 → 4 and stops at 8, giving 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun decodeBitmap(path: String): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        options.inSampleSize = calculateInSampleSize(options, size.width, size.height)
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(path, options)
    }

    private fun loadImage(path: String) {
        // The new bitmap is decoded before the old one is recycled and replaced.
        val nextBitmap = path to decodeBitmap(path)
        bitmapInfo?.second?.recycle()
        bitmapInfo = nextBitmap
        orientation = BitmapUtil.getOrientation(path)

        // If the compositor is not initialized at this point, the freshly decoded bitmap is
        // recycled and dropped.
        if (isInitialized) {
            isReadyToRendering = true
        } else {
            bitmapInfo?.second?.recycle()
            bitmapInfo = null
        }
    }

    private fun applyImageAttribute() {
        val imageAttribute = when (val segment = this.baseSegment) {
            is ImageSegmentData -> segment.image
            is CoverSegmentData -> segment.image
            else -> null
        } ?: throw IllegalStateException("ImageAttribute cannot be null.")

        // A null or blank path means color mode, and the color falls back to white.
        if (imageAttribute.path.isNullOrBlank()) {
            bitmapInfo?.second?.recycle()
            bitmapInfo = null

            backgroundColor = imageAttribute.color ?: Color.WHITE
            orientation = 0
            isReadyToRendering = true

            return
        }

        val (currentPath, _) = bitmapInfo ?: (null to null)
        // The same path as the held bitmap skips decoding and leaves readiness unchanged.
        if (currentPath == imageAttribute.path) {
            return
        }

        backgroundColor = Color.WHITE
        // Readiness stays false until loadImage finishes and finds the compositor initialized.
        isReadyToRendering = false
        loadImage(imageAttribute.path!!)
    }

    private fun resetPlayback() {
        playbackTimeUs = playbackStartTimeUs
        elapsedTimeUs = 0L
        isRenderingDone = false
    }

    private fun prepareStickers() {
        // A sticker is created only when none exist, and only for a cover segment whose cover type
        // is not NONE; existing stickers are initialized again on every call.
        if (stickers.isNullOrEmpty()) {
            val segment = baseSegment
            stickers = if (segment is CoverSegmentData &&
                segment.coverType != CoverType.NONE
            ) {
                arrayListOf(ImageSticker(segment))
            } else {
                null
            }
        }
        stickers
            ?.forEach {
                it.initialize()
            }
    }

    override fun getBaseSegment(): VideoSegmentDataWrapper = super.getBaseSegment() as VideoSegmentDataWrapper

    override fun getLastSegment(): VideoSegmentDataWrapper = super.getLastSegment() as VideoSegmentDataWrapper

    override fun getSegment(timeUs: Long): VideoSegmentDataWrapper {
        return super.getSegment(timeUs) as VideoSegmentDataWrapper
    }

    override fun initialize() {
        if (isInitialized) {
            return
        }

        // loadImage keeps its bitmap only if isInitialized is already true, so the image attribute
        // is applied after super.initialize.
        super.initialize()

        resetPlayback()
        applyImageAttribute()
        prepareStickers()
    }

    override fun isLastFrame(): Boolean {
        // Compared against durationUs without the start offset, since elapsedTimeUs counts from
        // playbackStartTimeUs.
        return elapsedTimeUs >= durationUs
    }

    override fun makeVfxSprite(vfxContext: VfxContext, timeUs: Long): VfxSprite {
        // The angle is the file orientation plus the segment rotation, wrapped: 270 + 180 gives
        // 90. With no bitmap, the color channels are passed on a 0–255 scale.
        return bitmapInfo?.let { (_, bitmap) ->
            vfxSpriteMaker.makeByBitmap(
                vfxContext,
                bitmap,
                (orientation + getSegment(timeUs).rotation) % 360
            )
        } ?: vfxSpriteMaker.makeByColor(
            vfxContext,
            Color.red(backgroundColor).toFloat(),
            Color.green(backgroundColor).toFloat(),
            Color.blue(backgroundColor).toFloat(),
            Color.alpha(backgroundColor).toFloat(),
            0,
            0,
            MAX_COLOR_VALUE
        )
    }

    override fun release() {
        super.release()

        isReadyToRendering = false
        isRenderingDone = true
        backgroundColor = Color.WHITE
        // Stickers are released but the list is kept, so a later initialize re-initializes the
        // same stickers.
        bitmapInfo?.second?.recycle()

        stickers?.forEach {
            it.release()
        }
        bitmapInfo = null
    }

    override fun requestNewImage(isForced: Boolean) {
        // Playback time is set from the elapsed time before it advances. With a duration of
        // 100000, calls see elapsed values 0, 33333, 66666 and 99999, and the fifth call, at
        // 133332, marks rendering done.
        playbackTimeUs = playbackStartTimeUs + elapsedTimeUs

        if (elapsedTimeUs >= durationUs) {
            isRenderingDone = true
        }

        elapsedTimeUs += FRAME_DURATION_US
    }

    override fun segmentDataUpdated(stickerDataChanged: Boolean) {
        if (isInitialized) {
            // Re-applying reloads the image only when its path changed; stickers are forwarded the
            // change only if they are ImageSticker instances.
            applyImageAttribute()
        }

        if (isInitialized && stickerDataChanged &&
            !stickers.isNullOrEmpty()
        ) {
            stickers?.forEach { sticker ->
                if (sticker is ImageSticker) {
                    sticker.segmentDataUpdated(stickerDataChanged)
                }
            }
        }
    }

    override fun setPlaybackTo(timeUs: Long, syncMode: SyncMode) {
        resetPlayback()
        playbackTimeUs = timeUs
        // Elapsed time is relative to the segment start: a start of 2_000_000 and a seek to
        // 2_500_000 give 500_000.
        elapsedTimeUs = timeUs - playbackStartTimeUs
    }
}
