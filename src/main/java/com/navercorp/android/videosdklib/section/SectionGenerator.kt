/*
 * Turns a list of editing tracks into time-sliced video and audio sections for playback or export.
 * createSectionResource groups segments into surface compositors, audio compositors and stickers,
 * then fills silent stretches of the audio timeline with placeholder compositors. createSections
 * links transitions between neighbouring compositors and cuts the timeline at every compositor and
 * sticker boundary into chained sections, each listing whatever is active in it.
 * updateSectionResourceIfNeeded removes the placeholder audio compositors, re-sorts and fills the
 * gaps again on an existing resource. Every time value here is in microseconds, except segment
 * fields, which are converted with millToUs and usToMill.
 */
package com.navercorp.android.videosdklib.section

import android.media.MediaFormat
import com.navercorp.android.videosdklib.AsynchronousErrorCallback
import com.navercorp.android.videosdklib.FastSeekingMonitor
import com.navercorp.android.videosdklib.MediaClock
import com.navercorp.android.videosdklib.model.SizeData
import com.navercorp.android.videosdklib.model.TimeRangeData
import com.navercorp.android.videosdklib.model.segment.AudioSegmentDataWrapper
import com.navercorp.android.videosdklib.model.segment.BackgroundMusicSegmentData
import com.navercorp.android.videosdklib.model.segment.ClipSegmentData
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.EffectSoundSegmentData
import com.navercorp.android.videosdklib.model.segment.ImageSegmentData
import com.navercorp.android.videosdklib.model.segment.TextSegmentData
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper
import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track
import com.navercorp.android.videosdklib.model.transition.TransitionData
import com.navercorp.android.videosdklib.model.transition.TransitionType
import com.navercorp.android.videosdklib.segmentcompositor.AudioCompositor
import com.navercorp.android.videosdklib.segmentcompositor.AudioSegmentCompositor
import com.navercorp.android.videosdklib.segmentcompositor.ClipSegmentCompositor
import com.navercorp.android.videosdklib.segmentcompositor.Compositor
import com.navercorp.android.videosdklib.segmentcompositor.ImageSegmentCompositor
import com.navercorp.android.videosdklib.segmentcompositor.PlaybackAudioSegmentCompositor
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.sticker.ImageSticker
import com.navercorp.android.videosdklib.sticker.Sticker
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.android.videosdklib.tools.isIncludeSameCompositor
import com.navercorp.android.videosdklib.tools.isNotEmpty
import com.navercorp.android.videosdklib.tools.millToUs
import com.navercorp.android.videosdklib.tools.nextOrNull
import com.navercorp.android.videosdklib.tools.usToMill
import com.navercorp.android.videosdklib.transition.CompositorTransition

