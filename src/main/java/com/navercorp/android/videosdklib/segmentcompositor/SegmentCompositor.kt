/*
 * Describes a group of segments as one time span for rendering. Playback and source bounds come
 * from the first and last segments, speed comes only from the first, and getSegment finds the
 * segment that covers a time. Transition lookups are bounded by the playback window, while
 * initialize and release only switch the initialized flag.
 */
package com.navercorp.android.videosdklib.segmentcompositor

import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.model.segment.SegmentData
import com.navercorp.android.videosdklib.tools.millToUs
import com.navercorp.android.videosdklib.tools.usToMill
import com.navercorp.android.videosdklib.transition.CompositorTransition
import com.navercorp.android.videosdklib.transition.RenderingTransition

/**
 * [SegmentCompositor]는 [SegmentData] 그룹의 렌더링 정보 관리를 목표로 하는 클래스입니다.
 *
 * 시간 범위 [SegmentData] 단위로 재생 시간, segment 시간, 속도 및 transition 정보를 제공합니다.
 */
abstract class SegmentCompositor(
  /**
   * 컴포지터에서 렌더링 요소로 제공할 time range data
   */
  val segmentGroup: List<SegmentData>,
) : Compositor {

  private var initialized: Boolean = false
  override fun isInitialized(): Boolean = initialized
  override fun setInitialized(value: Boolean) { initialized = value }

  override fun segmentDataUpdated(updated: Boolean) {}

  /**
   * Derived from the first segment's playback start and the last segment's playback end, both
   * converted from milliseconds.
   */
  override fun getDurationUs(): Long = getPlaybackEndTimeUs() - getPlaybackStartTimeUs()

  override fun release() {
    VideoSdkLibLogger.log("SegmentCompositor release.")
    isInitialized = false
  }

  override fun initialize() {
    VideoSdkLibLogger.log("SegmentCompositor initialize.")
    isInitialized = true
  }

  /**
   * first() and last() throw on an empty group, so the group needs at least one segment.
   */
  override fun getBaseSegment(): SegmentData = segmentGroup.first()

  override fun getLastSegment(): SegmentData = segmentGroup.last()

  /**
   * With one segment, that segment is returned for any time; otherwise the time is converted to
   * milliseconds and checked with isContain.
   */
  override fun getSegment(timeUs: Long): SegmentData = if (segmentGroup.size == 1) {
    segmentGroup.first()
  } else {
    // A time that no segment contains, such as one past the end, falls back to the last segment.
    segmentGroup.find { it.isContain(timeUs.usToMill()) } ?: segmentGroup.last()
  }

  override fun getPlaybackStartTimeUs(): Long =
    segmentGroup.first().playbackStartTime.millToUs()

  override fun getPlaybackEndTimeUs(): Long =
    segmentGroup.last().playbackEndTime.millToUs()

  override fun getSegmentStartTimeUs(): Long =
    segmentGroup.first().timeRange.start.millToUs()

  override fun getSegmentEndTimeUs(): Long =
    segmentGroup.last().timeRange.end.millToUs()

  /**
   * Segments after the first are not consulted, so the whole group is treated as running at the
   * first segment's speed.
   */
  override fun getSpeed(): Float = segmentGroup.first().speed

  private var compositorTransition: CompositorTransition = CompositorTransition()
  override fun getTransition(): CompositorTransition = compositorTransition
  override fun setTransition(value: CompositorTransition) { compositorTransition = value }

  /**
   * The current transition is searched within this group's playback window.
   */
  override fun findTransition(timeUs: Long): RenderingTransition =
    transition.findTransition(timeUs, getPlaybackStartTimeUs(), getPlaybackEndTimeUs())
}
