/*
 * Pulls 16-bit PCM audio from one or more AudioCompositor instances, scales it for transitions and
 * resource volume, and delivers it either to an audio encoder's input buffer or to an
 * AudioPlayback sink. It then stores the delivered time in the shared MediaClock. The constructor
 * used fixes the mode, and audioRender dispatches to the matching path. With one compositor, its
 * buffer gets the transition and volume gain from applyTransitionVolume. With several,
 * MultiRenderingInfo picks the earliest-starting compositor as the outgoing side and a common
 * sample count, and each buffer is crossfaded before mixing.
 */
package com.navercorp.android.videosdklib.handler

import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.MediaClock
import com.navercorp.android.videosdklib.VideoCompositionType
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.audio.AudioProcessor
import com.navercorp.android.videosdklib.exception.PlaybackException
import com.navercorp.android.videosdklib.model.transition.TransitionType
import com.navercorp.android.videosdklib.segmentcompositor.AudioCompositor
import com.navercorp.android.videosdklib.segmentcompositor.AudioProcessorResult
import com.navercorp.android.videosdklib.transition.TransferDirection
import com.navercorp.android.videosdklib.wrapper.EncoderWrapper
import java.nio.ShortBuffer
import kotlin.math.max
import kotlin.math.min

/**
 * MediaCodec sizes are in bytes but buffers are counted in 16-bit samples, so 1024 shorts become
 * 2048 bytes.
 */
private const val BYTES_PER_SHORT = 2
/**
 * Compositor volumes use a 0..100 scale, and dividing by this turns them into a gain, e.g. 50
 * becomes 0.5.
 */
private const val MAX_RESOURCE_VOLUME = 100f

internal class AudioRenderingHandler {
    private val compositionType: VideoCompositionType
    /**
     * Only the field matching compositionType is ever initialized by the constructors, so each
     * render path touches only its own sink.
     */
    private lateinit var audioPlayback: AudioPlayback
    private lateinit var encoderWrapper: EncoderWrapper
    private val audioProcessor = AudioProcessor()

    private val mediaClock: MediaClock
    /**
     * This is the highest timestamp queued to the encoder so far, and it stays -1 until the first
     * render. Taking max keeps encoder input timestamps from going backwards.
     */
    private var lastRenderedTimeUs: Long = -1L

    constructor(mediaClock: MediaClock, encoderWrapper: EncoderWrapper) {
        this.compositionType = VideoCompositionType.ENCODING
        this.mediaClock = mediaClock
        this.encoderWrapper = encoderWrapper
    }

    constructor(mediaClock: MediaClock, audioPlayback: AudioPlayback) {
        this.compositionType = VideoCompositionType.PLAY
        this.mediaClock = mediaClock
        this.audioPlayback = audioPlayback
    }

    /**
     * Returns true when a buffer was delivered and false when there was nothing to deliver yet.
     * Any exception, including the one for an unexpected type, is rethrown as PlaybackException
     * with the cause.
     */
    @Throws(PlaybackException::class)
    fun audioRender(segmentCompositors: List<AudioCompositor>, sendEndOfStream: Boolean): Boolean {
        return try {
            when (compositionType) {
                VideoCompositionType.ENCODING -> renderForEncoding(segmentCompositors, sendEndOfStream)
                VideoCompositionType.PLAY -> renderForPlaying(segmentCompositors, sendEndOfStream)
                else -> {
                    throw IllegalStateException("VideoCompositioType is invalid. $compositionType")
                }
            }
        } catch (e: Exception) {
            throw PlaybackException("An exception occurred during audio rendering.", e)
        }
    }

