/*
 * Decodes the video of a group of clip segments onto an OutputSurface texture and hands each shown
 * frame to compositing as a sprite. configureCodec picks a decode size the codec supports, and
 * initialize then sets up stickers and resets the timing state. processRender drains decoder
 * output until one frame is ready for the current seek or clock time and renders it to the
 * surface. requestNewImage then waits for that image, or reuses the current one after a short
 * exact seek, and clears the ready state. seekInternal either keeps the decoder position or
 * flushes it and seeks the extractor.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import android.annotation.TargetApi
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build

import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.AsynchronousErrorCallback
import com.navercorp.android.videosdklib.FastSeekingMonitor
import com.navercorp.android.videosdklib.MediaClock
import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.GlException
import com.navercorp.android.videosdklib.exception.MediaCodecInitializationException
import com.navercorp.android.videosdklib.model.attribute.CoverType
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper
import com.navercorp.android.videosdklib.sticker.ImageSticker
import com.navercorp.android.videosdklib.sticker.Sticker
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.android.videosdklib.tools.VideoMetaData
import com.navercorp.android.videosdklib.tools.VfxSpriteMakerKt.getVfxSpriteMaker
import com.navercorp.android.videosdklib.wrapper.OutputSurface

/**
 * ClipSegmentCompositor
 * It handles the decoding and rendering of the clip video.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
internal class ClipSegmentCompositor(
    segmentGroup: List<VideoSegmentDataWrapper>,
    asyncErrorCallback: AsynchronousErrorCallback,
    clock: MediaClock?,
    val fastSeekingMonitor: FastSeekingMonitor?
) : MediaCodecSegmentCompositor(
    segmentGroup,
    asyncErrorCallback,
    clock,
    AVType.VIDEO
), SurfaceCompositor {
    private var decoderOutputSurfaceWrapper: OutputSurface? = null
    private var readyToRendering: Boolean = false
    /**
     * True only when the ready flag is set and there are no stickers or every sticker reports
     * itself ready, so one unready sticker holds back the whole frame.
     */
    override fun isReadyToRendering(): Boolean {
            if (readyToRendering) {
                val stickers: ArrayList<Sticker>? = stickers
                return (stickers == null || stickers.isEmpty()) || !stickers.map { it.isReadyToRendering }
                    .contains(false)
            }
            return false
        }
    override fun setReadyToRendering(value: Boolean) {
            readyToRendering = value
        }

    /**
     * Set by seekInternal when an exact seek lands inside the span of the frame already on the
     * surface; requestNewImage then skips waiting for a new image and clears it.
     */
    var needReuseCurrentFrame: Boolean = false

    private var stickerList: ArrayList<Sticker>? = null
    override fun getStickers(): ArrayList<Sticker>? = stickerList
    override fun setStickers(value: ArrayList<Sticker>?) { stickerList = value }
    //(일시중지) 렌더링 중인 컴포지션의 플레이백 시간

    private var playbackTime: Long = -1 // The playback of the current rendering frame
    override fun getPlaybackTimeUs(): Long {
            return playbackTime
        }
    override fun setPlaybackTimeUs(value: Long) {
            playbackTime = value
        }
    private var lastPlaybackTimeUs: Long = -1 // The playback of the last rendering frame

    /**
     * Computed on first use, which is in makeVfxSprite, from the media path and the track format;
     * it supplies the sprite size and the video rotation.
     */
    private val videoMetaData by lazy {
        MediaFormatHelper.findVideoMetadata(
            mediaPath,
            formatInfo.mediaFormat
        )
    }

    /**
     * Casts the base class result, so a segment of any other type in the group throws
     * ClassCastException here and in the two overrides below.
     */
    override fun getBaseSegment(): VideoSegmentDataWrapper {
        return super.getBaseSegment() as VideoSegmentDataWrapper
    }

    override fun getLastSegment(): VideoSegmentDataWrapper {
        return super.getLastSegment() as VideoSegmentDataWrapper
    }

    override fun getSegment(time: Long): VideoSegmentDataWrapper {
        return super.getSegment(time) as VideoSegmentDataWrapper
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun isSizeAndRateSupported(
        codec: MediaCodec,
        fps: Float,
        mime: String,
        width: Int,
        height: Int
    ): Boolean {
        return codec.codecInfo.getCapabilitiesForType(mime).videoCapabilities.areSizeAndRateSupported(
            width,
            height,
            fps.toDouble()
        )
    }

    /**
     * Called with the track format before decoding; the surface is created first because the
     * decoder is configured to output onto it.
     */
    @Throws(GlException::class)
    override fun configureCodec(decoder: MediaCodec, mediaFormat: MediaFormat) {
        decoderOutputSurfaceWrapper = OutputSurface()

        val originalWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
        val originalHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
        // Throws if the format carries no MIME type.
        val mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!

        var scaledWidth = originalWidth
        var scaledHeight = originalHeight

        val minResolutionWidth = originalWidth / 4
        val minResolutionHeight = originalHeight / 4

        // Halves the size while twice the current size is unsupported, stopping at a quarter of
        // the original. Example: 1920x1080 has a limit of 480x270; if 3840x2160 is unsupported it
        // becomes 960x540, and if 1920x1080 is supported the loop stops there.
        while (!isSizeSupported(decoder, mime, scaledWidth * 2, scaledHeight * 2) &&
            (scaledWidth > minResolutionWidth && scaledHeight > minResolutionHeight)
        ) {
            scaledWidth /= 2
            scaledHeight /= 2
        }

        // Fails rather than decode below a quarter of the original size in either dimension.
        if (scaledWidth < minResolutionWidth || scaledHeight < minResolutionHeight) {
            throw IllegalStateException("Scale resolution is too low.")
        }

        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, scaledWidth)
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, scaledHeight)
        // A null crypto and flags 0 configure a plain decoder that renders to the output surface.
        decoder.configure(mediaFormat, decoderOutputSurfaceWrapper!!.surface, null, 0)

        VideoSdkLibLogger.log(
            "ClipSegmentCompositor.decoderConfigure() : $mime " +
                    "Original size: ($originalWidth $originalHeight), " +
                    "Scaled size: ($scaledWidth $scaledHeight)"
        )
    }

    /**
     * Asks the codec's video capabilities whether this exact width and height can be decoded.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun isSizeSupported(
        codec: MediaCodec,
        mime: String,
        width: Int,
        height: Int
    ) = codec.codecInfo.getCapabilitiesForType(mime).videoCapabilities.isSizeSupported(
        width,
        height
    )

    /**
     * Synchronized and idempotent; base initialization runs first, then stickers are set up, and
     * only then is the timing state reset.
     */
    @Synchronized
    @Throws(MediaCodecInitializationException::class)
    override fun initialize() {
        if (isInitialized) {
            return
        }

        super.initialize()
        initializeStickers()
        resetState()
    }

    private fun initializeStickers() {
        // Stickers already assigned are kept. Otherwise a cover base segment whose cover type is
        // not NONE gets one ImageSticker, and any other segment gets none.
        if (stickers.isNullOrEmpty()) {
            stickers = when (val baseSegmentData = getBaseSegment()) {
                is CoverSegmentData -> {
                    if (baseSegmentData.coverType == CoverType.NONE) {
                        null
                    } else {
                        arrayListOf(ImageSticker(baseSegmentData))
                    }
                }

                else -> null
            }

        }

        // Every sticker is initialized, including ones assigned before this call.
        stickers?.forEach { it.initialize() }
    }

    private fun resetState() {
        playbackTimeUs = -1
        isReadyToRendering = false
        // Starting with the seek target at the playback start makes the first decoded frame follow
        // the seeking rules in processRender.
        seekTimeUs = playbackStartTimeUs
        lastPlaybackTimeUs = -1
    }

    // Converts a decoder sample time into the playback timeline, scaled by the segment speed.
    private fun toPlaybackTimeUs(sampleTime: Long) =
        playbackStartTimeUs + ((sampleTime - segmentStartTimeUs) / speed).toLong()

    /**
     * Marks decoding finished only when the frame just taken is the last one, so requestNewImage
     * stops waiting afterwards.
     */
    private fun flagFinishRendering() {
        VideoSdkLibLogger.log("ClipSegmentCompositor.flagFinishRendering() playbackTime : $playbackTimeUs, presentationTime : ${bufferInfo.presentationTimeUs}")
        if (isLastFrame()) {
            VideoSdkLibLogger.log("clip finishedRendering")
            isDecodeFinished = true
        }
    }

    override fun isLastFrame(): Boolean {
        return when {
            // A lastRangeTime of -1 turns off the range check; otherwise a decoder time at or past
            // it ends the clip. The frame also counts as last once its playback time reaches the
            // playback end.
            lastRangeTime != -1L && bufferInfo.presentationTimeUs >= lastRangeTime -> true
            playbackEndTimeUs <= playbackTimeUs -> true
            else -> false
        }
    }

    // Dequeues decoded frames until one is ready to be rendered or the decoder has nothing yet.
    override fun processRender() {
        VideoSdkLibLogger.log("clip makeRenderingData start.")
        //비디오를 재생하고 있는 클락의 시간
        val clockTime = mediaClock?.getCurrentTimeUs() ?: -1L

        // The loop stops during a seek and while a render request is in progress. Each pass saves
        // the previous playback time so seekInternal knows the span of the frame on screen.
        while (!isSeeking && !renderRequested) {
            lastPlaybackTimeUs = playbackTimeUs
            // A zero timeout makes the dequeue non-blocking, so an empty decoder ends this pass
            // through INFO_TRY_AGAIN_LATER.
            val outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 0L)
            VideoSdkLibLogger.log("clip makeRenderingData. sampleTime : ${bufferInfo.presentationTimeUs}, outputBufferId : $outputBufferId, endOfStream : ${bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0}")

            when (outputBufferId) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    VideoSdkLibLogger.log("clip makeRenderingData decode later")
                    break
                }

                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    isFlushRequired = true
                    VideoSdkLibLogger.log("clip makeRenderingData decode changed format")
                }

                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    VideoSdkLibLogger.log("clip makeRenderingData decode changed buffer")
                }

                else -> {
                    isFlushRequired = true
                    // The end-of-stream buffer is released unrendered, marked finished, and the
                    // loop goes on to the next dequeue.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        VideoSdkLibLogger.log("clip makeRenderingData decode end of stream")
                        decoder.releaseOutputBuffer(outputBufferId, false)
                        isDecodeFinished = true
                        continue
                    }

                    // Example: with playback start 10,000,000, segment start 2,000,000 and speed
                    // 2.0, a sample at 4,000,000 maps to 10,000,000 + 2,000,000 / 2 = 11,000,000.
                    playbackTimeUs = toPlaybackTimeUs(bufferInfo.presentationTimeUs)
                    // A seek target of -1 means no seek is pending.
                    val seeking = seekTimeUs != -1L
                    // Under EXACT_SYNC a seek accepts only frames at or after the target; other
                    // sync modes accept the first decoded frame. With no clock the clock time is
                    // -1, which counts as paused. Example: a clock at 5,020,000 accepts a frame at
                    // 5,000,000 (20,000 behind) but drops one at 4,900,000 (120,000 behind).
                    isReadyToRendering = when {
                        //마지막 프레임이라면 즉시 레디 켜기
                        isLastFrame() -> true

                        //시킹 중이라면
                        seeking -> {
                            //빠른 시킹모니터가 켜진채로 시간이 유효할 경우 즉시 레디 켜기 : 시킹 타임 보정
                            if (fastSeekingMonitor?.isFastRenderEnable(
                                    seekTimeUs,
                                    playbackTimeUs
                                ) == true
                            ) {
                                true
                            } else seekingSyncMode != SyncMode.EXACT_SYNC || playbackTimeUs >= seekTimeUs
                        }

                        //시킹 중이 아니라면
                        else -> {
                            when {
                                //일시정지 상태이면 즉시 준비 완료
                                clockTime <= 0 -> true

                                //시계 시간이 플레이백 시간을 지나치지 않는 경우 30ms 범위에서 보정 처리로 준비 완료
                                clockTime - playbackTimeUs <= SEEK_TOLERANCE_US -> true

                                //이외엔 준비 미완료 처리
                                else -> false
                            }
                        }
                    }

                    // An accepted frame ends the seek and goes to the surface for requestNewImage
                    // to pick up. A rejected frame is released without rendering and the loop
                    // decodes the next one.
                    if (isReadyToRendering) {
                        seekTimeUs = -1
                        decoder.releaseOutputBuffer(outputBufferId, true)
                        break
                    } else {
                        decoder.releaseOutputBuffer(outputBufferId, false)
                    }
                }
            }
        }
    }

    /**
     * True only while the compositor is initialized, not finished, holding no ready frame, not
     * seeking and not in the middle of a render request.
     */
    override fun hasPendingWork(): Boolean {
        return isInitialized && !isDecodeFinished && !isReadyToRendering && !isSeeking && !renderRequested
    }

    override fun isStickerExist(): Boolean {
        // Uses the default from SurfaceCompositor rather than the base class.
        return super<SurfaceCompositor>.isStickerExist()
    }

    /**
     * seek process for rendering data
     * @param seekTime target time for seeking
     * @param syncMode sync mode for seek
     */
    //이 컴포지터에서 사용하는 시간은 모두 타임라인(composition time) 시간이고, 디코딩에 사용할 때는 segment 시간으로 변환합니다.
    @Synchronized
    override fun seekInternal(seekTime: Long, syncMode: SyncMode) {
        VideoSdkLibLogger.log("ClipSegmentCompositor.playbackTo() seekTime : $seekTime")
        // Cleared first, so no stale frame counts as ready while the seek is settled.
        isReadyToRendering = false

        // Seek times arrive on the timeline and are converted to segment time to compare with
        // decoder sample times.
        val seekPoint = seekTime.toSegmentTime()
        // 현재 있는 프레임을 재활용할 수 있는 경우를 체크한다.
        if (!isDecodeFinished && syncMode == SyncMode.EXACT_SYNC &&
            lastPlaybackTimeUs != -1L
                    && seekTime >= lastPlaybackTimeUs
            && seekPoint <= lastSampleTime
        ) {
            // Example: if the last frame time was 1,000,000, the current one is 1,033,000 and the
            // seek is to 1,020,000, the current frame is reused. A later time within decoded
            // samples returns without flushing, leaving the decoder where it is.
            if (seekTime in (lastPlaybackTimeUs..playbackTimeUs)) {
                // 현재 있는 프레임을 재활용한다.
                isReadyToRendering = true
                needReuseCurrentFrame = true
            }
            return
        }

        // Any other seek flushes the decoder and clears all frame timing before the extractor is
        // repositioned.
        flushDecoder()

        playbackTimeUs = -1
        lastPlaybackTimeUs = -1
        prepareRenderingStatus = PrepareRenderingStatus.EMPTY
        isDecodeFinished = false
        lastSampleTime = -1

        seekExtractor(seekTime, syncMode)
    }

    /**
     * Releases the decoder output surface and the stickers.
     */
    override fun onRelease() {
        // Releases the surface that owns the decoder texture, then each sticker.
        decoderOutputSurfaceWrapper?.release()
        stickers?.forEach { it.release() }
    }

    /**
     * Rendering counts as done exactly when decoding is finished; the setter ignores its value.
     */
    override fun isRenderingDone(): Boolean = isDecodeFinished
    override fun setRenderingDone(value: Boolean) {}

    /**
     * Waits for the next decoded image unless the current frame is reused.
     * @param skipProcessing if false, internal processing is requested afterwards
     */
    @Throws(GlException::class)
    override fun requestNewImage(skipProcessing: Boolean) {
        // Once decoding is finished there is no new image to wait for.
        if (isRenderingDone) {
            return
        }
        // Set before taking the lock so that the processRender loop stops dequeuing while this
        // call waits.
        renderRequested = true

        synchronized(this) {
            if (!needReuseCurrentFrame) {
                // Blocks until the frame rendered by processRender reaches the surface texture.
                decoderOutputSurfaceWrapper!!.awaitNewImage()
            }
            needReuseCurrentFrame = false
            // Checks for the end using the times of the frame just taken, before the ready state
            // is cleared.
            flagFinishRendering()
            isReadyToRendering = false
            renderRequested = false
            if (!skipProcessing) {
                requestInternalProcessing()
            }
        }
    }

    /**
     * for using in vfx library
     * @param time the time when creating vfx sprite
     */
    override fun makeVfxSprite(vfxContext: VfxContext, time: Long): VfxSprite {
        // Builds the sprite from the decoder's texture and its sampling settings; a texture id of
        // zero or less fails the check with IllegalStateException.
        val textureId: Int = decoderOutputSurfaceWrapper!!.textureId
        check(textureId > 0) { "Texture id is invalid" }
        val size = intArrayOf(videoMetaData.width, videoMetaData.height)
        // Both rotations are reduced modulo 360 before being passed to the sprite maker.
        val videoRotation = videoMetaData.rotation % 360
        val segmentRotation = getSegment(time).rotation % 360
        val target: Int = decoderOutputSurfaceWrapper!!.textureTarget
        val minFilter: Int = decoderOutputSurfaceWrapper!!.textureMinFilter
        val magFilter: Int = decoderOutputSurfaceWrapper!!.textureMagFilter
        val wrapS: Int = decoderOutputSurfaceWrapper!!.textureWrapS
        val wrapT: Int = decoderOutputSurfaceWrapper!!.textureWrapT
        val format: Int = decoderOutputSurfaceWrapper!!.textureFormat
        val type: Int = decoderOutputSurfaceWrapper!!.textureFormat
        val mSurfaceTexture: SurfaceTexture? = decoderOutputSurfaceWrapper?.mSurfaceTexture
        // The 4x4 texture transform is read from the SurfaceTexture when one exists and is
        // otherwise left null.
        val texMatrix = mSurfaceTexture?.let {
            FloatArray(16) { 0f }.also {
                mSurfaceTexture.getTransformMatrix(it)
            }
        }
        return getVfxSpriteMaker().makeByTextureId(
            vfxContext, textureId,
            size[0], size[1],
            videoRotation, segmentRotation,
            target, minFilter, magFilter, wrapS, wrapT, format, type,
            true,
            texMatrix
        )
    }

    /**
     * Does nothing before initialization or when nothing changed; only ImageSticker instances
     * receive the update.
     */
    override fun segmentDataUpdated(updated: Boolean) {
        if (!isInitialized || !updated) {
            return
        }
        if (stickers != null && stickers!!.isNotEmpty()) {
            stickers!!.forEach {
                if (it is ImageSticker) {
                    it.segmentDataUpdated(updated)
                }
            }
        }
    }

    companion object {
        /**
         * Tolerance for how far a frame's playback time may trail the clock and still be shown
         * during normal playback.
         */
        private const val SEEK_TOLERANCE_US = 30 * 1000 // 30 millisecond
    }
}
