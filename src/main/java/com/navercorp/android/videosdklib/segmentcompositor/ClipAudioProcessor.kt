/*
 * Converts decoded 16-bit PCM from one clip to a target sample rate and channel count at a chosen
 * playback speed, using a SonicProcessor, and returns output buffers stamped with presentation
 * times. setInputFormat should run before data is fed, because it rebuilds the processor from the
 * decoder's rate and channel count. addPcmAudioData drops samples before startTimeUs and queues
 * the rest, and getOutput drains results. Output time is the first accepted input timestamp
 * divided by speed, plus the duration of samples already returned. flush, which also runs on every
 * speed change, rebuilds the processor and restarts that timeline.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import android.media.MediaCodec
import android.media.MediaFormat

import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.audio.AudioUtil
import com.navercorp.android.videosdklib.audio.SonicProcessor

import java.nio.ByteBuffer
import java.nio.ShortBuffer

class ClipAudioProcessor(
    val outputSampleRate: Int,
    val outputChannelCount: Int,
    var startTimeUs: Long,
    speed: Float,
) {
    private lateinit var audioProcessor: SonicProcessor

    private var inputSampleRate: Int = 0
    private var inputChannelCount: Int = 0

    /**
     * Number of 16-bit samples in the first non-empty input buffer. It is set only while it is
     * still 0, and it sizes the default output buffer and sampleDuration.
     */
    var inputBufferSize = 0
        private set

    /**
     * -1 means no input has been accepted since the last flush.
     */
    var firstBufferPtUs = 0L

    /**
     * Counts interleaved shorts already returned, across all channels, and feeds the output
     * timestamp.
     */
    private var outputSampleCount: Long = 0L

    var speed: Float = speed
        set(value) {
            field = value
            // Rebuilding the processor discards audio already queued at the old speed and resets
            // the timeline.
            flush()
        }

    init {
        firstBufferPtUs = -1L
        validateChannelCount(outputChannelCount)
        flush()
    }


    /**
     * Example: firstBufferPtUs 1_000_000 at speed 2 gives a base of 500_000 us. The result is a
     * shared singleton, so each call overwrites the previous result.
     */
    fun getOutput(maxBufferSize: Int): AudioProcessorResult {
        VideoSdkLibLogger.log("ClipAudioProcessor getOutput :: bufferSize : $maxBufferSize")
        val shortBuffer = ShortBuffer.allocate(maxBufferSize)
        shortBuffer.clear()

        audioProcessor.getOutput(shortBuffer)
        // After flip, remaining() equals the samples the processor wrote, which are then added to
        // outputSampleCount.
        shortBuffer.flip()

        AudioProcessorResult.INSTANCE.setResult(
            shortBuffer,
            (firstBufferPtUs / speed).toLong() + AudioUtil.sampleCountToDurationUs(
                outputSampleCount.toInt(), outputSampleRate, outputChannelCount
            ),
            audioProcessor.isEndOfStream,
        )

        outputSampleCount += shortBuffer.remaining()
        return AudioProcessorResult.INSTANCE
    }

    fun getOutput(shortBuffer: ShortBuffer? = null): AudioProcessorResult {
        VideoSdkLibLogger.log("ClipAudioProcessor getOutput")

        // Before any input arrives, inputBufferSize is 0, so the allocated buffer has no room.
        val bufferToUse = shortBuffer ?: ShortBuffer.allocate(inputBufferSize)
        audioProcessor.getOutput(bufferToUse)
        bufferToUse.flip()

        AudioProcessorResult.INSTANCE.setResult(
            bufferToUse,
            (firstBufferPtUs / speed).toLong() + AudioUtil.sampleCountToDurationUs(
                outputSampleCount.toInt(), outputSampleRate, outputChannelCount
            ),
            audioProcessor.isEndOfStream,
        )

        outputSampleCount += bufferToUse.remaining()
        return AudioProcessorResult.INSTANCE
    }

    private fun validateChannelCount(channelCount: Int) {
        if (channelCount != 1 && channelCount != 2) {
            throw UnsupportedOperationException("Channel count ($channelCount) not supported.")
        }
    }

    private fun createAudioProcessor() {
        audioProcessor = SonicProcessor(
            sampleRate = inputSampleRate,
            numChannels = outputChannelCount,
            outputSampleRate = outputSampleRate,
            inputChannelCount = inputChannelCount,
            speed = speed,
        )
    }

    /**
     * 주어진 길이만큼의 무음 PCM 오디오 데이터를 추가하고 스트림 끝을 알립니다.
     */
    fun addEmptyAudioData(durationUs: Long, presentationTimeUs: Long) {
        // Multiplied by 2 because each 16-bit sample takes two bytes. A zero size returns without
        // queueing end of stream.
        val size = AudioUtil.durationUsToSampleCount(durationUs, inputSampleRate, inputChannelCount) * 2

        if (size == 0) {
            return
        }

        val emptyBuffer = ByteBuffer.allocate(size)

        val bufferInfo = MediaCodec.BufferInfo()
        bufferInfo.apply {
            this.presentationTimeUs = presentationTimeUs
            offset = 0
            this.size = size
        }

        addPcmAudioData(emptyBuffer, bufferInfo, true)
    }

    fun addPcmAudioData(data: ByteBuffer, bufferInfo: MediaCodec.BufferInfo, shouldEndOfStream: Boolean = false) {
        VideoSdkLibLogger.log("ClipAudioProcessor.addPcmAudioData(). presentationTime : ${bufferInfo.presentationTimeUs}")

        data.position(bufferInfo.offset)
        data.limit(bufferInfo.offset + bufferInfo.size)

        // 첫 번째 bufferInfo를 받을 때 audioProcessor의 인풋버퍼 사이즈 정보 set
        if (inputBufferSize == 0) {
            // Divided by 2 to turn bytes into 16-bit samples.
            inputBufferSize = data.remaining() / 2
        }

        // startTimeUs 이전 구간의 샘플은 버린다
        if (startTimeUs > bufferInfo.presentationTimeUs) {
            // Example: startTimeUs 1_000_000 and a buffer at 980_000 drop the first 20_000 us.
            val discardAudioDurationUs = startTimeUs - bufferInfo.presentationTimeUs
            val shouldDiscardByteCount =
                2 * AudioUtil.durationUsToSampleCount(discardAudioDurationUs, inputSampleRate, inputChannelCount)
            // A buffer that lies entirely before startTimeUs is skipped, with no timestamp
            // recorded and no end of stream queued.
            if (shouldDiscardByteCount > data.remaining()) {
                return
            }

            data.position(data.position() + shouldDiscardByteCount)
            // Changes the caller's bufferInfo so the trimmed data starts exactly at startTimeUs.
            bufferInfo.presentationTimeUs = startTimeUs
        }

        if (firstBufferPtUs == -1L) {
            firstBufferPtUs = bufferInfo.presentationTimeUs
        }

        if (data.hasRemaining()) {
            // The view starts at the current position, so trimmed bytes are excluded.
            val shortBuffer = data.asShortBuffer()
            audioProcessor.queueInput(shortBuffer)

            // Marks the whole buffer as consumed for the caller.
            data.position(data.position() + data.remaining())
        }

        if (shouldEndOfStream) {
            audioProcessor.queueEndOfStream()
        }
    }

    fun flush() {
        createAudioProcessor()
        firstBufferPtUs = -1L
        outputSampleCount = 0
    }

    val avaliableBufferSize: Int get() {
        // Samples per channel times the channel count gives the number of shorts ready.
        return audioProcessor.getSamplesAvailable() * outputChannelCount
    }

    val sampleDuration: Long get() {
        return AudioUtil.sampleCountToDurationUs(inputBufferSize, inputSampleRate, inputChannelCount)
    }

    fun setInputFormat(decoderFormat: MediaFormat) {
        inputSampleRate = decoderFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        inputChannelCount = decoderFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // Throws for any channel count other than 1 or 2.
        validateChannelCount(inputChannelCount)
        createAudioProcessor()
    }
}
