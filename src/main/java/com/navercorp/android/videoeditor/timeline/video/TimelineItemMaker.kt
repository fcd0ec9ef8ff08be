/*
 * Builds the video timeline's thumbnail items from the view model's segment list. makeTimetable
 * first gives each segment a visible start..end window, and a selected video segment then takes
 * back its full range. addThumbItems slices each window into cells one second long, aligned to the
 * segment's source media. makeTimelineItemList runs the two steps in segment order and puts all
 * cells in one flat list.
 */
package com.navercorp.android.videoeditor.timeline.video

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.EMPTY_SEGMENT
import com.navercorp.android.videoeditor.model.VideoSegment

private fun addThumbItems(
    timetableItem: TimetableItem,
    list: MutableList<TimelineItem>
) {
    // Shifting back by timeRange.start puts cell edges on whole source seconds. For example,
    // playbackStartTime 5000 and timeRange.start 2300 give time 2700, so the cells start at 2700,
    // 3700 and so on.
    var time = timetableItem.segment.playbackStartTime - timetableItem.segment.timeRange.start
    if (time > timetableItem.end) {
        return
    }

    // lastTime is the last whole-second step from time that does not pass end. For example, time
    // 2700 and end 8000 give 2700 + (5300/1000)*1000 = 7700, and the cell 7700..8700 is then cut
    // to 8000.
    val lastTime = time + ((timetableItem.end - time) / 1000L) * 1000L

    while (true) {
        val nextTime = time + 1000L

        // Cells that end before the window starts are skipped. The first and last cells are
        // clipped to the window.
        if (nextTime >= timetableItem.start) {
            val startTime = if (time < timetableItem.start) timetableItem.start else time
            val endTime = if (nextTime > timetableItem.end) timetableItem.end else nextTime
            val duration = endTime - startTime

            // A cell that only touches the window edge has zero length, for example when nextTime
            // equals start, and is not added.
            if (duration > 0) {
                list.add(
                    TimelineItem(
                        type = TimelineItemType.THUMB,
                        segment = timetableItem.segment,
                        start = startTime,
                        duration = duration
                    )
                )
            }
        }

        if (time == lastTime) {
            break
        }

        time = nextTime
    }
}

private fun makeTimetable(
    model: VideoEditorViewModel
): MutableList<TimetableItem> {
    val segments = model.videoSegmentList

    // 타임 테이블 만들기
    var prevSegment = EMPTY_SEGMENT
    val timetable = mutableListOf<TimetableItem>()

    for (segment in segments) {
        // An overlapping transition's length is split in half between the two segments it joins.
        val prevTransitionDuration =
            if (prevSegment.transition.type.overlapSegments) prevSegment.transition.durationType.duration / 2 else 0L
        val nextTransitionDuration =
            if (segment.transition.type.overlapSegments) segment.transition.durationType.duration / 2 else 0L

        // The start comes from where the previous segment ends, not from this segment's own
        // playbackStartTime. Adjacent windows therefore meet at the midpoint of the overlap.
        val startTime =
            prevSegment.playbackStartTime + prevSegment.timeRange.duration - prevTransitionDuration
        val endTime = segment.playbackStartTime + segment.timeRange.duration - nextTransitionDuration

        timetable.add(
            TimetableItem(
                start = startTime,
                end = endTime,
                segment = segment,
            )
        )

        prevSegment = segment
    }

    // 선택된 비디오 반영하기
    if (model.selectedSegment.value != EMPTY_SEGMENT) {
        val segment = model.selectedSegment.value
        if (segment is VideoSegment) {
            val segmentIndex = model.findIndexFromList(segment)
            if (segmentIndex != -1) {
                // The selected clip is shown whole, and its neighbours are cut to touch its edges.
                // getOrNull skips a neighbour that does not exist before the first segment or
                // after the last.
                timetable.getOrNull(segmentIndex - 1)?.end = segment.playbackStartTime

                timetable[segmentIndex].apply {
                    start = this.segment.playbackStartTime
                    end = this.segment.playbackStartTime + this.segment.timeRange.duration
                }

                timetable.getOrNull(segmentIndex + 1)?.start =
                    segment.playbackStartTime + segment.timeRange.duration
            }
        }
    }

    return timetable
}

fun makeTimelineItemList(
    globalViewModel: VideoEditorViewModel
): List<TimelineItem> {
    val list = mutableListOf<TimelineItem>()

    for (item in makeTimetable(globalViewModel)) {
        addThumbItems(item, list)
    }

    return list
}
