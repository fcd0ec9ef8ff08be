/*
 * Keeps the video track's segment list consistent after edits. Each public operation changes the
 * list, then reapplies default transitions and/or realigns timing. alignAllSegments is the usual
 * final step: it pins the first segment at 0 and caps each transition at half of the shorter of
 * its two neighbours. It then chains each later segment's playbackStartTime from the one before,
 * subtracting the transition duration when that transition type overlaps segments. Results are
 * written straight into the segments and the list held by globalViewModel.dataModel. Nothing here
 * refreshes the timeline except modifySegmentsOffset with updateTimeline set.
 */
package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.Transition
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType

class SegmentModifier {
    companion object {
        fun addVideoSegment(
            globalViewModel: VideoEditorViewModel,
            segment: VideoSegment,
            index: Int = globalViewModel.videoSegmentList.size,
            addTransition: Boolean = true
        ) {
            globalViewModel.dataModel.videoTrack.addSegment(index, segment)
            if (addTransition) {
                // Clearing changedByUser lets applyDefaultTransitions replace the new segment's
                // transition with the default, or with NONE if it lands last.
                segment.transition.apply { changedByUser = false }
                applyDefaultTransitions(globalViewModel)
            }
            alignAllSegments(globalViewModel)
        }

        fun alignAllSegments(globalViewModel: VideoEditorViewModel) {
            val videoSegmentList = globalViewModel.videoSegmentList

            // Only the first segment's start is set here; every later start is recomputed from its
            // predecessor in the loop below.
            videoSegmentList.mapIndexed { i, seg ->
                seg.apply { if (i == 0) playbackStartTime = 0 }
            }
            // Dropping only the last element keeps the filtered indices equal to the original
            // ones, so index + 1 is always the following segment.
            videoSegmentList.filterIndexed { i, seg ->
                i != videoSegmentList.lastIndex
            }.forEachIndexed { index, segment ->
                val nextSegment = videoSegmentList[index + 1]
                // Capping runs before the start update because updatePlaybackStartTime reads the
                // adjusted transition duration.
                adjustTransitionDuration(segment, nextSegment)
                updatePlaybackStartTime(segment, nextSegment)
            }
        }

        fun copySegment(globalViewModel: VideoEditorViewModel, targetSegment: VideoSegment): Segment? {
            // add copied segment next to target segment.
            val newIndex = indexOfSegment(globalViewModel.dataModel, targetSegment) + 1
            // indexOfSegment returns -1 when the target is not in the track by identity, which
            // gives newIndex 0.
            if (newIndex == 0) {
                return null
            }

            val duplicatedSegment = targetSegment.copySegment() as VideoSegment
            addVideoSegment(globalViewModel, duplicatedSegment, index = newIndex)
            return duplicatedSegment
        }

        fun divideSegment(
            globalViewModel: VideoEditorViewModel,
            dataModel: Composition,
            segment: VideoSegment,
            dividedTimeMs: Long
        ): Segment? {
            if (!DataValidator.validateDivideDuration(globalViewModel)) return null
            val originalIndex = indexOfSegment(dataModel, segment)
            if (originalIndex < 0) return null

            val duplicatedSegment = segment.copySegment() as VideoSegment
            // Worked example: a segment starting at 10000 with trim start 2000, divided at 13000,
            // gives the copy a start of 13000 and a trim start of 5000, while the original below
            // gets a trim end of 5000.
            duplicatedSegment.apply {
                playbackStartTime = dividedTimeMs

                timeRange.apply {
                    val copiedTrimStart = timeRange.start + (dividedTimeMs - segment.playbackStartTime)
                    start = copiedTrimStart
                }
            }

            segment.timeRange.apply {
                val originTrimEnd = segment.timeRange.start + dividedTimeMs - segment.playbackStartTime
                end = originTrimEnd
            }

            // 세그먼트가 정상적으로 분할된 후, 기존 세그먼트의 transition type/duration 초기화
            segment.apply {
                transition = globalViewModel.defaultTransition.copy()
            }

            // addTransition = false leaves every other segment's transition as it is; alignment
            // still runs inside addVideoSegment.
            addVideoSegment(
                globalViewModel,
                duplicatedSegment,
                index = originalIndex + 1,
                addTransition = false
            )
            return duplicatedSegment
        }

        /**
         * Gives the last segment a NONE transition of DURATION_0_0, and every other segment a copy
         * of model.defaultTransition unless the user has set its transition.
         */
        private fun applyDefaultTransition(
            model: VideoEditorViewModel,
            segment: VideoSegment,
            index: Int
        ) {
            val videoSegmentList = model.videoSegmentList
            val defaultTransition = model.defaultTransition.copy()

            when {
                index == videoSegmentList.lastIndex -> {
                    segment.transition = Transition(TransitionType.NONE, TransitionDurationType.DURATION_0_0)
                }
                else -> {
                    if (!segment.transition.changedByUser) {
                        segment.transition = defaultTransition
                    }
                }
            }
        }

        private fun applyDefaultTransitions(model: VideoEditorViewModel) {
            model.videoSegmentList.forEachIndexed { index, segment ->
                applyDefaultTransition(model, segment, index)
            }
        }

        fun modifySegmentsOffset(
            globalViewModel: VideoEditorViewModel,
            changedSegment: Segment,
            diffPlaybackStartTime: Long,
            updateTimeline: Boolean = false
        ) {
            // Only segments starting strictly after the changed one move. For example, starts 0,
            // 3000 and 6000, with the changed segment at 0 and a diff of 500, become 0, 3500 and
            // 6500.
            val affectedSegments = globalViewModel.videoSegmentList.filter { it.playbackStartTime > changedSegment.playbackStartTime }
            affectedSegments.forEach { it.playbackStartTime += diffPlaybackStartTime }
            if (updateTimeline) {
                globalViewModel.updateVideoTrack()
            }
        }


        fun moveSegment(
            globalViewModel: VideoEditorViewModel,
            beforeIndex: Int,
            afterIndex: Int
        ) {
            val videoSegmentList = globalViewModel.mutableVideoSegmentList()
            // afterIndex counts positions after the removal: moving 0 to 2 in [A, B, C] gives [B,
            // C, A].
            videoSegmentList.apply { add(afterIndex, removeAt(beforeIndex)) }
            // Transitions are reapplied before alignment, so the segment that is now last gets
            // NONE and the aligned starts use the final transitions.
            applyDefaultTransitions(globalViewModel)
            alignAllSegments(globalViewModel)
        }

        fun removeSegment(globalViewModel: VideoEditorViewModel, segment: VideoSegment) {
            // Removal matches by equals and drops the first match only.
            globalViewModel.mutableVideoSegmentList().run { remove(segment) }
            applyDefaultTransitions(globalViewModel)
            alignAllSegments(globalViewModel)
        }

        fun updateSegment(globalViewModel: VideoEditorViewModel, oldSegment: VideoSegment, newSegment: VideoSegment): Boolean {
            // Matches by equals, unlike indexOfSegment's identity check; transitions are not
            // reapplied here, and only timing is realigned.
            val segmentIndex = globalViewModel.videoSegmentList.indexOfFirst { it == oldSegment }
            return if (segmentIndex >= 0) {
                globalViewModel.dataModel.videoTrack.segmentList.removeAt(segmentIndex)
                globalViewModel.dataModel.videoTrack.segmentList.add(segmentIndex, newSegment)
                alignAllSegments(globalViewModel)
                true
            } else {
                false
            }
        }

        /**
         * Identity (===) lookup that returns the position in the track's list, or -1 if the
         * segment is absent.
         */
        private fun indexOfSegment(composition: Composition, segment: Segment): Int {
            var index = 0
            for (videoSegment in composition.videoTrack.segmentList) {
                if (videoSegment === segment) return index
                index++
            }

            return -1
        }

        private fun adjustTransitionDuration(
            segment: VideoSegment,
            nextSegment: VideoSegment
        ) {
            // Example: neighbours of 4000 and 1000 give a max of 500, so a duration type of 1000
            // is held to a limit of 500.
            segment.transition.let { transition ->
                transition.max = minOf(
                    segment.timeRange.duration / 2,
                    nextSegment.timeRange.duration / 2
                )

                val limit = minOf(transition.durationType.duration, transition.max)
                // Each constant whose duration fits the limit overwrites the one before it, so the
                // last fitting constant in declaration order wins; if none fits, durationType
                // stays as it was.
                enumValues<TransitionDurationType>().forEach { type ->
                    if (type.duration <= limit) {
                        transition.durationType = type
                    }
                }

                // A zero-length transition is turned into NONE, so it no longer counts as
                // overlapping.
                if (transition.durationType == TransitionDurationType.DURATION_0_0) {
                    transition.type = TransitionType.NONE
                }
            }
        }

        private fun updatePlaybackStartTime(
            segment: VideoSegment,
            nextSegment: VideoSegment
        ) {
            // For example, a start of 0, a duration of 3000 and an overlapping 500 transition put
            // the next segment at 2500; without overlap it starts at 3000.
            nextSegment.playbackStartTime =
                if (segment.transition.type.overlapSegments) {
                    segment.playbackStartTime + segment.timeRange.duration - segment.transition.durationType.duration
                } else {
                    segment.playbackStartTime + segment.timeRange.duration
                }
        }

        /**
         * Returns the duration of the transition on the segment before the one matching by equals,
         * but only if that transition overlaps. It returns 0 for the first segment, an unmatched
         * segment or a non-overlapping transition. If several entries match, the last one decides.
         */
        fun getPrevTransitionDuration(list: List<VideoSegment>, segment: Segment): Long {
            var duration = 0L
            list.forEachIndexed { index, seg ->
                if (seg == segment && index >= 1) {
                    val transition = list[index - 1].transition
                    if (transition.type.overlapSegments) {
                        duration = transition.durationType.duration
                    }
                }
            }
            return duration
        }
    }
}

// The video track's own segment list, edited in place.
private fun VideoEditorViewModel.mutableVideoSegmentList(): MutableList<VideoSegment> =
    dataModel.videoTrack.segmentList