    private fun renderForEncoding(segmentCompositors: List<AudioCompositor>, sendEndOfStream: Boolean): Boolean {
        val encoder = encoderWrapper.getEncoder(AVType.AUDIO)
        val outputBuffer = encoderWrapper.getEncoderBuffer(AVType.AUDIO)
        var playbackTimeUs: Long
        var bufferSize: Int
        var isEndOfStream: Boolean

        // A timeout of 0 polls without blocking, and a negative index means no input buffer is
        // free right now.
        val inputBufferIndex = encoder.dequeueInputBuffer(0)
        when {
            inputBufferIndex < 0 -> {
                VideoSdkLibLogger.log("RenderingHandler audio buffer index < 0")
                return false
            }
        }

        val inputBuffer = outputBuffer.getInputBuffer(inputBufferIndex)!!
        // This view shares memory with the codec input buffer, so samples written through it land
        // directly in what is queued below.
        val shortBuffer: ShortBuffer = inputBuffer.asShortBuffer()

        if (segmentCompositors.size == 1) {
            val compositor = segmentCompositors[0]
            val result: AudioProcessorResult = compositor.getRenderableBuffer(shortBuffer)
            if (result.data == null) {
                // The dequeued buffer is returned empty so it is not held. Clamping to 0 keeps the
                // initial -1 from being queued as a timestamp.
                encoder.queueInputBuffer(inputBufferIndex, 0, 0, max(lastRenderedTimeUs, 0L), 0)
                return false
            } else if (result.data!!.remaining() == 0) {
                encoder.queueInputBuffer(inputBufferIndex, 0, 0, max(lastRenderedTimeUs, 0L), 0)
                return false
            }

            applyTransitionVolume(compositor, result)

            playbackTimeUs = result.playbackTimeUs
            bufferSize = result.data!!.remaining() * BYTES_PER_SHORT
            isEndOfStream = result.isEndOfStream

        } else {
            val mrInfo = MultiRenderingInfo.find(segmentCompositors)

            // The sample count is bounded by both the common compositor size and the codec
            // buffer's free space.
            val properBufferSize = min(mrInfo.properMinBufferSize, shortBuffer.remaining())
            bufferSize = properBufferSize * BYTES_PER_SHORT

            // Starting at MIN_VALUE makes the loop's max yield the latest timestamp among the
            // compositors.
            playbackTimeUs = Long.MIN_VALUE
            isEndOfStream = false

            segmentCompositors.forEach {
                val renderableBuffer = it.getRenderableBuffer(properBufferSize)

                val transitionInfo = it.findTransition(renderableBuffer.playbackTimeUs)

                // The earliest-starting compositor fades out and the others fade in. For example,
                // an interpolator of 0.25 gives the outgoing clip 0.75 and the incoming clip 0.25.
                val interpolation =
                    if (it == mrInfo.prevCompositor) 1 - transitionInfo.interpolator else transitionInfo.interpolator

                audioProcessor.volume(
                    renderableBuffer.data!!,
                    interpolation * (it.getVolume(renderableBuffer.playbackTimeUs) / MAX_RESOURCE_VOLUME)
                )
                mrInfo.bufferList.add(renderableBuffer.data!!)
                playbackTimeUs = max(renderableBuffer.playbackTimeUs, playbackTimeUs)
                // End of stream is sticky: once any compositor reports it, the mixed buffer is
                // marked as ending.
                isEndOfStream = if (isEndOfStream) isEndOfStream else renderableBuffer.isEndOfStream
            }

            shortBuffer.put(audioProcessor.mixing(mrInfo.bufferList))
        }

        lastRenderedTimeUs = max(lastRenderedTimeUs, playbackTimeUs)

        // queuing audio input buffer
        val state = if (sendEndOfStream && isEndOfStream) BUFFER_FLAG_END_OF_STREAM else 0
        encoder.queueInputBuffer(
            inputBufferIndex,
            0,
            bufferSize,
            lastRenderedTimeUs,
            state
        )

        VideoSdkLibLogger.log("AudioRenderForEncoding :: $lastRenderedTimeUs, $state")

        mediaClock.audioRenderedTimeUs = lastRenderedTimeUs

        return true
    }

