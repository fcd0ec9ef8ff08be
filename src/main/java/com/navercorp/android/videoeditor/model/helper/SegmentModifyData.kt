/*
 * Records a batch of timeline edits and turns them into a single track refresh. Each operation
 * runs at once through SegmentModifier for the video track and SubordinateSegmentModifier for text
 * segments; the transaction itself only sets dirty flags and remembers a segment to select. commit
 * reads those flags, resets this object and the manager, then calls one of global's update methods
 * and finally selects the pending segment. The manager holds at most one open transaction, so
 * commit or reset must be called before the next beginTransaction.
 */
package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.VideoSegment

class SegmentModifyData(private val manager: SegmentModifyManager) : SegmentModifyTransaction(manager) {
    private val global = manager.global

    /**
     * Dirty flags for the video and text tracks; commit maps their combination to one update call.
     */
    private var videoModified: Boolean = false
    private var textModified: Boolean = false

    private var forceUpdateRequested = false
    /**
     * Segment to select after commit; it is also what hasSelectedSegment reports on.
     */
    private var updateSelectedSegment: Segment? = null

    override fun addVideoSegment(segment: VideoSegment, index: Int, notifySubordinates: Boolean, alignTransitions: Boolean): SegmentModifyTransaction = apply {
        SegmentModifier.addVideoSegment(global, segment, index, alignTransitions)
        videoModified = true

        // Text segments are adjusted only when notifySubordinates is true, which is also the only
        // case where text is marked modified.
        if (notifySubordinates) {
            SubordinateSegmentModifier.onVideoSegmentAdded(global, segment)
            textModified = true
        }
    }

    override fun alignAllSegments(): SegmentModifyTransaction = apply {
        SegmentModifier.alignAllSegments(global)
        videoModified = true
    }

    override fun removeSegment(segment: VideoSegment): SegmentModifyTransaction = apply {
        val videoSegmentList = global.videoSegmentList
        // Read before removal, because once the segment is gone the lookup finds nothing and
        // returns 0.
        val prevTransitionDuration = SegmentModifier.getPrevTransitionDuration(videoSegmentList, segment)
        SegmentModifier.removeSegment(global, segment)
        SubordinateSegmentModifier.onVideoSegmentRemoved(global, segment, prevTransitionDuration)
        markVideoAndTextModified()
    }

    override fun copySegment(targetSegment: VideoSegment): SegmentModifyTransaction = apply {
        // A null result means the target was not in the track, so nothing is flagged or selected.
        SegmentModifier.copySegment(global, targetSegment)?.let {
            videoModified = true
            updateSelectedSegment = it
            SubordinateSegmentModifier.onVideoSegmentAdded(global, it)
            textModified = true
        }
    }

    override fun divideSegment(segment: VideoSegment, dividedTimeMs: Long): SegmentModifyTransaction = apply {
        global.apply {
            // Only video is marked, and text segments are not notified about a division. A null
            // result (failed validation or absent segment) leaves all flags as they were.
            SegmentModifier.divideSegment(global, global.dataModel, segment, dividedTimeMs)?.let {
                videoModified = true
                updateSelectedSegment = it
            }
        }
    }

    override fun moveSegment(beforeIndex: Int, afterIndex: Int): SegmentModifyTransaction = apply {
        val videoSegmentList = global.videoSegmentList
        // The previous transition duration is taken before the move and again after it. Both
        // values go to the subordinate handler, together with the segment as it was before the
        // move and after it.
        val copiedSegment = videoSegmentList[beforeIndex].copySegment() as VideoSegment
        val prevTransitionDuration = SegmentModifier.getPrevTransitionDuration(videoSegmentList, copiedSegment)

        SegmentModifier.moveSegment(global, beforeIndex, afterIndex)
        val movedSegment = videoSegmentList[afterIndex].copyWithSameId()
        val newPrevTransitionDuration = SegmentModifier.getPrevTransitionDuration(videoSegmentList, movedSegment)
        SubordinateSegmentModifier.onVideoSegmentSwapped(global, copiedSegment, movedSegment, prevTransitionDuration, newPrevTransitionDuration)
        markVideoAndTextModified()
    }

