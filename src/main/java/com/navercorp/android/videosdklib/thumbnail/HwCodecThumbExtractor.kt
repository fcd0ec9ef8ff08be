/*
 * Extracts thumbnails from a video at a fixed interval using a hardware MediaCodec decoder. The
 * decoder renders into an OutputSurface texture, and each frame is drawn through a Vfx transform
 * filter into an offscreen sprite and read back into a Bitmap. start() runs a worker thread that
 * collects the capture times that have no cache file, sets up the EGL surface, VfxContext,
 * MediaExtractor and decoder, then hands them to extractFrames. For each capture time,
 * extractFrames seeks to a sync sample, feeds and drains the decoder until a frame reaches the
 * surface, and renders it. stop() only raises a volatile flag that the worker checks between
 * captures.
 */
package com.navercorp.android.videosdklib.thumbnail

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.renderscript.Matrix4f
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.tools.ByteBufferPool
import com.navercorp.android.videosdklib.tools.FileIOHelper
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.android.videosdklib.tools.MediaFormatInfo
import com.navercorp.android.videosdklib.tools.VideoMetaData
import com.navercorp.android.videosdklib.tools.millToUs
import com.navercorp.android.videosdklib.tools.usToMill
import com.navercorp.android.videosdklib.tools.vfxSpriteMaker
import com.navercorp.android.videosdklib.wrapper.InputSurface
import com.navercorp.android.videosdklib.wrapper.MediaCodecBufferCompatWrapper
import com.navercorp.android.videosdklib.wrapper.OutputSurface
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.max

