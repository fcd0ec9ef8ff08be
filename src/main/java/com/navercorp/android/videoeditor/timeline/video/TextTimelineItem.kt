/*
 * A mutable text entry on the timeline, holding an optional segment, start, duration and text; the
 * JvmName renames keep the property accessors from clashing with the TimelineBaseItem getters and
 * setter overridden below.
 */
package com.navercorp.android.videoeditor.timeline.video

import com.navercorp.android.videoeditor.model.TextSegment

class TextTimelineItem(
    val type: TextTimelineItemType,
    @get:JvmName("segmentValue") @set:JvmName("segmentValue") var segment: TextSegment? = null,
    @get:JvmName("startValue") @set:JvmName("startValue") var start: Long = 0,
    @get:JvmName("durationValue") @set:JvmName("durationValue") var duration: Long = 0,
    var text: String = ""
) : TimelineBaseItem {
    override fun getSegment(): TextSegment? = segment
    override fun getStart(): Long = start
    override fun getDuration(): Long = duration
    override fun setDuration(duration: Long) {
        this.duration = duration
    }
}
