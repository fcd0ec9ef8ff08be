/*
 * Builds the MediaFormat descriptions that configure the output encoders: H.264 video (video/avc)
 * and AAC-LC audio. Callers supply the frame size and the bitrates. Frame rate, keyframe spacing,
 * color input, sample rate and channel count are fixed constants. Every function lives in the
 * companion object, and no state is kept between calls.
 */
package com.navercorp.android.videosdklib.format

import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.navercorp.android.videosdklib.model.OutputResolution
import com.navercorp.android.videosdklib.model.SizeData

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class OutputFormatGenerator private constructor() {
    companion object {
        const val VIDEO_MIMETYPE: String = "video/avc"
        const val AUDIO_MIMETYPE: String = "audio/mp4a-latm"

        private const val FRAME_RATE = 30 // 30fps
        /**
         * At 30 fps, this asks for a keyframe about every 30 frames.
         */
        private const val I_FRAME_INTERVAL = 1 // 1 second between I-frames

        /**
         * Surface color format means the encoder reads frames from an input Surface instead of
         * byte buffers.
         */
        private const val COLOR_FORMAT = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface

        private const val AUDIO_SAMPLE_RATE: Int = 48000
        private const val AUDIO_CHANNEL: Int = 2
        private const val AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC

        /**
         * Takes the size from SizeData and only the video bitrate from OutputResolution.
         */
        fun createOutputVideoFormat(outputSize: SizeData, format: OutputResolution): MediaFormat {
            return createOutputVideoFormat(outputSize.width, outputSize.height, format.videoBitrate)
        }

        fun createOutputVideoFormat(width: Int, height: Int, bitrate: Int): MediaFormat {
            val videoFormat = MediaFormat.createVideoFormat(VIDEO_MIMETYPE, width, height)

            with(videoFormat) {
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
                setInteger(MediaFormat.KEY_COLOR_FORMAT, COLOR_FORMAT)
            }

            return videoFormat
        }

        fun createOutputAudioFormat(resolution: OutputResolution): MediaFormat {
            val audioFormat =
                MediaFormat.createAudioFormat(AUDIO_MIMETYPE, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL)

            with(audioFormat) {
                setInteger(MediaFormat.KEY_AAC_PROFILE, AAC_PROFILE)
                setInteger(MediaFormat.KEY_BIT_RATE, resolution.audioBitrate)
            }

            return audioFormat
        }
    }
}