class HwCodecThumbExtractor(
    val context: Context,
    private var path: String,
    val interval: Long,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    val listener: ThumbnailExtractor.Listener
) : ThumbnailExtractor {

    override fun getPath(): String = path
    override fun setPath(value: String) { path = value }

    /**
     * Assigned in start() before configureDecoder; videoMetaData reads it lazily, so touching
     * videoMetaData before that assignment throws.
     */
    private lateinit var formatInfo: MediaFormatInfo
    private lateinit var decoderBuffers: MediaCodecBufferCompatWrapper
    /**
     * Created in configureDecoder and released only in the finally block of start().
     */
    private var decoderOutputSurfaceWrapper: OutputSurface? = null

    /**
     * First evaluated in createSprite, after formatInfo has been set.
     */
    private val videoMetaData: VideoMetaData by lazy {
        MediaFormatHelper.findVideoMetadata(path, formatInfo.mediaFormat)
    }

    /**
     * Keep the stream's original size even when configureDecoder lowers the size requested from
     * the decoder; createSprite uses them for the sprite.
     */
    private var frameWidth = 0
    private var frameHeight = 0

    /**
     * Volatile because stop() writes it from another thread while the worker reads it in
     * extractFrames.
     */
    @Volatile
    private var stopRequested = false
    /**
     * Becomes true once the decoder has produced a format change or any output buffer, so every
     * capture after the first flushes stale state before decoding from the new seek position.
     */
    private var needsFlush = false

    private fun configureDecoder(decoder: MediaCodec, mediaFormat: MediaFormat) {
        decoderOutputSurfaceWrapper = OutputSurface()
        frameWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
        frameHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)

        val mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!
        val minimumWidth = frameWidth / 4
        val minimumHeight = frameHeight / 4

        var desiredWidth = frameWidth
        var desiredHeight = frameHeight
        // Halves the requested size while the codec rejects double that size and it is still above
        // a quarter of the original. For example, 1920x1080 with 3840x2160 and 1920x1080
        // unsupported halves to 960x540, then to 480x270, where 480 > 480 fails and the loop ends.
        while (!isDecoderSizeSupported(decoder, mime, desiredWidth * 2, desiredHeight * 2)
            && desiredWidth > minimumWidth
            && desiredHeight > minimumHeight
        ) {
            desiredWidth /= 2
            desiredHeight /= 2
        }

        // Equality still applies the size, so the 480x270 case above is written into the format.
        if (desiredWidth >= minimumWidth && desiredHeight >= minimumHeight){
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, desiredWidth)
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, desiredHeight)
        }
        // Passing the surface makes decoded frames go to the OutputSurface texture instead of byte
        // buffers.
        decoder.configure(mediaFormat, decoderOutputSurfaceWrapper!!.surface, null, 0)
    }

    /**
     * Non-blocking because of the zero timeout. It returns true only after a non-EOS output buffer
     * was dequeued, and false on try-again-later or end of stream; format and buffer-change events
     * loop again.
     */
    private fun drainDecoder(decoder: MediaCodec, bufferInfo: MediaCodec.BufferInfo): Boolean {
        while (true) {
            when (val status = decoder.dequeueOutputBuffer(bufferInfo, 0)) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> return false
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> needsFlush = true
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    // keep dequeuing
                }
                else -> {
                    // An end-of-stream buffer is released without rendering.
                    val outputDone = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    if (outputDone) {
                        decoder.releaseOutputBuffer(status, false)
                        return false
                    }

                    needsFlush = true
                    // Renders to the surface only when the buffer holds data; awaitNewImage then
                    // waits for that frame to reach the texture before it is sampled.
                    decoder.releaseOutputBuffer(status, bufferInfo.size > 0)

                    if (bufferInfo.size > 0) {
                        decoderOutputSurfaceWrapper!!.awaitNewImage()
                    }
                    return true
                }
            }
        }
    }

    /**
     * CodecCapabilities.videoCapabilities requires API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun isDecoderSizeSupported(decoder: MediaCodec, mime: String, width: Int, height: Int): Boolean {
        val videoCaps = decoder.codecInfo.getCapabilitiesForType(mime).videoCapabilities
        return videoCaps.isSizeSupported(width, height)
    }

    /**
     * Wraps the decoder's texture, with its GL parameters and SurfaceTexture transform matrix,
     * into a VfxSprite. A texture id of 0 or less reports an error and returns null, which makes
     * extractFrames stop.
     */
    private fun createSprite(context: VfxContext): VfxSprite? {
        val decoderSurface = decoderOutputSurfaceWrapper!!

        val videoTextureID = decoderSurface.textureId
        if (videoTextureID > 0) {
            val frameWidth = frameWidth
            val frameHeight = frameHeight
            // Rotation comes from the container metadata; the modulo keeps values such as 450 at
            // 90.
            val rotationAngle = videoMetaData.rotation % 360

            val textureTarget = decoderSurface.textureTarget
            val minFilter = decoderSurface.textureMinFilter
            val magFilter = decoderSurface.textureMagFilter
            val wrapS = decoderSurface.textureWrapS
            val wrapT = decoderSurface.textureWrapT
            val format = decoderSurface.textureFormat
            val type = decoderSurface.textureFormat

            // Null when the OutputSurface has no SurfaceTexture; otherwise the 4x4 matrix from
            // getTransformMatrix.
            val stMatrix: FloatArray? = decoderSurface.mSurfaceTexture?.let { tex ->
                FloatArray(16).apply { tex.getTransformMatrix(this) }
            }

            return vfxSpriteMaker.makeByTextureId(
                context,
                videoTextureID,
                frameWidth,
                frameHeight,
                rotationAngle,
                0,
                textureTarget,
                minFilter,
                magFilter,
                wrapS,
                wrapT,
                format,
                type,
                true,
                stMatrix
            )
        } else {
            listener.onError(path, "VfxSprite make failed.")
            return null
        }
    }

    /**
     * Queues at most one sample per call. It returns false when the current sample belongs to
     * another track, no input buffer is free, or the stream has ended; extractFrames ignores the
     * result.
     */
    private fun feedDecoder(extractor: MediaExtractor, decoder: MediaCodec): Boolean {
        val trackIndex = extractor.sampleTrackIndex
        if (trackIndex >= 0 && trackIndex != formatInfo.trackIndex) {
            return false
        }

        val bufferIndex = decoder.dequeueInputBuffer(0)
        if (bufferIndex < 0){
            return false
        }

        // A negative track index means no samples remain, so an empty end-of-stream buffer is
        // queued instead of data.
        if (extractor.sampleTrackIndex < 0) {
            decoder.queueInputBuffer(
                bufferIndex,
                0,
                0,
                0L,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM
            )
            return false
        }

        // A null input buffer from the wrapper queues zero bytes while still advancing the
        // extractor.
        val bytesRead = when (val buffer = decoderBuffers.getInputBuffer(bufferIndex)) {
            null -> 0
            else -> extractor.readSampleData(buffer, 0)
        }

        val isKeyFrame = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
        decoder.queueInputBuffer(
            bufferIndex,
            0,
            bytesRead,
            extractor.sampleTime,
            if (isKeyFrame) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
        )
        extractor.advance()

        return true
    }

    /**
     * Swallows any Throwable so each release step in start() runs even if an earlier one throws.
     */
    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            // ignore release failures
        }
    }

    /**
     * Caches the last rendered bitmap with the sync sample time it was decoded from. Capture
     * points that seek to the same sync sample reuse it: with an interval of 1000 ms and a sync
     * frame every 2 s, both 0 ms and 1000 ms land on sample 0 and decode once.
     */
    private var lastExtractedBitmap: Pair<Long /* sampleTime us*/, Bitmap>? = null

    private fun extractFrames(
        vfxContext: VfxContext,
        extractor: MediaExtractor,
        decoder: MediaCodec,
        capturePoints: List<Long>
    ) {
        val bufferInfo = MediaCodec.BufferInfo()
        capturePoints.forEachIndexed { index, captureTime ->
            if(stopRequested) {
                // Exits extractFrames entirely, not just this capture point.
                return
            }

            val captureTimeUs = captureTime.millToUs()
            // seek to the closest sync frame
            extractor.seekTo(captureTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

            // The sample time after the seek identifies the sync frame, used as the cache key.
            val extractedSampleTime: Long = extractor.sampleTime

            val extractedBitmap = lastExtractedBitmap?.let { (lastSampleTime, lastBitmap) ->
                if (lastSampleTime == extractedSampleTime) lastBitmap else null
            }
            if (extractedBitmap != null) {
                // The reported time is the requested capture time converted back to milliseconds,
                // not the sync sample's time; the last flag is set only for the final capture
                // point.
                listener.onExtracted(
                    extractedBitmap, path, captureTimeUs.usToMill(), index == capturePoints.lastIndex
                )
                return@forEachIndexed
            }
            if (needsFlush) {
                decoder.flush()
            }

            // feed until a frame is decoded
            do {
                // Alternates feeding and draining until one output buffer is dequeued.
                feedDecoder(extractor, decoder)
            } while (!drainDecoder(decoder, bufferInfo))

            // capture the frame decoded at the sync frame found by the seek.
            val bitmap = renderThumbnail(vfxContext)

            if (bitmap != null) {
                listener.onExtracted(bitmap, path, captureTimeUs.usToMill(), index == capturePoints.lastIndex)
                lastExtractedBitmap = extractedSampleTime to bitmap
            } else {
                // A failed render stops all remaining captures.
                return
            }
        }
    }

    /**
     * Scales the sprite so its longer side is stretched by its aspect ratio: a 1920x1080 sprite
     * gets sx = 1.78 and sy = 1. The negated y flips the image vertically before drawing into a
     * thumbnail-sized frame.
     */
    private fun renderThumbnail(context: VfxContext): Bitmap? {
        val sprite = createSprite(context) ?: return null

        // V개의 사이즈에 맞게 스프라이트의 Verts를 변경한다.
        val sx = max((sprite.width.toFloat() / sprite.height.toFloat()), 1f)
        val sy = max((sprite.height.toFloat() / sprite.width.toFloat()), 1f)

        val matrix = Matrix4f()
        matrix.scale(sx, -sy, 1f)
        sprite.setVertexMatrix(matrix.array)

        val drawFrame = VfxSprite()
        drawFrame.create(context, thumbnailWidth, thumbnailHeight)
        val filter = VfxTransformFilter()
        filter.create(context)
        filter.drawFrame(drawFrame, sprite, drawFrame.roi)
        filter.prepareRelease()
        filter.release()
        sprite.release()

        // Four bytes per pixel to match ARGB_8888; the buffer goes back to the pool once its
        // pixels are copied.
        val byteBuffer: ByteBuffer = ByteBufferPool.getBuffer(thumbnailWidth * thumbnailHeight * 4)
        drawFrame.readData(byteBuffer)
        drawFrame.release()
        val bitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(byteBuffer)
        ByteBufferPool.recycleBuffer(byteBuffer)

        return bitmap
    }

    override fun start() {

        thread(name = HwCodecThumbExtractor::class.java.simpleName) {

            val videoDuration = MediaFormatHelper.getVideoDuration(path)
            // Capture times are multiples of interval up to the duration. With a 10500 ms duration
            // and a 1000 ms interval, ceil gives 11 points, from 0 to 10000.
            val numIter = ceil(videoDuration.toDouble() / interval.toDouble()).toInt()
            val capturePoints = mutableListOf<Long>()
            for (i in 0 until numIter) {
                val captureTime = interval * i
                val cacheFile = FileIOHelper.getSourceThumbnailCacheFile(path, captureTime)
                if (!cacheFile.exists()) capturePoints.add(captureTime)
            }

            // When every capture time already has a cache file, no decoder or GL resources are
            // created.
            if (capturePoints.isEmpty()) {
                listener.onAlreadyExtracted(path)
                return@thread
            }

            var inputSurfaceWrapper: InputSurface? = null
            var mediaExtractor: MediaExtractor? = null
            var decoder: MediaCodec? = null

            try {
                // Makes an EGL context current on this worker thread so the GL work of VfxContext,
                // the decoder surface and rendering runs on it.
                inputSurfaceWrapper = InputSurface(thumbnailWidth, thumbnailHeight).apply { makeCurrent() }

                val decoderVfxContext = VfxContext(context)
                decoderVfxContext.onSurfaceCreated(null)
                decoderVfxContext.onSurfaceChanged(thumbnailWidth, thumbnailHeight)

                mediaExtractor = MediaExtractor().also { it.setDataSource(path) }
                // Must precede configureDecoder and rendering, since videoMetaData reads
                // formatInfo.
                formatInfo = MediaFormatHelper.findVideoFormatInfo(mediaExtractor)!!
                mediaExtractor.selectTrack(formatInfo.trackIndex)

                val mime = formatInfo.mediaFormat.getString(MediaFormat.KEY_MIME)!!
                decoder = MediaCodec.createDecoderByType(mime)
                configureDecoder(decoder, formatInfo.mediaFormat)
                decoder.start()
                // Built after start(), so the wrapper works with the running codec's buffers.
                decoderBuffers = MediaCodecBufferCompatWrapper(decoder)

                extractFrames(
                    decoderVfxContext,
                    mediaExtractor,
                    decoder,
                    capturePoints
                )
            } catch (t: Throwable) {
                // Any failure during setup or extraction is reported once through the listener;
                // resources are still released below.
                listener.onError(path, "HardwareCodec thumbnail extracing faild.")
            } finally {
                runSafely {
                    inputSurfaceWrapper?.makeUnCurrent()
                    inputSurfaceWrapper?.release()
                }

                runSafely {
                    decoder?.stop()
                    decoder?.release()
                }

                runSafely {
                    mediaExtractor?.release()
                }

                runSafely {
                    decoderOutputSurfaceWrapper?.release()
                }
            }
        }
    }

    /**
     * Takes effect only between capture points; the worker's finally block releases everything.
     */
    override fun stop() {
        stopRequested = true
    }
}
