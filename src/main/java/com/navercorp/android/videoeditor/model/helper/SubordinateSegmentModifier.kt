/*
 * Keeps the text track's segments in step with edits to the video timeline: when video clips are
 * added, removed, swapped, retimed, trimmed with a handle or sped up, text start times are
 * shifted, trimmed or rescaled to match. Entry points either change the list from
 * SubordinateSegmentModifierKt.textSegments in place, or work on copies made by copyOriginTextList
 * and install them with setTextTrackList. Most of them finish with clampSegmentEnds, which cuts
 * each segment so it ends no later than the next one starts or than totalFrame, then drops
 * segments shorter than 500. Handle dragging is a call sequence sharing textHandleData:
 * onVideoHandleStarted takes a snapshot, onVideoHandleScrolled rebuilds from it on each move, and
 * onVideoHandleScrollFinished resets it and clamps.
 */
package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.timeline.handle.HandleDragListener
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

/**
 * The functions keep no state of their own; everything they read or change lives in the
 * VideoEditorViewModel passed in.
 */
class SubordinateSegmentModifier {
    companion object {
        /**
         * The sort keeps the list in timeline order, which clampSegmentEnds relies on because it
         * compares each segment only with the one at the next index.
         */
        fun addTextSegment(globalViewModel: VideoEditorViewModel, segment: TextSegment) {
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            textSegments.add(segment)
            // The comparator puts the list in ascending playbackStartTime order. Equal start times
            // compare as 0.
            textSegments.sortWith { a: TextSegment, b: TextSegment ->
                return@sortWith a.playbackStartTime.compareTo(b.playbackStartTime)
            }
            // Clamping can shorten the segment placed just before the new one, and can remove the
            // new segment itself if its clamped duration falls below 500.
            clampSegmentEnds(globalViewModel, textSegments)
        }

        /**
         * A null source gives an empty list; otherwise each element is replaced by its
         * copySegment() result, in the same order.
         */
        fun copyOriginTextList(originList: List<TextSegment>?): MutableList<TextSegment> {
            val copiedList = ArrayList<TextSegment>()
            if (originList != null) {
                for (segment in originList) {
                    copiedList.add(segment.copySegment())
                }
            }
            return copiedList
        }

        /**
         * The match uses ==, so it depends on TextSegment's equals. setSameCurrentText and
         * updateTextTrack run on every loop pass whether or not that element matched, and not at
         * all when the list is empty.
         */
        fun modifySegment(globalViewModel: VideoEditorViewModel, result: TextSegment) {
            val subList = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            for (textSegment in subList) {
                if (textSegment == globalViewModel.currentTextSegment.value) {
                    textSegment.textAttribute = result.textAttribute
                    textSegment.alignment = result.alignment
                }
                globalViewModel.setSameCurrentText()
                globalViewModel.updateTextTrack()
            }
        }

        /**
         * Grows changedSegment by up to durationInFrames into the free space after it (bAttachEnd
         * true) or before it (false) and returns the amount actually applied; it returns 0 without
         * changes if the segment is not in the list. Example: a segment at 100 lasting 50 with the
         * next one at 180 has a gap of 30, so a request of 50 adds 30 to timeRange.end and returns
         * 30.
         */
        fun modifySegmentsOffset(
            globalViewModel: VideoEditorViewModel,
            changedSegment: Segment,
            durationInFrames: Long,
            bAttachEnd: Boolean = true
        ): Long {
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            val currentIndex = textSegments.indexOf(changedSegment)
            if (currentIndex < 0) return 0

            val diff = calculateGap(bAttachEnd, changedSegment, currentIndex, textSegments, globalViewModel)
            val actualDiff: Long
            if (bAttachEnd) {
                // Both arms of each branch come to min(durationInFrames, diff); only the field
                // updates differ between attaching at the end and at the start.
                if (durationInFrames <= diff) {
                    actualDiff = durationInFrames
                    changedSegment.timeRange.end += actualDiff
                } else {
                    actualDiff = diff
                    changedSegment.timeRange.end += actualDiff
                }
            } else {
                if (durationInFrames <= diff) {
                    actualDiff = durationInFrames
                    // Extending toward the front moves the start earlier and adds the same amount
                    // to timeRange.end. Example: with a gap of 20 and a request of 10, a start of
                    // 100 becomes 90 and timeRange.end grows by 10.
                    changedSegment.playbackStartTime -= actualDiff
                    changedSegment.timeRange.end += actualDiff
                } else {
                    actualDiff = diff
                    changedSegment.playbackStartTime -= actualDiff
                    changedSegment.timeRange.end += actualDiff
                }
            }

            globalViewModel.updateTextTrack()
            return actualDiff
        }

        /**
         * Sets the start by index without re-sorting or clamping, so list order can differ from
         * time order until a later call sorts it; an index out of range throws.
         */
        fun moveSegment(globalViewModel: VideoEditorViewModel, index: Int, playbackStartTime: Long) {
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            textSegments[index].also {
                it.playbackStartTime = playbackStartTime
            }
            globalViewModel.updateTextTrack()
        }

        /**
         * The change is applied to copies of list, clamped, and only then installed as the text
         * track.
         */
        fun onVideoChangedOnMenu(globalViewModel: VideoEditorViewModel, list: List<TextSegment>, bRightHandle: Boolean, start: Long, end: Long) {
            val segments = copyOriginTextList(list)
            applyMenuChange(globalViewModel, segments, bRightHandle, start, end)
            clampSegmentEnds(globalViewModel, segments)
            globalViewModel.setTextTrackList(segments)
            globalViewModel.updateTextTrack()
        }

        /**
         * Returns true only while a handle is active and its data changed. It clears the handle
         * state and clamps the live track once, because onVideoHandleScrolled does not clamp.
         */
        fun onVideoHandleScrollFinished(globalViewModel: VideoEditorViewModel): Boolean {
            val dataModel = globalViewModel.textHandleData
            if (dataModel.isOnHandle() && dataModel.changed()) {
                globalViewModel.textHandleData.reset()
                val segments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
                clampSegmentEnds(globalViewModel, segments)
                return true
            }
            return false
        }

        /**
         * timeDiff accumulates across scroll events, and each event rebuilds from the snapshot
         * taken in onVideoHandleStarted, so shifts never stack on segments that an earlier event
         * already moved. It must therefore follow onVideoHandleStarted.
         */
        fun onVideoHandleScrolled(globalViewModel: VideoEditorViewModel, distanceTimeInFrame: Long, handleType: HandleDragListener.HandleType) {
            val range = globalViewModel.textHandleData.timeDiff
            globalViewModel.textHandleData.timeDiff = range + distanceTimeInFrame
            val duplicatedAudioSegments = copyOriginTextList(globalViewModel.textHandleData.textSegmentList)
            val bRightHandle: Boolean
            val start: Long
            val end: Long

            if (handleType == HandleDragListener.HandleType.LEFT_HANDLE) {
                VideoEditorNClicks.CODE_TL_VTRIMRIGHT.send()
                // For the left handle, a non-negative timeDiff shifts and a negative one trims.
                // Example: start 1000 and timeDiff 300 shift segments from 1000 by 300; timeDiff
                // -200 gives end 1000 - (-200) = 1200 and trims [1000, 1200).
                bRightHandle = globalViewModel.textHandleData.timeDiff >= 0
                start = globalViewModel.textHandleData.start
                end = if (bRightHandle) {
                    globalViewModel.textHandleData.start + globalViewModel.textHandleData.timeDiff
                } else {
                    globalViewModel.textHandleData.start - globalViewModel.textHandleData.timeDiff
                }
            } else {
                VideoEditorNClicks.CODE_TL_VTRIMLEFT.send()
                bRightHandle = globalViewModel.textHandleData.timeDiff >= 0

                // The range runs between the origin and the current position in whichever order
                // they fall. Example: start 1000 and timeDiff -200 give current 800, so [800,
                // 1000) is trimmed.
                val current = globalViewModel.textHandleData.start + globalViewModel.textHandleData.timeDiff
                start = minOf(globalViewModel.textHandleData.start, current)
                end = maxOf(globalViewModel.textHandleData.start, current)
            }
            applyMenuChange(globalViewModel, duplicatedAudioSegments, bRightHandle, start, end)
            globalViewModel.setTextTrackList(duplicatedAudioSegments)
            globalViewModel.updateTextTrack()
        }

        /**
         * Snapshots copies of the current text track and the drag origin, which every later scroll
         * event starts from.
         */
        fun onVideoHandleStarted(globalViewModel: VideoEditorViewModel, position: Long) {
            globalViewModel.textHandleData.textSegmentList = copyOriginTextList(
                globalViewModel.dataModel.textTrack.segmentList
            )
            globalViewModel.textHandleData.start = position
        }

        /**
         * Text starting at or after the insertion point moves later by the inserted clip's
         * duration. Example: a clip added at 300 lasting 100 moves text at 300 to 400 and leaves
         * text at 299 alone. Nothing is clamped or redrawn here.
         */
        fun onVideoSegmentAdded(globalViewModel: VideoEditorViewModel, segment: Segment) {
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            for (textSegment in textSegments) {
                if (textSegment.playbackStartTime >= segment.playbackStartTime) {
                    textSegment.playbackStartTime += segment.timeRange.duration
                }
            }
        }

        /**
         * Text starting inside [centerTime, centerTime + effective duration) is deleted, and text
         * after that window is pulled back by the duration. Example: centerTime 200 and duration
         * 100 delete text at 250, move text at 320 to 220 and leave text at 150 alone.
         */
        fun onVideoSegmentRemoved(globalViewModel: VideoEditorViewModel, segment: VideoSegment, playbackStartTime: Long) {
            val centerTime = getCenterTime(segment, playbackStartTime)
            val originTrimDurationInFrames = getEffectiveDuration(segment)
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            val textRemoveIndexes = ArrayList<Int>()

            for (i in textSegments.indices) {
                val textSegment = textSegments[i]
                var textPlaybackStartTime = textSegment.playbackStartTime
                if (centerTime <= textPlaybackStartTime && textPlaybackStartTime < centerTime + originTrimDurationInFrames) {
                    // Adding at the front stores indexes in descending order, so each removeAt
                    // leaves the indexes still pending valid.
                    textRemoveIndexes.add(0, i)
                } else if (textPlaybackStartTime >= centerTime + originTrimDurationInFrames) {
                    textPlaybackStartTime -= originTrimDurationInFrames
                    textSegment.playbackStartTime = textPlaybackStartTime
                }
            }

            for (i in textRemoveIndexes) {
                textSegments.removeAt(i)
            }
            clampSegmentEnds(globalViewModel, textSegments)
        }

        /**
         * Text inside the source window travels with the clip. When the clip moves later, text
         * between the source end and the target end moves back by the source duration; when it
         * moves earlier, text in [target, source) moves forward by it. Example: source 100, target
         * 300 and duration 50 move text at 120 to 320 and text at 200 to 150.
         */
        fun onVideoSegmentSwapped(globalViewModel: VideoEditorViewModel, fromSegment: VideoSegment, toSegment: VideoSegment, sourcePlaybackStartTime: Long, targetPlaybackStartTime: Long) {
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            val srcCenterTime = getCenterTime(fromSegment, sourcePlaybackStartTime)
            val targetCenterTime = getCenterTime(toSegment, targetPlaybackStartTime)
            val sourceTrimDuration = getEffectiveDuration(fromSegment)

            for (textSegment in textSegments) {
                val textPlaybackStartTime = textSegment.playbackStartTime
                if (srcCenterTime <= textPlaybackStartTime && textPlaybackStartTime < srcCenterTime + sourceTrimDuration) {
                    textSegment.playbackStartTime = textPlaybackStartTime + (targetCenterTime - srcCenterTime)
                } else if (targetCenterTime > srcCenterTime && srcCenterTime + sourceTrimDuration <= textPlaybackStartTime && textPlaybackStartTime < targetCenterTime + sourceTrimDuration) {
                    textSegment.playbackStartTime = textPlaybackStartTime - sourceTrimDuration
                } else if (targetCenterTime < srcCenterTime && targetCenterTime <= textPlaybackStartTime && textPlaybackStartTime < srcCenterTime) {
                    textSegment.playbackStartTime = textPlaybackStartTime + sourceTrimDuration
                }
            }

            // Moved text can now sit out of order, so the list is sorted again before clamping.
            textSegments.sortWith { a: TextSegment, b: TextSegment ->
                return@sortWith a.playbackStartTime.compareTo(b.playbackStartTime)
            }
            clampSegmentEnds(globalViewModel, textSegments)
        }

        /**
         * End is passed before start to match rescaleSegments' parameter order. The result is
         * installed as the text track, and updateTextTrack is not called here.
         */
        fun onVideoSpeedChanged(globalViewModel: VideoEditorViewModel, list: List<TextSegment>, newSpeed: Float, oldSpeed: Float, timeRangeStart: Long, timeRangeEnd: Long) {
            val segments = copyOriginTextList(list)
            rescaleSegments(newSpeed, oldSpeed, timeRangeEnd, timeRangeStart, segments)
            clampSegmentEnds(globalViewModel, segments)
            globalViewModel.setTextTrackList(segments)
        }

        /**
         * Compares where the old and new clip end. If the new one ends later, text from the old
         * end onward is shifted by the growth; otherwise [new end, old end) is trimmed. Example:
         * old end 500 and new end 600 shift text from 500 by 100. The live list is changed in
         * place and is not clamped.
         */
        fun onVideoUpdated(globalViewModel: VideoEditorViewModel, oldSegment: VideoSegment, newSegment: VideoSegment) {
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            val start = minOf(
                oldSegment.playbackStartTime + oldSegment.timeRange.duration,
                newSegment.playbackStartTime + newSegment.timeRange.duration
            )
            val end = maxOf(
                oldSegment.playbackStartTime + oldSegment.timeRange.duration,
                newSegment.playbackStartTime + newSegment.timeRange.duration
            )
            val bRightHandle = (newSegment.playbackStartTime + newSegment.timeRange.duration) > (oldSegment.playbackStartTime + oldSegment.timeRange.duration)
            applyMenuChange(globalViewModel, textSegments, bRightHandle, start, end)
        }

        /**
         * 세그먼트를 목록에서 삭제하고, 삭제 여부를 반환한다.
         */
        fun removeSegment(globalViewModel: VideoEditorViewModel, segment: Segment): Boolean {
            // indexOf matches with equals, so any equal segment counts as found.
            val textSegments = SubordinateSegmentModifierKt.textSegments(globalViewModel)
            val removeIndex = textSegments.indexOf(segment)
            if (removeIndex < 0) return false
            textSegments.removeAt(removeIndex)
            return true
        }

        /**
         * With an overlapping transition, half of the transition duration is taken off. Example: a
         * clip of 300 with a transition of 60 counts as 270.
         */
        private fun getEffectiveDuration(segment: VideoSegment) = if (segment.transition.type.overlapSegments) {
            segment.timeRange.duration - (segment.transition.durationType.duration / 2)
        } else {
            segment.timeRange.duration
        }

        /**
         * Adds half of the playbackStartTime argument to the segment's own start. Example: segment
         * start 100 and argument 40 give 120.
         */
        private fun getCenterTime(segment: VideoSegment, playbackStartTime: Long) = segment.playbackStartTime + playbackStartTime / 2

        /**
         * Growing shifts everything at or after an anchor by end - start; the anchor is start, or
         * the midpoint under CLIP_TRANSITION. Example: start 100 and end 160 under CLIP_TRANSITION
         * shift by 60 from 130. Shrinking trims [start, end).
         */
        private fun applyMenuChange(globalViewModel: VideoEditorViewModel, textSegments: List<TextSegment>, bRightHandle: Boolean, start: Long, end: Long) {
            if (bRightHandle) {
                val currentMenu = globalViewModel.selectedBottomMenu.value
                when (currentMenu) {
                    BottomMenu.CLIP_TRANSITION -> {
                        val durationInFrameFromMenu = end - start
                        val startTime = (start + end) / 2
                        shiftSegments(textSegments, startTime, durationInFrameFromMenu)
                    }

                    else -> {
                        val durationInFrameFromMenu = end - start
                        val startTime = start
                        shiftSegments(textSegments, startTime, durationInFrameFromMenu)
                    }
                }
            } else {
                trimSegmentsInRange(textSegments, start, end)
            }
        }

        /**
         * Measures free space beside currentSegment using list order, so the list must be sorted.
         * After the segment the bound is the next start or totalFrame; before it, the previous end
         * or 0. Example: a previous end of 80 and a current start of 100 give 20.
         */
        private fun calculateGap(
            bAttachEnd: Boolean,
            currentSegment: Segment,
            currentIndex: Int,
            textSegments: List<TextSegment>,
            oCenterVideoEditorViewModel: VideoEditorViewModel
        ): Long {
            return if (bAttachEnd) {
                val nextStartTime = if (currentIndex < textSegments.size - 1) {
                    textSegments[currentIndex + 1].playbackStartTime
                } else {
                    oCenterVideoEditorViewModel.totalFrame
                }
                val currentEndTime = currentSegment.playbackStartTime + currentSegment.timeRange.duration
                nextStartTime - currentEndTime
            } else {
                val prevEndTime = if (currentIndex == 0) {
                    0L
                } else {
                    val prevSegment = textSegments[currentIndex - 1]
                    prevSegment.playbackStartTime + prevSegment.timeRange.duration
                }
                currentSegment.playbackStartTime - prevEndTime
            }
        }

        /**
         * 속도 변경 비율에 맞춰 구간 안의 세그먼트 시작 시간을 조정하고, 구간 뒤의 세그먼트는 길이 변화만큼 이동한다.
         */
        private fun rescaleSegments(
            newSpeed: Float,
            oldSpeed: Float,
            rangeEnd: Long,
            rangeStart: Long,
            textSegments: List<TextSegment>
        ) {
            // Example: a new speed of 2 over an old speed of 1 gives a ratio of 0.5. A range of
            // 100..200 becomes 50 long. Text at 150 moves to 125, and text at 250 moves to 200.
            val ratio = oldSpeed / newSpeed
            val originDuration = rangeEnd - rangeStart
            // The product is truncated toward zero when converted to Long.
            val newDuration = (originDuration * ratio).toLong()

            for (sub in textSegments) {
                val playbackStartTime = sub.playbackStartTime
                // A segment that starts before rangeStart and ends at or after rangeEnd matches no
                // branch and keeps its start, as does one that ends before rangeStart.
                if (playbackStartTime <= rangeStart && rangeStart <= (playbackStartTime + sub.timeRange.duration) && (playbackStartTime + sub.timeRange.duration) < rangeEnd) {
                    // 구간 시작 전에 시작해 구간 안에서 끝나는 세그먼트는 그대로 둔다
                } else if (playbackStartTime > rangeStart && rangeStart <= (playbackStartTime + sub.timeRange.duration) && (playbackStartTime + sub.timeRange.duration) < rangeEnd) {
                    sub.playbackStartTime = (rangeStart + (sub.playbackStartTime - rangeStart) * ratio).toLong()
                } else if (rangeStart <= sub.playbackStartTime && sub.playbackStartTime < rangeEnd && (sub.playbackStartTime + sub.timeRange.duration) > rangeEnd) {
                    val startTime = (rangeStart + (sub.playbackStartTime - rangeStart) * ratio).toLong()
                    sub.playbackStartTime = startTime
                } else if (sub.playbackStartTime >= rangeEnd) {
                    // This adds newDuration - originDuration, so a range that shrank from 100 to
                    // 50 pulls later text 50 earlier.
                    sub.playbackStartTime = sub.playbackStartTime - originDuration + newDuration
                }
            }
        }

        /**
         * Short segments are collected first and removed afterwards, which avoids changing the
         * list while iterating over it. removeAll matches with equals.
         */
        private fun <T : Segment> removeShortSegments(segments: MutableList<T>) {
            val shortLengths = ArrayList<T>()
            for (segment in segments) {
                if (segment.timeRange.duration < 500) {
                    shortLengths.add(segment)
                }
            }
            segments.removeAll(shortLengths)
        }

        /**
         * [start, end) 구간과 겹치는 세그먼트를 잘라내고, 구간 뒤의 세그먼트는 구간 길이만큼 앞으로 당긴다.
         */
        private fun trimSegmentsInRange(segments: List<Segment>, start: Long, end: Long) {
            // Example with [100, 200): text at 50 ending at 130 gets timeRange.end = 50; text at
            // 150 ending at 180 gets 0; text at 150 ending at 250 loses 50 from timeRange.end and
            // starts at 100; text at 50 ending at 250 loses 100; text at 300 moves to 200.
            for (sub in segments) {
                val playbackStartTime = sub.playbackStartTime
                if (playbackStartTime <= start && start <= (playbackStartTime + sub.timeRange.duration) && (playbackStartTime + sub.timeRange.duration) <= end) {
                    sub.timeRange.end = start - sub.playbackStartTime
                } else if (playbackStartTime > start && start <= (playbackStartTime + sub.timeRange.duration) && (playbackStartTime + sub.timeRange.duration) < end) {
                    // A zero timeRange.end is left in the list here; callers that clamp later drop
                    // such segments through removeShortSegments.
                    sub.timeRange.end = 0
                } else if (start <= playbackStartTime && playbackStartTime < end && (playbackStartTime + sub.timeRange.duration) > end) {
                    sub.timeRange.end -= end - sub.playbackStartTime
                    sub.playbackStartTime = start
                } else if (playbackStartTime <= start && (playbackStartTime + sub.timeRange.duration) > end) {
                    sub.timeRange.end -= end - start
                } else if (sub.playbackStartTime >= end) {
                    sub.playbackStartTime -= end - start
                }
            }
        }

        /**
         * Only segments starting at or after start move; a segment that begins earlier but spans
         * start keeps its place.
         */
        private fun shiftSegments(segments: List<Segment>, start: Long, diff: Long) {
            for (segment in segments) {
                if (segment.playbackStartTime >= start) {
                    segment.playbackStartTime += diff
                }
            }
        }

        /**
         * Expects segments sorted by start. A segment that runs past the next start is cut to end
         * there. Example: a segment at 100 lasting 80 with the next at 150 gets timeRange.end 50.
         * The last segment is limited to totalFrame: at 900 lasting 200 with totalFrame 1000 it
         * gets 100.
         */
        private fun <T : Segment> clampSegmentEnds(globalViewModel: VideoEditorViewModel, segments: MutableList<T>) {
            val size = segments.size
            for (i in segments.indices) {
                val segment = segments[i]
                if (i == size - 1) {
                    val endTime = minOf(
                        segment.playbackStartTime + segment.timeRange.duration - segment.playbackStartTime,
                        globalViewModel.totalFrame - segment.playbackStartTime
                    )
                    segment.timeRange.end = endTime
                    continue
                }

                val nextSegment = segments[i + 1]
                val prevEndTime = segment.playbackStartTime + segment.timeRange.duration
                val nextStartTime = nextSegment.playbackStartTime
                if (prevEndTime > nextStartTime) {
                    segment.timeRange.end = nextStartTime - segment.playbackStartTime
                }
            }
            // Runs after clamping so that segments cut to almost nothing are removed as well.
            removeShortSegments(segments)
        }
    }
}
