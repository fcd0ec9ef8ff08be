/*
 * Supplies silent 16-bit audio for one video segment during playback, so the audio pipeline can
 * advance over a segment without real audio. initialize turns the segment's duration, the output
 * format and the speed into a budget of samples. Each getRenderableBuffer call hands out zeros,
 * counts that budget down and advances renderedTimeUs. Results travel through the shared
 * AudioProcessorResult.INSTANCE together with the converted playback time, and setPlaybackTo
 * recomputes the budget for a seek.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import android.media.MediaFormat
import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.audio.AudioUtil
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper
import com.navercorp.android.videosdklib.tools.millToUs
import java.nio.ShortBuffer

/**
 * [PlaybackAudioSegmentCompositor]는 segment 구간의 audio 렌더링 정보를 관리하는 [AudioCompositor]입니다.
 *
 * PlayMode 에서 segment 에 audio data를 0 value 를 제공합니다.
 *
 */

class PlaybackAudioSegmentCompositor(
    segmentData: VideoSegmentDataWrapper,
    outputFormat: MediaFormat,
) : SegmentCompositor(listOf(segmentData)), AudioCompositor {

  /**
   * The constructor passes a one-element list holding the wrapper, so this override and the two
   * below always get that element back and the cast holds.
   */
  override fun getBaseSegment(): VideoSegmentDataWrapper {
    return super.getBaseSegment() as VideoSegmentDataWrapper
  }

  override fun getLastSegment(): VideoSegmentDataWrapper {
    return super.getLastSegment() as VideoSegmentDataWrapper
  }

  override fun getSegment(timeUs: Long): VideoSegmentDataWrapper {
    return super.getSegment(timeUs) as VideoSegmentDataWrapper
  }

  /**
   * Read once at construction and declared above the init block, so initialize() already sees both
   * values.
   */
  private val outputSampleRate: Int = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
  private val outputChannelCount: Int = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

  /**
   * 현재 재생 시간 (초기값 -1)
   */
  private var playbackTime: Long = -1L
  override fun getPlaybackTimeUs(): Long = playbackTime
  override fun setPlaybackTimeUs(value: Long) { playbackTime = value }

  /**
   * Source-relative time handed out so far, in microseconds; it becomes the presentation time of
   * the next result.
   */
  private var renderedTimeUs: Long = 0L

  /**
   * Short samples across all channels still owed before this segment's silence is used up.
   */
  private var remainingBufferSize = 0

  private var readyToRendering = false
  override fun isReadyToRendering(): Boolean = readyToRendering
  override fun setReadyToRendering(value: Boolean) { readyToRendering = value }

  override fun getRenderableBufferSize(): Int = remainingBufferSize

  /**
   * audio 렌더링 완료 여부
   * true : 렌더링 할 데이터가 남지 않은 상태
   * false : 렌더링해야할 데이터가 남은 상태
   */
  private var renderingDone = false
  override fun isRenderingDone(): Boolean = renderingDone
  override fun setRenderingDone(value: Boolean) { renderingDone = value }

  /**
   * Must stay below every property initializer, because Kotlin runs them in order and a later
   * initializer would overwrite what initialize() sets.
   */
  init {
    initialize()
    VideoSdkLibLogger.log(
        "PlaybackAudioSegmentCompositor empty audio total playback : " +
            "${segmentData.timeRange.duration.millToUs()}, " +
            "make bufffer size : $remainingBufferSize ",
    )
  }

  override fun getInputBufferSize(): Int = INPUT_BUFFER_SIZE

  override fun getVolume(timeUs: Long): Int = 100

  override fun getRenderableBuffer(buffer: ShortBuffer?):
      AudioProcessorResult {
    VideoSdkLibLogger.log("AudioSegmentCompositor getRenderableBuffer with proper size in section")

    // Caps each chunk at INPUT_BUFFER_SIZE; with 5000 samples left, the first call gives 4096 and
    // the next gives 904.
    val maxSize = if (remainingBufferSize > INPUT_BUFFER_SIZE) INPUT_BUFFER_SIZE else remainingBufferSize

    if (buffer == null) {
      // A newly allocated ShortBuffer is already zero-filled, so nothing has to be written.
      val newBuffer = ShortBuffer.allocate(maxSize).apply { clear() }
      remainingBufferSize -= maxSize
      if (remainingBufferSize <= 0) isRenderingDone = true
      // renderedTimeUs is passed before it grows, so the result is stamped with the start of this
      // chunk.
      AudioProcessorResult.INSTANCE.setResult(newBuffer, renderedTimeUs, isRenderingDone)
      // Every call returns the same INSTANCE object, so its values are replaced by the next call.
      return AudioProcessorResult.INSTANCE.apply {
        playbackTimeUs = toPlaybackTimeUs(presentationTimeUs)
        this@PlaybackAudioSegmentCompositor.playbackTimeUs = playbackTimeUs
        renderedTimeUs +=
            AudioUtil.sampleCountToDurationUs(maxSize, outputSampleRate, outputChannelCount)
      }
    }

    // Writes no more than the caller's buffer can hold; position 100 with 3000 remaining and 4096
    // allowed gives 3000.
    val size = if (buffer.remaining() < maxSize) buffer.remaining() else maxSize
    // The limit marks the end of the silent region, and the absolute put below zeros it without
    // moving position, so the caller reads from where it started.
    buffer.limit(buffer.position() + size)
    (buffer.position() until buffer.limit()).forEach { i ->
      buffer.put(i, 0)
    }
    // Only the samples actually written count against the budget.
    remainingBufferSize -= size
    if (remainingBufferSize <= 0) isRenderingDone = true
    AudioProcessorResult.INSTANCE.setResult(buffer, renderedTimeUs, isRenderingDone)
    return AudioProcessorResult.INSTANCE.apply {
      playbackTimeUs = toPlaybackTimeUs(presentationTimeUs)
      this@PlaybackAudioSegmentCompositor.playbackTimeUs = playbackTimeUs
      renderedTimeUs += AudioUtil.sampleCountToDurationUs(size, outputSampleRate, outputChannelCount)
    }
  }

  /**
   * [providerBufferSize] 크기의 렌더링 가능한 오디오 데이터를 제공합니다.
   */
  override fun getRenderableBuffer(providerBufferSize: Int):
      AudioProcessorResult {
    VideoSdkLibLogger.log("AudioSegmentCompositor getRenderableBuffer with exact buffer size :: bufferSize : $providerBufferSize")

    val newBuffer = ShortBuffer.allocate(providerBufferSize).apply { clear() }
    // Subtracts the full requested size even past the budget, so the count can go negative; the <=
    // 0 check still marks rendering as done.
    remainingBufferSize -= providerBufferSize
    if (remainingBufferSize <= 0) isRenderingDone = true
    AudioProcessorResult.INSTANCE.setResult(newBuffer, renderedTimeUs, isRenderingDone)
    val result =
      AudioProcessorResult.INSTANCE.apply {
        playbackTimeUs = toPlaybackTimeUs(presentationTimeUs)
        this@PlaybackAudioSegmentCompositor.playbackTimeUs = playbackTimeUs
        renderedTimeUs +=
            AudioUtil.sampleCountToDurationUs(providerBufferSize, outputSampleRate, outputChannelCount)
      }
    return result
  }

  /**
   * Runs from init and from setPlaybackTo and sets the budget for the whole segment, using
   * durationUs (playback end minus playback start).
   */
  override fun initialize() {
    super.initialize()
    playbackTimeUs = -1L
    renderedTimeUs = 0
    // Dividing by speed shrinks the budget; a sample count of 88200 at speed 2.0 gives 44100.
    remainingBufferSize =
      (AudioUtil.durationUsToSampleCount(durationUs, outputSampleRate, outputChannelCount) / getSpeed()).toInt()
    // A zero-length segment is marked done at once.
    isRenderingDone = remainingBufferSize == 0
    // Silence needs no preparation, so the compositor is ready as soon as it is initialized.
    isReadyToRendering = true
  }

  override fun setPlaybackTo(timeUs: Long, syncMode: SyncMode) {
    initialize()
    // Turns the seek target into an offset from playback start; start 2,000,000 and target
    // 2,500,000 give 500,000, and the budget then covers only durationUs minus that offset.
    renderedTimeUs = timeUs - getPlaybackStartTimeUs()
    remainingBufferSize =
      (
          AudioUtil.durationUsToSampleCount(
            durationUs - renderedTimeUs,
            outputSampleRate,
            outputChannelCount,
          ) / getSpeed()
      ).toInt()
    isRenderingDone = remainingBufferSize == 0
  }

  private fun toPlaybackTimeUs(timeUs: Long): Long =
      getPlaybackStartTimeUs() + (timeUs - getSegmentStartTimeUs() / getSpeed()).toLong()

  companion object {
    /**
     * PlayMode 에서 0 value 로 날아갈 audio buffer에서의 단위크기(element count) 값
     */
    private const val INPUT_BUFFER_SIZE = 4096
  }
}
