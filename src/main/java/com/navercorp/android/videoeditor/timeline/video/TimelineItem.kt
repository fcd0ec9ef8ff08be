package com.navercorp.android.videoeditor.timeline.video

import com.navercorp.android.videoeditor.model.VideoSegment

/**
 * UI Model Class in VideoEditor application:
 * [TimelineItem] is tied directly to [VideoSegment] object
 */
data class TimelineItem(
    val type: TimelineItemType,
    override val segment: VideoSegment,
    override val start: Long,
    override var duration: Long
) : TimelineBaseItem {
    /**
     * Example: start 1000, timeRange.start 500, playbackStartTime 200 gives 1300.
     */
    val presentationTime: Long
        // The start time of video data that will be processed in the segment
        get() = start + segment.timeRange.start - segment.playbackStartTime
}
