/*
 * Keeps two views of one composition, a retriever-based origin and a CompositionData copy used by
 * the video compositor, and compares or syncs them. Both sides are indexed by id into
 * LongSparseArray maps of their non-empty tracks and their segments, and the copy's segments are
 * also split into runs that share a compositor. checkCompositionUpdateInfo compares the two
 * indexes to decide how much must be rebuilt, and requestUpdate copies origin settings and segment
 * data into the matching copied segments. The set methods rebuild the indexes and must be called
 * again whenever either side is replaced, since the comparisons read only the maps.
 * verifyCompositionData checks any retriever passed to it and does not touch this state.
 */
package com.navercorp.android.videosdklib

import androidx.collection.LongSparseArray

import com.navercorp.android.videosdklib.exception.DataInvalidException
import com.navercorp.android.videosdklib.model.CompositionData
import com.navercorp.android.videosdklib.model.CompositionRetriever
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import com.navercorp.android.videosdklib.model.segment.BackgroundMusicSegmentData
import com.navercorp.android.videosdklib.model.segment.ClipSegmentData
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.EffectSoundSegmentData
import com.navercorp.android.videosdklib.model.segment.ImageSegmentData
import com.navercorp.android.videosdklib.model.segment.SegmentData
import com.navercorp.android.videosdklib.model.segment.TextSegmentData
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper
import com.navercorp.android.videosdklib.model.segment.retriever.AudioSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.BackgroundMusicSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.ClipSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.EffectSoundSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.ImageSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.SegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.TextSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import com.navercorp.android.videosdklib.model.track.retriever.Track
import com.navercorp.android.videosdklib.tools.FileIOHelper.Companion.isFileExists
import com.navercorp.android.videosdklib.tools.isIncludeSameCompositor
import com.navercorp.android.videosdklib.tools.isNotEmpty
import com.navercorp.android.videosdklib.tools.isNullOrEmpty
import com.navercorp.android.videosdklib.tools.nextOrNull