internal class SectionGenerator {
    companion object {
        /**
         * Walks the compositors in list order and gives each one whose last segment is a video
         * wrapper a pair: the transition carried from the previous such compositor, and its own.
         * Compositors whose last segment is not a video wrapper are skipped and do not change the
         * carried value. The first match therefore gets NONE with 0 as its incoming side.
         */
        private fun linkTransitions(compositors: List<Compositor>) {
            var previousTransitionData = TransitionData(TransitionType.NONE, 0)

            for (compositor in compositors) {
                val lastSegment = compositor.lastSegment

                if (lastSegment is VideoSegmentDataWrapper) {
                    compositor.transition = CompositorTransition(previousTransitionData, lastSegment.transition)
                    previousTransitionData = lastSegment.transition
                }
            }
        }

        /**
         * Makes the audio list cover the whole video timeline with no holes by inserting silent
         * playback compositors. The video list must not be empty, because last() is called on it.
         * The audio list is treated as ordered by start time.
         */
        private fun fillPlaybackGaps(
            compositors: ArrayList<SurfaceCompositor>,
            audioCompositors: ArrayList<AudioCompositor>,
            audioOutputFormat: MediaFormat
        ) {
            // add empty format for first
            if (audioCompositors.isEmpty()) {
                // With no audio at all, one silent compositor spans from 0 to the end of the last
                // video compositor and borrows that compositor's last segment.
                val compositorsByStartTime = compositors.last()
                val emptyAudioCompositor = createPlaybackCompositor(
                    compositorsByStartTime.lastSegment,
                    0,
                    compositorsByStartTime.playbackEndTimeUs,
                    audioOutputFormat
                )
                audioCompositors.add(emptyAudioCompositor)
            } else {
                if (audioCompositors.first().playbackStartTimeUs != 0L) {
                    // The borrowed segment comes from the last video compositor that starts before
                    // the first audio. If no video compositor does, last() throws.
                    val prevCompositorsByStartTime = compositors.filter {
                        it.playbackStartTimeUs < audioCompositors.first().playbackStartTimeUs
                    }

                    val emptyAudioCompositor = createPlaybackCompositor(
                        prevCompositorsByStartTime.last().lastSegment,
                        0,
                        audioCompositors.first().playbackStartTimeUs,
                        audioOutputFormat
                    )

                    audioCompositors.add(0, emptyAudioCompositor)
                }

                // 마지막 실제 재생중인 오디오에 비어있는 오디오 데이터를 추가한다.
                if (audioCompositors.last().playbackEndTimeUs < compositors.last().playbackEndTimeUs) {
                    val emptyAudioCompositor = createPlaybackCompositor(
                        compositors.last().lastSegment,
                        audioCompositors.last().playbackEndTimeUs,
                        compositors.last().playbackEndTimeUs,
                        audioOutputFormat
                    )
                    audioCompositors.add(emptyAudioCompositor)
                }
            }

            // start - end 사이에 빈 오디오 데이터를 추가한다.
            for (index in audioCompositors.size - 2 downTo 0) {
                val compositorStartTime = audioCompositors[index].playbackEndTimeUs
                val compositorEndTime = audioCompositors[index + 1].playbackStartTimeUs

                val prevCompositorsByStartTime = compositors.filter {
                    it.playbackStartTimeUs < audioCompositors[index + 1].playbackStartTimeUs
                }

                // A gap with no video compositor starting before the next audio is left unfilled.
                val lastCompositor = prevCompositorsByStartTime.lastOrNull()?.lastSegment

                if (lastCompositor != null && compositorStartTime < compositorEndTime) {
                    val emptyAudioCompositor = createPlaybackCompositor(
                        lastCompositor,
                        compositorStartTime,
                        compositorEndTime,
                        audioOutputFormat
                    )
                    audioCompositors.add(index + 1, emptyAudioCompositor)
                }
            }
        }

        /**
         * Builds one section per interval between consecutive distinct boundary times. For
         * example, compositors spanning 0–4 and 2–6 give boundaries 0, 2, 4 and 6, so the sections
         * are [0,2], [2,4] and [4,6], each linked to the following one through next. A single
         * distinct time yields no sections.
         */
        private fun buildAudioSections(compositors: List<AudioCompositor>): List<AudioSection> {
            val result = ArrayList<AudioSection>()

            val timeTable = ArrayList<Long>()

            for (compositor in compositors) {
                timeTable.add(compositor.playbackStartTimeUs)
                timeTable.add(compositor.playbackEndTimeUs)
            }

            val sortedTimeTable = ArrayList<Long>()
            sortedTimeTable.addAll(timeTable.distinct())
            sortedTimeTable.sort()

            for (index in 0 until sortedTimeTable.size - 1) {
                val startTimeUs = sortedTimeTable[index]
                val endTimeUs = sortedTimeTable[index + 1]
                val section = AudioSection(startTimeUs, endTimeUs)

                result.add(section)

                // Links each section to the one after it while building, so that the sections form
                // a forward chain.
                if (index > 0) {
                    result[index - 1].next = section
                }
            }

            // A compositor joins every section from the one starting at its start time up to, but
            // not including, the one starting at its end time. In the example, the 0–4 compositor
            // lands in [0,2] and [2,4].
            for (compositor in compositors) {
                var include = false

                for ((index, section) in result.withIndex()) {
                    if (section.startTimeUs == compositor.playbackStartTimeUs) {
                        include = true
                    } else if (section.startTimeUs == compositor.playbackEndTimeUs) {
                        break
                    }

                    if (include && index < result.size) {
                        result[index].compositors.add(compositor)
                    }
                }
            }

            return result
        }

        /**
         * Builds a silent placeholder from a copy of a clip, cover or image segment. Any other
         * segment type makes the when yield null, and the !! then throws.
         */
        private fun createPlaybackCompositor(
            segment: VideoSegmentDataWrapper,
            startTimeUs: Long,
            endTimeUs: Long,
            audioOutputFormat: MediaFormat
        ): PlaybackAudioSegmentCompositor {
            // 원본 세그먼트의 playbackStartTime 정보가 사라지면 안되므로 복사해서 사용
            val newSegment = when (segment) {
                is ClipSegmentData -> ClipSegmentData(segment)
                is CoverSegmentData -> CoverSegmentData(segment)
                is ImageSegmentData -> ImageSegmentData(segment)
                else -> null
            }!!

            // 실재생 시간에 해당하는 빈 데이터를 생성하기 위해 startTime 은 실재생 시작 시간으로 설정하고 endTime 은 실재생 종료 시간으로 설정한다.
            newSegment.playbackStartTime = startTimeUs.usToMill()
            // The time range starts at 0 and lasts exactly as long as the gap. The speed is reset
            // to 1, so the placeholder plays the gap in real time whatever the source speed was.
            newSegment.timeRange = TimeRangeData(0, (endTimeUs - startTimeUs).usToMill())
            newSegment.speed = 1f

            val compositor = PlaybackAudioSegmentCompositor(newSegment, audioOutputFormat)

            return compositor
        }

        /**
         * Works like buildAudioSections, but sticker start and end times also become section
         * boundaries. Stickers whose segment is null add no boundaries and join no section.
         */
        private fun buildVideoSections(compositors: List<SurfaceCompositor>, stickers: List<Sticker>): List<VideoSection> {
            val result = ArrayList<VideoSection>()

            val timeTable = ArrayList<Long>()

            for (compositor in compositors) {
                timeTable.add(compositor.playbackStartTimeUs)
                timeTable.add(compositor.playbackEndTimeUs)
            }

            // Sticker times are kept in milliseconds on the segment, so they are converted to
            // microseconds to match the compositor times.
            for (sticker in stickers) {
                val segmentData = sticker.segment

                if (segmentData != null) {
                    timeTable.add(segmentData.playbackStartTime.millToUs())
                    timeTable.add(segmentData.playbackEndTime.millToUs())
                }
            }

            val sortedTimeTable = ArrayList<Long>()
            sortedTimeTable.addAll(timeTable.distinct())
            sortedTimeTable.sort()

            for (index in 0 until sortedTimeTable.size - 1) {
                val startTimeUs = sortedTimeTable[index]
                val endTimeUs = sortedTimeTable[index + 1]

                val section = VideoSection(startTimeUs, endTimeUs)

                result.add(section)

                if (index > 0) {
                    result[index - 1].next = section
                }
            }

            for (compositor in compositors) {
                var include = false

                for ((index, section) in result.withIndex()) {
                    if (section.startTimeUs == compositor.playbackStartTimeUs) {
                        include = true
                    } else if (section.startTimeUs == compositor.playbackEndTimeUs) {
                        break
                    }

                    if (include && index < result.size) {
                        result[index].compositors.add(compositor)
                    }
                }
            }

            // A sticker is added to the sections from its start boundary up to its end boundary,
            // with the same rule as compositors.
            for (sticker in stickers) {
                val segmentData = sticker.segment

                if (segmentData != null) {
                    var include = false

                    for ((index, section) in result.withIndex()) {
                        if (section.startTimeUs == sticker.segment!!.playbackStartTime.millToUs()) {
                            include = true
                        } else if (section.startTimeUs == sticker.segment!!.playbackEndTime.millToUs()) {
                            break
                        }

                        if (include && index < result.size) {
                            result[index].stickers.add(sticker)
                        }
                    }
                }
            }

            return result
        }

        /**
         * Converts each track's segments into compositors in track order, then fills the audio
         * gaps. The result is ready for createSections.
         */
        fun createSectionResource(
            tracks: List<Track<*>>,
            audioOutputFormat: MediaFormat,
            size: SizeData,
            errorCallback: AsynchronousErrorCallback,
            exportClock: MediaClock? = null,
            fastSeekingMonitor: FastSeekingMonitor? = null
        ): SectionResoure {
            val videoCompositors = ArrayList<SurfaceCompositor>()
            val audioCompositors = ArrayList<AudioCompositor>()
            val stickers = ArrayList<Sticker>()

            // Pending groups of consecutive video-type segments and audio-type segments. Each
            // group is flushed when isIncludeSameCompositor says the next segment does not belong
            // with it.
            var segmentRetrieversByCompositor = ArrayList<VideoSegmentDataWrapper>()
            var segmentRetrieversAudioCompositor = ArrayList<AudioSegmentDataWrapper>()

            tracks.forEach { track ->
                val segmentList = track.retrieveSegmentList()

                segmentList.forEachIndexed { index, segmentRetriever ->
                    if (segmentRetriever is ClipSegmentData) {
                        // Clip and image segments share this one pending list, so the grouping
                        // check alone decides when a run is split.
                        segmentRetrieversByCompositor.add(segmentRetriever)

                        if (!segmentRetriever.isIncludeSameCompositor(segmentList.nextOrNull(index))) {
                            // flush
                            videoCompositors.add(ClipSegmentCompositor(segmentRetrieversByCompositor, errorCallback, exportClock, fastSeekingMonitor))

                            // An audio compositor is made only when the clip's file reports an
                            // audio track in the second element of the pair. It is built over the
                            // same list as the video compositor.
                            if (MediaFormatHelper.findTrackExistence(segmentRetriever.clip.path).second) {
                                audioCompositors.add(AudioSegmentCompositor(segmentRetrieversByCompositor, errorCallback, exportClock, audioOutputFormat))
                            }

                            // A fresh list is started rather than cleared, because the flushed
                            // compositors still hold the old one.
                            segmentRetrieversByCompositor = ArrayList()
                        }
                    } else if (segmentRetriever is ImageSegmentData) {
                        segmentRetrieversByCompositor.add(segmentRetriever)

                        if (!segmentRetriever.isIncludeSameCompositor(segmentList.nextOrNull(index))) {
                            // flush
                            videoCompositors.add(ImageSegmentCompositor(segmentRetrieversByCompositor, size))
                            segmentRetrieversByCompositor = ArrayList()
                        }
                    } else if (segmentRetriever is CoverSegmentData) {
                        // 사진 커버
                        if (segmentRetriever.image.isNotEmpty()) {
                            // A cover can produce both an image compositor and a clip compositor,
                            // each over a single-element list and never grouped with neighbours.
                            videoCompositors.add(ImageSegmentCompositor(arrayListOf(segmentRetriever), size))
                        }

                        // 동영상 커버
                        if (segmentRetriever.media.isNotEmpty()) {
                            videoCompositors.add(ClipSegmentCompositor(arrayListOf(segmentRetriever), errorCallback, exportClock, fastSeekingMonitor))

                            if (MediaFormatHelper.findTrackExistence(segmentRetriever.media!!.path).second) {
                                audioCompositors.add(AudioSegmentCompositor(arrayListOf(segmentRetriever), errorCallback, exportClock, audioOutputFormat))
                            }
                        }
                    } else if (segmentRetriever is TextSegmentData) {
                        // Text segments become image stickers placed by time in buildVideoSections
                        // rather than compositors.
                        stickers.add(ImageSticker(segmentRetriever))
                    } else if (segmentRetriever is EffectSoundSegmentData) {
                        // Effect sounds and background music share one pending audio list and are
                        // flushed under the same grouping rule as clips.
                        segmentRetrieversAudioCompositor.add(segmentRetriever)

                        if (!segmentRetriever.isIncludeSameCompositor(segmentList.nextOrNull(index))) {
                            // flush
                            audioCompositors.add(AudioSegmentCompositor(segmentRetrieversAudioCompositor, errorCallback, exportClock, audioOutputFormat))
                            segmentRetrieversAudioCompositor = ArrayList()
                        }
                    } else if (segmentRetriever is BackgroundMusicSegmentData) {
                        segmentRetrieversAudioCompositor.add(segmentRetriever)

                        if (!segmentRetriever.isIncludeSameCompositor(segmentList.nextOrNull(index))) {
                            // flush
                            audioCompositors.add(AudioSegmentCompositor(segmentRetrieversAudioCompositor, errorCallback, exportClock, audioOutputFormat))
                            segmentRetrieversAudioCompositor = ArrayList()
                        }
                    }
                }
            }

            // Runs after every track has been read, so the gaps are measured against the complete
            // video and audio lists.
            fillPlaybackGaps(videoCompositors, audioCompositors, audioOutputFormat)

            return SectionResoure(videoCompositors, audioCompositors, stickers)
        }

        /**
         * Expects a resource whose audio gaps are already filled, as createSectionResource and
         * updateSectionResourceIfNeeded leave it.
         */
        fun createSections(
            sectionResoure: SectionResoure,
        ): Pair<List<VideoSection>, List<AudioSection>> {
            // Transitions are linked before the sections are built, so every compositor placed in
            // a section already carries its transition. The audio list is passed too, and only its
            // compositors whose last segment is a video wrapper are linked.
            linkTransitions(sectionResoure.videoCompositors)
            linkTransitions(sectionResoure.audioCompositors)
            val result = Pair(
                buildVideoSections(sectionResoure.videoCompositors, sectionResoure.stickers),
                buildAudioSections(sectionResoure.audioCompositors),
            )
            return result
        }

        // Re-sorts the resource and refills the audio gaps when playback audio compositors were removed.
        fun updateSectionResourceIfNeeded(sectionResoure: SectionResoure, audioOutputFormat: MediaFormat) {
            // The rest runs only when the removal call returns true. Dropping the placeholders
            // first means the new filling does not stack on top of the fillers left by an earlier
            // pass.
            val needSort = sectionResoure.removePlaybackAudioSegmentCompositors()
            if (!needSort) {
                return
            }
            // fillPlaybackGaps treats the audio list as ordered by start time, so the lists are
            // arranged before the gaps are filled.
            sectionResoure.arrangeByPlaybackStartTime()
            fillPlaybackGaps(sectionResoure.videoCompositors, sectionResoure.audioCompositors, audioOutputFormat)
        }
    }
}
