package com.navercorp.android.videoeditor.timeline.video

import com.navercorp.android.videoeditor.model.TextSegment

/**
 * A text item may exist without a segment.
 */
class TextTimelineItem(
    val type: TextTimelineItemType,
    override var segment: TextSegment? = null,
    override var start: Long = 0,
    override var duration: Long = 0,
    var text: String = ""
) : TimelineBaseItem
