/*
 * Decodes one segment's video or audio track by feeding MediaExtractor samples into a MediaCodec
 * on its own HandlerThread. initialize() opens the extractor, rewinds it to the segment start,
 * starts the first candidate decoder that accepts the format, and only then starts the thread.
 * Each message runs handleMessage, which alternates between queuing input in prepareRendering and
 * the subclass's processRender until hasPendingWork is false. handleMessage, initialize, release
 * and the body of setPlaybackTo share the object lock, so a seek or release waits for the current
 * pass to finish. Subclasses supply codec configuration, output handling, seeking and release
 * hooks.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import android.annotation.TargetApi
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process

import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.AsynchronousErrorCallback
import com.navercorp.android.videosdklib.MediaClock
import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.GlException
import com.navercorp.android.videosdklib.exception.MediaCodecInitializationException
import com.navercorp.android.videosdklib.exception.PlaybackException
import com.navercorp.android.videosdklib.mediacodec.MediaCodecInfo
import com.navercorp.android.videosdklib.mediacodec.MediaCodecUtil
import com.navercorp.android.videosdklib.model.segment.AudioSegmentDataWrapper
import com.navercorp.android.videosdklib.model.segment.ClipSegmentData
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.SegmentData
import com.navercorp.android.videosdklib.tools.isNullOrEmpty
import com.navercorp.android.videosdklib.tools.releaseWithoutException
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.android.videosdklib.tools.MediaFormatInfo
import com.navercorp.android.videosdklib.wrapper.MediaCodecBufferCompatWrapper

import java.util.ArrayDeque

/**
 * MediaExtractor와 MediaCodec으로 segment의 비디오 / 오디오를 디코딩하는 Compositor.
 * 디코딩은 별도의 HandlerThread에서 수행되며, requestInternalProcessing 함수로 요청한다.
 * HandlerThread에서는 다음 작업을 반복한다.
 *      1. 가능할 때 prepareRendering 함수를 호출
 *      2. pending된 작업이 있으면 processRender 함수 호출
 *
 *  MediaCodecSegmentCompositor에서 하위 클래스에서 재정의하거나 사용해야 하는 다양한 속성 및 메소드를 포함하고 있습니다.
 */
