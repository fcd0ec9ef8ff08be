package com.navercorp.android.videoeditor.timeline.video

import com.navercorp.android.videoeditor.model.VideoSegment

/**
 * UI Model Class in VideoEditor application:
 * [TimelineItem] is tied directly to [VideoSegment] object
 */
data class TimelineItem(
    val type: TimelineItemType,
    @get:JvmName("segmentValue") val segment: VideoSegment,
    @get:JvmName("startValue") val start: Long,
    @get:JvmName("durationValue") @set:JvmName("durationValue") var duration: Long
) : TimelineBaseItem {
    override fun getSegment(): VideoSegment = segment
    override fun getStart(): Long = start
    override fun getDuration(): Long = duration
    override fun setDuration(duration: Long) {
        this.duration = duration
    }

    /**
     * Example: start 1000, timeRange.start 500, playbackStartTime 200 gives 1300.
     */
    val presentationTime: Long
        // The start time of video data that will be processed in the segment
        get() = start + segment.timeRange.start - segment.playbackStartTime
}
