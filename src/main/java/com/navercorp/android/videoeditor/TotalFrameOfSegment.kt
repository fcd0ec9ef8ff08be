/*
 * Counts a segment's frames as its time range duration, minus the transition duration when the
 * transition overlaps segments; e.g. 3000 with an overlapping 500 transition gives 2500.
 */
package com.navercorp.android.videoeditor

import com.navercorp.android.videoeditor.model.VideoSegment

internal object TotalFrameOfSegment : (VideoSegment) -> Long {
    override fun invoke(segment: VideoSegment) =
        segment.timeRange.duration - (if (segment.transition.type.overlapSegments) segment.transition.durationType.duration else 0L)
}