@TargetApi(18)
abstract class MediaCodecSegmentCompositor(
    segmentGroup: List<SegmentData>,
    protected var asyncErrorCallback: AsynchronousErrorCallback,
    protected var mediaClock: MediaClock?,
    private val mediaType: AVType
) : SegmentCompositor(segmentGroup), Handler.Callback {
    /**
     * Created and set to formatInfo.trackIndex in initializeExtractor; it is released in
     * release().
     */
    protected lateinit var extractor: MediaExtractor

    protected lateinit var decoder: MediaCodec

    /**
     * Assigned together with decoder only after codec.start() succeeds, so the two always refer to
     * the same started codec.
     */
    protected lateinit var decoderBuffers: MediaCodecBufferCompatWrapper

    protected lateinit var formatInfo: MediaFormatInfo

    /**
     * Written by the caller's thread in setPlaybackTo and read by the handler thread's input loop,
     * hence volatile.
     */
    @Volatile
    protected var isSeeking = false

    protected var handler: Handler? = null

    private var handlerThread: HandlerThread? = null

    /**
     * flushDecoder does nothing unless this is true; resetState clears it.
     */
    protected var isFlushRequired = false

    protected var bufferInfo = MediaCodec.BufferInfo()

    /**
     * Input-side state: END_OF_STREAM means the segment end was seen but the end-of-stream buffer
     * is not queued yet, and DONE means it has been queued.
     */
    protected var prepareRenderingStatus = PrepareRenderingStatus.EMPTY

    protected var lastSampleTime: Long = -1

    protected var seekingSyncMode = SyncMode.EXACT_SYNC

    /**
     * -1 means no seek target; otherwise it is playback time and must go through toSegmentTime
     * before it is compared with extractor times.
     */
    protected var seekTimeUs: Long = -1

    /**
     * Kept across initialize calls; failed decoders are removed from the front, so the head is the
     * last decoder that started.
     */
    private var availableCodecInfos: ArrayDeque<MediaCodecInfo>? = null

    protected var lastRangeTime: Long = -1

    protected var isDecodeFinished = false
    protected var renderRequested = false
    /**
     * Input is queued only when the compositor is initialized, the end-of-stream buffer is not yet
     * queued, decoding is not finished, and no seek or render request is pending.
     */
    private fun canPrepareRendering(): Boolean {
        return isInitialized
                && prepareRenderingStatus != PrepareRenderingStatus.DONE
                && !isDecodeFinished
                && !isSeeking
                && !renderRequested
    }

    @Volatile
    private var handlingMessage = false
    /**
     * Queues one sample on each pass of the loop and stops on a non-SUCCESS status, a seek or
     * render request, or when the extractor reaches the seek target.
     */
    private fun prepareRendering() {
        var prevTime: Long
        var nextTime: Long

        VideoSdkLibLogger.log("MediaCodecSegmentCompositor.prepareRendering() start.")
        while (!isSeeking && !renderRequested) {
            prevTime = extractor.sampleTime

            val endOfStream = prepareRenderingStatus == PrepareRenderingStatus.END_OF_STREAM
            var status = decodeInput(endOfStream)
            // If the end-of-stream buffer could not be queued because no input buffer was free
            // (EMPTY), the status stays END_OF_STREAM so the next pass retries it instead of
            // losing it.
            if (endOfStream && status == PrepareRenderingStatus.EMPTY) {
                status = prepareRenderingStatus
            }
            this.prepareRenderingStatus = status

            nextTime = extractor.sampleTime
            VideoSdkLibLogger.log("MediaCodecSegmentCompositor.prepareRendering(). status : " + prepareRenderingStatus + ", prevTime : " + prevTime + ", nextTime : " + nextTime)

            // EMPTY (no free input buffer or a different track) and DONE both end this pass;
            // handleMessage calls again later if canPrepareRendering still holds.
            if (prepareRenderingStatus != PrepareRenderingStatus.SUCCESS) {
                return
            }

            nextTime = extractor.sampleTime
            // Example: segmentStartTimeUs 1_000_000, durationUs 2_000_000 and speed 1.5 give an
            // end of 4_000_000, so a nextTime of 4_000_000 counts as past the end. The loop
            // continues, and the next decodeInput queues the end-of-stream buffer.
            if (isPastSegmentEnd(prevTime, nextTime)) {
                VideoSdkLibLogger.log("compositorInitialize. last decoding of time range. release extractor")
                // prevTime이 양수이고, nextTime이 음수일 경우도 구간의 끝으로 본다.
                lastRangeTime = prevTime
                prepareRenderingStatus = PrepareRenderingStatus.END_OF_STREAM
            }

            // seek 요청 시각을 지나면 buffering 중단
            if (seekTimeUs != -1L && nextTime > seekTimeUs.toSegmentTime()) {
                return
            }
        }
        VideoSdkLibLogger.log("MediaCodecSegmentCompositor.prepareRendering stoped. isSeekingRequested: $isSeeking, isRenderRequested: $renderRequested")
    }

    private fun decodeInput(endOfStream: Boolean): PrepareRenderingStatus {
        VideoSdkLibLogger.log("decodeInput start")
        // sampleTrackIndex == -1 일 경우는 모든 데이터를 읽었거나, invalid한 데이터로 판단.
        val sampleTrackIndex = extractor.sampleTrackIndex
        // A negative index is treated as the right track, so that the else branch below queues
        // end-of-stream when the extractor has no more samples.
        val isRightTrack = sampleTrackIndex < 0 || sampleTrackIndex == formatInfo.trackIndex
        if (!isRightTrack) {
            return PrepareRenderingStatus.EMPTY
        }

        // A timeout of 0 means this call never blocks; when no buffer is free it returns a
        // negative index.
        val inputIndex = decoder.dequeueInputBuffer(0)

        if (inputIndex < 0) {
            VideoSdkLibLogger.log("decodeInput extract result < 0.. :: $inputIndex")
            return PrepareRenderingStatus.EMPTY
        }

        if (!endOfStream && extractor.sampleTrackIndex >= 0) {
            val inputBuffer = decoderBuffers.getInputBuffer(inputIndex)
            val sampleSize = if (inputBuffer != null) extractor.readSampleData(inputBuffer, 0) else 0
            val isKeyFrame = (extractor.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0
            // Only the key-frame flag is passed through; any other extractor flags are dropped.
            val sampleFlag = if (isKeyFrame) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
            lastSampleTime = extractor.sampleTime
            VideoSdkLibLogger.log("extract sampleTime : $lastSampleTime")
            // The buffer is queued before advance() so that lastSampleTime is the time of the
            // sample just read.
            decoder.queueInputBuffer(inputIndex, 0, sampleSize, lastSampleTime, sampleFlag)
            extractor.advance()
            VideoSdkLibLogger.log("extract advanced")
        } else {
            VideoSdkLibLogger.log("decodeInput done, sampleTrackIndex : " + extractor.sampleTrackIndex)
            // The end-of-stream marker carries no data and time 0.
            decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            return PrepareRenderingStatus.DONE
        }

        return PrepareRenderingStatus.SUCCESS
    }

    protected abstract fun processRender()

    protected abstract fun hasPendingWork(): Boolean

    protected abstract fun seekInternal(seekTimeUs: Long, mode: SyncMode)

    protected abstract fun configureCodec(decoder: MediaCodec, format: MediaFormat)

    /**
     * Maps playback time to media time. Example: playbackStartTimeUs 5_000_000, segmentStartTimeUs
     * 1_000_000, speed 2.0 and this 6_000_000 give 1_000_000 + 2_000_000 = 3_000_000.
     */
    protected fun Long.toSegmentTime(): Long {
        return segmentStartTimeUs + ((this - playbackStartTimeUs) * speed).toLong()
    }

    /**
     * Returns the sample time the extractor actually landed on, which depends on the sync mode and
     * can differ from the requested time.
     */
    protected fun seekExtractor(timeUs: Long, syncMode: SyncMode): Long {
        val segmentTime = timeUs.toSegmentTime()
        extractor.seekTo(segmentTime, syncMode.value)
        return extractor.sampleTime
    }

    /**
     * The decoder is flushed only if it exists, the compositor is initialized and a subclass has
     * set isFlushRequired.
     */
    protected open fun flushDecoder() {
        val isInitializedDecoder = ::decoder.isInitialized

        if (isInitializedDecoder && isInitialized && isFlushRequired) {
            VideoSdkLibLogger.log("flushDecoder.")
            decoder.flush()
        }
    }

    /** HandlerThread callback method. */
    @Synchronized
    override fun handleMessage(msg: Message): Boolean {
        try {
            // While this is true, requestInternalProcessing posts nothing, because this loop
            // already picks up new work.
            handlingMessage = true

            do {
                if (canPrepareRendering()) prepareRendering()
                if (hasPendingWork()) processRender()
            } while (hasPendingWork())

            handlingMessage = false
            // This catches work that appeared after the loop's last check; the flag was cleared
            // first so new requests are not dropped in the meantime.
            if (hasPendingWork()) handler?.sendEmptyMessage(0)
        } catch (e: Exception) {
            // Failures are reported through the callback and not rethrown, so the looper thread
            // keeps running.
            asyncErrorCallback.onError(PlaybackException("An exception occurred during mediacodec processing.", e))
        } finally {
            handlingMessage = false
        }

        return false
    }

    @Throws(MediaCodecInitializationException::class)
    private fun initializeCodec() {
        val mime = formatInfo.mediaFormat.getString(MediaFormat.KEY_MIME)!!
        var exceptionWhileInitializing: Exception? = null

        // The decoder list is looked up only once per compositor.
        if (availableCodecInfos == null) {
            try {
                availableCodecInfos = ArrayDeque(MediaCodecUtil.getDecoderInfos(mime))
            } catch (e: Exception) {
                throw MediaCodecInitializationException("Failed to retrieve available codec list.", e)
            }
        }

        if (availableCodecInfos.isNullOrEmpty()) {
            throw MediaCodecInitializationException("No codecs available !! mime :: $mime")
        }

        // Tries the head decoder; on success the loop breaks and leaves that decoder at the head.
        while (true) {
             val firstCodecInfo = availableCodecInfos!!.peekFirst()

            var codec: MediaCodec? = null
            try {
                codec = MediaCodec.createByCodecName(firstCodecInfo.name)
                configureCodec(codec, formatInfo.mediaFormat)
                codec.start()
                decoderBuffers = MediaCodecBufferCompatWrapper(codec)
                decoder = codec
                break
            } catch (e: GlException) {
                codec?.releaseWithoutException()
                throw MediaCodecInitializationException("OpenGL error", e)
            } catch (exc: Exception) {
                codec?.releaseWithoutException()
                VideoSdkLibLogger.log("Failed to initialize decoder: $firstCodecInfo")
                // The causes nest: each later failure wraps the previous detail exception, so the
                // innermost cause is the first decoder's error.
                exceptionWhileInitializing = if (exceptionWhileInitializing == null) exc else exceptionWhileInitializing

                val exWithCodecDetail =
                    MediaCodecInitializationException(
                        "Failed to initialize decoder. codec :: ${firstCodecInfo.name}, mime :: $mime",
                        exceptionWhileInitializing
                    )

                // 디코딩이 불가능한 codec들은 리스트에서 삭제한다.
                availableCodecInfos!!.removeFirst()

                // 현재 media item의 mime으로 검색된 모든 리스트의 initialize가 실패하면 exception 반환
                if (availableCodecInfos!!.isEmpty()) {
                    throw MediaCodecInitializationException("No codecs available !! mime :: $mime", exWithCodecDetail)
                }
                exceptionWhileInitializing = exWithCodecDetail
            }
        }
    }

    private fun isPastSegmentEnd(prevTime: Long, nextTime: Long): Boolean {
        // A positive time followed by a negative one means the extractor ran out of samples; a
        // prevTime of 0 does not count.
        return prevTime > 0 && nextTime < 0 || nextTime >= (segmentStartTimeUs + (durationUs * speed)).toLong()
    }

    private fun initializeExtractor() {
        // The extractor is kept local and assigned to the field only on success; on failure it is
        // released and the exception is rethrown.
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(mediaPath)

            val info = when (mediaType) {
                AVType.VIDEO -> MediaFormatHelper.findVideoFormatInfo(extractor)
                AVType.AUDIO -> MediaFormatHelper.findAudioFormatInfo(extractor)
            }

            if (info == null) {
                throw MediaCodecInitializationException("The format of \"$mediaPath\"($mediaType) could not be found.")
            }


            formatInfo = info
            extractor.selectTrack(info.trackIndex)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }

        this.extractor = extractor
    }

    private fun resetState() {
        bufferInfo = MediaCodec.BufferInfo()
        prepareRenderingStatus = PrepareRenderingStatus.EMPTY
        isDecodeFinished = false
        lastSampleTime = -1
        lastRangeTime = -1
        isSeeking = false
        isFlushRequired = false

        // Seeks to the sync sample at or before the segment start, so decoding begins on a key
        // frame; seekTimeUs is not reset here.
        extractor.seekTo(segmentStartTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    }

    /**
     * @return base segment의 media 경로, 알 수 없는 segment면 빈 문자열
     */
    protected val mediaPath: String
        get() = when (val base = baseSegment) {
            is ClipSegmentData -> base.clip.path
            is CoverSegmentData -> base.media!!.path
            is AudioSegmentDataWrapper -> base.audio.path
            else -> ""
        }

    /**
     * The order matters: resetState and initializeCodec use the extractor and formatInfo, and the
     * thread starts last so no message runs before the codec exists.
     */
    @Synchronized
    @Throws(MediaCodecInitializationException::class)
    override fun initialize() {

        if (isInitialized) return

        super.initialize()

        initializeExtractor()
        resetState()
        initializeCodec()

        // HandlerThread 시작
        val handlerThread = HandlerThread(javaClass.simpleName, Process.THREAD_PRIORITY_AUDIO)
        handlerThread.start()

        handler = Handler(handlerThread.looper, this)
        this.handlerThread = handlerThread
    }

    final override fun release() {
        if (!isInitialized) return

        // The lock below waits for a running handleMessage to finish before the extractor and
        // decoder are released.
        super.release()

        synchronized(this) {
            if (::extractor.isInitialized) {
                extractor.release()
            }

            if (::decoder.isInitialized) {
                decoder.releaseWithoutException()
            }

            // Pending messages are dropped before quitting, so no queued pass runs against
            // released objects.
            handler?.removeCallbacksAndMessages(null)
            handlerThread?.quit()
            onRelease()
        }
    }

    protected abstract fun onRelease()

    /**
     * handler is set only by initialize, so calling this earlier throws. Clearing the queue first
     * leaves at most one pending message.
     */
    fun requestInternalProcessing() {
        if (handlingMessage) return
        handler!!.removeCallbacksAndMessages(null)
        handler!!.sendEmptyMessage(0)
    }

    override fun setPlaybackTo(timeUs: Long, syncMode: SyncMode) {
        // Set before taking the lock so that a running prepareRendering loop stops and frees the
        // lock sooner; it is cleared again once the lock is held.
        isSeeking = true
        this.seekingSyncMode = syncMode

        synchronized(this) {
            isSeeking = false
            seekTimeUs = timeUs
            seekInternal(timeUs, syncMode)
        }
    }

    /**
     * Results of decodeInput, also stored as prepareRenderingStatus.
     */
    protected enum class PrepareRenderingStatus {
        EMPTY,
        DONE,
        END_OF_STREAM,
        SUCCESS
    }
}
