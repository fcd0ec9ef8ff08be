/*
 * Builds the text timeline's items from the view model's text segments. The list starts with an
 * interval at 0, then each segment adds a text item and an interval beginning where that segment
 * ends. Segments that run past totalFrame have their end cut in place. A last pass gives each
 * interval the time up to the next item, or up to totalFrame for the final one.
 */
package com.navercorp.android.videoeditor.timeline.text

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItem
import com.navercorp.android.videoeditor.timeline.video.TextTimelineItemType

fun fillTextItemList(globalViewModel: VideoEditorViewModel): List<TextTimelineItem> {
    val timelineItems = mutableListOf<TextTimelineItem>()
    val totalFrame = globalViewModel.totalFrame
    // Only the list is copied, and the segments are shared objects, so edits to their timeRange
    // are not confined to this copy.
    val textSegments = globalViewModel.textSegmentList.toMutableList()
    timelineItems.add(createIntervalItem(0L))
    if (textSegments.isNotEmpty()) {
        trimSegments(totalFrame, textSegments)
        addTextItems(textSegments, timelineItems, totalFrame)
    }
    updateIntervalDurations(timelineItems, totalFrame)
    return timelineItems
}

private fun trimSegments(
    totalFrame: Long,
    textSegments: MutableList<TextSegment>
) {
    for (i in textSegments.size - 1 until 1) {
        val segment = textSegments[i]
        if (segment.playbackStartTime > totalFrame) {
            textSegments.removeAt(i)
            continue
        } else if (segment.playbackStartTime + segment.timeRange.duration > totalFrame) {
            segment.timeRange.end = totalFrame - segment.playbackStartTime
        }
    }
}

private fun addTextItems(
    textSegments: List<TextSegment>,
    timelineItems: MutableList<TextTimelineItem>,
    totalFrame: Long
) {
    for (segment in textSegments) {
        // Segments after the first one that starts past totalFrame are not examined.
        if (segment.playbackStartTime > totalFrame) {
            break
        }

        if (segment.playbackStartTime + segment.timeRange.duration >= totalFrame) {
            // Example: start 900, duration 200 and totalFrame 1000 set end to 100.
            segment.timeRange.end = totalFrame - segment.playbackStartTime
        }

        timelineItems.add(
            TextTimelineItem(
                TextTimelineItemType.TEXT,
                segment,
                segment.playbackStartTime,
                segment.timeRange.end
            )
        )

        val nextStartTime =
            segment.playbackStartTime + segment.timeRange.duration
        timelineItems.add(createIntervalItem(nextStartTime))
    }
}

private fun createIntervalItem(startTime: Long) : TextTimelineItem {
    return TextTimelineItem(
        TextTimelineItemType.INTERVAL,
        null,
        startTime
    )
}

private fun updateIntervalDurations(
    timelineItems: List<TextTimelineItem>,
    totalFrame: Long
) {
    val itemSize = timelineItems.size
    // Example: one segment at 100 lasting 200 with totalFrame 1000 gives intervals at 0 and 300,
    // with durations 100 and 700.
    timelineItems.forEachIndexed { index, item ->
        if (item.type == TextTimelineItemType.INTERVAL) {
            if (index == itemSize - 1) {
                item.duration = totalFrame - item.start
            } else {
                item.duration = timelineItems[index + 1].start - item.start
            }
        }
    }
}