internal class CompositionDataManager(
    private var originComposition: CompositionRetriever,
    private var videoCompositorComposition: CompositionData
) {
    /**
     * Origin indexes keyed by track id and segment id; a later segment with a repeated id replaces
     * the earlier one in the map.
     */
    private var originTracks = LongSparseArray<Track<*>>()
    private var originSegments = LongSparseArray<SegmentRetriever>()
    /**
     * Same indexes for the compositor copy, with segments cast to SegmentData when stored.
     */
    private var videoCompositorTracks = LongSparseArray<Track<*>>()
    private var videoCompositorSegments = LongSparseArray<SegmentData>()

    /**
     * Runs of consecutive segments within one track that share a compositor, built in
     * setVideoCompositorCompositionData and read by isInSharedCompositorGroup.
     */
    private var segmentGroupInSameCompositor =
        ArrayList<ArrayList<SegmentData>>()

    /**
     * Indexes both sides at construction so the compare and update methods work without a separate
     * set call.
     */
    init {
        setOriginCompositionData(originComposition)
        setVideoCompositorCompositionData(videoCompositorComposition)
    }

    /**
     * Reports a change only when one side is null and the other is not, or when one path is null
     * or blank and the other is not; two non-blank paths such as "a.jpg" and "b.jpg" return false.
     */
    private fun imageAttributeChanged(
        originImage: ImageAttributeData?,
        copiedImage: ImageAttributeData?
    ): Boolean {
        if (originImage != null) {
            if (copiedImage == null) {
                return true
            }

            if (originImage.path.isNullOrBlank() && !copiedImage.path.isNullOrBlank()) {
                return true
            }

            if (originImage.path.isNullOrBlank().not() && copiedImage.path.isNullOrBlank()) {
                return true
            }
        } else if (copiedImage != null) {
            return true
        }
        return false
    }

    /**
     * Unlike the image check, compares paths by equality, so any path difference or a null on only
     * one side counts as changed.
     */
    private fun mediaAttributeChanged(
        originMedia: MediaAttributeData?,
        copiedMedia: MediaAttributeData?
    ): Boolean {
        if (originMedia != null) {
            if (copiedMedia == null) {
                return true
            }

            if (originMedia.path != copiedMedia.path) {
                return true
            }
        } else if (copiedMedia != null) {
            return true
        }
        return false
    }

    /**
     * Finds the first run containing the segment (by equals) and returns true only if that run
     * holds more than one segment; a segment in no run, or alone in its run, gives false.
     */
    private fun isInSharedCompositorGroup(
        sharedCompositorGroup: ArrayList<ArrayList<SegmentData>>,
        copiedSegment: SegmentData?
    ): Boolean {
        var result = false
        for (segmentList in sharedCompositorGroup) {
            if (segmentList.indexOf(copiedSegment) != -1) {
                if (segmentList.size > 1) {
                    result = true
                }
                break
            }
        }
        return result
    }

    /**
     * Structural differences return COMPOSITION_UPDATE at once: different segment or track counts,
     * an origin track id missing from the copy, or an origin segment id missing from the copy.
     */
    fun checkCompositionUpdateInfo(): CompositionUpdateType {
        if (originSegments.size() != videoCompositorSegments.size()) {
            return CompositionUpdateType.COMPOSITION_UPDATE
        }
        if (originTracks.size() != videoCompositorTracks.size()) {
            return CompositionUpdateType.COMPOSITION_UPDATE
        }

        for (i in 0 until originTracks.size()) {
            // Only origin ids are looked up in the copy; because the counts already match and keys
            // are unique, finding every one means both sides hold the same id set.
            if (videoCompositorTracks.indexOfKey(originTracks.keyAt(i)) < 0) {
                return CompositionUpdateType.COMPOSITION_UPDATE
            }
        }

        // The result is raised per segment, and order matters: COVER_UPDATE is set only while the
        // result is still DATA_UPDATE, but SECTION_UPDATE overwrites anything. A cover path change
        // followed by a trimmed clip ends as SECTION_UPDATE, and the reverse order does too.
        var result = CompositionUpdateType.DATA_UPDATE
        for (i in 0 until originSegments.size()) {
            val originSegment = originSegments.valueAt(i)
            val originSegmentId = originSegments.keyAt(i)
            // The elvis branch handles an origin segment id with no copied counterpart.
            videoCompositorSegments[originSegmentId]?.let { copiedSegment ->
                if (originSegment is CoverSegmentRetriever) {
                    // 다른 media type 일 경우
                    val originCoverSegment = originSegment as CoverSegmentRetriever
                    // Assumes a segment with the same id has the matching type on both sides; a
                    // mismatch throws ClassCastException.
                    val copiedCoverSegment = copiedSegment as CoverSegmentData

                    // A switch of the cover's underlying media or image returns immediately,
                    // overriding any result gathered so far.
                    if (mediaAttributeChanged(
                            originCoverSegment.retrieveMediaAttribute(),
                            copiedCoverSegment.media
                        ) || imageAttributeChanged(
                            originCoverSegment.retrieveImageAttribute(),
                            copiedCoverSegment.image
                        )
                    ) {
                        return CompositionUpdateType.COVER_UPDATE_WITH_SEGMENT_CHANGE
                    } else if (result == CompositionUpdateType.DATA_UPDATE &&
                        (
                            originCoverSegment.retrieveCoverImagePath() != copiedCoverSegment.retrieveCoverImagePath() ||
                                originCoverSegment.retrieveCoverImagePath() == "FILE_PATH_INVALID" ||
                                copiedCoverSegment.retrieveCoverImagePath() == "FILE_PATH_INVALID"
                            )
                    ) {
                        // A differing cover image path, or either side reporting the
                        // "FILE_PATH_INVALID" value, only needs the cover image refreshed.
                        result = CompositionUpdateType.COVER_UPDATE
                    }
                } else if (originSegment is VideoSegmentWrapperRetriever) {
                    val originVideoSegment = originSegment as VideoSegmentWrapperRetriever
                    val copiedVideoSegment = copiedSegment as VideoSegmentDataWrapper
                    // A changed transition inside a multi-segment shared-compositor run needs a
                    // full rebuild; a segment alone in its run only needs its section refreshed.
                    if (originVideoSegment.retrieveTransition() != copiedVideoSegment.transition) {
                        if (isInSharedCompositorGroup(segmentGroupInSameCompositor, copiedSegment)) {
                            return CompositionUpdateType.COMPOSITION_UPDATE
                        } else {
                            result = CompositionUpdateType.SECTION_UPDATE
                        }
                    }
                }

                // 구간설정이 변경된 경우
                if (originSegment.retrievePlaybackStartTime() != copiedSegment.playbackStartTime ||
                    originSegment.playbackEndTime != copiedSegment.playbackEndTime
                ) {
                    // Runs for every segment type, covers included, with the same rule for changed
                    // start or end times: shared run gives COMPOSITION_UPDATE, otherwise
                    // SECTION_UPDATE.
                    if (isInSharedCompositorGroup(segmentGroupInSameCompositor, copiedSegment)) {
                        return CompositionUpdateType.COMPOSITION_UPDATE
                    } else {
                        result = CompositionUpdateType.SECTION_UPDATE
                    }
                }
            } ?: return CompositionUpdateType.COMPOSITION_UPDATE
        }
        return result
    }

    // 원본 컴포지션의 설정과 세그먼트 데이터를 비디오 컴포지터 데이터에 복사한다.
    fun requestUpdate() {
        // Screen ratio, output resolution and size are copied on every call, whatever the segments
        // hold.
        videoCompositorComposition.ratio = originComposition.retrieveScreenRatioType()
        videoCompositorComposition.outputResolution =
            originComposition.retrieveOutputResolution()
        videoCompositorComposition.size =
            originComposition.retrieveScreenSize()

        val clonedOriginSegments = originSegments.clone()
        for (i in 0 until clonedOriginSegments.size()) {
            val segmentKey = clonedOriginSegments.keyAt(i)
            val originSegment = clonedOriginSegments[segmentKey]
            // Only segments present in both indexes are updated; none are added or removed, and a
            // null or unlisted copied type matches no branch and is skipped.
            val copiedSegment = videoCompositorSegments[segmentKey]

            when (copiedSegment) {
                is ClipSegmentData -> {
                    // The origin segment with the same id must be the matching retriever type, or
                    // the cast throws.
                    copiedSegment.copyFrom(originSegment as ClipSegmentRetriever)
                }
                is ImageSegmentData -> {
                    copiedSegment.copyFrom(originSegment as ImageSegmentRetriever)
                }
                is CoverSegmentData -> {
                    copiedSegment.copyFrom(originSegment as CoverSegmentRetriever)
                }
                is TextSegmentData -> {
                    copiedSegment.copyFrom(originSegment as TextSegmentRetriever)
                }
                is EffectSoundSegmentData -> {
                    copiedSegment.copyFrom(originSegment as EffectSoundSegmentRetriever)
                }
                is BackgroundMusicSegmentData -> {
                    copiedSegment.copyFrom(originSegment as BackgroundMusicSegmentRetriever)
                }
            }
        }
    }

    /**
     * Replaces the origin and rebuilds its indexes from scratch. Tracks with no segments are left
     * out, so they neither count toward the track comparison nor show up as missing ids.
     */
    fun setOriginCompositionData(origin: CompositionRetriever) {
        originComposition = origin

        originTracks.clear()
        originSegments.clear()
        for (originTrack in origin.retrieveTrackList()) {
            if (originTrack.retrieveSegmentList().isEmpty()) {
                continue
            }

            originTracks.put(originTrack.retrieveId(), originTrack)
            for (originSegment in originTrack.retrieveSegmentList()) {
                originSegments.put(originSegment.retrieveId(), originSegment)
            }
        }
    }

    /**
     * Rebuilds the copy's indexes and the shared-compositor runs. Each track starts a new run, and
     * a run is closed and stored whenever isIncludeSameCompositor returns false for a segment and
     * the element returned by nextOrNull; if A shares with B but B not with C, the runs are [A, B]
     * and [C].
     */
    fun setVideoCompositorCompositionData(copiedComposition: CompositionData) {
        videoCompositorComposition = copiedComposition

        videoCompositorTracks.clear()
        videoCompositorSegments.clear()
        segmentGroupInSameCompositor.clear()
        for (compositorTrack in copiedComposition.retrieveTrackList()) {
            val segmentList = compositorTrack.retrieveSegmentList()

            if (segmentList.isEmpty()) {
                continue
            }
            videoCompositorTracks.put(compositorTrack.retrieveId(), compositorTrack)
            var sharedCompositorSegmentList = ArrayList<SegmentData>()
            segmentList.forEachIndexed { index, compositorSegment ->
                videoCompositorSegments.put(
                    compositorSegment.retrieveId(),
                    compositorSegment as SegmentData
                )
                sharedCompositorSegmentList.add(compositorSegment)
                if (!compositorSegment.isIncludeSameCompositor(segmentList.nextOrNull(index))) {
                    segmentGroupInSameCompositor.add(sharedCompositorSegmentList)
                    sharedCompositorSegmentList = ArrayList()
                }
            }
        }
    }

    /**
     * Returns true with null, or false with the first failing reason, checked in this order: no
     * tracks, no segments across all tracks, then one scan of every segment, then no video-type
     * segment, text ending after video, and finally the collected invalid segment ids.
     */
    fun verifyCompositionData(compositionRetriever: CompositionRetriever): Pair<Boolean, DataInvalidException?> {
        if (compositionRetriever.retrieveTrackList().isEmpty()) {
            return Pair(
                false,
                DataInvalidException(
                    DataInvalidException.CODE_NO_TRACK,
                    "No track data to playback"
                )
            )
        }

        val originSegmentList = mutableListOf<SegmentRetriever>()
        compositionRetriever.retrieveTrackList().forEach {
            originSegmentList.addAll(it.retrieveSegmentList())
        }

        if (originSegmentList.isEmpty()) {
            return Pair(
                false,
                DataInvalidException(
                    DataInvalidException.CODE_NO_SEGMENT,
                    "No segment data to playback"
                )
            )
        }

        val invalidSegmentIds = mutableListOf<Long>()

        // Both maxima start at 0; with video segments ending at 4000 and 5000 and a text segment
        // ending at 6000, 5000 < 6000 fails the length check.
        var videoTracksMaxPlaybackEndTime = 0L
        var textTrackMaxPlaybackEndTime = 0L
        var hasVideoSegment = false

        originSegmentList.forEach { originSegmentData ->
            if (originSegmentData is VideoSegmentWrapperRetriever) {
                videoTracksMaxPlaybackEndTime =
                    videoTracksMaxPlaybackEndTime.coerceAtLeast(
                        originSegmentData.playbackEndTime
                    )

                // Only clip, image and cover kinds get file checks here; any other video wrapper
                // still counts for timing and for hasVideoSegment.
                when (originSegmentData) {
                    is ImageSegmentRetriever -> {
                        val imageAttribute = originSegmentData.retrieveImageAttribute()
                        if (imageAttribute
                                .isValid()
                                .not() || isFileExists(imageAttribute.path)
                                .not()
                        ) {
                            invalidSegmentIds.add(originSegmentData.retrieveId())
                        }
                    }
                    is ClipSegmentRetriever -> {
                        if (isFileExists(originSegmentData.retrieveMediaAttribute().path)
                                .not()
                        ) {
                            invalidSegmentIds.add(originSegmentData.retrieveId())
                        }
                    }
                    is CoverSegmentRetriever -> {
                        val image = originSegmentData.retrieveImageAttribute()
                        val media = originSegmentData.retrieveMediaAttribute()

                        // A cover must carry exactly one of image or media, so both empty or both
                        // present marks it invalid.
                        if (image.isNullOrEmpty() && media.isNullOrEmpty() ||
                            image.isNotEmpty() && media.isNotEmpty()
                        ) {
                            invalidSegmentIds.add(originSegmentData.retrieveId())
                        } else {
                            // An image is rejected if it is not valid, or if its non-null path
                            // names no existing file; a null path skips the file check.
                            if (image.isNotEmpty() &&
                                (image!!.isValid().not() || image.path != null && isFileExists(
                                    image.path
                                ).not())
                            ) {
                                invalidSegmentIds.add(originSegmentData.retrieveId())
                            } else if (media.isNotEmpty()) {
                                if (isFileExists(media!!.path).not()) {
                                    invalidSegmentIds.add(originSegmentData.retrieveId())
                                }
                            }
                        }
                    }
                }
                hasVideoSegment = true
            } else if (originSegmentData is TextSegmentRetriever) {
                textTrackMaxPlaybackEndTime =
                    textTrackMaxPlaybackEndTime.coerceAtLeast(originSegmentData.playbackEndTime)
            } else if (originSegmentData is AudioSegmentWrapperRetriever) {
                // Audio wrappers are checked only for file existence and do not take part in the
                // timing rule.
                if (isFileExists(originSegmentData.retrieveMediaAttribute().path).not()) {
                    invalidSegmentIds.add(originSegmentData.retrieveId())
                }
            }
        }

        if (hasVideoSegment.not()) {
            return Pair(
                false,
                DataInvalidException(
                    DataInvalidException.CODE_NO_VIDEO_SEGMENT,
                    "At least one video or image or cover segment is required."
                )
            )
        }

        if (videoTracksMaxPlaybackEndTime < textTrackMaxPlaybackEndTime) {
            return Pair(
                false,
                DataInvalidException(
                    DataInvalidException.CODE_SEGMENT_INVALID,
                    "TextSegment can not be longer than VideoSegment.(ClipSegment / ImageSegment / CoverSegment)"
                )
            )
        }

        // File errors are reported last, so a text-length failure is returned without the id list
        // even if files are also missing.
        if (invalidSegmentIds.isNotEmpty()) {
            return Pair(
                false,
                DataInvalidException(
                    DataInvalidException.CODE_SEGMENT_INVALID,
                    "Segment data invalid"
                ).also { it.invalidSegmentIdList = invalidSegmentIds }
            )
        }
        return Pair(true, null)
    }
}
