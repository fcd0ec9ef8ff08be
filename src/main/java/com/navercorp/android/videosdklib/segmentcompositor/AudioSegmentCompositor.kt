/*
 * Decodes one audio segment group with a MediaCodec decoder and buffers the resulting PCM in a
 * ClipAudioProcessor, padding with silence when the track ends before the expected segment end.
 * processRender drains decoder output into the processor until the decoder has nothing ready,
 * reaches end of stream, a seek starts, or a consumer asks for data. The getRenderableBuffer
 * overloads take PCM out of the processor, map its time onto the playback timeline, and either
 * mark the end of playback or request more internal processing. Seeking and initialization reset
 * the shared state and flush both the decoder and the processor.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import android.annotation.TargetApi
import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.media.MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
import android.media.MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
import android.media.MediaCodec.INFO_TRY_AGAIN_LATER
import android.media.MediaFormat
import android.os.Build
import com.navercorp.android.videosdklib.AVType
import com.navercorp.android.videosdklib.AsynchronousErrorCallback
import com.navercorp.android.videosdklib.MediaClock
import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.MediaCodecInitializationException
import com.navercorp.android.videosdklib.model.segment.AudioSegmentDataWrapper
import com.navercorp.android.videosdklib.model.segment.ClipSegmentData
import com.navercorp.android.videosdklib.model.segment.SegmentData
import java.nio.ShortBuffer

/**
 * 오디오 구간을 편집-렌더링해서 pcm 버퍼를 출력하는 컴포저.
 *
 * - 디코딩된 오디오가 구간의 끝보다 짧으면 부족한 만큼 무음 데이터를 채운다.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
internal class AudioSegmentCompositor(segmentGroup: List<SegmentData>, asyncErrorCallback: AsynchronousErrorCallback,
                                      clock: MediaClock?, outputFormat: MediaFormat) :
        MediaCodecSegmentCompositor(segmentGroup, asyncErrorCallback, clock, AVType.AUDIO),
        AudioCompositor {


    /**
     * Readiness is computed from whether the processor holds any PCM, not from the
     * readyToRendering field.
     */
    override fun isReadyToRendering(): Boolean = audioProcessor.avaliableBufferSize > 0
    override fun setReadyToRendering(value: Boolean) {
            readyToRendering = value
        }

    override fun isRenderingDone(): Boolean = renderingDone
    override fun setRenderingDone(value: Boolean) {
            renderingDone = value
        }

    /**
     * -1 means no buffer has been rendered yet; seeking and resetState set it back to -1.
     */
    private var playbackTime: Long = -1L
    override fun getPlaybackTimeUs(): Long = playbackTime
    override fun setPlaybackTimeUs(value: Long) { playbackTime = value }

    /**
     * Sample rate and channel count come from the output format; segmentDataUpdated keeps the
     * start time and speed up to date later.
     */
    private var audioProcessor : ClipAudioProcessor = ClipAudioProcessor(outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
            outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT), segmentStartTimeUs, speed)

    /**
     * Read from the input format on first use, which happens at the end-of-stream branch of
     * processRender.
     */
    private val audioTrackDuration by lazy { formatInfo.mediaFormat.getLong(MediaFormat.KEY_DURATION) } //현재 사용되는 AudioTrack의 실제 duration을 마이크로초 단위로 구한다.

    private var readyToRendering = false
    private var renderingDone = false


    override fun getRenderableBuffer(buffer : ShortBuffer?): AudioProcessorResult {

        // Set before taking the lock so that a running processRender loop, which checks this flag
        // on every pass, stops draining the decoder.
        renderRequested = true

        synchronized(this) {
            VideoSdkLibLogger.log("AudioSegmentCompositor.getRenderableBuffer() with proper size in section")

            var result = audioProcessor.getOutput(buffer)

            result.playbackTimeUs = toPlaybackTimeUs(result.presentationTimeUs) // playbackTimeUs 변환
            playbackTimeUs = result.playbackTimeUs

            renderRequested = false

            // When playback is not finished, more decoding is requested so that the processor
            // refills after this read.
            if (isEndOfPlayback(playbackTimeUs)) {
                isRenderingDone = true
                result.isEndOfStream = true
            } else {
                requestInternalProcessing()
            }
            return result
        }
    }

    /**
     * Same flow as the buffer overload, except that the processor is asked for exactly bufferSize
     * of output.
     */
    override fun getRenderableBuffer(bufferSize: Int): AudioProcessorResult {

        renderRequested = true

        synchronized(this) {
            VideoSdkLibLogger.log("AudioSegmentCompositor getRenderableBuffer with exact buffer size :: bufferSize : $bufferSize")

            var result = audioProcessor.getOutput(bufferSize)

            result.playbackTimeUs = toPlaybackTimeUs(result.presentationTimeUs) // playbackTimeUs 변환
            playbackTimeUs = result.playbackTimeUs

            renderRequested = false

            if (isEndOfPlayback(playbackTimeUs)) {
                isRenderingDone = true
                result.isEndOfStream = true
            } else {
                requestInternalProcessing()
            }
            return result
        }
    }

    private fun toPlaybackTimeUs(time: Long) : Long {
        val localTimeUs = time
        val segmentPlaybackStartTimeUs = playbackStartTimeUs
        // Example: playbackStartTimeUs 1,000,000, segmentStartTimeUs 2,000,000, speed 2 and a
        // presentation time of 1,500,000 give 1,000,000 + (1,500,000 − 1,000,000) = 1,500,000.
        return segmentPlaybackStartTimeUs + (localTimeUs - segmentStartTimeUs / speed).toLong()
    }

    private fun getAudioTrackDurationUs() : Long { //현재 사용되는 AudioTrack의 실제 duration을 구한다.
        return audioTrackDuration
    }

    private fun isEndOfPlayback(time: Long): Boolean {
        // Since && binds tighter than ||, playback also ends when decoding is finished and the
        // processor has been fully drained, even before playbackEndTimeUs.
        return playbackEndTimeUs <= time || isDecodeFinished && audioProcessor.avaliableBufferSize == 0
    }


    ////////////////////////////////////////////////////////////////////////
    //// MediaCodecSegmentCompositor
    ////////////////////////////////////////////////////////////////////////

    override fun onRelease() {
    }

    @Synchronized
    @Throws(MediaCodecInitializationException::class)
    override fun initialize() {
        // Repeated calls are no-ops, so an initialized compositor keeps its state.
        if (isInitialized()) {
            return
        }
        super.initialize()
        // Runs after the decoder is set up, clearing playback flags and any PCM already in the
        // processor.
        resetState()
    }

    override fun configureCodec(decoder: MediaCodec, mediaFormat: MediaFormat) {
        // No output surface is given, so decoded audio arrives in byte buffers that processRender
        // copies into the processor.
        decoder.configure(mediaFormat, null, null, 0)
    }

    override fun segmentDataUpdated(forceUpdate: Boolean) {
        // Assigned only when the value differs, so unchanged segment data leaves the processor
        // untouched.
        if (audioProcessor.speed != speed) {
            audioProcessor.speed = speed
        }
        if (audioProcessor.startTimeUs != segmentStartTimeUs) {
            audioProcessor.startTimeUs = segmentStartTimeUs
        }
    }

    override fun processRender() {
        VideoSdkLibLogger.log("audio makeRenderingData start.")
        outerWhile@
        while (!isSeeking && !renderRequested) {

            // bufferIndex : 출력할 버퍼의 인덱스
            var bufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0)
            VideoSdkLibLogger.log("audio makeRenderingData. outputbufferId : $bufferIndex, buffer Time : ${bufferInfo.presentationTimeUs}")
            VideoSdkLibLogger.log("llll", "audio dequeue. sampleTime : ${bufferInfo.presentationTimeUs}, bufferIndex : $bufferIndex, endOfStream : ${bufferInfo.flags and BUFFER_FLAG_END_OF_STREAM != 0}")

            when (bufferIndex) {
                INFO_OUTPUT_BUFFERS_CHANGED -> {
                    decoderBuffers.onOutputBufferChanged(decoder)
                    VideoSdkLibLogger.log("audio makeRenderingData decode changed buffer")
                }
                INFO_OUTPUT_FORMAT_CHANGED -> { // 출력 미디어 포멧 수정 요청이 발생하면
                    VideoSdkLibLogger.log("audio makeRenderingData decode changed format")
                    // The processor has to know the real decoded format before it receives any PCM
                    // in that format.
                    audioProcessor.setInputFormat(decoder.outputFormat) // decoder의 outputFormat을 processor의 입력 포멧으로 설정한다.
                    isFlushRequired = true
                }
                INFO_TRY_AGAIN_LATER -> { //출력할 버퍼가 없다면 loop를 중지하고 나간다.
                    VideoSdkLibLogger.log("audio makeOutputAudio decode later")
                    break@outerWhile
                }
                else -> {
                    isFlushRequired = true
                    val buffer = decoderBuffers.getOutputBuffer(bufferIndex)
                    //버퍼 끝에  END_OF_STREAM 플래그가 있는지 판독한다.
                    if (bufferInfo.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
                        // segmentEndTimeUs(section의 끝)가 audioTrackDuration보다 길면, 부족한 만큼 빈 데이터를 채워서 audioTrackDuration을 segmentEndTime 이상으로 만든다.
                        VideoSdkLibLogger.log("Add audio data to processor(eos) :: bufferIndex : $bufferIndex, pt : ${bufferInfo.presentationTimeUs}, size : ${bufferInfo.size}")
                        // Converts the segment end into source-track time, e.g. segmentEndTimeUs
                        // 4,000,000 at speed 1.5 gives 6,000,000; with a track duration of
                        // 5,000,000 and a sample duration no larger than the 1,000,000 gap,
                        // 1,000,000 µs of silence is added starting at 5,000,000.
                        val expectedEndTime = segmentEndTimeUs * speed
                        if(expectedEndTime - getAudioTrackDurationUs() >= audioProcessor.sampleDuration) {
                            VideoSdkLibLogger.log("AudioTrack is too short. expectedEndTime : $expectedEndTime, audioTrackDuration : ${getAudioTrackDurationUs()}, sampleDuration : ${audioProcessor.sampleDuration}")
                            // A seekTimeUs above 0 means no buffer has been added since the last
                            // seek, so silence fills from the seek point to the expected end and
                            // the end-of-stream buffer's own data is not added.
                            if(seekTimeUs > 0) { //Seek가 일어났었던 Section은 seek 지점부터 끝까지 빈 데이터를 채운다.
                                val seekTimeInSegment = seekTimeUs.toSegmentTime()
                                audioProcessor.addEmptyAudioData((expectedEndTime - seekTimeInSegment).toLong(), seekTimeInSegment)
                            } else {
                                audioProcessor.addPcmAudioData(buffer!!, bufferInfo) //EOS 버퍼의 data를 더해준다.
                                audioProcessor.addEmptyAudioData((expectedEndTime - getAudioTrackDurationUs()).toLong(), getAudioTrackDurationUs())
                            }
                        } else {
                            // When the track is long enough, the end-of-stream buffer is added
                            // with the extra flag set and no padding.
                            audioProcessor.addPcmAudioData(buffer!!, bufferInfo, true)
                        }
                        decoder.releaseOutputBuffer(bufferIndex, true)
                        // Marks decoding finished, which stops hasPendingWork and lets
                        // isEndOfPlayback end once the processor is empty.
                        isDecodeFinished = true
                        seekTimeUs = -1L
                        break@outerWhile
                    } else {


                        VideoSdkLibLogger.log("Add audio data to processor :: bufferIndex : $bufferIndex, pt : ${bufferInfo.presentationTimeUs}, size : ${bufferInfo.size}")
                        //버퍼를 더한다.
                        audioProcessor.addPcmAudioData(buffer!!, bufferInfo)
                        decoder.releaseOutputBuffer(bufferIndex, true)
                        // Cleared after the first decoded buffer that follows a seek, so padding
                        // from the seek point happens only if end of stream is the first output
                        // after seeking.
                        seekTimeUs = -1L
                    }
                }
            }
        }
    }

    override fun hasPendingWork(): Boolean {
        // Decoding continues only while fewer than 10240 units are buffered in the processor and
        // no consumer is waiting.
        return isInitialized() && !isSeeking && !isDecodeFinished && audioProcessor.avaliableBufferSize < 10240 && !renderRequested
    }

    @Synchronized override fun seekInternal(seekTime: Long, syncMode: SyncMode) {
        VideoSdkLibLogger.log("AudioSegmentCompositor.playbackTo() seekTime : $seekTime")
        playbackTimeUs = -1L
        isReadyToRendering = false
        isRenderingDone = false
        prepareRenderingStatus = PrepareRenderingStatus.EMPTY
        isDecodeFinished = false
        lastSampleTime = -1L
        // The decoder and processor are flushed before the extractor moves, so PCM from before the
        // seek is dropped rather than mixed with new data.
        flushDecoder()
        seekExtractor(seekTime, syncMode)
    }

    override fun flushDecoder() {
        super.flushDecoder()
        // Also empties the processor so its buffered PCM matches the freshly flushed decoder.
        audioProcessor.flush()
    }

    override fun getVolume(time: Long): Int {
        val segment = getSegment(time)
        return when (segment) {
            is ClipSegmentData -> {
                segment.clip.volume
            }
            is AudioSegmentDataWrapper -> {
                segment.audio.volume
            }
            else -> {
                // Segment types other than clips and wrapped audio fall back to a volume of 100.
                100
            }
        }
    }

    override fun getInputBufferSize(): Int {
        return audioProcessor.inputBufferSize
    }

    override fun getRenderableBufferSize(): Int {
        return audioProcessor.avaliableBufferSize
    }

    private fun resetState() {
        // Unlike seekInternal, this leaves isDecodeFinished and the decoder untouched and also
        // clears seekTimeUs.
        playbackTimeUs = -1L
        isReadyToRendering = false
        isRenderingDone = false
        seekTimeUs = -1L
        audioProcessor.flush()
    }

}