    override fun updateSegment(oldSegment: VideoSegment, newSegment: VideoSegment): SegmentModifyTransaction = apply {
        val updated = SegmentModifier.updateSegment(global, oldSegment, newSegment)
        if (updated) {
            // Text segments are touched only when the replacement happened.
            SubordinateSegmentModifier.onVideoUpdated(global, oldSegment, newSegment)
            markVideoAndTextModified()
        }
    }

    override fun onVideoSpeedChanged(
        list: List<TextSegment>,
        speed: Float,
        initialSpeed: Float,
        initialStartTime: Long,
        initialEndTime: Long
    ): SegmentModifyTransaction = apply {
        SubordinateSegmentModifier.onVideoSpeedChanged(
            global,
            list,
            speed,
            initialSpeed,
            initialStartTime,
            initialEndTime
        )
        textModified = true
    }

    override fun onVideoHandleScrollFinished(): SegmentModifyTransaction = apply {
        // The handler's result replaces the flag rather than being combined with its earlier
        // value.
        textModified = SubordinateSegmentModifier.onVideoHandleScrollFinished(global)
    }

    override fun modifySegmentsOffset(changedSegment: Segment, diffPlaybackStartTime: Long): SegmentModifyTransaction = apply {
        // updateTimeline is true, so the video track is refreshed immediately as well as at
        // commit.
        SegmentModifier.modifySegmentsOffset(global, changedSegment, diffPlaybackStartTime, true)
        videoModified = true
    }

    override fun addTextSegment(segment: TextSegment): SegmentModifyTransaction = apply {
        SubordinateSegmentModifier.addTextSegment(global, segment)
        textModified = true
    }

    override fun removeTextSegment(segment: Segment): SegmentModifyTransaction = apply {
        val removed = SubordinateSegmentModifier.removeSegment(global, segment)
        if (removed) {
            textModified = true
        }
    }

    /**
     * Makes commit refresh all tracks whatever the flags say.
     */
    override fun forceUpdate(): SegmentModifyTransaction = apply {
        forceUpdateRequested = true
    }

    override fun hasSelectedSegment(): Boolean {
        return updateSelectedSegment != null
    }

    override fun isSegmentModified(type: SegmentType): Boolean {
        return when (type) {
            SegmentType.VIDEO -> videoModified
            SegmentType.TEXT -> textModified
        }
    }

    override fun updateSelectedSegment(segment: Segment): SegmentModifyTransaction = apply {
        updateSelectedSegment = segment
    }

    override fun commit() {
        // Flags are copied to locals because reset below clears them before the update calls run.
        // reset also releases the manager, so a second commit would reach manager.reset with no
        // open transaction and throw IllegalStateException.
        val selectedSegment = updateSelectedSegment
        val videoModified = videoModified
        val textModified = textModified
        val forceUpdate = forceUpdateRequested
        reset()

        // For example, video and text both modified, or forceUpdate, gives updateAllTrack(); only
        // video gives updateVideoTrack(); nothing modified gives updateAllTrack(false).
        when {
            (videoModified && textModified) || forceUpdate -> global.updateAllTrack()
            videoModified -> global.updateVideoTrack()
            textModified -> global.updateTextTrack()
            else -> global.updateAllTrack(false)
        }

        // Selection happens after the track refresh.
        selectedSegment?.let {
            global.updateSelectedSegment(it)
        }
    }

    private fun markVideoAndTextModified() {
        videoModified = true
        textModified = true
    }

    /**
     * Clears all pending state and closes the manager's transaction; manager.reset throws
     * IllegalStateException if no transaction is open.
     */
    fun reset() {
        videoModified = false
        textModified = false
        forceUpdateRequested = false
        updateSelectedSegment = null
        manager.reset()
    }
}