    private fun renderForPlaying(segmentCompositors: List<AudioCompositor>, sendEndOfStream: Boolean): Boolean {
        val buffer: ShortBuffer
        var playbackTimeUs: Long
        var isEndOfStream: Boolean

        if (segmentCompositors.size == 1) {
            val compositor = segmentCompositors[0]
            val result: AudioProcessorResult = compositor.getRenderableBuffer()
            if (result.data == null) {
                return false
            } else if (result.data!!.remaining() == 0) {
                return false
            }

            applyTransitionVolume(compositor, result)

            buffer = result.data!!
            playbackTimeUs = result.playbackTimeUs
            isEndOfStream = result.isEndOfStream
        } else {
            val mrInfo = MultiRenderingInfo.find(segmentCompositors)
            // Unlike the encoding path, this starts at MAX_VALUE and takes min, so the mixed
            // buffer carries the earliest compositor timestamp.
            playbackTimeUs = Long.MAX_VALUE
            isEndOfStream = false
            segmentCompositors.forEach {
                // No codec buffer limits the size here, so only the common compositor size is
                // requested.
                val renderableBuffer = it.getRenderableBuffer(
                    mrInfo.properMinBufferSize
                )

                val transitionInfo = it.findTransition(renderableBuffer.playbackTimeUs)

                val interpolation =
                    if (it == mrInfo.prevCompositor) 1 - transitionInfo.interpolator else transitionInfo.interpolator


                audioProcessor.volume(
                    renderableBuffer.data!!,
                    interpolation * (it.getVolume(renderableBuffer.playbackTimeUs) / MAX_RESOURCE_VOLUME)
                )

                mrInfo.bufferList.add(renderableBuffer.data!!)
                playbackTimeUs = min(renderableBuffer.playbackTimeUs, playbackTimeUs)
                isEndOfStream = if (isEndOfStream) isEndOfStream else renderableBuffer.isEndOfStream
            }
            buffer = audioProcessor.mixing(mrInfo.bufferList)
        }

        VideoSdkLibLogger.log("AudioRenderForPlaying :: $playbackTimeUs, isEndOfStream $isEndOfStream")
        // End of stream is passed on only when both the data and the caller agree.
        audioPlayback.write(buffer, playbackTimeUs, isEndOfStream && sendEndOfStream)
        mediaClock.audioRenderedTimeUs = playbackTimeUs

        return true
    }


    /**
     * Scales a single compositor's buffer in place by the transition fade times the resource gain.
     * It is used on both render paths when only one compositor is active.
     */
    private fun applyTransitionVolume(
        compositor: AudioCompositor,
        result: AudioProcessorResult
    ) {
        val transitionInfo = compositor.findTransition(result.playbackTimeUs)
        val volume = compositor.getVolume(result.playbackTimeUs)

        if (transitionInfo.transitionType != TransitionType.NONE) {
            val interpolation =
                when (transitionInfo.transferDirection) {
                    TransferDirection.IN -> {
                        // For a non-overlapped fade-in, the second half of the interpolator maps
                        // to the full gain range, e.g. 0.75 becomes 2 * 0.25 = 0.5 and 1 becomes
                        // 1.
                        if (transitionInfo.transitionType.overlapped) transitionInfo.interpolator else 2 * (transitionInfo.interpolator - 0.5f)
                    }

                    TransferDirection.OUT -> {
                        // For a non-overlapped fade-out, the first half maps to full gain down to
                        // silence, e.g. 0.25 gives 1 - 0.5 = 0.5 and 0.5 gives 0.
                        1f - if (transitionInfo.transitionType.overlapped) transitionInfo.interpolator else transitionInfo.interpolator * 2
                    }
                }

            audioProcessor.volume(
                result.data!!,
                interpolation * (volume / MAX_RESOURCE_VOLUME)
            )

        } else {
            when {
                // The integer volume is compared with 100, so scaling is skipped entirely at full
                // volume.
                volume != MAX_RESOURCE_VOLUME.toInt() -> {
                    audioProcessor.volume(result.data!!, volume / MAX_RESOURCE_VOLUME)
                }
            }
        }
    }

    /**
     * This is a singleton, so its state is shared by every handler instance. Each find overwrites
     * it, and the result is valid only until the next call. bufferList collects the scaled buffers
     * that are passed to mixing.
     */
    private object MultiRenderingInfo {
        var prevCompositor: AudioCompositor? = null
        var properMinBufferSize: Int = Int.MAX_VALUE
        /**
         * reset sets this to MAX_VALUE before each scan, so the initial 0 is never compared.
         */
        private var minStartTimeUs: Long = 0L
        val bufferList = arrayListOf<ShortBuffer>()

        /**
         * find 호출 시마다 이전 상태를 초기화한다.
         */
        private fun reset() {
            minStartTimeUs = Long.MAX_VALUE
            properMinBufferSize = Int.MAX_VALUE
            prevCompositor = null
            bufferList.clear()
        }

        fun find(segmentCompositors: List<AudioCompositor>): MultiRenderingInfo {
            reset()

            segmentCompositors.forEach { compositor ->
                if (compositor.playbackStartTimeUs < minStartTimeUs) {
                    minStartTimeUs = compositor.playbackStartTimeUs
                    prevCompositor = compositor
                }

                // The result is the smallest of every compositor's renderable and input sizes. For
                // example, sizes 2048/4096 and 1024/4096 give 1024.
                properMinBufferSize = min(
                    properMinBufferSize,
                    min(compositor.getRenderableBufferSize(), compositor.getInputBufferSize())
                )
            }
            return this
        }
    }
}
