/*
 * Tracks which video section and which audio section are current, with sections chained through
 * next. Playback prepares sections and advances through them. prepareSection force-initializes the
 * current section, and also the next one once time reaches its start. The prepare…InPlayback
 * methods release a finished section and move to its successor. seekTo walks every section: it
 * releases compositors that neighbours don't share, initializes and repositions the section
 * holding the time, and requests internal processing for video MediaCodec compositors only after
 * the whole walk.
 */
package com.navercorp.android.videosdklib.section

import com.navercorp.android.videosdklib.SyncMode
import com.navercorp.android.videosdklib.segmentcompositor.MediaCodecSegmentCompositor

internal class SectionController(
    val videoSections: List<VideoSection>,
    val audioSections: List<AudioSection>,
    playbackStartTimeUs: Long,
) {
    companion object {
        private const val initialIndex = 0
    }

    /**
     * The cast holds because findSection returns an element of the list it is given; an empty list
     * makes last() throw.
     */
    var currentVideoSection: VideoSection =
        findSection(playbackStartTimeUs, videoSections) as VideoSection

    var currentAudioSection: AudioSection =
        findSection(playbackStartTimeUs, audioSections) as AudioSection

    private val processingNeededCompositors = arrayListOf<MediaCodecSegmentCompositor>()

    /**
     * Returns the first section whose half-open [start, end) holds timeUs, or the last section
     * once timeUs reaches its end. Example: with [0,5000) and [5000,9000), time 4999 gives the
     * first section and 9000 gives the second. No match falls back to the last section.
     */
    private fun findSection(timeUs: Long, sections: List<Section>): Section {
        sections.forEachIndexed { index, section ->
            if ((timeUs >= section.startTimeUs && timeUs < section.endTimeUs) || (timeUs >= section.endTimeUs && index == sections.lastIndex)) {
                return section
            }
        }
        return sections.last()
    }

    fun getLastSectionEndTime(): Long {
        // The end time comes from the video list only.
        return videoSections[videoSections.lastIndex].endTimeUs
    }

    fun isAudioRenderingCompleted(): Boolean {
        // Earlier sections never count as complete here, even when finished.
        return currentAudioSection.isLastSection && currentAudioSection.isRenderingCompleted
    }

    fun isVideoRenderingCompleted(): Boolean {
        return currentVideoSection.isLastSection && currentVideoSection.isRenderingCompleted
    }

    fun isRenderingCompleted(): Boolean {
        return isVideoRenderingCompleted() && isAudioRenderingCompleted()
    }

    /**
     * Forced initialization re-requests internal processing on MediaCodec compositors even when
     * they are already initialized.
     */
    fun prepareSection(audioTimeUs: Long, videoTimeUs: Long) {
        initializeSections(currentVideoSection, videoTimeUs)
        initializeSections(currentAudioSection, audioTimeUs)
    }

    fun prepareVideoSectionInPlayback(timeUs: Long) {
        // Once the last section completes, the current section stays fixed.
        if (isVideoRenderingCompleted().not()) {
            currentVideoSection = advanceSection(currentVideoSection, timeUs) as VideoSection
        }
    }

    fun prepareAudioSectionInPlayback(timeUs: Long) {
        if (isAudioRenderingCompleted().not()) {
            currentAudioSection = advanceSection(currentAudioSection, timeUs) as AudioSection
        }
    }

    private fun initializeSections(section: Section, timeUs: Long) {
        section.initialize(true)
        val next = section.next
        // The next section is initialized early when time has reached its start, so its
        // compositors are ready before the switch.
        if (next != null && timeUs >= next.startTimeUs) {
            next.initialize(true)
        }
    }

    /**
     * Moves at most one section per call. Release runs before the successor's initialize, and
     * Section.release skips compositors the next section shares, so shared compositors keep
     * running.
     */
    private fun advanceSection(section: Section, timeUs: Long): Section {
        var currentSection = section
        if (currentSection.isRenderingCompleted) {
            currentSection.release()
            if (currentSection.isLastSection.not()) {
                // The non-null assertion holds because a section that isn't last has a next.
                currentSection = currentSection.next!!
                currentSection.initialize()
            }
        }
        val nextSection = currentSection.next
        if (nextSection != null && timeUs >= nextSection.startTimeUs) {
            // A non-forced initialize returns at once if the section is already initialized.
            nextSection.initialize()
        }

        return currentSection
    }

    fun seekTo(
        timeUs: Long,
        syncMode: SyncMode = SyncMode.EXACT_SYNC,
    ) {
        // Video passes skipInternalRequest false so its MediaCodec compositors are queued; audio
        // passes true so none are queued.
        currentVideoSection = seekSections(timeUs, videoSections, syncMode, false) as VideoSection
        currentAudioSection = seekSections(timeUs, audioSections, syncMode, true) as AudioSection
    }

    private fun seekSections(
        seekTimeUs: Long,
        sections: List<Section>,
        syncMode: SyncMode,
        skipInternalRequest: Boolean,
    ): Section? {
        var currentSection: Section? = null
        // A seek past the end is clamped. Example: the last section ends at 9000 and a seek to
        // 12000 gives 9000, which matches the last section.
        val timeUs = minOf(seekTimeUs, sections.last().endTimeUs)
        sections.forEachIndexed { index, section ->
            if (timeUs > section.endTimeUs || (timeUs == section.endTimeUs && index != sections.lastIndex)) {
                // Sections before the seek position keep only what the following section shares
                if (section.finishedInitialize) {
                    section.compositors.filter {
                        // The clamp keeps the last section out of this branch, so next is
                        // non-null.
                        it.isInitialized() && it !in section.next!!.compositors
                    }.forEach { it.release() }
                    if (section is VideoSection) {
                        section.stickers.filter {
                            it.isInitialized && it !in (section.next!! as VideoSection).stickers
                        }.forEach { it.release() }
                    }
                }
                section.finishedInitialize = false
            } else if ((timeUs >= section.startTimeUs && timeUs < section.endTimeUs) || (timeUs >= section.endTimeUs && index == sections.lastIndex)) {
                // Initialization happens only when needed, but the repositioning below runs every
                // time.
                if (section.finishedInitialize.not()) {
                    section.compositors.filterNot { it.isInitialized() }
                        .forEach { it.initialize() }
                    if (section is VideoSection) {
                        section.stickers.filterNot { it.isInitialized }
                            .forEach { it.initialize() }
                    }
                }
                section.compositors.forEach {
                    it.setPlaybackTo(timeUs, syncMode)
                    if (skipInternalRequest.not() && it is MediaCodecSegmentCompositor) {
                        // Requests are queued, not sent here, so they go out only after later
                        // sections have been released.
                        processingNeededCompositors.add(it)
                    }
                }
                section.finishedInitialize = true
                currentSection = section
            } else {
                // Sections after the seek position keep only what the found section shares
                if (section.finishedInitialize) {
                    section.compositors.filter {
                        // Relies on the containing section appearing earlier in the list, so
                        // sections must be ordered by time and cover the seek time.
                        it.isInitialized() && it !in currentSection!!.compositors
                    }.forEach { it.release() }
                    if (section is VideoSection) {
                        section.stickers.filter {
                            it.isInitialized && it !in (currentSection as VideoSection).stickers
                        }.forEach { it.release() }
                    }
                }
                section.finishedInitialize = false
            }
        }
        // The queue is a field, so it is cleared after each walk to keep requests from carrying
        // over into the next seek.
        processingNeededCompositors.forEach { it.requestInternalProcessing() }
        processingNeededCompositors.clear()

        // With no match, the last section is returned.
        return currentSection ?: sections.last()
    }
}
