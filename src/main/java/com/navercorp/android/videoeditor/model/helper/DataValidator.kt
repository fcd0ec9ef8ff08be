/*
 * Checks proposed edits to the view model's selected segment against a 500 ms minimum and against
 * transition lengths. One method decides whether a split at the current frame is allowed. Two
 * others turn a requested duration change or start-offset change into the change that can actually
 * be applied. Each reads selectedSegment.value again for every use and throws when nothing is
 * selected.
 */
package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.VideoSegment

class DataValidator {
    companion object {
        /**
         * 최소 구간을 만족하지 않으면 false
         * 쪼개기 가능하면 현재 지점으로 쪼갰을 때 한쪽이 0.5초 미만이면 false
         */
        fun validateDivideDuration(globalViewModel: VideoEditorViewModel): Boolean {
            val startPlaybackTime = globalViewModel.selectedSegment.value!!.playbackStartTime
            val currentPlaybackTime = globalViewModel.currentFrame.value
            // Playback time between the segment's start and the cut point. Start 1000, duration
            // 3000 and current 2000 give 1000 here and 2000 behind, so the split is allowed.
            val frontDuration =
                currentPlaybackTime - globalViewModel.selectedSegment.value!!.playbackStartTime
            val backDuration =
                globalViewModel.selectedSegment.value!!.timeRange.duration - frontDuration

            // With current 1400 in that example, the front part is 400 ms and the split is
            // refused.
            if (frontDuration < 500L) {
                return false
            }

            if (backDuration < 500L) {
                return false
            }

            // Also refuses cut points at or before the segment's start, or at or past its end.
            if (currentPlaybackTime <= startPlaybackTime) {
                return false
            }

            if (currentPlaybackTime >= startPlaybackTime + globalViewModel.selectedSegment.value!!.timeRange.duration) {
                return false
            }

            return true
        }

        /**
         * 최소 단위 도달 시 최소 단위로 설정
         * 최소 = 전환의 절반
         * 최대 = 길게하면 콘텐츠 영역이 넘어 갈 경우
         */
        fun validateSegmentDuration(globalViewModel: VideoEditorViewModel, changeAmount: Long): Long {
            val originalSegmentDuration = globalViewModel.selectedSegment.value?.timeRange!!.duration
            // Duration being asked for, which the checks below raise or lower before the
            // difference is returned.
            var finalSegmentDuration = originalSegmentDuration + changeAmount

            if (globalViewModel.selectedSegment.value is VideoSegment) {
                val segment = globalViewModel.selectedSegment.value as VideoSegment

                // 최소 값은 현재 story 에 적용 된 전환의 절반
                if (finalSegmentDuration < segment.transition.durationType.duration / 2) {
                    finalSegmentDuration = segment.transition.durationType.duration / 2
                }

                // 이전 전환
                val videoSegments = globalViewModel.videoSegmentList
                // indexOf returns -1 when the segment isn't in the list, and then the previous
                // segment's transition is not considered.
                val segmentIndex = videoSegments.indexOf(globalViewModel.selectedSegment.value as VideoSegment)
                if (segmentIndex > 0) {
                    val prevSegment = globalViewModel.videoSegmentList[segmentIndex - 1]
                    // Half of the previous segment's transition is also a floor, so the result is
                    // at least the larger of the two halves.
                    if (finalSegmentDuration < prevSegment.transition.durationType.duration / 2) {
                        finalSegmentDuration = prevSegment.transition.durationType.duration / 2
                    }
                }

                // 현재 전환
                if (finalSegmentDuration < segment.transition.durationType.duration / 2) {
                    finalSegmentDuration = segment.transition.durationType.duration / 2
                }

                // 고정 길이 영상은 원본 시간를 넘어 갈 수 없다
                if (segment.isFixedSourceLength()) {
                    // A fixed-length source can't run past its original length. With
                    // originSourceLength 10000 and start 2000, the cap is 8000.
                    val canChangeDuration = (globalViewModel.selectedSegment.value!!.originSourceLength
                        - globalViewModel.selectedSegment.value!!.timeRange.start)
                    if (finalSegmentDuration > canChangeDuration) {
                        finalSegmentDuration = canChangeDuration
                    }
                }
            }

            // The 500 ms floor is applied last, so it wins over every cap above.
            if (finalSegmentDuration < 500L) {
                finalSegmentDuration = 500L
            }

            // Returns a change rather than a length. For an original 2000 and a request of -1800,
            // the 200 is raised to at least 500, giving -1500 or less.
            return (finalSegmentDuration - globalViewModel.selectedSegment.value!!.timeRange.duration)
        }

        /**
         * 최소 단위 도달 시 최소 단위로 설정
         */
        fun validateSegmentOffset(globalViewModel: VideoEditorViewModel, changeAmount: Long): Long {
            val originalSegmentOffset = globalViewModel.selectedSegment.value?.timeRange!!.start
            // A positive change moves the start offset earlier in the source.
            var finalSegmentOffset = originalSegmentOffset - changeAmount

            // 원본 길이에서 최소 단위를 뺀 값을 넘지 않도록 제한
            if (globalViewModel.selectedSegment.value!!.originSourceLength
                - 500L < finalSegmentOffset) {
                finalSegmentOffset = (
                    globalViewModel.selectedSegment.value!!.originSourceLength
                    - 500L
                )
            }

            // 현재 구간 끝에서 최소 단위를 뺀 값을 넘지 않도록 제한
            if (globalViewModel.selectedSegment.value!!.timeRange.start
                + globalViewModel.selectedSegment.value!!.timeRange.duration
                - 500L < finalSegmentOffset) {
                finalSegmentOffset = (
                    globalViewModel.selectedSegment.value!!.timeRange.start
                    + globalViewModel.selectedSegment.value!!.timeRange.duration
                    - 500L
                )
            }

            if (globalViewModel.selectedSegment.value is VideoSegment) {
                // A video segment already at offset 0 can't move earlier, so any positive change
                // is cancelled.
                if (globalViewModel.selectedSegment.value!!.timeRange.start == 0L && changeAmount > 0) {
                    return 0
                }

                // 음수 처리
                if (finalSegmentOffset < 0) {
                    finalSegmentOffset = 0
                }
            }

            // Equals changeAmount unless a clamp applied. In the example above it is 1000 - 2500 =
            // -1500.
            val diffOffset = globalViewModel.selectedSegment.value!!.timeRange.start - finalSegmentOffset
            return diffOffset
        }
    }
}
