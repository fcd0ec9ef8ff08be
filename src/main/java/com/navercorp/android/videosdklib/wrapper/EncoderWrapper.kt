package com.navercorp.android.videosdklib.wrapper

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.VideoCompositionType
import com.navercorp.android.videosdklib.format.OutputFormatGenerator
import com.navercorp.android.videosdklib.model.OutputResolution
import com.navercorp.android.videosdklib.model.SizeData

/**
 * What the composition renders into. For ENCODING a video and an audio encoder (started) with a
 * window surface over the video encoder's input; for PLAY a window surface over the given display
 * surface; for EXTRACTING an offscreen surface of the output size. The surface's EGL context is
 * made current on the creating thread.
 */
class EncoderWrapper(
    compositionType: VideoCompositionType,
    surface: Surface?,
    outputResolution: OutputResolution,
    size: SizeData,
) {
    private var videoEncoder: MediaCodec? = null
    private var audioEncoder: MediaCodec? = null
    private var videoBuffers: MediaCodecBufferCompatWrapper? = null
    private var audioBuffers: MediaCodecBufferCompatWrapper? = null
    private val inputSurface: InputSurface

    init {
        when (compositionType) {
            VideoCompositionType.ENCODING -> {
                val videoFormat = OutputFormatGenerator.createOutputVideoFormat(size, outputResolution)
                val video = MediaCodec.createEncoderByType(videoFormat.getString(MediaFormat.KEY_MIME)!!)
                video.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                inputSurface = InputSurface(video.createInputSurface())
                video.start()
                videoEncoder = video
                videoBuffers = MediaCodecBufferCompatWrapper(video)

                val audioFormat = OutputFormatGenerator.createOutputAudioFormat(outputResolution)
                val audio = MediaCodec.createEncoderByType(audioFormat.getString(MediaFormat.KEY_MIME)!!)
                audio.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                audio.start()
                audioEncoder = audio
                audioBuffers = MediaCodecBufferCompatWrapper(audio)
            }

            VideoCompositionType.PLAY -> {
                inputSurface = InputSurface(requireNotNull(surface) { "A display surface is needed to play." })
            }

            VideoCompositionType.EXTRACTING -> {
                inputSurface = InputSurface(size.width, size.height)
            }
        }
        inputSurface.makeCurrent()
    }

    fun getEncoderInputSurfaceWrapper(): InputSurface = inputSurface

    fun getEncoderOfVideo(): MediaCodec = checkNotNull(videoEncoder) { "No video encoder: not encoding." }

    fun getEncoder(avType: AVType): MediaCodec = when (avType) {
        AVType.VIDEO -> getEncoderOfVideo()
        AVType.AUDIO -> checkNotNull(audioEncoder) { "No audio encoder: not encoding." }
    }

    fun getEncoderBuffer(avType: AVType): MediaCodecBufferCompatWrapper = when (avType) {
        AVType.VIDEO -> checkNotNull(videoBuffers) { "No video encoder: not encoding." }
        AVType.AUDIO -> checkNotNull(audioBuffers) { "No audio encoder: not encoding." }
    }

    fun outputBuffersChanged(avType: AVType) {
        getEncoderBuffer(avType).onOutputBufferChanged(getEncoder(avType))
    }

    /**
     * Stops and releases the encoders, then the surface.
     */
    fun release() {
        listOfNotNull(videoEncoder, audioEncoder).forEach { codec ->
            runCatching { codec.stop() }
            codec.release()
        }
        videoEncoder = null
        audioEncoder = null
        inputSurface.makeUnCurrent()
        inputSurface.release()
    }
}
